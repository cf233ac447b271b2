/*
 * Screen contract the presenter drives: a loading indicator plus one donor or a donor list.
 */
package com.dratelin.bloodbank.profile.donor;

import com.dratelin.bloodbank.entity.Donner;

import java.util.ArrayList;

public interface ProfileView {

    void showLoading();
    void showDonner(Donner donner);
    void showDonners(ArrayList<Donner> donners);
    void hideLoading();
}
