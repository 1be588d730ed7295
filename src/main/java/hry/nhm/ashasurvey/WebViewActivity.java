/*
 * Opens a server page for the stored AshaID and Usertype inside a WebView. onCreate sets up the
 * toolbar, enables JavaScript, DOM and database storage, zoom and cookies, then loads the page
 * with both values as query parameters. MyWebViewClient keeps followed links inside the same
 * WebView. On every page start it shows a progress dialog that closeDialog dismisses one second
 * later, whether or not the page has finished. The back key steps through the WebView history
 * before it leaves the activity.
 */
package hry.nhm.ashasurvey;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class WebViewActivity extends AppCompatActivity {
    WebView webView;
    ProgressDialog progressDialog;
    TextView toolbar_title;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Utils.StatusBarColor(this);
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        toolbar_title = findViewById(R.id.toolbar_title);
        sharedPreferences = this.getSharedPreferences("main",
                Context.MODE_PRIVATE);
        toolbar_title.setText(getResources().getString(R.string.nhm_hry));
        setSupportActionBar(toolbar);
        toolbar.setTitle(toolbar_title.getText());
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.white));
        webView = findViewById(R.id.webview);
        // The client is attached before loadUrl, so the first page already goes through
        // MyWebViewClient and shows its progress dialog.
        webView.setWebViewClient(new MyWebViewClient());
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.getSettings().setSavePassword(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webView.getSettings().setUseWideViewPort(true);
        Log.d("user_value",sharedPreferences.getString("AshaID", "")+" id : "+sharedPreferences.getString("Usertype", ""));
        // The ashaid and usertype parameters come from the "main" preferences and are empty
        // strings when nothing has been stored.
        webView.loadUrl(Utils.server() + "/AshaAppDetails.aspx?ashaid="+sharedPreferences.getString("AshaID", "")+"&usertype="+sharedPreferences.getString("Usertype", ""));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while the WebView has history; on the first page it falls through
        // and closes the activity as usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Copies the current dialog into a local before posting the delayed dismiss. That way, the
     * dismiss still targets this dialog even if a later page start has already replaced
     * progressDialog with a new one.
     */
    public void closeDialog() {
        final ProgressDialog dialog = progressDialog;
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            };
        }, 1000L);

    }

    private class SSLTolerentWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            try {
                // Loads the link in the same view and returns true to mark it as handled. If
                // loadUrl throws, the default WebViewClient decision is returned instead.
                view.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new dialog is created for every page start, including each redirect, and every one
            // is dismissed one second after it appears.
            progressDialog = new ProgressDialog(WebViewActivity.this);
            progressDialog.setMessage("Please wait Loading...");
            progressDialog.show();
            closeDialog();
        }
        public void onPageFinished(WebView view, String url) {
        }
    }
}
