/*
 * Shows a saved picture from the file path in the "ImagePath" extra and offers that file to other
 * apps through the system share chooser.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;

import vellalix.naturephotoframe.photoeditorapp.R;

public class ShareImageActivity extends Activity {
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_image);
        this.imagePath = getIntent().getStringExtra("ImagePath");
        ((ImageView) findViewById(R.id.ivShareImage)).setImageBitmap(BitmapFactory.decodeFile(this.imagePath));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ShareImageActivity.this.finish();
            }
        });
        findViewById(R.id.ivShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // FileProvider turns the file into a content URI. The authority string has to
                // match the provider registered for the app, or getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(ShareImageActivity.this, getPackageName() + ".vellalix.naturephotoframe.photoeditorapp.provider", new File(ShareImageActivity.this.imagePath));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                // Without this flag the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ShareImageActivity.this.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        });
    }
}
