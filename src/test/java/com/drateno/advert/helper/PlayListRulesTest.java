package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.drateno.advert.entity.AdType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J11 on the "rules" config: videos unityads ratio -1, drateno ratio 1 shown at most twice, yandex
 * ratio 0; banners unityads and yandex ratio 1, drateno an empty ratio, each shown at most once.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayListRulesTest {

    @Test
    public void ratioZeroLeadsMinusOneTrailsAndCappedNetworksLeave() throws Exception {
        start("rules");
        waitFor(() -> !helper.videoList.isEmpty());
        // Before any show, the list keeps the config order.
        assertEquals(Arrays.asList("unityads", "drateno", "yandex"), helper.videoList);

        // The code is matched without regard to case, so DRATENO counts as drateno's first of two
        // shows. The list is resorted, but drateno stays until the second show below.
        helper.onShowEnd(AdType.Video, "DRATENO");
        assertEquals("networks at their share keep the config order", Arrays.asList("yandex", "unityads", "drateno"), helper.videoList);
        helper.onShowEnd(AdType.Video, "drateno");
        assertEquals(Arrays.asList("yandex", "unityads"), helper.videoList);
        // yandex has no cap, so its show leaves the list as it is.
        helper.onShowEnd(AdType.Video, "yandex");
        assertEquals(Arrays.asList("yandex", "unityads"), helper.videoList);
    }

    @Test
    public void bannerRotationFollowsTheResortedListAndHidesCappedBanners() throws Exception {
        Activity activity = start("rules");
        waitFor(() -> helper.isBannerCached(activity)); // the empty ratio is read as no ratio
        waitFor(() -> adapter("unityads").hasLoadBanner() && adapter("yandex").hasLoadBanner() && adapter("drateno").hasLoadBanner());
        helper.showBanner(activity, new Recorder());
        idle(0);
        // Each idle(30000) moves the banner rotation on by one step.
        assertEquals("unityads", shown());
        idle(30000);
        assertEquals("unityads left the list at its cap; the rotation goes on at its head", "yandex", shown());
        idle(30000);
        // Once the banners ahead of it are capped, a new showBanner puts up drateno.
        helper.showBanner(activity, new Recorder());
        idle(0);
        assertEquals("drateno", shown());
        idle(30000); // every banner at its cap
        // With every banner capped, the last one shown stays on screen.
        assertEquals("drateno", shown());
    }

    /** The one banner on screen; a capped banner left visible beside it fails here. */
    private static String shown() {
        // Stays null when no banner is visible. A banner that is hidden (GONE) is skipped.
        String shown = null;
        for (String code : Arrays.asList("unityads", "yandex", "drateno")) {
            View view = adapter(code).view(AdType.Banner);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                assertNull("two banners on screen", shown);
                shown = code;
            }
        }
        return shown;
    }
}
