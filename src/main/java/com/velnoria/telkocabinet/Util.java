/*
 * Decides whether the device lacks usable internet. It first checks the platform's active-network
 * state, then runs a DNS lookup of the provider's host on a one-off background thread.
 * checkNoInternetConnection returns true for "no internet", so callers act on a true result.
 */
package com.velnoria.telkocabinet;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util {
    public static boolean checkNoInternetConnection(Context context) {
        if(!isNetworkConnected(context)) {
            return true;
        }

        // Each call creates a new single-thread executor, and future.get blocks the caller with no
        // timeout until the lookup finishes.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CompletableFuture<Boolean> future = CompletableFuture.supplyAsync(Util::isInternetAvailable, executorService);
        // The submitted lookup still runs; the thread then ends instead of waiting for more work.
        executorService.shutdown();
        try {
            return !future.get();
        }
        catch (ExecutionException | InterruptedException exception) {
            // A failed or interrupted lookup counts as no internet.
            return true;
        }
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or one that is not yet connected, gives false.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private static boolean isInternetAvailable() {
        try {
            InetAddress telkoRuAddress = InetAddress.getByName("provider.example");
            // Any resolved address returns true, while an unresolvable host throws and ends in the
            // catch as false.
            return !telkoRuAddress.equals("");
        } catch (Exception e) {
            return false;
        }
    }
}
