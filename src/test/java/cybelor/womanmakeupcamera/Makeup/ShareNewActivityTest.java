/*
 * Tests the share screen that opens after a save. setUp writes a 40x30 JPEG into the editor's
 * folder and points Glob.shareuri and Glob.finalBitmap at it. It then builds ShareNewActivity,
 * clears FileProvider's static root cache and turns on activity checking. Tests click the preview,
 * share and home buttons and read back the started intents, the dialog and the toasts. Both send
 * routes are expected to carry a content Uri from the app's provider authority rather than the
 * file path.
 */
package cybelor.womanmakeupcamera.Makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cybelor.womanmakeupcamera.Creation.MyCreationActivity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShareNewActivityTest {

    private ShareNewActivity activity;

    /** Saves a JPEG as the editor does and opens the share screen on it. */
    @Before
    public void setUp() throws Exception {
        // mkdirs is needed because each test gets a fresh external storage dir; the name follows
        // the editor's digits_underscore_digits.jpeg pattern.
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        dir.mkdirs();
        File file = new File(dir, "20240101_120000.jpeg");
        // This one object is both what the preview must show and what is compressed into the file.
        Glob.finalBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Glob.finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The absolute path is both the label under the preview and the file the provider turns
        // into a content Uri.
        Glob.shareuri = file.getAbsolutePath();
        // Activity checking is switched on only after the build, so it applies to the starts made
        // by each test's clicks, not to setup.
        activity = Robolectric.buildActivity(ShareNewActivity.class).setup().get();
        // FileProvider caches its roots statically, but each test gets another external storage dir.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // A send that no activity answers then throws ActivityNotFoundException, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void showsPreviewAndPathAndTapOpensFullImage() {
        ImageView finalimg = activity.findViewById(R.id.finalimg);
        // The preview must show the very bitmap in Glob.finalBitmap, and the label must show the
        // Glob.shareuri string exactly.
        assertSame(Glob.finalBitmap, ((BitmapDrawable) finalimg.getDrawable()).getBitmap());
        assertEquals(Glob.shareuri, ((TextView) activity.findViewById(R.id.tvFinalImagePath)).getText().toString());

        // The tap opens a dialog whose iv_image must show the same 40 px wide image.
        finalimg.performClick();
        ImageView full = ShadowDialog.getLatestDialog().findViewById(R.id.iv_image);
        assertEquals(40, full.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void whatsAppGetsTheProviderUriWhenInstalled() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(whatsapp);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(whatsapp, filter);

        activity.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // The send is limited by package rather than by an explicit component; it must carry the
        // provider Uri, and no toast may appear on success.
        assertEquals("com.whatsapp", sent.getPackage());
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("cybelor.womanmakeupcamera.provider", stream.getAuthority());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void whatsAppMissingShowsToast() {
        // With nothing registered for the package, the screen must start nothing and show the
        // toast instead.
        activity.findViewById(R.id.iv_whatsapp).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensTheChooserOnTheSend() {
        // The system's chooser always exists on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The real send is nested in the chooser's EXTRA_INTENT and must carry the provider Uri as
        // well.
        activity.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("cybelor.womanmakeupcamera.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void homeOpensMyCreations() {
        activity.findViewById(R.id.Iv_home).performClick();
        Intent it = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), it.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the editor screens below are
        // dropped and My Creations begins a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, it.getFlags());
    }
}
