package com.dratelin.bloodbank.bottom_nav;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.donnersearch.DonnerSearchFragment;
import com.dratelin.bloodbank.fbgroup.FbGroupActivity;
import com.dratelin.bloodbank.finddonner.FindPlaceFragment;
import com.dratelin.bloodbank.medihelth.AskActivity;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.videocall.BaseActivity;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.sinch.android.rtc.calling.Call;

/**
 * Home screen: the bottom navigation swaps the fragment in R.id.container; its last item opens
 * DrawerActivity. Hosts the audio call and the interstitial ad for its fragments.
 */
public class HomeActivity extends BaseActivity {

    BottomNavigationView bottomNavigation;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new AdRequest.Builder().build());

        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.bottom_search) {
                    showFragment(DonnerSearchFragment.newInstance());
                } else if (id == R.id.bottom_medical) {
                    showFragment(AskActivity.newInstance());
                } else if (id == R.id.bottom_groups) {
                    showFragment(new FbGroupActivity());
                } else if (id == R.id.bottom_map) {
                    showFragment(new FindPlaceFragment());
                } else if (id == R.id.bottom_menu) {
                    // The menu is a separate activity, so the current tab stays selected.
                    startActivity(new Intent(HomeActivity.this, DrawerActivity.class));
                    return false;
                }
                return true;
            }
        });

        showFragment(DonnerSearchFragment.newInstance());

        if (getIntent().getBooleanExtra("first_login", false)) {
            startActivity(new Intent(this, EditProfileActivity.class));
        }
    }

    void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onServiceConnected() {
        // The call client runs under the user's phone number, as in MainActivity, so callAudio
        // can place calls and others can call this user's contact number.
        getSinchServiceInterface().startClient(FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
    }

    /**
     * As in DonnerListFragment.callUser: the contact is the call target's user name, and only the
     * call id is passed to the call screen.
     */
    public void callAudio(String contact) {
        Call call = getSinchServiceInterface().callUserAudeo(contact);
        String callId = call.getCallId();

        Intent callScreen = new Intent(this, CallScreenActivity.class);
        callScreen.putExtra("CALL_ID", callId);
        startActivity(callScreen);
    }

    /**
     * Shows the interstitial loaded in onCreate; nothing happens while it is not loaded.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
