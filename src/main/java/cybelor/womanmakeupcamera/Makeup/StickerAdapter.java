/*
 * Adapter for a strip of stickers whose data is a list of drawable resource ids. getView sizes
 * each cell to a fixed 56 dp square and loads the id found at that position. Changing the list
 * passed to the constructor changes what the strip shows.
 */
package cybelor.womanmakeupcamera.Makeup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The editors' sticker strip: one ImageView per drawable id; the item position indexes the same list.
 */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    public int getCount() {
        return stickers.size();
    }

    public Object getItem(int position) {
        return stickers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ImageView; otherwise a new one is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 56 dp in pixels: on a screen with density 2 this is 112.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Set on every call, because a recycled view still shows its previous item.
        imageView.setImageResource(stickers.get(position));
        return imageView;
    }
}
