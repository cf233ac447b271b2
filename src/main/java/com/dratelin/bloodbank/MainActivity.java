/*
 * Main screen with a navigation drawer that swaps fragments into the container, and that handles
 * donor-profile loading and video-call start-up. On creation it sets up preferences, the profile
 * presenter and Firebase auth, then asks the presenter for the signed-in user's donor record.
 * showDonner either caches that record as JSON or opens the profile editor. When the call service
 * connects, the Sinch client is started under the user's phone number or uid, and a progress
 * dialog shows until onStarted or onStartFailed. A logout button signs the user out and opens the
 * login screen.
 */
package com.dratelin.bloodbank;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.firebase.auth.FirebaseAuth;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.finddonner.DonnerFragment;
import com.dratelin.bloodbank.findplace.FindPlaceFragment;
import com.dratelin.bloodbank.login.LoginActivity;
import com.dratelin.bloodbank.medihelth.AskActivity;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.profile.donor.ProfilePresenter;
import com.dratelin.bloodbank.profile.donor.ProfileView;
import com.dratelin.bloodbank.timeline.TimelineFragment;
import com.dratelin.bloodbank.videocall.BaseActivity;
import com.dratelin.bloodbank.videocall.CallService;
import com.dratelin.bloodbank.welfare.payment.PaymentFragment;
import com.sinch.android.rtc.SinchError;

import java.util.ArrayList;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, ProfileView, CallService.StartFailedListener {


    Context context;
    DrawerLayout drawer;
    NavigationView navigationView;
    ImageView logoutButton;
    PrefStore store;
    FirebaseAuth auth;
    ProfilePresenter profilePresenter;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // context must be set before initServices runs, because initServices passes it to
        // ProfilePresenter.
        context = this;

        initServices();

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


    }

    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showDonners(ArrayList<Donner> donners) {

    }

    @Override
    public void showDonner(Donner donner) {
        // A non-null donor is cached locally and confirmed with a toast; null sends the user to
        // EditProfileActivity instead.
        if (donner != null) {
            saveDonner(donner);
            Toast.makeText(context, "Save", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(MainActivity.this, EditProfileActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Converts the donner to a string with Gson and stores it under keyDonnerProfile.
     */
    public void saveDonner(Donner donner){
        Gson gson = new Gson();
        String s = gson.toJson(donner);
            store.putString(PrefKeys.keyDonnerProfile, s);


    }

    public void initServices() {
        store = new PrefStore(this, PrefKeys.prefFileName);
        profilePresenter = new ProfilePresenter(this, context);
        auth = FirebaseAuth.getInstance();

        // Requires a signed-in Firebase user, since getCurrentUser() is dereferenced directly; the
        // presenter delivers its answer through showDonner.
        profilePresenter.loadDonner(auth.getCurrentUser().getUid());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        int id = item.getItemId();
        // A new transaction is begun on every selection, even for items that commit nothing
        // (nav_request, nav_history) and for nav_profile, which starts an activity instead.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        if (id == R.id.nav_timeline) {

            fragmentTransaction.replace(R.id.container, TimelineFragment.newInstance(), "nav_finddonner").commit();

        } else if (id == R.id.nav_finddonner) {

            fragmentTransaction.replace(R.id.container, FindPlaceFragment.newInstance(), "FindPlaceFragment").commit();

        } else if (id == R.id.nav_request) {

        } else if (id == R.id.nav_friends) {

            fragmentTransaction.replace(R.id.container, DonnerFragment.newInstance(), "DonnerFragment").commit();

        } else if (id == R.id.nav_MediHealth) {

            fragmentTransaction.replace(R.id.container, AskActivity.newInstance(), "AskActivity").commit();

        } else if (id == R.id.nav_welfare) {

            fragmentTransaction.replace(R.id.container, PaymentFragment.newInstance(0, new String[]{"Adds", "Donate", "Activity"}), "PaymentFragment").commit();

        } else if (id == R.id.nav_history) {

        }else if (id == R.id.nav_profile) {
            Intent intent = new Intent(context, EditProfileActivity.class);
            startActivity(intent);
        }

        // Every item, handled or not, closes the drawer and is reported as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    protected void onPause() {
        // The login dialog is dismissed when the activity pauses; the null check covers the case
        // where no client start has shown it yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onServiceConnected() {
        // The start listener is registered before starting, so onStarted or onStartFailed are
        // delivered to this activity.
        getSinchServiceInterface().setStartListener(this);

        startSinchClient();
    }

    private void startSinchClient() {
        String userName = auth.getCurrentUser().getPhoneNumber();
        // Falls back to a second value when the first is missing or empty. If both are empty, the
        // client is not started.
        if (userName == null || userName.isEmpty()) {
            userName = auth.getCurrentUser().getUid();
        }
        if (userName.isEmpty()) {
            Toast.makeText(this, "Please enter a name", Toast.LENGTH_LONG).show();
            return;
        }

        // A client that is already running under a different identity is stopped before the start
        // check.
        if (!userName.equals(getSinchServiceInterface().getUserName())) {
            getSinchServiceInterface().stopClient();
        }

        // Only a fresh start shows the login dialog; a client that is already running goes
        // straight to the timeline, just as onStarted does.
        if (!getSinchServiceInterface().isStarted()) {
            getSinchServiceInterface().startClient(userName);
            showLoginDialog();
        } else {
            // Checks the first menu item and runs the nav_timeline action through
            // onNavigationItemSelected, which loads TimelineFragment.
            navigationView.getMenu().getItem(0).setChecked(true);
            navigationView.getMenu().performIdentifierAction(R.id.nav_timeline, 0);

        }
    }

    @Override
    public void onStartFailed(SinchError error) {
        // Shows the error text, and removes the dialog only if it was ever created.
        Toast.makeText(this, error.toString(), Toast.LENGTH_LONG).show();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStarted() {
        // Dismisses without a null check, relying on showLoginDialog having run right after
        // startClient.
        progressDialog.dismiss();
        navigationView.getMenu().getItem(0).setChecked(true);
        navigationView.getMenu().performIdentifierAction(R.id.nav_timeline, 0);

    }

    private void showLoginDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Logging in");
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        logoutButton = findViewById(R.id.logout);
        // The listener is registered on every onStart; signing out opens LoginActivity without
        // finishing this activity.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auth.signOut();
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }



}
