package cybelor.womanmakeupcamera.Makeup;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written.
public class CropActivity extends AppCompatActivity {
}
