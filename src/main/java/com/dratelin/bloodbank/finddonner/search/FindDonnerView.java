/*
 * Display side of the search screen: the presenter shows progress when a load starts and hides it
 * when donners, friends or an error arrive.
 */
package com.dratelin.bloodbank.finddonner.search;

import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Friends;

import java.util.ArrayList;

public interface FindDonnerView {

    void showDonners(ArrayList<Donner> donners);
    void showProgress();
    void showFriends(ArrayList<Friends> friends);
    void hideProgress();
}
