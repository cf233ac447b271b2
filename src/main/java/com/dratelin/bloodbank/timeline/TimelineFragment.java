package com.dratelin.bloodbank.timeline;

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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.BloodPostAdapter2;
import com.dratelin.bloodbank.entity.BloodPost;
import com.dratelin.bloodbank.listener.BloodPostClickListener;
import com.dratelin.bloodbank.request.RequestFragment;

import java.util.ArrayList;

/**
 * Every blood request under "bloodpost". Navigate works on all of them; edit and delete only on
 * the signed-in user's own.
 */
public class TimelineFragment extends Fragment {

    Context context;
    RecyclerView postList;
    String uid;

    public static TimelineFragment newInstance() {
        return new TimelineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_timeline, container, false);
        postList = rootView.findViewById(R.id.payment_rv);
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        loadPosts();
        return rootView;
    }

    void loadPosts() {
        FirebaseDatabase.getInstance().getReference().child("bloodpost").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // keys holds each post's database key at the same index as the post.
                ArrayList<BloodPost> posts = new ArrayList<>();
                ArrayList<String> keys = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    posts.add(snapshot.getValue(BloodPost.class));
                    keys.add(snapshot.getKey());
                }
                showPosts(posts, keys);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    void showPosts(final ArrayList<BloodPost> posts, final ArrayList<String> keys) {
        BloodPostAdapter2 adapter = new BloodPostAdapter2(context, posts, uid);
        postList.setLayoutManager(new LinearLayoutManager(context));
        postList.setAdapter(adapter);
        adapter.setListener(new BloodPostClickListener() {
            @Override
            public void onClick(BloodPost post, View view) {
                if (view.getId() == R.id.navigate_img) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + post.getLat() + "," + post.getLon())));
                } else if (uid.equals(post.getUid())) {
                    if (view.getId() == R.id.delete_post) {
                        FirebaseDatabase.getInstance().getReference().child("bloodpost")
                                .child(keys.get(posts.indexOf(post))).removeValue();
                    } else if (view.getId() == R.id.edit_post) {
                        startActivity(new Intent(context, RequestFragment.class));
                    }
                }
            }
        });
    }
}
