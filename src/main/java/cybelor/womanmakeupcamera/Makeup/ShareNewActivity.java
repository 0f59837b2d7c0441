/*
 * Shows the finished makeup image and lets the user share it or leave the screen. onCreate binds
 * the views, fills them from shared Glob state (finalBitmap for the preview, shareuri for the
 * saved file's path), then builds outputFile from that path. One onClick serves every button. The
 * share buttons wrap outputFile in an ACTION_SEND image intent aimed either at one fixed app
 * package or at a chooser, while the back and home buttons leave the screen. Glob.shareuri must
 * already name the saved image before this activity starts, because the preview dialog, the path
 * label and every share read it.
 */
package cybelor.womanmakeupcamera.Makeup;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.pesonal.adsdk.AppManage;

import cybelor.womanmakeupcamera.Creation.MyCreationActivity;
import cybelor.womanmakeupcamera.Home.Home_Activity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;

import java.io.File;

public class ShareNewActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "ShareActivity";



    public Bitmap bitmap;

    public ImageView iv_facebook;


    public ImageView iv_instragram;

    public ImageView iv_whatsapp;

    public ImageView finalimg;
    /**
     * Rebuilt at the start of each click and again inside each share case, so it only carries
     * state within a single onClick call.
     */
    Intent shareIntent;
    public ImageView iv_tiwetter;
    public ImageView iv_Hike;
    public ImageView iv_more,Iv_back_save;
    ImageView Iv_home;
    TextView tvFinalImagePath;


    /**
     * Set once in onCreate from Glob.shareuri. Every share case turns it into a content URI, so it
     * must point at a file covered by the FileProvider's configured paths.
     */
    public File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);

        // Applied after setContentView on this activity's own window, so the status bar is hidden
        // while the screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Issued at creation, before any view is bound. The home button later calls
        // show_INTERSTIAL on AppManage and only navigates from inside its callback.
        AppManage.getInstance(ShareNewActivity.this).loadintertialads(ShareNewActivity.this, "", AppManage.FACEBOOK_I2);


        bindview();
        // new File throws NullPointerException when Glob.shareuri is null, so the path has to be
        // set by the screen that launched this one.
        outputFile = new File(Glob.shareuri);
    }



    /**
     * Finds each control and registers this activity as the click listener, except for the preview
     * image, which gets its own listener that opens a full-screen dialog.
     */
    public void bindview() {
        Iv_back_save=findViewById(R.id.Iv_back_save);
        Iv_back_save.setOnClickListener(this);
        Iv_home=findViewById(R.id.Iv_home);
        Iv_home.setOnClickListener(this);
        finalimg= (ImageView) findViewById(R.id.finalimg);
        // Shows the in-memory bitmap; the dialog below instead reloads the saved file from
        // Glob.shareuri.
        finalimg.setImageBitmap(Glob.finalBitmap);

        finalimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A translucent theme combined with no title and fullscreen flags makes the dialog
                // cover the whole display over this screen.
                final Dialog dialog = new Dialog(ShareNewActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics displayMetrics=new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_image_disply);
                // The dialog window is sized to the display's pixel metrics, so a 1080 by 2340
                // display gives a 1080 by 2340 dialog regardless of the layout's own size.
                dialog.getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
                // Touching outside the image area dismisses the dialog; there is no explicit close
                // control wired here.
                dialog.setCanceledOnTouchOutside(true);
                ImageView imageView=dialog.findViewById(R.id.iv_image);
                // Loads the image from the saved path, so the preview shows the file that will
                // actually be shared.
                imageView.setImageURI(Uri.parse(Glob.shareuri));
                dialog.show();
            }
        });


        tvFinalImagePath = (TextView) findViewById(R.id.tvFinalImagePath);
        // Selecting the view lets a marquee ellipsize, if the layout sets one, scroll a path too
        // long to fit.
        tvFinalImagePath.setSelected(true);
        tvFinalImagePath.setText(Glob.shareuri);


        iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);

        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);

        iv_instragram = (ImageView) findViewById(R.id.iv_instragram);
        iv_instragram.setOnClickListener(this);


        iv_Hike=(ImageView)findViewById(R.id.iv_Hike);
        iv_Hike.setOnClickListener(this);



        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_more.setOnClickListener(this);

        iv_tiwetter=(ImageView)findViewById(R.id.iv_tiwetter);
        iv_tiwetter.setOnClickListener(this);

    }


    /**
     * Dispatches on the clicked view's id. Each share case repeats the same steps: build a fresh
     * image intent, attach the caption and the stream URI, optionally pin the target package, then
     * start it.
     */
    @Override
    public void onClick(View v) {

        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));





        switch (v.getId())
        {
            case R.id.Iv_back_save:
                // Routed through onBackPressed so the back button and the system back key end the
                // screen the same way.
                onBackPressed();
                break;
            case R.id.Iv_home:
                // Navigation waits for the callback, so nothing happens until show_INTERSTIAL
                // calls callbackCall.
                AppManage.getInstance(ShareNewActivity.this).show_INTERSTIAL(ShareNewActivity.this, new AppManage.MyCallback() {
                    @Override
                    public void callbackCall() {
                        Intent it = new Intent(ShareNewActivity.this, MyCreationActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the current task, so back from the
                        // creations screen does not return here or to earlier editor screens.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(it);
                    }
                }, AppManage.FACEBOOK);



                break;
            case R.id.home:

                Intent homeintent = new Intent(getApplicationContext(), Home_Activity.class);
                startActivity(homeintent);
                finish();

                break;

            case R.id.iv_whatsapp:
               shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);


                // getUriForFile needs the authority to match a provider declared in the manifest,
                // and it throws IllegalArgumentException for a file outside that provider's paths.
                // It runs before the version check, so it is called on every API level.
                final Uri uri1 = FileProvider.getUriForFile(
                        ShareNewActivity.this, "cybelor.womanmakeupcamera.provider", outputFile);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri1);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                // setPackage limits delivery to one app. If that package is not installed,
                // startActivity throws ActivityNotFoundException, which is caught here and shown
                // as a toast instead of crashing.
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.iv_instragram:

                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);


                final Uri uri2 = FileProvider.getUriForFile(
                        ShareNewActivity.this, "cybelor.womanmakeupcamera.provider", outputFile);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri2);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                try {
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.iv_facebook:

                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);


                final Uri uri3 = FileProvider.getUriForFile(
                        ShareNewActivity.this, "cybelor.womanmakeupcamera.provider", outputFile);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri3);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_Hike:

                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);


                final Uri uri8 = FileProvider.getUriForFile(
                        ShareNewActivity.this, "cybelor.womanmakeupcamera.provider", outputFile);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri8);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                try {
                    shareIntent.setPackage("com.bsb.hike");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            // Same steps as the WhatsApp case; only the target package and the toast text differ.
            case R.id.iv_tiwetter:

                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name + " Created By : " + Glob.app_link);




                final Uri uri7 = FileProvider.getUriForFile(
                        ShareNewActivity.this, "cybelor.womanmakeupcamera.provider", outputFile);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri7);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                try {
                    shareIntent.setPackage("com.twitter.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.iv_more:
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");

                // The caption is built from Glob.Edit_Folder_name rather than Glob.app_name,
                // unlike the other share cases.
                shareIntent.putExtra(Intent.EXTRA_TEXT, Glob.Edit_Folder_name + " Create By : " + Glob.app_link);

                final Uri uri11 = FileProvider.getUriForFile(
                        ShareNewActivity.this, "cybelor.womanmakeupcamera.provider", outputFile);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri11);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob.shareuri)));
                }

                startActivity(Intent.createChooser(shareIntent, "Share Image using"));

                break;

        }


    }

    /**
     * After super.onBackPressed has already started finishing the activity, the extra finish call
     * does nothing further.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }
}
