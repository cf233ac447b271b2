/*
 * Fills a RecyclerView with blood-request posts, one row_of_mypost row per list entry.
 * onCreateViewHolder inflates a row and caches its child views in BloodPostViewHolder, and
 * onBindViewHolder casts the holder back and copies the post at that position into the text views.
 * It then starts a Glide load of the post image, cropped to the view with 16-pixel rounded
 * corners. Taps on the navigate image and the edit and delete buttons all go to the one
 * BloodPostClickListener given through setListener, along with the post and the tapped view. Each
 * card's dp margins depend on whether its row is first, last or in between.
 */
package com.dratelin.bloodbank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.BloodPost;
import com.dratelin.bloodbank.listener.BloodPostClickListener;

import java.util.ArrayList;

public class BloodPostAdapter2 extends RecyclerView.Adapter {

    /**
     * The list is held by reference, not copied, and getItemCount and bindViewHolder read it on
     * every call. The caller edits this same list and then notifies the adapter.
     */
    private ArrayList<BloodPost> posts;
    private Context context;
    private BloodPostClickListener listener;
    private String userId;

    public BloodPostAdapter2(Context context, ArrayList<BloodPost> posts,String userId) {
        this.posts = posts;
        this.context=context;
        this.userId=userId;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the RecyclerView never asks for a bind and posts.get is
        // never reached.
        return (posts != null ? posts.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns a BloodPostViewHolder from
        // inflateViewHolder.
        BloodPostViewHolder postViewHolder = (BloodPostViewHolder) viewHolder;
        bindViewHolder(postViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void setListener(BloodPostClickListener listener) {
        this.listener = listener;
    }

    public void  bindViewHolder(BloodPostViewHolder postViewHolder, int position){

        final BloodPost post=posts.get(position);
        // One listener object serves all three buttons, and the receiver tells them apart by the
        // view argument. The listener field is read at tap time, so setListener must have been
        // called before the user can tap.
        final View.OnClickListener postClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(post,view);
            }
        };
        postViewHolder.navigateImage.setOnClickListener(postClickListener);
        postViewHolder.editPost.setOnClickListener(postClickListener);
        postViewHolder.deletePost.setOnClickListener(postClickListener);
        postViewHolder.bloodGroup.setText(post.getBloodGroup());
        postViewHolder.hospital.setText(post.getHospital());
        postViewHolder.postedBy.setText(post.getPostedBy());
        postViewHolder.dateText.setText(post.getDate());
        postViewHolder.bloodGroup.setText(post.getBloodGroup());
        postViewHolder.bloodAmount.setText(post.getBloodAmount());
        postViewHolder.postText.setText(post.getDetails());

        // Any exception thrown while setting up the Glide request is caught and dropped, so the
        // margins below are still applied to the row.
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(),new RoundedCorners(16));
            Glide.with(context)
                    .load(post.getImage())
                    .apply(requestOptions)
                    .into(postViewHolder.profileImage);
        } catch (Exception e) {
        }

        // Margins are set on every bind because holders are recycled, and a card that was last
        // must lose its 70dp bottom gap. The first row gets 16dp top and 6dp bottom, the last row
        // 70dp bottom only, and the others 6dp bottom. With a single post, position 0 hits the
        // first branch, so it gets 16/6 and no 70dp gap.
        if(position==0){
            applyDpMargins(postViewHolder.card, 0, 16, 0, 6);
        }else if(position==posts.size()-1){
            applyDpMargins(postViewHolder.card, 0, 0, 0, 70);
        }else{
            applyDpMargins(postViewHolder.card, 0, 0, 0, 6);
        }

    }

    /**
     * The parent is passed with attachToRoot false, so the inflater builds the row root's layout
     * params from the parent and leaves attaching to the RecyclerView.
     */
    public BloodPostViewHolder inflateViewHolder(ViewGroup viewGroup, int i){
        View view= LayoutInflater.from(context)
                .inflate(R.layout.row_of_mypost,viewGroup,false);
        BloodPostViewHolder postViewHolder=new BloodPostViewHolder(view);
        return postViewHolder;
    }

    class BloodPostViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout card;
        public TextView hospital;
        public TextView dateText;
        public TextView bloodGroup;
        public TextView bloodAmount;
        public TextView postedBy;
        public TextView postText;
        public Button editPost,deletePost;
        public ImageView navigateImage;
        public ImageView profileImage;
        public BloodPostViewHolder(View view) {
            super(view);
            card=view.findViewById(R.id.card);
            hospital=view.findViewById(R.id.hostpital);
            dateText=view.findViewById(R.id.date);
            bloodGroup=view.findViewById(R.id.blood_group);
            bloodAmount=view.findViewById(R.id.blood_amount);
            postedBy=view.findViewById(R.id.post_by);
            postText=view.findViewById(R.id.post_tv);
            navigateImage=view.findViewById(R.id.navigate_img);
            profileImage=view.findViewById(R.id.profile_img);
            editPost=view.findViewById(R.id.edit_post);
            deletePost=view.findViewById(R.id.delete_post);


        }
    }

    // DP to PIXELS ----------------------------
    private void applyDpMargins(View view, int dpLeft, int dpTop, int dpRight, int dpBottom) {
        // Each dp value is scaled by the screen density and then truncated by the int cast. At
        // density 2.0, 70dp becomes 140px; at 1.33, 6dp is 7.98 and ends up as 7px.
        int pxLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpLeft, context.getResources().getDisplayMetrics());
        int pxTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpTop, context.getResources().getDisplayMetrics());
        int pxRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpRight, context.getResources().getDisplayMetrics());
        int pxBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpBottom, context.getResources().getDisplayMetrics());

        // Margins change only when the view's layout params support them; otherwise the call does
        // nothing.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(pxLeft, pxTop, pxRight, pxBottom);
            // setMargins only edits the params object, so a new layout pass is requested to apply
            // it.
            view.requestLayout();
        }
    }
}
