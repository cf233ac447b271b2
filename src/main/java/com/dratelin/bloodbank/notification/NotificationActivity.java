/*
 * Lets the user switch the donor notification flag. onCreate reads the donor JSON saved in prefs
 * under keyDonnerProfile and sets the switch from it. On each change it writes the updated donor
 * back to prefs and passes it to ProfilePresenter.saveDonner. The ProfileView callbacks are all
 * left empty, because this screen only saves.
 */
package com.dratelin.bloodbank.notification;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.google.gson.Gson;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.profile.donor.ProfilePresenter;
import com.dratelin.bloodbank.profile.donor.ProfileView;

import java.util.ArrayList;

/**
 * A switch for the saved donor's notification flag; a change is saved to prefs and donner/<uid>,
 * as EditProfileActivity saves the profile.
 */
public class NotificationActivity extends AppCompatActivity implements ProfileView {

    Switch notificationSwitch;
    PrefStore prefs;
    ProfilePresenter presenter;
    Donner donner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        prefs = new PrefStore(this, PrefKeys.prefFileName);
        presenter = new ProfilePresenter(this, this);
        // A profile must already be saved before this screen opens, since donner is used on the
        // next lines without a check.
        donner = new Gson().fromJson(prefs.getString(PrefKeys.keyDonnerProfile, ""), Donner.class);

        notificationSwitch = findViewById(R.id.notification_switch);
        // Set before the listener is attached, so this initial state does not trigger a save.
        notificationSwitch.setChecked(donner.isNotification());
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Prefs and saveDonner receive the same updated object, so the local copy and the
                // stored profile hold the same flag.
                donner.setNotification(isChecked);
                prefs.putString(PrefKeys.keyDonnerProfile, new Gson().toJson(donner));
                presenter.saveDonner(donner);
            }
        });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showDonner(Donner donner) {

    }

    @Override
    public void showDonners(ArrayList<Donner> donners) {

    }

    @Override
    public void hideLoading() {

    }
}
