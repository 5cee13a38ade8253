/*
 * Shows the page that RewardGameManager fetched in a WebView dialog and reports the outcome
 * through RewardGameCallback. If no page is ready, show fails at once on the caller's thread.
 * Otherwise it builds and shows the view on the UI thread.
 */
package com.drateno.advert.rewardgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.core.R;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.sdk.kit.YLog;

/**
 * Shows the fetched reward game page in a dialog.
 */
public class RewardGameController {
    private static final RewardGameController instance = new RewardGameController();

    public static RewardGameController getInstance() {
        return instance;
    }

    public void show(final Activity activity, final RewardGameCallback callback) {
        final RewardGameManager manager = RewardGameManager.getInstance();
        if (!manager.isReady()) {
            YLog.v("[RewardGameController] show the reward game failed, it is not ready");
            callback.onRewardGameShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = new WebView(activity);
                webView.getSettings().setJavaScriptEnabled(true);
                // The fetched URL serves as the base, so the page's relative links resolve against
                // where it came from; the HTML itself comes from memory and is not fetched again.
                webView.loadDataWithBaseURL(manager.getPageUrl(), manager.getPage(), "text/html", "UTF-8", null);
                Dialog dialog = new Dialog(activity, R.style.RewardGameDialog);
                dialog.setContentView(webView);
                // Every dismissal reports closed, so onRewardGameClosed follows each successful
                // show.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        callback.onRewardGameClosed();
                    }
                });
                dialog.show();
                // Show is reported after dialog.show on the UI thread, while the not-ready failure
                // above is reported on the caller's thread.
                callback.onRewardGameShow();
            }
        });
    }
}
