/*
 * Shows a list of groups in a RecyclerView, each row_of_fbgroup row holding the group's name and
 * start text. onCreateViewHolder inflates the row and caches its views in FbGroupViewHolder.
 * onBindViewHolder fills them from the entry at that position and makes the whole card tappable. A
 * tap reaches the FbGroupClickListener set via setListener, with the group and the card view.
 * Every row, first and last included, gets the same 1dp bottom margin.
 */
package com.dratelin.bloodbank.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.FbGroups;
import com.dratelin.bloodbank.listener.FbGroupClickListener;

import java.util.ArrayList;

public class FbGroupsAdapter extends RecyclerView.Adapter {

    private ArrayList<FbGroups> fbGroups;
    private Context context;
    private FbGroupClickListener listener;

    public FbGroupsAdapter(Context context, ArrayList<FbGroups> fbGroups) {
        this.fbGroups = fbGroups;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows, so binding is never requested.
        return (fbGroups != null ? fbGroups.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because inflateViewHolder is the only source of holders here.
        FbGroupViewHolder fbGroupViewHolder = (FbGroupViewHolder) viewHolder;
        bindViewHolder(fbGroupViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void setListener(FbGroupClickListener listener) {
        this.listener = listener;
    }

    public void  bindViewHolder(FbGroupViewHolder fbGroupViewHolder, int position){

        final FbGroups fbGroup=fbGroups.get(position);
        // The listener field is read at tap time, so setListener must be called before taps are
        // possible.
        final View.OnClickListener fbGroupClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(fbGroup,view);
            }
        };
        fbGroupViewHolder.card.setOnClickListener(fbGroupClickListener);
        fbGroupViewHolder.nameText.setText(fbGroup.getGroupname());
        fbGroupViewHolder.startText.setText(fbGroup.getStarted());
        // setMargins overwrites all four margins, so any margins from the row layout are replaced
        // by 0, 0, 0 and 1dp on each bind.
        applyDpMargins(fbGroupViewHolder.card, 0, 0, 0, 1);
    }

    public FbGroupViewHolder inflateViewHolder(ViewGroup viewGroup, int i){
        View view= LayoutInflater.from(context)
                .inflate(R.layout.row_of_fbgroup,viewGroup,false);
        FbGroupViewHolder fbGroupViewHolder=new FbGroupViewHolder(view);
        return fbGroupViewHolder;
    }

    class FbGroupViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout card;
        public TextView nameText;
        public TextView startText;


        public FbGroupViewHolder(View view) {
            super(view);
            card=view.findViewById(R.id.card);
            nameText=view.findViewById(R.id.name_tv);
            startText=view.findViewById(R.id.start_tv);

        }
    }

    // DP to PIXELS ----------------------------
    private void applyDpMargins(View view, int dpLeft, int dpTop, int dpRight, int dpBottom) {
        // Values are scaled by density and then truncated: 1dp at density 1.5 is 1.5 and becomes
        // 1px.
        int pxLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpLeft, context.getResources().getDisplayMetrics());
        int pxTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpTop, context.getResources().getDisplayMetrics());
        int pxRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpRight, context.getResources().getDisplayMetrics());
        int pxBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpBottom, context.getResources().getDisplayMetrics());

        // Only views with margin-capable layout params are changed, and requestLayout makes the
        // new margins take effect.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(pxLeft, pxTop, pxRight, pxBottom);
            view.requestLayout();
        }
    }
}
