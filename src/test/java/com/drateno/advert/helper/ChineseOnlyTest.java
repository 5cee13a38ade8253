/*
 * Starts the chineseonly config on a device with an American English locale and waits until the
 * sensor has recorded the online-parameter fetch. It then checks that no network adapter was
 * created and that the video play list stayed empty.
 */
package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;

import com.drateno.advert.factory.AdapterFactory;
import com.drateno.sensor.Yodo1Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J13 on the "chineseonly" config, on a device set to American English. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class ChineseOnlyTest {

    @Test
    public void adsForSimplifiedChineseOnlyStopOnOtherDevices() throws Exception {
        start("chineseonly");
        waitFor(() -> Yodo1Sensor.events.toString().contains("onlineParameter"));
        idle(0);
        assertTrue(AdapterFactory.getInstance().getAdapters().isEmpty());
        assertTrue(helper.videoList.isEmpty());
    }
}
