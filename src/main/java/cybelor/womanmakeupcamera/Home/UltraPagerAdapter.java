/*
 * Supplies the home screen's ViewPager with four fixed banner pages. Each page is inflated from
 * layout_child, its image chosen by position, then attached to the container. The inflated view
 * itself is returned as the page key, so isViewFromObject is an identity check and destroyItem
 * removes that same view.
 */
package cybelor.womanmakeupcamera.Home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import cybelor.womanmakeupcamera.R;

public class UltraPagerAdapter extends PagerAdapter {
    private boolean isMultiScr;


    public UltraPagerAdapter(boolean isMultiScr) {
        this.isMultiScr = isMultiScr;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {

        // Inflated with a null parent so the view is not yet attached; addView below attaches it.
        LinearLayout v = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.layout_child, null);
        ImageView imageView = v.findViewById(R.id.pager_textview);

        // Positions 0 to 3 map to banner1 to banner4; getCount returning 4 keeps every position
        // inside these cases.
        switch (position) {
            case 0:
                imageView.setImageResource(R.drawable.banner1);
                break;
            case 1:
                imageView.setImageResource(R.drawable.banner2);
                break;
            case 2:
                imageView.setImageResource(R.drawable.banner3);
                break;
            case 3:
                imageView.setImageResource(R.drawable.banner4);
                break;
        }


        container.addView(v);
        return v;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView from instantiateItem for a page the pager has dropped.
        container.removeView((LinearLayout)object);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
