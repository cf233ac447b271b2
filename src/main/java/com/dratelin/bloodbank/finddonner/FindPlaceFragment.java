/*
 * Shows a map and a row of the eight blood groups as tags. onCreateView inflates the layout and
 * binds views with ButterKnife. Every onResume then runs initViews, which calls the onInitComplete
 * hook, attaches the map fragment, and rebuilds the tags. The GoogleMap reference arrives
 * asynchronously in onMapReady, so map stays null until then.
 */
package com.dratelin.bloodbank.finddonner;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.dratelin.bloodbank.R;

import java.util.ArrayList;
import java.util.List;

public class FindPlaceFragment extends Fragment implements GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    Context context;
    View rootView;
    @BindView(R.id.tagContainerLayout)
    co.lujun.androidtagview.TagContainerLayout mTagContainerLayout1;

    /**
     * Set only in onMapReady, and null before the asynchronous load finishes.
     */
    private GoogleMap map;
    private SupportMapFragment mapFragment;

    /**
     * The SupportMapFragment is created and getMapAsync requested only once, but it is placed into
     * R.id.map2 with a replace on every resume.
     */
    private void setupMap() {
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            mapFragment.getMapAsync(this);
        }
        getChildFragmentManager().beginTransaction().replace(R.id.map2, mapFragment).commit();
    }

    /**
     * Runs on every resume. It looks up the tag container again and passes the fixed list of eight
     * groups, so each run shows the same tags.
     */
    public void setupTags() {
        final List<String> texts = new ArrayList<>();
        texts.add("A+");
        texts.add("A-");
        texts.add("B+");
        texts.add("B-");
        texts.add("AB+");
        texts.add("AB-");
        texts.add("O+");
        texts.add("O-");

        mTagContainerLayout1 = (TagContainerLayout) rootView.findViewById(R.id.tagContainerLayout);
        mTagContainerLayout1.setTheme(-1);
        mTagContainerLayout1.setTagBackgroundColor(Color.TRANSPARENT);
        mTagContainerLayout1.setTags(texts);

        mTagContainerLayout1.setOnTagClickListener(new co.lujun.androidtagview.TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
            }

            @Override
            public void onTagLongClick(int i, String s) {

            }

            @Override
            public void onTagCrossClick(int i) {

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnMarkerClickListener(this);
    }

    /**
     * Returning false leaves the Google Maps default marker behavior in place instead of consuming
     * the click.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void initViews() {
        onInitComplete();
        setupMap();
        setupTags();

    }

    public void onInitComplete() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context  = getActivity();
        rootView = inflater.inflate(R.layout.fragment_find_place, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
