/*
 * Robolectric tests of FreeCropActivity, plus static helpers that the other test classes import. A
 * closed loop drawn on the drawing view keeps only the inside, and an open stroke keeps only the
 * outside. Reset empties the path, so Next then only shows a snackbar, and rotate turns the
 * picture. Next is checked to run its work behind a dialog, store the result in
 * BitmapHolder.croppedBitmap, start EditorActivity and finish.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import vellalix.naturephotoframe.photoeditorapp.activity.EditorActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.FreeCropActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeCropTest {
    /**
     * Returns an opaque w by h bitmap filled with one colour.
     */
    static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /**
     * Runs the main looper for 200 ms of virtual time, so posted and briefly delayed tasks finish
     * before the asserts.
     */
    static void idle() { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200)); }

    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    // one event with a finger per x,y pair
    static void touch(View v, int action, float... xy) {
        // Pairs follow pointer order: the first x,y is pointer id 0 and the next is id 1, so
        // touch(v, a, 1, 2, 3, 4) sends two fingers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pp[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Down time and event time are both 0. The two ones are the x and y precision; the
        // remaining zeros are meta state, button state, device, edge flags, source and flags.
        MotionEvent e = MotionEvent.obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the pool once the view has handled it.
        e.recycle();
    }

    // one finger down at the first point, through the others, up at the last
    static void stroke(View v, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first index wins, so a single point sends DOWN and never UP. A two-point stroke
            // is DOWN then UP, with no MOVE.
            touch(v, i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        idle();
    }

    static Bitmap shown(Activity a, int id) { return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap(); }

    FreeCropActivity crop(Bitmap picture) {
        // Static state is set before the build, because building runs onCreate.
        AppState.useCroppedBitmap = false;
        AppState.selectedBitmap = picture;
        return Robolectric.buildActivity(FreeCropActivity.class).setup().get();
    }

    View drawView(Activity a) {
        ViewGroup g = a.findViewById(R.id.crop_it);
        // The drawing view is the last child of crop_it.
        return g.getChildAt(g.getChildCount() - 1);
    }

    Intent next(FreeCropActivity a) {
        // Cleared so that the later reads see only the bitmap this Next produced.
        BitmapHolder.croppedBitmap = null;
        a.findViewById(R.id.ivNext).performClick();
        // Next does not finish at once. The work and the dialog come first, and only after idling
        // is the editor started.
        assertFalse(a.isFinishing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return i;
    }

    @Test
    public void closedLoopCutsOutInsideAndOpensEditor() {
        FreeCropActivity a = crop(solid(300, 300, Color.BLUE));
        click(a, R.id.closeView);
        assertEquals(View.GONE, a.findViewById(R.id.closeView).getVisibility());
        // The last point, 10 px below the start, closes the 100 by 100 square loop.
        stroke(drawView(a), 100, 100, 200, 100, 200, 200, 100, 200, 100, 110);
        Intent i = next(a);
        Bitmap cut = BitmapHolder.croppedBitmap;
        int w = cut.getWidth(), h = cut.getHeight();
        // The cut-out must not stay at 300 by 300; each side must lie between 100 and 260.
        assertTrue(w + "x" + h, w > 100 && w < 260 && h > 100 && h < 260);
        assertTrue(Color.alpha(cut.getPixel(0, 0)) < 20);
        int c = cut.getPixel(w / 2, h / 2);
        // The corner lies outside the loop and is clear, while the centre, inside the loop, keeps
        // the blue.
        assertTrue(Color.alpha(c) > 200 && Color.blue(c) > 200 && Color.red(c) == 0);
        EditorActivity e = Robolectric.buildActivity(EditorActivity.class, i).setup().get();
        // The editor started from that intent must show this same bitmap as its cut-out.
        assertSame(cut, shown(e, R.id.ivCutout));
    }

    @Test
    public void openStrokeKeepsOutside() {
        FreeCropActivity a = crop(solid(300, 300, Color.BLUE));
        // Three sides of a square, ending far from the start, so the path is not closed.
        stroke(drawView(a), 100, 100, 100, 200, 200, 200, 200, 100);
        next(a);
        Bitmap cut = BitmapHolder.croppedBitmap;
        assertEquals(300, cut.getWidth());
        assertEquals(300, cut.getHeight());
        // The picture keeps its full size, with the inside of the stroke cleared and the outside
        // kept.
        assertTrue(Color.alpha(cut.getPixel(150, 150)) < 20);
        assertEquals(Color.BLUE, cut.getPixel(10, 10));
    }

    @Test
    public void resetStartsAgainSoNextAsksToCropAndBackLeaves() {
        FreeCropActivity a = crop(solid(300, 300, Color.BLUE));
        stroke(drawView(a), 100, 100, 200, 100, 200, 200, 100, 110);
        // After reset, Next finds no path. It shows the "Please Crop it" snackbar, starts nothing
        // and stays open.
        click(a, R.id.ivReset);
        click(a, R.id.ivNext);
        TextView t = a.getWindow().getDecorView().findViewById(R.id.snackbar_text);
        assertEquals("Please Crop it", t.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        click(a, R.id.ivBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotateTurnsPicture() {
        Bitmap p = solid(300, 200, Color.RED);
        Canvas c = new Canvas(p);
        // The right half is blue and the left half red.
        c.clipRect(150, 0, 300, 200);
        c.drawColor(Color.BLUE);
        FreeCropActivity a = crop(p);
        click(a, R.id.ivRotate);
        View v = drawView(a);
        // A quarter turn swaps the sides, so 300 by 200 becomes 200 by 300.
        assertEquals(200, v.getWidth());
        assertEquals(300, v.getHeight());
        Bitmap s = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(s));
        assertEquals(Color.RED, s.getPixel(100, 50));
        // Red on top and blue at the bottom: the right half moved to the bottom, which is a
        // clockwise turn.
        assertEquals(Color.BLUE, s.getPixel(100, 250));
    }
}
