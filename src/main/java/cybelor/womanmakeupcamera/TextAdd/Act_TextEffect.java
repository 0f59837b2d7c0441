package cybelor.womanmakeupcamera.TextAdd;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: to be written.
public class Act_TextEffect extends AppCompatActivity {
    public static android.graphics.Bitmap finalBitmapText;
}
