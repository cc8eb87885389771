/*
 * Static bitmap slots and selection indices shared across screens, plus a dp-to-pixel helper.
 */
package vellalix.naturephotoframe.photoeditorapp.utils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapHolder {
    public static Bitmap currentBitmap;
    public static Bitmap croppedBitmap;
    public static int colorPosition;
    public static int patternPosition;
    public static int overlayPosition;

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 10 dp at density
        // 2.625 gives 26.25 + 0.5, which becomes 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
