/*
 * Checks that both the Facebook-group screen and the home activity's groups tab list only the
 * groups stored under fbgroup/<country> for the saved donor's country, and that tapping a row
 * opens a link whose form depends on the installed Facebook app. setUp seeds three Bangladesh
 * groups, one built with false as its last argument, and one India group. Each test saves a
 * profile with a country before building the activity, then idles so database callbacks run before
 * views are read. Lists are laid out before their children are counted, because a RecyclerView has
 * no row views until a layout pass has run.
 */
package com.dratelin.bloodbank.fbgroup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.FbGroups;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Facebook groups of the donor's country, as a screen and as the home tab. */
@RunWith(RobolectricTestRunner.class)
public class FbGroupsTest {

    /**
     * Every seeded group shares this link, so the tap test can predict each intent's data from it
     * alone.
     */
    private static final String LINK = "file:///fbgroup/1001";

    @Before
    public void setUp() {
        AppTestSupport.reset();
        DatabaseReference groups = FirebaseDatabase.getInstance().getReference().child("fbgroup");
        // g2 is the one built with false, and it is expected to be left out of the list; g4 sits
        // under another country. Bangladesh therefore yields two rows.
        groups.child("Bangladesh").child("g1").setValue(new FbGroups(LINK, "1001", "Blood Dhaka", "2015", true));
        groups.child("Bangladesh").child("g2").setValue(new FbGroups(LINK, "1002", "Closed group", "2014", false));
        groups.child("Bangladesh").child("g3").setValue(new FbGroups(LINK, "1003", "Blood Sylhet", "2016", true));
        groups.child("India").child("g4").setValue(new FbGroups(LINK, "1004", "Blood Kolkata", "2017", true));
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void fbActivityListsValidGroupsOfDonorsCountry() {
        saveDonner("Bangladesh");
        FbActivity activity = Robolectric.buildActivity(FbActivity.class).setup().get();
        AppTestSupport.idle();

        RecyclerView list = layOut(activity.findViewById(R.id.fb_group_rv));
        // g1 and g3 appear in the order their keys were written, with g2 skipped between them.
        assertEquals(2, list.getChildCount());
        assertEquals("Blood Dhaka", name(list, 0));
        assertEquals("Blood Sylhet", name(list, 1));
        // The empty view stays hidden whenever at least one row is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void groupsTabInHomeShowsEmptyViewWhenCountryHasNone() {
        // No node exists under fbgroup for Kuwait, so the tab receives no groups at all.
        saveDonner("Kuwait");
        AppTestSupport.signIn("u1", "+8801711", "Rahim");
        AppTestSupport.bindCallService();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bottom_groups);
        AppTestSupport.idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, layOut(home.findViewById(R.id.fb_group_rv)).getChildCount());
    }

    @Test
    public void tapOpensFacebookAppWhenInstalledElseWebLink() {
        saveDonner("Bangladesh");
        FbActivity activity = Robolectric.buildActivity(FbActivity.class).setup().get();
        AppTestSupport.idle();
        RecyclerView list = layOut(activity.findViewById(R.id.fb_group_rv));

        // Each tap hits row 0, Blood Dhaka with group id 1001. With no Facebook package installed,
        // the plain link is opened.
        assertEquals(LINK, tap(activity, list));
        // With version 3002850 installed, the link is wrapped in the facewebmodal form.
        installFacebook(3002850);
        assertEquals("fb://facewebmodal/f?href=" + LINK, tap(activity, list));
        installFacebook(3002849);
        assertEquals("fb://page/1001", tap(activity, list));
    }

    private static void saveDonner(String country) {
        Donner donner = new Donner("Rahim", "A+", "+8801711", "Somewhere", 0, 0);
        donner.setCountry(country);
        AppTestSupport.saveProfile(donner);
    }

    /**
     * Builds an enabled PackageInfo for the Facebook package at the given version code and
     * registers it with the shadow package manager, so the app's package lookup finds it.
     */
    private static void installFacebook(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Taps the first row, asserts that the started intent is a VIEW action and returns its data.
     * getNextStartedActivity consumes the intent, so each call sees only the intent from its own
     * tap.
     */
    private static String tap(FbActivity activity, RecyclerView list) {
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Lays out the list and returns it, so calls can be chained.
     */
    private static RecyclerView layOut(RecyclerView list) {
        AppTestSupport.layOut(list);
        return list;
    }

    /**
     * Reads the name text of the row at the given child index, which only exists after layOut.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.name_tv)).getText().toString();
    }
}
