/*
 * Shows one tab per title passed to newInstance and selects the tab at the passed position.
 */
package com.dratelin.bloodbank.welfare.payment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dratelin.bloodbank.R;

/**
 * Welfare tabs: one tab per title, the given position selected.
 */
public class PaymentFragment extends Fragment {

    /**
     * position must be a valid index into titles, since getTabAt returns null for any other index
     * and select then throws. For example, titles {"A", "B", "C"} with position 1 select "B".
     */
    public static PaymentFragment newInstance(int position, String[] titles) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putStringArray("titles", titles);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_payment, container, false);
        TabLayout tabLayout = rootView.findViewById(R.id.tabs);
        // Relies on arguments set by newInstance; a fragment made with the bare constructor has
        // none.
        for (String title : getArguments().getStringArray("titles")) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.getTabAt(getArguments().getInt("position")).select();
        return rootView;
    }
}
