/*
 * Map fragment that hides the action bar, embeds a child SupportMapFragment, and keeps donors,
 * markers and donor flags in maps keyed by id string. onCreateView builds the presenter and the
 * preference store. onViewCreated then creates the maps, reads the saved query and distance, and
 * attaches the map. When the map is ready, marker clicks are routed to this fragment, and the
 * presenter logs the saved values and calls refresh. Clicking a marker flips its stored donor flag
 * and draws a marker with the matching icon.
 */
package com.dratelin.bloodbank.findplace;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.entity.locationModel.Donner;
import com.dratelin.bloodbank.floatingview.CustomFloatingSearchView;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;

import java.util.HashMap;

public class FindPlaceFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback, FindPlaceView {

    View rootView;
    Context context;
    FindPlacePresenter presenter;

    private GoogleMap googleMap;
    private SupportMapFragment mapFragment;
    private CustomFloatingSearchView searchView;
    private PrefStore preferences;
    String lastQuery;
    int savedDistance;


    HashMap<String, Donner> donnersById;
    HashMap<String, Marker> markersById;
    HashMap<String, Boolean> donorFlagsById;
    HashMap<String, Boolean> visibilityById;

    public static FindPlaceFragment newInstance() {
        return new FindPlaceFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();

        context = getActivity();
        rootView = inflater.inflate(R.layout.fragment_find_place2, container, false);
        // Binding must follow inflation, since ButterKnife looks up views inside rootView.
        ButterKnife.bind(this, rootView);
        presenter = new FindPlacePresenter(this, context);
        preferences = new PrefStore(context, PrefKeys.prefFileName);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The maps and saved values are set up before setupMap can lead to onMapReady, which
        // passes savedDistance and lastQuery to the presenter.
        initCollections();
        loadPreferences();
        setupMap();
        searchView = (CustomFloatingSearchView) view.findViewById(R.id.floating_search_view);
    }



    private void setupMap() {
        // The map fragment and its async request are created only once and then reused when the
        // view is recreated; only the replace into map2 repeats.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }

        getChildFragmentManager().beginTransaction().replace(R.id.map2, mapFragment).commit();
    }

    public Donner findDonner(String id) {
        return donnersById.get(id);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setOnMarkerClickListener(this);
        presenter.logAndRefresh(savedDistance, lastQuery);
    }

    // FindPlaceView implementation

    @Override
    public void refresh() {
    }

    // Marker-related methods

    public void updateMarker(final Donner donner, final boolean isDonor) {
        // Map work is posted to the UI thread, where GoogleMap must be used; markersById must
        // already hold a marker for the donor's id.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Marker marker = markersById.get(donner.getId().toString());
                donorFlagsById.put(donner.getId().toString(), isDonor);
                LatLng coords = marker.getPosition();

                // A new marker takes the old marker's position and title, with blood_circle for
                // donors and phone_book otherwise; the camera then centres on it.
                if (isDonor) {
                    googleMap.addMarker(new MarkerOptions()
                            .position(coords)
                            .title(marker.getTitle())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.blood_circle)));

                } else {
                    googleMap.addMarker(new MarkerOptions()
                            .position(coords)
                            .title(marker.getTitle())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.phone_book)));
                }

                googleMap.moveCamera(CameraUpdateFactory.newLatLng(coords));
            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Example: a tag whose flag is true gets blood_circle now, then updateMarker runs with
        // false, stores false and adds a phone_book marker, so the next click goes the other way.
        // The marker's tag must have an entry in donorFlagsById.
        marker.setIcon(BitmapDescriptorFactory.fromResource(donorFlagsById.get(
                marker.getTag().toString()) ? R.drawable.blood_circle : R.drawable.phone_book));

        updateMarker(findDonner(
                marker.getTag().toString()), !donorFlagsById.get(marker.getTag().toString()));

        // Returning false also lets the map run its default click behaviour.
        return false;
    }

    // Data collections initialization

    public void initCollections() {
        donnersById = new HashMap<>();
        visibilityById = new HashMap<>();
        markersById = new HashMap<>();
        donorFlagsById = new HashMap<>();
    }

    // Preferences loading

    public void loadPreferences() {
        // When nothing is stored, the query defaults to an empty string and the distance to 0.
        lastQuery = preferences.getString(PrefKeys.keyToken, "");
        savedDistance = preferences.getInt(PrefKeys.keyId, 0);
    }
}
