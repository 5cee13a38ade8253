/*
 * Starts with a config whose bundle id does not match the app. It checks that the online
 * parameters are still fetched, that a toast is shown, and that no adapters are created. A later
 * video request then fails with the no-ad-list error. The toast check reads ShadowToast,
 * Robolectric's record of the most recent toast.
 */
package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.drateno.advert.factory.AdapterFactory;
import com.drateno.sensor.Yodo1Sensor;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J13 on the "wrongbundle" config: the configured bundle id is another app's. */
@RunWith(RobolectricTestRunner.class)
public class StartupGuardTest {

    @Test
    public void wrongBundleIdShowsAToastAndStops() throws Exception {
        Activity activity = start("wrongbundle");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your applicationId is wrong，please check it", ShadowToast.getTextOfLatestToast());
        assertTrue(Yodo1Sensor.events.toString().contains("onlineParameter"));
        assertTrue(AdapterFactory.getInstance().getAdapters().isEmpty());
        Recorder recorder = new Recorder();
        helper.showVideoAd(activity, recorder);
        assertEquals(Arrays.asList("failed ADVERT_ERROR_NO_ADLIST"), recorder.events);
    }
}
