/*
 * Sits between a FindDonnerView and a DonnerFirebaseSource that it creates with itself as the
 * callback. Load and search calls start the Firebase request and show progress, and each callback
 * hides progress before passing data to the view. Adding and removing friends is forwarded without
 * showing progress.
 */
package com.dratelin.bloodbank.finddonner.search;

import android.content.Context;

import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Friends;

import java.util.ArrayList;

public class FriendsPresenter implements DonnerSourceCallback {

    FindDonnerView view;
    Context context;
    DonnerFirebaseSource dataSource;

    public FriendsPresenter(FindDonnerView view, Context context){
        this.view = view;
        dataSource = new DonnerFirebaseSource(this, context);
        this.context = context;
    }

    public void addFriend(Friends friend, String uid){
        dataSource.addFriend(friend, uid);
    }

    @Override
    public void onDonnersLoaded(ArrayList<Donner> donners) {

        view.hideProgress();
        view.showDonners(donners);
    }

    @Override
    public void onError(String error) {
        // Every error, and also every finished add or remove, arrives here. It only hides progress
        // and shows no message.
        view.hideProgress();
    }


    public void removeFriend(Friends friends, String uid){
        dataSource.removeFriend(friends, uid);
    }

    public void loadFriends(String uid) {
        dataSource.loadFriends(uid);
        view.showProgress();

    }

    @Override
    public void onFriendsLoaded(ArrayList<Friends> friends){

        view.hideProgress();
        view.showFriends(friends);
    }

    public void searchDonners(String token){
        dataSource.searchDonners(token);
        view.showProgress();
    }
}
