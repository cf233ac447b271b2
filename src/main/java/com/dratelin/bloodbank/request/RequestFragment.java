/*
 * An activity that shows the fragment_request layout and runs ButterKnife binding on itself; it
 * adds no other behaviour.
 */
package com.dratelin.bloodbank.request;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dratelin.bloodbank.R;

public class RequestFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_request);
        ButterKnife.bind(this);
    }

}
