/*
 * Receives a single donor, a donor list or an error message from asynchronous repository work.
 */
package com.dratelin.bloodbank.profile.donor;

import com.dratelin.bloodbank.entity.Donner;

import java.util.ArrayList;

public interface ProfileCallback {

    public void onDonner(Donner donner);

    public void onError(String message);

    public void onDonnerList(ArrayList<Donner> donners);
}
