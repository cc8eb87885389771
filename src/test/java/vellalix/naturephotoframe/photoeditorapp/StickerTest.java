/*
 * Tests picture stickers on the effects editor at a fixed screen size, so the pixel coordinates in
 * the gestures land in the same places on every run. addSticker opens the sticker picker for a
 * result, picks a grid entry and feeds the result back. It returns the new StickerView, which is
 * the last child of the edit frame. The touch, drag, idle and openEffects helpers come from
 * TextStickerTest. One test moves, turns and removes a sticker by touch; the other checks that
 * saving hides the text-sticker handles and leaves stickers in place.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import editor.app.ui.sticker.StickerView;
import vellalix.naturephotoframe.photoeditorapp.activity.EffectEditorActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.ShareImageActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.StickerLayout;
import vellalix.naturephotoframe.photoeditorapp.textsticker.TextSticker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vellalix.naturephotoframe.photoeditorapp.TextStickerTest.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp")
public class StickerTest {
    static StickerView addSticker(EffectEditorActivity a, int index) {
        // The shared static index is reset first, so the check after the grid click shows the
        // picker wrote the chosen index.
        EffectEditorActivity.stickerIndex = 0;
        a.findViewById(R.id.ll_sticker).performClick();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(201, r.requestCode);
        assertEquals(StickerLayout.class.getName(), r.intent.getComponent().getClassName());
        StickerLayout sl = Robolectric.buildActivity(StickerLayout.class, r.intent).setup().get();
        idle();
        GridView grid = sl.findViewById(R.id.gvSticker);
        grid.performItemClick(grid.getChildAt(index), index, index);
        assertEquals(index, EffectEditorActivity.stickerIndex);
        assertEquals(Activity.RESULT_OK, shadowOf(sl).getResultCode());
        assertTrue(sl.isFinishing());
        // The editor adds the sticker only when the result reaches it, and that delivery has to be
        // done by hand here.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        idle();
        RelativeLayout frame = a.findViewById(R.id.mainframe1);
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    static boolean tap(View v, float x, float y) {
        boolean down = touch(v, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(v, MotionEvent.ACTION_UP, x, y, 10);
        // Returns whether the view consumed the down event, which is how the tests tell a touch on
        // the sticker from one beside it.
        return down;
    }

    @Test
    public void stickerIsChosenMovedTurnedAndRemoved() {
        EffectEditorActivity a = openEffects();
        RelativeLayout frame = a.findViewById(R.id.mainframe1);
        StickerView v = addSticker(a, 2);
        // The test takes the sticker as a 96-pixel square centred in its view; l and t are that
        // square's top-left corner.
        float l = (v.getWidth() - 96) / 2f, t = (v.getHeight() - 96) / 2f;
        assertFalse(tap(v, 5, 5));
        assertTrue(tap(v, l + 2, t + 40));
        // Dragging from the centre (l+48, t+48) by (30, 20) moves the square, so its old corner
        // (l, t) is then outside it and the tap is not consumed.
        drag(v, l + 48, t + 48, 30, 20);
        assertFalse(tap(v, l, t));
        // cx and cy are the moved square's centre: l+30+48 and t+20+48.
        float cx = l + 78, cy = t + 68;
        // The bottom-right corner sits at (+48, +48) from the centre and is dragged to (-96, +96),
        // twice as far away and 90 degrees further round, so the sticker is scaled by 2 and given
        // a quarter turn.
        drag(v, cx + 48, cy + 48, -144, 48);
        assertTrue(frame.indexOfChild(v) >= 0);
        // After that turn and scale, the original top-left corner, once at (-48, -48), sits at
        // (+96, -96) from the centre; tapping there removes the sticker from the frame.
        tap(v, cx + 96, cy - 96);
        assertEquals(-1, frame.indexOfChild(v));
    }

    @Test
    public void saveClearsEditingOfTextAndStickers() {
        EffectEditorActivity a = openEffects();
        RelativeLayout frame = a.findViewById(R.id.mainframe1);
        a.findViewById(R.id.ll_text).performClick();
        idle();
        TextSticker s = (TextSticker) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(View.VISIBLE, s.findViewById(R.id.close).getVisibility());
        StickerView v = addSticker(a, 0);
        a.findViewById(R.id.ll_save).performClick();
        idle();
        for (int id : new int[]{R.id.close, R.id.rotate, R.id.zoom, R.id.outring}) {
            assertEquals(View.GONE, s.findViewById(id).getVisibility());
        }
        float l = (v.getWidth() - 96) / 2f, t = (v.getHeight() - 96) / 2f;
        // This taps the square's original top-left corner, the spot that removed the sticker in
        // the other test; after saving, the sticker must stay in the frame.
        tap(v, l, t);
        assertTrue(frame.indexOfChild(v) >= 0);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
    }
}
