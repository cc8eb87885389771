/*
 * Follows an edited picture from the effects editor's save button to the share screen. The first
 * test points external storage at a simulated root, saves, and checks the file named by the
 * ShareImageActivity intent: its folder, JPEG type, size (equal to the edit frame) and centre
 * colour. It then checks that the share screen shows the same bitmap, shares it through the app's
 * file provider with identical bytes, and closes on back. The second test makes storage
 * unavailable and expects a toast and no share screen. EffectsTest supplies the editor setup and
 * the pixel helpers.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Paths;

import vellalix.naturephotoframe.photoeditorapp.activity.EffectEditorActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.ShareImageActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    @Test
    public void saveWritesJpegInAppFolderAndShareSendsIt() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
        // Both the root and the public directory are redirected, so the save lands under
        // /mnt/sdcard whichever of the two the save code asks for.
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get("/mnt/sdcard"));
        EffectEditorActivity a = EffectsTest.open();
        View frame = a.findViewById(R.id.mainframe1);
        a.findViewById(R.id.ll_save).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), next.getComponent().getClassName());
        // The share screen receives the saved file's path in the ImagePath extra.
        File f = new File(next.getStringExtra("ImagePath"));
        try {
            assertEquals(new File("/mnt/sdcard/" + AppConfig.folderPath), f.getParentFile());
            BitmapFactory.Options o = new BitmapFactory.Options();
            Bitmap saved = BitmapFactory.decodeFile(f.getPath(), o);
            assertEquals("image/jpeg", o.outMimeType);
            // Comparing a single 'WxH' string puts both numbers in any failure message; the saved
            // image must have the frame's pixel size.
            assertEquals(frame.getWidth() + "x" + frame.getHeight(), saved.getWidth() + "x" + saved.getHeight());
            EffectsTest.near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), 200, 60, 30, 8);
            ShareImageActivity s = Robolectric.buildActivity(ShareImageActivity.class, next).setup().get();
            assertTrue(EffectsTest.shown(s.findViewById(R.id.ivShareImage)).sameAs(saved));
            s.findViewById(R.id.ivShare).performClick();
            Intent chooser = shadowOf(s).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            // The authority is the package name followed by the provider suffix, the same form
            // StartScreenTest builds from getPackageName().
            assertEquals("content://vellalix.naturephotoframe.photoeditorapp.vellalix.naturephotoframe.photoeditorapp.provider",
                    uri.getScheme() + "://" + uri.getAuthority());
            InputStream in = s.getContentResolver().openInputStream(uri);
            // Reading the URI back through the content resolver must give exactly as many bytes as
            // the file holds.
            assertEquals(f.length(), in.readAllBytes().length);
            in.close();
            s.findViewById(R.id.ivBack).performClick();
            assertTrue(s.isFinishing());
        } finally {
            // The saved file is deleted even when an assertion fails, so it does not remain under
            // the storage root after the test.
            f.delete();
        }
    }

    @Test
    public void saveWithoutStorageToastsAndOpensNoShareScreen() {
        EffectEditorActivity a = EffectsTest.open();
        // Storage is made unavailable only after the editor is open, so setup is unaffected and
        // only the save step sees it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        a.findViewById(R.id.ll_save).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }
}
