/*
 * Tests the two editing screens, Makeup_Edit_Activity and Makeup_EditSub_Activity, which share
 * layout ids and the same save route. Effects are checked by reading the ColorMatrix out of each
 * thumbnail and out of the photo. Stickers are driven with raw touches on main_frm. A save is
 * checked through the file on external storage, Glob.shareuri, Glob.finalBitmap, the media-scan
 * broadcast and the ShareNewActivity start. The static helpers take any Activity, so both editor
 * screens go through the same assertions.
 */
package cybelor.womanmakeupcamera.Makeup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cybelor.womanmakeupcamera.MakrupEditor.Makeup_EditSub_Activity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;
import cybelor.womanmakeupcamera.Touch.StickerView;

@RunWith(RobolectricTestRunner.class)
public class MakeupEditActivityTest {
    /**
     * The nineteen effect thumbnail ids, walked in this order.
     */
    static final int[] EFFECTS = {R.id.ef1, R.id.ef2, R.id.ef4, R.id.ef5, R.id.ef6, R.id.ef7, R.id.ef9, R.id.ef10,
            R.id.ef11, R.id.ef12, R.id.ef14, R.id.ef15, R.id.ef16, R.id.ef17, R.id.ef18, R.id.ef19, R.id.ef20, R.id.ef21, R.id.ef22};

    /**
     * A flat opaque colour, unlike the transparent bitmaps of the failure test, so a capture of it
     * is not rejected.
     */
    static Bitmap photo() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 60));
        return photo;
    }

    /**
     * Fails the test with a ClassCastException if the view's filter is not a
     * ColorMatrixColorFilter, and with a NullPointerException if there is none; getArray gives the
     * 20 floats of the 4x5 matrix.
     */
    static float[] matrixOf(ImageView view) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    @Test
    public void effectsPreviewOnThumbnailsApplyToPhotoAndNoneResets() {
        Makeup_Edit_Activity activity = Robolectric.buildActivity(Makeup_Edit_Activity.class).setup().get();
        ImageView photo = activity.findViewById(R.id.display_image);
        // The thumbnails carry their filters as soon as the effect panel opens, since every one is
        // read before it is clicked.
        activity.findViewById(R.id.effect).performClick();
        List<float[]> seen = new ArrayList<>();
        for (int id : EFFECTS) {
            ImageView thumb = activity.findViewById(id);
            float[] m = matrixOf(thumb);
            // Each thumbnail's matrix must differ from all earlier ones. Clicking it must put
            // exactly that matrix on the photo, with zero tolerance.
            for (float[] other : seen) assertFalse(Arrays.equals(m, other));
            seen.add(m);
            thumb.performClick();
            assertArrayEquals(m, matrixOf(photo), 0f);
        }
        activity.findViewById(R.id.none).performClick();
        // None removes the filter entirely rather than setting an identity matrix.
        assertNull(photo.getColorFilter());
    }

    @Test
    public void flipsToggleAroundYAndX() {
        Makeup_Edit_Activity activity = Robolectric.buildActivity(Makeup_Edit_Activity.class).setup().get();
        ImageView photo = activity.findViewById(R.id.display_image);
        activity.findViewById(R.id.image_flip).performClick();
        activity.findViewById(R.id.image_flip2).performClick();
        assertEquals(180f, photo.getRotationY(), 0f);
        assertEquals(180f, photo.getRotationX(), 0f);
        activity.findViewById(R.id.image_flip).performClick();
        activity.findViewById(R.id.image_flip2).performClick();
        // The second press may leave 0 or 360 degrees; the modulo accepts either, so only the
        // visible state is pinned.
        assertEquals(0f, photo.getRotationY() % 360, 0f);
        assertEquals(0f, photo.getRotationX() % 360, 0f);
    }

    static void touch(FrameLayout frame, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        frame.dispatchTouchEvent(e);
        // The event is recycled once the frame has handled it, so the frame must not keep a
        // reference to it.
        e.recycle();
    }

    static void tap(FrameLayout frame, float x, float y) {
        touch(frame, MotionEvent.ACTION_DOWN, x, y);
        touch(frame, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void stickersFromTheStripMoveSelectOneAtATimeAndDelete() {
        Makeup_Edit_Activity activity = Robolectric.buildActivity(Makeup_Edit_Activity.class).setup().get();
        FrameLayout frame = activity.findViewById(R.id.main_frm);
        activity.findViewById(R.id.sticker_btn).performClick();
        AdapterView<?> strip = activity.findViewById(R.id.stickerlist);
        assertEquals(28, strip.getAdapter().getCount());
        // The item view is passed as null, so the click handler must not use its view argument.
        strip.performItemClick(null, 0, 0);
        StickerView first = activity.mCurrentView;
        strip.performItemClick(null, 5, 5);
        StickerView second = activity.mCurrentView;
        // One child sits in the frame before any pick, plus the two stickers, giving three.
        assertEquals(3, frame.getChildCount());
        // Idling lets the stickers be laid out before their positions are touched.
        ShadowLooper.idleMainLooper();
        // The 64 px stickers lie in the middle of the frame; drag the second one 100 px away.
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
        // Both stickers are centred at (cx, cy) with the second on top, so this drag moves the
        // second to (cx+100, cy+100); the tap at the centre then reaches only the first and makes
        // it current.
        touch(frame, MotionEvent.ACTION_DOWN, cx, cy);
        touch(frame, MotionEvent.ACTION_MOVE, cx + 100, cy + 100);
        touch(frame, MotionEvent.ACTION_UP, cx + 100, cy + 100);
        tap(frame, cx, cy);
        assertSame(first, activity.mCurrentView);
        // The first one is in edit now: its top-left corner deletes it.
        tap(frame, cx - 31, cy - 31);
        assertEquals(-1, frame.indexOfChild(first));
        // The second one is out of edit: its corner selects it instead of deleting it.
        tap(frame, cx + 69, cy + 69);
        assertSame(second, activity.mCurrentView);
        assertEquals(2, frame.getChildCount());
        // The first tap only selected it; this tap hits the corner again with the sticker now in
        // edit and deletes it, leaving one child.
        tap(frame, cx + 69, cy + 69);
        assertEquals(1, frame.getChildCount());
    }

    /** Saves through the save button and checks the file, Glob.shareuri, the media scan and the share screen. */
    static void assertSaveWritesJpegAndOpensShare(Activity activity) throws Exception {
        // Idling first lets layout run, so the frame has a size to capture.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.save).performClick();
        File file = new File(Glob.shareuri);
        // The file must sit directly in Glob.Edit_Folder_name under external storage, named by
        // eight digits, an underscore, six digits and .jpeg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name), file.getParentFile());
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        try (FileInputStream in = new FileInputStream(file)) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the content is JPEG and not only
            // named so.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertNotNull(Glob.finalBitmap);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertEquals(ShareNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveShowsMakeupEditAndWritesIt() throws Exception {
        // Each editor reads its own Glob field: Makeup_Edit_Activity shows makeup_edit and
        // Makeup_EditSub_Activity shows makeup_edit_bmap, in both cases the same object.
        Glob.makeup_edit = photo();
        Makeup_Edit_Activity activity = Robolectric.buildActivity(Makeup_Edit_Activity.class).setup().get();
        assertSame(Glob.makeup_edit, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.display_image)).getDrawable()).getBitmap());
        assertSaveWritesJpegAndOpensShare(activity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editSubShowsEditorPhotoAndWritesIt() throws Exception {
        Glob.makeup_edit_bmap = photo();
        Makeup_EditSub_Activity activity = Robolectric.buildActivity(Makeup_EditSub_Activity.class).setup().get();
        assertSame(Glob.makeup_edit_bmap, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.display_image)).getDrawable()).getBitmap());
        assertSaveWritesJpegAndOpensShare(activity);
    }

    /** A fully transparent frame captures as null: no file is left, a toast tells, no share screen opens. */
    static void assertTransparentSaveFails(Activity activity) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.save).performClick();
        assertFalse(new File(Glob.shareuri).exists());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveOfATransparentFrameOpensNoShareScreenOnEitherEditor() {
        // A new ARGB_8888 bitmap has only transparent pixels, so the frame captures as nothing
        // visible; each editor gets its own field set before it is built.
        Glob.makeup_edit = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        assertTransparentSaveFails(Robolectric.buildActivity(Makeup_Edit_Activity.class).setup().get());
        Glob.makeup_edit_bmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        assertTransparentSaveFails(Robolectric.buildActivity(Makeup_EditSub_Activity.class).setup().get());
    }
}
