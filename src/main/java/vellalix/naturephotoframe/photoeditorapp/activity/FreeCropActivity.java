/*
 * Lets the user trace a freehand outline over a photo and cut it out, keeping either the inside or
 * the outside of the shape. onCreate takes the source bitmap from shared static holders, scales it
 * to the screen in 10% steps, and then calls resetCropView, which sizes the crop layout to the
 * bitmap and hosts a FreeDrawView over it. On Next, the points in FreeDrawView's static list drive
 * applyMask, and the masked result is shown in the image view. A delayed task then captures the
 * root layout, trims its transparent margins, passes the result to the editor through
 * BitmapHolder.croppedBitmap and finishes.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.io.PrintStream;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;
import vellalix.naturephotoframe.photoeditorapp.utils.FreeDrawView;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;

public class FreeCropActivity extends Activity implements View.OnClickListener {

    ImageView backButton,nextButton,resetButton,rotateButton;
    private ImageView imageView;
    /**
     * Target display size of imageBitmap, worked out in onCreate; the bitmap is scaled to exactly
     * these values, but a later rotation swaps the bitmap's own sides without updating them.
     */
    private int imageHeight;
    private int imageWidth;
    /**
     * Working bitmap used for cropping: the scaled copy made in onCreate, replaced by each
     * rotation, and read by resetCropView and applyMask.
     */
    private Bitmap imageBitmap;
    private RelativeLayout cropLayout;
    private RelativeLayout closeLayout;
    private FreeDrawView cropView;
    /**
     * Display size in pixels; it sets the scaling limits in onCreate and the size of the mask
     * bitmap in applyMask.
     */
    private int screenHeight;
    private int screenWidth;
    private ProgressDialog progressDialog;
    private RelativeLayout rootLayout;
    /**
     * Set to 90 just before each use, so every rotate press turns the current bitmap a further
     * quarter turn, not to an absolute angle.
     */
    int rotation = 0;
    /**
     * Matrix.postRotate turns about the origin, and createBitmap shifts the result into its new
     * bounds, so a 400x300 bitmap rotated by 90 comes back as 300x400; the last argument turns on
     * filtering.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle){
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of its laid-out size, which
     * keeps transparent areas; createBitmap rejects a zero width or height, so the view must
     * already be laid out.
     */
    private Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Binds the buttons to this activity's onClick. rootLayout starts invisible and becomes
     * visible only when Next is pressed, just before the mask is applied and captured.
     */
    @SuppressLint({"WrongConstant"})
    private void initViews() {
        this.cropLayout = findViewById(R.id.crop_it);
        resetButton = findViewById(R.id.ivReset);
        resetButton.setOnClickListener(this);
        this.nextButton = findViewById(R.id.ivNext);
        this.nextButton.setOnClickListener(this);
        this.closeLayout = findViewById(R.id.closeView);
        this.closeLayout.setOnClickListener(this);
        findViewById(R.id.CloseView);
        this.imageView = findViewById( R.id.our_image);
        rotateButton = findViewById(R.id.ivRotate);
        rotateButton.setOnClickListener(this);
        this.rootLayout = findViewById(R.id.rootRelative);
        this.rootLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Asks AppConfig to create the app's folder; the same call is made by the other activities on
     * start.
     */
    private void initStorage() { AppConfig.createFolder(AppConfig.folderName); }

    /**
     * Shows a progress dialog, then runs the capture 100 ms later through the main-thread Handler
     * rather than at once, which gives the image view a chance to draw the bitmap that applyMask
     * just set.
     */
    private void saveAndOpenEditor() {
        this.progressDialog = ProgressDialog.show(this, "Please Wait", "Image is saving");
        new Handler().postDelayed(new SaveImageTask(), 100);
    }

    /**
     * Captures the masked root layout, stores it in the shared BitmapHolder, opens the editor,
     * then clears this screen and finishes it.
     */
    class SaveImageTask implements Runnable {
        SaveImageTask() {
        }

        @Override
        public void run() {
            BitmapHolder.croppedBitmap = FreeCropActivity.this.viewToBitmap(FreeCropActivity.this.rootLayout);
            // trimTransparent returns null when the capture has no visible pixel, and that null is
            // what ends up in BitmapHolder.croppedBitmap.
            BitmapHolder.croppedBitmap = FreeCropActivity.this.trimTransparent(BitmapHolder.croppedBitmap);
            FreeCropActivity.this.startActivityForResult(new Intent(FreeCropActivity.this, EditorActivity.class), 101);
            FreeCropActivity.this.overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
            // The image view and crop view are cleared only after the capture above, because
            // clearing them first would empty the bitmap being captured.
            FreeCropActivity.this.imageView.setImageBitmap((Bitmap) null);
            FreeCropActivity.this.resetCropView();
            FreeCropActivity.this.progressDialog.dismiss();
            FreeCropActivity.this.finish();
        }
    }

    /**
     * Sizes the crop layout to the current imageBitmap and swaps in a new FreeDrawView built on
     * it. The traced outline therefore starts again, and after a rotation the layout takes the
     * bitmap's swapped width and height.
     */
    private void resetCropView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.cropLayout.getLayoutParams();
        layoutParams.height = this.imageBitmap.getHeight();
        layoutParams.width = this.imageBitmap.getWidth();
        this.cropLayout.setLayoutParams(layoutParams);
        this.cropLayout.removeView(this.cropView);
        this.cropView = new FreeDrawView(this, this.imageBitmap);
        this.cropLayout.addView(this.cropView);
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; null if there are none
    public Bitmap trimTransparent(Bitmap bitmap) {
        // Visits every pixel row by row and widens a bounding box for each pixel with non-zero
        // alpha. In a 10x10 bitmap whose only opaque pixels are at (3,4) and (6,7), the box ends
        // as left 3, right 6, top 4, bottom 7, giving a 4x4 crop at (3,4). The outer loop always
        // returns on its first pass.
        int y = 0;
        int startX = 0;
        int left = bitmap.getWidth();
        int top = bitmap.getHeight();
        int right = -1;
        while (true) {
            int bottom = -1;
            while (y < bitmap.getHeight()) {
                for (int x = startX; x < bitmap.getWidth(); x++) {
                    // Shifts out the alpha byte of the ARGB colour; any alpha above zero, even a
                    // faint blurred edge, counts as content.
                    if (((bitmap.getPixel(x, y) >> 24) & 255) > 0) {
                        if (x < left) {
                            left = x;
                        }
                        if (x > right) {
                            right = x;
                        }
                        if (y < top) {
                            top = y;
                        }
                        if (y > bottom) {
                            bottom = y;
                        }
                    }
                }
                y++;
                startX = 0;
            }
            // left starts at the width and right at -1, so with no visible pixel right stays below
            // left and nothing can be cropped.
            if (right < left || bottom < top) {
                return null;
            }
            // The bounds are inclusive, hence the +1: columns 3 to 6 give a width of 4.
            return Bitmap.createBitmap(bitmap, left, top, (right - left) + 1, (bottom - top) + 1);
        }
    }

    /**
     * Builds a screen-sized bitmap, fills the traced outline with a blurred paint, then draws the
     * image through a Porter-Duff mode so that only the part inside (SRC_IN) or outside (SRC_OUT)
     * the filled outline stays. The result replaces the image view's content.
     */
    public void applyMask(boolean keepInside) {
        System.out.println("ImageCrop=-=-=-=-=-");
        Bitmap maskedBitmap = Bitmap.createBitmap(this.screenWidth, this.screenHeight, this.imageBitmap.getConfig());
        Canvas canvas = new Canvas(maskedBitmap);
        Paint paint = new Paint();
        // A 40-pixel normal blur softens the mask, so the cut edge fades out instead of ending
        // sharply.
        paint.setMaskFilter(new BlurMaskFilter(40.0f, BlurMaskFilter.Blur.NORMAL));
        paint.setAntiAlias(true);
        Path path = new Path();
        // Reading point 0 needs at least one point; onClick checks that the list is not empty
        // before calling. With the paint's default fill style, the open path is closed when it is
        // filled.
        path.moveTo(FreeDrawView.points.get(0).x, FreeDrawView.points.get(0).y);
        for (int i = 0; i < FreeDrawView.points.size(); i++) {
            path.lineTo(FreeDrawView.points.get(i).x, FreeDrawView.points.get(i).y);
        }
        System.out.println("points" + FreeDrawView.points.size());
        canvas.drawPath(path, paint);
        paint.setMaskFilter(null);
        // SRC_IN keeps image pixels only where the mask has alpha; SRC_OUT keeps them only where
        // it does not.
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        if (!keepInside) {
            mode = PorterDuff.Mode.SRC_OUT;
        }
        paint.setXfermode(new PorterDuffXfermode(mode));
        // The image is drawn at the origin, so the mask points are taken in the same coordinates
        // as the bitmap's top-left corner.
        canvas.drawBitmap(this.imageBitmap, 0.0f, 0.0f, paint);
        this.imageView.setImageBitmap(maskedBitmap);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // Dispatches on the clicked view's id: close hides the close layout, Next crops and saves,
        // and reset or rotate restarts the outline; other ids do nothing.
        int id = view.getId();
        if (id != R.id.closeView) {
            if (id != R.id.ivNext) {
                if (id == R.id.ivReset || id == R.id.ivRotate) {
                    if (id == R.id.ivRotate){
                        // Rotates the working bitmap for good; reset alone keeps the current
                        // orientation and only discards the outline.
                        rotation = 90;
                        imageBitmap = rotateBitmap(imageBitmap, rotation);
                    }
                    // Clearing the image view removes any masked preview left from an earlier
                    // Next, so the crop view shows the plain image again.
                    this.imageView.setImageBitmap((Bitmap) null);
                    resetCropView();
                }
            } else {
                // The root layout is made visible before masking because viewToBitmap later
                // captures it.
                this.rootLayout.setVisibility(View.VISIBLE);
                // An empty point list means nothing was traced, so the user gets a snackbar
                // instead of a mask.
                if (FreeDrawView.points.size() != 0) {
                    boolean keepInside = FreeDrawView.isCropInside();
                    System.out.println("boolean_value" + keepInside);
                    applyMask(keepInside);
                    saveAndOpenEditor();
                } else {
                    Snackbar snackbar = Snackbar.make(this.rootLayout, "Please Crop it", Snackbar.LENGTH_SHORT);
                    ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        } else {
            this.closeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_free_crop);
        initStorage();
        // AppState.useCroppedBitmap chooses between a previously cropped result and the originally
        // selected photo as the source.
        if (AppState.useCroppedBitmap) {
            this.imageBitmap = BitmapHolder.croppedBitmap;
        } else {
            this.imageBitmap = AppState.selectedBitmap;
        }
        this.backButton = (ImageView) findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FreeCropActivity.this.finish();
            }
        });
        initViews();
        // Example: on a 1080x1920 screen with density 3, maxWidth is 1077 and maxHeight is 1920 -
        // 180 = 1740.
        this.imageWidth = this.imageBitmap.getWidth();
        this.imageHeight = this.imageBitmap.getHeight();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        float density = getResources().getDisplayMetrics().density;
        int maxWidth = this.screenWidth - ((int) density);
        int maxHeight = this.screenHeight - ((int) (density * 60.0f));
        // If either side reaches its limit, both sides shrink by 10% per step, truncated to int,
        // until both fit. With the limits above, 2000x1500 goes through 1800x1350, 1620x1215 and
        // so on down to 1062x795 after six steps.
        if (this.imageWidth >= maxWidth || this.imageHeight >= maxHeight) {
            while (true) {
                int currentWidth = this.imageWidth;
                if (currentWidth <= maxWidth && this.imageHeight <= maxHeight) {
                    break;
                }
                double scaledWidth = (double) currentWidth;
                this.imageWidth = (int) (scaledWidth * 0.9d);
                double scaledHeight = (double) this.imageHeight;
                this.imageHeight = (int) (scaledHeight * 0.9d);
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                builder.append("mImageWidth");
                builder.append(this.imageWidth);
                builder.append("mImageHeight");
                builder.append(this.imageHeight);
                out.println(builder.toString());
            }
            // Both sides are scaled by the same factor, so the aspect ratio is kept apart from int
            // truncation.
            this.imageBitmap = Bitmap.createScaledBitmap(this.imageBitmap, this.imageWidth, this.imageHeight, true);
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            builder.append("mImageWidth");
            builder.append(this.imageWidth);
            builder.append("mImageHeight");
            builder.append(this.imageHeight);
            out.println(builder.toString());
        } else {
            // Otherwise both sides grow by 10% per step until the width reaches maxWidth - 20 or
            // the height reaches maxHeight; 500x400 grows to 1069x854 after eight steps, and the
            // last step may pass the width limit.
            while (true) {
                int currentWidth = this.imageWidth;
                if (currentWidth >= maxWidth - 20 || this.imageHeight >= maxHeight) {
                    break;
                }
                double scaledWidth = (double) currentWidth;
                this.imageWidth = (int) (scaledWidth * 1.1d);
                double scaledHeight = (double) this.imageHeight;
                this.imageHeight = (int) (scaledHeight * 1.1d);
                PrintStream out = System.out;
                StringBuilder builder = new StringBuilder();
                builder.append("mImageWidth");
                builder.append(this.imageWidth);
                builder.append("mImageHeight");
                builder.append(this.imageHeight);
                out.println(builder.toString());
            }
            this.imageBitmap = Bitmap.createScaledBitmap(this.imageBitmap, this.imageWidth, this.imageHeight, true);
            PrintStream out = System.out;
            StringBuilder builder = new StringBuilder();
            builder.append("mImageWidth");
            builder.append(this.imageWidth);
            builder.append("mImageHeight");
            builder.append(this.imageHeight);
            out.println(builder.toString());
        }
        // Must run after the scaling above and after initViews, because it reads the final
        // imageBitmap and the crop layout.
        resetCropView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }


}
