/*
 * Screen that lists the signed-in user's donation records and lets the user add or delete them.
 * onCreate builds the HistoryPresenter and reads the donor profile cached as Gson JSON in
 * PrefStore. onStart wires the views and asks the presenter to load history for the current
 * Firebase user; the HistoryView callback showHistory then receives the list. showHistory takes
 * the date of the record with the highest donation count as the donor's last donation, writes the
 * donor to the Firebase "donner" node, re-caches it on success, and shows the records sorted. New
 * records go through a dialog to presenter.saveHistory, and deletes remove history/uid/token after
 * confirmation.
 */
package com.dratelin.bloodbank.donationhistory;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.HistoryAdapter;
import com.dratelin.bloodbank.donationhistory.mvp.HistoryPresenter;
import com.dratelin.bloodbank.donationhistory.mvp.HistoryView;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.History;
import com.dratelin.bloodbank.listener.HistoryClickListener;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class DonationHistoryFragment extends AppCompatActivity implements HistoryView, DatePickerDialog.OnDateSetListener{

    RecyclerView recyclerView;
    FirebaseAuth auth;
    HistoryPresenter presenter;
    Context context;
    LinearLayout emptyView;
    TextInputEditText dateField;
    private AdView adView;
    private ImageView addRecordButton;
    PrefStore dataStore;
    Donner donner;

    /**
     * Parses the donor JSON cached under keyDonnerProfile with Gson. When nothing is stored the
     * default empty string parses to null, so this returns null until saveDonner has run.
     */
    public Donner loadDonner(){
        com.google.gson.Gson gson=new com.google.gson.Gson();
        String donnerData=dataStore.getString(PrefKeys.keyDonnerProfile,"");
        Donner donner=gson.fromJson(donnerData,Donner.class);
        return donner;
    }
    /**
     * Opens a spinner date picker that defaults to today and has today as its latest date, so
     * future dates cannot be picked. The chosen date comes back through onDateSet.
     */
    void showDatePicker(int min, int max, int selectedMonth, int selectedDay) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(R.style.NumberPickerStyle)
                .defaultDate(year, month, day)
                .maxDate(year, month, day)
                .build()
                .show();
    }
    /**
     * Writes to the same key that loadDonner reads, so the next loadDonner returns this donor.
     */
    public void saveDonner(Donner donner){
        com.google.gson.Gson gson=new com.google.gson.Gson();
        String data=gson.toJson(donner);
        dataStore.putString(PrefKeys.keyDonnerProfile,data);

    }
    /**
     * Only the Yes button removes the record, addressed by the current user's uid and the record's
     * token under the history node. The removal is not awaited, and the list is not rebuilt here.
     * Before Lollipop the default dialog theme is used.
     */
    public void confirmDelete(History history){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle("Delete record")
                .setMessage("Are you sure you want to delete this record?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // continue with delete
                        FirebaseDatabase.getInstance()
                                .getReference()
                                .child("history")
                                .child(auth.getCurrentUser().getUid())
                                .child(history.getToken())
                                .removeValue();

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Builds dd.MM.yyyy text. The picker's month is zero-based, so monthOfYear 8 passes the <
        // 9 test and prints as 09, while 9 prints as 10. For example, day 5 and monthOfYear 2 give
        // 05.03 followed by the year.
        dateField.setText((dayOfMonth<10?"0":"")+dayOfMonth+"."+(monthOfYear<9?"0":"")+(monthOfYear+1)+"."+year);
    }
    @Override
    public void showHistory(final ArrayList<History> arrayList) {
        // Picks the date of the record with the largest donation count, and ties keep the first
        // one found, so counts 2, 5, 5 give the first 5's date. Because maximum starts at 0, an
        // empty list or counts of 0 leave date empty.
        String date="";
        int maximum=0;
        for(int i=0;i<arrayList.size();i++){
            if(arrayList.get(i).getNoOfDonat()>maximum){
                maximum=arrayList.get(i).getNoOfDonat();
                date=arrayList.get(i).getDate();
            }
        }
        this.donner.setLastDonate(date);
        Log.e("date",date);
        // Saves the whole donor object to donner/uid. The local cache is updated only after the
        // write succeeds, and a failure shows its message in a toast. The list below is shown
        // without waiting for this write.
        FirebaseDatabase.getInstance()
                .getReference()
                .child("donner")
                .child(this.donner.getUid())
                .setValue(this.donner)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        saveDonner(donner);
                    }
                }).addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        if(arrayList.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        //Sort highest to lowest
        Collections.sort(arrayList, new Comparator<History>() {
            @Override
            public int compare(History first, History second) {
                // Subtracting gives descending order by donation count: comparing 3 with 7 returns
                // 4, which places 7 first.
                return second.getNoOfDonat() - first.getNoOfDonat();
            }
        });

        // Each call builds a new layout manager and adapter, so every reload replaces the list.
        // The adapter gets the donor as read from the cache at this moment.
        recyclerView.setHasFixedSize(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        HistoryAdapter historyAdapter=new HistoryAdapter(context,arrayList,this.loadDonner());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(historyAdapter);
        // A row click reported by the adapter goes through confirmDelete.
        historyAdapter.setListener(new HistoryClickListener() {
            @Override
            public void onClick(History history, View view) {
                confirmDelete(history);
            }
        });
    }
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
    /**
     * Initializes Mobile Ads and loads a banner into adView. It is called only from onStart, and
     * only when the donor has a contact.
     */
    public void initAds() {
        MobileAds.initialize(this, "");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The dialog is not cancelable, so it closes only through Cancel or a successful Save.
     * dateField is pointed at this dialog's field so that onDateSet writes into it.
     */
    public void showAddRecordDialog(){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_of_history);
        TextInputEditText receiver=(TextInputEditText)dialog.findViewById(R.id.receiver);
        dateField=(TextInputEditText)dialog.findViewById(R.id.date_tv);
        TextInputEditText times=(TextInputEditText)dialog.findViewById(R.id.times);
        Button saveButton=(Button)dialog.findViewById(R.id.save_bt);
        Button cancelButton=(Button)dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the date text, the parsed count and the receiver, with an empty token, to
                // the presenter under the current uid. An empty or non-numeric count throws
                // NumberFormatException, which keeps the dialog open and flags the times field.
                try {
                    presenter.saveHistory(new History(dateField.getText().toString(),Integer.parseInt(times.getText().toString())
                    ,receiver.getText().toString(),""),auth.getCurrentUser().getUid());
                    dialog.dismiss();
                } catch (NumberFormatException e) {
                    times.setError("Enter a number");
                }
            }
        });
        dateField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Index 2 of getCompoundDrawables is the right-hand drawable. A release within
                // that drawable's width of the field's right edge opens the picker; a 300 px field
                // with a 48 px icon reacts from x 252 on. Returning false lets other touches reach
                // the field.
                final int DRAWABLE_RIGHT = 2;

                if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if(motionEvent.getX() >= (dateField.getWidth() - dateField.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        showDatePicker(1980,0,1,R.style.DatePickerSpinner);

                        return true;
                    }
                }
                return false;
            }
        });
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: context must be set before the presenter is built, and dataStore
        // must exist before loadDonner reads it.
        super.onCreate(savedInstanceState);
        context=this;
        setContentView(R.layout.fragment_donation_history);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("donation history");
        presenter=new HistoryPresenter(this,context);
        dataStore=new PrefStore(this,PrefKeys.prefFileName);
        donner=this.loadDonner();

    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Ads are loaded only when the donor's contact is non-empty.
        if(!donner.getContact().equals("")&&!donner.getContact().equals("")){
            initAds();
        }
        auth=FirebaseAuth.getInstance();
        recyclerView=(RecyclerView)findViewById(R.id.payment_rv);
        addRecordButton=(ImageView)findViewById(R.id.add_record_bt);
        emptyView=(LinearLayout)findViewById(R.id.empty_view);
        // Runs on every onStart, so returning to the screen reloads the list. auth is assigned
        // above, before the delete and save handlers can use it.
        presenter.loadHistory(auth.getCurrentUser().getUid());
        addRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddRecordDialog();
            }
        });

    }
}
