/*
 * Erases parts of a scaled copy of an image. Brush strokes either clear pixels or paint them back
 * from the untouched original. In the magic modes, a tap clears or restores every pixel whose
 * original colour matches the tapped one within a tolerance. Zoom mode pans and pinch-scales the
 * view. Edits go into editBitmap through editCanvas; each finished stroke or magic pass pushes an
 * immutable snapshot onto a bounded history, and undo or redo copies a snapshot back into a fresh
 * editBitmap. Touches are mapped through the inverse of the view matrix into bitmap space, and
 * after history changes a hosting EraseActivity refreshes its undo and redo buttons.
 */
package vellalix.naturephotoframe.photoeditorapp.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import vellalix.naturephotoframe.photoeditorapp.activity.EraseActivity;

public class EraseView extends View {
    /**
     * Mode 0, the default, erases. brushPaint picks the clearing paint for every mode except
     * MODE_REPAIR.
     */
    public static final int MODE_REPAIR = 1;
    public static final int MODE_ZOOM = 2;
    public static final int MODE_MAGIC_ERASE = 3;
    public static final int MODE_MAGIC_REPAIR = 4;
    /**
     * At most this many snapshots are kept, counting the base; beyond that the oldest is dropped.
     */
    private static final int MAX_HISTORY = 10;
    private Activity activity;
    /**
     * Immutable scaled copy of the input. It is the repair shader's source, the colour source for
     * magic matching, and the first history entry.
     */
    private Bitmap originalBitmap;
    /**
     * Mutable working copy that is shown and drawn into. It is replaced on every undo, redo and
     * reset.
     */
    private Bitmap editBitmap;
    private Canvas editCanvas;
    private int imageWidth;
    private int imageHeight;
    private int mode = 0;
    /**
     * Brush size in screen pixels. getRadius halves it with integer division and never returns
     * less than 1.
     */
    private int eraseOffset = 1;
    /**
     * Vertical gap between finger and brush: the touch y is reduced by this, so the brush sits
     * above the finger.
     */
    private int circleSpace = 0;
    /**
     * Percentage from 0 to 100, mapped to 0 to 255 per channel in applyMagic.
     */
    private int magicThreshold = 0;
    private Paint erasePaint;
    private Paint repairPaint;
    private Paint circlePaint;
    private Path strokePath = new Path();
    private boolean touching = false;
    private float touchX;
    private float touchY;
    /**
     * Maps bitmap coordinates to view coordinates. It starts as a centring translate, and zoom
     * post-concatenates pans and scales onto it.
     */
    private Matrix matrix = new Matrix();
    private Matrix inverse = new Matrix();
    /**
     * Current zoom factor, kept between 0.5 and 10 by zoom. It is used to keep the brush width
     * constant on screen.
     */
    private float scale = 1.0f;
    private float lastX;
    private float lastY;
    private float lastDist;
    /**
     * Snapshots in order. historyIndex points at the one editBitmap was built from, and entries
     * after it are redo steps.
     */
    private ArrayList<Bitmap> history = new ArrayList<Bitmap>();
    private int historyIndex = 0;
    /**
     * History index of the most recent magic pass, or -1. When it equals historyIndex, applying
     * magic again replaces that pass instead of stacking a new one.
     */
    private int magicStep = -1;
    /**
     * Bitmap pixel of the last magic tap, -1 until a tap lands on the image.
     */
    private int magicX = -1;
    private int magicY = -1;

    public EraseView(Activity activity, Bitmap bitmap, int imageWidth, int imageHeight, int viewWidth, int viewHeight) {
        super(activity);
        this.activity = activity;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Scaled to the requested size and copied as immutable ARGB_8888, so getPixels reads a
        // known format.
        this.originalBitmap = Bitmap.createScaledBitmap(bitmap, imageWidth, imageHeight, true).copy(Bitmap.Config.ARGB_8888, false);
        // Integer division centres the image. Example: an 800 by 1000 image in a 1080 by 1600 view
        // is placed at (140, 300).
        this.matrix.setTranslate((viewWidth - imageWidth) / 2, (viewHeight - imageHeight) / 2);
        this.erasePaint = newBrushPaint();
        // CLEAR makes stroked pixels fully transparent.
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.repairPaint = newBrushPaint();
        this.repairPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // SRC with an unshifted shader of the original writes the original pixels back at the same
        // bitmap coordinates, since strokes are drawn in bitmap space.
        this.repairPaint.setShader(new BitmapShader(this.originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(3.0f);
        this.circlePaint.setColor(Color.parseColor("#8d87e9"));
        // Builds the one-entry history and the first editBitmap.
        clearHistory();
    }

    private Paint newBrushPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    private void clearHistory() {
        this.history.clear();
        // Resets the history to only the original and forgets the last magic step. The tapped
        // pixel in magicX and magicY is kept.
        this.history.add(this.originalBitmap);
        this.historyIndex = 0;
        this.magicStep = -1;
        restoreStep();
    }

    private void restoreStep() {
        // Copied because history entries are immutable and must stay unchanged while new strokes
        // draw into editBitmap.
        this.editBitmap = this.history.get(this.historyIndex).copy(Bitmap.Config.ARGB_8888, true);
        this.editCanvas = new Canvas(this.editBitmap);
        invalidate();
    }

    private void pushStep() {
        // Drops every redo entry past the current index before appending, so a new edit after an
        // undo discards the undone steps.
        while (this.history.size() > this.historyIndex + 1) {
            this.history.remove(this.history.size() - 1);
        }
        this.history.add(this.editBitmap.copy(Bitmap.Config.ARGB_8888, false));
        // Example: with 10 entries at index 9, a push makes 11, removing entry 0 leaves 10, and
        // the index is set to 9.
        if (this.history.size() > MAX_HISTORY) {
            this.history.remove(0);
        }
        this.historyIndex = this.history.size() - 1;
    }

    private void updateButtons() {
        if (this.activity instanceof EraseActivity) {
            ((EraseActivity) this.activity).updateUndoButton();
            ((EraseActivity) this.activity).updateRedoButton();
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.touching = false;
        invalidate();
    }

    public int getMode() {
        return this.mode;
    }

    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
    }

    public void setEraseSmooth(int eraseSmooth) {
        // Blur radius is half the setting, and 0 removes the blur. Both brushes share the same
        // filter.
        BlurMaskFilter filter = eraseSmooth > 0 ? new BlurMaskFilter(eraseSmooth / 2.0f, BlurMaskFilter.Blur.NORMAL) : null;
        this.erasePaint.setMaskFilter(filter);
        this.repairPaint.setMaskFilter(filter);
    }

    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    public void setMagicThreshold(int magicThreshold) {
        this.magicThreshold = magicThreshold;
    }

    public void applyMagicErase() {
        applyMagic(true);
    }

    public void applyMagicRepair() {
        applyMagic(false);
    }

    public void refreshCanvas() {
        invalidate();
    }

    public boolean canUndo() {
        return this.historyIndex > 0;
    }

    public boolean canRedo() {
        return this.historyIndex < this.history.size() - 1;
    }

    public void undo() {
        if (canUndo()) {
            this.historyIndex--;
            restoreStep();
        }
        updateButtons();
    }

    public void redo() {
        if (canRedo()) {
            this.historyIndex++;
            restoreStep();
        }
        updateButtons();
    }

    public void reset() {
        this.touching = false;
        clearHistory();
        updateButtons();
    }

    public Bitmap getResultBitmap() {
        // Returns a mutable copy, so changes made by the caller do not reach the view.
        return this.editBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    private float getRadius() {
        // Example: an eraseOffset of 30 gives 15, and 1 gives 0, which is raised to 1.
        return Math.max(1, this.eraseOffset / 2);
    }

    // Pixels whose original colour is within the threshold of the tapped one; a re-apply replaces the last magic step
    private void applyMagic(boolean erase) {
        // Does nothing until a magic tap has landed on the image.
        if (this.magicX < 0) {
            return;
        }
        // Replacement happens only when the current step is the last magic pass and an earlier
        // step exists. The new pass is then built from the step before it, so calling
        // applyMagicErase or applyMagicRepair again, for example after a threshold change, does
        // not compound. A fresh tap resets magicStep first, so a tap always adds a new step.
        boolean replace = this.magicStep == this.historyIndex && this.historyIndex > 0;
        Bitmap base = this.history.get(replace ? this.historyIndex - 1 : this.historyIndex);
        int[] original = new int[this.imageWidth * this.imageHeight];
        int[] pixels = new int[original.length];
        this.originalBitmap.getPixels(original, 0, this.imageWidth, 0, 0, this.imageWidth, this.imageHeight);
        base.getPixels(pixels, 0, this.imageWidth, 0, 0, this.imageWidth, this.imageHeight);
        // The target colour comes from the original image, not the edited one, so earlier erasing
        // does not change what matches.
        int target = original[this.magicY * this.imageWidth + this.magicX];
        // Example: a threshold of 40 gives 102. Alpha, red, green and blue must each be within it.
        int tolerance = this.magicThreshold * 255 / 100;
        for (int i = 0; i < pixels.length; i++) {
            int c = original[i];
            if (Math.abs(Color.alpha(c) - Color.alpha(target)) <= tolerance && Math.abs(Color.red(c) - Color.red(target)) <= tolerance
                    && Math.abs(Color.green(c) - Color.green(target)) <= tolerance && Math.abs(Color.blue(c) - Color.blue(target)) <= tolerance) {
                // Erase writes 0, fully transparent. Repair writes the original colour. Pixels
                // that do not match keep their value from base.
                pixels[i] = erase ? 0 : c;
            }
        }
        this.editBitmap.setPixels(pixels, 0, this.imageWidth, 0, 0, this.imageWidth, this.imageHeight);
        if (replace) {
            // Stepping back first makes pushStep drop the replaced magic entry and append the new
            // one in its place.
            this.historyIndex--;
        }
        pushStep();
        this.magicStep = this.historyIndex;
        updateButtons();
        invalidate();
    }

    private float[] toBitmap(float x, float y) {
        float[] point = new float[]{x, y};
        // The inverse is recomputed on every call because zoom may have changed the matrix.
        this.matrix.invert(this.inverse);
        this.inverse.mapPoints(point);
        return point;
    }

    private Paint brushPaint() {
        Paint paint = this.mode == MODE_REPAIR ? this.repairPaint : this.erasePaint;
        // Dividing by scale keeps the stroke 2 × radius wide on screen. Example: radius 15 at
        // scale 2 gives a 15 px stroke in bitmap space, which shows as 30 px.
        paint.setStrokeWidth(2.0f * getRadius() / this.scale);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.concat(this.matrix);
        // The live stroke is drawn into an offscreen layer with the bitmap, so CLEAR cuts only
        // through the bitmap in that layer. This previews the erase without changing editBitmap or
        // what lies behind the view.
        int layer = canvas.saveLayer(0, 0, this.imageWidth, this.imageHeight, null);
        canvas.drawBitmap(this.editBitmap, 0.0f, 0.0f, null);
        if (this.touching) {
            canvas.drawPath(this.strokePath, brushPaint());
        }
        canvas.restoreToCount(layer);
        canvas.restore();
        if (this.touching) {
            // The cursor is drawn after the restore, in screen coordinates at the offset point,
            // with its radius in screen pixels.
            canvas.drawCircle(this.touchX, this.touchY, getRadius(), this.circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zoom mode takes every event and never draws strokes.
        if (this.mode == MODE_ZOOM) {
            zoom(event);
            invalidate();
            return true;
        }
        if (this.mode == MODE_MAGIC_ERASE || this.mode == MODE_MAGIC_REPAIR) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                float[] p = toBitmap(event.getX(), event.getY());
                // Magic acts only on DOWN, and taps outside the image bounds are ignored.
                if (p[0] >= 0 && p[1] >= 0 && p[0] < this.imageWidth && p[1] < this.imageHeight) {
                    this.magicX = (int) p[0];
                    this.magicY = (int) p[1];
                    // Set to -1 so this tap pushes a new step rather than replacing the previous
                    // magic pass.
                    this.magicStep = -1;
                    applyMagic(this.mode == MODE_MAGIC_ERASE);
                }
            }
            return true;
        }
        this.touchX = event.getX();
        this.touchY = event.getY() - this.circleSpace;
        float[] p = toBitmap(this.touchX, this.touchY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.touching = true;
                this.strokePath.reset();
                // a tiny circle so that a tap without moving still marks a dot
                this.strokePath.addCircle(p[0], p[1], 0.5f, Path.Direction.CW);
                // moveTo after addCircle makes the next lineTo segments start at the touch point
                // instead of on the circle's outline.
                this.strokePath.moveTo(p[0], p[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.touching) {
                    this.strokePath.lineTo(p[0], p[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.touching) {
                    this.strokePath.lineTo(p[0], p[1]);
                    // The stroke is committed into editBitmap only on UP, and a snapshot is pushed
                    // after it.
                    this.editCanvas.drawPath(this.strokePath, brushPaint());
                    this.touching = false;
                    pushStep();
                    this.magicStep = -1;
                    updateButtons();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // CANCEL drops the preview stroke without committing it.
                this.touching = false;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void zoom(MotionEvent event) {
        // One finger pans. With two, the midpoint's movement pans and the change in finger
        // distance scales about the midpoint; only pointers 0 and 1 are read.
        int count = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = event.getX();
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (count >= 2) {
                    this.lastDist = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    this.lastX = (event.getX(0) + event.getX(1)) / 2;
                    this.lastY = (event.getY(0) + event.getY(1)) / 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // After one of two fingers lifts, the anchor moves to the finger that remains, so
                // the next one-finger move does not jump. A zero lastDist turns scaling off until
                // the next pointer-down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                this.lastX = event.getX(index);
                this.lastY = event.getY(index);
                this.lastDist = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (count >= 2) {
                    float dist = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    float midX = (event.getX(0) + event.getX(1)) / 2;
                    float midY = (event.getY(0) + event.getY(1)) / 2;
                    this.matrix.postTranslate(midX - this.lastX, midY - this.lastY);
                    if (this.lastDist > 1 && dist > 1) {
                        // Example: at scale 1, with lastDist 200 and dist 300, newScale is 1.5 and
                        // postScale is 1.5. At scale 9 the same ratio is capped at 10, so
                        // postScale is 10/9.
                        float newScale = Math.max(0.5f, Math.min(10.0f, this.scale * dist / this.lastDist));
                        this.matrix.postScale(newScale / this.scale, newScale / this.scale, midX, midY);
                        this.scale = newScale;
                    }
                    this.lastDist = dist;
                    this.lastX = midX;
                    this.lastY = midY;
                } else {
                    this.matrix.postTranslate(event.getX() - this.lastX, event.getY() - this.lastY);
                    this.lastX = event.getX();
                    this.lastY = event.getY();
                }
                break;
            default:
                break;
        }
    }
}
