package com.nortafen.deutschen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Shows the page whose address comes in the URL extra and closes when the page itself fails to load.
 */
public class WebActivity extends AppCompatActivity {

    WebView webView;

    ProgressBar progressBar;
    public static final String URL = "URL";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = findViewById(R.id.web);

        progressBar = findViewById(R.id.progressBar);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //Show your page
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // A failed image or script leaves the page itself loaded; only the page's own
                // failure closes the screen.
                if (!request.isForMainFrame()) return;
                Toast.makeText(getApplicationContext(), "Connection problems",
                        Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                finish();
            }
        });
        // Consuming the long click keeps the WebView from starting text selection on a long press.
        webView.setOnLongClickListener(view -> true);
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
