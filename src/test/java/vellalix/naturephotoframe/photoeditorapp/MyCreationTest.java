/*
 * Checks the saved-creations screen against real files: each test writes small JPEGs into the
 * app's folder under a simulated external storage root, then builds MyCreation. The screen is
 * expected to list the files newest first in a grid, or to show a no-image text when there are
 * none. Tapping a row opens a full-screen dialog, and the row's share button sends the file
 * through a content URI. The row's delete button asks first and removes both the file and the row
 * only on yes. The folder is emptied before and after every test, and the open, row and answer
 * helpers idle the main looper so UI work has finished before assertions run.
 */
package vellalix.naturephotoframe.photoeditorapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import vellalix.naturephotoframe.photoeditorapp.activity.MyCreation;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * The path is built from the same root that setUp hands to ShadowEnvironment, so the files
     * written here are the ones the screen finds.
     */
    private final File folder = new File("/mnt/sdcard/" + AppConfig.folderName);
    /**
     * The names are date-time stamps, so newer sorts after older by name; the listing test expects
     * newer at index 0.
     */
    private final File older = new File(folder, "20240101_100000.jpg"), newer = new File(folder, "20240202_090000.jpg");

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
        // Emptying the folder here means each test starts from an empty folder, whatever ran
        // before it.
        clean();
    }

    @After
    public void clean() {
        // listFiles returns null when the folder does not exist yet, which is the case before the
        // first open call; only the files are deleted and the folder itself stays.
        File[] files = folder.listFiles();
        if (files != null) for (File f : files) f.delete();
    }

    /**
     * Files are written before the activity is built because the screen reads the folder during
     * setup; calling open() with no files gives an empty folder.
     */
    private MyCreation open(File... pictures) throws Exception {
        folder.mkdirs();
        for (File f : pictures) {
            FileOutputStream out = new FileOutputStream(f);
            // An 8x8 JPEG at quality 90 is enough for both the grid and the full-screen view to
            // decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        MyCreation screen = Robolectric.buildActivity(MyCreation.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return screen;
    }

    private static View row(MyCreation screen, int i, int id) {
        // Grid rows only exist after layout, so the looper is idled before the child is fetched; i
        // is a child index in the grid.
        shadowOf(getMainLooper()).idle();
        return ((GridView) screen.findViewById(R.id.gridview)).getChildAt(i).findViewById(id);
    }

    private static void answer(int button) {
        // This acts on whichever alert dialog was shown last, so it must follow the click that
        // opened the confirm dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirst_tapShowsFullScreen_shareSendsIt() throws Exception {
        MyCreation screen = open(older, newer);
        GridView grid = screen.findViewById(R.id.gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.txtNoImageFound).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // AppConfig.imagePaths is static state filled by the screen; the newer file at index 0
        // shows the newest-first order.
        assertEquals(newer.getPath(), AppConfig.imagePaths.get(0));
        assertEquals(older.getPath(), AppConfig.imagePaths.get(1));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(((ImageView) full.findViewById(R.id.imgDisplay)).getDrawable());

        // Row 0 is the newer file, so the path of the shared URI has to end with its name.
        row(screen, 0, R.id.imgShare).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith(newer.getName()));
    }

    @Test
    public void noPicturesShowsText() throws Exception {
        MyCreation screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoImageFound).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.gridview).getVisibility());
    }

    @Test
    public void deleteAsks_noKeeps_yesRemovesFileAndRow_toastWhenLastGone() throws Exception {
        MyCreation screen = open(older, newer);
        GridView grid = screen.findViewById(R.id.gridview);
        row(screen, 0, R.id.imgDelete).performClick();
        // Answering no must leave the file in place and both grid rows intact.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(newer.exists());
        assertEquals(2, grid.getAdapter().getCount());

        row(screen, 0, R.id.imgDelete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, grid.getAdapter().getCount());
        // No toast appears while one picture remains; the message comes only once the last one is
        // removed.
        assertNull(ShadowToast.getTextOfLatestToast());

        row(screen, 0, R.id.imgDelete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(older.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("No Image Found..", ShadowToast.getTextOfLatestToast());
    }
}
