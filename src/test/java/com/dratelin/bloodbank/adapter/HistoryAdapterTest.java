/*
 * Checks the ordinal label that HistoryAdapter builds for a donation count, using Robolectric's
 * application context.
 */
package com.dratelin.bloodbank.adapter;

import static org.junit.Assert.assertEquals;

import com.dratelin.bloodbank.entity.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The donation count shown as an ordinal. */
@RunWith(RobolectricTestRunner.class)
public class HistoryAdapterTest {

    @Test
    public void endingsOneTwoThreeGetTheirSuffixExceptTeens() {
        // The adapter gets an empty list and a null third argument, and only ordinalSuffix is
        // called, so no rows are bound.
        HistoryAdapter adapter = new HistoryAdapter(RuntimeEnvironment.getApplication(), new ArrayList<History>(), null);
        assertEquals("1st time", adapter.ordinalSuffix(1));
        assertEquals("2nd time", adapter.ordinalSuffix(2));
        assertEquals("3rd time", adapter.ordinalSuffix(3));
        assertEquals("4th time", adapter.ordinalSuffix(4));
        // 11, 12 and 13 must take "th" although they end in 1, 2 and 3. The 111 case below shows
        // the teen check must look at the last two digits.
        assertEquals("11th time", adapter.ordinalSuffix(11));
        assertEquals("12th time", adapter.ordinalSuffix(12));
        assertEquals("13th time", adapter.ordinalSuffix(13));
        assertEquals("21st time", adapter.ordinalSuffix(21));
        assertEquals("22nd time", adapter.ordinalSuffix(22));
        assertEquals("111th time", adapter.ordinalSuffix(111));
        // Zero expects the plain "th" suffix.
        assertEquals("0th time", adapter.ordinalSuffix(0));
    }
}
