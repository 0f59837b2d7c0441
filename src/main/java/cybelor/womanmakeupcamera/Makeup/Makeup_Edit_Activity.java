/*
 * Shows the bitmap held in Glob.makeup_edit and lets the user flip it, tint it with one of a row
 * of preview effects, and layer image or text stickers over it inside main_frm. Stickers are
 * StickerView children of main_frm; mViews keeps their order and mCurrentView points at the one
 * shown in edit mode, which setCurrentEdit and the onEdit callbacks switch so the previous one
 * leaves edit mode first. Text stickers arrive after Act_TextEffect returns RESULT_OK for request
 * 200, as the static bitmap Act_TextEffect.finalBitmapText. Saving waits for the AppManage
 * interstitial callback, then renders main_frm to a bitmap, trims fully transparent margins,
 * writes a timestamped JPEG, stores its path in Glob.shareuri and opens ShareNewActivity.
 */
package cybelor.womanmakeupcamera.Makeup;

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

public class Makeup_Edit_Activity extends AppCompatActivity implements View.OnClickListener {
    ImageView iv_back, display_image, save;
    FrameLayout main_frm;
    LinearLayout text_btn, sticker_btn, effect, image_flip, image_flip2;
    HorizontalListView stickerlist;

    public HorizontalScrollView HL_Effact;


    /**
     * Effect thumbnails: onBind applies each effect to its own thumbnail as a preview, and a click
     * on one applies the same Effects method to display_image.
     */
    public ImageView ef1, ef4, ef5, ef7, ef9, ef2, ef10, ef11, ef12, ef14, ef15,
            ef16, ef17, ef18, ef19, ef20, ef21, ef22, ef6, none;


    /**
     * Stickers in the order they were added; onTop moves a sticker to the end of this list, and
     * delete removes it here and from main_frm together.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * Drawable resource ids for the sticker strip; the adapter position of a clicked item indexes
     * straight into this list, so both must be built from the same list.
     */
    ArrayList<Integer> stickerlist1;
    private Integer stickerId;
    /**
     * Sticker currently drawn with its edit border; null until the first sticker is added.
     */
    public StickerView mCurrentView;
    private StickerAdapter stickerAdaptr;

    /**
     * Clears the edit border of the current sticker; every toolbar action calls it first, and save
     * needs it so the border is not drawn into the captured bitmap.
     */
    OnTouch onTouch = new OnTouch() {
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
        }
    };
    /**
     * Set only by saveImage to the temp.jpg file it wrote.
     */
    File tempfilepath;
    /**
     * True means the image is at its unflipped rotation on that axis; each flip click toggles the
     * flag.
     */
    public boolean flagForFlip = true, flagForFlip2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makeup_edit_activity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Requests an interstitial ahead of time; create_Save_Image1 later asks the same AppManage
        // instance to show one before saving.
        AppManage.getInstance(this).loadintertialads(this, AppManage.ADMOB_I1, "");
        onBind();
        display_image = findViewById(R.id.display_image);
        // The image comes from the static Glob.makeup_edit, so it has to be set before this
        // activity starts; a null there leaves the view empty.
        display_image.setImageBitmap(Glob.makeup_edit);
    }

    private void onBind() {
        main_frm = findViewById(R.id.main_frm);
        // Touching empty frame space drops the edit border; returning false leaves the event
        // unconsumed.
        main_frm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onTouch.removeBorder();
                return false;
            }
        });
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        save = findViewById(R.id.save);
        save.setOnClickListener(this);
        text_btn = findViewById(R.id.text_btn);
        text_btn.setOnClickListener(this);
        sticker_btn = findViewById(R.id.sticker_btn);
        sticker_btn.setOnClickListener(this);
        stickerlist = (HorizontalListView) findViewById(R.id.stickerlist);
        image_flip = findViewById(R.id.image_flip);
        image_flip.setOnClickListener(this);
        image_flip2 = findViewById(R.id.image_flip2);
        image_flip2.setOnClickListener(this);
        effect = findViewById(R.id.effect);
        effect.setOnClickListener(this);
        HL_Effact = (HorizontalScrollView) findViewById(R.id.horizontalscroll);

        ef1 = findViewById(R.id.ef1);
        ef2 = findViewById(R.id.ef2);
        ef4 = findViewById(R.id.ef4);
        ef5 = findViewById(R.id.ef5);
        ef6 = findViewById(R.id.ef6);
        ef7 = findViewById(R.id.ef7);
        ef9 = findViewById(R.id.ef9);
        ef10 = findViewById(R.id.ef10);

        ef11 = findViewById(R.id.ef11);
        ef12 = findViewById(R.id.ef12);
        ef14 = findViewById(R.id.ef14);
        ef15 = findViewById(R.id.ef15);

        ef16 = findViewById(R.id.ef16);
        ef17 = findViewById(R.id.ef17);
        ef18 = findViewById(R.id.ef18);
        ef19 = findViewById(R.id.ef19);
        ef20 = findViewById(R.id.ef20);
        ef21 = findViewById(R.id.ef21);
        ef22 = findViewById(R.id.ef22);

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

        // Each call tints the thumbnail itself so it previews its effect; these run once here and
        // do not touch display_image.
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

        none = (ImageView) findViewById(R.id.none);
        // The reset thumbnail has its own listener instead of a case in onClick and restores
        // display_image through Effects.applyEffectNone.
        none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.applyEffectNone(display_image);
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Toolbar cases hide the open panels and clear the sticker border before acting; the
        // effect cases only change display_image and leave the effect strip open for further
        // picks.
        switch (v.getId()) {
            case R.id.iv_back:
                onTouch.removeBorder();
                HL_Effact.setVisibility(View.GONE);
                stickerlist.setVisibility(View.GONE);
                onBackPressed();
                break;

            case R.id.text_btn:
                onTouch.removeBorder();
                stickerlist.setVisibility(View.GONE);
                HL_Effact.setVisibility(View.GONE);
                startActivityForResult(new Intent(this, Act_TextEffect.class), 200);
                break;

            case R.id.save:
                onTouch.removeBorder();
                HL_Effact.setVisibility(View.GONE);
                stickerlist.setVisibility(View.GONE);
                create_Save_Image1();
                break;

            case R.id.sticker_btn:
                onTouch.removeBorder();
                HL_Effact.setVisibility(View.GONE);
                // Toggles the sticker strip, but addStickerView runs on both opening and closing,
                // rebuilding the list, adapter and item listener each time.
                if (stickerlist.getVisibility() == View.VISIBLE) {
                    stickerlist.setVisibility(View.GONE);
                } else {
                    stickerlist.setVisibility(View.VISIBLE);
                }
                addStickerView();
                break;

            case R.id.effect:
                onTouch.removeBorder();
                stickerlist.setVisibility(View.GONE);
                if (HL_Effact.getVisibility() == View.VISIBLE) {
                    HL_Effact.setVisibility(View.GONE);
                } else {
                    HL_Effact.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.image_flip:
                onTouch.removeBorder();
                HL_Effact.setVisibility(View.GONE);
                stickerlist.setVisibility(View.GONE);
                // Mirrors around the vertical axis: first click rotates to 180 and clears the
                // flag, second click rotates to 360, which looks the same as 0, and sets it again.
                if (flagForFlip) {
                    display_image.setRotationY(180);
                    flagForFlip = false;
                } else {
                    display_image.setRotationY(360);
                    flagForFlip = true;
                }
                break;

            case R.id.image_flip2:
                onTouch.removeBorder();
                stickerlist.setVisibility(View.GONE);
                HL_Effact.setVisibility(View.GONE);
                if (flagForFlip2) {
                    // Same toggle as above on the X axis, giving an upside-down flip.
                    display_image.setRotationX(180);
                    flagForFlip2 = false;
                } else {
                    display_image.setRotationX(360);
                    flagForFlip2 = true;
                }
                break;

            case R.id.ef1:
                Effects.applyEffect1(display_image);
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

            case R.id.ef2:
                Effects.applyEffect2(display_image);
                break;
            case R.id.ef9:
                Effects.applyEffect9(display_image);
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
            case R.id.ef20:
                Effects.applyEffect20(display_image);
                break;
            case R.id.ef21:
                Effects.applyEffect21(display_image);
                break;
            case R.id.ef22:
                Effects.applyEffect22(display_image);
                break;
        }
    }

    /**
     * Writes the bitmap at JPEG quality 100 to a fixed temp.jpg under saved_images, deleting any
     * older copy first; a write failure is only printed, and the path is returned and tempfilepath
     * set either way.
     */
    public String saveImage(Bitmap myBitmap1) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/saved_images");
        myDir.mkdirs();
        String fname = "temp.jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            myBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        tempfilepath = file;

        return file.getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 matches the request code used by text_btn; a cancelled text screen adds nothing.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            addTextStickerView();
        }
    }

    /**
     * Rebuilds the sticker ids and a new adapter on every call, replacing the previous item
     * listener.
     */
    private void addStickerView() {
        setArraylistForSticker();
        stickerAdaptr = new StickerAdapter(this, stickerlist1);
        stickerlist.setAdapter(stickerAdaptr);

        stickerlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap creates a fresh full-frame StickerView, so tapping the same item twice
                // adds two independent stickers.
                final StickerView stickerView = new StickerView(Makeup_Edit_Activity.this);

                stickerId = stickerlist1.get(position);

                stickerView.setImageResource(stickerId);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        mViews.remove(stickerView);
                        main_frm.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // mCurrentView is non-null here because setCurrentEdit ran when this
                        // sticker was added.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // Moves the sticker to the end of mViews: with [A,B,C], onTop(A) finds
                        // index 0, not the last index 2, removes it to give [B,C], then appends to
                        // give [B,C,A]; a sticker already last returns unchanged.
                        int position = mViews.indexOf(stickerView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mViews.remove(position);
                        mViews.add(mViews.size(), stickerTemp);
                    }
                });
                // MATCH_PARENT lets the StickerView take the whole frame and draw and handle its
                // own bounds inside it.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                main_frm.addView(stickerView, layoutParams);

                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            }
        });
    }

    /**
     * Builds a new list of 28 sticker drawables each call; the order here is the order shown in
     * the strip.
     */
    public void setArraylistForSticker() {
        stickerlist1 = new ArrayList<>();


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

    /**
     * Adds the bitmap Act_TextEffect left in its static field as a new sticker; a failure in
     * setBitmap is printed and the sticker is still added and made current.
     */
    public void addTextStickerView() {
        final StickerView stickerView = new StickerView(this);
        try {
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
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }

            @Override
            public void onTop(StickerView stickerView) {
                // Same reordering as the image sticker's onTop: the sticker moves to the end of
                // mViews unless it is already last.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
            }
        });

        // The text sticker is added full-frame and made current just like an image sticker.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        main_frm.addView(stickerView, layoutParams);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps a single sticker in edit mode: the previous one, if any, is switched off before the
     * new one is switched on and stored.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) mCurrentView.setInEdit(false);
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }


    public void create_Save_Image1() {

        // Capture and save run inside the ad callback, so nothing is written until AppManage calls
        // callbackCall.
        AppManage.getInstance(this).show_INTERSTIAL(Makeup_Edit_Activity.this, new AppManage.MyCallback() {
            @Override
            public void callbackCall() {
                // Glob.finalBitmap is assigned first; ShareNewActivity starts only once the file is written.
                Glob.finalBitmap = getbitmap(main_frm);
                if (saveImagenew(Glob.finalBitmap))
                    startActivity(new Intent(Makeup_Edit_Activity.this, ShareNewActivity.class));
                else
                    Toast.makeText(Makeup_Edit_Activity.this, "Image not saved", Toast.LENGTH_SHORT).show();
            }
        }, AppManage.ADMOB);
    }


    /**
     * Writes the bitmap to the external storage folder named by Glob.Edit_Folder_name with a name
     * made of eight date digits, an underscore and six time digits; two saves in the same second
     * use the same name. A null bitmap makes compress throw inside the try, so it ends in the
     * false branch too.
     */
    public boolean saveImagenew(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        File myDir = new File(root.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        myDir.mkdirs();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        String strDate = simpleDateFormat.format(new Date());
        String fname = strDate + ".jpeg";
        File file = new File(myDir, fname);
        String finaluri = "file://" + root.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        Glob.shareuri = root.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fname;
        Log.d("cache uri=", finaluri);
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The media scanner broadcast runs only after a successful write so the file shows up
            // to gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the partly written file is removed and false makes the caller show
            // the not-saved toast.
            file.delete();
            return false;
        }
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap; a zero width or height
     * makes Bitmap.createBitmap throw, so this needs main_frm to be laid out.
     */
    public Bitmap getbitmap(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        // Trims transparent margins and may return null when nothing in the frame was drawn.
        b = CropBitmapTransparency(b);


        return b;
    }

    /**
     * Finds the bounding box of pixels with alpha above zero by scanning every pixel, then crops
     * to it. Example: in a 100x100 bitmap whose only visible pixels are at (10,20) and (30,40),
     * the box is minX 10, maxX 30, minY 20, maxY 40, so the crop is 21x21 starting at (10,20).
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting the ARGB int right by 24 and masking with 255 isolates the alpha byte;
                // the mask is needed because the arithmetic shift keeps the sign of opaque pixels,
                // whose ints are negative.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        // The min values start at the width and height and the max values at -1, so if no pixel is
        // visible the maxima stay below the minima.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onBackPressed() {
        // Also reached from the back button in the toolbar, which hides the panels and clears the
        // border first.
        super.onBackPressed();
        finish();
    }
}
