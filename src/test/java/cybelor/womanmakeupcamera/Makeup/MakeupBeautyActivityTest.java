/*
 * Tests the accessory screen that places ClipSticker views over the photo in frameMakeUpBitmap.
 * setUp resets the static flagforstricker and puts a 40x20 red bitmap in Glob.makeup_bmap before
 * each build, so every test starts with no sticker and a known 2:1 photo. Eight category buttons
 * each toggle a strip whose HorizontalListView adds a sticker on item click. The last picked or
 * last tapped sticker is activity.stick1, and the colour and opacity tests expect it to change.
 * Save captures the frame into Glob.makeup_edit and opens Makeup_Edit_Activity with it.
 */
package cybelor.womanmakeupcamera.Makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.newsticker.ClipSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;
import cybelor.womanmakeupcamera.Touch.HorizontalListView;

@RunWith(RobolectricTestRunner.class)
public class MakeupBeautyActivityTest {
    private MakeupBeauty_Activity activity;
    private FrameLayout frame;

    @Before
    public void setUp() {
        // The flag is static, so a value left by an earlier test would otherwise carry into this
        // activity.
        MakeupBeauty_Activity.flagforstricker = false;
        // Set before the activity is built so the screen is created with this photo; red lets the
        // save test find it by pixel.
        Glob.makeup_bmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Glob.makeup_bmap.eraseColor(Color.RED);
        activity = Robolectric.buildActivity(MakeupBeauty_Activity.class).setup().get();
        frame = activity.findViewById(R.id.frameMakeUpBitmap);
    }

    /**
     * Each call clicks Bindi_btn again, so a second call hides the strip, but performItemClick
     * ignores visibility and the pick still lands. Idling the looper runs posted work. The new
     * sticker is taken as the last child, which holds only while each pick appends to the frame.
     */
    private ClipSticker pickBindi(int position) {
        activity.findViewById(R.id.Bindi_btn).performClick();
        HorizontalListView strip = activity.findViewById(R.id.bindi_horiz);
        strip.performItemClick(strip.getAdapter().getView(position, null, strip), position, position);
        ShadowLooper.idleMainLooper();
        return (ClipSticker) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static int imageWidth(ImageView view) {
        // Returns -1 for no drawable or any drawable that is not a BitmapDrawable, so an asset
        // still loading never compares equal to 64.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : -1;
    }

    private void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void eachCategoryButtonTogglesItsStripAndAPickAddsAStickerShowingTheAsset() throws Exception {
        int[][] views = {
                {R.id.Bindi_btn, R.id.bindi_lin, R.id.bindi_horiz}, {R.id.Eyebro_btn, R.id.eyebrow_lin, R.id.eyebro_horiz},
                {R.id.Glass_btn, R.id.glass_lin, R.id.men_hairdesigner}, {R.id.Hair_btn, R.id.hair_lin, R.id.hair_horiz},
                {R.id.Earning_btn, R.id.earing_lin, R.id.ear_horiz}, {R.id.Hairband_btn, R.id.hairband_lin, R.id.hairband_horiz},
                {R.id.crown_btn, R.id.crown_lin, R.id.crown_horiz}, {R.id.Nekless_btn, R.id.nekless_lin, R.id.nekless_horiz}};
        // One child is in the frame before any pick, so the pick in round i makes i+2 children and
        // sits at index i+1. The second click on the same button must hide the strip before the
        // next category starts.
        for (int i = 0; i < views.length; i++) {
            View button = activity.findViewById(views[i][0]);
            View strip = activity.findViewById(views[i][1]);
            HorizontalListView list = activity.findViewById(views[i][2]);
            button.performClick();
            assertEquals(View.VISIBLE, strip.getVisibility());
            assertEquals(2, list.getAdapter().getCount());
            View item = list.getAdapter().getView(1, null, list);
            // The item view shows its asset at the asset's own 64 px width.
            assertEquals(64, imageWidth((ImageView) item));
            list.performItemClick(item, 1, 1);
            assertEquals(i + 2, frame.getChildCount());
            assertTrue(frame.getChildAt(i + 1) instanceof ClipSticker);
            button.performClick();
            assertEquals(View.GONE, strip.getVisibility());
        }
        // The image loader delivers the asset on the main thread after decoding it on its own.
        ClipSticker last = (ClipSticker) frame.getChildAt(8);
        // Polls up to 100 rounds of 50 ms, about five seconds, idling the looper each round so the
        // loader's delivery runs; child 8 is the sticker from the eighth category.
        for (int i = 0; i < 100 && imageWidth(last) != 64; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(64, imageWidth(last));
    }

    @Test
    public void aDragMovesAStickerAndATapMakesItTheCurrentOne() {
        ClipSticker first = pickBindi(0);
        ClipSticker second = pickBindi(1);
        // The newer pick becomes the current sticker.
        assertSame(second, activity.stick1);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        // The second sticker lies over the first; raise the first so the touches reach it.
        first.bringToFront();
        // The touches go to the frame, which hands them to the top child under the point; a move
        // of (40, 30) must appear as exactly that translation.
        touch(frame, MotionEvent.ACTION_DOWN, x, y);
        touch(frame, MotionEvent.ACTION_MOVE, x + 40, y + 30);
        touch(frame, MotionEvent.ACTION_UP, x + 40, y + 30);
        assertEquals(40f, first.getTranslationX(), 0.01f);
        assertEquals(30f, first.getTranslationY(), 0.01f);
        // A drag alone does not change the current sticker; only the tap below, a down and up with
        // no move, does.
        assertSame(second, activity.stick1);

        touch(frame, MotionEvent.ACTION_DOWN, x + 40, y + 30);
        touch(frame, MotionEvent.ACTION_UP, x + 40, y + 30);
        assertSame(first, activity.stick1);
        // The tap makes the first sticker current without moving it further.
        assertEquals(40f, first.getTranslationX(), 0.01f);
    }

    @Test
    public void colourAndOpacityRefuseBeforeAnySticker() {
        activity.findViewById(R.id.color).performClick();
        // With no sticker yet, both buttons show the toast and leave their panels GONE; the reset
        // in between makes the second check read a new toast, not the first one twice.
        assertEquals("Please Add Stricker First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.l1_color).getVisibility());
        ShadowToast.reset();
        activity.findViewById(R.id.opacity).performClick();
        assertEquals("Please Add Stricker First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.l1_opacity).getVisibility());
    }

    @Test
    public void aSwatchTintsTheCurrentStickerAndNoneClearsIt() {
        ClipSticker clip = pickBindi(0);
        activity.findViewById(R.id.color).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l1_color).getVisibility());
        activity.findViewById(R.id.color_2).performClick();
        // color_2 must apply #e91e63 in SRC_ATOP mode, which tints only the sticker's opaque
        // pixels; a change to either colour or mode fails the equality.
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#e91e63"), PorterDuff.Mode.SRC_ATOP), clip.getColorFilter());
        activity.findViewById(R.id.none_color).performClick();
        // None must clear the filter to null, not set a transparent one.
        assertNull(clip.getColorFilter());
    }

    @Test
    public void theOpacityBarSetsTheCurrentStickersOpacity() {
        ClipSticker clip = pickBindi(0);
        assertEquals(1f, clip.getAlpha(), 0f);
        activity.findViewById(R.id.opacity).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.l1_opacity).getVisibility());
        ((SeekBar) activity.findViewById(R.id.seekBar_opacity)).setProgress(40);
        // setProgress fires the listener with fromUser false, so the screen must act on that too;
        // progress 40 must give alpha 0.4.
        assertEquals(0.4f, clip.getAlpha(), 0.001f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveHandsTheCroppedCaptureToTheEditScreen() {
        activity.findViewById(R.id.save).performClick();
        Bitmap saved = Glob.makeup_edit;
        // The 2:1 photo is fitted to the frame's width; the transparent rest of the frame is cut off.
        assertEquals(frame.getWidth(), saved.getWidth());
        // The 40x20 photo fitted to a frame W px wide is W/2 high: a 320 px frame gives 160. The
        // delta of 1 allows for rounding.
        assertEquals(frame.getWidth() / 2, saved.getHeight(), 1);
        // A red centre pixel shows the cut kept the photo and dropped only the transparent margin.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Makeup_Edit_Activity.class.getName(), next.getComponent().getClassName());
        Makeup_Edit_Activity edit = Robolectric.buildActivity(Makeup_Edit_Activity.class, next).setup().get();
        ImageView shown = edit.findViewById(R.id.display_image);
        // The edit screen must show the very bitmap saved in Glob.makeup_edit, not a copy.
        assertSame(saved, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
