/*
 * Robolectric tests of EraseActivity, opened from EditorActivity's Eraser on a 100 by 100 red
 * cut-out. They trace what strokes do to the drawing view's pixels: erase, undo, redo and reset;
 * brush size, offset and smoothness; repair; zoom by pan and pinch. They also check that Next
 * returns the trimmed cut-out to the editor while Back returns nothing. The fields hold the
 * editor, the intent it started, the drawing view and its middle row y, all set by eraser for each
 * test.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vellalix.naturephotoframe.photoeditorapp.activity.EditorActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.EraseActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vellalix.naturephotoframe.photoeditorapp.FreeCropTest.*;

@RunWith(RobolectricTestRunner.class)
public class EraseTest {
    EditorActivity editor;
    Intent started;
    View v;
    int y;

    // the editor's Eraser opens EraseActivity on its cut-out
    EraseActivity eraser() {
        BitmapHolder.croppedBitmap = solid(100, 100, Color.RED);
        editor = Robolectric.buildActivity(EditorActivity.class).setup().get();
        click(editor, R.id.ivEraser);
        started = shadowOf(editor).getNextStartedActivity();
        // The editor must hand over its current cut-out by reference through
        // BitmapHolder.currentBitmap.
        assertSame(BitmapHolder.croppedBitmap, BitmapHolder.currentBitmap);
        EraseActivity a = Robolectric.buildActivity(EraseActivity.class, started).setup().get();
        idle();
        // The first child of mainLayout is the view that takes the strokes and draws the picture.
        v = ((ViewGroup) a.findViewById(R.id.mainLayout)).getChildAt(0);
        y = v.getHeight() / 2;
        return a;
    }

    int pixel(int x, int y) {
        // Renders the view at its full size, so any point in it can be read, on the picture or off
        // it.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    int alpha(int x, int y) { return Color.alpha(pixel(x, y)); }

    static void seek(Activity a, int id, int progress) { ((SeekBar) a.findViewById(id)).setProgress(progress); }

    String state(Activity a) {
        // Reads as "undoEnabled redoEnabled alpha", for example "true false 0" after one stroke.
        return a.findViewById(R.id.imgundo).isEnabled() + " " + a.findViewById(R.id.imgredo).isEnabled() + " " + alpha(160, y);
    }

    @Test
    public void eraseStrokeThenUndoRedoReset() {
        EraseActivity a = eraser();
        assertEquals("false false 255", state(a));
        // A stroke 20 px below the middle clears the middle and 15 px above it, but not 40 px
        // below. With default settings the erased point sits above the finger.
        stroke(v, 120, y + 20, 200, y + 20);
        assertEquals("true false 0", state(a));
        assertEquals(0, alpha(160, y - 15));
        assertEquals(255, alpha(160, y + 40));
        click(a, R.id.imgundo);
        assertEquals("false true 255", state(a));
        click(a, R.id.imgredo);
        assertEquals("true false 0", state(a));
        click(a, R.id.imgreset);
        assertEquals("false false 255", state(a));
    }

    @Test
    public void brushSizeOffsetAndSmoothness() {
        EraseActivity a = eraser();
        // With size 20, offset 60 and no smoothing, a stroke at y+60 clears y+6 but neither y+12
        // nor y+60. The erased band is narrow and shifted well up from the finger.
        seek(a, R.id.sbEraseSize, 20);
        seek(a, R.id.sb_Offset, 60);
        seek(a, R.id.sb_Smooth, 0);
        stroke(v, 100, y + 60, 140, y + 60);
        assertEquals(0, alpha(120, y + 6));
        assertEquals(255, alpha(120, y + 12));
        assertEquals(255, alpha(120, y + 60));
        // With smoothing, the band edge at y+12 becomes partly transparent instead of staying
        // hard.
        seek(a, R.id.sb_Smooth, 50);
        stroke(v, 180, y + 60, 220, y + 60);
        int edge = alpha(200, y + 12);
        assertTrue("" + edge, edge > 0 && edge < 255);
    }

    @Test
    public void repairBringsErasedPixelsBack() {
        EraseActivity a = eraser();
        stroke(v, 120, y + 20, 200, y + 20);
        assertEquals(0, alpha(160, y));
        // Repair mode, drawn over the same path, restores the original red exactly.
        click(a, R.id.ll_repair);
        stroke(v, 120, y + 20, 200, y + 20);
        assertEquals(Color.RED, pixel(160, y));
    }

    @Test
    public void zoomMovesAndPinchesAndStrokesFollowIt() {
        EraseActivity a = eraser();
        click(a, R.id.ll_zoom);
        // Before any move, x 60 lies on the picture and x 300 lies off it.
        assertEquals(255, alpha(60, y));
        assertEquals(0, alpha(300, y));
        // In zoom mode a one-finger drag of 40 px pans instead of erasing. Afterwards x 60 is off
        // the picture and x 300 is on it.
        stroke(v, 100, y, 140, y, 140, y);
        assertEquals(0, alpha(60, y));
        assertEquals(255, alpha(300, y));
        touch(v, MotionEvent.ACTION_DOWN, 140, y);
        // A second finger joins 40 px away, the two spread to 80 px apart, and then both lift.
        // This pinch enlarges the picture so that x 15 is covered.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 140, y, 180, y);
        touch(v, MotionEvent.ACTION_MOVE, 120, y, 200, y);
        touch(v, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 120, y, 200, y);
        touch(v, MotionEvent.ACTION_UP, 120, y);
        assertEquals(255, alpha(15, y));
        click(a, R.id.ll_eraser);
        // Back in eraser mode, strokes are mapped through the pan and zoom: a stroke at y+20
        // clears y+10 but not y+45.
        stroke(v, 150, y + 20, 170, y + 20);
        assertEquals(0, alpha(160, y + 10));
        assertEquals(255, alpha(160, y + 45));
    }

    @Test
    public void nextGivesEditorTheTrimmedResultAndBackNothing() {
        EraseActivity a = eraser();
        // left is where the picture starts when it is shown h pixels tall and square, centred
        // across the width.
        int h = v.getHeight(), left = (v.getWidth() - h) / 2;
        seek(a, R.id.sbEraseSize, 100);
        // A size-100 stroke down the left edge clears a strip. Next must then trim the cut-out to
        // a width between h-60 and h-45 while keeping the height h.
        stroke(v, left, 0, left, h + 60);
        click(a, R.id.ivNext);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        Bitmap r = BitmapHolder.currentBitmap;
        assertEquals(h, r.getHeight());
        assertTrue(r.getWidth() + "/" + h, r.getWidth() > h - 60 && r.getWidth() < h - 45);
        // Delivering the result to the editor's onActivityResult must show this exact bitmap in
        // ivCutout.
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, null);
        assertSame(r, shown(editor, R.id.ivCutout));
        a = eraser();
        // A fresh eraser closed with Back must report RESULT_CANCELED.
        click(a, R.id.ivBack);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }
}
