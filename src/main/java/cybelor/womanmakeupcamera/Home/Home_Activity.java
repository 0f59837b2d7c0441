/*
 * Runs the home screen: a banner pager, a native ad slot filled only when online, and four tiles
 * leading to the camera, two gallery-based makeup flows and the creations screen. Navigation from
 * the camera and creations tiles, and both gallery pickers, start only inside
 * AppManage.show_INTERSTIAL callbacks. The two gallery flows differ by request code (100 or 200).
 * Each decodes the picked image into its own static Glob field, then opens CropActivity with code
 * 777. Glob.FirstPos records which tile started the flow.
 */
package cybelor.womanmakeupcamera.Home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.pesonal.adsdk.AppManage;

import cybelor.womanmakeupcamera.Actvity.Start_Activity;
import cybelor.womanmakeupcamera.Camera.Act_Camera;
import cybelor.womanmakeupcamera.Creation.MyCreationActivity;
import cybelor.womanmakeupcamera.Makeup.CropActivity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;

import java.io.IOException;

public class Home_Activity extends AppCompatActivity
{

    /**
     * Tile views, looked up in onCreate after setContentView; each gets exactly one click listener
     * there.
     */
    RelativeLayout beauty_camera,beauty_editor,beauty_makeup_btn,linMyCreation;



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        ((ViewPager) findViewById(R.id.ultra_viewpager)).setAdapter(new UltraPagerAdapter(false));

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppManage.getInstance(Home_Activity.this).loadintertialads(Home_Activity.this,AppManage.ADMOB_I1,"");

        // Screen height picks the native ad variant: a 720x1280 display gives height 1280 and uses
        // show_NATIVE, while a 1080x1920 display gives 1920 and uses show_NATIVE1.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        Log.e("size1", "onCreate: " + height + "====" + width);
        // Offline, the native container is never passed to AppManage and stays as inflated.
        if (isOnline()) {
            Log.e("size1", "onCreate: " + height + "====" + width);
            if (height<=1280)
            {
                AppManage.getInstance(Home_Activity.this).show_NATIVE((ViewGroup) findViewById(R.id.native_container), AppManage.ADMOB_N1, "");
            }
                    else {
                AppManage.getInstance(Home_Activity.this).show_NATIVE1((ViewGroup) findViewById(R.id.native_container), AppManage.ADMOB_N1, "");
            }
        }




        beauty_camera = (RelativeLayout) findViewById(R.id.beauty_camera);

        beauty_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // FirstPos 2 marks the camera flow; set inside the callback, it changes
                        // only when the callback runs.
                        Glob.FirstPos = 2;
                        startActivity(new Intent(Home_Activity.this,Act_Camera.class));
                    }
                }, AppManage.ADMOB);

            }
        });

        beauty_editor = (RelativeLayout) findViewById(R.id.beauty_editor);

        beauty_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Request code 200 from openEditorGallery fills makeup_edit_bmap in onActivityResult.
                Glob.FirstPos = 1;
                Glob.makeup_bmap = null;
                openEditorGallery();
            }
        });

        beauty_makeup_btn  = (RelativeLayout) findViewById(R.id.beauty_makeup_btn);

        beauty_makeup_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FirstPos 0 marks the makeup flow; clearing makeup_edit_bmap leaves only
                // makeup_bmap to be filled, mirroring the editor tile, which clears makeup_bmap.
                Glob.FirstPos = 0;
                Glob.makeup_edit_bmap = null;
                openGallery();
            }
        });

        linMyCreation = (RelativeLayout) findViewById(R.id.linMyCreation);

        linMyCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        startActivity(new Intent(Home_Activity.this, MyCreationActivity.class));
                    }
                }, AppManage.ADMOB);
            }
        });
    }

    /**
     * Opens the system image picker with request code 100, which onActivityResult routes to
     * Glob.makeup_bmap.
     */
    private void openGallery() {
        AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 100);
            }
        }, AppManage.ADMOB);
    }

    /**
     * Returns false when getActiveNetworkInfo yields null (no active network), and true only when
     * the active network is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * Same as openGallery but with request code 200, so the picked image lands in
     * Glob.makeup_edit_bmap.
     */
    private void openEditorGallery() {

        AppManage.getInstance(Home_Activity.this).show_INTERSTIAL(Home_Activity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                Intent i = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 200);
            }
        }, AppManage.ADMOB);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks with code 100 or 200 are handled; a cancelled pick, or the 777
        // result returning from CropActivity, matches neither branch and does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            try {
                // If decoding throws, the field keeps its earlier value and CropActivity does not
                // start.
                Glob.makeup_bmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
                return;
            }

            // Both branches open CropActivity with code 777; they differ only in which Glob field
            // they fill before this call.
            startActivityForResult(new Intent(Home_Activity.this,
                    CropActivity.class), 777);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 200) {

            try {
                Glob.makeup_edit_bmap = MediaStore.Images.Media.getBitmap(
                        getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Image not loaded", Toast.LENGTH_SHORT).show();
                // As in the first branch, returning here skips opening CropActivity.
                return;
            }

            startActivityForResult(new Intent(Home_Activity.this,
                    CropActivity.class), 777);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity; starting Start_Activity afterwards
        // sends the user back to that screen instead of leaving the app.
        super.onBackPressed();
        startActivity(new Intent(Home_Activity.this,Start_Activity.class));
        finish();
    }
}
