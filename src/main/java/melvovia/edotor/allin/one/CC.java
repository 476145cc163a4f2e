/*
 * Holds process-wide static state shared by the ad, more-apps and file screens: the more-apps
 * endpoint and its JSON keys, the interstitial counter and its bounds, and the cached more-apps
 * list together with the flag saying whether it must be fetched again.
 */
package melvovia.edotor.allin.one;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class CC {

    public static final String BASE_URL = System.getProperty("moreapps.base_url", "http://moreapps.example/More%20Apps/");
    public static final String TAG_ARRAY = "frontlink";
    public static final String TAG_KEY_CATEGORY = "categoryName";
    public static final String TAG_VALUE_CATEGORY = "Video Editor Team";

    public static Bitmap bitmap;
    public static int width, height;

    public static boolean flag1 = true;
    public static boolean flag2 = true;


    public static int startAd = 0;
    public static int minBig = 5; // min click count
    public static int maxBig = 7; // max click count


    public static boolean adflag = true;
    public static boolean gcmflag = true;
    public static boolean moreAppsFetchNeeded = true;

    public static ArrayList<MoreAppData> liveMoreAppDatas = null;

    public static int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt(max - min + 1) yields 0 to max - min, so the result lies in min to max
        // inclusive; with 5 and 7 that is 5, 6 or 7.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        Log.d(" random value", "" + randomNum);
        return randomNum;
    }


}
