package com.drateno.android.dmp.adapter;

import android.app.Activity;
import android.content.Context;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * STAND-IN for an analytics service SDK, which cannot be had here: it records each call it is
 * sent, as "method [arguments]", and keeps super properties for real.
 */
public class RecordingAnalyticsAdapter extends AdapterAnalyzeBase {
    public final List<String> calls = new ArrayList<>();
    private final Map<String, Object> superProperties = new LinkedHashMap<>();

    private void record(String method, Object... args) {
        calls.add(method + " " + Arrays.deepToString(args));
    }

    private static String pay(Yodo1DMPPay pay) {
        return "order=" + pay.getOrderId() + " product=" + pay.getProductName() + " price=" + pay.getProductPrice()
                + " coin=" + pay.getCoin() + " currency=" + pay.getCurrencyType() + " channel=" + pay.getPayChannel();
    }

    @Override
    public void onCreate(Activity activity) {
        record("onCreate", activity.getClass().getName());
    }

    @Override
    public void setPrivacy(Yodo1Privacy privacy, Context context) {
        record("setPrivacy", privacy.isHasUserConsent(), privacy.isAgeRestrictedUser(), privacy.isDoNotSell());
    }

    @Override
    public void setAccount(Yodo1DMPAccount account) {
        record("setAccount", account);
    }

    @Override
    public void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }

    @Override
    public void login(Yodo1DMPAccount account) {
        record("login", account);
    }

    @Override
    public void logout() {
        record("logout");
    }

    @Override
    public void createRole(String role) {
        record("createRole", role);
    }

    @Override
    public void missionBegin(String mission) {
        record("missionBegin", mission);
    }

    @Override
    public void missionCompleted(String mission) {
        record("missionCompleted", mission);
    }

    @Override
    public void missionFailed(String mission, String reason) {
        record("missionFailed", mission, reason);
    }

    @Override
    public void onEvent(Context context, String eventId, HashMap<String, Object> params) {
        record("onEvent", eventId, params);
    }

    @Override
    public void onEventAppsflyer(Context context, String eventId, HashMap<String, Object> params) {
        record("onEventAppsflyer", eventId, params);
    }

    @Override
    public void onEventSwrve(Context context, String eventId, HashMap<String, Object> params) {
        record("onEventSwrve", eventId, params);
    }

    @Override
    public void onUserUpdateSwrve(HashMap<String, Object> params) {
        record("onUserUpdateSwrve", params);
    }

    @Override
    public void onPurchanse(String productId, int number, double price) {
        record("onPurchanse", productId, number, price);
    }

    @Override
    public void onUse(String item, int number, double price) {
        record("onUse", item, number, price);
    }

    @Override
    public void onReward(double coin, int reason, String source) {
        record("onReward", coin, reason, source);
    }

    @Override
    public void onChargeRequest(Yodo1DMPPay pay) {
        record("onChargeRequest", pay(pay));
    }

    @Override
    public void onChargeSuccess(Yodo1DMPPay pay) {
        record("onChargeSuccess", pay(pay));
    }

    @Override
    public void onChargeFail(Yodo1DMPPay pay) {
        record("onChargeFail", pay(pay));
    }

    @Override
    public void onValidateInAppPurchase(Context context, String productId, String publicKey, String signature, String purchaseData, String price, HashMap<String, String> params) {
        record("onValidateInAppPurchase", productId, publicKey, signature, purchaseData, price, params);
    }

    @Override
    public void setCustomDimension01(String dimension) {
        record("setCustomDimension01", dimension);
    }

    @Override
    public void setCustomDimension02(String dimension) {
        record("setCustomDimension02", dimension);
    }

    @Override
    public void setCustomDimension03(String dimension) {
        record("setCustomDimension03", dimension);
    }

    @Override
    public void submitTrack(Context context, String trackId) {
        record("submitTrack", trackId);
    }

    @Override
    public void onTrack(Context context, String trackId) {
        record("onTrack", trackId);
    }

    @Override
    public void saveTrack(String trackId, String key, Object value) {
        record("saveTrack", trackId, key, value);
    }

    @Override
    public void onRegisterSuperProperty(Context context, String key, Object value) {
        superProperties.put(key, value);
    }

    @Override
    public void onUnregisterSuperProperty(Context context, String key) {
        superProperties.remove(key);
    }

    @Override
    public String onGetSuperPropertys(Context context) {
        return new JSONObject(superProperties).toString();
    }

    @Override
    public String onGetSuperProperty(Context context, String key) {
        Object value = superProperties.get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public void onClearSuperProperties(Context context) {
        superProperties.clear();
    }
}
