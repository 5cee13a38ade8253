/*
 * The contract that each analytics service adapter implements. Yodo1AnalyticsAdapterFactory
 * creates one per DMPType through a no-argument constructor. Every method is abstract, so each
 * adapter must implement all of them, including the methods named for other services.
 */
package com.drateno.android.dmp;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.HashMap;

/**
 * One analytics service. Yodo1AnalyticsAdapterFactory creates each from
 * com.drateno.android.dmp.adapter.&lt;type&gt;.AnalyticsAdapter.
 */
public abstract class AdapterAnalyzeBase {

    public abstract void onCreate(Activity activity);

    public abstract void setPrivacy(Yodo1Privacy privacy, Context context);

    public abstract void setAccount(Yodo1DMPAccount account);

    public abstract void setPlayerLevel(int level);

    public abstract void login(Yodo1DMPAccount account);

    public abstract void logout();

    public abstract void createRole(String role);

    public abstract void missionBegin(String mission);

    public abstract void missionCompleted(String mission);

    public abstract void missionFailed(String mission, String reason);

    public abstract void onEvent(Context context, String eventId, HashMap<String, Object> params);

    /**
     * The Appsflyer and Swrve variants take the same arguments as onEvent; each adapter chooses
     * what to do with each one.
     */
    public abstract void onEventAppsflyer(Context context, String eventId, HashMap<String, Object> params);

    public abstract void onEventSwrve(Context context, String eventId, HashMap<String, Object> params);

    public abstract void onUserUpdateSwrve(HashMap<String, Object> params);

    public abstract void onPurchanse(String productId, int number, double price);

    public abstract void onUse(String item, int number, double price);

    public abstract void onReward(double coin, int reason, String source);

    public abstract void onChargeRequest(Yodo1DMPPay pay);

    public abstract void onChargeSuccess(Yodo1DMPPay pay);

    public abstract void onChargeFail(Yodo1DMPPay pay);

    /**
     * Here the purchase arrives as raw strings, price included, unlike the double prices of
     * onPurchanse and onUse.
     */
    public abstract void onValidateInAppPurchase(Context context, String productId, String publicKey, String signature, String purchaseData, String price, HashMap<String, String> params);

    public abstract void setCustomDimension01(String dimension);

    public abstract void setCustomDimension02(String dimension);

    public abstract void setCustomDimension03(String dimension);

    public abstract void submitTrack(Context context, String trackId);

    public abstract void onTrack(Context context, String trackId);

    public abstract void saveTrack(String trackId, String key, Object value);

    public abstract void onRegisterSuperProperty(Context context, String key, Object value);

    public abstract void onUnregisterSuperProperty(Context context, String key);

    /**
     * Super properties come back as text: the whole set from onGetSuperPropertys and one value
     * from onGetSuperProperty.
     */
    public abstract String onGetSuperPropertys(Context context);

    public abstract String onGetSuperProperty(Context context, String key);

    public abstract void onClearSuperProperties(Context context);
}
