/*
 * Application subclass that stores itself in a static field when created, and holds app-wide
 * static names and helpers. The helpers create a folder under external storage, gather .jpg and
 * .png paths from a folder into a shared list, and fill AppState.fontPaths from the assets "fonts"
 * directory. onCreate calls none of these helpers.
 */
package vellalix.naturephotoframe.photoeditorapp.utils;

import android.app.Application;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AppConfig extends Application {
    /**
     * Null until onCreate has run.
     */
    public static AppConfig instance;
    public static String appName = "Nature Photo Frame";
    public static String folderName = "NaturePhotoFrame";
    public static String folderPath = folderName;
    /**
     * collectImages appends to this list without clearing it, so scanning the same folder twice
     * adds each path twice.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void createFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        // The folder is created only when missing, together with any missing parent folders.
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    public static void ensureFolder(String name) {
        createFolder(name);
    }

    public static void collectImages(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null when the path is not a readable directory, and then nothing is
        // added. Only direct children are scanned, and the extension check ignores case.
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".png"))) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }

    public static void init(AppConfig context) {
        try {
            String[] fonts = context.getAssets().list("fonts");
            AppState.fontPaths = new String[fonts.length];
            for (int i = 0; i < fonts.length; i++) {
                // Each asset name gets the "fonts/" prefix, so every entry is a path relative to
                // the assets root. If listing fails, fontPaths keeps its earlier value.
                AppState.fontPaths[i] = "fonts/" + fonts[i];
            }
        } catch (IOException e) {
            Log.e("TAG", "fonts: " + e.getMessage());
        }
    }
}
