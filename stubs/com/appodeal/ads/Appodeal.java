package com.appodeal.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Appodeal ad service, with only what the app calls. It fetches no ad:
 * {@link #show} makes the view whose id was set for that ad type visible on the activity's screen.
 */
public class Appodeal {
    public static final int BANNER_BOTTOM = 8;
    public static final int MREC = 256;

    private static int bannerViewId = View.NO_ID;
    private static int mrecViewId = View.NO_ID;

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void setBannerViewId(int id) {
        bannerViewId = id;
    }

    public static void setMrecViewId(int id) {
        mrecViewId = id;
    }

    public static void show(Activity activity, int adType) {
        View view = activity.findViewById(adType == MREC ? mrecViewId : bannerViewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
