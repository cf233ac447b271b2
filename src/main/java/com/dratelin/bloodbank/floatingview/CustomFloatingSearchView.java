package com.dratelin.bloodbank.floatingview;

import android.content.Context;
import android.util.AttributeSet;

import com.dratelin.bloodbank.search.donner.DonnerFloatingSearchView;

/**
 * The search bar of findplace.FindPlaceFragment; it adds nothing to DonnerFloatingSearchView.
 */
public class CustomFloatingSearchView extends DonnerFloatingSearchView {

    public CustomFloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
