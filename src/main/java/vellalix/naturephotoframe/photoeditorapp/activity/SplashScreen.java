/*
 * Serves as the app's landing screen. It shows a native ad, preloads an interstitial, and asks for
 * external storage access on API 23 and later. Five image buttons lead to the home screen, a
 * developer page, the store listing, the privacy policy or a share sheet. The interstitial is
 * reloaded each time it closes, so later Start taps can show a fresh one. Back opens an exit
 * screen for a result, and only a RESULT_OK reply to request code 101 finishes this activity.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import vellalix.naturephotoframe.photoeditorapp.R;
import vellalix.naturephotoframe.photoeditorapp.adcontent.ExityActivity;
import vellalix.naturephotoframe.photoeditorapp.utils.AppConfig;

public class SplashScreen extends AppCompatActivity implements View.OnClickListener {

    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    /**
     * Kept as a field only so shareImage can choose between a content URI and a file URI.
     */
    private Uri shareUri;
    ImageView startButton, moreButton, rateButton, privacyButton, shareButton;

    private void initStorage() {
        AppConfig.createFolder(AppConfig.folderName);
    }

    /**
     * Requests a new interstitial; it does nothing until setupInterstitialAd has created the ad
     * object.
     */
    private void loadInterstitialAd() {
        InterstitialAd interstitial = this.interstitialAd;
        if (interstitial != null) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Creates the native ad from its placement id and loads it; the view is filled in only from
     * the load callback, and errors are ignored, which leaves the ad area empty.
     */
    private void loadNativeAd() {
        this.nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native));
        this.nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Compares with the current field so that a callback for any other ad object does
                // not fill the view.
                if (nativeAd != null && nativeAd == ad) {
                    populateNativeAd(nativeAd);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        this.nativeAd.loadAd();
    }

    /**
     * Writes the bundled banner image as a full-quality PNG named image.png in the external cache,
     * overwriting any earlier copy, then shares it with a text invitation and the store link. A
     * write failure is rethrown as a RuntimeException.
     */
    private void shareImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File file = new File(getExternalCacheDir() + "/" + "image.png");

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "It is amazing app " + AppConfig.appName + ". It is easy to edit your photo. You should try this app. click the below link to download this app and share to your friends... https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

        // From API 23 the file goes out as a FileProvider content URI, whose authority must match
        // the manifest; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 23) {
            this.shareUri = FileProvider.getUriForFile(this, getPackageName() + ".vellalix.naturephotoframe.photoeditorapp.provider", file);
        } else {
            this.shareUri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, this.shareUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    /**
     * Shows the interstitial only if it has finished loading, so a tap before that simply shows no
     * ad.
     */
    private void showInterstitialAd() {
        InterstitialAd interstitial = this.interstitialAd;
        if (interstitial != null && interstitial.isLoaded()) {
            this.interstitialAd.show();
        }
    }

    /**
     * Creates the interstitial and its listener. Only closing and load failure do anything:
     * closing starts the next load, and failure just logs its error code.
     */
    private void setupInterstitialAd(final Context context) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                SplashScreen.this.loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("ADTAG", "onAdFailedToLoad: " + errorCode);
            }
        });
    }

    /**
     * Unregisters the ad from any earlier views, inflates a fresh ad layout into the container,
     * and fills the title, body, social line, sponsored label and call-to-action button. Only the
     * title and the button are registered as clickable, together with the media and icon views.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        this.nativeAdContainer = findViewById(R.id.native_ad_container);
        this.nativeAdView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_ad_layout_1, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(this.nativeAdView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.nativeAdContainer);
        // Clears the ad-choices slot first, so a repeat fill does not stack a second options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView adIcon = this.nativeAdView.findViewById(R.id.native_ad_icon);
        TextView adTitle = this.nativeAdView.findViewById(R.id.native_ad_title);
        MediaView adMedia = this.nativeAdView.findViewById(R.id.native_ad_media);
        TextView adSocialContext = this.nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView adBody = this.nativeAdView.findViewById(R.id.native_ad_body);
        TextView adSponsoredLabel = this.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button button = this.nativeAdView.findViewById(R.id.native_ad_call_to_action);
        adTitle.setText(nativeAd.getAdvertiserName());
        adBody.setText(nativeAd.getAdBodyText());
        adSocialContext.setText(nativeAd.getAdSocialContext());
        // The button is made invisible rather than gone when there is no call to action, so the
        // layout keeps its space.
        button.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        button.setText(nativeAd.getAdCallToAction());
        adSponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adTitle);
        clickableViews.add(button);
        nativeAd.registerViewForInteraction(this.nativeAdView, adMedia, adIcon, clickableViews);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 101 is the request code used by onBackPressed for the exit screen; any other result
        // leaves the splash open.
        if (resultCode == RESULT_OK && requestCode == 101) {
            finish();
        }
    }

    @Override
    public void onBackPressed() { startActivityForResult(new Intent(SplashScreen.this, ExityActivity.class), 101); }

    @Override
    public void onClick(View view) {
        // Start opens the home screen first and then shows the interstitial over it; the other
        // buttons each run one action.
        switch (view.getId()) {
            case R.id.ll_Start:
                openHome();
                showInterstitialAd();
                break;
            case R.id.ll_more:
                openMoreApps();
                break;
            case R.id.privacy:
                openPrivacyPolicy();
                break;
            case R.id.rateus:
                rateApp();
                break;
            case R.id.share:
                shareImage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // nativeAd is set by loadNativeAd in onCreate, so it is present here for the destroy call.
        this.nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Ads are started before the permission request and the view binding, so they begin
        // loading as early as possible.
        loadNativeAd();
        setupInterstitialAd(this);
        loadInterstitialAd();

        // The request is asynchronous, so initStorage below runs before the user answers; no
        // result handler is shown.
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        initStorage();
        startButton = (ImageView) findViewById(R.id.ll_Start);
        moreButton = (ImageView) findViewById(R.id.ll_more);
        rateButton = (ImageView) findViewById(R.id.rateus);
        privacyButton = (ImageView) findViewById(R.id.privacy);
        shareButton = (ImageView) findViewById(R.id.share);

        startButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * Reports true when an active network exists and is connected or connecting; with no active
     * network, it reports false.
     */
    public boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * When online, it tries to open the developer page and returns on success. If no app can open
     * it, the code falls through to a long toast saying Google Play is missing; when offline, it
     * shows a short "no connection" toast instead.
     */
    public void openMoreApps() {
        String message;
        int duration;
        if (isNetworkAvailable()) {
            duration = Toast.LENGTH_LONG;
            message = "You don't have Google Play installed";
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            duration = Toast.LENGTH_SHORT;
            message = "No Internet Connection..";
        }
        Toast.makeText(this, message, duration).show();
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(SplashScreen.this, PrivacyPolicyActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
    }

    /**
     * Same pattern as openMoreApps, but with a market URI for this package, and both toasts are
     * short.
     */
    public void rateApp() {
        String message;
        if (isNetworkAvailable()) {
            message = "You don't have Google Play installed";
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            message = "No Internet Connection..";
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the home screen with the shared slide animation; the splash stays on the back stack.
     */
    public void openHome() {
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.slideleft1, R.anim.slideleft);
    }
}
