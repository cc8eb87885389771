/*
 * Interface with one method, clearEditing, that takes no arguments and returns nothing.
 */
package vellalix.naturephotoframe.photoeditorapp.textsticker;

public interface StickerBase {
    void clearEditing();
}
