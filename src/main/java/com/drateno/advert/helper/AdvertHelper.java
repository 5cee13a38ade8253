/*
 * Picks and shows ads for five formats (interstitial, rewarded video, banner, native and splash)
 * through network adapters looked up by code, with one shared instance holding an ordered play
 * list and show counters for each format. initialize fetches online config; when it arrives, the
 * interstitial, video, banner and native lists are built from the configured ratios and show caps,
 * every adapter's SDK is started, and each such format whose list names an adapter is initialized
 * and preloaded on it. Splash has its own list, built by initSplashAds from launch and show counts
 * kept in shared preferences. Each public show call checks placement, network, list and interval,
 * tries the head of the list, and on failure walks down the list using an index kept in its own
 * callback. Reported shows of the first four formats feed onShowEnd, which re-sorts that format's
 * list, and banners rotate on a timer until closed.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.entity.AdType;
import com.drateno.advert.factory.AdapterFactory;
import com.drateno.advert.onlineconfig.AdsConfigEntity;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.advert.rewardgame.RewardGame;
import com.drateno.advert.rewardgame.RewardGameController;
import com.drateno.advert.rewardgame.RewardGameManager;
import com.drateno.advert.utils.AdUtils;
import com.drateno.advert.utils.AppInfoUtils;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.onlineconfig.Yodo1OnlineConfigListener;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1NetWorkUtils;
import com.drateno.sdk.kit.Yodo1PermissonUtils;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * All play lists, counters and flags live on this one instance. No method here synchronizes, so
 * caller threads and adapter callbacks work on the same lists without locking.
 */
public class AdvertHelper {

    /**
     * Interstitial codes in play order, with index 0 tried first. onShowEnd rebuilds it in place
     * from interstitialAdverts, so it can shrink when codes reach their cap.
     */
    private ArrayList<String> interstitialList = new ArrayList<>();//插屏广告列表
    /**
     * Entries built from config in config order. Their showTimes drive the re-sort, and their
     * order decides ties between codes that land in the same bucket.
     */
    private ArrayList<AdvertItem> interstitialAdverts = new ArrayList<>();

    /**
     * Interstitial shows counted in this process. sortAdvertList divides each code's showTimes by
     * this total to get its played share, and initPlayList resets it to 0.
     */
    private int interstitialShowCount = 0;//插屏总播放次数
    /**
     * Epoch millis of the last interstitial show event. Because it starts at 0, the first call
     * passes the interval check whenever the interval is below the current time.
     */
    private long lastInterstitialTime = 0; // 插屏广告上次播放时间

    /**
     * Rewarded-video codes in play order. It is package-private, unlike the other lists, and is
     * read by isVideoCached and showVideoAdWithPlacement.
     */
    ArrayList<String> videoList = new ArrayList<>(); //视频广告列表
    private ArrayList<AdvertItem> videoAdverts = new ArrayList<>();
    private int videoShowCount = 0; //视频总播放次数

    /**
     * Banner codes in play order; the rotation in showBannerAdWithPlacement reads it live after
     * every re-sort.
     */
    private ArrayList<String> bannerList = new ArrayList<>();//banner广告列表
    /**
     * hideBannerAds and removeBannerAds iterate these entries rather than bannerList, so banners
     * whose codes have dropped out of the list for reaching their cap are still hidden or removed.
     */
    private ArrayList<AdvertItem> bannerAdverts = new ArrayList<>();
    private int bannerShowCount = 0; //banner总播放次数

    private ArrayList<String> nativeList = new ArrayList<>();//原生广告列表
    private ArrayList<AdvertItem> nativeAdverts = new ArrayList<>();

    private int nativeShowCount = 0; //原生广告播放总次数

    /**
     * Epoch millis of the last native show event, compared with the native interval in
     * showNativeAd.
     */
    private long lastNativeTime = 0; //原生广告上次播放时间

    /**
     * Splash codes, built once by initSplashAdList and never re-sorted by onShowEnd.
     */
    private ArrayList<String> splashList = new ArrayList<>();//开屏广告列表
    /**
     * Loaded from the stored all-time splash count while the list is built; the show event writes
     * this value plus one back to storage.
     */
    private int splashShowCount = 0; //开屏广告总播放次数

    /**
     * Guards initPlayList so the lists are filled only once and entries are not appended twice.
     */
    private boolean playListLoaded = false;
    /**
     * Set before the online config request goes out, so a second initialize call returns even if
     * the first fetch brings no data.
     */
    private boolean coreInitialized = false;

    /**
     * Passed to analytics and to every adapter once config arrives, so setPrivacy takes effect on
     * those only if it is called before the config callback runs.
     */
    private Yodo1Privacy privacy = new Yodo1Privacy();

    /**
     * Stops banner rotation when true. closeBanner and destroyBanner set it, and each banner show
     * call clears it.
     */
    private boolean bannerClosed = false;

    RewardGame rewardGame;

    /**
     * Holder class that creates the single instance the first time getInstance loads it, relying
     * on the JVM's class-initialization locking.
     */
    private static class InstanceHolder {
        private static AdvertHelper instance = new AdvertHelper();
    }

    private AdvertHelper() {
    }

    public static AdvertHelper getInstance() {
        return AdvertHelper.InstanceHolder.instance;
    }

    /**
     * A missing adapter is reported at once with error code 2, so the caller's fallback can move
     * to the next code. Otherwise NativeShowTask runs the show on the UI thread.
     */
    private void showNativeAdByChannel(Activity activity, String adCode, float x, float y, float w, float h, Yodo1AdCallback callback) {
        AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
        if (adapterAdvert == null) {
            YLog.d("[Yodo1AdvertHelper] Try to show [" + adCode + "] native ad failed, the network adapter is not exist.");
            callback.onAdError(2, "the network adapter is not exist", adCode);
            return;
        }
        activity.runOnUiThread(new NativeShowTask(this, adCode, adapterAdvert, activity, x, y, w, h, callback));
    }


    /**
     * Three guards (no adapter, banner not initialized, nothing cached) each report error code 0
     * and return before any UI work. The inner callback turns adapter events into the event codes
     * the rotation expects.
     */
    private void showBannerAdByChannel(final Activity activity, final String adCode, final long bannerInterval, final Yodo1AdCallback callback) {
        YLog.d("[Yodo1AdvertHelper] showBannerAdByChannel call ..." + adCode);
        AnalyticsManager.onSdkEvent("BannerAdShowChannel", adCode, "");
        final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
        if (adapterAdvert == null) {
            YLog.d("[Yodo1AdvertHelper] Try to show [" + adCode + "] banner ad failed, the network adapter is not exist.");
            AnalyticsManager.onSdkEvent("BannerAdShowChannel", adCode, "fail");
            callback.onAdError(0, "the network adapter is not exist", adCode);
            return;
        }

        if (!adapterAdvert.isBannerInitialized()) {
            callback.onAdError(0, "The banner ad initialization is not complete", adCode);
            return;
        }

        if (!isBannerLoaded(adCode)) {
            YLog.d("[Yodo1AdvertHelper] Try to show [" + adCode + "] banner ad failed, no cached ads.");
            AnalyticsManager.onSdkEvent("BannerAdShowChannel", adCode, "fail");
            callback.onAdError(0, "no cached banner ads", adCode);
            return;
        }
        // Adapter banner views must be touched on the UI thread, so the show is posted there. All
        // later adapter events come back through the callback below.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapterAdvert.showBanner(activity, new Yodo1AdCallback() {
                    @Override
                    public void onAdError(int errCode, String message, String adCode) {
                        YLog.d("[Yodo1AdvertHelper] Show [" + adCode + "] banner ad failed, ErrorCode: " + errCode + ", ErrorMessage: " + message);
                        AnalyticsManager.onSdkEvent("BannerAdShowChannel", adCode, "fail");
                        callback.onAdError(0, message, adCode);
                    }

                    @Override
                    public void onEvent(int eventCode, String adCode) {
                        YLog.d("[Yodo1AdvertHelper] onEvent, event code: " + eventCode + ", ad code: " + adCode);
                        switch (eventCode) {
                            case 0:
                                callback.onEvent(0, adCode);
                                break;
                            // The adapter's 4 marks a successful display (see the comment in the
                            // case). It is counted through onShowEnd, which re-sorts bannerList,
                            // then forwarded as 6, and 4 is sent to the caller only after
                            // bannerInterval, which the rotation treats as the banner's turn being
                            // over.
                            case 4: {
                                // 显示成功，记录播放次数，切换时间到后通知播放完毕
                                onShowEnd(AdType.Banner, adCode);
                                AnalyticsManager.onSdkEvent("BannerAdShowChannel", adCode, "success");
                                callback.onEvent(6, adCode);
                                YLog.d("[Yodo1AdvertHelper] showBannerAdByChannel 切换时间 = " + bannerInterval);
                                // The Handler binds to the looper of the thread delivering this
                                // event, which must therefore have one. Example: with
                                // bannerInterval 30000, the caller sees 6 now and 4 thirty seconds
                                // later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onEvent(4, adCode);
                                    }
                                }, bannerInterval);
                            }
                            break;
                            // Clicks are logged and passed through. Codes other than 0, 4 and 2
                            // are dropped here and never reach the caller.
                            case 2:
                                AnalyticsManager.onSdkEvent("BannerAdShowChannel", adCode, "click");
                                callback.onEvent(2, adCode);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Every failing branch only sets errorMsg and falls through to a single onAdError(11, ...) at
     * the end. The successful show path returns early at the return after the try block.
     */
    private void showInterstitialAdByChannel(final Activity activity, final String adCode, final Yodo1AdCallback callback) {
        YLog.d("[Yodo1AdvertHelper] showInterstitialAdByChannel call ... advertCode:" + adCode);
        final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
        // Holds the reason for the one failure report at the bottom of the method; it is empty
        // only on the success path, which returns first.
        String errorMsg = "";
        if (adapterAdvert == null) {
            YLog.v("[Yodo1AdvertHelper] Try to show [" + adCode + "] interstitial ad failed, the network adapter is not exist.");
            errorMsg = "the network adapter is not exist";
        } else if (!adapterAdvert.isInterInitialized()) {
            YLog.v("[Yodo1AdvertHelper] Try to show [" + adCode + "] interstitial ad failed, The interstitial ad initialization is not complete.");
            errorMsg = "The interstitial ad initialization is not complete";
        } else {
            if (adapterAdvert.interstitialAdvertIsLoaded(activity)) {
                try {
                    AnalyticsManager.onSdkEvent("InterstitialAdShowChannel", adCode, "");
                    // The wrapper callback forwards every adapter event unchanged and adds
                    // counting and reloading around it.
                    adapterAdvert.showIntersititalAdvert(activity, new Yodo1AdCallback() {
                        @Override
                        public void onAdError(int errCode, String message, String adCode) {
                            YLog.d("[Yodo1AdvertHelper] showInterstitialAdByChannel onAdError, [" + adCode + "] interstitial ad failed, ErrorCode: " + errCode + ", ErrorMessage: " + message);
                            callback.onAdError(errCode, message, adCode);
                            AnalyticsManager.onSdkEvent("InterstitialAdShowResultChannel", adCode, "fail");
                            // After a failed show the same channel is preloaded again, so a later
                            // call has a chance to find it cached.
                            loadInterstitialAd(adapterAdvert, activity, adCode);
                        }

                        @Override
                        public void onEvent(int eventCode, String adCode) {
                            YLog.d("[Yodo1AdvertHelper] showInterstitialAdByChannel onEvent, event code: " + eventCode + ", ad code: " + adCode);
                            callback.onEvent(eventCode, adCode);
                            // The close event (0) is where an interstitial is counted and
                            // interstitialList re-sorted. An ad that shows but never reports 0 is
                            // not counted, and the channel is then reloaded for the next call.
                            if (0 == eventCode) {
                                YLog.d("[Yodo1AdvertHelper] Show [" + adCode + "] interstitial ad successfully, will preloading it again");
                                AnalyticsManager.onSdkEvent("InterstitialAdShowResultChannel", adCode, "close");
                                onShowEnd(AdType.Interstitial, adCode);
                                // 当前插屏播放完毕后缓存关闭的一个广告
                                loadInterstitialAd(adapterAdvert, activity, adCode);
                            } else if (2 == eventCode) {
                                AnalyticsManager.onSdkEvent("InterstitialAdShowResultChannel", adCode, "click");
                            }

                        }
                    });
                } catch (Exception e) {
                    // An exception from the adapter's show is turned into error 11, so the
                    // caller's fallback still moves on to the next code.
                    callback.onAdError(11, "try catch", adCode);
                }
                return;
            } else {
                YLog.v("[Yodo1AdvertHelper] Try to show [" + adCode + "] interstitial ad failed, The interstitial ad has not been cached.");
                errorMsg = "The interstitial ad has not been cached";
            }
        }
        callback.onAdError(11, errorMsg, adCode);
    }

    /**
     * Fills one format's entry list and code list from online config. It is meant to run once per
     * format, which initPlayList enforces. It does nothing when the format's switch is off, and
     * test mode replaces the config with a single uncapped entry.
     */
    private void initAdvertList(Context context, Yodo1OnlineConfigAgent.AdvertType advertType) {
        YLog.d("[Yodo1AdvertHelper] initAdvertList call ...");

        // 1.构造播放列表, 先判定开关
        if (!AppInfoUtils.isAdTypeEnabled(advertType)) {
            YLog.v("[Yodo1AdvertHelper] Initialize " + ("" + advertType).replace("Platform_", "") + " failed, the switch is turn off.");
            return;
        }

        List<AdsConfigEntity> adsControl = Yodo1OnlineConfigAgent.getAdsControl(advertType);

        // 需要剔除没有Adapter的广告
        for (int i = adsControl.size() - 1; i >= 0; i--) {
            // The walk runs backward so that removing an entry does not shift entries not yet
            // visited. Codes with no registered adapter are dropped before any ratio is computed.
            String adCode = adsControl.get(i).getAdvertCode();
            AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert == null) {
                adsControl.remove(i);
            }
        }

        ArrayList<AdvertItem> adverts;
        ArrayList<String> adList;

        // Only the four formats handled by onShowEnd map to lists here; splash is built by
        // initSplashAdList, so any other type logs and returns.
        switch (advertType) {
            case Platform_BannerAd:
                adverts = bannerAdverts;
                adList = bannerList;
                break;
            case Platform_InterstitialAd:
                adverts = interstitialAdverts;
                adList = interstitialList;
                break;
            case Platform_VideoAd:
                adverts = videoAdverts;
                adList = videoList;
                break;
            case Platform_NativeAd:
                adverts = nativeAdverts;
                adList = nativeList;
                break;
            default:
                YLog.v("[Yodo1AdvertHelper] 初始化播放列表异常， 传入的AdvertType不正确, advertType: " + advertType);
                return;
        }

        // 测试逻辑
        if (AppInfoUtils.isEnabledForRegion(context) && AppInfoUtils.isDebugEnabled()) {
            // In test mode the configured entries are ignored, and the list holds only "drateno"
            // with no show cap.
            AdvertItem advert = new AdvertItem();
            // The test code gets maxShowTimes -1, so sortAdvertList never treats it as capped. Its
            // percentage stays at the float default 0, so it always goes to the head of the list.
            advert.advertCode = "drateno";//用于测试广告位
            advert.maxShowTimes = -1;
            adList.add(advert.advertCode);
            YLog.d("[Yodo1AdvertHelper] 初始化 Test Mode [" + advertType + "]播放列表：" + adList.toString());
            adverts.add(advert);

            return;
        }

        // 按照广告比例进行排序
        float total = 0;

        // 计算总比例
        for (int i = 0; i < adsControl.size(); i++) {
            // Sums only non-empty ratios that are not the string "-1". Example: ratios "3", "1"
            // and "-1" give total 4.
            String ratio = adsControl.get(i).getRatio();
            if (!TextUtils.isEmpty(ratio) && !"-1".equals(ratio)) {
                total += Float.parseFloat(ratio);
            }
        }


        // 初始化播放列表
        for (int i = 0; i < adsControl.size(); i++) {
            // One entry per remaining config row, in config order; showTimes starts at 0.
            AdvertItem bean = new AdvertItem();
            bean.advertCode = adsControl.get(i).getAdvertCode();//广告名称
            //广告最大播放次数，-1为不限制
            bean.maxShowTimes = Integer.parseInt(adsControl.get(i).getMaxShowTimes());
            //计算广告播放比例
            float ratio = TextUtils.isEmpty(adsControl.get(i).getRatio()) ? -1.0f : Float.parseFloat(adsControl.get(i).getRatio());
            // An empty ratio becomes -1 and a "-1" string parses to -1, and both keep percentage
            // -1. Other ratios become their share of total: with total 4, "3" gives 0.75 and "1"
            // gives 0.25. Integer.parseInt on the max-show value above throws on non-numeric text
            // and stops the rest of this list.
            if (ratio != -1.0f) {
                bean.percentage = ratio / total;
                YLog.d("[Yodo1AdvertHelper] ratio: " + ratio + ", total: " + total);
            } else {
                bean.percentage = -1.0f;
            }

            //广告播放比例数据集合
            YLog.d("[Yodo1AdvertHelper] bean: " + bean.advertCode + ", percentage: " + bean.percentage);
            // adList is filled by reading back adverts at the same index, so both lists keep the
            // same order at build time.
            adverts.add(bean);
            adList.add(adverts.get(i).advertCode);
            YLog.d("[Yodo1AdvertHelper] 初始化[" + advertType + "]播放列表, 序列" + (i + 1) + ":" + adList.get(i));
        }


        YLog.d("[Yodo1AdvertHelper] 初始化[" + advertType + "]播放列表：" + adList.toString());
    }

    /**
     * Interstitial preload used after init, after each close, after a failed show and from
     * isInterstitialCached. With no network it returns without loading; otherwise
     * InterstitialReloadTask runs on the UI thread.
     */
    void loadInterstitialAd(final AdapterAdvertBase adapterAdvert, final Activity activity, final String adCode) {
        // 没有网络的情况下不进行广告预加载了
        if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
            YLog.v("[Yodo1AdvertHelper] Load interstitial ad failed, the network is unavailable.");
            return;
        }
        activity.runOnUiThread(new InterstitialReloadTask(this, adapterAdvert, activity, adCode));
    }

    /**
     * 记录广告的播放次数，并重新排序播放列表
     *
     * @param advertType Interstitial/Video/Banner/Native
     */
    void onShowEnd(AdType advertType, String adCode) {
        // Counts a reported show and re-sorts that format's list. The code is lowercased first, so
        // only entries stored with the lowercased code get their showTimes raised, while the
        // format total always goes up by one. Splash and any other type return without counting.
        YLog.d("[Yodo1AdvertHelper] showEnd call ...");

        // 获取当前展示的平台
        adCode = adCode.toLowerCase();

        // These three locals pick the format's lists and total so that one sortAdvertList call
        // below can serve every branch.
        ArrayList<AdvertItem> advertItems;
        ArrayList<String> playList;
        int showCount;

        if (advertType == AdType.Interstitial) {
            interstitialShowCount += 1; //插屏播放总次数+1
            YLog.d("[Yodo1AdvertHelper] Interstitial总共播放了" + interstitialShowCount + "次");

            for (int i = 0; i < interstitialAdverts.size(); i++) {
                // Interstitial and video entries with a null or empty code are skipped here; the
                // banner and native loops below compare without that check.
                if (interstitialAdverts.get(i).advertCode == null || interstitialAdverts.get(i).advertCode.isEmpty()) {
                    continue;
                }
                if (interstitialAdverts.get(i).advertCode.equals(adCode)) {
                    interstitialAdverts.get(i).showTimes += 1;   //当前播放广告showtimes+1
                    YLog.d("[Yodo1AdvertHelper] 当前[" + adCode + "]播放了" + interstitialAdverts.get(i).showTimes + "次");
                }
            }

            advertItems = interstitialAdverts;
            playList = interstitialList;
            showCount = interstitialShowCount;

        } else if (advertType == AdType.Video) {
            videoShowCount += 1;  //视频广告播放次数+1
            YLog.d("[Yodo1AdvertHelper] Video总共播放了" + videoShowCount + "次");

            for (int i = 0; i < videoAdverts.size(); i++) {
                if (videoAdverts.get(i).advertCode == null || videoAdverts.get(i).advertCode.isEmpty()) {
                    continue;
                }
                if (videoAdverts.get(i).advertCode.equals(adCode)) {
                    videoAdverts.get(i).showTimes += 1;
                    YLog.d("[Yodo1AdvertHelper] 当前[" + adCode + "]播放了" + videoAdverts.get(i).showTimes + "次");
                }
            }


            playList = videoList;
            advertItems = videoAdverts;
            showCount = videoShowCount;
        } else if (advertType == AdType.Banner) {
            // Banner shows reach here from showBannerAdByChannel on each successful display, so
            // every banner rotation step re-sorts bannerList.
            bannerShowCount += 1;
            YLog.d("[Yodo1AdvertHelper] Banner总共播放了" + bannerShowCount + "次");
            for (int i = 0; i < bannerAdverts.size(); i++) {
                if (bannerAdverts.get(i).advertCode.equals(adCode)) {
                    bannerAdverts.get(i).showTimes += 1;
                    YLog.d("[Yodo1AdvertHelper] 当前[" + adCode + "]播放了" + bannerAdverts.get(i).showTimes + "次");
                }
            }
            playList = bannerList;
            advertItems = bannerAdverts;
            showCount = bannerShowCount;
        } else if (advertType == AdType.Native) {
            nativeShowCount += 1;
            YLog.d("[Yodo1AdvertHelper] Native总共播放了" + nativeShowCount + "次");
            for (int i = 0; i < nativeAdverts.size(); i++) {
                if (nativeAdverts.get(i).advertCode.equals(adCode)) {
                    nativeAdverts.get(i).showTimes += 1;
                    YLog.d("[Yodo1AdvertHelper] 当前[" + adCode + "]播放了" + nativeAdverts.get(i).showTimes + "次");
                }
            }
            playList = nativeList;
            advertItems = nativeAdverts;
            showCount = nativeShowCount;
        } else {
            // Splash shows never reach the counting, so splash order depends only on the stored
            // counts read in initSplashAdList.
            return;
        }

        // 重新调整播放列表
        sortAdvertList(advertItems, playList, showCount);
    }

    // 排序广告的算法
    private void sortAdvertList(ArrayList<AdvertItem> advertItems, ArrayList<String> playList, int showCount) {
        // Rebuilds the code list in three groups: zero-percentage codes first, then weighted codes
        // still below their share, then codes at or above their share. Codes that have reached
        // their cap are left out. Within each group, config order is kept.
        YLog.d("[Yodo1AdvertHelper] sortAdvert call ...");
        // Clearing in place keeps the field's list object, so the show paths that read the field
        // see the new order right away.
        if (playList != null)
            playList.clear();
        else
            playList = new ArrayList<>();

        // Codes whose played share has reached their target; they go after the under-share codes.
        List<String> overAdverts = new ArrayList<>(); // 达到播放比例的广告
        List<String> resultByShowTime = new ArrayList<>(); // 达到最大播放次数的广告列表
        List<AdvertItem> waitSortList = new ArrayList(); // 待排序数据

        // First pass: drops capped codes and sends the rest either straight to the list
        // (percentage 0) or to the weighted queue.
        for (int i = 0; i < advertItems.size(); i++) {
            AdvertItem tempAdvert = advertItems.get(i); // 缓存对象

            YLog.d("[Yodo1AdvertHelper] " + tempAdvert.advertCode + "   播放次数为 : " + tempAdvert.showTimes);
            YLog.d("[Yodo1AdvertHelper] " + tempAdvert.advertCode + "   最大播放次数为 : " + tempAdvert.maxShowTimes);
            // A cap of -1 means unlimited. showTimes only ever grows and the cap is fixed, so a
            // capped code stays out of the list for the rest of the process. resultByShowTime is
            // only logged.
            if (tempAdvert.maxShowTimes != -1 && tempAdvert.showTimes >= tempAdvert.maxShowTimes) { // 达到最大播放次数
                resultByShowTime.add(tempAdvert.advertCode);
                // 达到最大播放次数
                YLog.d("[Yodo1AdvertHelper] " + tempAdvert.advertCode + " 已播放至最大播放次数  播放次数为 : " + tempAdvert.maxShowTimes);
            } else {
                // Zero-percentage codes are added during this first pass, so they come before
                // every weighted code, including ones below their share.
                if (tempAdvert.percentage == 0) {
                    playList.add(tempAdvert.advertCode);
                    YLog.d("[Yodo1AdvertHelper] " + tempAdvert.advertCode + " 放入对首 ");
                } else {
                    YLog.d("[Yodo1AdvertHelper] " + tempAdvert.advertCode + " 需进入排序队列 ");
                    waitSortList.add(tempAdvert);
                }
            }
        }

        // 计算广告中播放权重 执行排序
        for (int i = 0; i < waitSortList.size(); i++) {
            // Second pass: compares each weighted code's played share with its target.
            AdvertItem tempAdvert = waitSortList.get(i);

            // onShowEnd raises showCount before calling here, so it is at least 1 and the division
            // is defined. Entries with percentage -1 are never below their target, because the
            // played share is never negative, so they always land in overAdverts.
            float percentage_played = tempAdvert.showTimes / (float) (showCount);
            YLog.d("[Yodo1AdvertHelper] " + tempAdvert.advertCode + " percentage_played : " + percentage_played);
            YLog.d("[Yodo1AdvertHelper] " + tempAdvert.advertCode + " bean.percentage : " + tempAdvert.percentage);
            // Example: a at 0.75 and b at 0.25, after one show of a, with showCount 1. a has 1/1 =
            // 1.0, not below 0.75, so it goes to over; b has 0/1 = 0, below 0.25, so it goes to
            // the list. The result is b, a.
            if (percentage_played < tempAdvert.percentage) {
                // 未达到播放权重
                playList.add(tempAdvert.advertCode);
            } else {
                // 已达到播放权重
                overAdverts.add(tempAdvert.advertCode);
            }
        }

        // Codes that have met their share keep their place after the under-share codes rather than
        // being dropped.
        if (overAdverts.size() > 0) {
            playList.addAll(overAdverts);
        }

        if (resultByShowTime.size() > 0) {
            YLog.d("[Yodo1AdvertHelper] 超过最大播放次数的广告列表 : " + resultByShowTime.toString());
        }
        YLog.d("[Yodo1AdvertHelper] 排序后 playList : " + playList.toString());
    }

    /**
     * Inner (non-static) class, so each entry carries a reference to the helper. showTimes is the
     * only field that changes after init.
     */
    public class AdvertItem {
        String advertCode; //广告简称
        int maxShowTimes; //最大播放次数
        float percentage; //广告比例
        int showTimes = 0; //广告实际播放次数
    }

    /**
     * 获取Banner广告是否加载完成
     *
     * @return true：广告已加载成功，可以直接调用广告展示。false：广告未加载
     */
    private boolean isBannerLoaded(String adCode) {
        // A missing adapter counts as not loaded; otherwise the adapter's own loaded flag is
        // returned.
        AdapterAdvertBase advertBase = AdapterFactory.getInstance().getAdapters().get(adCode);
        if (advertBase != null) {
            return advertBase.hasLoadBanner();
        }
        return false;
    }


    /**
     * A missing adapter gives error 11 at once, so showSplashAd moves to the next code. Otherwise
     * SplashShowTask runs the show on the UI thread.
     */
    private void showSplashAdByChannel(Activity activity, final String adCode, Yodo1AdCallback callback) {
        YLog.d("[Yodo1AdvertHelper] showSplashAdByChannel call ...");
        AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
        if (adapterAdvert == null) {
            YLog.d("[Yodo1AdvertHelper] Try to show [" + adCode + "] splash ad failed, the network adapter is not exist.");
            callback.onAdError(11, "the network adapter is not exist", adCode);
            return;
        }
        activity.runOnUiThread(new SplashShowTask(this, adapterAdvert, activity, callback));
    }


    /**
     * 显示banner广告
     *
     * @param activity 显示广告的Activity
     */
    public void showBanner(final Activity activity, final BannerCallback callback) {
        // Same as showDefaultBanner, which uses the "default" placement.
        showDefaultBanner(activity, callback);
    }


    /**
     * Starts banner rotation for a placement. It hides any current banner, shows the head of
     * bannerList, and on each timed end moves to the code after the one just shown, wrapping
     * around, until closed or until every code has failed. Each failure reports back to the caller
     * and returns without starting rotation.
     */
    public void showBannerAdWithPlacement(final Activity activity, final String placementId, final BannerCallback callback) {
        if (!AppInfoUtils.isPlacementEnabled(Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd, placementId)) {
            AnalyticsManager.onSdkEvent("BannerAdShow", "", "fail");
            callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT);
            return;
        }

        YLog.d("[Yodo1AdvertHelper] showBannerAd call ...");
        // Existing banners are hidden before the placement, network and list checks, so a call
        // that later fails still leaves no banner visible.
        hideBannerAds(activity);

        AnalyticsManager.onSdkEvent("BannerAdShow", "", "");

        // Cleared before the show so that end events from this rotation keep it going; closeBanner
        // sets it again.
        bannerClosed = false;

        // A single params object is shared by every impression action this rotation reports.
        final JSONObject analyticsAdValueParams = new JSONObject();

        // 没有网络的情况下不播放广告
        if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
            YLog.v("[Yodo1AdvertHelper] Show banner ad failed, the network is unavailable.");
            AnalyticsManager.onSdkEvent("BannerAdShow", "", "fail");
            callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
            return;
        }

        // adverts_banner 播放列表为空时，无需播放广告
        if (bannerList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] Show banner ad failed, ad list is empty.");
            AnalyticsManager.onSdkEvent("BannerAdShow", "", "fail");
            callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
            return;
        }

        final long bannerInterval = AppInfoUtils.getBannerInterval();

        // Always starts from the list's current head, which onShowEnd keeps updating as banners
        // are counted.
        final String bannerCode = bannerList.get(0);
        YLog.d("[Yodo1AdvertHelper] The banner ads list: " + bannerList.toString() + ", first ad code: " + bannerCode);
        // This one callback object is passed again on every rotation step and retry, so adIndex,
        // time and check carry over across the whole rotation.
        showBannerAdByChannel(activity, bannerCode, bannerInterval, new Yodo1AdCallback() {
            // Position in bannerList of the code being tried. Success steps set it from the live
            // list; failure steps advance it by one.
            private int adIndex = 0;
            private long time = 0;
            // Becomes true once any banner has finished a full interval. It lets a failure at the
            // end of the list restart from the head once instead of reporting failure.
            private boolean check = false;

            @Override
            public void onEvent(int eventCode, String adCode) {
                YLog.d("[Yodo1AdvertHelper] ShowBanner onEvent, event code: " + eventCode + ", ad code: " + adCode);
                switch (eventCode) {
                    // Close hides every channel's banner but does not set bannerClosed; rotation
                    // stops only because no end event follows.
                    case 0:   // 关闭
                        callback.onBannerClosed();
                        AdvertHelper.this.hideBannerAds(activity);

                        AnalyticsManager.trackImpressionAction(adCode, AdType.Banner, 0, placementId, analyticsAdValueParams);
                        break;
                    // 6 is the success event that showBannerAdByChannel sends in place of the
                    // adapter's 4; the time is kept only for logging.
                    case 6:   //显示
                        // 显示成功

                        YLog.d("[Yodo1AdvertHelper] Show [" + adCode + "] banner ad successfully");
                        AnalyticsManager.onSdkEvent("BannerAdShow", "", "success");
                        time = System.currentTimeMillis();
                        YLog.d("[Yodo1AdvertHelper] Time1 == " + time + "   " + adCode);
                        callback.onBannerShow();
                        break;
                    case 2:// 点击
                        callback.onBannerClicked();

                        AnalyticsManager.trackImpressionAction(adCode, AdType.Banner, 2, placementId, analyticsAdValueParams);
                        break;
                    // 4 is the delayed end-of-turn event. Rotation continues only if the banner is
                    // still open and there is more than one code to rotate through.
                    case 4:  //广告完全播放完毕

                        // Banner已被隐藏或关闭时不再循环播放
                        if (bannerClosed) {
                            YLog.d("[Yodo1AdvertHelper] Banner广告隐藏或者关闭  中止循环");
                            break;
                        }

                        // adverts_banner播放列表只有一个或为空
                        if (bannerList.size() <= 1) {
                            YLog.d("[Yodo1AdvertHelper] Banner列表唯一  中止循环");
                            break;
                        }

                        // Records that a banner completed its turn, which later lets a run of
                        // failures restart from the head once.
                        check = true;
                        long time2 = System.currentTimeMillis();
                        YLog.d("[Yodo1AdvertHelper] Time2 == " + time2 + "   " + adCode);
                        long time3 = System.currentTimeMillis() - time;
                        YLog.d("[Yodo1AdvertHelper] Time3 == " + time3 + "   " + adCode);

                        YLog.d("[Yodo1AdvertHelper] Banner正常播放  advertCode == " + adCode);

                        // Chosen from the live, just re-sorted list rather than a fixed index, so
                        // the order follows the show counts.
                        final String nextCode;
                        // The show re-sorted the list, so the rotation goes on after this code's
                        // new place (or at the head if its cap dropped it), and wraps around. With
                        // list a, b, c and this code at index 2, the next code is a at index 0.
                        adIndex = bannerList.indexOf(adCode.toLowerCase());
                        // If the code is missing from the list because its cap removed it, indexOf
                        // gives -1, so the next index is 0 and rotation goes back to the head.
                        if (adIndex < bannerList.size() - 1) {
                            adIndex++;
                            nextCode = bannerList.get(adIndex);
                            YLog.d("[Yodo1AdvertHelper] [" + adCode + "] banner ad has been shown, will try to play [" + nextCode + "] banner ad.");
                        } else {
                            adIndex = 0;
                            nextCode = bannerList.get(adIndex);
                            YLog.d("[Yodo1AdvertHelper] All banner ads are played finish, in one loop, the ad code: " + nextCode);
                        }


                        // Hides the current banner before the next channel shows, so two channels
                        // are not visible at once.
                        AdvertHelper.this.hideBannerAds(activity);
                        AdvertHelper.this.showBannerAdByChannel(activity, nextCode, bannerInterval, this);

                        AnalyticsManager.trackImpressionAction(adCode, AdType.Banner, 4, placementId, analyticsAdValueParams);
                        break;
                    // Event 5 is only reported to analytics and not passed to the caller.
                    case 5:
                        AnalyticsManager.trackImpressionAction(adCode, AdType.Banner, 5, placementId, analyticsAdValueParams);
                        break;
                }
            }

            @Override
            public void onAdError(int errCode, String message, String adCode) {
                // 展示失败时，继续尝试播放下一支广告
                AnalyticsManager.trackImpressionAction(adCode, AdType.Banner, -1, placementId, analyticsAdValueParams);
                // Each failure is reported to ReloadManager with sub-code 0 before the next code
                // is chosen.
                ReloadManager.getInstance().reportError(activity, adCode, errCode, 0, message, AdType.Banner);

                // On failure it moves on to the next index. At the end of the list it either gives
                // up or, after a completed turn, restarts once from the head.
                final String nextBannerCode;
                if (adIndex < bannerList.size() - 1) {
                    adIndex++;
                    nextBannerCode = bannerList.get(adIndex);
                    YLog.d("[Yodo1AdvertHelper] Show [" + adCode + "] banner ad failed, will try to play [" + nextBannerCode + "] banner ad.");
                } else {
                    YLog.d("[Yodo1AdvertHelper] Show all banner ads failed...");

                    // Example with list a, b: a finishes its turn, so check is true and adIndex is
                    // 1. Then b fails at the end, so it resets to 0 and retries a. a fails, so b
                    // is tried. b fails again at the end with check now false, and
                    // onBannerShowFailed is sent.
                    if (!check) {
                        AnalyticsManager.onSdkEvent("BannerAdShow", "", "fail");
                        callback.onBannerShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                        return;
                    } else {
                        check = false;
                        adIndex = 0;
                        nextBannerCode = bannerList.get(adIndex);
                        // 隐藏banner
                        AdvertHelper.this.hideBannerAds(activity);
                        YLog.d("[Yodo1AdvertHelper] Will try to play [" + nextBannerCode + "] banner ad.");
                    }
                }
                // Passing this keeps the same adIndex and check for the next attempt.
                AdvertHelper.this.showBannerAdByChannel(activity, nextBannerCode, bannerInterval, this);
            }
        });

    }


    /**
     * Runs once per process from the config callback. Counters are reset and the four non-splash
     * lists are filled.
     */
    private void initPlayList(Context context) {
        if (playListLoaded) {
            YLog.d("[Yodo1AdvertHelper] Drateno Ad list have been loaded");
            return;
        }
        playListLoaded = true;
        YLog.d("[Yodo1AdvertHelper] Initialize play list...");
        // Adapters must be registered before initAdvertList, which drops every config code without
        // an adapter.
        AdapterFactory.getInstance().init(context);
        interstitialShowCount = 0;
        videoShowCount = 0;
        bannerShowCount = 0;
        nativeShowCount = 0;
        initAdvertList(context, Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd);
        initAdvertList(context, Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd);
        initAdvertList(context, Yodo1OnlineConfigAgent.AdvertType.Platform_BannerAd);
        initAdvertList(context, Yodo1OnlineConfigAgent.AdvertType.Platform_NativeAd);
    }


    /**
     * Initializes, on one adapter that has just started, each format whose list holds that
     * adapter's lowercased code. Splash is not initialized here. Interstitial and video preload on
     * success, native reloads, and banner only records the result.
     */
    private void initChannelAds(final Activity activity, final AdapterAdvertBase adapterAdvert, String adCode) {
        if (interstitialList.contains(adCode.toLowerCase())) {
            AnalyticsManager.onSdkEvent("InterstitialAdInitChannel", adCode, "");
            adapterAdvert.initInterstitialAd(activity, new Yodo1AdInitializeCallback() {
                @Override
                public void onInitializeSuccess(String adCode) {
                    // A successful interstitial init starts the first preload, so it is ready for
                    // the first show call.
                    loadInterstitialAd(adapterAdvert, activity, adCode);
                    AnalyticsManager.trackAdInit(adCode, AdType.Interstitial, AnalyticsManager.ResultState.SUCCESS);
                }

                @Override
                public void onInitializeFailed(int errCode, int subErrorCode, String message, String adCode) {
                    ReloadManager.getInstance().reportError(activity, adCode, errCode, subErrorCode, message, AdType.Interstitial);
                    AnalyticsManager.trackAdInit(adCode, AdType.Interstitial, AnalyticsManager.ResultState.FAIL);
                }
            });
        }

        if (videoList.contains(adCode.toLowerCase())) {
            AnalyticsManager.onSdkEvent("VideoAdInitChannel", adCode, "");
            adapterAdvert.initVideoAd(activity, new Yodo1AdInitializeCallback() {
                @Override

                public void onInitializeSuccess(String adCode) {
                    // Video preload goes through loadVideoAd, which may skip the load when the
                    // network is down or not Wi-Fi.
                    loadVideoAd(adapterAdvert, activity, adCode);
                    AnalyticsManager.trackAdInit(adCode, AdType.Video, AnalyticsManager.ResultState.SUCCESS);
                }

                @Override
                public void onInitializeFailed(int errCode, int subErrorCode, String message, String adCode) {
                    ReloadManager.getInstance().reportError(activity, adCode, errCode, subErrorCode, message, AdType.Video);
                    AnalyticsManager.trackAdInit(adCode, AdType.Video, AnalyticsManager.ResultState.FAIL);
                }
            });
        }

        if (nativeList.contains(adCode.toLowerCase())) {
            AnalyticsManager.onSdkEvent("NativeAdInitChannel", adCode, "");
            adapterAdvert.initNativeAd(activity, new Yodo1AdInitializeCallback() {
                @Override
                public void onInitializeSuccess(String adCode) {
                    // A successful native init starts a load through reloadNativeAd. Native init
                    // results are not sent to trackAdInit, unlike the other formats.
                    reloadNativeAd(adapterAdvert, activity, adCode);
                }

                @Override
                public void onInitializeFailed(int errCode, int subErrorCode, String message, String adCode) {
                    ReloadManager.getInstance().reportError(activity, adCode, errCode, subErrorCode, message, AdType.Native);
                }
            });
        }

        if (bannerList.contains(adCode.toLowerCase())) {
            AnalyticsManager.onSdkEvent("BannerAdInitChannel", adCode, "");
            adapterAdvert.initBannerAd(activity, new Yodo1AdInitializeCallback() {

                @Override
                public void onInitializeFailed(int errCode, int subErrorCode, String message, String adCode) {
                    ReloadManager.getInstance().reportError(activity, adCode, errCode, subErrorCode, message, AdType.Banner);
                    AnalyticsManager.trackAdInit(adCode, AdType.Banner, AnalyticsManager.ResultState.FAIL);
                }

                @Override
                public void onInitializeSuccess(String adCode) {
                    // Banner init success only records analytics; no load is requested from here.
                    AnalyticsManager.trackAdInit(adCode, AdType.Banner, AnalyticsManager.ResultState.SUCCESS);
                }
            });
        }
    }

    /**
     * 初始化开屏广告
     *
     * @param context
     */
    public void initSplashAds(Context context) {
        // Builds the splash list; it reads the online config and launch counts, so splash order is
        // set when this runs.
        initSplashAdList(context);
    }


    /**
     * Stores the reward game object; the show and availability checks below go through
     * RewardGameController and RewardGameManager instead.
     */
    public void setRewardGame(RewardGame rewardGame) {
        this.rewardGame = rewardGame;
    }

    public void setPrivacy(Yodo1Privacy privacy) {
        this.privacy = privacy;
    }

    /**
     * Starts the whole SDK once per process. Null activity or empty appKey log an error and leave
     * the flag unset, so a later valid call can still proceed. Lists and adapters are set up only
     * inside the config callback.
     */
    public void initialize(final Activity activity, final String appKey) {
        if (coreInitialized) {
            YLog.d("[Yodo1AdvertHelper] Drateno Ad core has been initialized");
            return;
        }
        if (activity == null || TextUtils.isEmpty(appKey)) {
            YLog.e("[Yodo1AdvertHelper] Drateno Ad initialization failed, activity is null or appKey is null, please check your code.");
            return;
        }

        // The flag is set before the async fetch, so even an empty config response blocks later
        // attempts.
        coreInitialized = true;
        // Stores the launching activity's class name in shared preferences under a fixed key.
        Yodo1SharedPreferences.put(activity, "DRATENO_MAIN_CLASS", activity.getClass().getName());

        Yodo1OnlineConfig.getInstance().init(activity, appKey);    //初始化配置信息
        Yodo1OnlineConfig.getInstance().getOnlineConfig(new Yodo1OnlineConfigListener() {
            @Override
            public void getDataFinish(int code, String info) {
                YLog.d("[Yodo1AdvertHelper] getOnlineConfig code: " + code);
                // Analytics is started and the config result recorded whatever the code, before
                // the checks below can stop the rest.
                AnalyticsManager.initialize(activity, appKey, privacy);
                AnalyticsManager.trackOnlineParameter(code);
                // With no config text, no lists are built and no adapter starts, so every show
                // call later fails with an empty list.
                if (TextUtils.isEmpty(info)) {
                    YLog.d("[Yodo1AdvertHelper] 在线参数没拿到");
                    return;
                }

                if (AppInfoUtils.isChineseOnly(activity)) {
                    YLog.v("[Yodo1AdvertHelper] Drateno ad have been configured for simplified Chinese users only.");
                    return;
                }

                // checkBundleId returns true on a mismatch, so this branch means the package name
                // differs from the configured one. A toast is shown on the UI thread and setup
                // stops.
                if (AppInfoUtils.isBundleIdCheckEnabled() && AdvertHelper.this.checkBundleId(activity)) {
                    YLog.e("[Yodo1AdvertHelper] bundleID 校验失败，请核对 appkey 及对应的 bundleID");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Your applicationId is wrong，please check it", Toast.LENGTH_LONG).show();
                        }
                    });
                    return;
                }

                if (AppInfoUtils.isPermissionRequestEnabled()) {
                    YLog.v("[Yodo1AdvertHelper] Drateno Ad will request the necessary permissions");
                    Yodo1PermissonUtils.requestPermisson(activity);
                }

                // From here the order matters: ReloadManager, the optional region and reward-game
                // setup, then initPlayList, then initAllSdks. initChannelAds needs the lists
                // filled before any adapter reports that it started.
                ReloadManager.getInstance().init(activity, appKey);

                // "PA" 地区的额外初始化
                if (AppInfoUtils.isEnabledForRegion(activity) && "PA".equals(AppInfoUtils.getRegion(activity))) {
                    // Extra setup runs only when region handling is enabled and the region is
                    // exactly "PA".
                    RegionHelper.init(activity);
                }

                // 初始化小游戏
                RewardGameManager.getInstance().init(activity.getApplicationContext());

                // 初始化广告列表
                initPlayList(activity);

                // 初始化所有的SDK
                AdvertHelper.this.initAllSdks(activity);
            }
        }); // 获取在线参数
    }


    /**
     * Starts every registered adapter's SDK, then initializes its ad formats on success. Start
     * failures are ignored, and an exception anywhere in the loop ends it, so adapters after the
     * one that threw are not started.
     */
    private void initAllSdks(final Activity activity) {
        try {
            for (final Map.Entry<String, AdapterAdvertBase> entry : AdapterFactory.getInstance().getAdapters().entrySet()) {
                if (entry.getValue() != null) {
                    // Privacy is applied before initSdk, so the adapter has it when its SDK
                    // starts.
                    if (privacy != null)
                        entry.getValue().setPrivacy(privacy, activity);

                    entry.getValue().initSdk(activity, new Yodo1AdInitializeCallback() {

                        @Override
                        public void onInitializeSuccess(String adCode) {
                            // The success callback passes the adapter captured from this loop
                            // entry and the code the adapter reports back.
                            AdvertHelper.this.initChannelAds(activity, entry.getValue(), adCode);
                        }

                        @Override
                        public void onInitializeFailed(int errCode, int subErrorCode, String message, String adCode) {

                        }
                    });
                }
            }

        } catch (Exception e) {
            YLog.v("[Yodo1AdvertHelper] initializeAllSdks exception");
        }
    }

    /**
     * The configured value that turns the bundle check off.
     */
    private static final String defaultBundleID = "default";

    /**
     * Returns true when the check fails. It returns false when the configured value is "default"
     * or equals the app's package name; any other configured value, null included, counts as a
     * mismatch unless it equals the package name.
     */
    private boolean checkBundleId(Activity activity) {
        String current = SysUtils.getPackageName(activity);
        String expect = AppInfoUtils.getBundleId();

        if (TextUtils.equals(defaultBundleID, expect)) {
            return false;
        }
        return !TextUtils.equals(current, expect);
    }

    /**
     * 设置所有已初始化渠道的Banner广告显示位置
     *
     * @param activity Activity
     * @param align    显示位置
     */
    public void setBannerAlign(final Activity activity, final int align) {
        setBannerAlignAll(activity, align);
    }


    /**
     * Sends the alignment to every banner channel in the current list that has finished banner
     * init. Channels that have not finished init are skipped silently and do not get the alignment
     * later from here.
     */
    public void setBannerAlignAll(final Activity activity, final int align) {
        YLog.d("[Yodo1AdvertHelper] setBannerAlign call ...");
        for (int i = 0; i < bannerList.size(); i++) {
            final String adCode = bannerList.get(i);
            final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert == null) {
                YLog.d("[Yodo1AdvertHelper] Try to set [" + adCode + "] banner ad align failed, the network adapter is not exist.");
            } else if (!adapterAdvert.isBannerInitialized()) {
                continue;
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapterAdvert.setBannerAlign(activity, align);
                    }
                });
            }
        }
    }

    /**
     * The placement "default" must be enabled in config, or showBannerAdWithPlacement fails with
     * an invalid-placement error.
     */
    public void showDefaultBanner(final Activity activity, final BannerCallback callback) {
        showBannerAdWithPlacement(activity, "default", callback);
    }

    /**
     * 隐藏Banner广告，并中止Banner循环播放
     *
     * @param activity Activity
     */
    public void hideBanner(Activity activity) {
        // Same as closeBanner: hides banners and stops the rotation without removing the views.
        closeBanner(activity);
    }

    /**
     * 移除Banner广告，并中止Banner循环播放
     *
     * @param activity Activity
     */
    public void removeBanner(Activity activity) {
        // Same as destroyBanner, which removes banner views rather than only hiding them.
        destroyBanner(activity);
    }

    /**
     * 关闭Banner广告，并中止Banner循环播放
     *
     * @param activity Activity
     */
    public void closeBanner(Activity activity) {
        // Setting the flag before hiding makes any pending delayed end event stop the rotation
        // instead of showing the next banner.
        bannerClosed = true;
        hideBannerAds(activity);
    }


    /**
     * coppa开关
     *
     * @param coppa
     */
    public void setAnalyticsCollectEnabled(boolean coppa) {
        // Passes the flag straight to AnalyticsManager.trackSetCoppa; nothing else here reads it.
        AnalyticsManager.trackSetCoppa(coppa);
    }

    /**
     * gdpr开关
     *
     * @param enabled
     */
    public void setAnalyticsReportEnabled(boolean enabled) {
        AnalyticsManager.trackSetGdpr(enabled);
    }

    /**
     * ccpa开关
     *
     * @param enabled
     */
    public void setAnalyticsEnabled(boolean enabled) {
        AnalyticsManager.trackSetCcpa(enabled);
    }

    /**
     * 判断Banner广告是否加载完成并缓存完毕，只要有一个就缓存完了
     *
     * @param activity Activity
     * @return false（广告未缓存，或者未初始化等）
     * true（广告已经缓存）
     */
    public boolean isBannerCached(Activity activity) {
        // Returns true at the first initialized channel with a loaded banner. Unlike the
        // interstitial and video checks, it starts no loads for channels that are not cached.
        if (bannerList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] No cached banner ads, ad list is empty.");
            return false;
        }

        for (int i = 0; i < bannerList.size(); i++) {
            String adCode = bannerList.get(i);
            AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert == null) {
                YLog.d("[Yodo1AdvertHelper] Try to load [" + adCode + "] banner ad failed, the network adapter is not exist.");
            } else {
                if (!adapterAdvert.isBannerInitialized()) {
                    YLog.d("[Yodo1AdvertHelper] [" + adCode + "] banner ad not been initialized");
                } else if (adapterAdvert.hasLoadBanner()) {
                    YLog.d("[Yodo1AdvertHelper] [" + adCode + "] banner ad has been loaded");
                    return true;
                } else {
                    YLog.d("[Yodo1AdvertHelper] [" + adCode + "] banner ad not been cached");
                }
            }
        }
        return false;
    }

    /**
     * 隐藏所有渠道的Banner广告
     *
     * @param activity Activity
     */
    public void hideBannerAds(final Activity activity) {
        YLog.d("[Yodo1AdvertHelper] hideBanner call ...");
        // Every configured banner entry is hidden, whether or not its code is still in bannerList.
        for (int i = 0; i < bannerAdverts.size(); i++) {
            final String adCode = bannerAdverts.get(i).advertCode;
            final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert == null) {
                continue;
            }

            adapterAdvert.hideBanner(activity);
        }
    }


    /**
     * 移除所有渠道的Banner广告
     *
     * @param activity Activity
     */
    public void removeBannerAds(Activity activity) {
        // Removes rather than hides; destroyBanner pairs this with setting bannerClosed.
        YLog.d("[Yodo1AdvertHelper] removeBannerAd call ...");
        for (int i = 0; i < bannerAdverts.size(); i++) {
            final String bannerCode = bannerAdverts.get(i).advertCode;
            final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(bannerCode);
            if (adapterAdvert != null) {
                adapterAdvert.removeBanner(activity);
            }
        }
    }


    public void destroyBanner(Activity activity) {
        bannerClosed = true;
        removeBannerAds(activity);
    }

    /**
     * 判断插屏广告是否加载完成并缓存完毕，只要有一个就缓存完了
     *
     * @param activity Activity
     * @return false（广告未缓存，或者未初始化等）
     * true（广告已经缓存）
     */
    public boolean isInterstitialCached(Activity activity) {

        // Has a side effect: every initialized channel found not loaded before the first loaded
        // one gets a reload through loadInterstitialAd. Channels after the first loaded one are
        // neither checked nor reloaded.
        if (interstitialList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] No cached interstitial ads, ad list is empty.");
            return false;
        }

        for (int i = 0; i < interstitialList.size(); i++) {
            String adCode = interstitialList.get(i);
            final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert == null) {
                YLog.d("[Yodo1AdvertHelper] Try to load [" + adCode + "] interstitial ad failed, the network adapter is not exist.");
                continue;
            }
            if (!adapterAdvert.isInterInitialized()) {
                continue;
            }
            // Loaded means an immediate true; not loaded starts a reload and moves on to the next
            // code.
            if (adapterAdvert.interstitialAdvertIsLoaded(activity)) {
                YLog.d("[Yodo1AdvertHelper] [" + adCode + "] interstitial ad has been loaded");
                return true;
            } else {
                YLog.d("[Yodo1AdvertHelper] [" + adCode + "] interstitial ad preloading failed, will reload it again.");
                loadInterstitialAd(adapterAdvert, activity, adCode);
            }
        }
        return false;
    }

    /**
     * 判断原生广告是否加载完成并缓存完毕，只要有一个就缓存完了
     *
     * @param activity Activity
     * @return false（广告未缓存，或者未初始化等）
     * true（广告已经缓存）
     */
    public boolean isNativeCached(Activity activity) {

        // Checks every native channel without stopping early, so each uncached one is reloaded
        // even after a cached one is found. There is no init check here, unlike the interstitial
        // and video checks.
        if (nativeList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] No cached native ads, ad list is empty.");
            return false;
        }

        // 返回是否缓存
        boolean isLoaded = false;
        for (int i = 0; i < nativeList.size(); i++) {
            String adCode = nativeList.get(i);
            final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert != null) { //判断适配器是否存在
                if (adapterAdvert.nativeAdvertIsLoaded(activity)) {
                    isLoaded = true;
                    YLog.d("[Yodo1AdvertHelper] [" + adCode + "] native(原生广告) ad has been loaded, don't need to reload it again.");
                } else {
                    YLog.d("[Yodo1AdvertHelper] [" + adCode + "] native(原生广告) ad preloading failed, will reload it again.");
                    reloadNativeAd(adapterAdvert, activity, adCode);
                }
            }
        }
        // True if any native channel reported a loaded ad, whatever order it has in the list.
        return isLoaded;
    }

    /**
     * 判断视频广告是否加载完成并缓存完毕，只要有一个就缓存完了
     *
     * @param activity Activity
     */
    public boolean isVideoCached(Activity activity) {
        // With no network it returns false before looking at the list. Otherwise it stops at the
        // first loaded channel and reloads initialized uncached channels ahead of it.
        YLog.d("[Yodo1AdvertHelper] videoAdIsLoaded call ...");

        // 3.没有网络的情况下不进行广告预加载了
        if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
            YLog.v("[Yodo1AdvertHelper] No cached rewarded video ads, the network is unavailable.");
            return false;
        }

        // 4.adverts_video播放列表为空时
        if (videoList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] No cached rewarded video ads, ad list is empty.");
            return false;
        }

        for (int i = 0; i < videoList.size(); i++) {
            String adCode = videoList.get(i);
            YLog.d("[Yodo1AdvertHelper] adverts_video advertCode :  " + adCode);
            final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert == null) {
                YLog.d("[Yodo1AdvertHelper] Try to load [" + adCode + "] rewarded video ad failed, the network adapter is not exist.");
                continue;
            }
            if (!adapterAdvert.isVideoInitialized()) {
                continue;
            }
            if (adapterAdvert.videoAdvertIsLoaded(activity)) {
                YLog.d("[Yodo1AdvertHelper] [" + adCode + "] rewarded video ad has been loaded");
                return true;
            } else {
                YLog.d("[Yodo1AdvertHelper] [" + adCode + "] rewarded video ad preloading failed, will reload it again.");
                loadVideoAd(adapterAdvert, activity, adCode);
            }
        }
        return false;
    }

    /**
     * Video preload; it returns without loading when offline, or when the connection is not Wi-Fi
     * and loading on mobile data is turned off.
     */
    void loadVideoAd(final AdapterAdvertBase adapterAdvert, final Activity activity, final String advertCode) {
        // 没有网络的情况下不进行广告预加载了
        if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
            YLog.v("[Yodo1AdvertHelper] Load rewarded video ad failed, the network is unavailable.");
            return;
        }

        // Wi-Fi is required unless the public flag allowing mobile loading is set.
        if (!Yodo1Advert.loadAdForTypeMobile && Yodo1NetWorkUtils.getConnectedType(activity) != ConnectivityManager.TYPE_WIFI) {
            YLog.v("[Yodo1AdvertHelper] Load rewarded video ad failed, ads are no longer requested in non-wifi state.");
            return;
        }
        activity.runOnUiThread(new VideoReloadTask(this, adapterAdvert, activity, advertCode));
    }

    /**
     * Removes native ads from every channel in the current list; codes without an adapter are
     * skipped.
     */
    public void removeNativeAds(Activity activity) {
        for (int i = 0; i < nativeList.size(); i++) {
            String adCode = nativeList.get(i);
            final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert == null) {
                continue;
            }
            adapterAdvert.removeNativeAdvert(activity);
        }
    }

    /**
     * 显示视频广告
     *
     * @param activity Play的程序
     */
    public boolean showVideoAd(Activity activity, VideoCallback callback) {
        // Shows with the "default" placement, which must be enabled in config.
        YLog.d("[Yodo1AdvertHelper] showVideoAd call ...");
        return showVideoAdWithPlacement(activity, "default", callback);
    }


    /**
     * 显示Native广告
     *
     * @param activity Activity
     * @param x        X坐标
     * @param y        Y坐标
     * @param w        宽度
     * @param h        高度
     */
    public boolean showNativeAd(Activity activity, String placementId, float x, float y, float w, float h, NativeCallback callback) {
        // Returns false only for failures found before any channel is tried. Once a channel is
        // tried it returns true, and later channel failures arrive through the callback.
        AnalyticsManager.onSdkEvent("NativeAdShow", "", "");

        if (!AppInfoUtils.isPlacementEnabled(Yodo1OnlineConfigAgent.AdvertType.Platform_NativeAd, placementId)) {
            AnalyticsManager.onSdkEvent("InterstitialAdShow", "", "fail");
            callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT);
            return false;
        }

        if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
            YLog.v("[Yodo1AdvertHelper] Show native ad failed, the network is unavailable.");
            AnalyticsManager.onSdkEvent("NativeAdShow", "", "fail");
            callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
            return false;
        }

        // 3.adverts_native播放列表为空时，无需播放广告
        if (nativeList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] Show native ad failed, native ad list is null.");
            AnalyticsManager.onSdkEvent("NativeAdShow", "", "fail");
            callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
            return false;
        }

        // The interval is measured from the last native show event, not from the last call.
        final long nativeInterval = AppInfoUtils.getNativeInterval();
        // 广告是否间隔已满足
        if (System.currentTimeMillis() - lastNativeTime < nativeInterval) {
            // Example: with an interval of 60000 and a show at time T, a call at T+20000 fails
            // with MISS_INTERVAL, and one at T+60000 passes.
            YLog.v("Show native ad failed, ad interval not completed.");
            AnalyticsManager.onSdkEvent("NativeAdShow", "", "fail");
            callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_MISS_INTERVAL);
            return false;
        }

        // 4.adverts_native 播放列表，始终取首个位置的广告
        final String advertCode = nativeList.get(0);
        YLog.d("[Yodo1AdvertHelper] The native ads list: " + nativeList.toString() + ", first ad code: " + advertCode);

        // The anonymous callback's adIndex follows the fallback walk, starting at 0 for the head
        // code.
        showNativeAdByChannel(activity, advertCode, x, y, w, h, new Yodo1AdCallback() {
            private int adIndex = 0;

            @Override
            public void onEvent(int eventCode, String adCode) {
                YLog.d("showNativeAd onEvent, event code: " + eventCode + ", advert code: " + adCode);
                switch (eventCode) {
                    case 0:
                        callback.onNativeClosed();
                        AnalyticsManager.onSdkEvent("NativeAdShow", "", "close");
                        break;
                    // The interval clock starts only on a successful show event, so failed
                    // attempts do not delay the next call.
                    case 4:
                        // 显示原生广告, 并且记录时间
                        lastNativeTime = System.currentTimeMillis();
                        callback.onNativeShow();
                        YLog.d("[Yodo1AdvertHelper] Display [" + adCode + "] native(原生广告) ad successfully");
                        break;
                    case 2:
                        callback.onNativeClicked();
                        AnalyticsManager.onSdkEvent("NativeAdShow", "", "click");
                        break;
                }
            }

            @Override
            public void onAdError(int errCode, String message, String adCode) {
                // 展示失败时，继续尝试播放下一支广告
                String nextCode;
                // Moves to the next index. After the last code fails, the caller gets
                // LOADED_FAILED and the walk stops. adIndex is compared with the list's current
                // size, which onShowEnd can change between attempts.
                if (adIndex < nativeList.size() - 1) {
                    adIndex++;
                    nextCode = nativeList.get(adIndex);
                    YLog.d("[Yodo1AdvertHelper] Show [" + adCode + "] native(原生广告) ad failed, will try to play [" + nextCode + "] native ad.");
                } else {
                    // 播放列表最后一个广告，也展示失败，则表示播放完了
                    YLog.i("[Yodo1AdvertHelper] No cached native ads successfully");
                    AnalyticsManager.onSdkEvent("NativeAdShowChannel", "", "fail");
                    if (callback != null) {
                        callback.onNativeShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                    }
                    return;
                }
                AdvertHelper.this.showNativeAdByChannel(activity, nextCode, x, y, w, h, this);
            }
        });
        return true;
    }


    /**
     * 显示插屏广告
     *
     * @param activity Play的程序
     * @param callback
     */
    public boolean showInterstitialAd(final Activity activity, final String placementId, final InterstitialCallback callback) {
        // The checks run in order: placement, network, empty list, then interval. The first to
        // fail reports its own error code and returns false. After that it returns true, and
        // success, failure or close comes through the callback.
        YLog.d("[Yodo1AdvertHelper] showInterstitialAd call ... placementId: " + placementId);
        AnalyticsManager.onSdkEvent("InterstitialAdShow", "", "");

        if (!AppInfoUtils.isPlacementEnabled(Yodo1OnlineConfigAgent.AdvertType.Platform_InterstitialAd, placementId)) {
            AnalyticsManager.onSdkEvent("InterstitialAdShow", "", "fail");
            callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT);
            return false;
        }

        if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
            YLog.v("[Yodo1AdvertHelper] Show interstitial ad failed, the network is unavailable.");
            AnalyticsManager.onSdkEvent("InterstitialAdShow", "", "fail");
            callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
            return false;
        }

        // 3.adverts_interstitial 播放列表为空时，无需播放广告
        if (interstitialList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] Show interstitial ad failed, ad list is empty");
            AnalyticsManager.onSdkEvent("InterstitialAdShow", "", "fail");
            callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
            return false;
        }

        // Example: with an interval of 30000 and the last show event at T, a call at T+10000 fails
        // with MISS_INTERVAL, and one at T+30000 goes on.
        final long interstitialInterval = AppInfoUtils.getInterstitialInterval();
        // 广告是否间隔已满足
        if (System.currentTimeMillis() - lastInterstitialTime < interstitialInterval) {
            YLog.v("[Yodo1AdvertHelper] Show interstitial ad failed, ad interval not completed.");
            AnalyticsManager.onSdkEvent("InterstitialAdShow", "", "fail");
            callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_MISS_INTERVAL);
            return false;
        }


        // 4.adverts_interstitial 播放列表，始终取首个位置的广告
        final String advertCode = interstitialList.get(0);
        // The head is the code onShowEnd last put first, so shows follow the ratio order.
        YLog.d("[Yodo1AdvertHelper] The interstitial ads list: " + interstitialList.toString() + ", first ad code: " + advertCode);
        final JSONObject analyticsAdValueParams = new JSONObject();

        showInterstitialAdByChannel(activity, advertCode, new Yodo1AdCallback() {

                    // Index of the code being tried, so each failure moves one step down the list.
                    private int adIndex = 0;

                    @Override
                    public void onEvent(int eventCode, String adCode) {
                        YLog.d("[Yodo1AdvertHelper] showInterstitialAd onEvent, event code: " + eventCode + ", advert code: " + adCode);
                        switch (eventCode) {
                            case 0: // 关闭
                                callback.onInterstitialClosed();
                                AnalyticsManager.onSdkEvent("InterstitialAdShow", "", "close");
                                AdUtils.reportEvent(activity, "Ad_Monetized", adCode, "close", "interstitial");

                                AnalyticsManager.trackImpressionAction(adCode, AdType.Interstitial, 0, placementId, analyticsAdValueParams);
                                break;
                            // The interval clock starts here, at the show event. The close event,
                            // which showInterstitialAdByChannel uses for counting, is a separate
                            // step.
                            case 4: //显示
                                YLog.d("[Yodo1AdvertHelper] Display [" + adCode + "] interstitial ad successfully");
                                lastInterstitialTime = System.currentTimeMillis();
                                callback.onInterstitialShowSucceeded();

                                AnalyticsManager.trackImpressionAction(adCode, AdType.Interstitial, 4, placementId, analyticsAdValueParams);
                                break;
                            case 2:  //点击

                                callback.onInterstitialClicked();

                                AnalyticsManager.trackImpressionAction(adCode, AdType.Interstitial, 2, placementId, analyticsAdValueParams);
                                break;
                            case 5:
                                AnalyticsManager.trackImpressionAction(adCode, AdType.Interstitial, 5, placementId, analyticsAdValueParams);
                                break;
                        }


                    }

                    @Override
                    public void onAdError(int errCode, String message, String adCode) {
                        // Every failure is reported as an impression action with code -1 before
                        // the next code is chosen.
                        YLog.d("[Yodo1AdvertHelper] showInterstitialAd onEvent, error code: " + errCode + ",errorMsg:"+message + ", advert code: " + adCode);

                        AnalyticsManager.trackImpressionAction(adCode, AdType.Interstitial, -1, placementId, analyticsAdValueParams);

                        // 展示失败时，继续尝试播放下一支广告
                        String nextCode;
                        // Example with list a, b, c: a fails, so index 1 tries b; b fails, so
                        // index 2 tries c; c fails, and since 2 is not below 2,
                        // onInterstitialShowFailed is sent once.
                        if (adIndex < interstitialList.size() - 1) {
                            YLog.i("[Yodo1AdvertHelper] onAdError,播放下一顺位的广告");
                            adIndex++;
                            nextCode = interstitialList.get(adIndex);
                            YLog.d("[Yodo1AdvertHelper] Show [" + adCode + "] interstitial ad failed,will try to play [" + nextCode + "] interstitial ad.");
                            AdvertHelper.this.showInterstitialAdByChannel(activity, nextCode, this);
                        } else {
                            YLog.i("[Yodo1AdvertHelper] onAdError,callback onInterstitialShowFailed.");
                            // 播放列表最后一个广告，也展示失败，则表示播放完了
                            AnalyticsManager.onSdkEvent("InterstitialAdShow", "", "fail");

                            if (callback != null) {
                                callback.onInterstitialShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                            }
                        }
                    }
                }
        );

        return true;
    }

    /**
     * Available only when the config switch is on and the manager reports ready.
     */
    public boolean isRewardGameAvailable() {
        return AppInfoUtils.isRewardGameEnabled() && RewardGameManager.getInstance().isReady();
    }

    public void showRewardGame(final Activity activity, final RewardGameCallback callback) {
        RewardGameController.getInstance().show(activity, callback);
    }

    /**
     * 显示开屏广告
     *
     * @param activity Play的程序
     */
    public boolean showSplashAd(final Activity activity, final SplashCallback callback) {
        // It has no placement, network or interval checks; only an empty list fails at once. It
        // returns true once a channel is tried.
        YLog.d("[Yodo1AdvertHelper] showSplashAd call ...");

        // 3.adverts_splash 播放列表为空时，无需播放广告
        if (splashList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] Show splash ads is failed, ad list is empty.");
            callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
            return false;
        }

        // 4. adverts_splash 播放列表，始终取首个位置的广告
        final String advertCode = splashList.get(0);
        YLog.d("[Yodo1AdvertHelper] showSplashAdByChannel: " + advertCode);

        // As in the other formats, adIndex in this callback tracks the fallback position in
        // splashList.
        showSplashAdByChannel(activity, advertCode, new Yodo1AdCallback() {
            private int adIndex = 0;

            @Override
            public void onEvent(int eventCode, String adCode) {
                switch (eventCode) {
                    case 4:
                        YLog.d("[Yodo1AdvertHelper] Show [" + adCode + "] Splash ad successfully");
                        callback.onSplashShow();
                        // Per-code show counts are stored under the lowercased code, and
                        // initSplashAdList reads them back on a later launch to order the list.
                        int showtimes = Yodo1SharedPreferences.getInt(activity, adCode.toLowerCase());  //广告显示次数+1
                        Yodo1SharedPreferences.put(activity, adCode.toLowerCase(), showtimes + 1);
                        // Stores the loaded total plus one as the all-time count that
                        // initSplashAdList divides by.
                        Yodo1SharedPreferences.put(activity, "Platform_SplashAdShowAllTimes", splashShowCount + 1);
                        break;
                    case 2:
                        callback.onSplashClicked();
                        break;
                    case 0:
                        callback.onSplashClosed();
                        break;
                }
            }

            @Override
            public void onAdError(int errCode, String message, String adCode) {
                // Each failure goes to ReloadManager with sub-code 0 before falling back to the
                // next code.
                ReloadManager.getInstance().reportError(activity, adCode, errCode, 0, message, AdType.Splash);
                // 展示失败时，继续尝试播放下一支广告
                final String nextCode;
                // Same walk as the other formats: advance and retry, and report LOADED_FAILED once
                // after the last code fails.
                if (adIndex < splashList.size() - 1) {
                    adIndex++;
                    nextCode = splashList.get(adIndex);
                    YLog.d("[Yodo1AdvertHelper] Show [" + adCode + "] Splash ad failed, will try to play [" + nextCode + "] interstitial ad.");
                    AdvertHelper.this.showSplashAdByChannel(activity, nextCode, this);
                } else {
                    // 播放列表最后一个广告，也展示失败，则表示播放完了
                    YLog.d("[Yodo1AdvertHelper] Show all Splash ads failed...");
                    callback.onSplashShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
                }
            }
        });

        return true;
    }

    /**
     * Builds the splash order at startup from stored counts. Codes below their configured share
     * keep config order at the front, and codes at or above their share follow. Nothing is built
     * while the switch is off, when no splash code has an adapter, or during the first launches
     * set by config.
     */
    private void initSplashAdList(Context context) {
        if (!AppInfoUtils.isAdTypeEnabled(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd)) {
            YLog.d("[Yodo1AdvertHelper] Init splash ad failed, the switch is trun off.");
            return;
        }

        List<AdsConfigEntity> adsControl = Yodo1OnlineConfigAgent.getAdsControl(Yodo1OnlineConfigAgent.AdvertType.Platform_SplashAd);

        // 需要剔除没有Adapter的广告
        for (int i = adsControl.size() - 1; i >= 0; i--) {
            // As in initAdvertList, a backward walk removes config rows whose code has no adapter
            // without skipping any.
            String adCode = adsControl.get(i).getAdvertCode();
            AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
            if (adapterAdvert == null) {
                adsControl.remove(i);
            }
        }

        if (adsControl.size() == 0) {
            YLog.d("[Yodo1AdvertHelper] Init splash ad failed, SplashAdControl is empty.");
            return;
        }

        // 自增启动次数，前几次启动不显示开屏广告
        // Counts launches in shared preferences, and the splash list stays empty until the stored
        // count reaches the config value. Example: config 3 leaves the list empty on launches 1
        // and 2 and fills it on launch 3. The counter advances only when the switch is on and at
        // least one splash channel has an adapter.
        int firstShowTimes = Integer.parseInt(Yodo1OnlineConfig.getInstance().getConfigParam("Platform_SplashAdShowFirstTimes", "1"));
        // Reads the stored launch count; the next lines add one and store it back before the
        // comparison.
        int launchTimes = Yodo1SharedPreferences.getInt(context, "Platform_SplashAdShowFirstTimes");
        launchTimes = launchTimes + 1;
        Yodo1SharedPreferences.put(context, "Platform_SplashAdShowFirstTimes", launchTimes);
        if (firstShowTimes > launchTimes) {
            YLog.d("[Yodo1AdvertHelper] 第" + firstShowTimes + "次启动开始展示开屏广告");
            return;
        }

        // 按照广告比例进行排序
        int splashProportion = 0;

        List<String> resultByShowTime = new ArrayList<>(); // 已达到播放比例的广告

        // 计算总比例
        for (int i = 0; i < adsControl.size(); i++) {
            // Splash ratios are parsed as integers and summed with no empty or -1 check, so each
            // row needs a numeric ratio here.
            splashProportion += Integer.parseInt(adsControl.get(i).getRatio());
        }

        // The stored total written by each splash show; 0 means no show has been recorded yet.
        splashShowCount = Yodo1SharedPreferences.getInt(context, "Platform_SplashAdShowAllTimes");           //开屏广告显示次数
        for (int i = 0; i < adsControl.size(); i++) {
            String adCode;
            // With no recorded shows, every code is taken in config order.
            if (splashShowCount == 0) {
                adCode = adsControl.get(i).getAdvertCode();
            } else {
                adCode = adsControl.get(i).getAdvertCode();
                // 单独统计开屏广告
                int advertShowTimes = Yodo1SharedPreferences.getInt(context, adsControl.get(i).getAdvertCode().toLowerCase()); //广告显示次数
                // Example: ratios 2 and 1 give a total of 3, with stored counts a=2, b=0 and
                // all=2. a has played 1.0 against a target of 0.667, so it is deferred; b has 0
                // against 0.333, so it goes first. The list is b, a.
                float playPercentage = advertShowTimes / (float) splashShowCount;
                float percentage = Integer.parseInt(adsControl.get(i).getRatio()) / (float) splashProportion;

                if (!(playPercentage < percentage)) {
                    resultByShowTime.add(adCode);
                    continue;
                }
            }
            splashList.add(adCode);
        }
        // Codes that have met their share are kept, but only after every code still below its
        // share.
        splashList.addAll(resultByShowTime);
        YLog.d("[Yodo1AdvertHelper] The Splash ads list: " + splashList.toString());
    }

    /**
     * 重新加载原生广告
     *
     * @param adCode 渠道code
     */
    void reloadNativeAd(AdapterAdvertBase adapterAdvert, final Activity activity, String adCode) {
        // Records a reload event and runs NativeReloadTask on the UI thread. It is used after
        // native init and from isNativeCached.
        AnalyticsManager.onSdkEvent("NativeAdReloadResultChannel", adCode, "");
        YLog.d("[Yodo1AdvertHelper] reloadNativeAdvert: " + adCode);
        activity.runOnUiThread(new NativeReloadTask(this, adapterAdvert, activity));
    }

    /**
     * Each guard (no adapter, video not initialized, not cached) reports error 11 at once so the
     * caller's fallback can continue. Only a cached video is shown, through ChannelShowTask on the
     * UI thread.
     */
    void showVideoAdByChannel(final Activity activity, final String adCode, final Yodo1AdCallback callback) {
        YLog.d("[Yodo1AdvertHelper] showVideoAdByChannel call ...");

        final AdapterAdvertBase adapterAdvert = AdapterFactory.getInstance().getAdapters().get(adCode);
        // 视频广告对象是否存在
        if (adapterAdvert == null) {
            YLog.d("[Yodo1AdvertHelper] Try to show [" + adCode + "] rewarded video ad failed, the network adapter is not exist.");
            callback.onAdError(11, "the network adapter is not exist", adCode);
            return;
        }
        if (!adapterAdvert.isVideoInitialized()) {
            callback.onAdError(11, "The video ad initialization is not complete", adCode);
            return;
        }
        // 视频广告是否已经加载，如果加载，则显示视频广告，否则不显示
        if (!adapterAdvert.videoAdvertIsLoaded(activity)) {
            callback.onAdError(11, "The video ad has not been cached", adCode);
            return;
        }

        activity.runOnUiThread(new ChannelShowTask(this, adCode, adapterAdvert, activity, callback));
    }

    /**
     * 显示视频广告
     *
     * @param activity
     * @param callback VideoCallback
     */
    public boolean showVideoAdWithPlacement(final Activity activity, final String placementId, final VideoCallback callback) {
        // Same check order as interstitial, but with no interval check. It returns false on a
        // failed check and true once the head code is tried.
        AnalyticsManager.onSdkEvent("VideoAdShow", "", "");
        if (!AppInfoUtils.isPlacementEnabled(Yodo1OnlineConfigAgent.AdvertType.Platform_VideoAd, placementId)) {
            AnalyticsManager.onSdkEvent("VideoAdShow", "", "fail");
            callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_INVALID_PLACEMENT);
            return false;
        }
        // 没有网络的情况下不进行广告播放了
        if (!Yodo1NetWorkUtils.isNetworkConnected(activity)) {
            YLog.v("[Yodo1AdvertHelper] Show rewarded video ad failed, the network is unavailable.");
            AnalyticsManager.onSdkEvent("VideoAdShow", "", "fail");
            callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_NETWORK);
            return false;
        }

        // 3.adverts_video播放列表为空时，无需播放广告
        if (videoList.size() == 0) {
            YLog.v("[Yodo1AdvertHelper] Show rewarded video ad failed, ads list is empty.");
            AnalyticsManager.onSdkEvent("VideoAdShow", "", "fail");
            callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_NO_ADLIST);
            return false;
        }

        // 4.adverts_video 播放列表，始终取首个位置的广告
        final String advertCode = videoList.get(0);
        YLog.d("[Yodo1AdvertHelper] The rewarded video ads list: " + videoList.toString() + ", first ad code: " + advertCode);

        // VideoShowCallback gets the helper, the caller's callback, the placement and the
        // activity, so it can report results and try further codes.
        showVideoAdByChannel(activity, advertCode, new VideoShowCallback(this, callback, placementId, activity));

        return true;
    }
}
