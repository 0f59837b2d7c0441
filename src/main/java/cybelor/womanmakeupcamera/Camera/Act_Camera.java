package cybelor.womanmakeupcamera.Camera;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written.
public class Act_Camera extends AppCompatActivity {
}
