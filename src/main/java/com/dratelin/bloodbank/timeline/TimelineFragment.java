package com.dratelin.bloodbank.timeline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.mypost.MypostActivity;

/**
 * Every blood request under "bloodpost". Navigate works on all of them; edit and delete only on
 * the signed-in user's own, as in MypostActivity.
 */
public class TimelineFragment extends Fragment {

    public static TimelineFragment newInstance() {
        return new TimelineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_timeline, container, false);
        MypostActivity.listPosts(FirebaseDatabase.getInstance().getReference().child("bloodpost"),
                (RecyclerView) rootView.findViewById(R.id.payment_rv),
                FirebaseAuth.getInstance().getCurrentUser().getUid());
        return rootView;
    }
}
