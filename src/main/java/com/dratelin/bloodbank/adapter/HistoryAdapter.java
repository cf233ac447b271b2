/*
 * Lists donation records in a RecyclerView, one row_of_blood_record row per History entry. Each
 * row shows the receiver, the date and the donation count as an ordinal such as "3rd time", built
 * by ordinalSuffix. onCreateViewHolder inflates the row into a HistoryViewHolder, and
 * onBindViewHolder fills it and hooks a long press on the card to the HistoryClickListener set
 * with setListener. The constructor also keeps the given donor and opens a PrefStore on
 * PrefKeys.prefFileName.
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
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.History;
import com.dratelin.bloodbank.listener.HistoryClickListener;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter {

    private ArrayList<History> histories;
    private Context context;
    private HistoryClickListener listener;
    Donner donner;
    PrefStore store;

    public HistoryAdapter(Context context, ArrayList<History> histories, Donner donner) {
        this.histories = histories;
        this.context=context;
        this.donner=donner;
        store = new PrefStore(context, PrefKeys.prefFileName);

    }

    @Override
    public int getItemCount() {
        return (histories != null ? histories.size() : 0);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;
        bindViewHolder(historyViewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public void setListener(HistoryClickListener listener) {
        this.listener = listener;
    }

    public void  bindViewHolder(HistoryViewHolder historyViewHolder, int position){

        final History history=histories.get(position);
        final View.OnClickListener historyClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(history,view);
            }
        };
        // Only a long press on the card is reported, passing the record and the card view to the
        // listener, which must be set by then. Returning false tells the framework the long press
        // was not handled.
        historyViewHolder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onClick(history, v);
                return false;
            }
        });
        historyViewHolder.nameText.setText(history.getReceiver());
        historyViewHolder.dateText.setText(history.getDate());
        // getNoOfDonat feeds ordinalSuffix: 2 shows "2nd time" and 12 shows "12th time".
        historyViewHolder.times.setText(ordinalSuffix(history.getNoOfDonat()));

        // The first row gets 10dp top and 4dp bottom, the last row 70dp bottom, and the others 4dp
        // bottom. Margins are set on each bind so recycled cards lose their old ones, and a single
        // record gets the first-row margins.
        if(position==0){
            applyDpMargins(historyViewHolder.card,0,10,0,4);
        }else if(position==histories.size()-1){
            applyDpMargins(historyViewHolder.card,0,0,0,70);
        }else{
            applyDpMargins(historyViewHolder.card,0,0,0,4);
        }

    }

    /**
     * The row is inflated against the parent without attaching it; the view-type argument plays no
     * part.
     */
    public HistoryViewHolder inflateViewHolder(ViewGroup viewGroup, int i){
        View view= LayoutInflater.from(context)
                .inflate(R.layout.row_of_blood_record,viewGroup,false);
        HistoryViewHolder historyViewHolder=new HistoryViewHolder(view);

        return historyViewHolder;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout card;
        public TextView nameText;
        public TextView dateText;
        public TextView times;


        public HistoryViewHolder(View view) {
            super(view);
            card=view.findViewById(R.id.card);
            nameText=view.findViewById(R.id.name_tv);
            dateText=view.findViewById(R.id.date_tv);
            times=view.findViewById(R.id.times);


        }
    }

    // DP to PIXELS ----------------------------
    private void applyDpMargins(View view, int dpLeft, int dpTop, int dpRight, int dpBottom) {
        // Density scaling truncates: 10dp at density 1.5 gives 15px, and 4dp at 2.75 gives 11px.
        int pxLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpLeft, context.getResources().getDisplayMetrics());
        int pxTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpTop, context.getResources().getDisplayMetrics());
        int pxRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpRight, context.getResources().getDisplayMetrics());
        int pxBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpBottom, context.getResources().getDisplayMetrics());

        // Nothing changes for views whose params can't hold margins; requestLayout applies new
        // ones.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(pxLeft, pxTop, pxRight, pxBottom);
            view.requestLayout();
        }
    }
    /**
     * Numbers ending in 1, 2 and 3 get "st", "nd" and "rd", except 11, 12 and 13; every other value
     * gets "th", so 21 gives "21st time" and 0 gives "0th time".
     */
    public String ordinalSuffix(int n){

        String ord;
        // The checks use remainders, so the hundreds don't matter: 101 gives "101st time" and 112
        // gives "112th time". For negative values Java's % keeps the sign, so -1 falls to the last
        // branch and gives "-1th time".
        if (n % 10 == 1 && n % 100 != 11){
            ord =n+"st time";
        }else if (n % 10 == 2 && n % 100 != 12){
            ord =n+"nd time";
        }else if (n % 10 == 3 && n % 100 != 13){
            ord =n+"rd time";
        }else {
            ord =n+"th time";
        }

        return ord;
    }
}
