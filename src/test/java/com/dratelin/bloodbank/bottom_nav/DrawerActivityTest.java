/*
 * Drives DrawerActivity under Robolectric against the test backend that AppTestSupport resets
 * before each test. Each test saves a donor as the local profile, builds and sets up the activity,
 * and idles so pending work finishes before views are read. Entry taps are checked through the
 * shadow's queue of started intents, which click reduces to a class name or a data URI. Setup also
 * writes an admin contact under contactus, and the tests expect the activity to cache that contact
 * in preferences and use its email, page name and video URI.
 */
package com.dratelin.bloodbank.bottom_nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.ConsultActivity;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.donationhistory.DonationHistoryFragment;
import com.dratelin.bloodbank.entity.AdminContact;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.fbgroup.FbActivity;
import com.dratelin.bloodbank.intro.IntroActivity;
import com.dratelin.bloodbank.login.LoginActivity;
import com.dratelin.bloodbank.mypost.MypostActivity;
import com.dratelin.bloodbank.notification.NotificationActivity;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.welfare.WelfareFragment;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.TimeZone;

/** The menu's header, its saved contact and every entry. */
@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {

    /**
     * Admin contact written to contactus in setUp. Its email, page name and video URI are the
     * values the contact entries must produce.
     */
    private AdminContact contact;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // Registers Facebook's init content provider, which initializes that SDK as it would be at
        // app start.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        contact = new AdminContact();
        contact.setEmail("blood@localhost");
        contact.setFbPage("bloodpage");
        contact.setYoutube("file:///video");
        FirebaseDatabase.getInstance().getReference().child("contactus").setValue(contact);
        // Idling runs pending tasks so the stored contact can be read before a test opens the
        // activity.
        AppTestSupport.idle();
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    /**
     * Saves a donor with the given cell and last-donation date as the local profile, passing a
     * null date straight to setLastDonate. It then creates and resumes DrawerActivity through
     * setup() and idles so asynchronous loads finish.
     */
    private static DrawerActivity open(String cell, String lastDonate) {
        Donner donner = new Donner("Ann", "A+", cell, "Dhaka", 23.8, 90.4);
        donner.setLastDonate(lastDonate);
        AppTestSupport.saveProfile(donner);
        DrawerActivity activity = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    private static String text(DrawerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view and takes the next intent off the shadow's queue. It returns null when
     * nothing started, the component's class name for an explicit intent, and otherwise the data
     * URI.
     */
    private static String click(DrawerActivity activity, int id) {
        activity.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null
                : started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    @Test
    public void headerShowsSavedDonorAndContactIsSaved() {
        DrawerActivity activity = open("+8801700000000", "01.01.2020");

        assertEquals("Ann", text(activity, R.id.name_tv));
        assertEquals("+8801700000000", text(activity, R.id.cell_number));
        // The expected count is computed from today, so the assertion holds on any run day. For
        // example, on 11.01.2020 it would read "Last donated 10days ago".
        long days = ChronoUnit.DAYS.between(LocalDate.of(2020, 1, 1), LocalDate.now());
        assertEquals("Last donated " + days + "days ago", text(activity, R.id.lastdonate));
        // The cached value must equal the Gson JSON of the contact written in setUp.
        assertEquals(new Gson().toJson(contact), new PrefStore(activity, PrefKeys.prefFileName)
                .getString(PrefKeys.keyContact, null));
    }

    @Test
    public void eachEntryOpensItsScreenOrIntent() {
        // Signing in first lets the logout entry be checked against a real current user at the
        // end.
        AppTestSupport.signIn("u1", "+8801700000000", "Ann");
        DrawerActivity activity = open("+8801700000000", null);

        assertEquals(EditProfileActivity.class.getName(), click(activity, R.id.edit_profile));
        assertEquals(EditProfileActivity.class.getName(), click(activity, R.id.edit_profile_img));
        assertEquals(MypostActivity.class.getName(), click(activity, R.id.my_post));
        assertEquals(FbActivity.class.getName(), click(activity, R.id.fb_group_ac));
        assertEquals(DonationHistoryFragment.class.getName(), click(activity, R.id.fb_group_ln));
        assertEquals(NotificationActivity.class.getName(), click(activity, R.id.notification));
        // With no Facebook app installed, the page opens as a web URL built from the stored page
        // name.
        assertEquals("https://www.facebook.com/bloodpage", click(activity, R.id.fb_group));
        assertEquals("file:///video", click(activity, R.id.youtube_im));
        // Robolectric does not yet require intents to resolve, so the market URI counts as started
        // here.
        assertEquals("market://details?id=com.dratelin.bloodbank", click(activity, R.id.feedback));

        activity.findViewById(R.id.how_to).performClick();
        Intent howTo = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), howTo.getComponent().getClassName());
        // The default of false means an absent "howto" extra would fail this check.
        assertTrue(howTo.getBooleanExtra("howto", false));

        // No mail app: nothing starts; with one, the mailto intent does.
        assertNull(click(activity, R.id.email_im));
        // A resolver entry marked as default, so the package manager reports a handler for the
        // mailto intent. The package and class names are arbitrary.
        ResolveInfo mail = new ResolveInfo();
        mail.activityInfo = new ActivityInfo();
        mail.activityInfo.applicationInfo = new ApplicationInfo();
        mail.activityInfo.packageName = mail.activityInfo.applicationInfo.packageName = "mail";
        mail.activityInfo.name = "mail.Compose";
        mail.isDefault = true;
        Intent mailto = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "blood@localhost", null));
        // The entry is registered for an intent built like the activity's own, so the action and
        // the mailto URI must match exactly.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(mailto, mail);
        assertEquals(mailto.getDataString(), click(activity, R.id.email_im));

        // Without a store app the store's web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw for intents that nothing resolves, so
        // the market URI now fails. The activity must fall back to this web URL, which the reused
        // resolve info makes resolvable.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dratelin.bloodbank"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, mail);
        assertEquals(web.getDataString(), click(activity, R.id.feedback));

        // Logout must start LoginActivity and also sign the Firebase user out.
        assertEquals(LoginActivity.class.getName(), click(activity, R.id.logout_l));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void contactIconsDoNothingWithoutAContact() {
        // With contactus removed before opening, the activity has no contact, so the video icon
        // must start nothing.
        FirebaseDatabase.getInstance().getReference().child("contactus").removeValue();
        DrawerActivity activity = open("+8801700000000", null);
        assertNull(click(activity, R.id.youtube_im));
    }

    @Test
    public void lastDonatedLineCountsRoundedDays() {
        DrawerActivity activity = open("+8801700000000", null);
        // When no last-donation date is saved, the header shows the fallback text instead of a day
        // count.
        assertEquals("Donation history not avaiable", text(activity, R.id.lastdonate));

        // daysBetween parses dd.MM.yyyy strings, and 1 to 11 January gives 10.
        assertEquals(10, activity.daysBetween("01.01.2020", "11.01.2020"));
        // Unparseable input yields 0 instead of throwing.
        assertEquals(0, activity.daysBetween("not a date", "11.01.2020"));
        TimeZone zone = TimeZone.getDefault();
        try {
            // 29.03.2020 has 23 hours in Berlin.
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
            // Midnight to midnight across the spring-forward day is 47 hours, or about 1.96 days.
            // Expecting 2 shows the result is rounded, not truncated to 1.
            assertEquals(2, activity.daysBetween("28.03.2020", "30.03.2020"));
        } finally {
            // Restoring the default zone keeps later tests in the same JVM unaffected.
            TimeZone.setDefault(zone);
        }
        // todayDate uses the same dd.MM.yyyy pattern that daysBetween parses, so today against
        // itself gives 0.
        String today = activity.todayDate();
        assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), today);
        assertEquals(0, activity.daysBetween(today, today));
    }

    @Test
    public void facebookPageOpensInTheAppWhenInstalled() {
        // facebookPageIntent is static and needs only a context. Without the Facebook package
        // installed it returns the web page URL.
        assertEquals("https://www.facebook.com/bloodpage",
                DrawerActivity.facebookPageIntent(RuntimeEnvironment.getApplication(), "bloodpage").getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/bloodpage",
                DrawerActivity.facebookPageIntent(RuntimeEnvironment.getApplication(), "bloodpage").getDataString());
    }

    @Test
    public void welfareAndConsultShowTheRewardedAdOnce() {
        DrawerActivity activity = open("+8801700000000", null);
        // The shadow is kept because the screen starts only after the ad closes, so its intent is
        // read after idle instead of through click.
        ShadowActivity shadow = shadowOf(activity);
        // The ad shows first; the entry's screen opens when it closes, and later taps skip it.
        assertNull(click(activity, R.id.welfare));
        AppTestSupport.idle();
        assertEquals(WelfareFragment.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // A second tap on the same activity goes straight to the screen.
        assertEquals(WelfareFragment.class.getName(), click(activity, R.id.welfare));

        // A new activity instance is opened before the consult entry is checked the same way.
        activity = open("+8801700000000", null);
        assertNull(click(activity, R.id.consult));
        AppTestSupport.idle();
        assertEquals(ConsultActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(ConsultActivity.class.getName(), click(activity, R.id.consult));

        // The two listed contacts never see the ad.
        activity = open("+8801000000001", null);
        // A donor opened with this cell number gets both screens on the first tap.
        assertEquals(WelfareFragment.class.getName(), click(activity, R.id.welfare));
        assertEquals(ConsultActivity.class.getName(), click(activity, R.id.consult));

        // Nor does anyone while NetworkUtils finds a VPN up.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's connectivity shadow now reports a connected VPN network. The default donor
        // opened next must skip the ad as well.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        activity = open("+8801700000000", null);
        assertEquals(WelfareFragment.class.getName(), click(activity, R.id.welfare));
        assertEquals(ConsultActivity.class.getName(), click(activity, R.id.consult));
    }
}
