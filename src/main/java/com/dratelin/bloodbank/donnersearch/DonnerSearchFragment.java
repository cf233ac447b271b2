/*
 * Lists users flagged as donners, lets the user filter them by text or by distance from a picked
 * place, and offers call options for a chosen donner. onCreateView creates the presenter and
 * preferences and reads the signed-in user's saved profile. onViewCreated finds the views, creates
 * the empty stored list and asks the presenter for a fixed query. The presenter answers through
 * showDonners, which keeps the donner-flagged entries as the stored list and hands them to
 * showResults. showResults builds a fresh adapter and hooks up the search listeners again. Both
 * filters work from the stored list, and contact options open only when the user's own profile is
 * marked as a donner.
 */
package com.dratelin.bloodbank.donnersearch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.auth.FirebaseAuth;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.DonnerAdapter;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.Friends;
import com.dratelin.bloodbank.finddonner.search.FindDonnerView;
import com.dratelin.bloodbank.finddonner.search.FriendsPresenter;
import com.dratelin.bloodbank.listener.DonnerClickListener;
import com.dratelin.bloodbank.prefs.LookupData;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.search.donner.DonnerFloatingSearchView;

import java.util.ArrayList;
import java.util.List;

public class DonnerSearchFragment extends android.support.v4.app.Fragment implements FindDonnerView {

    View rootView;
    Context context;
    RecyclerView donnerList;
    FriendsPresenter presenter;
    private DonnerFloatingSearchView searchView;
    FirebaseAuth auth;
    FloatingActionButton addContactButton;


    /**
     * Last donner whose contact sheet was opened.
     */
    Donner selectedDonner;

    int searchRadius = 400;
    /**
     * Donner-flagged users from the latest presenter result; the search box and the distance
     * filter both start from this list.
     */
    ArrayList<Donner> donners;

    PrefStore preferences;
    /**
     * Signed-in user's saved profile, read in onCreateView; it decides whether the call buttons
     * open contact options.
     */
    Donner currentDonner;

    public static DonnerSearchFragment newInstance() {
        DonnerSearchFragment fragment = new DonnerSearchFragment();
        return fragment;
    }


    /**
     * Returns the straight-line distance in meters from Location.distanceTo, widened from float to
     * double.
     */
    public double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
        Location locationA = new Location("locationA");

        // latitude and longitude of the first point
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);

        // latitude and longitude of the second point
        Location locationB = new Location("locationA");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);

        return locationA.distanceTo(locationB);
    }

    /**
     * Shows bottom sheet contact options
     */
    public void showContactOptions(Donner donner) {
        // The sheet and dialog are built anew on each call; the listeners below capture this
        // donner and dismiss this dialog.
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_donner, null);
        final android.support.design.widget.BottomSheetDialog dialog = new android.support.design.widget.BottomSheetDialog(context);

        LinearLayout activeUserLayout = (LinearLayout) sheetView.findViewById(R.id.active_user);
        LinearLayout phoneCall = (LinearLayout) sheetView.findViewById(R.id.phone_call);
        LinearLayout audioCall = (LinearLayout) sheetView.findViewById(R.id.audio_call);
        selectedDonner = donner;


        audioCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isCall marks whether the donner shares a phone number; without it only an error
                // toast is shown.
                if (donner.isCall()) {
                    // Camera and microphone permissions must both be granted before the call is
                    // handed to the host activity. getActivity() must be a HomeActivity, or the
                    // cast throws ClassCastException.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        ((HomeActivity) getActivity()).callAudio(donner.getContact());

                    } else {
                        // Request code 200 is the one matched in onRequestPermissionsResult.
                        // Nothing here starts the call after a grant, so the user has to tap
                        // again.
                        android.support.v4.app.ActivityCompat.requestPermissions((Activity) context,
                                new String[]{Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO
                                }, 200);
                    }
                } else {
                    Toasty.error(context, "He/she does not share phone number", Toast.LENGTH_LONG, true).show();
                }

                // The dialog is dismissed on every path, whether or not a call was started.
                dialog.dismiss();
            }
        });

        phoneCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (donner.isCall()) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + donner.getContact()));
                    startActivity(callIntent);
                } else {
                    Toasty.error(context, "He/she does not share phone number", Toast.LENGTH_SHORT, true).show();
                }
                dialog.dismiss();
            }
        });

        dialog.setContentView(sheetView);
        dialog.show();
    }

    @Override
    public void showFriends(ArrayList<Friends> friendsArrayList) {

    }

    @Override
    public void showDonners(ArrayList<Donner> donners) {
        //keep only users marked as donners
        ArrayList<Donner> newDonners = new ArrayList<>();
        newDonners.clear(); //clear up for new donners

        if (this.donners.size() > 0) {
            this.donners.clear();
        }


        // Keeps only entries whose isDonner flag is set; for example, 5 results with 3 flagged
        // give a 3-item list.
        for (int i = 0; i < donners.size(); i++) {
            if (donners.get(i).isDonner()) {
                newDonners.add(donners.get(i));
            }
        }

        //replace the stored list with the new donners
        this.donners = newDonners;

        // showResults also sets up the search listeners again, so text search starts working once
        // the first result arrives.
        showResults(newDonners);
    }

   /**
    * Suggestions are matched against the list passed in. showResults passes the full stored list,
    * so a shortened query finds again the donners that a longer one left out.
    */
   public void setupSearch(final List<Donner> donners) {
        /**
         * Hooking listeners to the search view
         */
        searchView.setOnQueryChangeListener(new DonnerFloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onQueryChanged(String oldQuery, String newQuery) {
                //get suggestions based on newQuery
                ArrayList<Donner> newSuggestions = new ArrayList<>();

                for (int i = 0; i < donners.size(); i++) {
                    Donner donner = donners.get(i);
                    // A donner with no location is matched against empty text, so it can still
                    // match on name or blood group.
                    String location = "";

                    try {
                        if (donner.getLocation() != null) {
                            location = donner.getLocation();
                        }
                    } catch (Exception ex) {

                    }

                    // Case-insensitive substring match on name, location or blood group; for
                    // example, the query "a+" matches a donner whose blood group is "A+".
                    if (donner.getName().toLowerCase().contains(newQuery.toLowerCase()) || location.toLowerCase().contains(newQuery.toLowerCase()) || donner.getBloodGroup().toLowerCase().contains(newQuery.toLowerCase())) {
                        newSuggestions.add(donner);
                    }
                }

                if (newQuery.isEmpty()) {
                    showResults(DonnerSearchFragment.this.donners);
                } else {
                    showResults(newSuggestions);
                }
            }
        });

        searchView.setOnSearchListener(new DonnerFloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String currentQuery) {

            }

            @Override
            public void onSuggestionClicked(Donner searchSuggestion) {
                // Picking a suggestion only clears the search text and focus.
                searchView.setSearchText("");
                searchView.clearSearchFocus();
            }
        });

        searchView.setOnMenuItemClickListener(new DonnerFloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                // The menu item opens the place picker; its result comes back to onActivityResult
                // under placePickerRequestCode.
                com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();

                try {
                    // Both Play services exceptions are only logged, so when the picker cannot be
                    // built the tap shows nothing.
                    startActivityForResult(builder.build((Activity) context), placePickerRequestCode);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on every call rather than updating the existing
     * ones, then sets up the search listeners again with the stored list.
     */
    public void showResults( ArrayList<Donner> newSuggestions) {
        donnerList.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        DonnerAdapter adapter = new DonnerAdapter(context, newSuggestions);

        donnerList.setLayoutManager(layoutManager);
        donnerList.setAdapter(adapter);

        adapter.setListener(new DonnerClickListener() {
            @Override
            public void onClick(Donner donner, View view) {
                // Both buttons lead to the same contact sheet. The current user needs a saved
                // profile marked as a donner; otherwise an error toast is shown and the profile
                // editor is opened.
                switch (view.getId()) {
                    case R.id.callButton: {

                        if (currentDonner != null && currentDonner.isDonner()) {
                            showContactOptions(donner);
                        } else {
                            Toasty.error(context, "Please complete your profile first", Toast.LENGTH_LONG, true).show();
                            startActivity(new Intent(getActivity(), EditProfileActivity.class));
                        }

                        break;
                    }
                    case R.id.video_call_setting: {

                        if (currentDonner != null && currentDonner.isDonner()) {
                            showContactOptions(donner);
                        } else {
                            Toasty.error(context, "Please complete your profile first", Toast.LENGTH_LONG, true).show();
                            startActivity(new Intent(getActivity(), EditProfileActivity.class));
                        }

                        break;
                    }
                }
            }
        });

        setupSearch(donners);
    }


    public Donner loadCurrentDonner() {
        Gson gson = new Gson();

        // The profile is stored as JSON under keyDonnerProfile and mapped back with Gson. The
        // result can be null, which the click handler in showResults checks before use.
        Donner donner = gson.fromJson(preferences.getString(PrefKeys.keyDonnerProfile, ""), Donner.class);
        return donner;
    }

    /**
     * Request code shared by startActivityForResult in setupSearch and the check in
     * onActivityResult.
     */
    int placePickerRequestCode = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or any result other than RESULT_OK, leaves the shown list unchanged.
        if (requestCode == placePickerRequestCode && resultCode == Activity.RESULT_OK) {
            com.google.android.gms.location.places.Place place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(context, data);

            searchView.setSearchText(place.getName());

            ArrayList<Donner> distanceFilteredList = new ArrayList<>();

            //filter donners based on distance
            for (int i = 0; i < donners.size(); i++) {
                // Each donner's distance to the picked place in meters, truncated to int; for
                // example, 1234.9 m becomes 1234 before the comparison.
                int distance = (int) distanceBetween(donners.get(i).getLat(), donners.get(i).getLon(), place.getLatLng().latitude, place.getLatLng().longitude);

                // The test is strictly less than LookupData.maxAmount, so a donner whose truncated
                // distance equals the limit is left out.
                if (distance < LookupData.maxAmount) {
                    distanceFilteredList.add(donners.get(i));
                }
            }

            // Only the filtered list is shown; this.donners keeps the full list, so later text
            // searches still see every donner.
            showResults(distanceFilteredList);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //remove action bar
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().hide();

        // The host activity serves as the context for the adapter, dialogs, toasts and permission
        // checks.
        context = getActivity();

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.donner_search, container, false);
        ButterKnife.bind(context, rootView);

        presenter = new FriendsPresenter(this, context);

        // Preferences must exist before loadCurrentDonner reads the saved profile below.
        preferences = new PrefStore(context, PrefKeys.prefFileName);

        // The profile is read once each time the view is created.
        currentDonner = loadCurrentDonner();

        return rootView;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Matches the request code used for the camera and microphone request in
            // showContactOptions.
            case 200: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int value = grantResults[1];
                }

                return;
            }
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        auth = FirebaseAuth.getInstance();

        // The list and the search view must be found before searchDonners, because showDonners
        // leads to showResults, which uses both.
        donnerList = (RecyclerView) rootView.findViewById(R.id.payment_rv);
        addContactButton = (FloatingActionButton) rootView.findViewById(R.id.add_contact);
        searchView = (DonnerFloatingSearchView) view.findViewById(R.id.floating_search_view);


        // This must be set before searchDonners, because showDonners reads this.donners.size().
        donners = new ArrayList<>();

        //load users for the default query
        presenter.searchDonners("BangladeshA+");

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

}
