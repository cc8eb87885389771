/*
 * Width in pixels of the whole display, read from system resources without needing any window or
 * context.
 */
package vellalix.naturephotoframe.photoeditorapp.utils;

import android.content.res.Resources;

public class ScreenMetrics {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
