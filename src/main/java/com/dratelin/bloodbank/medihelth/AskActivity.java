/*
 * Lists posts from the Firebase "post" node, filtered by the type chosen in a spinner whose
 * entries come from the "meditype" node. onViewCreated sets up ads and then starts two value
 * listeners. Each post update rebuilds the full list and goes through filterPostsByType, which
 * reinstalls the spinner's selection listener and builds a new RecyclerView adapter for the
 * current type. onDestroyView removes both listeners, relying on databaseRef being the last
 * reference assigned. Clicks on a post call showInterstitial on the host, so the fragment must be
 * hosted by a HomeActivity.
 */
package com.dratelin.bloodbank.medihelth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.PostAdapter;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.dratelin.bloodbank.entity.Post;
import com.dratelin.bloodbank.listener.PostClickListener;

import java.util.ArrayList;
import java.util.List;

public class AskActivity extends Fragment {

    @BindView(R.id.post_rv)
    RecyclerView post_rv;
    @BindView(R.id.medi_type)
    Spinner medi_type;
    View view;
    Context context;
    Activity activity;
    /**
     * Reassigned by loadPosts and then by loadMediTypes, so after both it points to "meditype",
     * which is where onDestroyView removes typesListener.
     */
    private DatabaseReference databaseRef;
    /**
     * Kept apart from databaseRef so the posts listener is removed from the same query it was
     * added to.
     */
    private Query postsQuery;
    private ValueEventListener postsListener, typesListener;
    ArrayList<Post> posts;
    ArrayAdapter<String> mediTypeAdapter;
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    FirebaseAuth auth;

    public static AskActivity newInstance() {
        return new AskActivity();
    }

    /**
     * The list is rebuilt through the spinner's selection callback, also for the current selection
     * when new posts arrive. Matching against
     * getType() is exact and case-sensitive, so a post whose type equals no spinner entry never
     * appears.
     */
    public void filterPostsByType(final ArrayList<Post> posts, final RecyclerView storyRecycler) {


        medi_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Built fresh on each selection, so earlier matches never carry over; switching
                // from one type to another shows only posts of the new type.
                ArrayList<Post> itemPosts = new ArrayList<>();
                itemPosts.clear();
                for (int i = 0; i < posts.size(); i++) {
                    if (medi_type.getSelectedItem().toString().equals(posts.get(i).getType())) {
                        itemPosts.add(posts.get(i));
                    }
                }
                LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL, false);
                // A new adapter and layout manager replace the old ones on every rebuild, which
                // returns the list to its top.
                PostAdapter postAdapter = new PostAdapter(itemPosts, activity);
                storyRecycler.setHasFixedSize(false);
                storyRecycler.setLayoutManager(layoutManager);
                storyRecycler.setAdapter(postAdapter);
                postAdapter.setListener(new PostClickListener() {
                    @Override
                    public void onClick(Post post, View v) {
                        // Only a tap on the post image opens ConversionActivity, but every click
                        // reaches showInterstitial, which requires the host to be a HomeActivity.
                        if (v.getId() == R.id.story_image) {
                            startActivity(new Intent(context, ConversionActivity.class));
                        }
                        ((HomeActivity) getActivity()).showInterstitial();
                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Posts that arrive after the spinner reported its selection are listed at once.
        if (medi_type.getSelectedItem() != null) {
            // The new listener is called directly with a null view, because installing a listener
            // does not make the spinner report its current selection again. If posts arrive before
            // the types, nothing is selected yet and the list waits for the spinner's own
            // callback.
            medi_type.getOnItemSelectedListener().onItemSelected(medi_type, null,
                    medi_type.getSelectedItemPosition(), medi_type.getSelectedItemId());
        }

    }

    public void showMediTypes(List<String> types) {

        // The entries keep the order of the node's children, and these strings are what
        // filterPostsByType compares with each post's getType().
        mediTypeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, types);
        mediTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        medi_type.setAdapter(mediTypeAdapter);

    }

    void loadPosts() {

        databaseRef = FirebaseDatabase.getInstance().getReference().child("post");
        // Only posts whose "visivility" child equals true are delivered, and the child name must
        // match the database exactly as written.
        postsQuery = databaseRef.orderByChild("visivility").equalTo(true);
        postsListener = postsQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final ArrayList<Post> posts = new ArrayList<>();
                for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                    // Each change delivers the whole matching set, so the list is rebuilt from
                    // scratch rather than patched.
                    posts.add(singleSnapshot.getValue(Post.class));
                }
                filterPostsByType(posts, post_rv);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }


        });
    }

    void loadMediTypes() {

        databaseRef = FirebaseDatabase.getInstance().getReference().child("meditype");
        typesListener = databaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                final ArrayList<String> types = new ArrayList<>();
                for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                    // Each child's value is converted to its string form, so non-string values
                    // still become spinner entries.
                    types.add(singleSnapshot.getValue().toString());
                }

                showMediTypes(types);


            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {

            }


        });
    }

    /**
     * Loads an interstitial ad for this fragment, and every callback of its listener is empty.
     */
    public void setupAds() {
        MobileAds.initialize(activity, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(activity);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // context and activity both hold the host activity, which the adapters receive later.
        context = getActivity();
        activity = getActivity();
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        view = inflater.inflate(R.layout.activity_ask, container, false);
        // Fills post_rv and medi_type through AskActivity_ViewBinding, so both ids must exist in
        // activity_ask.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        auth = FirebaseAuth.getInstance();
        posts = new ArrayList<>();
        // The order matters: loadMediTypes runs last, so databaseRef ends on "meditype" for
        // onDestroyView.
        setupAds();
        loadPosts();
        loadMediTypes();
    }

    @Override
    public void onDestroyView() {
        // Removing both listeners stops callbacks that would otherwise reach views of a destroyed
        // layout.
        postsQuery.removeEventListener(postsListener);
        databaseRef.removeEventListener(typesListener);
        super.onDestroyView();
    }


}
