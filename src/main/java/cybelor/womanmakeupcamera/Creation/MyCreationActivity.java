package cybelor.womanmakeupcamera.Creation;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written.
public class MyCreationActivity extends AppCompatActivity {
}
