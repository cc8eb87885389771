/*
 * Exercises the start screen's buttons under Robolectric by clicking each one and inspecting the
 * intent it starts; it also supplies the click helper that other tests reuse. Storage permissions
 * are granted in setUp before SplashScreen is built. The tests cover navigation to home and
 * privacy, the store links online, and the toast shown offline. They also cover sharing a banner
 * through the app's file provider, the back key's exit grid with its yes and no results, and the
 * privacy page loaded from a local asset.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import vellalix.naturephotoframe.photoeditorapp.activity.HomeActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.PrivacyPolicyActivity;
import vellalix.naturephotoframe.photoeditorapp.activity.SplashScreen;
import vellalix.naturephotoframe.photoeditorapp.adcontent.ExityActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    private SplashScreen splash;

    @Before
    public void setUp() {
        // The permissions are granted before the activity is created, so any permission check
        // during its setup sees them as allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /**
     * Clicks the view, idles the main looper so posted work finishes, and returns the next started
     * intent, or null if the click started nothing; each call takes that intent off the shadow's
     * queue.
     */
    static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenHomePolicyAndStorePages() {
        // One splash instance is clicked several times, and because click takes each intent off
        // the queue, every check sees only its own button's intent.
        assertEquals(HomeActivity.class.getName(), click(splash, R.id.ll_Start).getComponent().getClassName());
        assertEquals(PrivacyPolicyActivity.class.getName(), click(splash, R.id.privacy).getComponent().getClassName());
        Intent more = click(splash, R.id.ll_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        Intent rate = click(splash, R.id.rateus);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate uses the market scheme with this package's own id, unlike the developer-page link
        // behind the more button.
        assertEquals("market://details?id=" + splash.getPackageName(), rate.getDataString());
    }

    @Test
    public void offlineStoreButtonsToastInstead() {
        // A null active network creates the offline case; both store buttons should then start
        // nothing.
        shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.ll_more, R.id.rateus}) {
            // Resetting for each button makes sure the toast checked was shown by this click and
            // not the previous one.
            ShadowToast.reset();
            assertNull(click(splash, id));
            assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareSendsBannerThroughFileProvider() throws Exception {
        // The directory is created on disk as well as set, so it exists before the share step
        // writes its banner file.
        ShadowEnvironment.setExternalStorageDirectory(Files.createDirectories(Paths.get("/mnt/sdcard")));
        Intent chooser = click(splash, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(AppConfig.appName));
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(splash.getPackageName() + ".vellalix.naturephotoframe.photoeditorapp.provider", uri.getAuthority());
        // Decoding the stream shows the URI serves a real image through the provider.
        assertNotNull(BitmapFactory.decodeStream(splash.getContentResolver().openInputStream(uri)));
        // Removes the banner file that the share step wrote to the external cache dir.
        new File(splash.getExternalCacheDir(), "image.png").delete();
    }

    @Test
    public void backOpensExitGrid_yesFinishesStart_noOnlyCloses() {
        // A full down-and-up pair is sent, as a real key press would produce.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowActivity.IntentForResult exit = shadowOf(splash).getNextStartedActivityForResult();
        // The exit screen is started for a result under code 101, and that result carries the yes
        // or no reply back to the splash screen.
        assertEquals(101, exit.requestCode);
        assertEquals(ExityActivity.class.getName(), exit.intent.getComponent().getClassName());

        ExityActivity no = Robolectric.buildActivity(ExityActivity.class, exit.intent).setup().get();
        RecyclerView list = no.findViewById(R.id.rvApplist);
        shadowOf(getMainLooper()).idle();
        // The app grid is laid out three to a row, holding at least one full row whose first entry
        // has a name.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertTrue(list.getChildCount() >= 3);
        assertNotEquals("", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.txtAppName)).getText().toString());
        no.findViewById(R.id.no).performClick();
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        // The result is passed back by hand, since Robolectric does not route a finished
        // activity's result to its caller here.
        shadowOf(splash).receiveResult(exit.intent, shadowOf(no).getResultCode(), null);
        assertFalse(splash.isFinishing());

        // A fresh instance is built for the yes case because the first one has already finished.
        ExityActivity yes = Robolectric.buildActivity(ExityActivity.class, exit.intent).setup().get();
        yes.findViewById(R.id.yes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        shadowOf(splash).receiveResult(exit.intent, shadowOf(yes).getResultCode(), null);
        // RESULT_OK from the exit screen makes the splash screen finish, while RESULT_CANCELED
        // left it running.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyLoadsPolicyAndBackReturns() {
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, click(splash, R.id.privacy)).setup().get();
        assertEquals("file:///android_asset/privacy.html", shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());
        policy.findViewById(R.id.ivBack).performClick();
        assertTrue(policy.isFinishing());
    }
}
