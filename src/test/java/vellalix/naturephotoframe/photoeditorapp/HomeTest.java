/*
 * Drives the home screen under Robolectric, reaching it the way a user does: the splash screen is
 * built first, and the intent its start button produces is used to launch HomeActivity. One test
 * clicks the app list, the more button and the creations button, and reads the intent each click
 * starts. The other test walks the gallery pick through a simulated activity result. It checks
 * that the picked image ends up in AppState.selectedBitmap before the crop screen opens. The click
 * helper comes from StartScreenTest and returns the next started intent.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import vellalix.naturephotoframe.photoeditorapp.activity.FreeCropActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.HomeActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.MyCreation;
import vellalix.naturephotoframe.photoeditorapp.activity.SplashScreen;
import vellalix.naturephotoframe.photoeditorapp.utils.AppState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static vellalix.naturephotoframe.photoeditorapp.StartScreenTest.click;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Launching with the intent the start button produced gives HomeActivity exactly what the
        // splash screen sends it.
        home = Robolectric.buildActivity(HomeActivity.class, click(splash, R.id.ll_Start)).setup().get();
        // Idling the main looper lets work posted during setup finish before any test reads the
        // views.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void appListTapOpensThatAppsLink_moreOpensStore_myCreationOpensGallery() {
        RecyclerView list = home.findViewById(R.id.rv_applistsplash);
        // At least two rows are needed because the test taps the second one, at index 1.
        assertTrue(list.getChildCount() > 1);
        String name = ((TextView) list.getChildAt(1).findViewById(R.id.txtAppName)).getText().toString();
        list.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The first word of the app's name, lower-cased, is expected in the link, but only its
        // first four letters are compared, or fewer for a shorter word; for example 'Nature Frame'
        // gives 'nature', and the check looks for 'natu'.
        String word = name.split(" ")[0].toLowerCase();
        assertTrue(open.getDataString(), open.getDataString().startsWith("https://play.google.com/store/apps/details?id=")
                && open.getDataString().contains(word.substring(0, Math.min(4, word.length()))));
        Intent more = click(home, R.id.txtMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        assertEquals(MyCreation.class.getName(), click(home, R.id.ivcreation).getComponent().getClassName());
    }

    @Test
    public void pickedPictureOpensCropWithIt() throws Exception {
        // Clearing it first means the later size and colour checks can only pass if this pick set
        // it.
        AppState.selectedBitmap = null;
        home.findViewById(R.id.ivgallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The reply below is matched to this request by its intent when receiveResult delivers it.
        assertEquals(201, pick.requestCode);

        // A 40x30 solid red PNG is written to the cache directory and returned as the pick's data
        // URI, so its size and centre pixel can be checked after decoding.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(home.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        assertEquals(FreeCropActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Width, height and the centre pixel (20, 15) must all match the written file, which shows
        // the bitmap was decoded from the returned URI at full size.
        assertEquals(40, AppState.selectedBitmap.getWidth());
        assertEquals(30, AppState.selectedBitmap.getHeight());
        assertEquals(Color.RED, AppState.selectedBitmap.getPixel(20, 15));
    }
}
