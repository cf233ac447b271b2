/*
 * A Fragment form of the groups screen. It inflates the same layout and binds the list and empty
 * view through ButterKnife. On each start it reads the donor profile from preferences, loads an ad
 * banner and asks the presenter for the country's groups. showGroups rebuilds the list with a
 * fresh adapter each time. A tap opens the group through an ACTION_VIEW intent whose URI
 * getFacebookUrl chooses.
 */
package com.dratelin.bloodbank.fbgroup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.adapter.FbGroupsAdapter;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.entity.FbGroups;
import com.dratelin.bloodbank.fbgroup.mvp.FbGroupPresenter;
import com.dratelin.bloodbank.fbgroup.mvp.FbGroupView;
import com.dratelin.bloodbank.listener.FbGroupClickListener;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;

import java.util.ArrayList;

public class FbGroupActivity extends Fragment implements FbGroupView {

    Context context;
    View rootView;
    FbGroupPresenter presenter;
    PrefStore appPrefs;
    Donner donner;
    private AdView adView;

    @BindView(R.id.fb_group_rv)
    RecyclerView fb_group_rv;

    @BindView(R.id.empty_view)
    LinearLayout empty_view;

    public String getFacebookUrl(Context context, String fbLink, String groupId) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            boolean activated =  packageManager.getApplicationInfo("com.facebook.katana", 0).enabled;
            if (activated) {
                if (versionCode >= 3002850) { //newer versions of fb app
                    return "fb://facewebmodal/f?href=" + fbLink;
                } else { //older versions of fb app
                    return "fb://page/" + groupId;
                }
            } else {
                return fbLink; //normal web url
            }
        } catch (PackageManager.NameNotFoundException e) {
            return fbLink; //normal web url
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void showGroups(ArrayList<FbGroups> fbGroupsArrayList) {
        // The empty view shows only while a load returns no groups.
        if (fbGroupsArrayList.size() == 0){
            empty_view.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.GONE);
        }
        // The list is rebuilt on each call with a new manager and adapter, because the
        // repository's listener delivers a full list after every data change.
        fb_group_rv.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        FbGroupsAdapter adapter = new FbGroupsAdapter(context, fbGroupsArrayList);
        fb_group_rv.setLayoutManager(layoutManager);
        fb_group_rv.setAdapter(adapter);
        adapter.setListener(new FbGroupClickListener() {
            @Override
            public void onClick(FbGroups group, View v) {

                // A failed launch, for example when nothing handles the URI, falls back to a view
                // intent for a fixed web address.
                try {
                    Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                    String facebookUrl = getFacebookUrl(context, group.getGrouplink(), group.getGroupid());
                    facebookIntent.setData(Uri.parse(facebookUrl));
                    startActivity(facebookIntent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/sample-page-100000000000000")));
                }

            }
        });
    }

    @Override
    public void hideProgress() {

    }

    public Donner loadDonner() {
        Gson gson = new Gson();
        return gson.fromJson(appPrefs.getString(PrefKeys.keyDonnerProfile, ""), Donner.class);
    }

    public void loadAds(){
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        // rootView comes from onCreateView, which runs before onStart, so this lookup searches the
        // inflated layout.
        adView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // onStart depends on context, presenter, appPrefs and rootView set here, and the fragment
        // lifecycle runs onCreateView before onStart.
        context = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_fb_group, container, false);
        // Fills fb_group_rv and empty_view from rootView, and showGroups needs both of them
        // filled.
        ButterKnife.bind(this, rootView);
        presenter = new FbGroupPresenter(this, context);
        appPrefs = new PrefStore(getActivity(), PrefKeys.prefFileName);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start re-reads the profile and refetches. The repository detaches its earlier
        // listener first, so listeners do not pile up.
        donner = loadDonner();
        loadAds();
        presenter.loadGroups(donner.getCountry());
    }

}
