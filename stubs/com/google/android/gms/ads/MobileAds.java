// Stand-in for Google Mobile Ads' MobileAds (not served here): there is no ad server, so
// initialising has nothing to connect to; the rewarded ad it hands out is a blank one.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        // no ad server to reach
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
