// Stand-in for the ads SDK (not rebuilt here): the callback for an ad's events.
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
