/*
 * Shows a bitmap at the view's top-left and lets the user trace a dashed freehand outline over it.
 * Each touch position is stored as an integer Point in a public static list, so every instance
 * shares one list, and each new instance and each new trace clears it. isCropInside then judges
 * from that list whether the trace forms a closed loop.
 */
package vellalix.naturephotoframe.photoeditorapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FreeDrawView extends View {
    /**
     * Distance in view pixels within which the trace counts as back at its start.
     */
    private static final int CLOSE_DISTANCE = 50;
    /**
     * Points in view coordinates. The bitmap is drawn unscaled at (0, 0), so these are also its
     * pixel coordinates.
     */
    public static List<Point> points = new ArrayList<Point>();
    private Bitmap bitmap;
    private Paint paint;
    private Path path;

    public FreeDrawView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        this.path = new Path();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(Color.WHITE);
        this.paint.setPathEffect(new DashPathEffect(new float[]{10.0f, 5.0f}, 0.0f));
        points.clear();
    }

    // Closed when the trace went away from its start and came back near it
    public static boolean isCropInside() {
        // A trace of fewer than four points never counts as closed.
        if (points.size() < 4) {
            return false;
        }
        Point first = points.get(0);
        boolean wentAway = false;
        for (Point point : points) {
            if (distance(first, point) > CLOSE_DISTANCE) {
                wentAway = true;
                break;
            }
        }
        // Example: a trace starting at (100, 100), reaching (300, 100) and ending at (130, 120)
        // ends about 36 px from its start, so it counts as closed. A trace that never goes more
        // than 50 px from its start is rejected even if it ends there.
        return wentAway && distance(first, points.get(points.size() - 1)) <= CLOSE_DISTANCE;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, null);
        }
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each DOWN starts a fresh trace and discards the previous points.
                points.clear();
                this.path.reset();
                this.path.moveTo(x, y);
                points.add(new Point((int) x, (int) y));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // UP also adds the lift position, so the final point is included in the closure
                // check.
                this.path.lineTo(x, y);
                points.add(new Point((int) x, (int) y));
                break;
            default:
                // Other actions are consumed without redrawing.
                return true;
        }
        invalidate();
        return true;
    }
}
