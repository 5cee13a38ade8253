package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.sdk.kit.YLog;

/**
 * The extra initialization for region PA. Nothing more than its run is known of it.
 */
class RegionHelper {

    /**
     * This only logs; the activity is not used.
     */
    static void init(Activity activity) {
        YLog.d("[RegionHelper] extra initialization for region PA");
    }
}
