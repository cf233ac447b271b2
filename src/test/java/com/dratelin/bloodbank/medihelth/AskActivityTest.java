/*
 * Tests the medical-posts part of HomeActivity against a fake database and a real adapter. setUp
 * signs in user "me" and writes a donor record, two medical types and four posts. It then opens
 * HomeActivity, selects the medical tab and idles so the database callbacks fill the spinner and
 * the list. list() lays out the RecyclerView so its rows exist as children, and titles() reads
 * each row's post text in order. The last test takes the private interstitial ad by reflection and
 * counts how often it closes.
 */
package com.dratelin.bloodbank.medihelth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.PostAdapter;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Post;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Medical posts in HomeActivity: visible posts by type, story image, interstitial on clicks. */
@RunWith(RobolectricTestRunner.class)
public class AskActivityTest {

    /**
     * Built fresh in setUp for every test and shared by the helpers.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("me", "01700000000", "Me");
        // Done before building HomeActivity, which the medical tab needs at setup.
        AppTestSupport.bindCallService();
        DatabaseReference db = FirebaseDatabase.getInstance().getReference();
        // A donor record for the signed-in user "me".
        db.child("donner").child("me").setValue(new Donner());
        // These two types fill the spinner, in key order: Diabetes, then Heart.
        db.child("meditype").child("t1").setValue("Diabetes");
        db.child("meditype").child("t2").setValue("Heart");
        db.child("post").child("p1").setValue(post("Sugar levels", "Diabetes", true));
        // p2 is hidden and p4 has a type that is not in meditype, so neither should ever be
        // listed.
        db.child("post").child("p2").setValue(post("Hidden", "Diabetes", false));
        db.child("post").child("p3").setValue(post("Chest pain", "Heart", true));
        db.child("post").child("p4").setValue(post("Untyped", "Eyes", true));
        // The medical tab is selected only after setup; idle then delivers the database reads.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_medical);
        AppTestSupport.idle();
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void listsVisiblePostsOfSelectedType() {
        Spinner types = home.findViewById(R.id.medi_type);
        assertEquals(2, types.getCount());
        // Diabetes, the first type, matches p1 and p2, but only the visible p1 is shown.
        assertEquals("[Sugar levels]", titles());
        types.setSelection(1);
        AppTestSupport.idle();
        assertEquals("[Chest pain]", titles());
        // A post added later shows up without choosing the type again, so the list follows
        // database changes.
        FirebaseDatabase.getInstance().getReference().child("post").child("p5").setValue(post("Palpitations", "Heart", true));
        AppTestSupport.idle();
        assertEquals("[Chest pain, Palpitations]", titles());
    }

    @Test
    public void reboundRowShowsTheNewPostsKindAndLike() {
        Gson gson = new Gson();
        // Gson accepts the unquoted keys and single quotes here; category 2 is the image post that
        // the user liked, and category 1 is the video post.
        Post image = gson.fromJson("{category:2,likeByMe:true,post:'file:///p.png'}", Post.class);
        Post video = gson.fromJson("{category:1,post:'v1'}", Post.class);
        PostAdapter adapter = new PostAdapter(Arrays.asList(image, video, image), home);
        PostAdapter.PostViewHolder row = adapter.onCreateViewHolder(list(), 0);
        // The same row is bound to the image post and then to the video post, so these checks
        // prove that binding resets what the earlier post set: video thumbnail shown, story image
        // hidden, like background cleared.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.videoThumbnail.getVisibility());
        assertEquals(View.GONE, row.storyImage.getVisibility());
        assertNull(row.likeIcon.getBackground());
    }

    @Test
    public void storyImageOpensConversationAndEveryClickShowsInterstitial() throws Exception {
        // The ad field is private, so it is read by reflection to attach a listener.
        Field field = HomeActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) field.get(home);
        final StringBuilder shown = new StringBuilder();
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Each close appends once, so the string counts how many times the ad was shown
                // and closed.
                shown.append("closed;");
            }
        });

        list().getChildAt(0).findViewById(R.id.story_image).performClick();
        AppTestSupport.idle();
        assertEquals(ConversionActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The story image opens ConversionActivity and shows the ad once.
        assertEquals("closed;", shown.toString());

        // The ad is loaded again so the next click has an ad to show.
        ad.loadAd(new AdRequest.Builder().build());
        list().getChildAt(0).findViewById(R.id.comment_img).performClick();
        AppTestSupport.idle();
        // The comment icon starts no activity but still shows the ad, making two closes.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("closed;closed;", shown.toString());
    }

    /**
     * Every post gets the same author; only title, type and visibility vary.
     */
    private static Post post(String title, String type, boolean visible) {
        Post post = new Post();
        post.setName("Dr. Rahman");
        post.setTitle(title);
        post.setType(type);
        post.setVisivility(visible);
        return post;
    }

    private RecyclerView list() {
        RecyclerView list = home.findViewById(R.id.post_rv);
        AppTestSupport.layOut(list);
        return list;
    }

    /**
     * Builds "[a, b]" from the post text of each laid-out row, in list order.
     */
    private String titles() {
        RecyclerView list = list();
        StringBuilder titles = new StringBuilder("[");
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.append(i > 0 ? ", " : "").append(((TextView) list.getChildAt(i).findViewById(R.id.post_tv)).getText());
        }
        return titles.append("]").toString();
    }
}
