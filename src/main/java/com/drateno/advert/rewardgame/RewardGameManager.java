/*
 * Fetches the reward game page on a background thread and keeps it in memory for
 * RewardGameController. init reads the switch and URL through AppInfoUtils; if either rules it
 * out, nothing is fetched and isReady stays false. The fields are volatile so the UI thread sees
 * what the fetch thread wrote.
 */
package com.drateno.advert.rewardgame;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.utils.AppInfoUtils;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the reward game page that the online config names, in the background; ready once the
 * page has been fetched.
 */
public class RewardGameManager {
    private static final RewardGameManager instance = new RewardGameManager();
    private volatile String pageUrl;
    private volatile String page;

    public static RewardGameManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        final String url = AppInfoUtils.getRewardGameUrl();
        // The fetch needs both conditions: Platform_RewardGame is "true" and the URL is not empty.
        if (!AppInfoUtils.isRewardGameEnabled() || TextUtils.isEmpty(url)) {
            YLog.d("[RewardGameManager] the reward game is off");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Ten seconds each for connecting and for reading.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Any other status, a timeout or a read error leaves the earlier state as it
                    // was, and nothing retries.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        // pageUrl is written before page and isReady checks page alone, so once
                        // the page is ready its base URL is already set.
                        pageUrl = url;
                        page = Yodo1OnlineConfig.readAll(connection.getInputStream());
                    } else {
                        YLog.e("[RewardGameManager] fetch " + url + " failed, HTTP " + connection.getResponseCode());
                    }
                } catch (Exception e) {
                    YLog.e("[RewardGameManager] fetch " + url + " failed: " + e.getMessage());
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        }, "drateno-reward-game").start();
    }

    public boolean isReady() {
        return page != null;
    }

    String getPage() {
        return page;
    }

    String getPageUrl() {
        return pageUrl;
    }
}
