/*
 * Stand-in for the ad SDK's banner AdView (com.facebook.ads): an empty view that takes its place
 * in the screen's banner container until it is destroyed. No network; loading shows nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests and shows nothing, unlike the SDK's banner, which loads over the network.
     */
    public void loadAd() {
    }

    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
