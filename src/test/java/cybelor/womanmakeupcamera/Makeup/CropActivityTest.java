/*
 * Drives photos from the home tiles and the camera screen into CropActivity and on to the next
 * editor, checking the bitmap handed over in Glob's static fields. pickAndCrop answers the gallery
 * pick with a content Uri whose decoded size is hinted as 200x100, then builds the crop screen
 * from the intent Home_Activity starts. Request code 100 comes with the makeup tile and 200 with
 * the editor tile. The two routes fill different fields, makeup_bmap and makeup_edit_bmap, and
 * open different screens. The camera route passes a captured bitmap object through Act_Camera
 * instead of a Uri.
 */
package cybelor.womanmakeupcamera.Makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;

import cybelor.womanmakeupcamera.Camera.Act_Camera;
import cybelor.womanmakeupcamera.Home.Home_Activity;
import cybelor.womanmakeupcamera.MakrupEditor.Makeup_EditSub_Activity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    /** Clicks the Home tile, answers the gallery pick with a 200x100 photo, returns the crop screen. */
    private CropActivity pickAndCrop(int tile, int requestCode) {
        // Robolectric's MediaStore.Images.Media.getBitmap makes a bitmap of the size hinted for the Uri.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The hint must be registered before anything decodes the Uri; without it the decoded size
        // would not be the 200x100 the tests assert.
        ShadowBitmapFactory.provideWidthAndHeightHints(photo, 200, 100);
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(tile).performClick();
        // The pick must be started for a result and its request code tells which tile made it;
        // receiveResult then hands RESULT_OK with the Uri to Home's onActivityResult.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(requestCode, pick.requestCode);
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // Home answers the result with a plain start of CropActivity, which is why it shows up in
        // getNextStartedActivity and not in the for-result queue.
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        return Robolectric.buildActivity(CropActivity.class, crop).setup().get();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A single pointer with equal down and event times; x and y are in the target view's own
        // coordinates, as dispatchTouchEvent expects.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void makeupTilePhotoIsCroppedToTheDraggedFrame() {
        CropActivity crop = pickAndCrop(R.id.beauty_makeup_btn, 100);
        assertEquals(200, Glob.makeup_bmap.getWidth());
        View frame = crop.findViewById(R.id.crop_view);
        // Drag the top-left corner from the photo's corner to the frame's centre.
        touch(frame, MotionEvent.ACTION_DOWN, 0, 0);
        // The crop frame maps back to the bitmap in proportion: moving the top-left corner from
        // (0,0) to the frame's centre keeps the lower-right quarter, 100 of 200 wide and 50 of 100
        // high.
        touch(frame, MotionEvent.ACTION_MOVE, frame.getWidth() / 2f, frame.getHeight() / 2f);
        touch(frame, MotionEvent.ACTION_UP, frame.getWidth() / 2f, frame.getHeight() / 2f);
        crop.findViewById(R.id.done).performClick();
        assertEquals(100, Glob.makeup_bmap.getWidth());
        assertEquals(50, Glob.makeup_bmap.getHeight());
        assertEquals(MakeupBeauty_Activity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void editorTilePhotoIsKeptWholeAndOpensTheEditor() {
        CropActivity crop = pickAndCrop(R.id.beauty_editor, 200);
        // With no drag the frame still spans the whole photo, so done passes on the full 200x100
        // bitmap.
        crop.findViewById(R.id.done).performClick();
        assertEquals(200, Glob.makeup_edit_bmap.getWidth());
        assertEquals(100, Glob.makeup_edit_bmap.getHeight());
        assertEquals(Makeup_EditSub_Activity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraPhotoGoesThroughCropToMakeup() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.beauty_camera).performClick();
        // The tile stores 2 in Glob.FirstPos at click time, before any camera result exists.
        assertEquals(2, Glob.FirstPos);
        Act_Camera camera = Robolectric.buildActivity(Act_Camera.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Act_Camera asks for the system capture as soon as it is set up, so its for-result intent
        // is already queued.
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        // The capture result carries the bitmap in the "data" extra; Act_Camera must store that
        // very object in Glob.makeup_bmap, not a copy, and finish itself.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertSame(photo, Glob.makeup_bmap);
        assertTrue(camera.isFinishing());
        // The crop intent is read from the camera's shadow, since Act_Camera, not Home, starts
        // CropActivity.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, shadowOf(camera).getNextStartedActivity()).setup().get();
        crop.findViewById(R.id.done).performClick();
        // With no drag the 160 px wide capture passes through at full width.
        assertEquals(160, Glob.makeup_bmap.getWidth());
        assertEquals(MakeupBeauty_Activity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickOrCaptureOpensNothing() {
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        home.findViewById(R.id.beauty_makeup_btn).performClick();
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // startActivityForResult is recorded in the plain started queue too, so the pick itself is
        // the only intent there. After RESULT_CANCELED with null data the queue is empty, so the
        // crop screen was never started.
        assertEquals(Intent.ACTION_PICK, shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());

        Act_Camera camera = Robolectric.buildActivity(Act_Camera.class).setup().get();
        // Built without an intent, Act_Camera still asks for a capture on setup; a cancelled
        // capture must finish it without starting anything.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(camera).getNextStartedActivity().getAction());
        assertNull(shadowOf(camera).getNextStartedActivity());
        assertTrue(camera.isFinishing());
    }
}
