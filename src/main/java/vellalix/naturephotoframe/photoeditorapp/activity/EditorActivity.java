/*
 * Lets the user place a cut-out picture over a chosen background colour or pattern, then hands the
 * composed result on. onCreate reads the cut-out from BitmapHolder.croppedBitmap, shows it over
 * the background and fills two horizontal swatch lists. applyColor and applyPattern redraw the
 * background from the indexes held in BitmapHolder. Eraser passes the current cut-out through
 * BitmapHolder.currentBitmap to EraseActivity under request code 102, and onActivityResult reads
 * the edited cut-out back from that same field. Next renders the whole frame into a new bitmap,
 * stores it in editedBitmap and AppState.sourceBitmap, and opens EffectEditorActivity.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.adapters.ColorSwatchAdapter;
import app.editor.adapters.PatternSwatchAdapter;
import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

public class EditorActivity extends Activity {
    /**
     * Holds the last snapshot taken by Next. It is static, so it outlives this activity, and it is
     * the same object that Next puts in AppState.sourceBitmap.
     */
    public static Bitmap editedBitmap;
    /**
     * These are resource ids, not colour values. The adapters get these same arrays, so swatch
     * position n maps to entry n here and in patterns.
     */
    int[] colors = {R.color.bg1, R.color.bg2, R.color.bg3, R.color.bg4, R.color.bg5, R.color.bg6, R.color.bg7, R.color.bg8};
    int[] patterns = {R.drawable.pattern1, R.drawable.pattern2, R.drawable.pattern3, R.drawable.pattern4, R.drawable.pattern5, R.drawable.pattern6};
    RelativeLayout editorFrame;
    ImageView backgroundImage;
    ImageView cutoutImage;
    Bitmap cutoutBitmap;

    /**
     * The index comes from the static BitmapHolder.colorPosition. It must be set before this call
     * and lie in 0..7, or the array lookup throws.
     */
    public void applyColor() {
        this.backgroundImage.setImageResource(this.colors[BitmapHolder.colorPosition]);
    }

    public void applyPattern() {
        this.backgroundImage.setImageResource(this.patterns[BitmapHolder.patternPosition]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 pairs this with the Eraser's startActivityForResult. On any other
        // result the current cut-out stays.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            this.cutoutBitmap = BitmapHolder.currentBitmap;
            this.cutoutImage.setImageBitmap(this.cutoutBitmap);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_editor);
        this.editorFrame = (RelativeLayout) findViewById(R.id.rlEditorFrame);
        this.backgroundImage = (ImageView) findViewById(R.id.ivBackground);
        this.cutoutImage = (ImageView) findViewById(R.id.ivCutout);
        // The cut-out must already be in BitmapHolder.croppedBitmap before this activity starts.
        this.cutoutBitmap = BitmapHolder.croppedBitmap;
        this.cutoutImage.setImageBitmap(this.cutoutBitmap);
        // The background starts from the stored colour index, so a choice kept in BitmapHolder
        // shows again on the next start.
        applyColor();
        RecyclerView colorRecycler = (RecyclerView) findViewById(R.id.rvColor);
        colorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(new ColorSwatchAdapter(this, this.colors));
        RecyclerView patternRecycler = (RecyclerView) findViewById(R.id.rvPattern);
        patternRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        patternRecycler.setAdapter(new PatternSwatchAdapter(this, this.patterns));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EditorActivity.this.finish();
            }
        });
        findViewById(R.id.ivEraser).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Hands the current cut-out, which may already be erased, to EraseActivity through
                // shared static state rather than through the intent.
                BitmapHolder.currentBitmap = EditorActivity.this.cutoutBitmap;
                EditorActivity.this.startActivityForResult(new Intent(EditorActivity.this, EraseActivity.class), 102);
                EditorActivity.this.overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
            }
        });
        findViewById(R.id.ivNext).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                RelativeLayout frame = EditorActivity.this.editorFrame;
                // The snapshot is taken at the frame's laid-out size. createBitmap throws if
                // either side is zero, so this only works after layout.
                editedBitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the frame captures the background and the cut-out exactly as they are
                // shown.
                frame.draw(new Canvas(editedBitmap));
                AppState.sourceBitmap = editedBitmap;
                EditorActivity.this.startActivity(new Intent(EditorActivity.this, EffectEditorActivity.class));
                EditorActivity.this.overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
            }
        });
    }
}
