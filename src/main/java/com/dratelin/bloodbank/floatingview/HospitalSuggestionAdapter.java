/*
 * Supplies rows for a suggestion list of hospitals, inflating row_of_suggestions and writing each
 * hospital's name into both the title and the subtitle. A click on a row or on its right icon
 * leaves the view holder as an adapter position, passes through a HospitalRowListener created in
 * onCreateViewHolder, and reaches HospitalItemListener as the Hospital at that position. Styling
 * setters store values that later binds read, and they trigger a full refresh only when the value
 * differs. An optional HospitalBindListener sees every row after default binding and may alter it.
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
import com.dratelin.bloodbank.entity.Hospital;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HospitalSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Stores the caller's list itself rather than a copy, so reverseOrder changes that caller's
     * list.
     */
    private List<? extends Hospital> hospitals = new ArrayList<>();
    private boolean showRightIcon = false;
    /**
     * The -1 sentinel means no override, so the layout default stays. Opaque white is the int
     * 0xFFFFFFFF, which equals -1, so it counts as no override.
     */
    private int textColor = -1;
    private int iconTint = -1;
    private Drawable backIcon;
    private HospitalItemListener itemListener;
    private HospitalBindListener bindListener;
    /**
     * The size is in pixels and is used only in onCreateViewHolder.
     */
    private int textSize;


    public HospitalSuggestionAdapter(Context context, int textSize, HospitalItemListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
        this.textSize = textSize;

        // A single gray-tinted back arrow is created once, and every holder's right icon shares
        // this same Drawable.
        backIcon = com.arlib.floatingsearchview.util.Util.getWrappedDrawable(context, R.drawable.ic_arrow_back_black_24dp);
        DrawableCompat.setTint(backIcon, com.arlib.floatingsearchview.util.Util.getColor(context, R.color.gray_active_icon));
    }

    public List<? extends Hospital> getHospitals() {
        return hospitals;
    }

    public void setTextColor(int textColor) {
        // Comparing first means setting an unchanged value costs no rebind of the visible rows.
        final boolean shouldUpdate = this.textColor != textColor;

        this.textColor = textColor;

        if (shouldUpdate) {
            notifyDataSetChanged();
        }
    }

    public void setBindListener(HospitalBindListener listener) {
        this.bindListener = listener;
    }

    public void setHospitals(List<? extends Hospital> hospitals) {
        this.hospitals = hospitals;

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
        // Reversal happens in place on the caller's list. For example, [A, B, C] becomes [C, B, A]
        // both here and for the caller. An unmodifiable list throws UnsupportedOperationException.
        Collections.reverse(hospitals);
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
        // A null list shows as zero rows instead of failing.
        return hospitals != null ? hospitals.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HospitalViewHolder holder = (HospitalViewHolder) viewHolder;

        //update the icons enabled/visibility depending on the list's state
        if (!showRightIcon) {
            holder.rightIcon.setEnabled(false);
            holder.rightIcon.setVisibility(View.INVISIBLE);

            // Only the hidden-icon branch forces the subtitle back to visible. With the icon
            // shown, the subtitle stays as it was left.
            holder.subtitle.setEnabled(true);
            holder.subtitle.setVisibility(View.VISIBLE);

        } else {
            holder.rightIcon.setEnabled(true);
            holder.rightIcon.setVisibility(View.VISIBLE);
        }

        Hospital hospital = hospitals.get(i);
        holder.title.setText(hospital.getName());
        // The subtitle repeats the name, so both lines of the row show the same text.
        holder.subtitle.setText(hospital.getName());


        if (textColor != -1) {
            holder.title.setTextColor(textColor);
        }

        if (iconTint != -1) {
            com.arlib.floatingsearchview.util.Util.setIconColor(holder.rightIcon, iconTint);
        }

        // Called last, so anything the listener changes overrides the default binding above.
        if (bindListener != null) {
            bindListener.onBind(holder.itemView, holder.leftIcon, holder.title, holder.subtitle, hospital, i);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_of_suggestions, viewGroup, false);
        // The position is resolved against hospitals only when the click happens, so it follows
        // later setHospitals or reverseOrder calls.
        HospitalViewHolder holder = new HospitalViewHolder(v, new HospitalViewHolder.HospitalRowListener() {
            @Override
            public void onRowClick(int position) {
                if (itemListener != null) {
                    itemListener.onItemClick(hospitals.get(position));
                }
            }

            @Override
            public void onRightIconClick(int position) {
                if (itemListener != null) {
                    itemListener.onRightIconClick(hospitals.get(position));
                }
            }
        });

        // These settings are the same for every item, so they are applied once per holder and not
        // on each bind.
        holder.rightIcon.setImageDrawable(backIcon);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return holder;
    }


    /**
     * Looks up the row views once and installs both click handlers, which pass on only positions
     * that are still valid.
     */
    public static class HospitalViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView subtitle;
        public ImageView leftIcon;
        public ImageView rightIcon;
        private HospitalRowListener clickListener;

        public HospitalViewHolder(View v, HospitalRowListener clickListener) {
            super(v);

            this.clickListener = clickListener;

            title = ((TextView) v.findViewById(R.id.body));
            subtitle = ((TextView) v.findViewById(R.id.body_detail));
            leftIcon = ((ImageView) v.findViewById(R.id.left_icon));
            rightIcon = ((ImageView) v.findViewById(R.id.right_icon));

            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) comes back while the holder's position is not yet known
                    // after a data change. The check keeps hospitals.get(-1) from running.
                    int position = HospitalViewHolder.this.getAdapterPosition();
                    if (HospitalViewHolder.this.clickListener != null && position != RecyclerView.NO_POSITION) {
                        HospitalViewHolder.this.clickListener.onRightIconClick(HospitalViewHolder.this.getAdapterPosition());
                    }
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = HospitalViewHolder.this.getAdapterPosition();
                    if (HospitalViewHolder.this.clickListener != null && position != RecyclerView.NO_POSITION) {
                        HospitalViewHolder.this.clickListener.onRowClick(position);
                    }
                }
            });
        }

        /**
         * Passes adapter positions from the holder up to the adapter, which maps them to Hospital
         * items for HospitalItemListener.
         */
        public interface HospitalRowListener {

            void onRowClick(int position);

            void onRightIconClick(int position);
        }
    }

    public interface HospitalItemListener {

        void onItemClick(Hospital item);

        void onRightIconClick(Hospital item);
    }

    /**
     * Lets a caller restyle a row after the adapter binds it. textView is the title and bodyView
     * is the subtitle.
     */
    public interface HospitalBindListener {

        void onBind(View suggestionView, ImageView leftIcon, TextView textView, TextView bodyView, Hospital item, int itemPosition);
    }
}
