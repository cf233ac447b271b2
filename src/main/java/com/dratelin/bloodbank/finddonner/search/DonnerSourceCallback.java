/*
 * Receives what DonnerFirebaseSource produces: donner results, friend lists or errors, which may
 * arrive repeatedly as the data changes.
 */
package com.dratelin.bloodbank.finddonner.search;

import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Friends;

import java.util.ArrayList;

public interface DonnerSourceCallback {

    void onDonnersLoaded(ArrayList<Donner> donners);
    void onError(String error);
    void onFriendsLoaded(ArrayList<Friends> friends);
}
