/*
 * Robolectric test of EditorActivity. Picking a colour swatch and then a pattern swatch must
 * change the background of the picture handed on by Next, while the red cut-out stays in the
 * centre, and Back must finish. It uses the helpers imported from FreeCropTest.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vellalix.naturephotoframe.photoeditorapp.activity.EditorActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.EffectEditorActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;
import vellalix.naturephotoframe.photoeditorapp.utils.BitmapHolder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vellalix.naturephotoframe.photoeditorapp.FreeCropTest.*;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * Clicks the swatch at an adapter position. findViewHolderForAdapterPosition returns null if
     * that item is not laid out, and this line then throws.
     */
    static void tap(EditorActivity e, int list, int position) {
        ((RecyclerView) e.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static Bitmap next(EditorActivity e) {
        click(e, R.id.ivNext);
        Intent i = shadowOf(e).getNextStartedActivity();
        assertEquals(EffectEditorActivity.class.getName(), i.getComponent().getClassName());
        // Next must publish the very same bitmap object in both static fields.
        assertSame(EditorActivity.editedBitmap, AppState.sourceBitmap);
        return EditorActivity.editedBitmap;
    }

    @Test
    public void swatchesSetBackgroundAndNextHandsOnComposedPicture() {
        BitmapHolder.croppedBitmap = solid(50, 50, Color.RED);
        // Static state is set before the build, because building runs onCreate, which reads it.
        BitmapHolder.colorPosition = BitmapHolder.patternPosition = 0;
        EditorActivity e = Robolectric.buildActivity(EditorActivity.class).setup().get();
        idle();
        tap(e, R.id.rvColor, 2);
        Bitmap shot = next(e);
        // The corner pixel comes from the background chosen at swatch position 2, and the centre
        // pixel from the red cut-out.
        assertEquals(0xff4c9a3c, shot.getPixel(0, 0));
        assertEquals(Color.RED, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        tap(e, R.id.rvPattern, 1);
        shot = next(e);
        // Pattern position 1 is pattern2, so the corner must match that drawable's first pixel.
        assertEquals(BitmapFactory.decodeResource(e.getResources(), R.drawable.pattern2).getPixel(0, 0), shot.getPixel(0, 0));
        assertEquals(Color.RED, shot.getPixel(shot.getWidth() / 2, shot.getHeight() / 2));
        click(e, R.id.ivBack);
        assertTrue(e.isFinishing());
    }
}
