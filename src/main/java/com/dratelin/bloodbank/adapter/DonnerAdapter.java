/*
 * Lists blood donors in a RecyclerView, one row_of_donner row each. onCreateViewHolder inflates
 * the row and caches its views in DonnerViewHolder, and onBindViewHolder fills it with the donor's
 * name, location, blood group and an availability icon. The call button and the video-call icon
 * both report to the DonnerClickListener set through setListener, passing the donor and the tapped
 * view. Each card's dp margins come from its position in the list.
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
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.listener.DonnerClickListener;

import java.util.ArrayList;

public class DonnerAdapter extends RecyclerView.Adapter {

    private ArrayList<Donner> donners;
    private Context context;
    private DonnerClickListener listener;

    public DonnerAdapter(Context context, ArrayList<Donner> donners) {
        this.donners = donners;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is requested.
        return (donners != null ? donners.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        DonnerViewHolder donnerViewHolder = (DonnerViewHolder) viewHolder;
        bindViewHolder(donnerViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void setListener(DonnerClickListener listener) {
        this.listener = listener;
    }

    public void  bindViewHolder(DonnerViewHolder donnerViewHolder, int position){

        final Donner donner=donners.get(position);
        // Both tappable views share this listener. The listener field is read when the tap
        // happens, so setListener must come before the user can tap.
        final View.OnClickListener donnerClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(donner,view);
            }
        };
        donnerViewHolder.callButton.setOnClickListener(donnerClickListener);
        donnerViewHolder.videoCallSetting.setOnClickListener(donnerClickListener);
        donnerViewHolder.nameText.setText(donner.getName());
        // A null and an empty location both show the fallback text. Text is set in each branch so
        // a recycled row never keeps the previous donor's location.
        if(donner.getLocation()!=null && !donner.getLocation().isEmpty()){
            donnerViewHolder.locationText.setText(donner.getLocation());
        }else {
            donnerViewHolder.locationText.setText("Location not available");
        }
        donnerViewHolder.bloodGroup.setText(donner.getBloodGroup());
        // Availability is shown as a background drawable, set in both branches so a recycled row
        // is always overwritten.
        if(donner.isAvailable()){
            donnerViewHolder.availableStatus.setBackgroundResource(R.drawable.av_tick);
        }else {
            donnerViewHolder.availableStatus.setBackgroundResource(R.drawable.not_av);
        }
            // The first row gets 50dp top and 1dp bottom, the last row 70dp bottom, and the others
            // 1dp bottom. A one-item list takes the first branch, so it gets no 70dp gap.
            if (position == 0) {
                applyDpMargins(donnerViewHolder.card, 0, 50, 0, 1);

            }else if(position==donners.size()-1){
                applyDpMargins(donnerViewHolder.card, 0, 0, 0, 70);
            }else{
                applyDpMargins(donnerViewHolder.card, 0, 0, 0, 1);
            }

    }

    public DonnerViewHolder inflateViewHolder(ViewGroup viewGroup, int i){
        View view= LayoutInflater.from(context)
                .inflate(R.layout.row_of_donner,viewGroup,false);
        DonnerViewHolder donnerViewHolder=new DonnerViewHolder(view);
        return donnerViewHolder;
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class DonnerViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout card;
        public TextView bloodGroup;
        public TextView nameText;
        public TextView locationText;
        public TextView availableText;
        public ImageView availableStatus;
        public LinearLayout callButton;
        public ImageView videoCallSetting;

        public DonnerViewHolder(View view) {
            super(view);
            card=view.findViewById(R.id.card);
            bloodGroup=view.findViewById(R.id.blood_group);
            nameText=view.findViewById(R.id.name_tv);
            locationText=view.findViewById(R.id.location);
            availableText=view.findViewById(R.id.available);
            availableStatus=view.findViewById(R.id.available_status);
            callButton=view.findViewById(R.id.callButton);
            videoCallSetting=view.findViewById(R.id.video_call_setting);
        }
    }

    // DP to PIXELS ----------------------------
    private void applyDpMargins(View view, int dpLeft, int dpTop, int dpRight, int dpBottom) {
        // Each dp value is multiplied by the display density and truncated; at density 3.0, 50dp
        // gives 150px.
        int pxLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpLeft, context.getResources().getDisplayMetrics());
        int pxTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpTop, context.getResources().getDisplayMetrics());
        int pxRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpRight, context.getResources().getDisplayMetrics());
        int pxBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpBottom, context.getResources().getDisplayMetrics());

        // Views whose layout params lack margins are left as they are. requestLayout applies the
        // edited params.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(pxLeft, pxTop, pxRight, pxBottom);
            view.requestLayout();
        }
    }
}
