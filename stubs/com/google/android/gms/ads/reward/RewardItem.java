// Stand-in for Google Mobile Ads' RewardItem (not served here): the reward handed to
// onRewarded; no blank ad here ever grants one.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
