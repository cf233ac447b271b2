package com.dratelin.bloodbank.mypost;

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

    RecyclerView postList;
    String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypost);
        postList = findViewById(R.id.payment_rv);
        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        loadPosts();
    }

    void loadPosts() {
        FirebaseDatabase.getInstance().getReference().child("bloodpost").orderByChild("uid").equalTo(uid)
                .addValueEventListener(new ValueEventListener() {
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
        BloodPostAdapter2 adapter = new BloodPostAdapter2(this, posts, uid);
        postList.setLayoutManager(new LinearLayoutManager(this));
        postList.setAdapter(adapter);
        adapter.setListener(new BloodPostClickListener() {
            @Override
            public void onClick(BloodPost post, View view) {
                if (view.getId() == R.id.navigate_img) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + post.getLat() + "," + post.getLon())));
                } else if (view.getId() == R.id.delete_post) {
                    FirebaseDatabase.getInstance().getReference().child("bloodpost")
                            .child(keys.get(posts.indexOf(post))).removeValue();
                } else if (view.getId() == R.id.edit_post) {
                    startActivity(new Intent(MypostActivity.this, RequestFragment.class));
                }
            }
        });
    }
}
