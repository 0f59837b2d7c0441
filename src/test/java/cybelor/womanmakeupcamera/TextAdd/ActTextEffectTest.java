/*
 * Robolectric tests drive the add-text round trip: a photo is placed in Glob.makeup_edit_bmap, the
 * editor opens, its text button requests a result with code 200, and the text screen is built from
 * that captured intent. Each test finishes the text screen and feeds its result code and intent
 * back to the editor, counting the views main_frm gains. The editor and request fields carry state
 * from openTextScreen to returnResultToEditor, so openTextScreen must run first.
 */
package cybelor.womanmakeupcamera.TextAdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cybelor.womanmakeupcamera.MakrupEditor.Makeup_EditSub_Activity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;
import cybelor.womanmakeupcamera.Touch.StickerView;

@RunWith(RobolectricTestRunner.class)
public class ActTextEffectTest {

    private Makeup_EditSub_Activity editor;
    private ShadowActivity.IntentForResult request;

    /** Opens the editor on a photo, clicks text_btn and starts the text screen it asked for. */
    private Act_TextEffect openTextScreen() {
        // Assigned before the editor is built, so the editor opens on this 300x200 photo.
        Glob.makeup_edit_bmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        editor = Robolectric.buildActivity(Makeup_EditSub_Activity.class).setup().get();
        editor.findViewById(R.id.text_btn).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        return Robolectric.buildActivity(Act_TextEffect.class, request.intent).setup().get();
    }

    /**
     * Returns how many views main_frm gained from the text screen's result: 0 when nothing was
     * added, 1 for one sticker.
     */
    private int returnResultToEditor(Act_TextEffect text) {
        FrameLayout frame = editor.findViewById(R.id.main_frm);
        int before = frame.getChildCount();
        // The captured request intent is passed back so the editor can match the result to its
        // request.
        shadowOf(editor).receiveResult(request.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        return frame.getChildCount() - before;
    }

    /**
     * Native graphics mode makes the bitmap hold real drawn pixels, which the alpha scan below
     * depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedTextComesBackAsAStickerOnTheEditor() {
        Act_TextEffect text = openTextScreen();
        ((EditText) text.findViewById(R.id.text_edit)).setText("Hello");
        text.findViewById(R.id.done).performClick();
        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // A static field, read after done is clicked.
        Bitmap b = Act_TextEffect.finalBitmapText;
        // The text is painted, and no glyph touches the bitmap's edge, which stays transparent.
        int ink = 0, edge = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) {
                int a = Color.alpha(b.getPixel(x, y));
                // OR-ing alphas keeps any nonzero one, e.g. 0 then 128 gives 128, so edge stays 0
                // only if every border pixel is fully transparent.
                if (x == 0 || y == 0 || x == b.getWidth() - 1 || y == b.getHeight() - 1) edge |= a; else ink |= a;
            }
        assertEquals(0, edge);
        assertTrue(ink > 0);
        assertEquals(1, returnResultToEditor(text));
        FrameLayout frame = editor.findViewById(R.id.main_frm);
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof StickerView);
    }

    @Test
    public void emptyTextIsRefusedAndBackAddsNothing() {
        Act_TextEffect text = openTextScreen();
        text.findViewById(R.id.done).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        text.onBackPressed();
        assertTrue(text.isFinishing());
        // Back without text sets no OK result, so the editor adds no view.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertEquals(0, returnResultToEditor(text));
    }
}
