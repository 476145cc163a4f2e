/*
 * An ad-event listener whose callbacks all do nothing; BannerAndFullAD subclasses it to show the
 * interstitial once loaded.
 */
package melvovia.edotor.allin.one;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class FullAdListener extends AdListener {

    private Context mContext;

    public FullAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
    }


    @Override
    public void onAdFailedToLoad(int errorCode) {

        // Every error code ends in a bare break, so a failed load is ignored.
        switch (errorCode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
        }
    }

    @Override
    public void onAdOpened() {
    }


    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
