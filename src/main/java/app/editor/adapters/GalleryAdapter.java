/*
 * Lists saved images from a list of file paths, showing a thumbnail with share and delete buttons
 * on each row. Rows are reused through a tagged holder, and both button listeners are set again on
 * every bind because a reused row may now stand for a different position. Sharing goes through a
 * FileProvider content URI. Deleting goes through DeleteClickListener and DeleteConfirmListener,
 * which change this adapter's paths list and activity-backed UI directly.
 */
package app.editor.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;

public class GalleryAdapter extends BaseAdapter {
    Activity activity;
    ArrayList<String> paths = new ArrayList<>();

    @SuppressLint({"WrongConstant"})
    public GalleryAdapter(Activity activity, ArrayList<String> arrayList) {
        this.activity = activity;
        // The caller's list is stored as given, replacing the initial empty list. Deletions made
        // by DeleteConfirmListener therefore change the caller's list as well.
        this.paths = arrayList;
        LayoutInflater from = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray(this.paths.size());
    }

    public int getCount() {
        return this.paths.size();
    }

    /**
     * Returns the position itself boxed as an Integer, not the path at that position.
     */
    public Object getItem(int i) {
        return Integer.valueOf(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(final int position, View view, ViewGroup viewGroup) {
        GalleryViewHolder galleryViewHolder;
        if (view == null) {
            view = LayoutInflater.from(this.activity).inflate(R.layout.list_gallary, viewGroup, false);
            GalleryViewHolder galleryViewHolder2 = new GalleryViewHolder();
            galleryViewHolder2.iconView = (ImageView) view.findViewById(R.id.imgIcon);
            galleryViewHolder2.deleteButton = (ImageView) view.findViewById(R.id.imgDelete);
            galleryViewHolder2.shareButton = (ImageView) view.findViewById(R.id.imgShare);
            view.setTag(galleryViewHolder2);
            galleryViewHolder = galleryViewHolder2;
        } else {
            galleryViewHolder = (GalleryViewHolder) view.getTag();
        }
        // position is the index bound now, so the share handler always sends the file currently
        // shown in this row.
        galleryViewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    File file = new File(GalleryAdapter.this.paths.get(position));
                    // The authority is the app's package name plus a fixed suffix. It must match a
                    // provider declared for the app, and the file must lie under that provider's
                    // configured paths. Otherwise getUriForFile throws, the catch below swallows
                    // it, and nothing is shared.
                    Uri uri = FileProvider.getUriForFile(GalleryAdapter.this.activity, GalleryAdapter.this.activity.getApplicationContext().getPackageName() + ".vellalix.naturephotoframe.photoeditorapp.provider", file);
                    if (uri != null) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/*");
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        intent.putExtra("android.intent.extra.TEXT", "It is amazing app " + AppConfig.appName + ". It is easy to edit your photo. You should try this app. click the below link to download this app and share to your friends... https://play.google.com/store/apps/details?id=" + GalleryAdapter.this.activity.getApplicationContext().getPackageName());
                        // Lets whichever app the user picks in the chooser read the content URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        GalleryAdapter.this.activity.startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                } catch (Exception unused) {
                }
            }
        });
        // A new listener is attached each time so the delete targets the index this row shows now.
        galleryViewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
        // Glide loads the image file asynchronously into the thumbnail view.
        Glide.with(this.activity).load(this.paths.get(position)).into(galleryViewHolder.iconView);
        System.gc();
        return view;
    }

    static class GalleryViewHolder {
        ImageView deleteButton;
        ImageView iconView;
        ImageView shareButton;

        GalleryViewHolder() {
        }
    }
}
