/*
 * Hosts the provider's web cabinet in a WebView, keeps its session cookies across launches and
 * passes certain links to other apps. onCreate sets only the layout, the preferences store and
 * back handling. All WebView setup happens in onResume, after a connectivity check that opens
 * NoInternetActivity instead. Cookies saved in SharedPreferences are restored into CookieManager
 * before the login page loads, and the WebViewClient writes them back when the site root finishes
 * loading. Each navigation and resource load repeats the connectivity check first.
 */
package com.velnoria.telkocabinet;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Private preferences file whose single key, "cookies", holds the cookie string that onResume
     * reads and the page-finished callback writes.
     */
    private static final String PREFS_NAME = "MyPrefs";

    /**
     * Assigned in onResume, not onCreate, after the connectivity check passes.
     */
    private WebView webView;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back steps through the WebView's page history first and closes the activity only
                // when there is no earlier page.
                if(webView.canGoBack())
                    webView.goBack();
                else
                    finish();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onResume() {
        super.onResume();

        // Without connectivity the WebView is left unconfigured and nothing is loaded, and the
        // check runs again on the next resume, for example when returning from NoInternetActivity.
        if(Util.checkNoInternetConnection(this)) {
            launchNoInternetActivity();
            return;
        }

        webView = findViewById(R.id.webView);

        // Enable JavaScript and DOM storage
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The saved value is the string CookieManager returned, such as "a=1; b=2". Splitting on
        // ";" and trimming gives "a=1" and "b=2", and each is set for the cabinet origin so the
        // session survives restarts.
        String previouslySavedCookies = sharedPreferences.getString("cookies", "");
        String[] previouslySavedCookiesList = previouslySavedCookies.split(";");

        for(String cookieString: previouslySavedCookiesList) {
            CookieManager.getInstance().setCookie("https://cabinet.provider.example", cookieString.trim());
        }

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Cookies are captured only when the site root finishes loading, and the
                // preferences are rewritten only when the string has changed, so repeated loads
                // with the same session skip the write.
                if(url.equals("https://cabinet.provider.example/")) {
                    String cookie = CookieManager.getInstance().getCookie(url);
                    String currentSavedCookies = sharedPreferences.getString("cookies", "");

                    if(cookie != null && !cookie.equals(currentSavedCookies)) {
                        sharedPreferences.edit().putString("cookies", cookie).apply();
                    }
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Each subresource load repeats the connectivity check, which includes a blocking
                // name lookup, and opens NoInternetActivity in place of the default handling when
                // the check fails.
                if(Util.checkNoInternetConnection(MainActivity.this))
                    launchNoInternetActivity();
                else
                    super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if(Util.checkNoInternetConnection(MainActivity.this)) {
                    launchNoInternetActivity();
                    return true;
                }

                // Links are matched by substring, so a pattern anywhere in the URL triggers its
                // branch. The first match wins, and returning true stops the WebView from loading
                // the link itself.
                Uri uri = request.getUrl();
                if (uri.toString().contains("tel:+70000000001")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startOtherApp(intent);
                    return true;
                }
                if (uri.toString().contains("tel:+70000000002")) {
                    // The second phone link is not dialled but opened as a web chat URL for that
                    // number.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/70000000002"));
                    startOtherApp(intent);
                    return true;
                }
                if (uri.toString().contains("mailto:info@provider.example")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startOtherApp(intent);
                    return true;
                }
                if (uri.toString().contains("whatsapp://") || uri.toString().contains("tg://") || uri.toString().contains("vk.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startOtherApp(intent);
                    return true;
                }
                // These schemes match only as a prefix, unlike the substring checks above.
                if(uri.toString().startsWith("sberpay://") || uri.toString().startsWith("mirpay://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startOtherApp(intent);
                    return true;
                }
                // The WebView's own navigation is cancelled, so the page is requested only once.
                webView.loadUrl(uri.toString());
                return true;
            }
        });

        // load page
        webView.loadUrl("https://cabinet.provider.example/login");
    }

    /**
     * Every launch of an outside app from the link handler goes through here.
     */
    private void startOtherApp(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // No installed app handles the link, so it stays unopened instead of crashing the app.
        }
    }

    /**
     * Starts NoInternetActivity on top without finishing this activity, so this one is resumed
     * again when that screen closes.
     */
    private void launchNoInternetActivity() {
        startActivity(new Intent(this, NoInternetActivity.class));
    }

}
