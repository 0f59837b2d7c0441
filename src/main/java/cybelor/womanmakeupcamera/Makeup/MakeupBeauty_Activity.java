/*
 * Hosts the accessory editor, where picked images from asset folders are laid as movable stickers
 * over a base photo. The base photo comes from Glob.makeup_bmap, and the finished frame goes out
 * through Glob.makeup_edit. Eight category buttons each open a horizontal strip backed by one
 * asset folder: bindi, eyebrow, glass, hairstyle, earning, hair_band, crown and nekless. A pick in
 * a strip adds a ClipSticker to the frame, and that sticker becomes the target of the color
 * swatches and the opacity bar. The fields stick1, flagforstricker, counter, list1 and assetPaths
 * carry state between these handlers. A strip has no adapter or pick listener until its category
 * button has been tapped at least once.
 */
package cybelor.womanmakeupcamera.Makeup;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.newsticker.ClipSticker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;
import cybelor.womanmakeupcamera.Touch.HorizontalListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts as the click listener for every button, swatch and panel this screen wires in onBind, all
 * routed through the one onClick switch. Stickers are added as children of frameLayout1, on top of
 * the base image view.
 */
public class MakeupBeauty_Activity extends AppCompatActivity implements OnClickListener {
    /**
     * Holds the bitmap most recently decoded from a picked strip item. Each pick overwrites it,
     * and because it is static it is shared across instances of this activity.
     */
    public static Bitmap bmp;
    /**
     * Set to true whenever any strip item is picked. The color and opacity buttons check it before
     * opening their panels. This class only ever sets it to true, and because it is static its
     * value lasts beyond a single activity instance.
     */
    public static Boolean flagforstricker = false;
    LinearLayout Bindi_btn;
    LinearLayout Earning_btn;
    LinearLayout Eyebro_btn;
    LinearLayout Glass_btn;
    LinearLayout Hair_btn;
    LinearLayout Hairband_btn;
    /**
     * Asset paths of the form "folder/file" for the most recently opened category. Each category
     * button rebuilds it through loadAssetPaths and then hands it to a new StrickerAdapter.
     */
    private ArrayList<String> assetPaths;
    LinearLayout Nekless_btn;
    public HorizontalListView bindi_horiz;
    LinearLayout bindi_lin;
    LinearLayout color;
    ImageView color_1;
    ImageView color_10;
    ImageView color_11;
    ImageView color_12;
    ImageView color_13;
    ImageView color_14;
    ImageView color_15;
    ImageView color_16;
    ImageView color_17;
    ImageView color_18;
    ImageView color_19;
    ImageView color_2;
    ImageView color_20;
    ImageView color_21;
    ImageView color_22;
    ImageView color_23;
    ImageView color_24;
    ImageView color_25;
    ImageView color_3;
    ImageView color_4;
    ImageView color_5;
    ImageView color_6;
    ImageView color_7;
    ImageView color_8;
    ImageView color_9;
    /**
     * Running count of stickers added, used as each new sticker's view id. It starts at 0 and is
     * incremented before use, so the first sticker gets id 1, the second id 2, and so on.
     * DisableAll later finds stickers by these ids.
     */
    private int counter;
    LinearLayout crown_btn;
    public HorizontalListView crown_horiz;
    LinearLayout crown_lin;
    public HorizontalListView ear_horiz;
    LinearLayout earing_lin;
    public HorizontalListView eyebro_horiz;
    LinearLayout eyebrow_lin;
    FrameLayout frameLayout1;
    LinearLayout glass_lin;
    public HorizontalListView hair_horiz;
    LinearLayout hair_lin;
    public HorizontalListView hairband_horiz;
    LinearLayout hairband_lin;
    ImageView iv_back;
    LinearLayout l1_color;
    LinearLayout l1_opacity;
    /**
     * Scratch list rebuilt on each pick: one HsItem per asset in the chosen folder, read by
     * position and then cleared. Its index must line up with the strip's adapter position.
     */
    ArrayList<HsItem> list1 = new ArrayList<>();
    public HorizontalListView glass_horiz;
    /**
     * Swatch colors as hex strings. Swatch color_N uses index N-1, so color_1 maps to index 0 and
     * color_25 to index 24. Entries at index 6 and 8 hold the same code, so color_7 and color_9
     * give the same color.
     */
    String[] colorcode = new String[]{"#f44336", "#e91e63", "#363f45", "#9b23af", "#6639b6", "#2095f2", "#00bbd3", "#009587", "#00bbd3", "#4bae4f", "#8ac249", "#ccdb38", "#fec006", "#fe9700", "#aa5747", "#5f7c8a", "#03a9f4", "#673ab7", "#28324e", "#571c56", "#2a7980", "#382514", "#fd7400", "#be1103", "#fcae88"};
    /**
     * Folder-prefixed asset names from the last getNames call. A pick handler indexes it by the
     * tapped position to open the asset stream.
     */
    private String[] names;
    LinearLayout nekless_lin;
    public HorizontalListView nekless_horiz;
    public DisplayImageOptions options;
    LinearLayout opacity;
    ImageView none_color;
    ImageView save;
    public SeekBar seekBar_opacity;
    ImageView srcImg;
    /**
     * Adapter for whichever strip was opened last. It is replaced on every category button tap, so
     * earlier strips keep the adapter they were given when they were last opened.
     */
    private StrickerAdapter textureAdapter;
    /**
     * The sticker that color, clear-color and opacity changes apply to. It stays null until the
     * first sticker is added, and it is then replaced by each newly added or tapped sticker.
     */
    ClipSticker stick1 = null;

    /**
     * Click handler attached to each sticker. It ties that sticker to the shared stick1 target,
     * both when it is created and again on every tap.
     */
    class ClipClick implements OnClickListener {
        final ClipSticker clip_val;

        /**
         * Assigning stick1 in the constructor makes a sticker the edit target the moment
         * addClipSticker creates its listener, before any tap on it.
         */
        ClipClick(ClipSticker clip) {
            this.clip_val = clip;
            MakeupBeauty_Activity.this.stick1 = clip;
        }

        /**
         * Handles a tap on a sticker by making it the target of the color and opacity controls.
         */
        public void onClick(View v) {
            MakeupBeauty_Activity.this.stick1 = this.clip_val;
            // Raises the sticker above its siblings in frameLayout1, so it draws over the others
            // and is the first to receive touches where they overlap.
            this.clip_val.bringToFront();
            // Runs after the sticker is chosen and raised. DisableAll calls disableAll on every
            // sticker in the frame, this one included.
            MakeupBeauty_Activity.this.DisableAll();
        }
    }

    /**
     * Builds the screen. The layout has to be set before onBind, because onBind looks every view
     * up by id.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makeup_beauty_activity);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Looks up the views and attaches listeners. The category strips get their adapters later,
        // when their buttons are tapped.
        onBind();
    }

    /**
     * Finds each view in the layout and registers this activity as click listener on the buttons,
     * panels and swatches. The strips themselves get item listeners only in onClick.
     */
    private void onBind() {
        this.frameLayout1 = (FrameLayout) findViewById(R.id.frameMakeUpBitmap);
        // Any touch on the photo frame sets every sticker to its disabled state through
        // DisableAll.
        this.frameLayout1.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                MakeupBeauty_Activity.this.DisableAll();
                // Returning false leaves the touch unconsumed, so it is passed on to the frame's
                // other handlers instead of ending here.
                return false;
            }
        });
        this.srcImg = (ImageView) findViewById(R.id.imgMakeUpBitmap);
        // The base photo must already be stored in Glob.makeup_bmap by an earlier screen. If it is
        // null, the image view shows nothing.
        this.srcImg.setImageBitmap(Glob.makeup_bmap);
        this.iv_back = (ImageView) findViewById(R.id.iv_back);
        this.iv_back.setOnClickListener(this);
        this.save = (ImageView) findViewById(R.id.save);
        this.save.setOnClickListener(this);
        this.color = (LinearLayout) findViewById(R.id.color);
        this.color.setOnClickListener(this);
        this.l1_color = (LinearLayout) findViewById(R.id.l1_color);
        this.l1_color.setOnClickListener(this);
        this.opacity = (LinearLayout) findViewById(R.id.opacity);
        this.opacity.setOnClickListener(this);
        this.l1_opacity = (LinearLayout) findViewById(R.id.l1_opacity);
        this.l1_opacity.setOnClickListener(this);
        this.seekBar_opacity = (SeekBar) findViewById(R.id.seekBar_opacity);
        // A maximum of 100 pairs with the division by 100 in the opacity listener. Progress from 0
        // to 100 becomes a sticker opacity from 0.0 to 1.0.
        this.seekBar_opacity.setMax(100);
        this.none_color = (ImageView) findViewById(R.id.none_color);
        this.none_color.setOnClickListener(this);
        this.color_1 = (ImageView) findViewById(R.id.color_1);
        this.color_1.setOnClickListener(this);
        this.color_2 = (ImageView) findViewById(R.id.color_2);
        this.color_2.setOnClickListener(this);
        this.color_3 = (ImageView) findViewById(R.id.color_3);
        this.color_3.setOnClickListener(this);
        this.color_4 = (ImageView) findViewById(R.id.color_4);
        this.color_4.setOnClickListener(this);
        this.color_5 = (ImageView) findViewById(R.id.color_5);
        this.color_5.setOnClickListener(this);
        this.color_6 = (ImageView) findViewById(R.id.color_6);
        this.color_6.setOnClickListener(this);
        this.color_7 = (ImageView) findViewById(R.id.color_7);
        this.color_7.setOnClickListener(this);
        this.color_8 = (ImageView) findViewById(R.id.color_8);
        this.color_8.setOnClickListener(this);
        this.color_9 = (ImageView) findViewById(R.id.color_9);
        this.color_9.setOnClickListener(this);
        this.color_10 = (ImageView) findViewById(R.id.color_10);
        this.color_10.setOnClickListener(this);
        this.color_11 = (ImageView) findViewById(R.id.color_11);
        this.color_11.setOnClickListener(this);
        this.color_12 = (ImageView) findViewById(R.id.color_12);
        this.color_12.setOnClickListener(this);
        this.color_13 = (ImageView) findViewById(R.id.color_13);
        this.color_13.setOnClickListener(this);
        this.color_14 = (ImageView) findViewById(R.id.color_14);
        this.color_14.setOnClickListener(this);
        this.color_15 = (ImageView) findViewById(R.id.color_15);
        this.color_15.setOnClickListener(this);
        this.color_16 = (ImageView) findViewById(R.id.color_16);
        this.color_16.setOnClickListener(this);
        this.color_17 = (ImageView) findViewById(R.id.color_17);
        this.color_17.setOnClickListener(this);
        this.color_18 = (ImageView) findViewById(R.id.color_18);
        this.color_18.setOnClickListener(this);
        this.color_19 = (ImageView) findViewById(R.id.color_19);
        this.color_19.setOnClickListener(this);
        this.color_20 = (ImageView) findViewById(R.id.color_20);
        this.color_20.setOnClickListener(this);
        this.color_21 = (ImageView) findViewById(R.id.color_21);
        this.color_21.setOnClickListener(this);
        this.color_22 = (ImageView) findViewById(R.id.color_22);
        this.color_22.setOnClickListener(this);
        this.color_23 = (ImageView) findViewById(R.id.color_23);
        this.color_23.setOnClickListener(this);
        this.color_24 = (ImageView) findViewById(R.id.color_24);
        this.color_24.setOnClickListener(this);
        this.color_25 = (ImageView) findViewById(R.id.color_25);
        this.color_25.setOnClickListener(this);
        // The glass strip itself is looked up under the id men_hairdesigner, not under an id that
        // matches its field name.
        this.Glass_btn = (LinearLayout) findViewById(R.id.Glass_btn);
        this.Glass_btn.setOnClickListener(this);
        this.glass_lin = (LinearLayout) findViewById(R.id.glass_lin);
        this.glass_horiz = (HorizontalListView) findViewById(R.id.men_hairdesigner);
        this.Hair_btn = (LinearLayout) findViewById(R.id.Hair_btn);
        this.Hair_btn.setOnClickListener(this);
        this.hair_lin = (LinearLayout) findViewById(R.id.hair_lin);
        this.hair_horiz = (HorizontalListView) findViewById(R.id.hair_horiz);
        this.Eyebro_btn = (LinearLayout) findViewById(R.id.Eyebro_btn);
        this.Eyebro_btn.setOnClickListener(this);
        this.eyebrow_lin = (LinearLayout) findViewById(R.id.eyebrow_lin);
        this.eyebro_horiz = (HorizontalListView) findViewById(R.id.eyebro_horiz);
        this.Earning_btn = (LinearLayout) findViewById(R.id.Earning_btn);
        this.Earning_btn.setOnClickListener(this);
        this.earing_lin = (LinearLayout) findViewById(R.id.earing_lin);
        this.ear_horiz = (HorizontalListView) findViewById(R.id.ear_horiz);
        this.Hairband_btn = (LinearLayout) findViewById(R.id.Hairband_btn);
        this.Hairband_btn.setOnClickListener(this);
        this.hairband_lin = (LinearLayout) findViewById(R.id.hairband_lin);
        this.hairband_horiz = (HorizontalListView) findViewById(R.id.hairband_horiz);
        this.crown_btn = (LinearLayout) findViewById(R.id.crown_btn);
        this.crown_btn.setOnClickListener(this);
        this.crown_lin = (LinearLayout) findViewById(R.id.crown_lin);
        this.crown_horiz = (HorizontalListView) findViewById(R.id.crown_horiz);
        this.Nekless_btn = (LinearLayout) findViewById(R.id.Nekless_btn);
        this.Nekless_btn.setOnClickListener(this);
        this.nekless_lin = (LinearLayout) findViewById(R.id.nekless_lin);
        this.nekless_horiz = (HorizontalListView) findViewById(R.id.nekless_horiz);
        this.Bindi_btn = (LinearLayout) findViewById(R.id.Bindi_btn);
        this.Bindi_btn.setOnClickListener(this);
        this.bindi_lin = (LinearLayout) findViewById(R.id.bindi_lin);
        this.bindi_horiz = (HorizontalListView) findViewById(R.id.bindi_horiz);
    }

    /**
     * Dispatches on the tapped view's id. Category buttons toggle their strip and bind its
     * adapter, color and opacity open their panels only after a sticker has been added, swatches
     * recolor stick1, save renders the frame, and back leaves the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // The category cases differ only in which panel they keep, which asset folder they
            // read and which strip they bind.
            case R.id.Bindi_btn:
                // Each category button hides the color, opacity and other category panels listed
                // here before it toggles its own.
                this.l1_opacity.setVisibility(View.GONE);
                this.l1_color.setVisibility(View.GONE);
                this.nekless_lin.setVisibility(View.GONE);
                this.earing_lin.setVisibility(View.GONE);
                this.hair_lin.setVisibility(View.GONE);
                this.eyebrow_lin.setVisibility(View.GONE);
                this.glass_lin.setVisibility(View.GONE);
                this.hairband_lin.setVisibility(View.GONE);
                this.crown_lin.setVisibility(View.GONE);
                // A second tap on the same category button closes its strip, but the adapter below
                // is still rebuilt.
                if (this.bindi_lin.getVisibility() == View.VISIBLE) {
                    this.bindi_lin.setVisibility(View.GONE);
                } else {
                    this.bindi_lin.setVisibility(View.VISIBLE);
                }
                // Emptied before the strip is rebound, so a pick starts from an empty list1 and
                // the positions it builds run from 0.
                this.list1.clear();
                // Reads the bindi folder into assetPaths. The pick handler below lists the same
                // folder again through getNames, and the two rely on the asset manager giving the
                // same order both times.
                loadAssetPaths("bindi");
                // A new adapter is built on each tap, even when the tap closes the strip.
                this.textureAdapter = new StrickerAdapter(this.assetPaths, this);
                this.bindi_horiz.setAdapter(this.textureAdapter);
                // Each tap replaces the strip's item listener with a new one that captures the
                // same folder name.
                this.bindi_horiz.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Enables the color and opacity buttons from the first pick onward.
                        MakeupBeauty_Activity.flagforstricker = true;
                        // Lists the folder again, so names[position] is the asset shown at that
                        // position in the strip. For example, with entries a.png, b.png and c.png,
                        // position 2 gives "bindi/c.png".
                        MakeupBeauty_Activity.this.names = MakeupBeauty_Activity.this.getNames("bindi");
                        for (String name : MakeupBeauty_Activity.this.names) {
                            MakeupBeauty_Activity.this.list1.add(new HsItem("assets://" + name, true));
                        }
                        // Looks up the picked entry by the tapped position. This works only
                        // because list1 was emptied beforehand, so position 0 is the first asset.
                        HsItem item = MakeupBeauty_Activity.this.list1.get(position);
                        if (item.isAvailable) {
                            // Opens the asset by its plain folder path. try-with-resources closes
                            // the stream whether decoding succeeds or fails.
                            try (InputStream in = MakeupBeauty_Activity.this.getAssets().open(MakeupBeauty_Activity.this.names[position])) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
                            }
                            // The Intent is never started. It only carries the path to
                            // addClipSticker under the extra key "nam".
                            MakeupBeauty_Activity.this.addClipSticker(new Intent(MakeupBeauty_Activity.this, MakeupBeauty_Activity.class).putExtra("nam", item.path));
                            // The strip stays open after a pick, so the user can add several items
                            // from it in a row.
                            MakeupBeauty_Activity.this.bindi_lin.setVisibility(View.VISIBLE);
                            // Emptied so the next pick rebuilds list1 from index 0 rather than
                            // adding on after this folder's entries.
                            MakeupBeauty_Activity.this.list1.clear();
                        }
                    }
                });
                return;
            // Clears the color on the current sticker through setColor1. The explicit null check
            // shows a toast when no sticker has been added or tapped yet.
            case R.id.none_color:
                if (this.stick1 == null) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
                this.stick1.setColor1();
                return;
            // Puts every sticker in its disabled state, then leaves through the overridden
            // onBackPressed.
            case R.id.iv_back:
                DisableAll();
                onBackPressed();
                return;
            // Eyebrow category: it works like the bindi case, using the eyebrow folder and the
            // eyebrow strip.
            case R.id.Eyebro_btn:
                this.l1_opacity.setVisibility(View.GONE);
                this.l1_color.setVisibility(View.GONE);
                this.nekless_lin.setVisibility(View.GONE);
                this.bindi_lin.setVisibility(View.GONE);
                this.earing_lin.setVisibility(View.GONE);
                this.hair_lin.setVisibility(View.GONE);
                this.glass_lin.setVisibility(View.GONE);
                this.hairband_lin.setVisibility(View.GONE);
                this.crown_lin.setVisibility(View.GONE);
                if (this.eyebrow_lin.getVisibility() == View.VISIBLE) {
                    this.eyebrow_lin.setVisibility(View.GONE);
                } else {
                    this.eyebrow_lin.setVisibility(View.VISIBLE);
                }
                this.list1.clear();
                loadAssetPaths("eyebrow");
                this.textureAdapter = new StrickerAdapter(this.assetPaths, this);
                this.eyebro_horiz.setAdapter(this.textureAdapter);
                this.eyebro_horiz.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MakeupBeauty_Activity.flagforstricker = true;
                        MakeupBeauty_Activity.this.names = MakeupBeauty_Activity.this.getNames("eyebrow");
                        for (String name : MakeupBeauty_Activity.this.names) {
                            MakeupBeauty_Activity.this.list1.add(new HsItem("assets://" + name, true));
                        }
                        HsItem item = MakeupBeauty_Activity.this.list1.get(position);
                        if (item.isAvailable) {
                            try (InputStream in = MakeupBeauty_Activity.this.getAssets().open(MakeupBeauty_Activity.this.names[position])) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
                            }
                            MakeupBeauty_Activity.this.addClipSticker(new Intent(MakeupBeauty_Activity.this, MakeupBeauty_Activity.class).putExtra("nam", item.path));
                            MakeupBeauty_Activity.this.eyebrow_lin.setVisibility(View.VISIBLE);
                            MakeupBeauty_Activity.this.list1.clear();
                        }
                    }
                });
                return;
            // Glass category: it works like the bindi case, using the glass folder and the glass
            // strip.
            case R.id.Glass_btn:
                this.l1_opacity.setVisibility(View.GONE);
                this.l1_color.setVisibility(View.GONE);
                this.eyebrow_lin.setVisibility(View.GONE);
                this.hairband_lin.setVisibility(View.GONE);
                this.earing_lin.setVisibility(View.GONE);
                this.nekless_lin.setVisibility(View.GONE);
                this.bindi_lin.setVisibility(View.GONE);
                this.hair_lin.setVisibility(View.GONE);
                this.crown_lin.setVisibility(View.GONE);
                if (this.glass_lin.getVisibility() == View.VISIBLE) {
                    this.glass_lin.setVisibility(View.GONE);
                } else {
                    this.glass_lin.setVisibility(View.VISIBLE);
                }
                // This case goes straight to loading paths without emptying list1 first. It relies
                // on the previous pick handler having emptied the list.
                loadAssetPaths("glass");
                this.textureAdapter = new StrickerAdapter(this.assetPaths, this);
                this.glass_horiz.setAdapter(this.textureAdapter);
                this.glass_horiz.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MakeupBeauty_Activity.flagforstricker = true;
                        MakeupBeauty_Activity.this.names = MakeupBeauty_Activity.this.getNames("glass");
                        for (String name : MakeupBeauty_Activity.this.names) {
                            MakeupBeauty_Activity.this.list1.add(new HsItem("assets://" + name, true));
                        }
                        HsItem item = MakeupBeauty_Activity.this.list1.get(position);
                        if (item.isAvailable) {
                            try (InputStream in = MakeupBeauty_Activity.this.getAssets().open(MakeupBeauty_Activity.this.names[position])) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
                            }
                            MakeupBeauty_Activity.this.addClipSticker(new Intent(MakeupBeauty_Activity.this, MakeupBeauty_Activity.class).putExtra("nam", item.path));
                            MakeupBeauty_Activity.this.glass_lin.setVisibility(View.VISIBLE);
                            MakeupBeauty_Activity.this.list1.clear();
                        }
                    }
                });
                return;
            // Hairstyle category: its folder is named hairstyle, while its button and panel are
            // named Hair.
            case R.id.Hair_btn:
                this.l1_opacity.setVisibility(View.GONE);
                this.l1_color.setVisibility(View.GONE);
                this.earing_lin.setVisibility(View.GONE);
                this.nekless_lin.setVisibility(View.GONE);
                this.bindi_lin.setVisibility(View.GONE);
                this.eyebrow_lin.setVisibility(View.GONE);
                this.glass_lin.setVisibility(View.GONE);
                this.hairband_lin.setVisibility(View.GONE);
                this.crown_lin.setVisibility(View.GONE);
                if (this.hair_lin.getVisibility() == View.VISIBLE) {
                    this.hair_lin.setVisibility(View.GONE);
                } else {
                    this.hair_lin.setVisibility(View.VISIBLE);
                }
                this.list1.clear();
                loadAssetPaths("hairstyle");
                this.textureAdapter = new StrickerAdapter(this.assetPaths, this);
                this.hair_horiz.setAdapter(this.textureAdapter);
                this.hair_horiz.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MakeupBeauty_Activity.flagforstricker = true;
                        MakeupBeauty_Activity.this.names = MakeupBeauty_Activity.this.getNames("hairstyle");
                        for (String name : MakeupBeauty_Activity.this.names) {
                            MakeupBeauty_Activity.this.list1.add(new HsItem("assets://" + name, true));
                        }
                        HsItem item = MakeupBeauty_Activity.this.list1.get(position);
                        if (item.isAvailable) {
                            try (InputStream in = MakeupBeauty_Activity.this.getAssets().open(MakeupBeauty_Activity.this.names[position])) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
                            }
                            MakeupBeauty_Activity.this.addClipSticker(new Intent(MakeupBeauty_Activity.this, MakeupBeauty_Activity.class).putExtra("nam", item.path));
                            MakeupBeauty_Activity.this.hair_lin.setVisibility(View.VISIBLE);
                            MakeupBeauty_Activity.this.list1.clear();
                        }
                    }
                });
                return;
            // Renders the current photo and stickers into one bitmap and opens the edit screen
            // with it.
            case R.id.save:
                // Every sticker is set to its disabled state before the frame is drawn into the
                // snapshot.
                DisableAll();
                // The crop can return null when the whole frame is transparent, and in that case
                // null is what gets stored in Glob.makeup_edit.
                Glob.makeup_edit = getbitmap(this.frameLayout1);
                // The edit screen receives the bitmap through Glob.makeup_edit rather than as an
                // intent extra.
                startActivity(new Intent(this, Makeup_Edit_Activity.class));
                return;
            // Earring category: the asset folder is named earning, the same spelling the button
            // uses.
            case R.id.Earning_btn:
                this.l1_opacity.setVisibility(View.GONE);
                this.l1_color.setVisibility(View.GONE);
                this.eyebrow_lin.setVisibility(View.GONE);
                this.hair_lin.setVisibility(View.GONE);
                this.nekless_lin.setVisibility(View.GONE);
                this.bindi_lin.setVisibility(View.GONE);
                this.glass_lin.setVisibility(View.GONE);
                this.hairband_lin.setVisibility(View.GONE);
                this.crown_lin.setVisibility(View.GONE);
                if (this.earing_lin.getVisibility() == View.VISIBLE) {
                    this.earing_lin.setVisibility(View.GONE);
                } else {
                    this.earing_lin.setVisibility(View.VISIBLE);
                }
                this.list1.clear();
                loadAssetPaths("earning");
                this.textureAdapter = new StrickerAdapter(this.assetPaths, this);
                this.ear_horiz.setAdapter(this.textureAdapter);
                this.ear_horiz.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MakeupBeauty_Activity.flagforstricker = true;
                        MakeupBeauty_Activity.this.names = MakeupBeauty_Activity.this.getNames("earning");
                        for (String name : MakeupBeauty_Activity.this.names) {
                            MakeupBeauty_Activity.this.list1.add(new HsItem("assets://" + name, true));
                        }
                        HsItem item = MakeupBeauty_Activity.this.list1.get(position);
                        if (item.isAvailable) {
                            try (InputStream in = MakeupBeauty_Activity.this.getAssets().open(MakeupBeauty_Activity.this.names[position])) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
                            }
                            MakeupBeauty_Activity.this.addClipSticker(new Intent(MakeupBeauty_Activity.this, MakeupBeauty_Activity.class).putExtra("nam", item.path));
                            MakeupBeauty_Activity.this.earing_lin.setVisibility(View.VISIBLE);
                            MakeupBeauty_Activity.this.list1.clear();
                        }
                    }
                });
                return;
            // Hairband category: it reads the hair_band folder into the hairband strip.
            case R.id.Hairband_btn:
                this.l1_opacity.setVisibility(View.GONE);
                this.l1_color.setVisibility(View.GONE);
                this.eyebrow_lin.setVisibility(View.GONE);
                this.hair_lin.setVisibility(View.GONE);
                this.glass_lin.setVisibility(View.GONE);
                this.earing_lin.setVisibility(View.GONE);
                this.nekless_lin.setVisibility(View.GONE);
                this.bindi_lin.setVisibility(View.GONE);
                this.crown_lin.setVisibility(View.GONE);
                if (this.hairband_lin.getVisibility() == View.VISIBLE) {
                    this.hairband_lin.setVisibility(View.GONE);
                } else {
                    this.hairband_lin.setVisibility(View.VISIBLE);
                }
                this.list1.clear();
                loadAssetPaths("hair_band");
                this.textureAdapter = new StrickerAdapter(this.assetPaths, this);
                this.hairband_horiz.setAdapter(this.textureAdapter);
                this.hairband_horiz.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MakeupBeauty_Activity.flagforstricker = true;
                        MakeupBeauty_Activity.this.names = MakeupBeauty_Activity.this.getNames("hair_band");
                        for (String name : MakeupBeauty_Activity.this.names) {
                            MakeupBeauty_Activity.this.list1.add(new HsItem("assets://" + name, true));
                        }
                        HsItem item = MakeupBeauty_Activity.this.list1.get(position);
                        if (item.isAvailable) {
                            try (InputStream in = MakeupBeauty_Activity.this.getAssets().open(MakeupBeauty_Activity.this.names[position])) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
                            }
                            MakeupBeauty_Activity.this.addClipSticker(new Intent(MakeupBeauty_Activity.this, MakeupBeauty_Activity.class).putExtra("nam", item.path));
                            MakeupBeauty_Activity.this.hairband_lin.setVisibility(View.VISIBLE);
                            MakeupBeauty_Activity.this.list1.clear();
                        }
                    }
                });
                return;
            // Crown category: it reads the crown folder into the crown strip.
            case R.id.crown_btn:
                this.l1_opacity.setVisibility(View.GONE);
                this.l1_color.setVisibility(View.GONE);
                this.eyebrow_lin.setVisibility(View.GONE);
                this.glass_lin.setVisibility(View.GONE);
                this.nekless_lin.setVisibility(View.GONE);
                this.bindi_lin.setVisibility(View.GONE);
                this.earing_lin.setVisibility(View.GONE);
                this.hair_lin.setVisibility(View.GONE);
                this.hairband_lin.setVisibility(View.GONE);
                if (this.crown_lin.getVisibility() == View.VISIBLE) {
                    this.crown_lin.setVisibility(View.GONE);
                } else {
                    this.crown_lin.setVisibility(View.VISIBLE);
                }
                this.list1.clear();
                loadAssetPaths("crown");
                this.textureAdapter = new StrickerAdapter(this.assetPaths, this);
                this.crown_horiz.setAdapter(this.textureAdapter);
                this.crown_horiz.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MakeupBeauty_Activity.flagforstricker = true;
                        MakeupBeauty_Activity.this.names = MakeupBeauty_Activity.this.getNames("crown");
                        for (String name : MakeupBeauty_Activity.this.names) {
                            MakeupBeauty_Activity.this.list1.add(new HsItem("assets://" + name, true));
                        }
                        HsItem item = MakeupBeauty_Activity.this.list1.get(position);
                        if (item.isAvailable) {
                            try (InputStream in = MakeupBeauty_Activity.this.getAssets().open(MakeupBeauty_Activity.this.names[position])) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
                            }
                            MakeupBeauty_Activity.this.addClipSticker(new Intent(MakeupBeauty_Activity.this, MakeupBeauty_Activity.class).putExtra("nam", item.path));
                            MakeupBeauty_Activity.this.crown_lin.setVisibility(View.VISIBLE);
                            MakeupBeauty_Activity.this.list1.clear();
                        }
                    }
                });
                return;
            // Necklace category: it reads the nekless folder into the nekless strip.
            case R.id.Nekless_btn:
                this.l1_opacity.setVisibility(View.GONE);
                this.l1_color.setVisibility(View.GONE);
                this.eyebrow_lin.setVisibility(View.GONE);
                this.glass_lin.setVisibility(View.GONE);
                this.bindi_lin.setVisibility(View.GONE);
                this.earing_lin.setVisibility(View.GONE);
                this.hair_lin.setVisibility(View.GONE);
                this.hairband_lin.setVisibility(View.GONE);
                this.crown_lin.setVisibility(View.GONE);
                if (this.nekless_lin.getVisibility() == View.VISIBLE) {
                    this.nekless_lin.setVisibility(View.GONE);
                } else {
                    this.nekless_lin.setVisibility(View.VISIBLE);
                }
                this.list1.clear();
                loadAssetPaths("nekless");
                this.textureAdapter = new StrickerAdapter(this.assetPaths, this);
                this.nekless_horiz.setAdapter(this.textureAdapter);
                this.nekless_horiz.setOnItemClickListener(new OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        MakeupBeauty_Activity.flagforstricker = true;
                        MakeupBeauty_Activity.this.names = MakeupBeauty_Activity.this.getNames("nekless");
                        for (String name : MakeupBeauty_Activity.this.names) {
                            MakeupBeauty_Activity.this.list1.add(new HsItem("assets://" + name, true));
                        }
                        HsItem item = MakeupBeauty_Activity.this.list1.get(position);
                        if (item.isAvailable) {
                            try (InputStream in = MakeupBeauty_Activity.this.getAssets().open(MakeupBeauty_Activity.this.names[position])) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeStream(in);
                            } catch (Exception e) {
                                MakeupBeauty_Activity.bmp = BitmapFactory.decodeFile(item.path.replace("file://", ""));
                            }
                            MakeupBeauty_Activity.this.addClipSticker(new Intent(MakeupBeauty_Activity.this, MakeupBeauty_Activity.class).putExtra("nam", item.path));
                            MakeupBeauty_Activity.this.nekless_lin.setVisibility(View.VISIBLE);
                            MakeupBeauty_Activity.this.list1.clear();
                        }
                    }
                });
                return;
            // Opens the swatch panel and hides the opacity panel and all eight category strips.
            // Unlike the category buttons, a second tap does not close the panel.
            case R.id.color:
                if (flagforstricker) {
                    this.l1_color.setVisibility(View.VISIBLE);
                    this.l1_opacity.setVisibility(View.GONE);
                    this.glass_lin.setVisibility(View.GONE);
                    this.hairband_lin.setVisibility(View.GONE);
                    this.eyebrow_lin.setVisibility(View.GONE);
                    this.hair_lin.setVisibility(View.GONE);
                    this.nekless_lin.setVisibility(View.GONE);
                    this.bindi_lin.setVisibility(View.GONE);
                    this.earing_lin.setVisibility(View.GONE);
                    this.crown_lin.setVisibility(View.GONE);
                    return;
                }
                // Reached when no item has been picked yet, so there is no sticker to color.
                Toast.makeText(this, "Please Add Stricker First", Toast.LENGTH_SHORT).show();
                return;
            // Opens the opacity panel in the same way the color case opens the swatch panel,
            // hiding the other panels.
            case R.id.opacity:
                if (flagforstricker) {
                    this.l1_opacity.setVisibility(View.VISIBLE);
                    this.l1_color.setVisibility(View.GONE);
                    this.glass_lin.setVisibility(View.GONE);
                    this.hairband_lin.setVisibility(View.GONE);
                    this.nekless_lin.setVisibility(View.GONE);
                    this.bindi_lin.setVisibility(View.GONE);
                    this.eyebrow_lin.setVisibility(View.GONE);
                    this.earing_lin.setVisibility(View.GONE);
                    this.hair_lin.setVisibility(View.GONE);
                    this.crown_lin.setVisibility(View.GONE);
                    // The listener is attached here and not in onBind, so the bar does nothing
                    // until this button has been tapped once after a sticker was added.
                    this.seekBar_opacity.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }

                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        // Maps the bar's position to an opacity for stick1. For example, progress
                        // 40 becomes 40 / 100 = 0.4f.
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            try {
                                // If stick1 is null, this call throws, and the catch below turns
                                // that into a toast instead of a crash.
                                MakeupBeauty_Activity.this.stick1.adjustOpacity(((float) progress) / 100.0f);
                            } catch (Exception e) {
                                Toast.makeText(MakeupBeauty_Activity.this, "Please Add Stricker First", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    return;
                }
                Toast.makeText(this, "Please Add Stricker First", Toast.LENGTH_SHORT).show();
                return;
            // Every swatch case has the same form: parse colorcode[N-1] and apply it to stick1. A
            // null stick1, or a code that fails to parse, ends in the toast.
            case R.id.color_1:
                try {
                    // Color.parseColor turns "#f44336" into an opaque ARGB int, because a
                    // six-digit code gets full alpha.
                    this.stick1.setColor(Color.parseColor(this.colorcode[0]));
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_2:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[1]));
                    return;
                } catch (Exception e2) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_3:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[2]));
                    return;
                } catch (Exception e3) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_4:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[3]));
                    return;
                } catch (Exception e4) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_5:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[4]));
                    return;
                } catch (Exception e5) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_6:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[5]));
                    return;
                } catch (Exception e6) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_7:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[6]));
                    return;
                } catch (Exception e7) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_8:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[7]));
                    return;
                } catch (Exception e8) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_9:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[8]));
                    return;
                } catch (Exception e9) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_10:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[9]));
                    return;
                } catch (Exception e10) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_11:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[10]));
                    return;
                } catch (Exception e11) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_12:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[11]));
                    return;
                } catch (Exception e12) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_13:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[12]));
                    return;
                } catch (Exception e13) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_14:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[13]));
                    return;
                } catch (Exception e14) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_15:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[14]));
                    return;
                } catch (Exception e15) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_16:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[15]));
                    return;
                } catch (Exception e16) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_17:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[16]));
                    return;
                } catch (Exception e17) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_18:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[17]));
                    return;
                } catch (Exception e18) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_19:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[18]));
                    return;
                } catch (Exception e19) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_20:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[19]));
                    return;
                } catch (Exception e20) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_21:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[20]));
                    return;
                } catch (Exception e21) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_22:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[21]));
                    return;
                } catch (Exception e22) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_23:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[22]));
                    return;
                } catch (Exception e23) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_24:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[23]));
                    return;
                } catch (Exception e24) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.color_25:
                try {
                    this.stick1.setColor(Color.parseColor(this.colorcode[24]));
                    return;
                } catch (Exception e25) {
                    Toast.makeText(this, "Please Select Stricker First", Toast.LENGTH_SHORT).show();
                    return;
                }
            // Any other id, such as the l1_color and l1_opacity panel containers, does nothing.
            default:
                return;
        }
    }

    /**
     * Fills the assetPaths field with "parent/file" asset paths for one folder. An empty or
     * missing folder gives an empty list. On IOException the error is logged and the list keeps
     * whatever was added.
     */
    private void loadAssetPaths(String parent) {
        // A new list is built on every call, so paths from the previously opened folder never
        // carry over.
        this.assetPaths = new ArrayList<>();
        AssetManager am = getResources().getAssets();
        try {
            // AssetManager.list returns the entries of the folder's direct children, relative to
            // that folder, which is why the folder name is added back below.
            String[] list = am.list(parent);
            if (list != null) {
                for (int i = 0; i < list.length; i++) {
                    this.assetPaths.add(parent + "/" + list[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the entries of an asset folder, each prefixed in place with "parent/". The order
     * matches assetPaths for the same folder, which the pick handlers rely on.
     */
    private String[] getNames(String parent) {
        // Unlike loadAssetPaths, this rewrites the array returned by the asset manager in place
        // and returns it, rather than building a separate list.
        String[] list = null;
        try {
            list = getAssets().list(parent);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < list.length; i++) {
            list[i] = parent + "/" + list[i];
        }
        return list;
    }

    /**
     * Builds a sticker view for the asset path in the intent's "nam" extra and adds it on top of
     * the frame. The new sticker becomes the edit target through ClipClick.
     */
    public void addClipSticker(Intent intent) {
        // The Universal Image Loader singleton is configured and initialized here on every sticker
        // added, before the ClipSticker that is given the display options is created.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
        // Sets the priority of the loader's worker threads to 3.
        config.threadPriority(3);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // The disk cache limit is 52428800 bytes, which is 50 * 1024 * 1024, or 50 MB.
        config.diskCacheSize(52428800);
        // LIFO order starts the most recently queued image request first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        ImageLoader.getInstance().init(config.build());
        // Stickers are cached in memory and on disk, shown with the launcher icon while loading,
        // rotated by EXIF data, and decoded as ARGB_8888 so transparency is kept.
        this.options = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(R.mipmap.ic_launcher).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Config.ARGB_8888).build();
        String path = intent.getStringExtra("nam");
        // Runs before the new sticker is added, so only the stickers already in the frame are set
        // to their disabled state.
        DisableAll();
        // Incremented before use, so the ids assigned to stickers start at 1.
        this.counter++;
        ClipSticker clip = new ClipSticker(this, this.options, path);
        clip.adjustOpacity(255.0f);
        // The id is what DisableAll uses to find this sticker again through findViewById.
        clip.setId(this.counter);
        // Added last among the frame's children, so it draws above the base image and above every
        // earlier sticker.
        this.frameLayout1.addView(clip);
        // The constructor of ClipClick also sets stick1, so this new sticker becomes the target of
        // the color and opacity controls straight away.
        clip.setOnClickListener(new ClipClick(clip));
    }

    /**
     * Calls disableAll on every ClipSticker in the photo frame. It runs on frame touch, sticker
     * tap, back, save, and before each new sticker is added.
     */
    private void DisableAll() {
        int i = 0;
        // Walks the children by index. Children that are not stickers, such as the base image, are
        // skipped by the type check.
        while (i < this.frameLayout1.getChildCount()) {
            // Each matching sticker is then fetched again by its id from addClipSticker, and
            // disableAll is called on it.
            if (this.frameLayout1.getChildAt(i) instanceof ClipSticker) {
                ((ClipSticker) findViewById(this.frameLayout1.getChildAt(i).getId())).disableAll();
            }
            i++;
        }
    }

    /**
     * Draws the view into a new bitmap of the same size and crops away fully transparent edges.
     * The view must already be laid out, because Bitmap.createBitmap throws
     * IllegalArgumentException when given a width or height of 0.
     */
    private Bitmap getbitmap(View view) {
        // ARGB_8888 keeps an alpha channel, which the crop needs in order to tell empty pixels
        // from drawn ones.
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Config.ARGB_8888);
        // Draws the frame's whole view tree, the base image and the stickers, into the bitmap.
        view.draw(new Canvas(bm));
        return CropBitmapTransparency(bm);
    }

    // Crops the bitmap to the bounding box of its non-transparent pixels; null if all are transparent.
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // The bounds start inverted: the minimums at the size, the maximums at -1. The first
        // non-transparent pixel sets all four, and if no pixel qualifies the bounds stay inverted.
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting right by 24 and masking with 255 gives the alpha byte. Any alpha above
                // 0, even barely visible, counts as content.
                if (((sourceBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < minX) {
                        minX = x;
                    }
                    if (x > maxX) {
                        maxX = x;
                    }
                    if (y < minY) {
                        minY = y;
                    }
                    if (y > maxY) {
                        maxY = y;
                    }
                }
            }
        }
        // This check fails only when no pixel had alpha above 0. For example, a 4x3 bitmap whose
        // only visible pixels are at (1,0) and (2,2) gives minX 1, maxX 2, minY 0 and maxY 2.
        if (maxX >= minX && maxY >= minY) {
            // The +1 makes the bounds inclusive. In the 4x3 example, the crop is a 2-by-3 region
            // starting at (1,0).
            return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }
        // Callers get null when the rendered frame is fully transparent.
        return null;
    }

    /**
     * Finishes the activity after the default back handling, so it is not kept on the back stack.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
