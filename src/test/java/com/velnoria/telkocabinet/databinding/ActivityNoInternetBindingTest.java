/*
 * A Robolectric test inflates the no-internet layout's view binding and checks that each field
 * holds the view with the matching ID. It then removes views from the root and rebinds. The error
 * must name guideline3, the first missing view bind checks, even though msgHolder is also gone.
 */
package com.velnoria.telkocabinet.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;

import com.velnoria.telkocabinet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityNoInternetBindingTest {

    @Test
    public void bindsTheLayoutsViewsAndNamesTheFirstMissingOne() {
        ActivityNoInternetBinding binding =
                ActivityNoInternetBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()));
        assertEquals(R.id.guideline, binding.guideline.getId());
        assertEquals(R.id.guideline2, binding.guideline2.getId());
        assertEquals(R.id.guideline3, binding.guideline3.getId());
        assertEquals(R.id.guideline4, binding.guideline4.getId());
        assertEquals(R.id.imageHolder, binding.imageHolder.getId());
        assertEquals(R.id.msgHolder, binding.msgHolder.getId());
        // msgHolder must be a direct child of the root, so removeView on the root later really
        // detaches it.
        assertEquals(binding.getRoot(), binding.msgHolder.getParent());

        // Two views are removed, but the message must name guideline3, so bind checks guideline3
        // before msgHolder and stops at the first gap.
        binding.getRoot().removeView(binding.guideline3);
        binding.getRoot().removeView(binding.msgHolder);
        NullPointerException missing =
                assertThrows(NullPointerException.class, () -> ActivityNoInternetBinding.bind(binding.getRoot()));
        // The expected message uses the full resource name, package:id/entry, not the numeric ID.
        assertEquals("Missing required view with ID: com.velnoria.telkocabinet:id/guideline3", missing.getMessage());
    }
}
