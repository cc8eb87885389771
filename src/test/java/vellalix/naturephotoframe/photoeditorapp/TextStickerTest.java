/*
 * Covers the text sticker from creation to removal and provides the gesture helpers that
 * StickerTest shares. openEffects makes a 200x200 red bitmap the cropped image, opens
 * EditorActivity and follows its next button into EffectEditorActivity. touch, drag and doubleTap
 * build raw MotionEvents with explicit times, and the helpers idle the main looper for one second
 * so delayed work has run. The main test double-taps to open the edit dialog, then checks text
 * validation, size fitting, colour and font choice, dragging, zooming, rotating and closing, in
 * one sequence on the same sticker.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import vellalix.naturephotoframe.photoeditorapp.activity.EditorActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.EffectEditorActivity;
import vellalix.naturephotoframe.photoeditorapp.textsticker.TextSticker;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class TextStickerTest {
    static void idle() {
        // Advancing the looper clock by one second also runs work posted with a delay of up to
        // that long.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static EffectEditorActivity openEffects() {
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        // The bitmap is set before EditorActivity is built so the editor has a picture to work on.
        BitmapHolder.croppedBitmap = b;
        EditorActivity ed = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        ed.findViewById(R.id.ivNext).performClick();
        Intent i = shadowOf(ed).getNextStartedActivity();
        EffectEditorActivity a = Robolectric.buildActivity(EffectEditorActivity.class, i).setup().get();
        idle();
        return a;
    }

    static boolean touch(View v, int action, float x, float y, long t) {
        // Down time and event time are both set to t, and the last argument is the meta state.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        return v.dispatchTouchEvent(e);
    }

    static void drag(View v, float x, float y, float dx, float dy) {
        // Times start at the current uptime and step by 20 ms, so the move and the up follow the
        // down in order.
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, x, y, t);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, y + dy, t + 20);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy, t + 40);
        idle();
    }

    static Dialog doubleTap(View v) {
        idle();
        // Two taps at (60, 60), with 100 ms between the first up and the second down, are expected
        // to register as a double tap.
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, 60, 60, t);
        touch(v, MotionEvent.ACTION_UP, 60, 60, t + 30);
        touch(v, MotionEvent.ACTION_DOWN, 60, 60, t + 130);
        touch(v, MotionEvent.ACTION_UP, 60, 60, t + 160);
        // The edit dialog should be the latest one shown; the assertion fails if the double tap
        // did not open it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    static void done(Dialog d, String text) {
        ((EditText) d.findViewById(R.id.edit1)).setText(text);
        d.findViewById(R.id.btn_done).performClick();
        idle();
    }

    @Test
    public void textStickerIsEditedMovedZoomedRotatedAndClosed() {
        AppConfig.init(AppConfig.instance);
        EffectEditorActivity a = openEffects();
        RelativeLayout frame = a.findViewById(R.id.mainframe1);
        a.findViewById(R.id.ll_text).performClick();
        idle();
        TextSticker s = (TextSticker) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals("Double Tap to Edit", s.getText());
        float longSize = s.textView.getTextSize();

        Dialog d = doubleTap(s.textView);
        // Empty text is refused with a toast, and the sticker keeps its old text.
        done(d, "");
        assertEquals("Please Wtite Text!", ShadowToast.getTextOfLatestToast());
        assertEquals("Double Tap to Edit", s.getText());
        done(doubleTap(s.textView), "iiiiiiii");
        float narrowSize = s.textView.getTextSize();
        // The same letter count with wider glyphs must give a smaller text size, which shows the
        // size is fitted to the text's width.
        done(doubleTap(s.textView), "WWWWWWWW");
        assertTrue(s.textView.getTextSize() < narrowSize);

        d = doubleTap(s.textView);
        d.findViewById(R.id.btnColor).performClick();
        GridView colors = d.findViewById(R.id.gvColor);
        assertEquals(View.VISIBLE, colors.getVisibility());
        ListAdapter ca = colors.getAdapter();
        View sw0 = ca.getView(0, null, colors), sw1 = ca.getView(1, null, colors);
        assertNotEquals(ca.getItem(0), ca.getItem(1));
        // Each swatch's first child is painted with a GradientDrawable in its own adapter item's
        // colour.
        for (Object[] p : new Object[][]{{sw0, ca.getItem(0)}, {sw1, ca.getItem(1)}}) {
            View c = ((ViewGroup) p[0]).getChildAt(0);
            assertEquals(p[1], ((GradientDrawable) c.getBackground()).getColor().getDefaultColor());
        }
        // A null view is enough here; clicking position 3 gives the text that item's colour.
        colors.performItemClick(null, 3, 3);
        assertEquals(ca.getItem(3), s.textView.getCurrentTextColor());
        d.findViewById(R.id.btnFontStyle).performClick();
        GridView fonts = d.findViewById(R.id.gvFont);
        assertEquals(9, fonts.getAdapter().getCount());
        // The monospace font is found by its asset path in AppState.fontPaths, so the test does
        // not depend on its grid position.
        int mono = Arrays.asList(AppState.fontPaths).indexOf("fonts/DejaVuSansMono.ttf");
        assertNotEquals(s.textView.getPaint().measureText("iii"), s.textView.getPaint().measureText("WWW"), 0.5f);
        fonts.performItemClick(null, mono, mono);
        assertEquals(View.GONE, fonts.getVisibility());
        // With a monospace font, 'iii' and 'WWW' measure the same to within half a pixel, which
        // they did not before the change.
        assertEquals(s.textView.getPaint().measureText("iii"), s.textView.getPaint().measureText("WWW"), 0.5f);
        done(d, "Hi");
        assertEquals("Hi", s.getText());
        // The two-letter text is fitted larger than the default prompt was.
        assertTrue(s.textView.getTextSize() > longSize);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) s.getLayoutParams();
        int left = lp.leftMargin, top = lp.topMargin;
        drag(s.textView, 100, 100, 50, 30);
        // A drag of (50, 30) moves the layout margins by exactly that much.
        assertEquals(left + 50, lp.leftMargin);
        assertEquals(top + 30, lp.topMargin);

        assertEquals(400, s.getWidth());
        drag(s.findViewById(R.id.zoom), 300, 300, 50, 50);
        // Dragging the zoom handle by (50, 50) grows the 400-pixel sticker to a 500 by 500 square.
        assertEquals(500, s.getWidth());
        assertEquals(500, s.getHeight());

        int[] p = new int[2];
        frame.getLocationOnScreen(p);
        // The centre on screen is the frame's screen position plus the margins plus half of the
        // 500-pixel size.
        float cx = p[0] + lp.leftMargin + 250, cy = p[1] + lp.topMargin + 250;
        // The rotate handle moves from 100 px right of the centre to 100 px below it, a quarter
        // turn clockwise on screen, hence about 90 degrees.
        drag(s.findViewById(R.id.rotate), cx + 100, cy, -100, 100);
        assertEquals(90f, s.getRotation(), 1f);

        s.findViewById(R.id.close).performClick();
        assertEquals(-1, frame.indexOfChild(s));
    }
}
