// Stand-in for the Appodeal ad service, which is not rebuilt here: every call does nothing and no
// ad is shown.
package com.appodeal.ads;

import android.app.Activity;

public class Appodeal {

    public static void initialize(Activity activity, String appKey, int adTypes) {
    }

    public static void show(Activity activity, int adTypes) {
    }

    public static void disableWriteExternalStoragePermissionCheck() {
    }

    public static void disableLocationPermissionCheck() {
    }
}
