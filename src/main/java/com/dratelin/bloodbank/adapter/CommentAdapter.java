/*
 * Binds a list of Comment objects into rows of row_of_comment. onCreateViewHolder inflates a row
 * and keeps its three views in a CommentViewHolder, and onBindViewHolder fills them from the
 * comment at that position and gives the row a click handler that forwards to the listener. The
 * list is kept by reference, not copied. A listener must be set through setClickListener before
 * any row is tapped, because the handler calls it without a null check.
 */
package com.dratelin.bloodbank.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Comment;
import com.dratelin.bloodbank.listener.CommentClickListener;

import java.util.ArrayList;

/**
 * Shows one row per Comment with the writer's photo and name and the text; a tap on a row goes to
 * the listener.
 */
public class CommentAdapter extends RecyclerView.Adapter {

    private ArrayList<Comment> comments;
    private Activity activity;
    /**
     * Read when a tap happens, not when the row is bound, so a listener set after rows are shown
     * still receives their taps.
     */
    private CommentClickListener listener;

    public CommentAdapter(ArrayList<Comment> comments, Activity activity) {
        this.comments = comments;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (comments != null ? comments.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates CommentViewHolder instances.
        CommentViewHolder commentViewHolder = (CommentViewHolder) viewHolder;
        bindViewHolder(commentViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void setClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    public void bindViewHolder(CommentViewHolder commentViewHolder, int position) {

        // Final, so each click handler captures the comment of its own binding; a recycled row
        // gets a new handler on its next bind and so never reports its previous comment.
        final Comment comment = comments.get(position);

        commentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(comment, view);
            }
        });
        commentViewHolder.nameText.setText(comment.getUser());
        commentViewHolder.commentText.setText(comment.getComment());
        // Glide.with(activity) ties the load to the activity's lifecycle, and loading into the
        // same ImageView replaces any request still pending from the row's previous comment.
        Glide.with(activity)
                .load(comment.getPhoto())
                .apply(RequestOptions.placeholderOf(R.drawable.user_post))
                .apply(RequestOptions.circleCropTransform())
                .into(commentViewHolder.profileImage);
    }

    public CommentViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still applies the row's layout params.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.row_of_comment, viewGroup, false);
        return new CommentViewHolder(view);
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView profileImage;
        public TextView nameText;
        public TextView commentText;

        public CommentViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.profile_img);
            nameText = view.findViewById(R.id.name_tv);
            commentText = view.findViewById(R.id.comment_tv);
        }
    }
}
