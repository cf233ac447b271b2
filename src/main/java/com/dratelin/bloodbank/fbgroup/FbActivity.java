/*
 * Lists Facebook groups for the stored donor's country and opens a tapped group in the Facebook
 * app or through a web link. On each start it reads the donor profile JSON from preferences, loads
 * an ad banner and asks the presenter for that country's groups. The presenter answers through
 * showGroups, which rebuilds the list with a fresh adapter. A tap turns the group's link and id
 * into a URI with getFacebookUrl. The progress callbacks do nothing here.
 */
package com.dratelin.bloodbank.fbgroup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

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

public class FbActivity extends AppCompatActivity implements FbGroupView {

    Context context;
    RecyclerView fbGroupRv;
    FbGroupPresenter presenter;
    LinearLayout emptyView;
    PrefStore appPrefs;
    Donner donner;

    private AdView adView;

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
            // NameNotFoundException means the package is not installed, so the plain web link is
            // returned for any viewer to open.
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
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // Every call builds a new layout manager and adapter. The repository's listener calls back
        // after each data change, so the whole list is rebuilt each time.
        fbGroupRv.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        FbGroupsAdapter adapter = new FbGroupsAdapter(context, fbGroupsArrayList);
        fbGroupRv.setLayoutManager(layoutManager);
        fbGroupRv.setAdapter(adapter);
        adapter.setListener(new FbGroupClickListener() {
            @Override
            public void onClick(FbGroups group, View v) {

                // Any exception while building or launching the intent, such as no app able to
                // handle the URI, falls back to a view intent for a fixed web address.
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

    /**
     * Reads the profile JSON stored under keyDonnerProfile, defaulting to an empty string, and
     * maps it onto Donner with Gson.
     */
    public Donner loadDonner() {
        Gson gson = new Gson();
        return gson.fromJson(appPrefs.getString(PrefKeys.keyDonnerProfile, ""), Donner.class);
    }

    public void loadAds(){
        MobileAds.initialize(context, "ca-app-pub-0000000000000000~0000000000");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_group);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        // context must be set before the presenter is built, because the presenter and its
        // repository are handed this reference.
        context = this;
        fbGroupRv = findViewById(R.id.fb_group_rv);
        emptyView = findViewById(R.id.empty_view);
        presenter = new FbGroupPresenter(this, context);
        // onStart reads the profile through appPrefs, and onCreate always runs before it, so the
        // store exists by then.
        appPrefs = new PrefStore(this, PrefKeys.prefFileName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Profile, ads and groups reload on every start. Repeated fetches do not stack listeners,
        // because the repository detaches its previous listener before attaching a new one.
        donner = loadDonner();
        loadAds();
        presenter.loadGroups(donner.getCountry());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow enabled in onCreate arrives as android.R.id.home and closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
