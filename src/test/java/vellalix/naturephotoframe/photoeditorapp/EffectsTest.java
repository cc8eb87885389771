/*
 * Robolectric tests of EffectEditorActivity, reached the way a user gets there. open builds
 * EditorActivity on a 100 by 100 cut-out of RED, presses Next and starts the effects screen from
 * the intent it fired, so AppState.sourceBitmap holds the composed picture. The tests check three
 * things: effect previews load after a progress dialog and match the result of applying each
 * effect; the overlay list toggles and lays a chosen overlay over the frame; and single filters
 * shift colours by fixed amounts while keeping alpha and size.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.editor.adapters.EffectAdapter;
import vellalix.naturephotoframe.photoeditorapp.activity.EditorActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.EffectEditorActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * Used for the cut-out and as the filter input. Its channels 200, 60, 30 are the starting
     * point of every expected value in the rules table.
     */
    static final int RED = Color.rgb(200, 60, 30);

    static EffectEditorActivity open() {
        BitmapHolder.croppedBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        BitmapHolder.croppedBitmap.eraseColor(RED);
        BitmapHolder.colorPosition = 0;
        EditorActivity ed = Robolectric.buildActivity(EditorActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        ed.findViewById(R.id.ivNext).performClick();
        Intent next = shadowOf(ed).getNextStartedActivity();
        EffectEditorActivity a = Robolectric.buildActivity(EffectEditorActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return a;
    }

    static Bitmap shown(View v) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    static int centre(View v) {
        // Renders the whole view, including any overlay child, and samples its middle pixel.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void effectsListShowsElevenPreviewsAndTapAppliesThatEffect() {
        EffectEditorActivity a = open();
        Bitmap src = AppState.sourceBitmap;
        View edited = a.findViewById(R.id.iv_editedimage);
        RecyclerView rv = a.findViewById(R.id.recycler_view1);
        a.findViewById(R.id.ll_effects).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ProgressDialog && d.isShowing());
        // The list has no adapter while the dialog shows. The adapter only appears once the posted
        // work runs.
        assertNull(rv.getAdapter());
        // Four seconds of virtual time let the delayed loading finish and dismiss the dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(d.isShowing());
        EffectAdapter adapter = (EffectAdapter) rv.getAdapter();
        assertEquals(11, adapter.getItemCount());
        int cx = src.getWidth() / 2, cy = src.getHeight() / 2;
        assertEquals(RED, src.getPixel(cx, cy));
        for (int p = 0; p < 11; p++) {
            EffectAdapter.EffectViewHolder h = adapter.createViewHolder(rv, 0);
            adapter.bindViewHolder(h, p);
            a.applyFilter(p);
            // Each thumbnail must be exactly what applyFilter(p) puts in the edited view.
            assertTrue("preview " + p, shown(h.thumbnail).sameAs(shown(edited)));
            // Only effect 0 leaves the centre pixel as it was; every other effect must change it.
            assertEquals("effect " + p, p == 0, src.getPixel(cx, cy) == shown(edited).getPixel(cx, cy));
        }
        a.applyFilter(0);
        // Tapping a list item must apply that item's effect, here the one at position 1.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Bitmap contrast = shown(edited);
        assertEquals(src.getWidth(), contrast.getWidth());
        assertNotEquals(RED, contrast.getPixel(cx, cy));
        // The effect at position 1 changes the red centre, keeps the source width and leaves the
        // source's corner pixel unchanged.
        assertEquals(src.getPixel(0, 0), contrast.getPixel(0, 0));
    }

    @Test
    public void overlayListTogglesAndTapLaysThatOverlayOverThePicture() {
        EffectEditorActivity a = open();
        // Each click on ll_overlay switches the rv_overlay list between VISIBLE and GONE.
        View list = a.findViewById(R.id.ll_overlay), frame = a.findViewById(R.id.mainframe1);
        RecyclerView rv = a.findViewById(R.id.rv_overlay);
        ImageView overlay = a.findViewById(R.id.iv_overlay);
        list.performClick();
        assertEquals(View.VISIBLE, rv.getVisibility());
        list.performClick();
        assertEquals(View.GONE, rv.getVisibility());
        list.performClick();
        // The third click reopens the list, and idling lets it lay out before its items are
        // clicked.
        shadowOf(getMainLooper()).idle();
        int before = centre(frame);
        // Position 2 holds ol4. It becomes the overlay image and changes the frame's middle pixel.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(shown(overlay).sameAs(BitmapFactory.decodeResource(a.getResources(), R.drawable.ol4)));
        assertNotEquals(before, centre(frame));
    }

    /**
     * Compares each channel of c with r, g and b within tol, and prints c in hex on failure.
     */
    static void near(int c, int r, int g, int b, int tol) {
        String m = Integer.toHexString(c);
        assertEquals(m, r, Color.red(c), tol);
        assertEquals(m, g, Color.green(c), tol);
        assertEquals(m, b, Color.blue(c), tol);
    }

    @Test
    public void filtersChangeColoursByTheirRulesAndKeepAlphaAndSize() {
        EffectEditorActivity a = open();
        View edited = a.findViewById(R.id.iv_editedimage);
        // Two pixels: opaque RED, and the same colour at alpha 128. This checks both the colour
        // rules and that alpha survives.
        Bitmap src = Bitmap.createBitmap(new int[]{RED, Color.argb(128, 200, 60, 30)}, 2, 1, Bitmap.Config.ARGB_8888);
        // Each row is a filter index followed by the expected red, green and blue of the opaque
        // pixel, within 1. For example, filter 1 takes 200, 60, 30 to 215, 47, 11.
        int[][] rules = {{0, 200, 60, 30}, {1, 215, 47, 11}, {2, 198, 57, 28}, {4, 85, 200, 30},
                {5, 130, 116, 90}, {9, 55, 195, 225}, {8, 88, 88, 88}};
        for (int[] r : rules) {
            AppState.sourceBitmap = src;
            a.applyFilter(r[0]);
            Bitmap out = shown(edited);
            near(out.getPixel(0, 0), r[1], r[2], r[3], 1);
            assertEquals(128, Color.alpha(out.getPixel(1, 0)));
        }
        // The loop ends on filter 8, so this checks that its output is grey, with all three
        // channels equal.
        int gray = shown(edited).getPixel(0, 0);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        Bitmap wide = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // Both static filters must return a bitmap of the input's size, checked here on a 3 by 2
        // input.
        for (Bitmap b : new Bitmap[]{EffectEditorActivity.applyHueFilter(wide, 2), EffectEditorActivity.applyTintFilter(wide, 50)}) {
            assertEquals(3, b.getWidth());
            assertEquals(2, b.getHeight());
        }
    }
}
