/*
 * Shows the signed-in user's friends in a list. onCreateView builds a FriendsPresenter for this
 * view and asks it for the friends of the current uid. The presenter answers through showFriends,
 * which wires the adapter's click listener so that only a tap on the phone icon acts, opening the
 * dialer with the friend's cell. The other FindDonnerView callbacks are left empty.
 */
package com.dratelin.bloodbank.finddonner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.FriendsAdapter;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Friends;
import com.dratelin.bloodbank.finddonner.search.FindDonnerView;
import com.dratelin.bloodbank.finddonner.search.FriendsPresenter;
import com.dratelin.bloodbank.listener.FriendClickListener;

import java.util.ArrayList;

/**
 * The signed-in user's friends from friends/<uid>; the phone icon opens the dialer.
 */
public class DonnerFragment extends Fragment implements FindDonnerView {

    Context context;
    RecyclerView friendList;
    FriendsPresenter presenter;

    public static DonnerFragment newInstance() {
        return new DonnerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken before loadFriends is called, because showFriends needs it for the adapter and the
        // layout manager.
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_donner, container, false);
        friendList = rootView.findViewById(R.id.payment_rv);
        presenter = new FriendsPresenter(this, context);
        // Needs a signed-in user: getCurrentUser() returns null otherwise, and getUid() would then
        // throw NullPointerException.
        presenter.loadFriends(FirebaseAuth.getInstance().getCurrentUser().getUid());
        return rootView;
    }

    @Override
    public void showFriends(ArrayList<Friends> friends) {
        // Each call builds a new adapter, so a repeated delivery replaces the list rather than
        // adding to it.
        FriendsAdapter adapter = new FriendsAdapter(context, friends);
        friendList.setLayoutManager(new LinearLayoutManager(context));
        friendList.setAdapter(adapter);
        adapter.setListener(new FriendClickListener() {
            @Override
            public void onClick(Friends friend, View view) {
                if (view.getId() == R.id.phone_call) {
                    // ACTION_DIAL only puts the number into the dialer and the user still places
                    // the call, so no call permission is needed; a cell "0123" becomes "tel:0123".
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + friend.getCell())));
                }
            }
        });
    }

    @Override
    public void showDonners(ArrayList<Donner> donners) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
