/*
 * Lists contacts in a RecyclerView using row_of_friends rows, showing blood group, name and phone
 * number. onCreateViewHolder inflates a row into a FriendsViewHolder, and onBindViewHolder fills
 * it. Whether the contact is active, and whether its blood group is empty, decide which of the
 * blood-group, call and edit sections are visible. Taps on the phone, bottom-sheet, video-call and
 * edit views all go to the FriendClickListener set with setListener, along with the contact and
 * the tapped view. Because the view type equals the position, each position gets holders of its
 * own type.
 */
package com.dratelin.bloodbank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Friends;
import com.dratelin.bloodbank.listener.FriendClickListener;

import java.util.ArrayList;

public class FriendsAdapter extends RecyclerView.Adapter {

    private ArrayList<Friends> friends;
    private Context context;
    private FriendClickListener listener;

    public FriendsAdapter(Context context, ArrayList<Friends> friends) {
        this.friends = friends;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return (friends != null ? friends.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type. RecyclerView then
        // keeps a separate recycle pool per position and never hands a holder built for one
        // position to another; the position also arrives as i in onCreateViewHolder.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        FriendsViewHolder friendsViewHolder = (FriendsViewHolder) viewHolder;
        bindViewHolder(friendsViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void setListener(FriendClickListener listener) {
        this.listener = listener;
    }

    public void  bindViewHolder(FriendsViewHolder friendsViewHolder, int position){

        final Friends friend=friends.get(position);
        // One listener serves all five views, and the receiver tells them apart by the view
        // passed. The field is read on click, so setListener must be called before a tap.
        final View.OnClickListener friendClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(friend,view);
            }
        };
        friendsViewHolder.phoneCall.setOnClickListener(friendClickListener);
        friendsViewHolder.bottomSheet.setOnClickListener(friendClickListener);
        friendsViewHolder.videoCallSetting.setOnClickListener(friendClickListener);
        friendsViewHolder.videoCallIcon.setOnClickListener(friendClickListener);
        friendsViewHolder.editContact.setOnClickListener(friendClickListener);
        friendsViewHolder.bloodGroup.setText(friend.getBloodGroup());
        friendsViewHolder.nameText.setText(friend.getName());
        friendsViewHolder.phoneNumber.setText(friend.getCell());
        // All four section visibilities are set on every path, so a rebound row drops its earlier
        // state. Active: blood group and call are shown and edit is hidden. Inactive with blood
        // group "O+": the other blood-group section shows "O+" and call stays visible. Inactive
        // with an empty blood group: call is hidden and edit is shown.
        if(friend.isActive()){
            friendsViewHolder.bloodGroupLayout.setVisibility(View.VISIBLE);
            friendsViewHolder.bloodGroupNotLayout.setVisibility(View.GONE);
            friendsViewHolder.callLayout.setVisibility(View.VISIBLE);
            friendsViewHolder.editContact.setVisibility(View.GONE);
        }else {
            friendsViewHolder.bloodGroupLayout.setVisibility(View.GONE);
            friendsViewHolder.bloodGroupNotLayout.setVisibility(View.VISIBLE);
            // getBloodGroup must not return null for an inactive contact, because isEmpty is
            // called on it directly.
            if(friend.getBloodGroup().isEmpty()){
                friendsViewHolder.callLayout.setVisibility(View.GONE);
                friendsViewHolder.editContact.setVisibility(View.VISIBLE);
            }else{
                friendsViewHolder.bloodGroupNotText.setText(friend.getBloodGroup());
                friendsViewHolder.callLayout.setVisibility(View.VISIBLE);
                friendsViewHolder.editContact.setVisibility(View.GONE);
            }

        }

        // The first row gets 50dp top and 1dp bottom, the last row 70dp bottom, and the rest 1dp
        // bottom. A single row takes the first branch and gets no 70dp gap.
        if(position==0){
            applyDpMargins(friendsViewHolder.card,0,50,0,1);
        }else if(position==friends.size()-1){
            applyDpMargins(friendsViewHolder.card,0,0,0,70);
        }else{
            applyDpMargins(friendsViewHolder.card,0,0,0,1);
        }

    }

    /**
     * i is the view type here, which getItemViewType makes equal to the position; inflating does
     * not use it.
     */
    public FriendsViewHolder inflateViewHolder(ViewGroup viewGroup, int i){
        View view= LayoutInflater.from(context)
                .inflate(R.layout.row_of_friends,viewGroup,false);
        FriendsViewHolder friendsViewHolder=new FriendsViewHolder(view);

        return friendsViewHolder;
    }

    class FriendsViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout card;
        public TextView bloodGroup;
        public TextView nameText;
        public TextView bloodGroupNotText;
        ImageView phoneCall,videoCallSetting;
                public ImageView videoCallIcon;
        public TextView phoneNumber;
        public LinearLayout bottomSheet;
        public LinearLayout bloodGroupLayout;
        public LinearLayout bloodGroupNotLayout;
        public LinearLayout callLayout;
        public ImageView editContact;
        public FriendsViewHolder(View view) {
            super(view);
            card=view.findViewById(R.id.card);
            bloodGroup=view.findViewById(R.id.blood_group);
            nameText=view.findViewById(R.id.name_tv);
            phoneCall=view.findViewById(R.id.phone_call);
            phoneNumber=view.findViewById(R.id.phone_number);
            videoCallSetting=view.findViewById(R.id.video_call_setting);
            bottomSheet=view.findViewById(R.id.bottomsheet);
            videoCallIcon=view.findViewById(R.id.video_call_setting);
            bloodGroupLayout=view.findViewById(R.id.blood_group_lv);
            bloodGroupNotLayout=view.findViewById(R.id.blood_group_not_lv);
            bloodGroupNotText=view.findViewById(R.id.blood_group_not);
            bloodGroupNotText=view.findViewById(R.id.blood_group_not);
            editContact=view.findViewById(R.id.edit_contact);
            callLayout=view.findViewById(R.id.call_layout);

        }
    }

    // DP to PIXELS ----------------------------
    private void applyDpMargins(View view, int dpLeft, int dpTop, int dpRight, int dpBottom) {
        // Density scaling truncates: 50dp at density 2.625 is 131.25, stored as 131px.
        int pxLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpLeft, context.getResources().getDisplayMetrics());
        int pxTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpTop, context.getResources().getDisplayMetrics());
        int pxRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpRight, context.getResources().getDisplayMetrics());
        int pxBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpBottom, context.getResources().getDisplayMetrics());

        // Views without margin-capable params are skipped, and requestLayout applies the change.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(pxLeft, pxTop, pxRight, pxBottom);
            view.requestLayout();
        }
    }
}
