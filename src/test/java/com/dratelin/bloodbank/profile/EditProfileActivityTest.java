/*
 * Tests EditProfileActivity with a signed-in user: pre-filling the form, picking a place, cropping
 * and storing a photo, saving, and refusing an incomplete form. pickPlace clicks the location
 * button and replies to whatever activity it started with a fixed name and coordinates. The photo
 * test drives the crop library's own activity and passes its result back to the profile screen. A
 * save writes the profile JSON to prefs and the record at donner/<uid>, sets a OneSignal group tag
 * and opens HomeActivity. storedDonner reads the database record back, and assertRefused checks
 * that one error toast is shown and nothing is started.
 */
package com.dratelin.bloodbank.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratelin.bloodbank.AppTestSupport;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.onesignal.OneSignal;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** The profile form, its place pick, photo upload and save. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.signIn("u1", "+8801711", "Rahim");
    }

    @After
    public void tearDown() {
        AppTestSupport.tearDown();
    }

    @Test
    public void signedInUserFillsFormPicksPlaceUploadsPhotoAndSaves() throws Exception {
        // A user with no saved profile gets the name and phone number from the sign-in filled in.
        Activity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("Rahim", text(activity, R.id.name_et));
        assertEquals("+8801711", text(activity, R.id.contact_et));

        ((Spinner) activity.findViewById(R.id.blood_group)).setSelection(1);
        ((CheckBox) activity.findViewById(R.id.chbx_donner)).setChecked(true);
        pickPlace(activity, "Dhaka, Bangladesh");
        assertEquals("Dhaka, Bangladesh", text(activity, R.id.location_name));

        // The upload button leads to the crop screen only once these permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The crop screen asks for a picture, shows the one picked and crops it.
        activity.findViewById(R.id.upload_image).performClick();
        // The crop activity is built by hand from the intent the profile screen started.
        Intent cropIntent = shadowOf(activity).getNextStartedActivity();
        Activity cropScreen = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent pick = shadowOf(cropScreen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 800 by 600 PNG in the cache stands as the picked picture.
        File picture = new File(activity.getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(cropScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // In the crop layout, child 0 shows the picture at its full 800-pixel width and child 1 is
        // the button that crops.
        ViewGroup cropLayout = (ViewGroup) ((ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(800, ((ImageView) cropLayout.getChildAt(0)).getDrawable().getIntrinsicWidth());
        cropLayout.getChildAt(1).performClick();
        // The crop screen's result code and data are passed back to the profile screen's request.
        shadowOf(activity).receiveResult(cropIntent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        AppTestSupport.idle();
        // The cropped file is copied into files/profile/ under its own name, and the copy has the
        // same length.
        Uri cropped = shadowOf(cropScreen).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT_URI");
        File stored = new File(activity.getFilesDir(), "profile/" + cropped.getLastPathSegment());
        assertEquals(new File(cropped.getPath()).length(), stored.length());

        activity.findViewById(R.id.save_bt).performClick();
        AppTestSupport.idle();
        Donner saved = new Gson().fromJson(activity.getSharedPreferences(PrefKeys.prefFileName, Context.MODE_PRIVATE)
                .getString(PrefKeys.keyDonnerProfile, ""), Donner.class);
        assertEquals("Rahim", saved.getName());
        // searchkey1 is the country from the picked address followed by the blood group, e.g.
        // "Bangladesh" + "A+".
        assertEquals("BangladeshA+", saved.getSearchkey1());
        assertEquals("Dhaka, Bangladesh", saved.getLocation());
        assertTrue(saved.isDonner());
        // Latitude 23.8 comes from pickPlace.
        assertEquals(23.8, saved.getLat(), 0);
        assertEquals(Uri.fromFile(stored).toString(), saved.getPhotoUri());
        assertEquals("Dhaka, Bangladesh", storedDonner("u1").getLocation());
        // The OneSignal tags are read from a static field by reflection; the blood group is sent
        // as "group".
        Map<String, String> tags = ReflectionHelpers.getStaticField(OneSignal.class, "tags");
        assertEquals("A+", tags.get("group"));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedDonorFillsFormAndIncompleteFormIsRefusedWithErrorToast() {
        // With a saved profile, the form is filled from it instead of from the sign-in.
        Donner donner = new Donner("Karim", "B+", "+8802", "Khulna, Bangladesh", 22.8, 89.5);
        donner.setCountry("Bangladesh");
        donner.setDonner(true);
        AppTestSupport.saveProfile(donner);
        Activity activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("Karim", text(activity, R.id.name_et));
        assertEquals("Khulna, Bangladesh", text(activity, R.id.location_name));
        Spinner bloodGroup = activity.findViewById(R.id.blood_group);
        assertEquals("B+", bloodGroup.getSelectedItem());
        // The donor section is shown because the saved profile is a donor.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.donner_layout).getVisibility());

        // Blood group index 0 is refused.
        bloodGroup.setSelection(0);
        assertRefused(activity);
        // An empty name is refused with the same toast text.
        bloodGroup.setSelection(3);
        ((EditText) activity.findViewById(R.id.name_et)).setText("");
        assertRefused(activity);
        ((EditText) activity.findViewById(R.id.name_et)).setText("Karim");
        // A place in India leaves the location empty, and the save is refused.
        pickPlace(activity, "Kolkata, India");
        assertEquals("", text(activity, R.id.location_name));
        assertRefused(activity);
        // None of the refused saves reached the database.
        assertNull(storedDonner("u1"));

        // Unchecking the donor box saves the profile as no donor.
        pickPlace(activity, "Khulna, Bangladesh");
        ((CheckBox) activity.findViewById(R.id.chbx_donner)).setChecked(false);
        activity.findViewById(R.id.save_bt).performClick();
        // No idle is needed here because storedDonner idles before it reads.
        assertFalse(storedDonner("u1").isDonner());
    }

    /**
     * The reply carries a fixed name and coordinates, 23.8 and 90.4; only the address varies.
     */
    private static void pickPlace(Activity activity, String address) {
        activity.findViewById(R.id.get_location).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("name", "Home").putExtra("address", address)
                .putExtra("latitude", 23.8).putExtra("longitude", 90.4));
    }

    /**
     * Exactly one new toast with the error text, and no activity started.
     */
    private static void assertRefused(Activity activity) {
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.save_bt).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Please fill up  Blood group , Country and Location ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads donner/<uid> once idle has delivered it; null when nothing is stored there.
     */
    private static Donner storedDonner(String uid) {
        final Donner[] found = new Donner[1];
        FirebaseDatabase.getInstance().getReference().child("donner").child(uid).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                found[0] = dataSnapshot.getValue(Donner.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        AppTestSupport.idle();
        return found[0];
    }
}
