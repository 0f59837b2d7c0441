/*
 * Robolectric tests for MyCreationActivity. The first test saves two JPEGs of different widths
 * into the folder the activity lists, then checks the grid count and a thumbnail. It then taps an
 * item and follows the resulting intent into ShareNewActivity. The second test expects an empty
 * grid when the folder holds no files.
 */
package cybelor.womanmakeupcamera.Creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cybelor.womanmakeupcamera.Makeup.ShareNewActivity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    /**
     * Every image is 40 px high; only the width differs, so a decoded width tells which file it
     * came from.
     */
    private static void save(File dir, String name, int width) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    @Test
    public void listsSavedImagesAndTapOpensThatOneOnTheShareScreen() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        dir.mkdirs();
        save(dir, "20240101_120000.jpeg", 80);
        save(dir, "20240101_120001.jpeg", 120);

        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getAdapter().getView(0, null, grid)).getDrawable());

        // Calls the item click listener for position 1 directly, without a real view.
        grid.performItemClick(null, 1, 1);
        File tapped = new File(Glob.shareuri);
        assertEquals(dir, tapped.getParentFile());
        // The wider image is 120 px wide: the bitmap handed on is the tapped file's.
        assertEquals(tapped.getName().endsWith("1.jpeg") ? 120 : 80, Glob.finalBitmap.getWidth());
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareNewActivity.class.getName(), share.getComponent().getClassName());

        // The share screen is started with the captured intent and reads the path that the tap
        // stored in Glob.shareuri.
        ShareNewActivity shareActivity = Robolectric.buildActivity(ShareNewActivity.class, share).setup().get();
        assertEquals(tapped.getAbsolutePath(), ((TextView) shareActivity.findViewById(R.id.tvFinalImagePath)).getText().toString());
    }

    @Test
    public void noSavedImageGivesAnEmptyGrid() {
        // Saves nothing first, so the grid shows zero items as long as the folder holds no files
        // when this test runs.
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(0, ((GridView) activity.findViewById(R.id.gridview)).getAdapter().getCount());
    }
}
