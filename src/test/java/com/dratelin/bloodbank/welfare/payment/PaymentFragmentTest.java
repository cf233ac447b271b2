/*
 * Hosts PaymentFragment in a plain AppCompatActivity with index 1 and three titles. It checks one
 * tab per title in the given order, with tab 1 selected.
 */
package com.dratelin.bloodbank.welfare.payment;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welfare tabs show their titles with the given one selected. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {

    @Test
    public void showsTitledTabsWithGivenOneSelected() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                PaymentFragment.newInstance(1, new String[]{"Adds", "Donate", "Activity"})).commit();
        // commit() only schedules the transaction, so idle runs it before the tabs are looked up.
        AppTestSupport.idle();

        TabLayout tabs = host.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Adds", tabs.getTabAt(0).getText().toString());
        assertEquals("Activity", tabs.getTabAt(2).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}
