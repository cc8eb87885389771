/*
 * Fixed array of drawable resource ids for six stickers; an index into it picks one.
 */
package vellalix.naturephotoframe.photoeditorapp.utils;

import vellalix.naturephotoframe.photoeditorapp.R;

public class StickerImages {
    public static int[] stickerIds = {
            R.drawable.sticker1,
            R.drawable.sticker2,
            R.drawable.sticker3,
            R.drawable.sticker4,
            R.drawable.sticker5,
            R.drawable.sticker6};
}
