/*
 * Lets the user decorate a photo and save the result. The decorations are effects, overlay images,
 * text stickers and image stickers. onCreate wires four toolbar tabs. The effects tab renders one
 * thumbnail per effect from AppState.sourceBitmap into effectBitmaps, and applyFilter redraws the
 * main image with the chosen effect number. Overlays come from overlayDrawables at
 * BitmapHolder.overlayPosition. Text stickers and image stickers are added as children of
 * mainFrame, tracked through idCounter, stickerViews and activeSticker, and clearEditing takes
 * them out of edit state. Saving flattens mainFrame into a JPEG and opens the share screen. An
 * interstitial ad is created and loaded at start, shown after a save and reloaded when dismissed.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.editor.adapters.ColorAdapter;
import app.editor.adapters.EffectAdapter;
import app.editor.adapters.FontAdapter;
import app.editor.adapters.OverlayAdapter;
import editor.app.ui.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.textsticker.StickerBase;
import vellalix.naturephotoframe.photoeditorapp.textsticker.TextSticker;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;
import vellalix.naturephotoframe.photoeditorapp.utils.StickerImages;

/**
 * Takes its inputs from static holders rather than intent extras: EditorActivity.editedBitmap for
 * the first display, AppState.sourceBitmap as the base of every effect,
 * BitmapHolder.overlayPosition for overlays and stickerIndex for image stickers.
 */
public class EffectEditorActivity extends Activity {
    /**
     * Index into StickerImages.stickerIds that addStickerView reads when a 201 result arrives. It
     * is static, so whatever value it holds when that result is delivered decides which sticker is
     * added.
     */
    public static int stickerIndex;
    public RelativeLayout mainFrame;
    public ImageView overlayImage;
    /**
     * Overlay resources in display order. The same array is handed to OverlayAdapter and is
     * indexed by BitmapHolder.overlayPosition in applyOverlay, so a position means the same
     * overlay in both places and valid positions run from 0 to 12.
     */
    public int[] overlayDrawables = {
            R.drawable.ol1,
            R.drawable.ol2,
            R.drawable.ol4,
            R.drawable.ol5,
            R.drawable.ol6,
            R.drawable.ol7,
            R.drawable.ol8,
            R.drawable.ol9,
            R.drawable.ol10,
            R.drawable.ol11,

            R.drawable.ol13,
            R.drawable.ol14,
            R.drawable.ol15};
    /**
     * The most recently created text sticker. The text dialog's Done, color and font handlers all
     * write to this one, not to selectedText, the one last tapped.
     */
    public TextSticker textSticker;
    ImageView editedImage;
    ImageView effectsButton;
    ImageView overlayButton;
    ImageView textButton;
    ImageView stickerButton;
    TextView effectLabel;
    TextView overlayLabel;
    TextView textLabel;
    TextView stickerLabel;
    RecyclerView overlayRecycler;
    RecyclerView.LayoutManager layoutManager;
    OverlayAdapter overlayAdapter;
    ImageView backButton;
    ImageView saveButton;
    LinearLayout effectsLayout;
    LinearLayout overlayLayout;
    LinearLayout textLayout;
    LinearLayout stickerLayout;
    RecyclerView effectsRecycler;
    EffectAdapter effectAdapter;
    GPUImage gpuImage;
    /**
     * The last effect result shown in editedImage. Each applyFilter call that matches a number
     * replaces it.
     */
    Bitmap resultBitmap;
    /**
     * Holds the flattened frame only while saveAndShare runs; it is set back to null at the end of
     * a successful save.
     */
    Bitmap editedBitmap;
    /**
     * Becomes true only when the delayed thumbnail render finishes. Until then each tap on the
     * effects tab sees false and posts another render with its own progress dialog.
     */
    boolean effectsLoaded = false;
    /**
     * Thumbnail slots whose indexes equal the effect numbers handled by applyFilter, 0 to 10, so
     * slot n previews effect n.
     */
    Bitmap[] effectBitmaps;
    String folderName = AppConfig.folderName;
    String subFolderName = "";
    /**
     * Rebuilt by fillSampleTexts every time the text dialog opens. Only its length and order
     * matter for picking, because a picked grid position indexes AppState.fontPaths.
     */
    ArrayList<String> fontNames = null;
    TextSticker selectedText;
    ColorAdapter colorAdapter;
    //boolean to check if sticker has been selected
    boolean textSelected;
    private InterstitialAd interstitialAd;
    /**
     * Text colors offered in the dialog. A clicked grid position indexes this array directly. Some
     * values appear more than once, so two positions can give the same color.
     */
    final int[] colorPalette = {-14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528, -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292, -6381922, -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933, -16540699, -720809, -769226, -16742021, -2818048, -16752540, -14606047, -16728155};
    /**
     * Incremented before each text sticker receives its id, so text sticker ids start at 1 and
     * differ from one another. clearEditing finds children again by these ids.
     */
    private int idCounter;
    /**
     * Image stickers in list order. onBringToFront moves an entry to the end and onRemove drops
     * it. Only this list changes; the view order inside mainFrame does not.
     */
    private ArrayList<View> stickerViews;
    /**
     * Id of the text sticker last tapped, written by StickerTouchListener.
     */
    private int selectedId;
    /**
     * The image sticker currently in edit state. It is null until the first sticker is added and
     * is not cleared when that sticker is removed.
     */
    private StickerView activeSticker;

    /**
     * Recolors a bitmap pixel by pixel in integer arithmetic. The angle is turned into radians
     * with 3.14159, and its sine and cosine are scaled by 256 into ints b and c. For each pixel,
     * two difference terms (m1, m3) and a sum term (m4) are built from R, G and B. The difference
     * pair is rotated by b and c into Cx and Cy, green's offset i2 is derived from that pair, and
     * each offset is added to m4 and clamped to 0..255. For angle 2, b = 8 and c = 255.
     */
    public static Bitmap applyHueFilter(Bitmap img, int angle) {
        int width = img.getWidth();
        int height = img.getHeight();
        int[] pix = new int[(width * height)];
        img.getPixels(pix, 0, width, 0, 0, width, height);
        double a = (angle * 3.14159d) / 180.0d;

        int b = (int) (Math.sin(a) * 256.0d);
        int c = (int) (Math.cos(a) * 256.0d);
        for (int i = 0; i < height; i++) {
            int j = 0;
            while (j < width) {
                // The channels are unpacked from the ARGB int; the input alpha byte is never read.
                int p = pix[(i * width) + j];
                int G = (p >> 8) & 255;
                int B = 255 & p;
                int R = (p >> 16) & 255;
                int m1 = (((R * 10) - (G * 59)) - (B * 11)) / 100;
                int m3 = (((R * 10) - (G * 59)) + (B * 89)) / 100;
                int m4 = ((R * 10) + (G * 59) + (B * 11)) / 100;
                // Dividing by 256 undoes the scaling of b and c, and Java integer division
                // truncates toward zero. For a white pixel at angle 2, m1 = -153, m3 = 102 and m4
                // = 204. Cx = -38199/256 = -149 and Cy = 27234/256 = 106. i2 = 5585/100 = 55. That
                // gives r = 55, g = 259 clamped to 255, and b = 310 clamped to 255.
                int Cx = ((b * m3) + (c * m1)) / 256;
                int Cy = ((m3 * c) - (m1 * b)) / 256;
                int i2 = ((Cx * -51) - (Cy * 19)) / 100;
                int r = Cx + m4;
                // Clamping is required because the sums can leave the byte range, as the
                // white-pixel case shows. Without it, the shift-and-mask packing below would drop
                // the high bits and give wrapped colors.
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }
                int g = i2 + m4;
                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }
                int b2 = Cy + m4;
                if (b2 < 0) {
                    b2 = 0;
                } else if (b2 > 255) {
                    b2 = 255;
                }
                // output is always fully opaque
                pix[(i * width) + j] = ((r << 16) & 16711680) | -16777216 | ((g << 8) & 65280) | (255 & b2);
                j++;
            }
        }
        // The result is written into a new bitmap of the same size and config, so the input bitmap
        // keeps its pixels. Callers pass AppState.sourceBitmap, which therefore stays the base for
        // later effects.
        Bitmap bm = Bitmap.createBitmap(width, height, img.getConfig());
        bm.setPixels(pix, 0, width, 0, 0, width, height);
        return bm;
    }

    @SuppressLint({"WrongConstant"})
    public static void hideKeyboard(Activity ctx) {
        try {
            ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * Moves edit state from the previous image sticker, if any, to the given one, so at most one
     * sticker tracked here is in edit at a time.
     */
    private void setActiveSticker(StickerView activeSticker) {
        if (this.activeSticker != null) {
            this.activeSticker.setInEdit(false);
        }
        this.activeSticker = activeSticker;
        this.activeSticker.setInEdit(true);
    }

    /**
     * Uses the same rotate-and-clamp pipeline as applyHueFilter with different weights. m1 takes
     * 20 parts of red, m3 subtracts red, and m4 takes red at full weight. Because of that, m4
     * reaches 433 for white and bright pixels saturate, while black still maps to opaque black.
     */
    public static Bitmap applyTintFilter(Bitmap img, int angle) {
        int width = img.getWidth();
        int height = img.getHeight();
        int[] pix = new int[(width * height)];
        img.getPixels(pix, 0, width, 0, 0, width, height);
        // For the angles used in this class: 10 gives b = 44 and c = 252, 50 gives b = 196 and c =
        // 164, and 90 gives b = 255 and c = 0. At 90, the cosine of the slightly short radian
        // value truncates to 0.
        double a = (angle * 3.14159d) / 180.0d;
        int b = (int) (Math.sin(a) * 256.0d);
        int c = (int) (Math.cos(a) * 256.0d);
        int i = 0;
        while (i < height) {
            int j = 0;
            while (j < width) {
                int p = pix[(i * width) + j];
                int R = (p >> 16) & 255;
                int G = (p >> 8) & 255;
                int B = 255 & p;
                int m1 = (((R * 20) - (G * 59)) - (B * 11)) / 100;
                int m3 = (((R * -10) - (G * 59)) + (B * 89)) / 100;
                int m4 = ((R * 100) + (G * 59) + (B * 11)) / 100;
                // Worked case, white at angle 50: m1 = -12750/100 = -127, m3 = 51 and m4 = 433. Cx
                // = -10832/256 = -42, Cy = 33256/256 = 129 and i2 = -309/100 = -3. All three sums
                // exceed 255 and clamp, so white stays white.
                int Cx = ((b * m3) + (c * m1)) / 256;
                int Cy = ((m3 * c) - (m1 * b)) / 256;
                int i2 = ((Cx * -51) - (Cy * 19)) / 100;
                int r = Cx + m4;
                if (r < 0) {
                    r = 0;
                } else if (r > 255) {
                    r = 255;
                }
                int g = i2 + m4;
                if (g < 0) {
                    g = 0;
                } else if (g > 255) {
                    g = 255;
                }
                int b2 = Cy + m4;
                if (b2 < 0) {
                    b2 = 0;
                } else if (b2 > 255) {
                    b2 = 255;
                }
                // output is always fully opaque
                pix[(i * width) + j] = (255 & b2) | -16777216 | ((r << 16) & 16711680) | ((g << 8) & 65280);
                j++;
            }
            i++;
        }
        Bitmap bm = Bitmap.createBitmap(width, height, img.getConfig());
        bm.setPixels(pix, 0, width, 0, 0, width, height);
        return bm;
    }

    /**
     * Adds a new text sticker to mainFrame on every call. It does not reuse an existing one, so
     * repeated taps on the text tab stack several texts. Editing on existing stickers is cleared
     * first. The textSticker field is then pointed at the new sticker, so the dialog handlers edit
     * this one.
     */
    private void addTextSticker() {
        clearEditing();
        idCounter++;
        this.textSticker = new TextSticker(this);
        // The id must be assigned before the sticker is added, because clearEditing later finds
        // the sticker with findViewById using this id.
        this.textSticker.setId(this.idCounter);
        // Placeholder text that stays until the dialog's Done supplies a non-empty text.
        this.textSticker.setText("Double Tap to Edit");
        mainFrame.addView(this.textSticker);
        // Runs after addView, so the sticker is already a child of mainFrame when it is
        // positioned.
        this.textSticker.placeRandomly();
        this.textSticker.setOnClickListener(new StickerTouchListener(this.textSticker));
        // The close callback is empty, so closing a text sticker triggers nothing in this
        // activity.
        this.textSticker.setOnCloseListner(new TextSticker.TextCloseListener() {

            @Override
            public void close() {
            }
        });
    }

    /**
     * Gives FontAdapter nine identical sample labels. Each grid cell then shows the same text, and
     * only its position selects a font from AppState.fontPaths.
     */
    private void fillSampleTexts() {
        this.fontNames = new ArrayList<>();
        this.fontNames.add("Abc");
        this.fontNames.add("Abc");
        this.fontNames.add("Abc");
        this.fontNames.add("Abc");
        this.fontNames.add("Abc");
        this.fontNames.add("Abc");
        this.fontNames.add("Abc");
        this.fontNames.add("Abc");
        this.fontNames.add("Abc");
    }

    /**
     * Builds an image sticker from StickerImages.stickerIds at stickerIndex, wires its remove,
     * reorder and edit callbacks, adds it over the whole frame, and makes it the active sticker.
     * An out-of-range stickerIndex fails at the array read before anything is added.
     */
    private void addStickerView() {
        final StickerView sticker = new StickerView(getApplicationContext());
        sticker.setImageResource(StickerImages.stickerIds[stickerIndex]);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onRemove() {
                // Removes the sticker from both the tracking list and the frame, so later saves do
                // not include it.
                EffectEditorActivity.this.stickerViews.remove(sticker);
                mainFrame.removeView(sticker);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // Moves the sticker to the end of the list unless it is already last. For [A, B,
                // C] with B tapped, B is removed and appended, giving [A, C, B]. Any exception
                // from the reorder is swallowed.
                int currentIndex = EffectEditorActivity.this.stickerViews.indexOf(stickerView);
                if (currentIndex != EffectEditorActivity.this.stickerViews.size() - 1) {
                    try {
                        StickerView lastSticker = (StickerView) EffectEditorActivity.this.stickerViews.remove(currentIndex);
                        EffectEditorActivity.this.stickerViews.add(EffectEditorActivity.this.stickerViews.size(), lastSticker);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // activeSticker is non-null here, because every sticker that can raise this
                // callback went through setActiveSticker when it was added.
                EffectEditorActivity.this.activeSticker.setInEdit(false);
                EffectEditorActivity.this.activeSticker = stickerView;
                EffectEditorActivity.this.activeSticker.setInEdit(true);
            }
        });
        // MATCH_PARENT lets the sticker view cover the whole frame, so it can be dragged anywhere
        // inside it.
        mainFrame.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        this.stickerViews.add(sticker);
        // The new sticker becomes the one in edit, and the previous active one leaves edit state.
        setActiveSticker(sticker);
    }

    private void initStorage() {
        // Delegates folder creation for AppConfig.folderPath to AppConfig.ensureFolder before any
        // save is attempted.
        AppConfig.ensureFolder(AppConfig.folderPath);
    }

    /**
     * Captures mainFrame, which includes the edited image, the overlay and every sticker, as a
     * JPEG. On success it opens ShareImageActivity with the file path and then tries to show the
     * interstitial ad.
     */
    private void saveAndShare() {
        Log.v("TAG", "saveImageInCache is called");
        mainFrame.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, so turning the drawing cache off on the next line does
        // not invalidate the captured image.
        editedBitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
        mainFrame.setDrawingCacheEnabled(false);
        // File names have one-second resolution, so two saves within the same second write to the
        // same path and the second overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String filename = Environment.getExternalStoragePublicDirectory(AppConfig.folderPath) + "/" + timeStamp + ".jpg";
        Log.d("DATAMAIN001", "DATAMAIN001" + filename);
        File f = new File(filename);
        // Quality 100 is the highest JPEG setting. try-with-resources closes the stream whether
        // the write succeeds or throws.
        try (FileOutputStream outputStream = new FileOutputStream(f)) {
            editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write deletes the partial file and returns early, so the share screen opens
            // only for a file that was fully written.
            f.delete();
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ShareImageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ImagePath", filename);
        // Request code 101 is not handled in onActivityResult, so returning from the share screen
        // changes nothing here.
        startActivityForResult(intent, 101);
        overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
        showInterstitialAd();
        editedBitmap = null;
    }

    public void clearEditing() {
        // Walks every child of mainFrame. Text children get their controls hidden and the keyboard
        // closed. Image stickers tracked in activeSticker are deactivated separately by the
        // callers.
        for (int i = 0; i < mainFrame.getChildCount(); i++) {
            if (mainFrame.getChildAt(i) instanceof StickerBase) {
                ((StickerBase) findViewById(mainFrame.getChildAt(i).getId())).clearEditing();
            } else if (mainFrame.getChildAt(i) instanceof TextSticker) {
                ((TextSticker) findViewById(mainFrame.getChildAt(i).getId())).hideControls();
                hideKeyboard(this);
            }
        }
    }

    /**
     * Draws effect number 0 to 10 from AppState.sourceBitmap into editedImage. Effects are never
     * stacked: each one starts again from the source. The numbering matches the effectBitmaps
     * slots. Any other number leaves both resultBitmap and the display unchanged.
     */
    public void applyFilter(int number) {
        if (number == 0) {
            // A fresh GPUImage is created per effect, so no filter setting carries over between
            // calls.
            GPUImage gpuImage2 = new GPUImage(this);
            gpuImage2.setFilter(new GPUImageFilter());
            this.resultBitmap = gpuImage2.getBitmapWithFilterApplied(AppState.sourceBitmap);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 1) {
            GPUImage gpuImage3 = new GPUImage(this);
            gpuImage3.setFilter(new GPUImageContrastFilter());
            this.resultBitmap = gpuImage3.getBitmapWithFilterApplied(AppState.sourceBitmap);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 2) {
            GPUImage gpuImage4 = new GPUImage(this);
            gpuImage4.setFilter(new GPUImagePosterizeFilter());
            this.resultBitmap = gpuImage4.getBitmapWithFilterApplied(AppState.sourceBitmap);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 3) {
            // Numbers 3, 6 and 7 use the CPU tint at angles 50, 10 and 90, and number 10 uses the
            // CPU hue filter at angle 2. The remaining numbers use the GPUImage filters.
            this.resultBitmap = applyTintFilter(AppState.sourceBitmap, 50);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 10) {
            this.resultBitmap = applyHueFilter(AppState.sourceBitmap, 2);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 5) {
            GPUImage gpuImage5 = new GPUImage(this);
            gpuImage5.setFilter(new GPUImageSepiaFilter());
            this.resultBitmap = gpuImage5.getBitmapWithFilterApplied(AppState.sourceBitmap);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 6) {
            this.resultBitmap = applyTintFilter(AppState.sourceBitmap, 10);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 7) {
            this.resultBitmap = applyTintFilter(AppState.sourceBitmap, 90);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 8) {
            GPUImage gpuImage6 = new GPUImage(this);
            gpuImage6.setFilter(new GPUImageGrayscaleFilter());
            this.resultBitmap = gpuImage6.getBitmapWithFilterApplied(AppState.sourceBitmap);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 4) {
            GPUImage gpuImage7 = new GPUImage(this);
            gpuImage7.setFilter(new GPUImageHueFilter(90.0f));
            this.resultBitmap = gpuImage7.getBitmapWithFilterApplied(AppState.sourceBitmap);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
        if (number == 9) {
            GPUImage gpuImage8 = new GPUImage(this);
            gpuImage8.setFilter(new GPUImageColorInvertFilter());
            this.resultBitmap = gpuImage8.getBitmapWithFilterApplied(AppState.sourceBitmap);
            this.editedImage.setImageBitmap(this.resultBitmap);
        }
    }

    /**
     * Only creates the ad and attaches its listener; it does not start a load. onCreate calls
     * reloadInterstitialAd right after this to start the first load.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal starts loading the next ad, so a later save can show one again.
                EffectEditorActivity.this.reloadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Load and display errors are only logged. showInterstitialAd then finds no loaded
                // ad and does nothing.
                Log.d("TAG", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    public void reloadInterstitialAd() {
        // A load is requested only when no ad is already loaded, which avoids replacing a ready
        // ad.
        if (this.interstitialAd != null && !this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.loadAd();
        }
    }

    @SuppressLint({"WrongConstant"})
    public void applyOverlay() {
        // Decodes the overlay resource again on every call and shows it in the overlay view
        // stacked over the edited image. An overlayPosition outside 0 to 12 fails here.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), this.overlayDrawables[BitmapHolder.overlayPosition]);
        this.overlayImage.setVisibility(View.VISIBLE);
        this.overlayImage.setImageBitmap(bitmap);
    }

    /**
     * Opens a transparent, non-dimmed dialog for editing textSticker. It has a text box, a Done
     * button, a color grid and a font grid, and only one grid is meant to be visible at a time.
     */
    public void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.new_popup_text);
        fillSampleTexts();
        final EditText editText = (EditText) dialog.findViewById(R.id.edit1);
        ImageView btnDone = (ImageView) dialog.findViewById(R.id.btn_done);
        ImageView colorpalette = (ImageView) dialog.findViewById(R.id.btnColor);
        ImageView fontpalette = (ImageView) dialog.findViewById(R.id.btnFontStyle);
        final GridView colorlist = (GridView) dialog.findViewById(R.id.gvColor);
        final GridView fontlist = (GridView) dialog.findViewById(R.id.gvFont);
        dialog.show();
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                String text = editText.getText().toString();
                // An empty entry shows a toast and leaves the sticker text unchanged. The dialog
                // is still dismissed below.
                if (text.equalsIgnoreCase("")) {
                    Toast.makeText(EffectEditorActivity.this, "Please Wtite Text!", Toast.LENGTH_LONG).show();
                } else {
                    EffectEditorActivity.this.textSticker.setText(text);
                }
                dialog.dismiss();
            }
        });
        colorpalette.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // A new ColorAdapter is built on every palette tap, so the grid always reflects
                // colorPalette.
                EffectEditorActivity.this.colorAdapter = new ColorAdapter(EffectEditorActivity.this.getApplicationContext(), EffectEditorActivity.this.colorPalette, 1);
                colorlist.setAdapter(EffectEditorActivity.this.colorAdapter);
                colorlist.setVisibility(View.VISIBLE);
            }
        });
        fontpalette.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                fontlist.setAdapter(new FontAdapter(EffectEditorActivity.this.getApplicationContext(), EffectEditorActivity.this.fontNames));
                // Opening the font grid hides the color grid, so the two do not overlap.
                colorlist.setVisibility(View.GONE);
                fontlist.setVisibility(View.VISIBLE);
            }
        });
        colorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // The color takes effect on the sticker at once, before Done is pressed, and it
                // stays even if the text entry is left empty.
                int selectedColor = EffectEditorActivity.this.colorPalette[i];
                editText.setHintTextColor(selectedColor);
                editText.setTextColor(selectedColor);
                EffectEditorActivity.this.textSticker.setColorText(selectedColor);
                colorlist.setVisibility(View.GONE);
            }
        });
        fontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                try {
                    // A position without a matching entry in AppState.fontPaths, or a font file
                    // that fails to load, lands in the empty catch. The font is then unchanged and
                    // the grid stays visible.
                    Typeface type = Typeface.createFromAsset(EffectEditorActivity.this.getAssets(), AppState.fontPaths[i]);
                    editText.setTypeface(type);
                    EffectEditorActivity.this.textSticker.setTypeface(type);
                    fontlist.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        });
    }

    public void showInterstitialAd() {
        // Shows the ad only if a load has completed; otherwise the save flow simply goes on
        // without one.
        if (this.interstitialAd != null && this.interstitialAd.isAdLoaded()) {
            this.interstitialAd.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act. Request 201 comes from the sticker tab and adds an image
        // sticker using stickerIndex.
        if (resultCode == RESULT_OK) {
            if (requestCode == 201) {
                addStickerView();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // interstitialAd is always created in onCreate by loadInterstitialAd, so it is released
        // here before the activity is torn down.
        this.interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect_editor);
        loadInterstitialAd();
        reloadInterstitialAd();
        initStorage();
        // A folder named folderName is made under the external storage root, then a subfolder
        // named subFolderName inside it, each only if it is missing.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/" + this.folderName);
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        File mediaStorageDir2 = new File(mediaStorageDir + "/" + this.subFolderName);
        if (!mediaStorageDir2.exists()) {
            mediaStorageDir2.mkdirs();
        }
        this.stickerViews = new ArrayList<>();
        this.overlayImage = (ImageView) findViewById(R.id.iv_overlay);
        this.editedImage = (ImageView) findViewById(R.id.iv_editedimage);
        // The first image shown is EditorActivity.editedBitmap, but every effect is computed from
        // AppState.sourceBitmap.
        this.editedImage.setImageBitmap(EditorActivity.editedBitmap);
        this.effectsButton = (ImageView) findViewById(R.id.btn_effects);
        this.overlayButton = (ImageView) findViewById(R.id.btn_overlay);
        this.textButton = (ImageView) findViewById(R.id.btn_text);
        this.stickerButton = (ImageView) findViewById(R.id.btn_sticker);
        this.effectLabel = (TextView) findViewById(R.id.txt_effect);
        this.overlayLabel = (TextView) findViewById(R.id.txt_overlay);
        this.textLabel = (TextView) findViewById(R.id.txt_text);
        this.stickerLabel = (TextView) findViewById(R.id.txt_sticker);
        this.backButton = (ImageView) findViewById(R.id.ll_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EffectEditorActivity.this.finish();
            }
        });
        mainFrame = (RelativeLayout) findViewById(R.id.mainframe1);
        this.overlayRecycler = (RecyclerView) findViewById(R.id.rv_overlay);
        this.overlayRecycler.setHasFixedSize(true);
        this.overlayRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.overlayAdapter = new OverlayAdapter(this, this.overlayDrawables);
        this.overlayRecycler.setAdapter(this.overlayAdapter);
        this.effectsLayout = (LinearLayout) findViewById(R.id.ll_effects);
        this.overlayLayout = (LinearLayout) findViewById(R.id.ll_overlay);
        this.textLayout = (LinearLayout) findViewById(R.id.ll_text);
        this.stickerLayout = (LinearLayout) findViewById(R.id.ll_sticker);
        this.saveButton = (ImageView) findViewById(R.id.ll_save);
        this.effectsRecycler = (RecyclerView) findViewById(R.id.recycler_view1);
        this.effectsRecycler.setHasFixedSize(true);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.effectsRecycler.setLayoutManager(this.layoutManager);
        // Eleven slots, one for each effect number 0 to 10 handled in applyFilter.
        this.effectBitmaps = new Bitmap[11];
        this.overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                // Each tab handler sets its own icon to the blue drawable and label to the
                // highlight color, and sets the other three to gray.
                EffectEditorActivity.this.effectsButton.setBackground(getResources().getDrawable(R.drawable.effect_gray));
                EffectEditorActivity.this.overlayButton.setBackground(getResources().getDrawable(R.drawable.overlay_blue));
                EffectEditorActivity.this.textButton.setBackground(getResources().getDrawable(R.drawable.text_gray));
                EffectEditorActivity.this.stickerButton.setBackground(getResources().getDrawable(R.drawable.sticker_gray));
                EffectEditorActivity.this.effectLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.overlayLabel.setTextColor(Color.parseColor("#8d87e9"));
                EffectEditorActivity.this.textLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.stickerLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.effectsRecycler.setVisibility(View.GONE);
                // The overlay list toggles on repeated taps, while the effects list is always
                // hidden.
                if (EffectEditorActivity.this.overlayRecycler.getVisibility() == View.GONE) {
                    EffectEditorActivity.this.overlayRecycler.setVisibility(View.VISIBLE);
                } else {
                    EffectEditorActivity.this.overlayRecycler.setVisibility(View.GONE);
                }
            }
        });
        this.textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                EffectEditorActivity.this.effectsButton.setBackground(getResources().getDrawable(R.drawable.effect_gray));
                EffectEditorActivity.this.overlayButton.setBackground(getResources().getDrawable(R.drawable.overlay_gray));
                EffectEditorActivity.this.textButton.setBackground(getResources().getDrawable(R.drawable.text_blue));
                EffectEditorActivity.this.stickerButton.setBackground(getResources().getDrawable(R.drawable.sticker_gray));
                EffectEditorActivity.this.effectLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.overlayLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.textLabel.setTextColor(Color.parseColor("#8d87e9"));
                EffectEditorActivity.this.stickerLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.overlayRecycler.setVisibility(View.GONE);
                EffectEditorActivity.this.effectsRecycler.setVisibility(View.GONE);
                // Every tap on the text tab adds another text sticker.
                EffectEditorActivity.this.addTextSticker();
            }
        });
        mainFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Tapping the empty frame takes every text sticker and the active image sticker
                // out of edit state.
                EffectEditorActivity.this.clearEditing();
                if (EffectEditorActivity.this.activeSticker != null) {
                    EffectEditorActivity.this.activeSticker.setInEdit(false);
                }
            }
        });
        this.stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                EffectEditorActivity.this.effectsButton.setBackground(getResources().getDrawable(R.drawable.effect_gray));
                EffectEditorActivity.this.overlayButton.setBackground(getResources().getDrawable(R.drawable.overlay_gray));
                EffectEditorActivity.this.textButton.setBackground(getResources().getDrawable(R.drawable.text_gray));
                EffectEditorActivity.this.stickerButton.setBackground(getResources().getDrawable(R.drawable.sticker_blue));
                EffectEditorActivity.this.effectLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.overlayLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.textLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.stickerLabel.setTextColor(Color.parseColor("#8d87e9"));
                EffectEditorActivity.this.overlayRecycler.setVisibility(View.GONE);
                EffectEditorActivity.this.effectsRecycler.setVisibility(View.GONE);
                Intent intent = new Intent(EffectEditorActivity.this, StickerLayout.class);
                // The chosen sticker comes back as a 201 result handled in onActivityResult.
                EffectEditorActivity.this.startActivityForResult(intent, 201);
                EffectEditorActivity.this.overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
            }
        });
        this.saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Edit state is cleared on texts and the active sticker before the frame is
                // captured, so the capture shows the stickers out of edit mode.
                EffectEditorActivity.this.clearEditing();
                if (EffectEditorActivity.this.activeSticker != null) {
                    EffectEditorActivity.this.activeSticker.setInEdit(false);
                }
                EffectEditorActivity.this.saveAndShare();
            }
        });
        this.effectsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void onClick(View view) {
                EffectEditorActivity.this.effectsButton.setBackground(getResources().getDrawable(R.drawable.effect_blue));
                EffectEditorActivity.this.overlayButton.setBackground(getResources().getDrawable(R.drawable.overlay_gray));
                EffectEditorActivity.this.textButton.setBackground(getResources().getDrawable(R.drawable.text_gray));
                EffectEditorActivity.this.stickerButton.setBackground(getResources().getDrawable(R.drawable.sticker_gray));
                EffectEditorActivity.this.effectLabel.setTextColor(Color.parseColor("#8d87e9"));
                EffectEditorActivity.this.overlayLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.textLabel.setTextColor(Color.parseColor("#999999"));
                EffectEditorActivity.this.stickerLabel.setTextColor(Color.parseColor("#999999"));
                boolean isEffectLoaded = EffectEditorActivity.this.effectsLoaded;
                EffectEditorActivity.this.overlayRecycler.setVisibility(View.GONE);
                EffectEditorActivity.this.effectsRecycler.setVisibility(View.VISIBLE);
                if (!isEffectLoaded) {
                    // The thumbnails are rendered once on the main thread. The Handler is created
                    // inside a click callback, so its Runnable runs there after 4000 ms while the
                    // progress dialog shows.
                    final ProgressDialog progressDialog = ProgressDialog.show(EffectEditorActivity.this, "", "Wait...", true);
                    progressDialog.setTitle("Wait...");
                    progressDialog.show();
                    // render the effect thumbnails once, after a delay while the progress dialog is shown
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // If the activity was destroyed during the delay, the render is
                            // skipped.
                            if (EffectEditorActivity.this.isDestroyed()) {
                                return;
                            }
                            EffectEditorActivity.this.gpuImage = new GPUImage(EffectEditorActivity.this);
                            EffectEditorActivity.this.gpuImage.setFilter(new GPUImageFilter());
                            // Each slot receives the same effect that applyFilter shows for that
                            // number. For example, slot 3 is the tint at 50 and slot 10 is the hue
                            // filter at 2.
                            EffectEditorActivity.this.effectBitmaps[0] = EffectEditorActivity.this.gpuImage.getBitmapWithFilterApplied(AppState.sourceBitmap);
                            EffectEditorActivity.this.gpuImage = new GPUImage(EffectEditorActivity.this);
                            EffectEditorActivity.this.gpuImage.setFilter(new GPUImageContrastFilter());
                            EffectEditorActivity.this.effectBitmaps[1] = EffectEditorActivity.this.gpuImage.getBitmapWithFilterApplied(AppState.sourceBitmap);
                            EffectEditorActivity.this.gpuImage = new GPUImage(EffectEditorActivity.this);
                            EffectEditorActivity.this.gpuImage.setFilter(new GPUImagePosterizeFilter());
                            EffectEditorActivity.this.effectBitmaps[2] = EffectEditorActivity.this.gpuImage.getBitmapWithFilterApplied(AppState.sourceBitmap);
                            EffectEditorActivity.this.effectBitmaps[3] = EffectEditorActivity.applyTintFilter(AppState.sourceBitmap, 50);
                            EffectEditorActivity.this.effectBitmaps[10] = EffectEditorActivity.applyHueFilter(AppState.sourceBitmap, 2);
                            EffectEditorActivity.this.gpuImage = new GPUImage(EffectEditorActivity.this);
                            EffectEditorActivity.this.gpuImage.setFilter(new GPUImageSepiaFilter());
                            EffectEditorActivity.this.effectBitmaps[5] = EffectEditorActivity.this.gpuImage.getBitmapWithFilterApplied(AppState.sourceBitmap);
                            EffectEditorActivity.this.effectBitmaps[6] = EffectEditorActivity.applyTintFilter(AppState.sourceBitmap, 10);
                            EffectEditorActivity.this.effectBitmaps[7] = EffectEditorActivity.applyTintFilter(AppState.sourceBitmap, 90);
                            EffectEditorActivity.this.gpuImage = new GPUImage(EffectEditorActivity.this);
                            EffectEditorActivity.this.gpuImage.setFilter(new GPUImageGrayscaleFilter());
                            EffectEditorActivity.this.effectBitmaps[8] = EffectEditorActivity.this.gpuImage.getBitmapWithFilterApplied(AppState.sourceBitmap);
                            EffectEditorActivity.this.gpuImage = new GPUImage(EffectEditorActivity.this);
                            EffectEditorActivity.this.gpuImage.setFilter(new GPUImageHueFilter(90.0f));
                            EffectEditorActivity.this.effectBitmaps[4] = EffectEditorActivity.this.gpuImage.getBitmapWithFilterApplied(AppState.sourceBitmap);
                            EffectEditorActivity.this.gpuImage = new GPUImage(EffectEditorActivity.this);
                            EffectEditorActivity.this.gpuImage.setFilter(new GPUImageColorInvertFilter());
                            EffectEditorActivity.this.effectBitmaps[9] = EffectEditorActivity.this.gpuImage.getBitmapWithFilterApplied(AppState.sourceBitmap);
                            progressDialog.dismiss();
                            // The adapter is attached only after all eleven slots are filled, and
                            // effectsLoaded is set last, so a later tap reuses the thumbnails
                            // without rendering again.
                            EffectEditorActivity.this.effectAdapter = new EffectAdapter(EffectEditorActivity.this, EffectEditorActivity.this.effectBitmaps);
                            EffectEditorActivity.this.effectsRecycler.setAdapter(EffectEditorActivity.this.effectAdapter);
                            EffectEditorActivity.this.effectsLoaded = true;
                            progressDialog.dismiss();
                        }
                    }, 4000);
                }
            }
        });
    }

    /**
     * Click handler given to each text sticker. It records that sticker as the current selection.
     */
    class StickerTouchListener implements View.OnClickListener {
        final TextSticker sticker;

        StickerTouchListener(TextSticker sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onClick(View view) {
            // bringToFront raises the text above its siblings in mainFrame, so it is drawn over
            // image stickers and other texts.
            this.sticker.bringToFront();
            EffectEditorActivity.this.textSelected = true;
            // clearEditing runs after the selection flag is set and hides controls on every text,
            // the tapped one included.
            EffectEditorActivity.this.clearEditing();
            EffectEditorActivity.this.selectedId = this.sticker.getId();
            EffectEditorActivity.this.selectedText = this.sticker;
        }
    }
}
