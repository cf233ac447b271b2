/*
 * Lists blood donors for the blood group picked in a spinner and lets the user phone or audio-call
 * one of them. onCreate reads the saved profile from preferences, and the spinner listener set in
 * onResume sends a country-plus-group key to FriendsPresenter, which reports back through
 * showProgress, hideProgress and showDonners. A tapped donor opens a bottom sheet, and its audio
 * option needs camera and microphone permission. When that permission is missing, the request's
 * result comes back later with code 200, and the call resumes with the donor stored in
 * selectedDonner. Once the call service connects, CallService is started and this activity is
 * registered as its start listener.
 */
package com.dratelin.bloodbank.finddonner;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.DonnerAdapter;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Friends;
import com.dratelin.bloodbank.finddonner.search.FindDonnerView;
import com.dratelin.bloodbank.finddonner.search.FriendsPresenter;
import com.dratelin.bloodbank.listener.DonnerClickListener;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.videocall.BaseActivity;
import com.dratelin.bloodbank.videocall.CallScreenActivity;
import com.dratelin.bloodbank.videocall.CallService;
import com.sinch.android.rtc.SinchError;
import com.sinch.android.rtc.calling.Call;

import java.util.ArrayList;

public class DonnerListFragment extends BaseActivity implements FindDonnerView, CallService.StartFailedListener {

    RecyclerView donnerList;
    Spinner bloodGroupSpinner;
    FirebaseAuth auth;
    ProgressDialog progressDialog;
    Context context;
    PrefStore preferences;
    /**
     * Profile saved in preferences, or null when none could be loaded; it decides which country
     * goes into the search key.
     */
    Donner currentDonner;
    FriendsPresenter presenter;
    /**
     * Donor last opened in the bottom sheet, kept so the permission result callback knows whom to
     * call.
     */
    Donner selectedDonner;

    /**
     * Scans every running service, since the limit passed is Integer.MAX_VALUE, and matches by
     * fully qualified class name; it returns false if none match.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", true+"");
                return true;
            }
        }
        Log.i ("isMyServiceRunning?", false+"");
        return false;
    }

    /**
     * Deserializes the JSON profile stored under PrefKeys.keyDonnerProfile with Gson. The
     * preferences field must be set first, which onCreate does just before calling this.
     */
    public Donner loadCurrentDonner() {
        Gson gson = new Gson();
        String json = preferences.getString(PrefKeys.keyDonnerProfile, "");
        Donner donner = gson.fromJson(json, Donner.class);

        return donner;
    }

    public void showDonnerOptions(final Donner donner) {
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_donner, null);
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        LinearLayout activeUserLayout = (LinearLayout) bottomSheetView.findViewById(R.id.active_user);
        LinearLayout phoneCallLayout = (LinearLayout) bottomSheetView.findViewById(R.id.phone_call);
        LinearLayout audioCallLayout = (LinearLayout) bottomSheetView.findViewById(R.id.audio_call);

        // Stored before any option is chosen because a permission prompt returns asynchronously
        // through onRequestPermissionsResult, which has no other way to find the donor.
        selectedDonner = donner;

        audioCallLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both options require isCall(); otherwise an error toast is shown. The sheet is
                // dismissed in every branch.
                if (donner.isCall()) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        callUser(donner.getContact());
                    } else {
                        // Request code 200 must match the case in onRequestPermissionsResult, and
                        // the order CAMERA then RECORD_AUDIO fixes which grantResults index
                        // belongs to each.
                        ActivityCompat.
                                requestPermissions((Activity) context , new String[] {
                                        Manifest.permission.CAMERA ,
                                        Manifest.permission.RECORD_AUDIO
                                },
                                200);
                    }
                } else {
                    es.dmoral.toasty.Toasty.error(context, "He/she does not share phone number", Toast.LENGTH_LONG, true).show();
                }

                bottomSheetDialog.dismiss();
            }
        });

        phoneCallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (donner.isCall()) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + donner.getContact()));
                    startActivity(callIntent);
                } else {
                    es.dmoral.toasty.Toasty.error(context, "He/she does not share phone number", Toast.LENGTH_SHORT, true).show();
                }

                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.setContentView(bottomSheetView);
        bottomSheetDialog.show();


    }

    /**
     * Starts an audio call through the Sinch service interface and opens CallScreenActivity with
     * the call id under "CALL_ID", so that screen can find the same call. An empty username only
     * shows a toast.
     */
    public void callUser (String username) {
        if (username.isEmpty()) {
            Toast.makeText(this, "Please enter a user to call", Toast.LENGTH_LONG).show();
            return;
        }

        Call call = getSinchServiceInterface().callUserAudeo(username);
        String callId = call.getCallId();

        Intent callScreen = new Intent(this, CallScreenActivity.class);
        callScreen.putExtra("CALL_ID", callId);
        startActivity(callScreen);
    }

    @Override
    public void showDonners(ArrayList<Donner> donners) {

        // Keeps only entries whose isDonner() is true, preserving the order the presenter
        // returned.
        final ArrayList<Donner> sortedDonners = new ArrayList<>();
        sortedDonners.clear();

        for (int i = 0; i < donners.size(); i++) {
            if (donners.get(i).isDonner()){
                sortedDonners.add(donners.get(i));
            }
        }

        donnerList.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A new adapter and layout manager are attached on every search result, replacing the
        // previous list.
        DonnerAdapter donnerAdapter = new DonnerAdapter(context, sortedDonners);

        donnerList.setLayoutManager(layoutManager);
        donnerList.setAdapter(donnerAdapter);

        donnerAdapter.setListener(new DonnerClickListener() {
            @Override
            public void onClick(Donner donner, View view) {

                switch (view.getId()) {

                    // Without a break, this case falls through, so the call button and the video
                    // call setting both open the options sheet.
                    case R.id.callButton:

                    case R.id.video_call_setting:
                        showDonnerOptions(donner);
                        break;

                }
            }
        });

    }

    public void startCallService(boolean start) {
        if(start) {
            // Sends the start action to CallService. A second startService is issued only when the
            // scan of running services does not find CallService.
            Intent intent = new Intent(DonnerListFragment.this, CallService.class);
            intent.setAction("com.example.alertdialog.action.startforeground");


            startService(intent);

            if (!isServiceRunning(CallService.class)) {
                startService(intent);

            }
            if (intent.getAction().equals("com.example.alertdialog.action.startforeground")) {

            }
        }

    }

    @Override
    public void showProgress() {
        progressDialog.setTitle("Searching...");
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.hide();
    }
    @Override
    public void showFriends(ArrayList<Friends> friends) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_donner_list);

        getSupportActionBar().hide();

        context = this;
        
        // The presenter receives this activity as its FindDonnerView, so search results return to
        // showDonners.
        presenter = new FriendsPresenter(this, context);

        // Must precede loadCurrentDonner, which reads from this store.
        preferences = new PrefStore(this, PrefKeys.prefFileName);

        currentDonner = loadCurrentDonner();

        auth = com.google.firebase.auth.FirebaseAuth.getInstance();

        // The donor list and spinner are looked up here, before onResume attaches the spinner
        // listener that depends on them.
        donnerList = (RecyclerView) findViewById(R.id.payment_rv);
        bloodGroupSpinner = (Spinner) findViewById(R.id.blood_group);

        progressDialog = new ProgressDialog(context);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 200:

                // Both CAMERA and RECORD_AUDIO must be granted, in the order requested in
                // showDonnerOptions, before the stored donor is called.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //call user
                    callUser(selectedDonner.getContact());
                }

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The search key is the profile's country concatenated with the spinner text, so country
        // "Bangladesh" and group "B+" give "BangladeshB+". Without a loaded profile, the fixed key
        // "BangladeshA+" is searched instead.
        bloodGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (currentDonner != null) {
                    presenter.searchDonners(currentDonner.getCountry() + bloodGroupSpinner.getSelectedItem().toString());
                } else {
                    presenter.searchDonners("BangladeshA+");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Runs once the call service is bound. It starts CallService and registers this activity to
     * receive its started and start-failed callbacks.
     */
    @Override
    protected void onServiceConnected() {
        startCallService(true);
        getSinchServiceInterface().setStartListener(this);
    }

    @Override
    public void onStartFailed(SinchError error) {

    }

    @Override
    public void onStarted() {

    }
}
