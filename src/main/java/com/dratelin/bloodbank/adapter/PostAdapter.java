/*
 * Feeds a list of Post entries into a RecyclerView, inflating one row_of_post card per item and
 * filling it in bindPostHolder. Each bind sets the card's margins by position and fills in the
 * author photo and text. It then switches the media area on the post category: category 1 shows a
 * YouTube thumbnail that opens a standalone player, and category 2 shows a Glide-loaded image.
 * Clicks on the comment and story images go to the PostClickListener passed to setListener, so
 * setListener has to run before rows are tapped.
 */
package com.dratelin.bloodbank.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Post;
import com.dratelin.bloodbank.listener.PostClickListener;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {
    List<Post> posts;
    Activity activity;
    private PostClickListener listener;
    public PostAdapter(List<Post> posts, Activity activity) {
        this.posts = posts;
        this.activity = activity;
    }
    /**
     * Converts each dp value to pixels with the activity's display metrics, so on a 2.0-density
     * screen a top of 16 becomes 32 px, and the cast drops fractions. Margins change only when the
     * view's layout params support margins; otherwise the call does nothing. requestLayout makes
     * the new margins take effect.
     */
    private void setMarginsDp(View view, int left, int top, int right, int bottom) {
        left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                left, activity.getResources().getDisplayMetrics());
        top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                top, activity.getResources().getDisplayMetrics());
        right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                right, activity.getResources().getDisplayMetrics());
        bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                bottom, activity.getResources().getDisplayMetrics());

        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        bindPostHolder(holder, position);
    }
    /**
     * Every row uses the same layout and viewType is ignored; inflating with attachToRoot false
     * leaves attaching the view to RecyclerView.
     */
    public PostViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_of_post, parent, false);
        return new PostViewHolder(view);
    }
    public void bindPostHolder(PostViewHolder holder, int position) {
        final Post post = posts.get(position);

        // One listener is shared by the comment and story images and captures this row's post, so
        // the callback always receives the post that was bound last.
        View.OnClickListener onClickListener = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                listener.onClick(post,v);
            }
        };

        // Rows are recycled, so every branch sets the margins. The first row gets 16 dp above and
        // 10 dp below, the last row gets 70 dp below, and the others get none. A one-item list
        // takes only the first-row branch.
        if(position==0){
            setMarginsDp(holder.card, 0, 16, 0, 10);
        }else if (position==posts.size()-1){
            setMarginsDp(holder.card, 0, 0, 0, 70);
        }else {
            setMarginsDp(holder.card, 0, 0, 0, 0);
        }

        holder.commentImage.setOnClickListener(onClickListener);
        holder.storyImage.setOnClickListener(onClickListener);
        holder.nameText.setText(post.getName());
        holder.postText.setText(post.getTitle());
        com.bumptech.glide.Glide.with(activity)
                .load(post.getPhoto())
                .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.user_post))
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(holder.profileImage);
        // Prefixing an empty string builds a String from the comment value, so setText shows it as
        // text.
        holder.commentText.setText(""+post.getComment());

        // Category 1 shows the video thumbnail and category 2 shows a picture loaded from the same
        // getPost value. For any other category this bind sets neither visibility, so a recycled
        // row keeps the state from its previous bind.
        if (post.getCategory()==1){
            holder.videoThumbnail.setVisibility(View.VISIBLE);
            holder.storyImage.setVisibility(View.GONE);
            holder.videoThumbnail.initialize("", new YouTubeThumbnailView.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, final YouTubeThumbnailLoader youTubeThumbnailLoader) {
                    // In this branch getPost serves as the video id, both for the thumbnail loader
                    // and, on click, for the standalone player.
                    youTubeThumbnailLoader.setVideo(post.getPost());
                    youTubeThumbnailLoader.setOnThumbnailLoadedListener(new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                        @Override
                        public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                            // The loader is released once its single thumbnail has loaded or
                            // failed, because each bind initializes a new one.
                            youTubeThumbnailLoader.release();
                        }

                        @Override
                        public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
                            youTubeThumbnailLoader.release();
                        }
                    });
                }

                @Override
                public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {

                }
            });
            // Opens the video in the standalone YouTube player at 100 ms in, with autoplay off and
            // lightbox mode on.
            holder.videoThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = YouTubeStandalonePlayer
                            .createVideoIntent(activity,"key"
                                    ,post.getPost(), 100, false, true);
                    activity.startActivity(intent);
                }
            });
        }else if(post.getCategory()==2){
            holder.videoThumbnail.setVisibility(View.GONE);
            holder.storyImage.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(activity)
                    .load(post.getPost())
                    .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.user_post))
                    .into(holder.storyImage);
        }
        // Only posts liked by the current user get the drawable behind the like icon. Resource 0
        // clears it, which recycled rows need.
        if(post.isLikeByMe()){
            holder.likeIcon.setBackgroundResource(R.drawable.user);
        } else {
            holder.likeIcon.setBackgroundResource(0);
        }

    }
    public void setListener(PostClickListener listener) {
        this.listener=listener;
    }
    /**
     * Looks up each child view once per inflated row so later binds reuse the references. As an
     * inner class, each holder keeps a reference to its adapter.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder{
        public CardView card;
        public ImageView profileImage;
        public TextView nameText;
        public TextView postText;
        public YouTubeThumbnailView videoThumbnail;
        public ImageView likeIcon;
        public TextView commentText;
        public ImageView commentImage;
        public ImageView storyImage;
        public PostViewHolder(View itemView) {
            super(itemView);
            card=(CardView)itemView.findViewById(R.id.card);
            profileImage=(ImageView)itemView.findViewById(R.id.profile_img);
            nameText=(TextView)itemView.findViewById(R.id.name_tv);
            postText=(TextView)itemView.findViewById(R.id.post_tv);
            commentText=(TextView)itemView.findViewById(R.id.comment_tv);
            commentImage=(ImageView)itemView.findViewById(R.id.comment_img);
            videoThumbnail=(YouTubeThumbnailView)itemView.findViewById(R.id.youtube_pl);
            storyImage=(ImageView)itemView.findViewById(R.id.story_image);
            likeIcon=(ImageView)itemView.findViewById(R.id.likeIcon);

        }
    }
}
