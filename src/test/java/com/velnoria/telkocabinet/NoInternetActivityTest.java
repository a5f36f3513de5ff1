/*
 * Robolectric tests cover NoInternetActivity. They check that it shows its image and message,
 * keeps polling while offline, and finishes on its own once a network returns. They also check
 * that back closes it and that its background executor terminates after destroy. The connected
 * network info is captured when the fields are set, before any test removes it, so tests can
 * restore it.
 */
package com.velnoria.telkocabinet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NoInternetActivityTest {

    private final ConnectivityManager connectivity =
            RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    /**
     * Taken before startOffline clears the network, since that is the only copy of the connected
     * state to put back.
     */
    private final NetworkInfo online = connectivity.getActiveNetworkInfo();

    private ActivityController<NoInternetActivity> startOffline() {
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(NoInternetActivity.class).setup();
    }

    @Test
    public void staysWhileOfflineAndClosesWhenTheNetworkIsBack() throws InterruptedException {
        NoInternetActivity screen = startOffline().get();
        ImageView image = screen.findViewById(R.id.imageHolder);
        assertEquals(R.drawable.stub_no_internet, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(((TextView) screen.findViewById(R.id.msgHolder)).getText().length() > 0);
        // Gives the background check time to run while offline; the screen must still be open
        // afterwards.
        Thread.sleep(1500);
        assertFalse(screen.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Polls up to 50 times at 100 ms, about 5 seconds, for the screen to notice the network
        // and finish.
        for (int tries = 0; tries < 50 && !screen.isFinishing(); tries++) {
            Thread.sleep(100);
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesTheScreenAndStopsChecking() throws InterruptedException {
        ActivityController<NoInternetActivity> controller = startOffline();
        NoInternetActivity screen = controller.get();
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // Terminating within 3 seconds after destroy shows the periodic checking was shut down,
        // not just left idle.
        assertTrue(screen.getExecutor().awaitTermination(3, TimeUnit.SECONDS));
        shadowOf(connectivity).setActiveNetworkInfo(online);
    }
}
