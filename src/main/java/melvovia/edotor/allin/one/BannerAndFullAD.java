/*
 * Shows ads through the Google Mobile Ads SDK: a smart banner placed in a frame the caller
 * supplies, and an interstitial shown as soon as it loads. Both ads sit in static fields, so each
 * new load replaces the previous one for the whole process. Callers check isNetworkAvailable
 * before asking for a banner, and call loadFullScreenAdByCounter on each counted action, using the
 * counter and bounds kept in CC.
 */
package melvovia.edotor.allin.one;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.videoeditorteam.photovideoeditr.R;

public class BannerAndFullAD {

    static AdView adView;
    static InterstitialAd interstitialAd;
    static Handler bannerHandler;

    public static void

    LoadBannerAd(final FrameLayout frame, Context context) {

        // The handler binds to the calling thread's looper, so the frame is shown on that thread
        // when message 121 arrives; returning false lets the handler's own empty handleMessage run
        // as well.
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 121 is sent by the banner listener to show the ad frame
                if (msg.what == 121) {
                    frame.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        adView = new AdView(context);
        adView.setAdUnitId(context.getResources().getString(R.string.admob_banner));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(context, bannerHandler));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);

        frame.addView(adView, params);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        System.out.println("admob called");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False both when no network is active and when one exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void loadFullScreenAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_intersitials));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // onAdLoaded shows the interstitial at once, and a failed load only reaches
        // FullAdListener, which ignores it, so nothing retries.
        interstitialAd.setAdListener(new FullAdListener(context) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

    }

    public static void loadFullScreenAdByCounter(Context context) {
        CC.startAd++;
        // With minBig 5 and maxBig 7, calls one to four never match; on calls five and six a fresh
        // draw from 5 to 7 matches one time in three; call seven always matches, so the counter
        // resets within seven calls. The draw is skipped when the first test already matches.
        if (CC.startAd == CC.maxBig || CC.startAd == CC.randInt(CC.minBig, CC.maxBig)) {
            CC.startAd = 0;
            ////////// Interstitials
            loadFullScreenAd(context);
        }
    }
}
