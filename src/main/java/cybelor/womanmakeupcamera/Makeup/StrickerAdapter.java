/*
 * Adapter for a category strip whose data is a list of asset paths. Each getView opens the asset
 * at that position, decodes it and shows it in a new ImageView. No bitmap is cached, so each call
 * decodes the asset again.
 */
package cybelor.womanmakeupcamera.Makeup;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Items of a category strip on the makeup screen: one image a "folder/file" asset path.
 */
public class StrickerAdapter extends BaseAdapter {
    private final ArrayList<String> paths;
    private final Context context;

    public StrickerAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
    }

    public int getCount() {
        return paths.size();
    }

    public Object getItem(int position) {
        return paths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new ImageView is made every time.
        ImageView image = new ImageView(context);
        // try-with-resources closes the asset stream once decoding is done.
        try (InputStream in = context.getAssets().open(paths.get(position))) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // If an asset path cannot be opened, the ImageView stays empty instead of crashing the
            // strip.
            e.printStackTrace();
        }
        return image;
    }
}
