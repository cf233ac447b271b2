/*
 * Screen that shows the activity_consult layout with an up button and an empty title, and loads a
 * rewarded video ad when it is created. onCreate initializes Mobile Ads, gets the rewarded ad
 * instance, registers the activity as its listener and then starts the load. onDestroy releases
 * the ad. The listener callbacks have empty bodies, so load, failure, open, close and reward
 * events do nothing here.
 */
package com.dratelin.bloodbank;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class ConsultActivity extends AppCompatActivity
        implements RewardedVideoAdListener {

    Context activity;

    private RewardedVideoAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);

        activity = this;

        // Assumes the theme supplies an action bar, because getSupportActionBar returns null when
        // there is none.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        // Set the listener to the activity so it will handle the callbacks.
        rewardedAd.setRewardedVideoAdListener(this);

        // Loading starts only after the listener is registered, so every callback for this request
        // reaches this activity.
        loadAd();
    }

    @Override
    protected void onDestroy() {
        // The ad is destroyed before the activity's own teardown runs.
        rewardedAd.destroy(this);
        super.onDestroy();
    }

    private void loadAd() {
        rewardedAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
               // The up arrow closes this screen; it does not navigate to a parent activity.
               ConsultActivity.this.finish();


                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
