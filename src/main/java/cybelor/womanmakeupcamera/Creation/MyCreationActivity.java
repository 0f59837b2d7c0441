package cybelor.womanmakeupcamera.Creation;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cybelor.womanmakeupcamera.Makeup.ShareNewActivity;
import cybelor.womanmakeupcamera.R;
import cybelor.womanmakeupcamera.Subfile.Glob;

import java.io.File;

/**
 * My Creations: a grid of the images saved in external storage/Glob.Edit_Folder_name. A tap opens
 * the chosen image on the share screen.
 */
public class MyCreationActivity extends AppCompatActivity {

    File[] files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        files = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name).listFiles();
        // listFiles gives null while nothing has been saved yet and the folder does not exist.
        if (files == null) {
            files = new File[0];
        }

        GridView gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new CreationAdapter());
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ShareNewActivity reads both: the path for the shares, the bitmap for its preview.
                Glob.shareuri = files[position].getAbsolutePath();
                Glob.finalBitmap = BitmapFactory.decodeFile(Glob.shareuri);
                startActivity(new Intent(MyCreationActivity.this, ShareNewActivity.class));
            }
        });
    }

    /** One thumbnail per saved image, decoded at a quarter of its size. */
    class CreationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.length;
        }

        @Override
        public Object getItem(int position) {
            return files[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(MyCreationActivity.this);
                imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(files[position].getAbsolutePath(), options));
            return imageView;
        }
    }
}
