/*
 * Shows the privacy policy bundled as a local HTML asset in a WebView, behind a progress dialog
 * that closes when the page finishes loading. Web links stay inside the WebView, while any other
 * link scheme is handed to the system as a view intent. The back button in the layout goes through
 * the normal back handling.
 */
package vellalix.naturephotoframe.photoeditorapp.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import vellalix.naturephotoframe.photoeditorapp.R;

public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private WebView webView;

    private void initBackButton() {
        this.backButton = findViewById(R.id.ivBack);
        this.backButton.setOnClickListener(this);
    }

    private void goBack() { onBackPressed(); }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            goBack();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacypolicy);

        // Cancelable, so the user can dismiss the wait dialog if the page never reports that it
        // finished.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Please Wait...");
        progressDialog.setCancelable(true);
        this.webView = findViewById(R.id.webView);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // The check avoids dismissing a dialog the user already cancelled; onPageFinished
                // can also fire more than once.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                // Shows the WebView's error description as a short toast; the dialog stays until
                // the page finishes or the user cancels it.
                Toast.makeText(PrivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    PrivacyPolicyActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
        });
        this.webView.loadUrl("file:///android_asset/privacy.html");
        // The back button is bound last, after the page load has started.
        initBackButton();
    }
}
