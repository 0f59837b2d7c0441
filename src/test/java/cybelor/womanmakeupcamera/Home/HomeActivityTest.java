/*
 * Robolectric tests of the home screen: each test builds Home_Activity and checks the start and
 * back route, the banner pager, and the My Creation tile. No started activity is ever launched.
 * Each one is read back from the shadow's queue of started intents and compared by component class
 * name, so a test sees only what the activity asked for.
 */
package cybelor.womanmakeupcamera.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cybelor.womanmakeupcamera.Actvity.Start_Activity;
import cybelor.womanmakeupcamera.Creation.MyCreationActivity;
import cybelor.womanmakeupcamera.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Follows the real route: the intent captured from the start button is fed to buildActivity,
     * so Home_Activity gets the same intent it would on a device.
     */
    @Test
    public void startButtonOpensHomeAndBackReturnsToStart() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());

        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class, home).setup().get();
        activity.onBackPressed();
        // Back is checked both ways, a restart of Start_Activity and isFinishing, so a back that
        // only finishes or only starts an activity fails.
        assertEquals(Start_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagerShowsTheFourBanners() {
        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.ultra_viewpager);
        assertTrue(pager.getAdapter() instanceof UltraPagerAdapter);
        assertEquals(4, pager.getAdapter().getCount());
        int[] banners = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3, R.drawable.banner4};
        // instantiateItem is called straight on a detached FrameLayout rather than through the
        // pager, so all four pages are built no matter which ones the pager keeps alive.
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 4; i++) {
            ViewGroup page = (ViewGroup) pager.getAdapter().instantiateItem(container, i);
            ImageView banner = page.findViewById(R.id.pager_textview);
            // getCreatedFromResId reports which drawable resource the image was loaded from, so
            // page i must show banners[i], in order.
            assertEquals(banners[i], shadowOf(banner.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void adStandInShowsNoAdAndRunsTheInterstitialCallbackAtOnce() {
        Home_Activity activity = Robolectric.buildActivity(Home_Activity.class).setup().get();
        // No child in native_container means setup added no view there; the tile click must then
        // start MyCreationActivity with no screen in between.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_container)).getChildCount());
        activity.findViewById(R.id.linMyCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
