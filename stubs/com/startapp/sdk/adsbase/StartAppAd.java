// Stand-in for the Start.io ad service, which is not rebuilt here: no splash ad is ever shown.
package com.startapp.sdk.adsbase;

public class StartAppAd {

    public static void disableSplash() {
    }
}
