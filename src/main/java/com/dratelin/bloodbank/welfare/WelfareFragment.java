/*
 * Lists the "help" entries in the database whose show child equals true, as an activity. It
 * attaches a live listener that turns each snapshot into Help objects and gives them to the
 * RecyclerView through a new HelpAdapter.
 */
package com.dratelin.bloodbank.welfare;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.HelpAdapter;
import com.dratelin.bloodbank.entity.Help;

import java.util.ArrayList;

/**
 * An activity despite its name (DrawerActivity starts it): lists "help" entries whose show is
 * true.
 */
public class WelfareFragment extends AppCompatActivity {

    RecyclerView helpList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_welfare);
        helpList = findViewById(R.id.payment_rv);
        loadHelps();
    }

    void loadHelps() {
        // addValueEventListener stays attached, so onDataChange runs for the first load and again
        // for every later change under the query.
        FirebaseDatabase.getInstance().getReference().child("help").orderByChild("show").equalTo(true)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ArrayList<Help> helps = new ArrayList<>();
                        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                            // Each child snapshot is mapped field by field onto a Help object.
                            helps.add(snapshot.getValue(Help.class));
                        }
                        helpList.setLayoutManager(new LinearLayoutManager(WelfareFragment.this));
                        // A new adapter replaces the old one on every change, so the list always
                        // shows the latest full result.
                        helpList.setAdapter(new HelpAdapter(WelfareFragment.this, helps));
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }
}
