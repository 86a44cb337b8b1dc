// Stand-in for the ad service's listener: only the callback the app overrides.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
