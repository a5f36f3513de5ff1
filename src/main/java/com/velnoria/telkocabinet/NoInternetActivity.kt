package com.velnoria.telkocabinet

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class NoInternetActivity : AppCompatActivity() {

    /**
     * Single thread, so tasks queued by repeated onResume calls run one after another, never in
     * parallel.
     */
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_no_internet)


        // Back only finishes this screen.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        executor.execute {

            // Poll once a second until the connection is back, then close this screen
            while (!executor.isShutdown && Util.checkNoInternetConnection(this)) {
                Thread.sleep(1000)
            }

            // Runs on the executor thread, not the main thread.
            finish()

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the polling once the screen is gone, offline or not.
        executor.shutdown()
    }
}
