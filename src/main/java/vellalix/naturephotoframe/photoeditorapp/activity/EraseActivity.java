/*
 * Lets the user erase or restore parts of an image on a custom EraseView, then returns the edited
 * and trimmed result to the caller. onCreate takes the starting bitmap from BitmapHolder, binds
 * the views and waits for mainLayout's first layout pass. That callback may replace the bitmap
 * with a decoded profile.png, then setupEraseView scales it to fit, adds the EraseView and wires
 * the seek bars. Tab taps switch the view's mode, the seek bars feed brush settings into it, and
 * undo, redo and reset refresh the buttons from its history. Next publishes the cropped result
 * through BitmapHolder and finishes with RESULT_OK; back finishes with RESULT_CANCELED.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;
import vellalix.naturephotoframe.photoeditorapp.utils.ScreenMetrics;
import vellalix.naturephotoframe.photoeditorapp.utils.EraseView;

public class EraseActivity extends Activity {
    ImageView nextButton;
    /**
     * Assigned only inside the runnable posted by setupEraseView, so every listener and helper
     * that calls into it relies on that runnable having run first.
     */
    EraseView eraseView;
    private LinearLayout eraseLayout;
    private TextView eraseSizeCount;
    private SeekBar eraseSizeBar;
    private LinearLayout autoEraseLayout;
    private TextView autoEraseCount;
    private SeekBar autoErasePortionBar;
    private LinearLayout bottomLayout;
    private TextView offsetCount;
    private SeekBar offsetBar;
    private TextView smoothCount, eraseSizeMessage;
    private SeekBar smoothBar;
    ImageView backButton;
    private RelativeLayout mainLayout;
    /**
     * Height given to the EraseView itself, copied from measuredHeight once the layout has been
     * measured.
     */
    int canvasHeight;
    double density;
    /**
     * Width of the scaled bitmap, derived from AppState.imageHeight so the image keeps its aspect
     * ratio.
     */
    int imageWidth = 0;
    int screenWidth;
    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView resetButton;
    private LinearLayout lnvEraseHeader;
    private TextView txtTitleText;
    /**
     * Starts as BitmapHolder.currentBitmap and is replaced by a decoded file, then by its scaled
     * copy in setupEraseView.
     */
    Bitmap bitmap;
    LinearLayout ll_eraser,ll_repair,ll_zoom;
    ImageView btn_eraser,btn_repair,btn_zoom;
    TextView txt_eraser,txt_repair,txt_zoom;
    /**
     * Height of mainLayout captured in the first global layout callback; it caps the image height
     * and sizes the canvas.
     */
    int measuredHeight=0;

    /**
     * Defers image loading until mainLayout has a real measured height, since sizing the erase
     * canvas needs it and the value is zero before layout.
     */
    private void loadImageOnLayout() {
        final ViewTreeObserver vto = this.mainLayout.getViewTreeObserver();
        if (vto.isAlive()) {

          // The listener removes itself on its first call, so the image is loaded and the
          // EraseView is added only once even if layout runs again.
          vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // removeOnGlobalLayoutListener exists only from API 16, and the whole load
                    // sits inside this check, so on older versions no image is loaded.
                    if (Build.VERSION.SDK_INT >= 16) {
                        mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        measuredHeight =mainLayout.getMeasuredHeight();
                        Log.e("TAG", "relative height view tree:==>"+measuredHeight);

                        Log.e("TAG","isAlive baaar");

                        // Chooses the source file: a directory passed in the "cropfile" extra,
                        // otherwise the app-private "imageDir" directory; both hold a file named
                        // profile.png.
                        if (getIntent().hasExtra("cropfile")){
                            File file = new File(getIntent().getStringExtra("cropfile") , "profile.png");
                            try (FileInputStream inputStream = new FileInputStream(file)) {
                                Bitmap decoded = BitmapFactory.decodeStream(inputStream);
                                // When the file is missing or cannot be decoded, the field keeps
                                // its earlier value, which is the bitmap taken from BitmapHolder
                                // in onCreate.
                                if (decoded != null) {
                                    EraseActivity.this.bitmap = decoded;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.e("TAG", "bitmap height:===>"+EraseActivity.this.bitmap.getHeight());
                            Log.e("TAG", "bitmap width:===>"+EraseActivity.this.bitmap.getWidth());

                            // Both branches end in setupEraseView, which needs measuredHeight, so
                            // it must run after the height is stored above.
                            EraseActivity.this.setupEraseView();

                        } else {

                            File file = new File(new ContextWrapper(EraseActivity.this.getApplicationContext()).getDir("imageDir", MODE_PRIVATE), "profile.png");
                            try (FileInputStream inputStream = new FileInputStream(file)) {
                                Bitmap decoded = BitmapFactory.decodeStream(inputStream);
                                if (decoded != null) {
                                    EraseActivity.this.bitmap = decoded;
                                }
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            EraseActivity.this.setupEraseView();
                        }
                    }
                }
            });

        }

        return;
    }

    /**
     * Wires the four seek bars to the EraseView and applies starting values. It must run after
     * eraseView exists, which is why setupEraseView calls it at the end of its posted runnable.
     */
    private void setupSeekBars() {
        try {
            // Sets mode 0, the same mode the eraser tab selects, which replaces the magic-erase
            // mode set just before in setupEraseView.
            this.eraseView.setMode(0);
            this.offsetBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows a quarter of the raw progress while the view receives the
                    // full value; for example, progress 40 shows "10".
                    EraseActivity.this.offsetCount.setText(String.format("%02d", progress / 4));
                    // The offset is applied only in mode 0 and repair mode. In the other modes the
                    // label still moves, but the view keeps its earlier spacing.
                    if (EraseActivity.this.eraseView.getMode() == 0 || EraseView.MODE_REPAIR == EraseActivity.this.eraseView.getMode()) {
                        EraseActivity.this.eraseView.setCircleSpace(progress);
                        Log.e("OFFSET",""+progress);
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.eraseSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows half the progress while setEraseOffset gets the raw value;
                    // for example, progress 50 shows "25".
                    EraseActivity.this.eraseSizeCount.setText(String.format("%02d", progress / 2));
                    EraseActivity.this.eraseView.setEraseOffset(progress);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.smoothBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    EraseActivity.this.smoothCount.setText(String.format("%02d", progress / 2));
                    EraseActivity.this.eraseView.setEraseSmooth(progress);
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            this.autoErasePortionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The threshold is shown unscaled. Each change re-runs magic erase or repair
                    // when one of those modes is active. The canvas is redrawn in every mode.
                    EraseActivity.this.autoEraseCount.setText(String.format("%02d", seekBar.getProgress()));
                    EraseActivity.this.eraseView.setMagicThreshold(seekBar.getProgress());
                    if (EraseActivity.this.eraseView.getMode() == EraseView.MODE_MAGIC_ERASE) {
                        EraseActivity.this.eraseView.applyMagicErase();
                    } else if (EraseActivity.this.eraseView.getMode() == EraseView.MODE_MAGIC_REPAIR) {
                        EraseActivity.this.eraseView.applyMagicRepair();
                    }
                    EraseActivity.this.eraseView.refreshCanvas();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // Empty hook, called after the listeners exist and before the starting values below
            // are applied.
            onSettingsReady();
            // Setting the progress fires the listener above when the value changes. The view
            // settings are still pushed again on the next lines, so they hold even if no change
            // event fires.
            this.eraseSizeBar.setProgress(50);
            this.smoothBar.setProgress(5);
            this.eraseView.setEraseOffset(this.eraseSizeBar.getProgress());
            this.eraseView.setEraseSmooth(this.smoothBar.getProgress());
            // Uses integer division, like the listeners, so the starting smooth value 5 shows as
            // 2. Plain concatenation is used here instead of the two-digit format the listeners
            // use.
            this.eraseSizeCount.setText(this.eraseSizeBar.getProgress() / 2 + "");
            Log.e("TAG", "sb_offset:==>"+this.offsetBar.getProgress() / 2);
            // Replaces the spacing of 20 set in setupEraseView with whatever the offset bar
            // currently holds.
            this.eraseView.setCircleSpace(this.offsetBar.getProgress());

            this.offsetCount.setText(this.offsetBar.getProgress() / 4 + "");
            this.smoothCount.setText(this.smoothBar.getProgress() / 2 + "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try, so the magic threshold is reset to 0 even if wiring the bars
        // threw.
        resetAutoErase();
    }

    /**
     * Scales the bitmap to fit the measured area and places a new EraseView centered in
     * mainLayout. The work is posted to mainLayout's message queue, so it runs on the UI thread
     * after the current layout callback returns.
     */
    private void setupEraseView() {
        this.density = (double) getResources().getDisplayMetrics().density;
        Log.e("TAG", "bottom bar height:==>"+bottomLayout.getLayoutParams().height);

        EraseActivity.this.mainLayout.post(new Runnable() {
            public void run() {

                EraseActivity.this.screenWidth = EraseActivity.this.getResources().getDisplayMetrics().widthPixels;
                EraseActivity.this.canvasHeight =measuredHeight;
                // Fits the image to the screen width reported by ScreenMetrics. For example, width
                // 1080 and a 2000x1500 bitmap give 1080*1500/2000 = 810.
                int originalHeight =ScreenMetrics.getScreenWidth() * EraseActivity.this.bitmap.getHeight() / EraseActivity.this.bitmap.getWidth();
                // A fitted height that exceeds the measured area is clamped to it. For example, a
                // 1000x3000 bitmap at width 1080 gives 3240; with measuredHeight 1400 the image
                // height becomes 1400.
                if (originalHeight <= measuredHeight) {
                    originalHeight = AppState.imageHeight = originalHeight;
                }else {
                    AppState.imageHeight = measuredHeight;
                }

                // Recomputes the width from the chosen height so the aspect ratio holds, rounding
                // up. With height 1400 and a 1000x3000 bitmap: ceil(1400*1000/3000) = ceil(466.67)
                // = 467. With height 810 and 2000x1500: ceil(810*2000/1500) = 1080.
                EraseActivity.this.imageWidth = (int) Math.ceil(((float) AppState.imageHeight * ((float) EraseActivity.this.bitmap.getWidth())) / ((float) EraseActivity.this.bitmap.getHeight()));
                EraseActivity.this.bitmap = Bitmap.createScaledBitmap(EraseActivity.this.bitmap, EraseActivity.this.imageWidth, AppState.imageHeight, false);

                // The view is given both the scaled image size and the full canvas size, so the
                // image can be smaller than the area it sits in.
                EraseActivity.this.eraseView = new EraseView(EraseActivity.this, EraseActivity.this.bitmap, EraseActivity.this.imageWidth, AppState.imageHeight, EraseActivity.this.screenWidth, EraseActivity.this.canvasHeight);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(EraseActivity.this.screenWidth, EraseActivity.this.canvasHeight);

                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                EraseActivity.this.eraseView.setLayoutParams(layoutParams);
                EraseActivity.this.mainLayout.addView(EraseActivity.this.eraseView);

                EraseActivity.this.eraseView.setMode(EraseView.MODE_MAGIC_ERASE);
                EraseActivity.this.eraseView.setCircleSpace(20);

                // Must come after eraseView is created and added, because every seek-bar listener
                // and default value calls into it.
                EraseActivity.this.setupSeekBars();
            }
        });
    }

    // Crops the bitmap to the bounds of its non-transparent pixels; returns null when every pixel is transparent.
    public Bitmap cropToContent(Bitmap inputBitmap) {
        // Bounds start inverted: first values at the far edge and last values at -1. If no pixel
        // qualifies, lastX stays below firstX.
        int firstX = inputBitmap.getWidth();
        int firstY = inputBitmap.getHeight();
        int lastX = -1;
        int lastY = -1;
        for (int y = 0; y < inputBitmap.getHeight(); y++) {
            for (int x = 0; x < inputBitmap.getWidth(); x++) {
                // Reads the alpha byte from the packed ARGB int, so any pixel with nonzero alpha,
                // even faintly visible, widens the bounds.
                if (((inputBitmap.getPixel(x, y) >> 24) & 255) > 0) {
                    if (x < firstX) {
                        firstX = x;
                    }
                    if (x > lastX) {
                        lastX = x;
                    }
                    if (y < firstY) {
                        firstY = y;
                    }
                    if (y > lastY) {
                        lastY = y;
                    }
                }
            }
        }
        // Holds exactly when no opaque pixel was found, so callers must handle a null result.
        if (lastX < firstX || lastY < firstY) {
            return null;
        }
        // The bounds are inclusive, hence the +1. For example, opaque pixels at (1,2) and (3,1)
        // give x 1..3 and y 1..2, a 3x2 crop starting at (1,1).
        return Bitmap.createBitmap(inputBitmap, firstX, firstY, (lastX - firstX) + 1, (lastY - firstY) + 1);
    }

    /**
     * Must run after bindViews, because it attaches listeners to the buttons found there.
     */
    public void setupClickListeners() {
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                EraseActivity.this.eraseView.getResultBitmap();
                BitmapHolder.currentBitmap=eraseView.getResultBitmap();
                // The published bitmap becomes null when the whole result is transparent, because
                // cropToContent returns null in that case.
                BitmapHolder.currentBitmap = EraseActivity.this.cropToContent(BitmapHolder.currentBitmap);
                // Clears both AppState flags before returning RESULT_OK to the caller.
                AppState.pendingEdit = false;
                AppState.pendingCrop = false;
                EraseActivity.this.setResult(RESULT_OK);
                EraseActivity.this.finish();

            }
        });

        // Leaves BitmapHolder.currentBitmap untouched and reports RESULT_CANCELED.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EraseActivity.this.setResult(RESULT_CANCELED);
                EraseActivity.this.finish();
            }
        });
        this.undoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("TAG", "onClickUndo");
                EraseActivity.this.eraseView.undo();

                // Enables undo when history remains and dims it to 0.3 alpha when it does not.
                // updateUndoButton then applies the same check again.
                if (EraseActivity.this.eraseView.canUndo()) {
                    Log.e("TAG", "if");
                    EraseActivity.this.undoButton.setEnabled(true);
                    EraseActivity.this.undoButton.setAlpha(1.0f);
                } else {
                    Log.e("TAG", "else");
                    EraseActivity.this.undoButton.setEnabled(false);
                    EraseActivity.this.undoButton.setAlpha(0.3f);
                }
                EraseActivity.this.updateUndoButton();
                EraseActivity.this.updateRedoButton();
            }
        });
        this.redoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("TAG", "onClickRedo");
                // After stepping forward, both buttons are refreshed, since a redo also makes a
                // new undo step available.
                EraseActivity.this.eraseView.redo();
                EraseActivity.this.updateUndoButton();
                EraseActivity.this.updateRedoButton();
            }
        });
        this.resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.e("TAG", "onClickRedo");
                // After the reset, button states are read back from canUndo and canRedo instead of
                // being forced to a fixed state.
                EraseActivity.this.eraseView.reset();
                EraseActivity.this.updateUndoButton();
                EraseActivity.this.updateRedoButton();
            }
        });
    }

    /**
     * Looks up every view used by the activity and wires the three tool tabs. It must run after
     * setContentView and before loadImageOnLayout, which needs mainLayout.
     */
    public void bindViews() {

        txtTitleText=findViewById(R.id.txtTitleText);
        lnvEraseHeader=findViewById(R.id.lnvEraseHeader);
        offsetCount = (TextView) findViewById(R.id.txtOffsetCount);
        smoothCount = (TextView) findViewById(R.id.txtSmoothCount);
        offsetBar = (SeekBar) findViewById(R.id.sb_Offset);
        backButton = (ImageView) findViewById(R.id.ivBack);
        nextButton = (ImageView) findViewById(R.id.ivNext);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.lnvBottomLayout);
        autoEraseLayout = (LinearLayout) findViewById(R.id.lnvAutoErase);
        autoEraseCount = (TextView) findViewById(R.id.txtAutoEraseCount);
        autoErasePortionBar = (SeekBar) findViewById(R.id.sb_AutoErasePortion);
        eraseLayout = (LinearLayout) findViewById(R.id.lnvErase);
        eraseSizeCount = (TextView) findViewById(R.id.txtEraseSizeCount);
        eraseSizeBar = (SeekBar) findViewById(R.id.sbEraseSize);
        smoothBar = (SeekBar) findViewById(R.id.sb_Smooth);
        undoButton = (ImageView) findViewById(R.id.imgundo);
        redoButton = (ImageView) findViewById(R.id.imgredo);
        resetButton = (ImageView) findViewById(R.id.imgreset);

        ll_eraser=findViewById(R.id.ll_eraser);
        ll_repair=findViewById(R.id.ll_repair);
        ll_zoom=findViewById(R.id.ll_zoom);

        btn_eraser=findViewById(R.id.btn_eraser);
        btn_repair=findViewById(R.id.btn_repair);
        btn_zoom=findViewById(R.id.btn_zoom);

        txt_eraser=findViewById(R.id.txt_eraser);
        txt_repair=findViewById(R.id.txt_repair);
        txt_zoom=findViewById(R.id.txt_zoom);

        eraseSizeMessage=findViewById(R.id.txtEraseSizeMessage);

        // No edits exist yet, so undo and redo start disabled and dimmed to match the 0.3 alpha
        // used elsewhere for the disabled state.
        undoButton.setEnabled(false);
        undoButton.setAlpha(0.3f);
        redoButton.setEnabled(false);
        redoButton.setAlpha(0.3f);

        // Each tab highlights its own icon and label, greys out the other two and switches the
        // EraseView mode; a tap before eraseView is created would reach a null field.
        ll_eraser.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {

                btn_eraser.setBackground(getResources().getDrawable(R.drawable.eraser_blue));
                btn_repair.setBackground(getResources().getDrawable(R.drawable.repair_gray));
                btn_zoom.setBackground(getResources().getDrawable(R.drawable.zoom_gray));

                txt_eraser.setTextColor(Color.parseColor("#8d87e9"));
                txt_repair.setTextColor(Color.parseColor("#999999"));
                txt_zoom.setTextColor(Color.parseColor("#999999"));

                // Mode 0 is the same mode setupSeekBars starts in, and the offset listener treats
                // it as a brush mode.
                EraseActivity.this.eraseView.setMode(0);

                txtTitleText.setVisibility(View.GONE);
                lnvEraseHeader.setVisibility(View.VISIBLE);
                autoEraseLayout.setVisibility(View.GONE);
                eraseLayout.setVisibility(View.VISIBLE);
                eraseSizeMessage.setText("Eraser Brush Size :");

            }
        });

        ll_repair.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {

                btn_eraser.setBackground(getResources().getDrawable(R.drawable.eraser_gray));
                btn_repair.setBackground(getResources().getDrawable(R.drawable.repair_blue));
                btn_zoom.setBackground(getResources().getDrawable(R.drawable.zoom_gray));

                txt_eraser.setTextColor(Color.parseColor("#999999"));
                txt_repair.setTextColor(Color.parseColor("#8d87e9"));
                txt_zoom.setTextColor(Color.parseColor("#999999"));

                EraseActivity.this.eraseView.setMode(EraseView.MODE_REPAIR);
                txtTitleText.setVisibility(View.GONE);
                lnvEraseHeader.setVisibility(View.VISIBLE);
                autoEraseLayout.setVisibility(View.GONE);
                eraseLayout.setVisibility(View.VISIBLE);
                eraseSizeMessage.setText("Repair Brush Size :");

            }
        });

        ll_zoom.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {

                btn_eraser.setBackground(getResources().getDrawable(R.drawable.eraser_gray));
                btn_repair.setBackground(getResources().getDrawable(R.drawable.repair_gray));
                btn_zoom.setBackground(getResources().getDrawable(R.drawable.zoom_blue));

                txt_eraser.setTextColor(Color.parseColor("#999999"));
                txt_repair.setTextColor(Color.parseColor("#999999"));
                txt_zoom.setTextColor(Color.parseColor("#8d87e9"));

                EraseActivity.this.eraseView.setMode(EraseView.MODE_ZOOM);

                // Zoom swaps the brush header for the title text while keeping the brush bar
                // layout visible.
                txtTitleText.setVisibility(View.VISIBLE);
                lnvEraseHeader.setVisibility(View.GONE);
                autoEraseLayout.setVisibility(View.GONE);
                eraseLayout.setVisibility(View.VISIBLE);
                txtTitleText.setVisibility(View.VISIBLE);
                txtTitleText.setText("Zoom & Move");

            }
        });

    }

    public void onSettingsReady() {
    }

    /**
     * Moves the threshold bar to 0 and sets the view's threshold to 0 directly as well. If the bar
     * value changes, its listener also fires and may re-run magic erase or repair.
     */
    public void resetAutoErase() {
        this.autoErasePortionBar.setProgress(0);
        this.eraseView.setMagicThreshold(0);
    }

    /**
     * Reflects the view's redo history: full opacity and enabled when a step exists, 0.3 alpha and
     * disabled otherwise.
     */
    public void updateRedoButton() {

        if (this.eraseView.canRedo()) {
            Log.e("TAG", "updateRedoButton if");
            this.redoButton.setEnabled(true);
            this.redoButton.setAlpha(1.0f);

        } else {
            Log.e("TAG", "updateRedoButton else");

            this.redoButton.setEnabled(false);
            this.redoButton.setAlpha(0.3f);

        }
    }

    /**
     * Same rule as updateRedoButton, applied to undo history.
     */
    public void updateUndoButton() {

        if (this.eraseView.canUndo()) {
            Log.e("TAG", "updateUndoButton if");
            this.undoButton.setEnabled(true);
            this.undoButton.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateUndoButton else");
            this.undoButton.setEnabled(false);
            this.undoButton.setAlpha(0.3f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_erase);
        // Fallback image; loadImageOnLayout replaces it only if a profile.png file decodes.
        bitmap =  BitmapHolder.currentBitmap;
        bindViews();
        loadImageOnLayout();
        setupClickListeners();
        // Highlights the eraser tab to match the mode 0 that setupSeekBars later sets on the view.
        btn_eraser.setBackground(getResources().getDrawable(R.drawable.eraser_blue));
        btn_repair.setBackground(getResources().getDrawable(R.drawable.repair_gray));
        btn_zoom.setBackground(getResources().getDrawable(R.drawable.zoom_gray));

        txt_eraser.setTextColor(Color.parseColor("#8d87e9"));
        txt_repair.setTextColor(Color.parseColor("#999999"));
        txt_zoom.setTextColor(Color.parseColor("#999999"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
}
