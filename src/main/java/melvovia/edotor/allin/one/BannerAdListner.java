/*
 * Turns a banner ad's load event into an empty message on the given Handler.
 */
package melvovia.edotor.allin.one;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;

public class BannerAdListner extends AdListener {
    private Context mContext;
    private Handler handler;

    /**
     * The handler must be non-null, because onAdLoaded uses it without any check.
     */
    public BannerAdListner(Context context, Handler handler) {
        mContext = context;
        this.handler = handler;
    }

    @Override
    public void onAdLoaded() {
        // 121 tells BannerAndFullAD to show the ad frame
        handler.sendEmptyMessage(121);
    }
}
