/*
 * Lists blood requests and lets their owner act on them. onCreate narrows "bloodpost" to the
 * entries whose uid child equals the signed-in user's uid and hands that query to listPosts;
 * TimelineFragment calls listPosts with the whole node. listPosts keeps a value listener on the
 * query, so every change rebuilds the post and key lists and sets a new BloodPostAdapter2. Taps
 * then branch on which view was hit and on who owns the post.
 */
package com.dratelin.bloodbank.mypost;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.BloodPostAdapter2;
import com.dratelin.bloodbank.entity.BloodPost;
import com.dratelin.bloodbank.listener.BloodPostClickListener;
import com.dratelin.bloodbank.request.RequestFragment;

import java.util.ArrayList;

/**
 * The signed-in user's own entries under "bloodpost": navigate, edit and delete.
 */
public class MypostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypost);
        // Needs a signed-in user, since getCurrentUser() is null otherwise.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        listPosts(FirebaseDatabase.getInstance().getReference().child("bloodpost").orderByChild("uid").equalTo(uid),
                (RecyclerView) findViewById(R.id.payment_rv), uid);
    }

    /**
     * Lists the blood requests of the query with BloodPostAdapter2. Navigate opens a geo: intent on
     * every entry; edit and delete act only on the entries of uid.
     */
    public static void listPosts(Query query, final RecyclerView postList, final String uid) {
        final Context context = postList.getContext();
        // A value listener fires once with the current data and again on every change under the
        // query, each time with the full result.
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // keys holds each post's database key at the same index as the post.
                final ArrayList<BloodPost> posts = new ArrayList<>();
                final ArrayList<String> keys = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    posts.add(snapshot.getValue(BloodPost.class));
                    // Added in the same step as the post, so a post and its database key share an
                    // index.
                    keys.add(snapshot.getKey());
                }
                // The adapter also gets uid, so it can tell the user's own posts from others'.
                BloodPostAdapter2 adapter = new BloodPostAdapter2(context, posts, uid);
                postList.setLayoutManager(new LinearLayoutManager(context));
                postList.setAdapter(adapter);
                adapter.setListener(new BloodPostClickListener() {
                    @Override
                    public void onClick(BloodPost post, View view) {
                        if (view.getId() == R.id.navigate_img) {
                            // Open to every post: a post at lat 23.8, lon 90.4 gives
                            // "geo:23.8,90.4", which a maps app can open.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + post.getLat() + "," + post.getLon())));
                        } else if (!uid.equals(post.getUid())) {
                            return;
                        } else if (view.getId() == R.id.delete_post) {
                            // indexOf gives the tapped post's position, and keys at that position
                            // holds its database key. Removing the value fires onDataChange again,
                            // which rebuilds the list without the post.
                            FirebaseDatabase.getInstance().getReference().child("bloodpost")
                                    .child(keys.get(posts.indexOf(post))).removeValue();
                        } else if (view.getId() == R.id.edit_post) {
                            context.startActivity(new Intent(context, RequestFragment.class));
                        }
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
