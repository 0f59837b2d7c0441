package cybelor.womanmakeupcamera.Camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import cybelor.womanmakeupcamera.Makeup.CropActivity;
import cybelor.womanmakeupcamera.Subfile.Glob;

/**
 * Asks the device's camera app for a photo; the photo goes to Glob.makeup_bmap and CropActivity
 * opens. A cancel just closes this screen.
 */
public class Act_Camera extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asked once: a screen recreated while the camera app is open waits for its result.
        if (savedInstanceState == null)
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera app returns a small photo in the "data" extra.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Glob.makeup_bmap = (Bitmap) data.getExtras().get("data");
            startActivity(new Intent(this, CropActivity.class));
        }
        finish();
    }
}
