/*
 * Shows the side-menu screen for the signed-in donor and routes each menu entry to another screen
 * or outside app. onCreate binds the views, opens the preference store, loads the saved donor
 * profile, starts loading a rewarded ad and begins listening for the shared contact record.
 * onStart then fills the header from the profile and attaches every click handler. The fields
 * prefs, donner, adminContact and canShowAd are shared across these steps, so onCreate must have
 * run before onStart uses them. Two entries may show a rewarded ad before their screen opens.
 */
package com.dratelin.bloodbank.bottom_nav;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dratelin.bloodbank.ConsultActivity;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.donationhistory.DonationHistoryFragment;
import com.dratelin.bloodbank.entity.AdminContact;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.fbgroup.FbActivity;
import com.dratelin.bloodbank.intro.IntroActivity;
import com.dratelin.bloodbank.login.LoginActivity;
import com.dratelin.bloodbank.mypost.MypostActivity;
import com.dratelin.bloodbank.notification.NotificationActivity;
import com.dratelin.bloodbank.profile.EditProfileActivity;
import com.dratelin.bloodbank.welfare.WelfareFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DrawerActivity extends AppCompatActivity {

    /**
     * Both this field and context hold this activity; they are set in onCreate and are null before
     * it runs.
     */
    Activity activity;
    Context context;
    @BindView(R.id.edit_profile)
    LinearLayout edit_profile;
    @BindView(R.id.my_post)
    LinearLayout my_post;
    @BindView(R.id.welfare)
    LinearLayout welfare;
    @BindView(R.id.notification)
    LinearLayout notification;
    @BindView(R.id.fb_group_ln)
    LinearLayout fb_group_ln;
    @BindView(R.id.consult)
    LinearLayout consult;
    @BindView(R.id.fb_group_ac)
    LinearLayout fb_group_ac;
    @BindView(R.id.feedback)
    LinearLayout feedback;
    @BindView(R.id.how_to)
    LinearLayout how_to;
    @BindView(R.id.logout_l)
    LinearLayout logout_l;

    @BindView(R.id.fb_group)
    ImageView fb_group;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.cell_number)
    TextView cell_number;
    @BindView(R.id.lastdonate)
    TextView lastdonate;
    @BindView(R.id.profile_img)
    ImageView profile_img;
    @BindView(R.id.youtube_im)
    ImageView youtube_im;
    @BindView(R.id.email_im)
    ImageView email_im;
    @BindView(R.id.edit_profile_img)
    ImageView edit_profile_img;


    ShareDialog shareDialog;
    FirebaseAuth auth;
    PrefStore prefs;
    Donner donner;
    /**
     * The target URL of an inbound app link, or null when the screen was opened some other way.
     */
    Uri appLinkUri;
    /**
     * Null until a contact is read from preferences or from the database; the Facebook, email and
     * YouTube icons check it before use.
     */
    AdminContact adminContact;
    private com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    // Whether a rewarded ad may still be shown
    boolean canShowAd = true;


    /**
     * getPackageInfo throws when the Facebook app is not installed, so the catch falls back to the
     * web page for the same page id.
     */
    public static Intent facebookPageIntent(Context context, String pageId) {

        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));
        }
    }

    private void loadRewardedAd() {
            // Must run after initAds has created rewardedAd; showRewardedAd shows nothing until
            // this load completes.
            rewardedAd.loadAd("YOUR_AD_UNIT_ID",
                    new AdRequest.Builder().build());
    }

    /**
     * Returns the whole number of days from date to dateAfter, both in dd.MM.yyyy; it is negative
     * when dateAfter is earlier and 0 when either string fails to parse or is null.
     */
    public long daysBetween(String date, String dateAfter) {
            long difference = 0;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
            try {
                Date startDate = dateFormat.parse(date);
                Date endDate = dateFormat.parse(dateAfter);

                //milliseconds
                long different = endDate.getTime() - startDate.getTime();

                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                // Rounding rather than truncating absorbs a missing or extra hour across a clock
                // change: 23 hours gives 82,800,000 / 86,400,000 = 0.958, which rounds to 1 day,
                // and 864,000,000 ms gives exactly 10.
                double difreen = (double) different;
                difreen = difreen / daysInMilli;

                difference = Math.round(difreen);

            } catch (Exception e) {

            }
            return difference;
        }

    /**
     * MobileAds must be initialized before the rewarded-ad instance is fetched, and the instance
     * must exist before loadRewardedAd runs.
     */
    public void initAds(){
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedAd();
    }

    /**
     * Stores the contact as Gson JSON under keyContact, which loadAdminContact reads back on the
     * next launch.
     */
    public void saveAdminContact(AdminContact adminContact){
        String value = new com.google.gson.Gson().toJson(adminContact);
        prefs.putString(PrefKeys.keyContact,value);
    }

    /**
     * Tries the YouTube app first; if no activity matches that package, the catch sends the same
     * URL to any viewer.
     */
    public void openYoutube(String url){
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW);
            appIntent.setPackage("com.google.android.youtube");
            appIntent.setData(Uri.parse(url));
            startActivity(appIntent);
        } catch (ActivityNotFoundException ex){
            Intent webIntent = new Intent(Intent.ACTION_VIEW);
            webIntent.setData(Uri.parse(url));
            startActivity(webIntent);
        }
    }

    /**
     * Nothing is shown if the ad has not finished loading; the listener is set only after the show
     * call. When the ad closes, or fails to load, the screen of the entry that showed it opens.
     */
    public void showRewardedAd(final Class<?> next) {
         // Show ads in your app.
            if (rewardedAd.isLoaded()) {
                rewardedAd.show();
                // Set the ad callback.
                rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {

                    }

                    @Override
                    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {

                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int i) {
                        // A failed load still takes the user to the entry's screen, so the ad
                        // never blocks it.
                        startActivity(new Intent(DrawerActivity.this, next));
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {

                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        canShowAd = false;

                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        startActivity(new Intent(DrawerActivity.this, next));
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {

                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                    }
                });
            }
    }


    /**
     * The address goes into the mailto URI; resolveActivity returns null when no app handles it,
     * and then nothing happens.
     */
    public void sendEmail(String emailAddresses, String msg) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto",emailAddresses, null));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddresses);
        if (emailIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }


    /**
     * Gson yields null for the empty default string, so callers get null when no profile has been
     * saved.
     */
    public Donner loadDonner(){
        String json = prefs.getString(PrefKeys.keyDonnerProfile,"");
        Donner donner = new com.google.gson.Gson().fromJson(json,Donner.class);
        return donner;
    }

    /**
     * Builds today's date as dd.MM.yyyy, the pattern daysBetween parses.
     */
    public String todayDate()
    {

        String todaysDate = "";

        Date date = new Date();


        Calendar calendar = Calendar.getInstance();
        int mo = calendar.get(Calendar.MONTH);
        int ye = calendar.get(Calendar.YEAR);
        int da = calendar.get(Calendar.DAY_OF_MONTH);

        String month = "";
        String year = "";
        String day = "";

        // Days below 10 get a leading zero, so 5 becomes 05.
        if(da < 10 )
        {
            day = "0" + da;
        }
        else
        {
            day=""+da;
        }
        // Calendar months run from 0, so index 8 is month 9, which still needs padding; index 2
        // gives 03 and index 9 gives 10.
        if(mo < 9)
        {
            month = "0" + (mo + 1);
        }
        else
        {
            month=""+(mo+1);
        }
        year = ""+ye;

        todaysDate = day+"."+month+"."+year;

        return todaysDate;
    }


    public void loadAdminContact(){
        // Starts from the contact saved by an earlier read, then reads the "contactus" node; while
        // there is no contact the icon handlers that use it do nothing.
        adminContact = new com.google.gson.Gson().fromJson(prefs.getString(PrefKeys.keyContact, ""), AdminContact.class);
        FirebaseDatabase.getInstance().getReference()
                .child("contactus")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                        // When the node holds no data this is null, which leaves the icons
                        // inactive.
                        adminContact = dataSnapshot.getValue(AdminContact.class);
                        saveAdminContact(adminContact);
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views inside it.
        setContentView(R.layout.drawer_nav);
        context = this;
        activity = this;
        shareDialog = new ShareDialog(this);

        Intent intent = new Intent();
        intent.putExtra("fb_app_id",R.string.facebook_application_id);
        intent.putExtra("fb_access_token",R.string.facebook_application_id);

        // Log.i only runs when an app link was received.
        appLinkUri = bolts.AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if (appLinkUri != null) {
            Log.i("Activity", "App Link Target URL: " + appLinkUri.toString());
        }
        getSupportActionBar().hide();
            ButterKnife.bind(this);
            auth = FirebaseAuth.getInstance();
            // prefs must exist before loadDonner, saveAdminContact and loadAdminContact, all of
            // which read or write it.
            prefs = new PrefStore(context,PrefKeys.prefFileName);
            donner= loadDonner();

        initAds();

        loadAdminContact();
        }

    @Override
    protected void onStart() {
        // Everything below reruns on each start, so header values and click handlers are reset
        // each time the screen returns.
        super.onStart();

        // Read again on every start, so an edited profile shows on return.
        donner = loadDonner();
        if(donner != null) {
            name_tv.setText(donner.getName());
            cell_number.setText(donner.getContact());
            // The days are computed from the saved last-donation date to todayDate, both in the
            // same dd.MM.yyyy pattern.
            lastdonate.setText( donner.getLastDonate() != null?"Last donated "+daysBetween(donner.getLastDonate(),todayDate())+"days ago" :"Donation history not avaiable");

        }

        // With a null donner or a failed load the exception is caught and the image keeps whatever
        // it showed before.
        try {
            com.bumptech.glide.request.RequestOptions options =  new com.bumptech.glide.request.RequestOptions()
                    .transforms(new Transformation[]{new CircleCrop(), new RoundedCorners(16)});

            // Applies a circle crop and then the options holding a circle crop followed by 16 px
            // rounded corners.
            com.bumptech.glide.Glide.with(context).load(donner.getPhotoUri()).apply(options.circleCrop()).apply(options).into(profile_img);
        }catch (Exception e){

        }

        edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DrawerActivity.this, EditProfileActivity.class));
            }
        });

        // The profile picture opens the same edit screen as the edit entry.
        edit_profile_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DrawerActivity.this, EditProfileActivity.class));
            }
        });


        my_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DrawerActivity.this, MypostActivity.class));
            }
        });

        welfare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The ad path runs only while canShowAd is true, the VPN check returns
                    // false, and the contact is neither of the two listed numbers. A null donner
                    // throws, and the catch then tries the ad anyway.
                    if (canShowAd && !com.dratelin.bloodbank.network.NetworkUtils.isVpnConnected(activity) &&  !donner.getContact().equals("+8801000000001") && !donner.getContact().equals("+8801000000002")) {
                        showRewardedAd(WelfareFragment.class);
                    } else {
                      startActivity(new Intent(DrawerActivity.this, WelfareFragment.class));
                    }
                }
                catch (Exception e){
                    showRewardedAd(WelfareFragment.class);
                }
            }
        });

        fb_group_ac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DrawerActivity.this, FbActivity.class));
            }
        });

        // Clearing canShowAd right after the call means later taps on either ad entry take the
        // direct path, whether or not an ad was shown.
        consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same rule as welfare, and as there a failure tries the ad anyway.
                    if (!com.dratelin.bloodbank.network.NetworkUtils.isVpnConnected(activity) && canShowAd && !donner.getContact().equals("+8801000000001") && !donner.getContact().equals("+8801000000002")) {
                        showRewardedAd(ConsultActivity.class);
                        canShowAd = false;
                    } else {
                      startActivity(new Intent(DrawerActivity.this, ConsultActivity.class));
                    }
                }
                catch (Exception e){
                    showRewardedAd(ConsultActivity.class);
                }
            }
        });

        fb_group_ln.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DrawerActivity.this, DonationHistoryFragment.class));
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DrawerActivity.this, NotificationActivity.class));
            }
        });

        // Signs out of Firebase before the login screen opens.
        logout_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                auth.signOut();
                startActivity(new Intent(DrawerActivity.this, LoginActivity.class));
            }
        });

        // Opens the page id from the contact, in the Facebook app when installed, otherwise in the
        // browser.
        fb_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminContact != null) {
                    startActivity(facebookPageIntent(context,adminContact.getFbPage()));
                }
            }
        });



        email_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminContact != null) {
                    sendEmail(adminContact.getEmail(),"");
                }
            }
        });

        youtube_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adminContact != null) {
                    openYoutube(adminContact.getYoutube());
                }
            }
        });

        how_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The howto extra is set to true for the intro screen.
                startActivity(new Intent(DrawerActivity.this, IntroActivity.class).putExtra("howto", true));
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                // The market: scheme opens the store page; without a store app the web page opens.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                // These flags start the store page as its own task and document, and NO_HISTORY
                // keeps it out of the back stack once left.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException e) {
                    // Reached only when no app handles the market: scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        }

}
