/*
 * Shows the bitmap from Glob.makeup_edit_bmap in display_image and lets the user tint it from a
 * strip of effect thumbnails, mirror it on either axis, and lay sticker and text StickerView
 * overlays on it inside main_frm. Stickers come from a fixed list of drawables. Text comes back as
 * a bitmap from Act_TextEffect after a result with request code 200. Every overlay's listener
 * shares mViews and mCurrentView, so only one overlay is in edit mode at a time. Saving waits for
 * an interstitial ad callback, then renders main_frm, trims its transparent border, writes a JPEG
 * and opens ShareNewActivity.
 */
package cybelor.womanmakeupcamera.MakrupEditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pesonal.adsdk.AppManage;

import cybelor.womanmakeupcamera.Makeup.Effects;
import cybelor.womanmakeupcamera.Makeup.ShareNewActivity;
import cybelor.womanmakeupcamera.Makeup.StickerAdapter;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;
import cybelor.womanmakeupcamera.TextAdd.Act_TextEffect;
import cybelor.womanmakeupcamera.Touch.HorizontalListView;
import cybelor.womanmakeupcamera.Touch.OnTouch;
import cybelor.womanmakeupcamera.Touch.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Makeup_EditSub_Activity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Every effect and flip changes this view. What gets saved is the rendering of the whole
     * main_frm, which includes this view and all overlays.
     */
    ImageView display_image;
    public ImageView none;
    ImageView save;
    LinearLayout image_flip,image_flip2,effect;
    FrameLayout main_frm;
    /**
     * Holds overlays in the order they were added. Delete removes an entry, and onTop moves an
     * entry to the end of this list.
     */
    private ArrayList<View> mViews=new ArrayList<View>();
    HorizontalListView stickerlist;
    LinearLayout text_btn,sticker_btn;
    /**
     * Drawable ids behind the sticker strip. It is rebuilt by setArraylistForSticker and indexed
     * by the position the user clicks.
     */
    ArrayList<Integer> stickerlist1;
    private StickerAdapter stickerAdaptr;
    private Integer stickerId;
    public HorizontalScrollView HL_Effact;
    ImageView iv_back;
    /**
     * Set by saveImage to the temp.jpg file it wrote to.
     */
    File tempfilepath;
    public ImageView ef1,ef2,ef4,ef5,ef6,ef7,ef9,ef10,ef11,ef12,ef14,ef15,ef16,ef17,ef18,ef19,ef20,ef21,ef22;
    /**
     * The overlay now in edit mode, or null before any overlay has been added. setCurrentEdit and
     * onEdit switch edit mode off on it before moving it, so at most one overlay is editing.
     */
    public StickerView mCurrentView;
    /**
     * Clears edit mode on the current overlay. It runs on every touch of the frame and before most
     * toolbar actions, and does nothing while no overlay exists.
     */
    OnTouch onTouch=new OnTouch(){
        @Override
        public void removeBorder()
        {
            if(mCurrentView!=null)
                mCurrentView.setInEdit(false);
        }};

    /**
     * True while display_image is not mirrored around the Y axis. flagForFlip2 does the same for
     * the X axis.
     */
    public boolean flagForFlip=true;
    public boolean flagForFlip2=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makeup_edit_activity);
        // The fullscreen flag is set after setContentView, on the window this activity already
        // owns.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Preloads the interstitial that create_Save_Image1 later shows before saving.
        AppManage.getInstance(this).loadintertialads(this,AppManage.ADMOB_I1,"");

        // onBind runs before display_image is looked up. This works because the "none" listener
        // reads display_image only when it is clicked, not when it is attached.
        onBind();

        display_image = (ImageView) findViewById(R.id.display_image);
        // Glob.makeup_edit_bmap must be filled by whichever screen starts this one, or the view
        // starts empty.
        display_image.setImageBitmap(Glob.makeup_edit_bmap);
    }
    private void onBind() {


        main_frm = (FrameLayout) findViewById(R.id.main_frm);
        // Returning false leaves the event unconsumed, so the frame's own touch handling still
        // runs after the border is cleared.
        main_frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                onTouch.removeBorder();
                return false;
            }
        });
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        save = (ImageView) findViewById(R.id.save);
        save.setOnClickListener(this);
        text_btn = (LinearLayout) findViewById(R.id.text_btn);
        text_btn.setOnClickListener(this);
        sticker_btn=(LinearLayout)findViewById(R.id.sticker_btn);
        sticker_btn.setOnClickListener(this);
        stickerlist = (HorizontalListView) findViewById(R.id.stickerlist);
        image_flip=(LinearLayout)findViewById(R.id.image_flip);
        image_flip.setOnClickListener(this);
        image_flip2=(LinearLayout)findViewById(R.id.image_flip2);
        image_flip2.setOnClickListener(this);
        effect=(LinearLayout)findViewById(R.id.effect);
        effect.setOnClickListener(this);
        HL_Effact=(HorizontalScrollView)findViewById(R.id.horizontalscroll);
        ef1=(ImageView)findViewById(R.id.ef1);
        ef2=(ImageView)findViewById(R.id.ef2);
        ef4=(ImageView)findViewById(R.id.ef4);
        ef5=(ImageView)findViewById(R.id.ef5);
        ef6=(ImageView)findViewById(R.id.ef6);
        ef7=(ImageView)findViewById(R.id.ef7);
        ef9=(ImageView)findViewById(R.id.ef9);
        ef10=(ImageView)findViewById(R.id.ef10);
        ef11=(ImageView)findViewById(R.id.ef11);
        ef12=(ImageView)findViewById(R.id.ef12);
        ef14=(ImageView)findViewById(R.id.ef14);
        ef15=(ImageView)findViewById(R.id.ef15);
        ef16=(ImageView)findViewById(R.id.ef16);
        ef17=(ImageView)findViewById(R.id.ef17);
        ef18=(ImageView)findViewById(R.id.ef18);
        ef19=(ImageView)findViewById(R.id.ef19);
        ef20=(ImageView)findViewById(R.id.ef20);
        ef21=(ImageView)findViewById(R.id.ef21);
        ef22=(ImageView)findViewById(R.id.ef22);

        ef1.setOnClickListener(this);
        ef2.setOnClickListener(this);
        ef4.setOnClickListener(this);
        ef5.setOnClickListener(this);
        ef6.setOnClickListener(this);
        ef7.setOnClickListener(this);
        ef9.setOnClickListener(this);
        ef10.setOnClickListener(this);
        ef11.setOnClickListener(this);
        ef12.setOnClickListener(this);
        ef14.setOnClickListener(this);
        ef15.setOnClickListener(this);
        ef16.setOnClickListener(this);
        ef17.setOnClickListener(this);
        ef18.setOnClickListener(this);
        ef19.setOnClickListener(this);
        ef20.setOnClickListener(this);
        ef21.setOnClickListener(this);
        ef22.setOnClickListener(this);

        // Each thumbnail gets the same Effects call that its click later makes on display_image,
        // so the button previews its own effect.
        Effects.applyEffect1(ef1);
        Effects.applyEffect2(ef2);
        Effects.applyEffect4(ef4);
        Effects.applyEffect5(ef5);
        Effects.applyEffect6(ef6);
        Effects.applyEffect7(ef7);
        Effects.applyEffect9(ef9);
        Effects.applyEffect10(ef10);
        Effects.applyEffect11(ef11);
        Effects.applyEffect12(ef12);
        Effects.applyEffect14(ef14);
        Effects.applyEffect15(ef15);
        Effects.applyEffect16(ef16);
        Effects.applyEffect17(ef17);
        Effects.applyEffect18(ef18);
        Effects.applyEffect19(ef19);
        Effects.applyEffect20(ef20);
        Effects.applyEffect21(ef21);
        Effects.applyEffect22(ef22);

        // The "none" button has its own listener instead of a case in onClick, and it resets
        // display_image through applyEffectNone.
        none=(ImageView)findViewById(R.id.none);
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.applyEffectNone(display_image);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // A single handler serves the toolbar buttons and all 19 effect thumbnails, dispatching on
        // the view id.
        switch (view.getId()) {
            case R.id.effect:
                onTouch.removeBorder();
                stickerlist.setVisibility(View.GONE);
                // Tapping the effect button toggles the strip, and the sticker list is always
                // hidden first so only one panel shows.
                if(HL_Effact.getVisibility()==View.VISIBLE)
                    HL_Effact.setVisibility(View.GONE);
                else
                    HL_Effact.setVisibility(View.VISIBLE);
                break;
            // The effect cases change only display_image and leave the strip open, so effects can
            // be tried one after another.
            case R.id.ef1:
                Effects.applyEffect1(display_image);
                break;
            case R.id.ef10:
                Effects.applyEffect10(display_image);
                break;
            case R.id.ef11:
                Effects.applyEffect11(display_image);
                break;
            case R.id.ef12:
                Effects.applyEffect12(display_image);
                break;
            case R.id.ef14:
                Effects.applyEffect14(display_image);
                break;
            case R.id.ef15:
                Effects.applyEffect15(display_image);
                break;
            case R.id.ef16:
                Effects.applyEffect16(display_image);
                break;
            case R.id.ef17:
                Effects.applyEffect17(display_image);
                break;
            case R.id.ef18:
                Effects.applyEffect18(display_image);
                break;
            case R.id.ef19:
                Effects.applyEffect19(display_image);
                break;
            case R.id.ef2:
                Effects.applyEffect2(display_image);
                break;
            case R.id.ef20:
                Effects.applyEffect20(display_image);
                break;
            case R.id.ef21:
                Effects.applyEffect21(display_image);
                break;
            case R.id.ef22:
                Effects.applyEffect22(display_image);
                break;
            case R.id.ef4:
                Effects.applyEffect4(display_image);
                break;
            case R.id.ef5:
                Effects.applyEffect5(display_image);
                break;
            case R.id.ef6:
                Effects.applyEffect6(display_image);
                break;
            case R.id.ef7:
                Effects.applyEffect7(display_image);
                break;
            case R.id.ef9:
                Effects.applyEffect9(display_image);
                break;
            case R.id.image_flip:
                onTouch.removeBorder();
                HL_Effact.setVisibility(View.GONE);
                stickerlist.setVisibility(View.GONE);
                // Toggles between 180 and 360 degrees. The first tap mirrors the image; the second
                // sets 360, which draws the same as 0, and restores the flag to true.
                if(flagForFlip) {
                    display_image.setRotationY(180);
                    flagForFlip=false;
                }else{
                    display_image.setRotationY(360);
                    flagForFlip=true;
                }
                break;
            case R.id.image_flip2:
                onTouch.removeBorder();
                stickerlist.setVisibility(View.GONE);
                HL_Effact.setVisibility(View.GONE);
                // The same two-state toggle as above, flipping the image upside down around the X
                // axis.
                if(flagForFlip2){
                    display_image.setRotationX(180);
                    flagForFlip2=false;
                }else{
                    display_image.setRotationX(360);
                    flagForFlip2=true;
                }
                break;
            case R.id.sticker_btn:
                onTouch.removeBorder();
                HL_Effact.setVisibility(View.GONE);
                // The sticker strip toggles like the effect strip. addStickerView below still runs
                // on every tap, even when the strip is being hidden.
                if(stickerlist.getVisibility()== View.VISIBLE)
                    stickerlist.setVisibility(View.GONE);
                else
                    stickerlist.setVisibility(View.VISIBLE);
                addStickerView();
                break;
            case R.id.text_btn:
                onTouch.removeBorder();
                stickerlist.setVisibility(View.GONE);
                HL_Effact.setVisibility(View.GONE);
                Intent intent = new Intent(this, Act_TextEffect.class);
                // Request code 200 is the one onActivityResult checks before adding the returned
                // text as an overlay.
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_back:
                onTouch.removeBorder();
                HL_Effact.setVisibility(View.GONE);
                stickerlist.setVisibility(View.GONE);
                // Goes through the overridden onBackPressed, which also calls finish.
                onBackPressed();
                break;
            case R.id.save:
                onTouch.removeBorder();
                HL_Effact.setVisibility(View.GONE);
                stickerlist.setVisibility(View.GONE);
                // Panels are hidden and edit mode cleared before the frame is rendered for saving.
                create_Save_Image1();
                break;

            default:
                break;
        }
    }
    /**
     * Writes bmp as a full-quality JPEG to saved_images/temp.jpg under external storage, replacing
     * any earlier temp.jpg.
     */
    public String saveImage(Bitmap bmp) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        // The mkdirs result is ignored. If the folder is missing, FileOutputStream throws, the
        // catch prints the trace, and the path is still returned.
        myDir.mkdirs();
        File file1 = new File(myDir, "temp.jpg");
        if (file1.exists())
            file1.delete();
        try {
            FileOutputStream out = new FileOutputStream(file1);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // tempfilepath and the returned path are set even when writing failed.
        tempfilepath = file1;

        return file1.getAbsolutePath();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK adds an overlay. A cancelled text screen adds nothing.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            addTextStickerView();

        }
    }
    private void addStickerView() {
        setArraylistForSticker();
        // Builds a new list and a new adapter on each sticker button tap, replacing the item
        // listener too.
        stickerAdaptr = new StickerAdapter(this, stickerlist1);
        stickerlist.setAdapter(stickerAdaptr);
        stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,  int position, long id) {
                // Each click creates a new overlay, so the same sticker can be placed many times.
                final StickerView stickerView = new StickerView(Makeup_EditSub_Activity.this);

                stickerId = stickerlist1.get(position);
                stickerView.setImageResource(stickerId);

                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Delete removes the overlay from both mViews and the frame. mCurrentView
                        // still refers to it afterwards.
                        mViews.remove(stickerView);
                        main_frm.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Makes the tapped overlay the only one in edit mode. This assumes
                        // mCurrentView was set, which setCurrentEdit does when the overlay is
                        // added.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the overlay to the end of mViews. With [A,B,C], onTop(A) finds
                        // index 0, which is not 2, removes A to give [B,C], then appends it to
                        // give [B,C,A]. The view order inside main_frm is not changed.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                // MATCH_PARENT makes each overlay cover the whole frame, and its own view handles
                // where the sticker is drawn.
                FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                main_frm.addView(stickerView, layoutparams);
                mViews.add(stickerView);
                // The new overlay takes edit mode, and the previous one loses it.
                setCurrentEdit(stickerView);
            }
        });
    }
    /**
     * Lists 28 drawable ids in strip order. Position n in the strip maps to index n here.
     */
    public void setArraylistForSticker() {
        stickerlist1 = new ArrayList<Integer>();
        stickerlist1.add(R.drawable.e_1);
        stickerlist1.add(R.drawable.e_2);
        stickerlist1.add(R.drawable.e_3);
        stickerlist1.add(R.drawable.e_5);
        stickerlist1.add(R.drawable.e_6);
        stickerlist1.add(R.drawable.e_7);
        stickerlist1.add(R.drawable.e_8);
        stickerlist1.add(R.drawable.e_9);
        stickerlist1.add(R.drawable.e_10);
        stickerlist1.add(R.drawable.e_11);
        stickerlist1.add(R.drawable.e_12);
        stickerlist1.add(R.drawable.e_13);
        stickerlist1.add(R.drawable.e_14);
        stickerlist1.add(R.drawable.e_15);
        stickerlist1.add(R.drawable.e_16);
        stickerlist1.add(R.drawable.e_17);
        stickerlist1.add(R.drawable.e_18);
        stickerlist1.add(R.drawable.e_19);
        stickerlist1.add(R.drawable.e_20);
        stickerlist1.add(R.drawable.e_21);
        stickerlist1.add(R.drawable.e_22);
        stickerlist1.add(R.drawable.e_23);
        stickerlist1.add(R.drawable.e_24);
        stickerlist1.add(R.drawable.e_25);
        stickerlist1.add(R.drawable.e_26);
        stickerlist1.add(R.drawable.e_28);
        stickerlist1.add(R.drawable.e_29);
        stickerlist1.add(R.drawable.e_30);
    }

    public void addTextStickerView() {
        // The same overlay setup as the sticker case, but the image is the static bitmap
        // Act_TextEffect left in finalBitmapText.
        final StickerView stickerView = new StickerView(Makeup_EditSub_Activity.this);
        try {
            // Any exception from setBitmap is only printed, and the overlay is still added to the
            // frame and list.
            stickerView.setBitmap(Act_TextEffect.finalBitmapText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                main_frm.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView1) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView1;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main_frm.addView(stickerView, layoutparams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }
    /**
     * Switches edit mode off on the previous overlay, if there is one, then makes the given
     * overlay current and editing.
     */
    private void setCurrentEdit(StickerView stickerView){
        if(mCurrentView != null)
            mCurrentView.setInEdit(false);
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    public void create_Save_Image1() {
        // The capture and save happen only inside the ad callback, so nothing is written until
        // AppManage calls back.
        AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                // The result is null when the whole frame is transparent. It is kept in
                // Glob.finalBitmap; ShareNewActivity starts only once the file is written.
                Glob.finalBitmap = getbitmap(main_frm);
                if (saveImagenew(Glob.finalBitmap))
                    startActivity(new Intent(Makeup_EditSub_Activity.this, ShareNewActivity.class));
                else
                    Toast.makeText(Makeup_EditSub_Activity.this, "Image not saved", Toast.LENGTH_SHORT).show();
            }
        },AppManage.ADMOB);

    }
    /**
     * Writes bitmap as a full-quality JPEG into Glob.Edit_Folder_name under external storage, and
     * returns whether the write finished.
     */
    public boolean saveImagenew(Bitmap bitmap) {
        Log.v("TAG","saveImageInCache is called");
        File root=Environment.getExternalStorageDirectory();
        File myDir=new File(root.getAbsolutePath()+"/"+ Glob.Edit_Folder_name);
        myDir.mkdirs();

        // Names the file after the current time, for example yyyyMMdd_HHmmss gives 15 characters
        // plus ".jpeg". Two saves within the same second get the same name, and FileOutputStream
        // overwrites the first file.
        SimpleDateFormat format=new SimpleDateFormat("yyyyMMdd_HHmmss");
        String name=format.format(new Date())+".jpeg";
        File newFile=new File(myDir,name);

        String uri="file://"+root.getAbsolutePath()+"/"+ Glob.Edit_Folder_name+"/"+name;
        Glob.shareuri=root.getAbsolutePath()+"/"+ Glob.Edit_Folder_name+"/"+name;
        Log.d("cache uri=",uri);
        FileOutputStream outputStream;
        try {
            outputStream=new FileOutputStream(newFile);
            // A null bitmap from a fully transparent frame throws NullPointerException here. The
            // catch below handles it, so the method returns false.
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,outputStream);
            outputStream.flush();
            outputStream.close();
            // The media scan is requested only after the file was written and closed. On any
            // exception it is skipped and the partly written file removed.
            Intent intent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(newFile));
            sendBroadcast(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            newFile.delete();
            return false;
        }
    }
    public Bitmap getbitmap(View v) {
        // main_frm must already be laid out, since Bitmap.createBitmap throws
        // IllegalArgumentException for a zero width or height.
        Bitmap b = Bitmap.createBitmap(
                v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(b);
        v.draw(c);
        // Trim the fully transparent border from the rendered view

        return CropBitmapTransparency(b);
    }

    Bitmap CropBitmapTransparency(Bitmap sourceBitmap)
    {
        // Mins start past the last index and maxes at -1, so the first visible pixel sets all four
        // bounds.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for(int y = 0; y < sourceBitmap.getHeight(); y++)
        {
            for(int x = 0; x < sourceBitmap.getWidth(); x++)
            {
                // Shifting out the alpha byte sign-extends, so the mask is needed. For pixel
                // 0x80FF0000 the shift gives 0xFFFFFF80, and & 255 leaves 128.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if(alpha > 0)   // pixel is not 100% transparent
                {
                    if(x < minX)
                        minX = x;
                    if(x > maxX)
                        maxX = x;
                    if(y < minY)
                        minY = y;
                    if(y > maxY)
                        maxY = y;
                }
            }
        }
        // No visible pixel leaves maxX at -1, which is below minX (the width), so the check
        // catches a fully transparent bitmap.
        if((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent
        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
    @Override
    public void onBackPressed() {
        // finish follows the default back handling.
        super.onBackPressed();
        finish();
    }


}
