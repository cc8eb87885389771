/*
 * Static fields shared across screens. This class only holds the values; other code sets and reads
 * them.
 */
package vellalix.naturephotoframe.photoeditorapp.utils;

import android.graphics.Bitmap;
import android.net.Uri;

public class AppState {
    public static int selectedColorIndex;
    public static String[] fontPaths;
    public static Uri imageUri;
    public static Bitmap selectedBitmap;
    public static Bitmap sourceBitmap;
    public static int imageHeight;
    public static boolean pendingEdit;
    public static boolean pendingCrop;
    public static boolean useCroppedBitmap;
}
