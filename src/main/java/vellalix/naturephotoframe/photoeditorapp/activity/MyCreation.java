/*
 * Shows the images found in the app's folder as a grid, newest path first, or a "no image" text
 * when there are none. loadImages refills the shared static AppConfig.imagePaths list, which the
 * adapter and the click handler both index. Tapping an item opens it full screen in a dialog
 * through a FileProvider content URI.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.editor.adapters.GalleryAdapter;

import java.io.File;
import java.util.Collections;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;

public class MyCreation extends AppCompatActivity {
    private GridView gridView;
    GalleryAdapter adapter;
    private ImageView backButton;
    private TextView noImageText;

    /**
     * Creates the app folder first, so that the scan in loadImages has a directory to read even on
     * first use.
     */
    private void initStorage() {
        AppConfig.createFolder(AppConfig.folderName);
    }

    /**
     * Clears the shared list before scanning, so paths from an earlier visit are not listed twice.
     */
    private void loadImages() {
        AppConfig.imagePaths.clear();
        File file = new File("/mnt/sdcard/" + AppConfig.folderName + "/");

        AppConfig.collectImages(file);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_creation);
        initStorage();
        noImageText = findViewById(R.id.txtNoImageFound);
        gridView = findViewById(R.id.gridview);
        loadImages();

        // When the list is empty, only the text is shown; the adapter below is still attached to
        // the hidden grid.
        if (AppConfig.imagePaths.size() <= 0) {
            noImageText.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            noImageText.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        // Sorting then reversing gives descending string order of the full paths, not an order by
        // file date.
        Collections.sort(AppConfig.imagePaths);
        Collections.reverse(AppConfig.imagePaths);
        adapter = new GalleryAdapter(MyCreation.this, AppConfig.imagePaths);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The position indexes the same sorted list the adapter was built from, so the
                // tapped cell and the opened file match.
                File file = new File(AppConfig.imagePaths.get(position));
                // FileProvider throws IllegalArgumentException unless this authority string
                // matches a provider declared by the app with a path covering the file.
                Uri imageUri = FileProvider.getUriForFile(MyCreation.this, MyCreation.this.getApplicationContext().getPackageName() + ".vellalix.naturephotoframe.photoeditorapp.provider", file);
                Dialog dialog = new Dialog(MyCreation.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                MyCreation.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                double screenHeight = (double) displayMetrics.heightPixels;
                double screenWidth = (double) displayMetrics.widthPixels;

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.layout_fullscreen_image);
                // Sizes the dialog window to the full display, so the image fills the screen.
                dialog.getWindow().setLayout((int) (screenWidth * 1.0d), (int) (screenHeight * 1.0d));
                // A tap outside the content closes the dialog; back also closes it.
                dialog.setCanceledOnTouchOutside(true);

                ((ImageView) dialog.findViewById(R.id.imgDisplay)).setImageURI(imageUri);
                dialog.show();


            }
        });
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCreation.this.onBackPressed();
            }
        });
    }
}
