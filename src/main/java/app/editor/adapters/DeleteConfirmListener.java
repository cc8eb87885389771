/*
 * Carries out a confirmed delete. It removes the image file from disk, drops its path from the
 * shared GalleryAdapter list, refreshes the list, and shows a toast once the list is empty.
 */
package app.editor.adapters;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The position was captured when the row was bound, so it must still be a valid index into
        // paths at this point.
        File file = new File(this.clickListener.adapter.paths.get(this.clickListener.position));
        if (file.exists()) {
            file.delete();
        }
        // The entry is removed even if the file was missing or the delete call failed.
        // notifyDataSetChanged makes getView run again, which rebinds the remaining rows'
        // listeners with their shifted positions.
        this.clickListener.adapter.paths.remove(this.clickListener.position);
        this.clickListener.adapter.notifyDataSetChanged();
        if (this.clickListener.adapter.paths.size() == 0) {
            Toast.makeText(this.clickListener.adapter.activity, "No Image Found..", Toast.LENGTH_LONG).show();
        }
    }
}
