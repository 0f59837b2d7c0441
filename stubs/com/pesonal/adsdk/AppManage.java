package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK (an ad service, not rebuilt): it loads and shows no ad. An interstitial
 * call runs its callback at once; a native call leaves its container empty.
 */
public class AppManage {
    public static final String ADMOB = "admob";
    public static final String FACEBOOK = "facebook";
    public static final String ADMOB_I1 = "";
    public static final String ADMOB_N1 = "";
    public static final String FACEBOOK_I2 = "";

    private static final AppManage instance = new AppManage();

    public interface MyCallback {
        void callbackCall();
    }

    public static AppManage getInstance(Context context) {
        return instance;
    }

    public void loadintertialads(Activity activity, String admobId, String facebookId) {
    }

    public void show_INTERSTIAL(Activity activity, MyCallback callback, String network) {
        callback.callbackCall();
    }

    public void show_NATIVE(ViewGroup container, String admobId, String facebookId) {
    }

    public void show_NATIVE1(ViewGroup container, String admobId, String facebookId) {
    }
}
