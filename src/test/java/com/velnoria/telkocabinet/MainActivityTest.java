/*
 * Robolectric tests drive MainActivity through its launcher intent and check the outcomes. They
 * cover the page it loads, the WebView settings, cookies saved to and restored from the "cookies"
 * preference, how links are routed to other apps, back navigation, and the switch to
 * NoInternetActivity when offline. The helpers fetch the WebView and its client from a started
 * controller. They fake a user tap on a link and pop the intents the app recorded, so each test
 * can assert what was started.
 */
package com.velnoria.telkocabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Base address the tests expect the app to use; the launch test expects "/login" under it to
     * be the first page.
     */
    private static final String SITE = "https://cabinet.provider.example";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests seed and read the "cookies" entry in this preferences file, so it must match the
     * file the activity persists to.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    private ActivityController<MainActivity> start() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checking the launcher intent first means the tests run the manifest's launch path, not
        // just a class built directly.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    private static WebView webView(ActivityController<MainActivity> main) {
        return main.get().findViewById(R.id.webView);
    }

    private static WebViewClient client(ActivityController<MainActivity> main) {
        return shadowOf(webView(main)).getWebViewClient();
    }

    /**
     * Returns the client's shouldOverrideUrlLoading result for a main-frame GET with a user
     * gesture; true means the app handled the URL itself.
     */
    private static boolean click(ActivityController<MainActivity> main, String url) {
        return client(main).shouldOverrideUrlLoading(webView(main), new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        });
    }

    /**
     * Robolectric returns and removes the oldest recorded started-activity intent, or null when
     * none is left, so each call consumes one intent.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertNoInternetOpened() {
        assertEquals(NoInternetActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void launcherLoadsLoginPageWithJavaScriptDomStorageAndCookies() {
        WebView webView = webView(start());

        assertEquals(SITE + "/login", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(CookieManager.getInstance().acceptCookie());
        assertNull(nextStarted());
    }

    @Test
    public void savedCookiesAreRestoredBeforeLoading() {
        prefs.edit().putString("cookies", "a=1; b=2").apply();

        start();

        assertEquals("a=1; b=2", CookieManager.getInstance().getCookie(SITE));
    }

    @Test
    public void onlyTheRootPageSavesItsCookies() {
        WebViewClient client = client(start());
        // With no cookies at all, finishing the root page must leave the preference unset.
        CookieManager.getInstance().removeAllCookies(null);
        client.onPageFinished(null, SITE + "/");
        assertFalse(prefs.contains("cookies"));
        CookieManager.getInstance().setCookie(SITE, "session=42");

        // A cookie now exists, but only the root page "/" triggers saving, so "/login" writes
        // nothing.
        client.onPageFinished(null, SITE + "/login");
        assertFalse(prefs.contains("cookies"));

        client.onPageFinished(null, SITE + "/");
        String cookie = CookieManager.getInstance().getCookie(SITE + "/");
        assertTrue(cookie.contains("session=42"));
        assertEquals(cookie, prefs.getString("cookies", null));
    }

    @Test
    public void linksAreRoutedToOtherAppsOrLoadedInTheWebView() {
        ActivityController<MainActivity> main = start();
        // Each row is the clicked URL, the expected intent action, and the expected intent data.
        // The "tel:...2" row expects a VIEW of a wa.me link built from the digits, so not every
        // tel: link dials.
        String[][] routes = {
                {"tel:+70000000001", Intent.ACTION_DIAL, "tel:+70000000001"},
                {"tel:+70000000002", Intent.ACTION_VIEW, "https://wa.me/70000000002"},
                {"mailto:info@provider.example", Intent.ACTION_SENDTO, "mailto:info@provider.example"},
                {"whatsapp://send?phone=1", Intent.ACTION_VIEW, "whatsapp://send?phone=1"},
                {"tg://resolve?domain=x", Intent.ACTION_VIEW, "tg://resolve?domain=x"},
                {"https://vk.com/provider", Intent.ACTION_VIEW, "https://vk.com/provider"},
                {"sberpay://pay?id=1", Intent.ACTION_VIEW, "sberpay://pay?id=1"},
                {"mirpay://pay?id=1", Intent.ACTION_VIEW, "mirpay://pay?id=1"},
        };
        for (String[] route : routes) {
            assertTrue(route[0], click(main, route[0]));
            Intent intent = nextStarted();
            assertEquals(route[0], route[1], intent.getAction());
            assertEquals(route[0], route[2], intent.getDataString());
        }

        // A site URL that merely contains a scheme in its query stays in the WebView and is still
        // reported as handled.
        assertTrue(click(main, SITE + "/pay?via=sberpay://"));
        assertEquals(SITE + "/pay?via=sberpay://", shadowOf(webView(main)).getLastLoadedUrl());
        assertNull(nextStarted());

        // From here, starting an activity no app resolves fails in Robolectric. The tg: click must
        // still return true and record no intent, so that failure has to be absorbed.
        shadowOf(app).checkActivities(true);
        assertTrue(click(main, "tg://resolve?domain=x"));
        assertNull(nextStarted());
    }

    @Test
    public void backWalksHistoryThenFinishes() {
        ActivityController<MainActivity> main = start();
        // History becomes login then root. The first back returns to login; at the oldest entry
        // nothing is left to go back to, so the second back finishes.
        shadowOf(webView(main)).pushEntryToHistory(SITE + "/login");
        shadowOf(webView(main)).pushEntryToHistory(SITE + "/");

        main.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(SITE + "/login", webView(main).getUrl());
        assertFalse(main.get().isFinishing());

        main.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void connectivityCheckLeavesNoThreadRunning() throws InterruptedException {
        // Snapshot of live threads, so that only threads created by the check are examined.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Robolectric's default network counts as connected, so the check reports false.
        assertFalse(Util.checkNoInternetConnection(app));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // "pool-" is the default thread naming of java.util.concurrent executors; each new one
            // must end within 2 seconds.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void offlineOpensNoInternetScreen() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, startup must open NoInternetActivity and load no page at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MainActivity> offline = Robolectric.buildActivity(MainActivity.class).setup();
        assertNoInternetOpened();
        assertNull(shadowOf(webView(offline)).getLastLoadedUrl());

        // Restores the network captured earlier, so the next launch starts online.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ActivityController<MainActivity> main = start();
        click(main, SITE + "/page");
        // A disconnected Wi-Fi network, not just a missing one, must also count as offline.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));

        // Each of a link tap, a resource load and a resume must open the no-internet screen while
        // offline.
        assertTrue(click(main, SITE + "/other"));
        assertNoInternetOpened();
        client(main).onLoadResource(webView(main), SITE + "/app.js");
        assertNoInternetOpened();
        main.pause().resume();
        assertNoInternetOpened();
        // "/page" stays the last loaded URL, so "/other" was never loaded.
        assertEquals(SITE + "/page", shadowOf(webView(main)).getLastLoadedUrl());
    }
}
