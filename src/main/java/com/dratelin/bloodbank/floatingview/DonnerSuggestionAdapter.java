/*
 * Supplies rows for a suggestion list of donners, inflating row_of_suggestions and showing each
 * donner's name as the title and its address as the subtitle. A click on a row or on its right
 * icon travels from the view holder as an adapter position, through a DonnerRowListener built in
 * onCreateViewHolder, and reaches DonnerItemListener as the matching Donner. Styling setters store
 * values that the next bind reads, and refresh the list only when a value actually changes. An
 * optional DonnerBindListener receives each row after default binding so it can change it further.
 */
package com.dratelin.bloodbank.floatingview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.locationModel.Donner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DonnerSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list by reference, not a copy, so reverseOrder reorders that same list.
     */
    private List<? extends Donner> donners = new ArrayList<>();
    private boolean showRightIcon = false;
    /**
     * A value of -1 means unset and leaves the layout's own color in place. Because -1 is also the
     * color int 0xFFFFFFFF, passing opaque white is treated as unset.
     */
    private int textColor = -1;
    private int iconTint = -1;
    private Drawable backIcon;
    private DonnerItemListener itemListener;
    private DonnerBindListener bindListener;
    /**
     * The size is in pixels and is applied only when a holder is created.
     */
    private int textSize;


    public DonnerSuggestionAdapter(Context context, int textSize, DonnerItemListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        this.textSize = textSize;

        // One back arrow is wrapped and tinted gray here, and the same Drawable is given to every
        // row's right icon.
        backIcon = com.arlib.floatingsearchview.util.Util.getWrappedDrawable(context, R.drawable.ic_arrow_back_black_24dp);
        DrawableCompat.setTint(backIcon, com.arlib.floatingsearchview.util.Util.getColor(context, R.color.gray_active_icon));
    }

    public List<? extends Donner> getDonners() {
        return donners;
    }

    public void setTextColor(int textColor) {
        // Refreshing only on a real change avoids rebinding every visible row when the same value
        // is set again.
        final boolean shouldUpdate = this.textColor != textColor;

        this.textColor = textColor;

        if (shouldUpdate) {
            notifyDataSetChanged();
        }
    }

    public void setBindListener(DonnerBindListener listener) {
        this.bindListener = listener;
    }

    public void setDonners(List<? extends Donner> donners) {
        this.donners = donners;

        notifyDataSetChanged();
    }

    public void setShowRightIcon(boolean showRightIcon) {
        final boolean shouldUpdate = this.showRightIcon != showRightIcon;

        this.showRightIcon = showRightIcon;

        if (shouldUpdate) {
            notifyDataSetChanged();
        }
    }

    public void reverseOrder() {
        // Reverses the stored list in place, so the caller's list changes too. An unmodifiable
        // list throws UnsupportedOperationException.
        Collections.reverse(donners);
        notifyDataSetChanged();
    }

    public void setIconTint(int iconTint) {
        final boolean shouldUpdate = this.iconTint != iconTint;

        this.iconTint = iconTint;

        if (shouldUpdate) {
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // A null list, for example after setDonners(null), counts as zero rows.
        return donners != null ? donners.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DonnerViewHolder holder = (DonnerViewHolder) viewHolder;

        //update the icons enabled/visibility depending on the list's state
        if (!showRightIcon) {
            holder.rightIcon.setEnabled(false);
            holder.rightIcon.setVisibility(View.INVISIBLE);

            // The subtitle is reset to visible only in this branch. When the icon is shown, the
            // subtitle keeps whatever state the row last had.
            holder.subtitle.setEnabled(true);
            holder.subtitle.setVisibility(View.VISIBLE);

        } else {
            holder.rightIcon.setEnabled(true);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }

        Donner donner = donners.get(i);
        holder.title.setText(donner.getName());
        holder.subtitle.setText(donner.getAddress());


        if (textColor != -1) {
            holder.title.setTextColor(textColor);
        }

        if (iconTint != -1) {
            com.arlib.floatingsearchview.util.Util.setIconColor(holder.rightIcon, iconTint);
        }

        // Runs after all default binding, so changes made by the listener win over the ones above.
        if (bindListener != null) {
            bindListener.onBind(holder.itemView, holder.leftIcon, holder.title, holder.subtitle, donner, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_of_suggestions, viewGroup, false);
        // Positions are looked up in donners at click time, so a click maps to the item now at
        // that position, even after setDonners or reverseOrder.
        DonnerViewHolder holder = new DonnerViewHolder(v, new DonnerViewHolder.DonnerRowListener() {
            @Override
            public void onRowClick(int position) {
                if (itemListener != null) {
                    itemListener.onItemClick(donners.get(position));
                }
            }

            @Override
            public void onRightIconClick(int position) {
                if (itemListener != null) {
                    itemListener.onRightIconClick(donners.get(position));
                }
            }
        });

        // The icon and text size do not depend on the item, so they are set once per holder
        // instead of on each bind.
        holder.rightIcon.setImageDrawable(backIcon);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return holder;
    }


    /**
     * Finds the four row views once and wires both click listeners, forwarding only positions that
     * are still valid.
     */
    public static class DonnerViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public ImageView leftIcon;
        public ImageView rightIcon;
        private DonnerRowListener clickListener;

        public DonnerViewHolder(View v, DonnerRowListener clickListener) {
            super(v);

            this.clickListener = clickListener;

            title = ((TextView) v.findViewById(R.id.body));
            subtitle = ((TextView) v.findViewById(R.id.body_detail));
            leftIcon = ((ImageView) v.findViewById(R.id.left_icon));
            rightIcon = ((ImageView) v.findViewById(R.id.right_icon));

            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the holder is out of step
                    // with the data, for example after a notify and before the next layout. The
                    // guard keeps donners.get(-1) from being called.
                    int position = DonnerViewHolder.this.getAdapterPosition();
                    if (DonnerViewHolder.this.clickListener != null && position != RecyclerView.NO_POSITION) {
                        DonnerViewHolder.this.clickListener.onRightIconClick(DonnerViewHolder.this.getAdapterPosition());
                    }
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = DonnerViewHolder.this.getAdapterPosition();
                    if (DonnerViewHolder.this.clickListener != null && position != RecyclerView.NO_POSITION) {
                        DonnerViewHolder.this.clickListener.onRowClick(position);
                    }
                }
            });
        }

        /**
         * Carries raw adapter positions from the holder to the adapter, which turns them into
         * Donner items for DonnerItemListener.
         */
        public interface DonnerRowListener {

            void onRowClick(int position);

            void onRightIconClick(int position);
        }
    }

    public interface DonnerItemListener {

        void onItemClick(Donner item);

        void onRightIconClick(Donner item);
    }

    /**
     * Lets a caller restyle a row after the adapter binds it. textView and bodyView are the row's
     * title and subtitle.
     */
    public interface DonnerBindListener {

        void onBind(View suggestionView, ImageView leftIcon, TextView textView, TextView bodyView, Donner item, int itemPosition);
    }
}
