/*
 * Shows one post with its comments and lets the signed-in user add a comment. onCreate reads the
 * post, category and id from the intent. onStart fills the header, attaches a value listener to
 * the post's comment node and wires the send button, and onStop detaches that listener. Reading
 * and writing use the same path, comment/Japanese/<category+postId>/<post date>, so the two must
 * change together.
 */
package com.dratelin.bloodbank.medihelth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.CommentAdapter;
import com.dratelin.bloodbank.entity.Comment;
import com.dratelin.bloodbank.entity.Post;
import com.dratelin.bloodbank.listener.CommentClickListener;
import com.dratelin.bloodbank.prefs.DateUtil;

import java.util.ArrayList;

public class CommentActivity extends AppCompatActivity {


    ArrayList<Comment> comments;

    Context context;
    @BindView(R.id.comment_rv)
    RecyclerView comment_rv;
    @BindView(R.id.comment_et)
    EditText comment_et;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.post_tv)
    TextView post_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.post_bt)
    Button post_bt;
    @BindView(R.id.profile_img)
    ImageView profile_img;


    private DatabaseReference commentRef;
    private ValueEventListener commentListener;
    FirebaseAuth auth;
    Activity activity;
    /**
     * Joined with category to form one node key; for example, category "A" and sid "12" give the
     * node "A12".
     */
    String postId;
    Post post;
    String category;

    void loadComments() {


        // Needs post, category and postId from onCreate; a missing "post" extra makes
        // post.getDate() throw here.
        commentRef = FirebaseDatabase.getInstance().getReference().child("comment").child("Japanese").child(category+postId).child(post.getDate());
        commentListener = commentRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change delivers every comment under the node in key order, and push keys
                // sort by creation time, so the list runs oldest first.
                final ArrayList<Comment> comments = new ArrayList<>();
                for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                    comments.add(singleSnapshot.getValue(Comment.class));
                }
                showComments(comments, comment_rv);
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                // Shows the error text, and the list keeps whatever it last displayed.
                Toast.makeText(context, firebaseError.toString(), Toast.LENGTH_SHORT).show();
            }


        });
    }

    public void postComment(final String message) {
        DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
        DateUtil.getCurrentDate();
        Comment comment = new Comment();
        // Assumes a signed-in user; a null getCurrentUser() throws here.
        comment.setUser(auth.getCurrentUser().getDisplayName());
        // A user without a photo gets a null photo field rather than an empty string.
        comment.setPhoto(auth.getCurrentUser().getPhotoUrl() != null ? auth.getCurrentUser().getPhotoUrl().toString() : null);
        comment.setComment(message);
        // push() adds a child with a new unique key, so comments never overwrite one another, and
        // the value listener then shows the new one.
        databaseRef.child("comment").child("Japanese").child(category+postId).child(post.getDate()).push().setValue(comment)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {


                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The input was cleared on posting; the unsent comment is put back.
                comment_et.setText(message);
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }





    /**
     * A new adapter replaces the old one on each update, so the list shows exactly the given
     * comments and returns to its top.
     */
    public void showComments(ArrayList<Comment> comments, RecyclerView commentsRecycler) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        CommentAdapter commentAdapter = new CommentAdapter(comments, activity);
        commentsRecycler.setHasFixedSize(false);
        commentsRecycler.setLayoutManager(layoutManager);
        commentsRecycler.setAdapter(commentAdapter);
        // The click listener does nothing.
        commentAdapter.setClickListener(new CommentClickListener() {
            @Override
            public void onClick(Comment comment, View v) {

            }
        });


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        context = this;
        activity = this;



        // The intent must carry a Serializable Post under "post" and the strings "category" and
        // "sid", because the comment path is built from all three.
        post = (Post) getIntent().getSerializableExtra("post");
        category = getIntent().getStringExtra("category");
        postId = getIntent().getStringExtra("sid");
        comments = new ArrayList<>();
        auth = FirebaseAuth.getInstance();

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
    /**
     * The header is bound again and loadComments runs again each time the activity starts; its
     * listener is removed when the activity stops.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // The header is refilled from the intent's post on every start, so it shows the values
        // passed in, not later changes in the database.
        name_tv.setText(post.getName());
        post_tv.setText(post.getPost());
        date_tv.setText(DateUtil.formatDate(post.getDate()));
        // Shows a placeholder until the author's photo loads, then crops the photo to a circle.
        com.bumptech.glide.Glide.with(context).load(post.getPhoto()).apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.user_post)).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(profile_img);
        loadComments();
        post_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field still sends a comment with an empty message.
                String content = comment_et.getText().toString();
                postComment(content);
                // Cleared as soon as the write starts; if it fails, postComment puts the text
                // back.
                comment_et.setText("");
            }
        });

    }

    @Override
    protected void onStop() {
        // loadComments in onStart sets commentRef, so it is always set by the time the activity
        // stops.
        commentRef.removeEventListener(commentListener);
        super.onStop();
    }
}
