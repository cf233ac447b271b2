/*
 * Drives ProfilePresenter against ScreenView, a ProfileView that only records what it is given.
 * The test saves two donors, loads one by uid and then loads all of them. Each result is read
 * after AppTestSupport.idle() has run. ScreenView keeps only the last value pushed for each
 * callback, so every assertion sees the most recent call of its kind.
 */
package com.dratelin.bloodbank.profile.donor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.entity.Donner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Donors saved under donner/<uid> come back by id and in the full list. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {

    /**
     * Records each callback in a field and draws nothing. loading turns true on showLoading and
     * false on hideLoading, so false after a load means the presenter closed the spinner.
     */
    static class ScreenView implements ProfileView {
        boolean loading;
        Donner donner;
        ArrayList<Donner> donners;

        public void showLoading() { loading = true; }
        public void showDonner(Donner donner) { this.donner = donner; }
        public void showDonners(ArrayList<Donner> donners) { this.donners = donners; }
        public void hideLoading() { loading = false; }
    }

    ScreenView view = new ScreenView();
    ProfilePresenter presenter;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // JUnit makes a new test instance for each method, so view and presenter both start empty
        // every time.
        presenter = new ProfilePresenter(view, RuntimeEnvironment.getApplication());
    }

    @Test
    public void savesDonorAndLoadsItByIdAndInList() {
        presenter.saveDonner(donner("u1", "Rahim", "A+"));
        presenter.saveDonner(donner("u2", "Karim", "O-"));
        presenter.loadDonner("u2");
        AppTestSupport.idle();
        assertEquals("Karim", view.donner.getName());
        assertEquals("O-", view.donner.getBloodGroup());
        assertFalse(view.loading);

        presenter.loadAll();
        AppTestSupport.idle();
        // The expected order, first-saved donor first, is also uid order, u1 before u2.
        assertEquals(2, view.donners.size());
        assertEquals("Rahim", view.donners.get(0).getName());
        assertEquals("u2", view.donners.get(1).getUid());
        assertFalse(view.loading);
    }

    private static Donner donner(String uid, String name, String group) {
        // Phone, city and coordinates are the same for every donor; only uid, name and group
        // differ.
        Donner donner = new Donner(name, group, "01711000000", "Dhaka", 23.8, 90.4);
        donner.setUid(uid);
        return donner;
    }
}
