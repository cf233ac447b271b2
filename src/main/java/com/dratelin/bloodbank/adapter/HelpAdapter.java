/*
 * Shows help entries in a RecyclerView as row_help_people rows, each with a title, body text and
 * an image. onCreateViewHolder inflates the row into a HelpViewHolder, and onBindViewHolder fills
 * it from the entry at that position. It loads the image through Glide, cropped to the view with
 * 16-pixel rounded corners. Rows have no click handling; only their margins vary, by position in
 * the list.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Help;

import java.util.ArrayList;

public class HelpAdapter extends RecyclerView.Adapter {

    private ArrayList<Help> helps;
    private Context context;

    public HelpAdapter(Context context, ArrayList<Help> helps) {
        this.helps = helps;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return (helps != null ? helps.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder comes from inflateViewHolder.
        HelpViewHolder helpViewHolder = (HelpViewHolder) viewHolder;
        bindViewHolder(helpViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void  bindViewHolder(HelpViewHolder helpViewHolder, int position){

        final Help help=helps.get(position);

        helpViewHolder.title.setText(help.getTitle());
        helpViewHolder.body.setText(help.getBody());

        // An exception while starting the image load is caught and ignored, so the margins below
        // are still set.
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(),new RoundedCorners(16));
            Glide.with(context)
                    .load(help.getImage())
                    .apply(requestOptions)
                    .into(helpViewHolder.helpImage);
        } catch (Exception e) {
        }


        // Margins are reset on every bind because holders are recycled. The first row gets 16dp
        // top and 6dp bottom, the last row 70dp bottom, and the others 6dp bottom. With one entry
        // the first branch wins, so there is no 70dp gap.
        if(position==0){
            applyDpMargins(helpViewHolder.card,0,16,0,6);
        }else if(position==helps.size()-1){
            applyDpMargins(helpViewHolder.card,0,0,0,70);
        }else{
            applyDpMargins(helpViewHolder.card,0,0,0,6);
        }

    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; the parent only
     * supplies layout params.
     */
    public HelpViewHolder inflateViewHolder(ViewGroup viewGroup, int i){
        View view= LayoutInflater.from(context)
                .inflate(R.layout.row_help_people,viewGroup,false);
        HelpViewHolder helpViewHolder=new HelpViewHolder(view);

        return helpViewHolder;
    }

    class HelpViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout card;
        public TextView title;
        public TextView body;
        public ImageView helpImage;

        public HelpViewHolder(View view) {
            super(view);
            card=view.findViewById(R.id.card);
            title=view.findViewById(R.id.title);
            body=view.findViewById(R.id.body);
            helpImage=view.findViewById(R.id.help_img);

        }
    }

    // DP to PIXELS ----------------------------
    private void applyDpMargins(View view, int dpLeft, int dpTop, int dpRight, int dpBottom) {
        // Each dp value is multiplied by density and truncated; at density 2.0, 16dp becomes 32px.
        int pxLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpLeft, context.getResources().getDisplayMetrics());
        int pxTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpTop, context.getResources().getDisplayMetrics());
        int pxRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpRight, context.getResources().getDisplayMetrics());
        int pxBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpBottom, context.getResources().getDisplayMetrics());

        // Only margin-capable params are edited, and requestLayout makes the change show.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(pxLeft, pxTop, pxRight, pxBottom);
            view.requestLayout();
        }
    }
}
