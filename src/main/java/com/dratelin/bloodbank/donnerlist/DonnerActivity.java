/*
 * Screen that only inflates the activity_donner layout when it is created; it holds no state and
 * handles no input.
 */
package com.dratelin.bloodbank.donnerlist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dratelin.bloodbank.R;

public class DonnerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donner);
    }


}
