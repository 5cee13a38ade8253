/*
 * Forwards game analytics calls through one shared helper, either to every adapter in the adapter
 * factory's map or to a single adapter looked up by a DMPType constant's name. init must run
 * first: it stores the context that checkSignature and several forwards read, and it calls
 * onCreate on each adapter. Most forwards first call checkSignature, which either returns or
 * throws SignatureVerifyException, so an app that fails it sends nothing to any adapter. Payment
 * calls pack their arguments into a Yodo1DMPPay before fanning out. setPrivacy2 and the deprecated
 * methods forward without the check.
 */
package com.drateno.analytics.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.analytics.exception.SignatureVerifyException;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.Yodo1AnalyticsBuilder;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.Yodo1DMPPay;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.SHAUtils;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1CommonUtils;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Yodo1AnalyticsHelper {
    /**
     * Set before the adapter loop runs and never reset, so adapters receive onCreate at most once
     * for the lifetime of the shared instance.
     */
    private boolean initialized;// 是否初始化
    /**
     * Static and shared by checkSignature and the forwards that pass a context along. It stays
     * null until init runs, and while it is null checkSignature always throws.
     */
    private static Context appContext;

    private static Yodo1AnalyticsHelper instance;

    /**
     * Builds the instance lazily. Synchronized so two threads making the first call at the same
     * moment cannot create two instances, each with its own initialized flag.
     */
    public static synchronized Yodo1AnalyticsHelper getInstance() {
        if (instance == null)
            instance = new Yodo1AnalyticsHelper();
        return instance;
    }

    // Passes when the check is disabled or the app's signature hash is listed in "check_sign"; otherwise throws
    private void checkSignature() throws SignatureVerifyException {
        // Without a context from init, the metadata cannot be read, so control skips straight to
        // the failure at the end.
        if (appContext != null) {
            // The default passed here is false, so a missing or false manifest flag turns the
            // check off and every forward proceeds.
            if (!Yodo1CommonUtils.getMetedataStr(appContext, "DRATENO_CHECK_SIGNATURE_ENABLED", false)) {
                return;
            }
            // Takes the app's signing signature, hashes it and drops the dashes, then MD5-encodes
            // that text. The resulting digest is what the configured list must contain.
            String signature = SHAUtils.getSHA(SysUtils.getSignature(appContext)).replace("-", "");
            String md5Signature = MD5EncodeUtil.MD5Encode(signature);
            // check_sign holds a comma-separated list of allowed digests. Each entry is trimmed
            // before comparison, so a value of a, b matches either a or b. An empty or missing
            // value leaves nothing to match, and the method throws.
            String signatureValues = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("check_sign");
            if (!TextUtils.isEmpty(signatureValues)) {
                String[] str = signatureValues.split(",");
                for (String s : str) {
                    if (md5Signature.equals(s.trim())) {
                        return;
                    }
                }
            }
        }
        // Reached when there is no context or no entry matched. The exception propagates out of
        // the calling forward, so none of its adapters are called.
        YLog.e("[Yodo1AnalyticsHelper] 验证签名失败! 将导致统计全部失效, 请检查你的包签名");
        throw new SignatureVerifyException();
    }

    /**
     * The argument must be an Activity, because it is cast for each adapter's onCreate. It is also
     * kept as appContext for later calls. A second call returns at once, even if it passes a
     * different context.
     */
    public void init(Context activity) {
        if (initialized) {
            return;
        }
        initialized = true;
        appContext = activity;
        // Records the name of the class that started analytics so other parts can read it back
        // from shared preferences under "DRATENO_MAIN_CLASS".
        Yodo1SharedPreferences.put(activity, "DRATENO_MAIN_CLASS", activity.getClass().getName());

        // Null values in the factory's map are skipped here and in every other loop, so an empty
        // slot does not stop the fan-out. An exception thrown by an adapter does stop it, and the
        // adapters after it are not called.
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.onCreate((Activity) activity);
        }
    }

    /**
     * Checks the signature once, then hands the same account object to each non-null adapter in
     * the map's iteration order.
     */
    public void setAccount2(Yodo1DMPAccount yodo1DMPAccount) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] setAccount call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.setAccount(yodo1DMPAccount);
        }
    }

    /**
     * The level is passed through unchanged, with no range check, after a single signature check.
     */
    public void setPlayerLevel2(int level) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] setPlayerLevel call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.setPlayerLevel(level);
        }
    }

    /**
     * Same pattern as setAccount2: one check, then each adapter's login receives the same account
     * object.
     */
    public void login2(Yodo1DMPAccount yodo1DMPAccount) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] login call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.login(yodo1DMPAccount);
        }
    }

    /**
     * Has no arguments; each adapter's logout runs after the check passes.
     */
    public void logout2() throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] logout call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.logout();
        }
    }

    /**
     * The mission string goes unchanged to every adapter, including null or empty values.
     */
    public void missionBegin2(String mission) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] missionBegin call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.missionBegin(mission);
        }
    }

    /**
     * Pairs with missionBegin2 by the mission string alone. Nothing here checks that a begin call
     * came first.
     */
    public void missionCompleted2(String mission) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] missionCompleted call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.missionCompleted(mission);
        }
    }

    /**
     * The failure reason travels with the mission name to each adapter.
     */
    public void missionFailed2(String mission, String reason) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] missionFailed call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.missionFailed(mission, reason);
        }
    }

    /**
     * params must be a HashMap or null, because it is cast at each adapter call. Any other Map
     * type throws ClassCastException at the first non-null adapter. appContext is passed along, so
     * init should come first.
     */
    public void onEvent2(String eventId, Map<String, Object> params) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] event call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.onEvent(appContext, eventId, (HashMap<String, Object>) params);
        }
    }

    /**
     * Calls only the adapter stored under DMPType.Appsflyer.name(). If none is stored, nothing is
     * forwarded, but the signature check has still run and can still throw.
     */
    public void onEventAppsflyer(String eventId, Map<String, Object> params) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onEventAppsflyer call ...");
        this.checkSignature();
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.Appsflyer.name());
        if (adapter != null) {
            adapter.onEventAppsflyer(appContext, eventId, (HashMap<String, Object>) params);
        }
    }

    /**
     * Same single-adapter lookup, under DMPType.Swrve.name(). params must again be a HashMap or
     * null.
     */
    public void onEventSwrve(String eventId, Map<String, Object> params) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onEventSwrve call ...");
        this.checkSignature();
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.Swrve.name());
        if (adapter != null) {
            adapter.onEventSwrve(appContext, eventId, (HashMap<String, Object>) params);
        }
    }

    /**
     * Forwards to onPurchanse, which is the adapter method's own spelling. productId, number and
     * price pass through unchanged.
     */
    public void onPurchase(String productId, int number, double price) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onPurchanse call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.onPurchanse(productId, number, price);
        }
    }

    /**
     * Each adapter receives the item name, count and price as given.
     */
    public void onUse2(String item, int number, double price) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onUse call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.onUse(item, number, price);
        }
    }

    /**
     * coin, reason and source are forwarded unchanged. reason is an int code that this class does
     * not interpret.
     */
    public void onReward2(double coin, int reason, String source) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onReward call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.onReward(coin, reason, source);
        }
    }

    /**
     * The parameter named coin becomes the product price, virtualCurrencyAmount becomes the coin
     * field, and payType becomes the pay channel. One pay object is built and passed to every
     * adapter, so a change made by one adapter is seen by the adapters after it.
     */
    public void onChargeRequest2(String orderID, String productName, double coin, String currencyType, double virtualCurrencyAmount, int payType) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onChargeRequest call ...");
        this.checkSignature();
        Yodo1DMPPay yodo1DMPPay = new Yodo1DMPPay();
        yodo1DMPPay.setOrderId(orderID);
        yodo1DMPPay.setPayChannel(payType);
        yodo1DMPPay.setProductName(productName);
        yodo1DMPPay.setProductPrice(coin);
        yodo1DMPPay.setCoin(virtualCurrencyAmount);
        yodo1DMPPay.setCurrencyType(currencyType);
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.onChargeRequest(yodo1DMPPay);
        }
    }

    /**
     * Only the order ID is set, so adapters receive no product, price or currency data with a
     * success.
     */
    public void onChargeSuccess2(String orderId) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onChargeSuccess call ...");
        this.checkSignature();
        Yodo1DMPPay yodo1DMPPay = new Yodo1DMPPay();
        yodo1DMPPay.setOrderId(orderId);
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.onChargeSuccess(yodo1DMPPay);
        }
    }

    /**
     * Like onChargeSuccess2, this sends a fresh pay object that carries nothing but the order ID.
     */
    public void onChargeFail2(String orderId) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onChargeFail call ...");
        this.checkSignature();
        Yodo1DMPPay yodo1DMPPay = new Yodo1DMPPay();
        yodo1DMPPay.setOrderId(orderId);
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.onChargeFail(yodo1DMPPay);
        }
    }

    /**
     * The role string goes to each adapter after the check passes.
     */
    public void createRole2(String role) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] createRole call ...");
        this.checkSignature();
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.createRole(role);
        }
    }

    /**
     * Walks the map's entries with raw types and a cast rather than its values, but the effect
     * matches the other loops. appContext goes first, then the product ID, the four strings in
     * their given order, and params.
     */
    public void onValidateInAppPurchase2(String productId, String string2, String string3, String string4, String string5, HashMap<String, String> params) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onValidateInAppPurchase call ...");
        this.checkSignature();
        Iterator it = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            AdapterAnalyzeBase adapter = (AdapterAnalyzeBase) pair.getValue();
            if (adapter == null) continue;
            adapter.onValidateInAppPurchase(appContext, productId, string2, string3, string4, string5, params);
        }
    }

    /**
     * Runs without checkSignature, so privacy settings reach adapters even when the check would
     * fail. Before init, the context passed to them is null.
     */
    public void setPrivacy2(Yodo1Privacy yodo1Privacy) {
        YLog.i("[Yodo1AnalyticsHelper]  setPrivacy call ...");
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            if (adapter == null) continue;
            adapter.setPrivacy(yodo1Privacy, appContext);
        }
    }

    /**
     * Sends user attributes only to the adapter under DMPType.Swrve.name(). params must be a
     * HashMap or null.
     */
    public void onUserUpdateSwrve(Map<String, Object> params) throws SignatureVerifyException {
        YLog.i("[Yodo1AnalyticsHelper] onUserUpdateSwrve call ...");
        this.checkSignature();

        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.Swrve.name());
        if (adapter != null) {
            adapter.onUserUpdateSwrve((HashMap<String, Object>) params);
        }
    }

    /**
     * Skips the signature check, like every deprecated forward below it. Only the adapter under
     * DMPType.GameAnalytics.name() receives the value.
     */
    @Deprecated
    public void setCustomDimension01(String dimension) {
        YLog.i("[Yodo1AnalyticsHelper] setCustomDimension01 call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());
        if (adapter != null) {
            adapter.setCustomDimension01(dimension);
        }
    }

    /**
     * Same lookup and no check; sets the second dimension slot.
     */
    @Deprecated
    public void setCustomDimension02(String dimension) {
        YLog.i("[Yodo1AnalyticsHelper] setCustomDimension02 call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());
        if (adapter != null) {
            adapter.setCustomDimension02(dimension);
        }
    }

    /**
     * Same lookup and no check; sets the third dimension slot.
     */
    @Deprecated
    public void setCustomDimension03(String dimension) {
        YLog.i("[Yodo1AnalyticsHelper] setCustomDimension03 call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.GameAnalytics.name());
        if (adapter != null) {
            adapter.setCustomDimension03(dimension);
        }
    }

    /**
     * Uses the context given here rather than appContext, so it can work before init if the
     * adapter under DMPType.UMeng.name() exists.
     */
    @Deprecated
    public void submitTrack(Context context, String trackId) {
        YLog.i("[Yodo1AnalyticsHelper] submitTrack call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapter != null) {
            adapter.submitTrack(context, trackId);
        }
    }

    /**
     * Same adapter lookup as submitTrack, with the caller's context and no signature check.
     */
    @Deprecated
    public void onTrack(Context context, String trackId) {
        YLog.i("[Yodo1AnalyticsHelper] onTrack call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapter != null) {
            adapter.onTrack(context, trackId);
        }
    }
    /**
     * Needs no context. trackId, key and value go to the adapter unchanged.
     */
    @Deprecated
    public void saveTrack(String trackId, String key, Object value) {
        YLog.i("[Yodo1AnalyticsHelper] saveTrack call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapter != null) {
            adapter.saveTrack(trackId, key, value);
        }
    }

    /**
     * Forwards to the adapter's onRegisterSuperProperty with the caller's context. Nothing happens
     * if that adapter is absent.
     */
    @Deprecated
    public void registerSuperProperty(Context context, String key, Object value) {
        YLog.i("[Yodo1AnalyticsHelper] onRegisterSuperProperty call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapter != null) {
            adapter.onRegisterSuperProperty(context, key, value);
        }
    }

    /**
     * Removes a property by key through the same adapter, without a signature check.
     */
    @Deprecated
    public void unregisterSuperProperty(Context context, String key) {
        YLog.i("[Yodo1AnalyticsHelper] onUnregisterSuperProperty call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapter != null) {
            adapter.onUnregisterSuperProperty(context, key);
        }
    }

    /**
     * Returns null when the adapter is absent, so a caller cannot tell a missing adapter from an
     * adapter that itself returned null.
     */
    @Deprecated
    public String getAllSuperProperties(Context context) {
        YLog.i("[Yodo1AnalyticsHelper] onGetSuperPropertys call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapter != null) {
            return adapter.onGetSuperPropertys(context);
        }
        return null;
    }

    /**
     * Looks up one property by key; a missing adapter gives null, the same as in
     * getAllSuperProperties.
     */
    @Deprecated
    public String getSuperProperty(Context context, String key) {
        YLog.i("[Yodo1AnalyticsHelper] onGetSuperProperty call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapter != null) {
            return adapter.onGetSuperProperty(context, key);
        }
        return null;
    }

    /**
     * Clears the adapter's stored properties using the caller's context. If the adapter is absent,
     * the call does nothing.
     */
    @Deprecated
    public void clearSuperProperties(Context context) {
        YLog.i("[Yodo1AnalyticsHelper] onClearSuperProperties call ...");
        AdapterAnalyzeBase adapter = Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get(Yodo1AnalyticsBuilder.DMPType.UMeng.name());
        if (adapter != null) {
            adapter.onClearSuperProperties(context);
        }
    }
}
