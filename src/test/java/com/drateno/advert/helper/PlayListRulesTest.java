package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;

import com.drateno.advert.entity.AdType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J11 on the "rules" config: unityads ratio -1, drateno ratio 1 shown at most twice, yandex ratio 0. */
@RunWith(RobolectricTestRunner.class)
public class PlayListRulesTest {

    @Test
    public void ratioZeroLeadsMinusOneTrailsAndCappedNetworksLeave() throws Exception {
        start("rules");
        waitFor(() -> !helper.videoList.isEmpty());
        assertEquals(Arrays.asList("unityads", "drateno", "yandex"), helper.videoList);

        helper.onShowEnd(AdType.Video, "DRATENO");
        assertEquals("networks at their share keep the config order", Arrays.asList("yandex", "unityads", "drateno"), helper.videoList);
        helper.onShowEnd(AdType.Video, "drateno");
        assertEquals(Arrays.asList("yandex", "unityads"), helper.videoList);
        helper.onShowEnd(AdType.Video, "yandex");
        assertEquals(Arrays.asList("yandex", "unityads"), helper.videoList);
    }
}
