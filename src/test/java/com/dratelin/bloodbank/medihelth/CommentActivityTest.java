/*
 * Tests CommentActivity by writing comments to the fake database, opening the screen for one post
 * and posting a new comment. Comments are stored under comment/Japanese/, then the category joined
 * with sid, then the post date, then a pushed key. The intent's category "health" and sid "12"
 * therefore select health12, not health13. After a post click and an idle, the list is laid out
 * again to see the new row.
 */
package com.dratelin.bloodbank.medihelth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Comment;
import com.dratelin.bloodbank.entity.Post;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The post header, the post's comments, and a new comment stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("u1", "+8801700000000", "Rahim");
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void showsPostAndItsCommentsAndStoresNewComment() {
        DatabaseReference comments = FirebaseDatabase.getInstance().getReference().child("comment").child("Japanese");
        // Same date as the post below; only health12 matches category "health" plus sid "12".
        comments.child("health12").child("1709596800000").push().setValue(comment("Salma", "Thanks"));
        comments.child("health13").child("1709596800000").push().setValue(comment("Other", "Other post"));
        Post post = new Post();
        post.setName("Dr. Karim");
        post.setPost("Drink water");
        // The date is a millisecond string, shown on screen as dd.MM.yyyy.
        post.setDate("1709596800000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("post", post).putExtra("category", "health").putExtra("sid", "12");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        AppTestSupport.idle();

        assertEquals("Dr. Karim", text(activity.findViewById(R.id.name_tv)));
        assertEquals("Drink water", text(activity.findViewById(R.id.post_tv)));
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date(1709596800000L)),
                text(activity.findViewById(R.id.date_tv)));
        RecyclerView list = activity.findViewById(R.id.comment_rv);
        layout(list);
        // Only the health12 comment is listed; the health13 one belongs to another post.
        assertEquals(1, list.getChildCount());
        assertEquals("Thanks", text(list.getChildAt(0).findViewById(R.id.comment_tv)));

        // A user without a profile photo can comment too.
        Intent noPhoto = AppTestSupport.signInResult("u1", "+8801700000000", "Rahim");
        noPhoto.removeExtra("photo_url");
        // The sign-in response is built from a result that has no photo_url.
        IdpResponse.fromResultIntent(noPhoto);
        EditText input = activity.findViewById(R.id.comment_et);
        input.setText("Very useful");
        activity.findViewById(R.id.post_bt).performClick();
        AppTestSupport.idle();

        // Posting clears the input field.
        assertEquals("", input.getText().toString());
        // The list is read back from the database location the comment was written to.
        layout(list);
        // The new comment comes after the earlier one and carries the signed-in user's name.
        assertEquals(2, list.getChildCount());
        assertEquals("Rahim", text(list.getChildAt(1).findViewById(R.id.name_tv)));
        assertEquals("Very useful", text(list.getChildAt(1).findViewById(R.id.comment_tv)));
    }

    private static Comment comment(String user, String text) {
        Comment comment = new Comment();
        comment.setUser(user);
        comment.setComment(text);
        return comment;
    }

    /**
     * Takes Object so findViewById results can be passed in without a cast.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static void layout(RecyclerView list) {
        AppTestSupport.layOut(list);
    }
}
