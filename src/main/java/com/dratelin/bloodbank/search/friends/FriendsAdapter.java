/*
 * Binds Friends records to row_of_suggestions rows in a RecyclerView, with the name as title and
 * the blood group as subtitle, mirroring DonnerAdapter member for member. Setters for
 * selectability, title colour and icon tint rebind all rows only on a real change, while replacing
 * or reversing the list always rebinds. A tap becomes an adapter position in FriendsViewHolder and
 * is turned back into a Friends item by the listener made in onCreateViewHolder. That item reaches
 * the FriendsActionListener, and a FriendsBindListener can restyle each row after binding.
 */
package com.dratelin.bloodbank.search.friends;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.util.Util;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.Friends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Controls the right icon: hidden and disabled per row while false, visible and enabled while
     * true.
     */
    private boolean selectable = false;

    private Context context;
    private FriendsActionListener clickListener;

    /**
     * Starts as an empty list so getItemCount is zero before setItems; later holds the caller's
     * list by reference.
     */
    private List<? extends Friends> items = new ArrayList<>();

    /**
     * One tinted arrow drawable, built in the constructor, reused as the right icon of every
     * holder.
     */
    private Drawable backIcon;

    /**
     * Default white; the sentinel -1 makes binding leave the title colour untouched.
     */
    private int textColor = Color.WHITE;

    /**
     * Sentinel -1 keeps the right icon's own colour; any other value is applied on each bind.
     */
    private int iconTint = -1;

    /**
     * Pixel size for title and subtitle, applied only when a holder is first created.
     */
    private int textSize;

    private FriendsBindListener itemListener;

    public FriendsAdapter(final Context context, int textSize, final FriendsActionListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.textSize = textSize;
        backIcon = Util.getWrappedDrawable(this.context, R.drawable.ic_arrow_back_black_24dp);
        DrawableCompat.setTint(backIcon, Util.getColor(this.context,R.color.gray_active_icon));
    }

    public List<? extends Friends> getItems() {
        return items;
    }

    public void setTextColor(int textColor) {
        // The rebind is skipped when the new colour equals the current one; for example,
        // setTextColor(Color.WHITE) on a fresh adapter does nothing visible.
        boolean update = this.textColor != textColor;
        this.textColor = textColor;
        if(update) {
            notifyDataSetChanged();
        }
    }

    public void setItemListener(FriendsBindListener listener) {
        this.itemListener = listener;
    }


    public void setItems(List<? extends Friends> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        final boolean update = this.selectable != selectable;
        this.selectable = selectable;
        if(update) {
            notifyDataSetChanged();
        }
    }

    public void reverseItems() {
        // Reversal happens in the shared list itself, so code holding the list passed to setItems
        // sees the new order.
        Collections.reverse(this.items);
        notifyDataSetChanged();
    }

    public void setIconTint(int iconTint) {
        final boolean update = this.iconTint != iconTint;
        this.iconTint = iconTint;
        if(update) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendsViewHolder suggestionHolder = (FriendsViewHolder) holder;
        // Both branches must set the right icon, because a recycled holder may still carry the
        // state of the previous row.
        if(!selectable) {
            suggestionHolder.rightIcon.setEnabled(false);
            suggestionHolder.rightIcon.setVisibility(View.INVISIBLE);
            suggestionHolder.subtitle.setEnabled(true);
            suggestionHolder.subtitle.setVisibility(View.VISIBLE);
        } else {
            suggestionHolder.rightIcon.setEnabled(true);
            suggestionHolder.rightIcon.setVisibility(View.VISIBLE);
        }

        final Friends friend = items.get(position);
        suggestionHolder.title.setText(friend.getName());
        suggestionHolder.subtitle.setText(friend.getBloodGroup());

        if (textColor != -1) {
            suggestionHolder.title.setTextColor(textColor);
        }

        if(iconTint != -1) {
            Util.setIconColor(suggestionHolder.rightIcon, iconTint);
        }

        // Called after the built-in styling, so anything it sets on these views wins for this
        // bind.
        if(itemListener != null) {
            itemListener.onBind(suggestionHolder.itemView, suggestionHolder.leftIcon, suggestionHolder.title, suggestionHolder.subtitle, friend, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_of_suggestions, parent, false);
        // Positions from the holder are mapped to items at click time, so after setItems or
        // reverseItems the reported friend matches the current list.
        FriendsViewHolder holder = new FriendsViewHolder(view, new FriendsViewHolder.FriendsViewHolderListener() {
            @Override
            public void onItemClick(int pos) {
                if(clickListener != null) {
                    clickListener.onFriendClick(items.get(pos));
                }
            }

            @Override
            public void onActionClick(int pos) {
                if(clickListener != null) {
                    clickListener.onFriendAction(items.get(pos));
                }
            }
        });

        holder.rightIcon.setImageDrawable(backIcon);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        holder.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return holder;
    }

    public static class FriendsViewHolder extends RecyclerView.ViewHolder {

        private FriendsViewHolderListener listener;
        public TextView title;
        public TextView subtitle;
        public ImageView leftIcon;
        public ImageView rightIcon;

        public FriendsViewHolder(View v, FriendsViewHolderListener listener) {
            super(v);
            this.listener = listener;
            title = (TextView) v.findViewById(R.id.body);
            subtitle = (TextView) v.findViewById(R.id.body_detail);
            leftIcon = (ImageView) v.findViewById(R.id.left_icon);
            rightIcon = (ImageView) v.findViewById(R.id.right_icon);

            rightIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    // getAdapterPosition gives NO_POSITION for a holder that was removed or is
                    // awaiting layout; such taps reach no listener.
                    if(listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onActionClick(getAdapterPosition());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if(listener != null && pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(pos);
                    }
                }
            });
        }

        public static interface FriendsViewHolderListener {
            public void onItemClick(int pos);
            public void onActionClick(int pos);
        }
    }

    /**
     * Implemented by the host screen; it receives Friends objects rather than positions, one
     * method per tap target.
     */
    public static interface FriendsActionListener {
        public void onFriendClick(Friends friend);
        public void onFriendAction(Friends friend);
    }

    /**
     * Lets the host adjust a row after each bind, including the left icon, which the adapter never
     * sets itself.
     */
    public static interface FriendsBindListener {
        public void onBind(View rootView, ImageView leftIcon, TextView title, TextView subtitle, Friends friend, int position);
    }

}
