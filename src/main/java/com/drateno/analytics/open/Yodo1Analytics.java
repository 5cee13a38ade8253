/*
 * Each consent setter changes one flag on a single shared Yodo1Privacy and then passes the whole
 * object again. Because of that, flags set by earlier calls stay in effect. Events go to
 * Yodo1AnalyticsHelper.onEvent2, and one that the signature check rejects is dropped.
 */
package com.drateno.analytics.open;

import android.content.Context;

import com.drateno.analytics.exception.SignatureVerifyException;
import com.drateno.analytics.helper.Yodo1AnalyticsHelper;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics entry that the ads reach by reflection; each call goes on to Yodo1AnalyticsHelper.
 */
public class Yodo1Analytics {
    /**
     * Static, so every Yodo1Analytics instance shares and changes the same flags.
     */
    private static final Yodo1Privacy privacy = new Yodo1Privacy();

    public void initSDK(Context context, String gameKey) {
        YLog.d("[Yodo1Analytics] initSDK, game key: " + gameKey);
        Yodo1AnalyticsHelper.getInstance().init(context);
    }

    public void setUserConsent(boolean consent) {
        privacy.setHasUserConsent(consent);
        Yodo1AnalyticsHelper.getInstance().setPrivacy2(privacy);
    }

    public void setTagForUnderAgeOfConsent(boolean underAge) {
        privacy.setAgeRestrictedUser(underAge);
        Yodo1AnalyticsHelper.getInstance().setPrivacy2(privacy);
    }

    public void setDoNotSell(boolean doNotSell) {
        privacy.setDoNotSell(doNotSell);
        Yodo1AnalyticsHelper.getInstance().setPrivacy2(privacy);
    }

    public void onCustomEvent(String eventId, Map<String, Object> params) {
        try {
            // The params are copied into a new HashMap, so a null map throws NullPointerException
            // here; a SignatureVerifyException is logged and not rethrown.
            Yodo1AnalyticsHelper.getInstance().onEvent2(eventId, new HashMap<>(params));
        } catch (SignatureVerifyException e) {
            YLog.e("[Yodo1Analytics] event " + eventId + " dropped: " + e.getMessage());
        }
    }
}
