package cybelor.womanmakeupcamera.Subfile;

import android.graphics.Bitmap;

/**
 * Values the screens hand to each other: the picked photos, the edited result and the saved file.
 */
public class Glob {
    /** The tile that started the flow: 0 makeup, 1 editor, 2 camera. */
    public static int FirstPos = 0;
    public static Bitmap makeup_bmap;
    public static Bitmap makeup_edit_bmap;
    public static Bitmap makeup_edit;
    public static Bitmap finalBitmap;
    /** Path of the last saved or chosen image. */
    public static String shareuri;
    /** Folder in external storage that holds the saved images. */
    public static String Edit_Folder_name = "Woman Makeup Camera";
    public static String app_name = "Woman Makeup Camera";
    public static String app_link = "https://play.google.com/store/apps/details?id=cybelor.womanmakeupcamera";
}
