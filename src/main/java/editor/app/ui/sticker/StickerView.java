/*
 * Shows one image sticker placed by a single Matrix, and lets touch gestures change that matrix in
 * place. Each touch event first maps the bitmap's four corners through the matrix. ACTION_DOWN
 * then picks a mode from where the finger landed: the top-left handle arms delete, the
 * bottom-right handle rotates and scales about the centre, and anywhere inside the image starts a
 * drag. MOVE and UP act only on the mode chosen at DOWN. The listener is told to bring the view
 * forward and to start editing when a drag begins, and to remove it when a delete press ends on
 * the same handle.
 */
package editor.app.ui.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class StickerView extends View {
    /**
     * Touch modes set on ACTION_DOWN and held until ACTION_UP. While the mode is MODE_NONE, the
     * default branch reports other actions as unhandled.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE = 2;
    private static final int MODE_DELETE = 3;
    private Bitmap bitmap;
    /**
     * Maps bitmap pixel coordinates to view coordinates. Drag, scale and rotate are all
     * post-concatenated onto it, so it holds the sticker's whole placement.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch holder for the inverse of matrix, recomputed on each hit test.
     */
    private final Matrix inverse = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch buffer of four x,y pairs in the order top-left, top-right, bottom-right,
     * bottom-left, filled by mapCorners. It is reused on every draw and every touch, so no array
     * is allocated per event.
     */
    private final float[] corners = new float[8];
    private final float[] point = new float[2];
    /**
     * Handle radius is 12 dp in pixels, and the touch hit area is 1.5 times that. On a density-3
     * screen the radius is 36 px and the hit distance is 54 px.
     */
    private final float handleRadius;
    private boolean inEdit;
    /**
     * Set once the image has been centred, so a later size change does not move a sticker the user
     * has positioned. It is cleared when a new image is loaded.
     */
    private boolean placed;
    private int mode = MODE_NONE;
    /**
     * Positions, distance and angle from the previous event, used to turn absolute touch values
     * into per-event deltas.
     */
    private float lastX;
    private float lastY;
    private float lastDistance;
    private float lastAngle;
    private StickerOperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        this.handleRadius = 12.0f * getResources().getDisplayMetrics().density;
        this.paint.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int resId) {
        // Loading a new image re-centres it with setTranslate, which discards any earlier rotation
        // or scale. If the view has no width yet, onSizeChanged does the centring later.
        this.bitmap = BitmapFactory.decodeResource(getResources(), resId);
        this.placed = false;
        placeInCentre();
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        this.operationListener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeInCentre();
    }

    private void placeInCentre() {
        if (!this.placed && this.bitmap != null && getWidth() > 0) {
            // The integer sizes are subtracted first and then divided as floats, so an odd
            // difference gives a half pixel. Example: a 300 by 200 bitmap in a 1080 by 1920 view
            // is translated to (390, 860).
            this.matrix.setTranslate((getWidth() - this.bitmap.getWidth()) / 2.0f, (getHeight() - this.bitmap.getHeight()) / 2.0f);
            this.placed = true;
        }
    }

    private void mapCorners() {
        // Writes the bitmap's corners in bitmap space, then maps them through the matrix in place.
        // It needs a non-null bitmap, so both callers check for one first.
        float w = this.bitmap.getWidth();
        float h = this.bitmap.getHeight();
        this.corners[0] = 0.0f;
        this.corners[1] = 0.0f;
        this.corners[2] = w;
        this.corners[3] = 0.0f;
        this.corners[4] = w;
        this.corners[5] = h;
        this.corners[6] = 0.0f;
        this.corners[7] = h;
        this.matrix.mapPoints(this.corners);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null) {
            return;
        }
        canvas.drawBitmap(this.bitmap, this.matrix, null);
        if (this.inEdit) {
            mapCorners();
            this.paint.setColor(Color.WHITE);
            // Draws four edges, with % 8 wrapping the last edge from bottom-left (indices 6, 7)
            // back to top-left (0, 1).
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(this.corners[i], this.corners[i + 1], this.corners[(i + 2) % 8], this.corners[(i + 3) % 8], this.paint);
            }
            this.paint.setColor(Color.RED);
            // The circles sit at corners 0 and 4, the same points that onTouchEvent hit-tests for
            // delete and rotate.
            canvas.drawCircle(this.corners[0], this.corners[1], this.handleRadius, this.paint);
            this.paint.setColor(Color.BLUE);
            canvas.drawCircle(this.corners[4], this.corners[5], this.handleRadius, this.paint);
        }
    }

    private boolean isNear(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= this.handleRadius * 1.5f;
    }

    private boolean isInImage(float x, float y) {
        // Maps the touch back into bitmap coordinates through the inverse matrix and tests it
        // against the bitmap bounds. This holds for rotated and scaled stickers, where a
        // view-space rectangle test would not.
        this.matrix.invert(this.inverse);
        this.point[0] = x;
        this.point[1] = y;
        this.inverse.mapPoints(this.point);
        return this.point[0] >= 0.0f && this.point[1] >= 0.0f && this.point[0] <= this.bitmap.getWidth() && this.point[1] <= this.bitmap.getHeight();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (this.bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        // Corners are mapped before the switch so that the handle positions and the centre match
        // the current matrix on every event.
        mapCorners();
        // the image centre, about which the rotate/resize handle turns and scales it
        float cx = (this.corners[0] + this.corners[4]) / 2.0f;
        float cy = (this.corners[1] + this.corners[5]) / 2.0f;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are hit-tested only while in edit mode. Delete is checked before rotate,
                // so if both handles are within reach, as on a very small sticker, delete wins.
                if (this.inEdit && isNear(x, y, this.corners[0], this.corners[1])) {
                    this.mode = MODE_DELETE;
                } else if (this.inEdit && isNear(x, y, this.corners[4], this.corners[5])) {
                    this.mode = MODE_ROTATE;
                    // Records the starting radius and angle from the centre. MOVE turns their
                    // ratio into a scale and their difference into a rotation.
                    this.lastDistance = (float) Math.hypot(x - cx, y - cy);
                    this.lastAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                } else if (isInImage(x, y)) {
                    this.mode = MODE_DRAG;
                    this.lastX = x;
                    this.lastY = y;
                    if (this.operationListener != null) {
                        this.operationListener.onBringToFront(this);
                        if (!this.inEdit) {
                            this.operationListener.onEdit(this);
                        }
                    }
                } else {
                    this.mode = MODE_NONE;
                    // Returning false on DOWN outside the image lets the touch go to views
                    // underneath, and this view gets no further events from that gesture.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == MODE_DRAG) {
                    this.matrix.postTranslate(x - this.lastX, y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                    invalidate();
                } else if (this.mode == MODE_ROTATE) {
                    float distance = (float) Math.hypot(x - cx, y - cy);
                    float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    // Scaling is skipped while the finger is within one handle radius of the
                    // centre, where the ratio would swing sharply, and while lastDistance is zero,
                    // which would divide by zero. Example: moving the handle from 100 px to 150 px
                    // from the centre scales by 1.5 about (cx, cy).
                    if (distance > this.handleRadius && this.lastDistance > 0.0f) {
                        float scale = distance / this.lastDistance;
                        this.matrix.postScale(scale, scale, cx, cy);
                        this.lastDistance = distance;
                    }
                    // Rotation is applied on every move, even when scaling was skipped. Example:
                    // the angle moving from 45 to 60 degrees turns the sticker 15 degrees,
                    // clockwise on screen because y points down.
                    this.matrix.postRotate(angle - this.lastAngle, cx, cy);
                    this.lastAngle = angle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Delete fires only if the finger is released while still near the top-left
                // handle, so sliding off the handle before lifting cancels it.
                if (this.mode == MODE_DELETE && isNear(x, y, this.corners[0], this.corners[1]) && this.operationListener != null) {
                    this.operationListener.onRemove();
                }
                this.mode = MODE_NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are claimed only while a gesture mode is
                // active.
                return this.mode != MODE_NONE;
        }
    }

    public interface StickerOperationListener {
        void onRemove();

        void onBringToFront(StickerView stickerView);

        void onEdit(StickerView stickerView);
    }
}
