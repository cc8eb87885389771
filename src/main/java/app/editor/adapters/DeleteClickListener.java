/*
 * Handles a tap on a gallery row's delete button by asking for confirmation in a dialog that
 * cannot be dismissed by tapping outside it. "Yes" hands off to DeleteConfirmListener, which reads
 * this listener's adapter and position fields. "No" closes the dialog.
 */
package app.editor.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final GalleryAdapter adapter;
    final int position;

    DeleteClickListener(GalleryAdapter galleryAdapter, int i) {
        this.adapter = galleryAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        // The adapter's activity serves as the dialog's context.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
        builder.setTitle("Delete");
        builder.setMessage("Do You Want to Delete ?").setCancelable(false).setPositiveButton("Yes", new DeleteConfirmListener(this)).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }
}
