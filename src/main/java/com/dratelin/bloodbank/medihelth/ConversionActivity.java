/*
 * Plays a fixed nine-message chat, one message per fling, in a full-screen list. onStart rebuilds
 * the messages and shows the first revealedCount of them. A fling listener appends the next
 * message and scrolls to it through SpeedyLinearLayoutManager, which scrolls slower than the
 * default. revealedCount is a field of the activity, so progress survives stop and start but not
 * recreation.
 */
package com.dratelin.bloodbank.medihelth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.ConversationAdapter;
import com.dratelin.bloodbank.entity.Conversation;

import java.util.ArrayList;

public class ConversionActivity extends AppCompatActivity {

    @BindView(R.id.conversion_img)
    ImageView conversion_img;
    @BindView(R.id.conversion_rv)
    RecyclerView conversion_rv;
    @BindView(R.id.layout)
    LinearLayout layout;

    /**
     * Index of the next message to reveal, from 0 to conversations.size(). It is kept across
     * onStart calls, which show the messages before it again.
     */
    int revealedCount = 0;

    Activity activity;
    Context context;

    /**
     * conversations holds the whole script, and visibleConversations is the growing list the
     * adapter shows.
     */
    ArrayList<Conversation> conversations, visibleConversations;
    ConversationAdapter adapter;
    SpeedyLinearLayoutManager layoutManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        activity = this;
        ButterKnife.bind(this);
        // Before API 16 a window flag hides the status bar; from 16 on a system UI flag does it,
        // and the action bar is hidden as well.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            // Remember that you should never show the action bar if the
            // status bar is hidden, so hide that too if necessary.
            getSupportActionBar().hide();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home

                Intent upIntent = getParentActivityIntent();
                // With no parent activity declared, the up arrow acts like back; otherwise it
                // navigates up within the same task.
                if (upIntent == null) {
                    onBackPressed();
                } else {
                    NavUtils.navigateUpFromSameTask(this);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Rebuilt on every start; the first argument alternates between 1 and 2, and the last
        // numbers the messages 1 to 9.
        conversations = new ArrayList<Conversation>();
        conversations.add(new Conversation(1, "Hello How are you", "", 1));
        conversations.add(new Conversation(2, "Fine ,What about you", "", 2));
        conversations.add(new Conversation(1, "Well i was a bit sick", "", 3));
        conversations.add(new Conversation(2, "Realy what happened", "", 4));
        conversations.add(new Conversation(1, "Stomach upset . i had outside food .it trouble my stomach", "", 5));
        conversations.add(new Conversation(2, "That's why alaways try to avoid outsode food which are unhyginice", "", 6));
        conversations.add(new Conversation(1, "I am not going to have it anymore", "", 7));
        conversations.add(new Conversation(2, "Anyway you take care bye", "", 8));
        conversations.add(new Conversation(1, "Bye", "", 9));



        // A copy of the first revealedCount messages, so later additions never write into
        // conversations; after three flings, for example, a restart shows messages 1 to 3.
        visibleConversations = new ArrayList<Conversation>(conversations.subList(0, revealedCount));
        layoutManager = new SpeedyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);


        adapter = new ConversationAdapter(context, visibleConversations);

        conversion_rv.setHasFixedSize(false);
        conversion_rv.setLayoutManager(layoutManager);
        conversion_rv.setAdapter(adapter);

        // The visible list starts with the messages revealed so far, and the scroll goes to its end.
        conversion_rv.smoothScrollToPosition(adapter.getItemCount());

        // Each fling reveals the next message of the conversation.
        conversion_rv.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Once all nine messages are shown, further flings change nothing.
                if(revealedCount<conversations.size()) {
                    // The message is added before the increment, so revealedCount always points at
                    // the next message to reveal.
                    visibleConversations.add(conversations.get(revealedCount));
                    adapter.notifyDataSetChanged();
                    conversion_rv.smoothScrollToPosition(adapter.getItemCount());
                    revealedCount++;
                }

                // Returning false leaves the fling to RecyclerView's normal handling, so the list
                // still scrolls.
                return false;
            }
        });
    }
    /**
     * A layout manager whose smooth scrolls go to the requested position at a fixed, slower speed.
     */
    public class SpeedyLinearLayoutManager  extends LinearLayoutManager
    {


        public SpeedyLinearLayoutManager (Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

                //This controls the direction in which smoothScroll looks
                //for your view
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return super.computeScrollVectorForPosition(targetPosition);
                }

                //This returns the milliseconds it takes to
                //scroll one pixel.
                @Override
                protected float calculateSpeedPerPixel
                (DisplayMetrics displayMetrics) {
                    // Scaling by density makes one inch always take 200 ms; at 400 dpi, for
                    // example, each pixel takes 0.5 ms, so 800 pixels take 400 ms.
                    return 200f/displayMetrics.densityDpi;
                }

            };
            // The scroller targets the position passed in, and startSmoothScroll runs it.
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);


        }
    }
}
