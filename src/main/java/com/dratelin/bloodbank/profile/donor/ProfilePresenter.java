/*
 * Sits between a ProfileView and a ProfileRepository. Each public request method starts repository
 * work and then shows the loading indicator. The repository reports back through this object's
 * ProfileCallback methods, which push results to the view. The presenter creates its own
 * repository and passes itself in as the callback, so each presenter is paired with exactly one
 * repository.
 */
package com.dratelin.bloodbank.profile.donor;

import android.content.Context;

import com.dratelin.bloodbank.entity.Donner;

import java.util.ArrayList;

/**
 * hideLoading runs after a donor or a list arrives, or after an error.
 */
public class ProfilePresenter implements ProfileCallback {

    ProfileView view;
    Context context;
    ProfileRepository repository;

    public ProfilePresenter(ProfileView view, Context context) {
        this.view = view;
        this.repository = new ProfileRepository(this, context);
        this.context = context;
    }

    public void loadAll() {
        this.repository.loadAll();
        this.view.showLoading();
    }

    @Override
    public void onDonner(Donner donner) {
        this.view.showDonner(donner);
        this.view.hideLoading();
    }

    @Override
    public void onError(String message) {
        this.view.hideLoading();
    }

    @Override
    public void onDonnerList(ArrayList<Donner> donners) {
        this.view.showDonners(donners);
        this.view.hideLoading();
    }

    public void saveDonner(Donner donner) {
        this.repository.save(donner);
        this.view.showLoading();
    }

    public void loadDonner(String id) {
        this.repository.findById(id);
        this.view.showLoading();
    }
}
