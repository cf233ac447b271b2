package com.dratelin.bloodbank.bottom_nav;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.donnersearch.DonnerSearchFragment;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.fbgroup.FbGroupActivity;
import com.dratelin.bloodbank.finddonner.FindPlaceFragment;
import com.dratelin.bloodbank.medihelth.AskActivity;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.profile.donor.ProfilePresenter;
import com.dratelin.bloodbank.profile.donor.ProfileView;
import com.dratelin.bloodbank.videocall.BaseActivity;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.sinch.android.rtc.calling.Call;

import java.util.ArrayList;

/**
 * Home screen: the bottom navigation swaps the fragment in R.id.container; its last item opens
 * DrawerActivity. Hosts the audio call and the interstitial ad for its fragments. Loads the
 * signed-in donor's profile for its screens, as MainActivity does.
 */
public class HomeActivity extends BaseActivity implements ProfileView {

    BottomNavigationView bottomNavigation;
    private InterstitialAd interstitialAd;
    PrefStore store;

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

        // store is created before loadDonner, because showDonner writes into it.
        store = new PrefStore(this, PrefKeys.prefFileName);
        new ProfilePresenter(this, this).loadDonner(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    void showFragment(Fragment fragment) {
        // The profile may arrive while this screen is stopped, so the swap may follow saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * As in MainActivity: a found donor is saved to prefs, and the search tab, which reads it once
     * when its view is made, is shown again. A null donor opens EditProfileActivity, unless the
     * first_login extra already opened it.
     */
    @Override
    public void showDonner(Donner donner) {
        if (donner != null) {
            store.putString(PrefKeys.keyDonnerProfile, new Gson().toJson(donner));
            Toast.makeText(this, "Save", Toast.LENGTH_LONG).show();
            if (bottomNavigation.getSelectedItemId() == R.id.bottom_search) {
                showFragment(DonnerSearchFragment.newInstance());
            }
        } else if (!getIntent().getBooleanExtra("first_login", false)) {
            startActivity(new Intent(this, EditProfileActivity.class));
        }
    }

    @Override
    public void showDonners(ArrayList<Donner> donners) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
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
