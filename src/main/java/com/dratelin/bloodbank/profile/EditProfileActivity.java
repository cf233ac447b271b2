/*
 * Lets the signed-in user edit a donor profile. onCreate binds the views, and populateForm fills
 * them from a Donner stored as JSON in preferences, falling back to the Firebase user's name and
 * phone when nothing is stored. Listeners set in onStart open a place picker, start a photo crop
 * once camera and storage permissions are granted, and save the form. Picked places and cropped
 * images come back through onActivityResult, and each cropped image is uploaded to Firebase
 * Storage, with its download URL kept in photoUrl. On save, a valid form is copied into the
 * Donner, written to preferences, passed to the presenter, and then HomeActivity is started.
 */
package com.dratelin.bloodbank.profile;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.dratelin.bloodbank.R;
import com.dratelin.bloodbank.bottom_nav.HomeActivity;
import com.dratelin.bloodbank.entity.Donner;
import com.dratelin.bloodbank.prefs.LookupData;
import com.dratelin.bloodbank.prefs.PrefKeys;
import com.dratelin.bloodbank.prefs.PrefStore;
import com.dratelin.bloodbank.profile.donor.ProfilePresenter;
import com.dratelin.bloodbank.profile.donor.ProfileView;
import com.onesignal.OneSignal;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;

/**
 * Implements ProfileView for the presenter, but the loading and list callbacks are left empty
 * here; only saving goes through the presenter.
 */
public class EditProfileActivity extends AppCompatActivity implements ProfileView {
    @BindView(R.id.profile_photo)
    ImageView profile_photo;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.contact_et)
    EditText contact_et;
    @BindView(R.id.location_et)
    TextInputEditText location_et;
    @BindView(R.id.blood_group)
    Spinner blood_group;
    @BindView(R.id.contry_spp)
    Spinner contry_spp;
    @BindView(R.id.save_bt)
    Button save_bt;
    @BindView(R.id.upload_image)
    RelativeLayout upload_image;
    @BindView(R.id.chbx_donner)
    CheckBox chbx_donner;
    @BindView(R.id.donner_layout)
    LinearLayout donner_layout;
    @BindView(R.id.get_location)
    ImageView get_location;
    @BindView(R.id.location_name)
    TextView location_name;
    @BindView(R.id.location_map)
    TextView location_map;
    @BindView(R.id.call_perm_sw)
    Switch call_perm_sw;
    @BindView(R.id.available_sw)
    Switch available_sw;

    /**
     * context and activity both hold this activity and are assigned in onCreate before
     * populateForm, which needs context for the adapters and the presenter.
     */
    Context context;
    /**
     * Profile being edited; it is null when nothing was stored, until the first save click creates
     * one.
     */
    Donner donner;
    PrefStore prefs;
    ProfilePresenter presenter;
    ArrayAdapter<String> countryAdapter;
    ArrayAdapter<String> bloodGroupAdapter;
    Activity activity;
    /**
     * Place picked in this session, or null if none was picked; save uses it to decide whether to
     * overwrite the stored coordinates and location.
     */
    com.google.android.gms.location.places.Place placeResult;
    /**
     * Request code for the place picker, matched again in onActivityResult.
     */
    int placePickerRequestCode =1;
    FirebaseAuth auth;
    Uri imageUri;
    /**
     * Download URL of the photo uploaded in this session; empty means no new photo, so save keeps
     * the stored photo URI.
     */
    String photoUrl ="";
    @Override
    public void showLoading() {

    }

    //upload image to firebase and show it as profile photo
    public void uploadImage (Uri imageUri){
        // A null Uri does nothing, and no dialog is shown.
        if(imageUri !=null) {
            final  ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            // The object path is "profile/" plus the last segment of the local Uri, so images with
            // the same file name go to the same storage path.
            final StorageReference storageRef = FirebaseStorage.getInstance().getReference().child("profile/" + imageUri.getLastPathSegment());
            storageRef.putFile(imageUri)
                    .continueWithTask(new com.google.android.gms.tasks.Continuation<com.google.firebase.storage.UploadTask.TaskSnapshot, Task<Uri>>() {
                        @Override
                        public Task<Uri> then(Task<com.google.firebase.storage.UploadTask.TaskSnapshot> task) throws Exception {
                            // Dismissing and rethrowing makes the chained task fail, so onComplete
                            // sees an unsuccessful task and leaves the photo unchanged.
                            if (!task.isSuccessful()) {
                                progressDialog.dismiss();
                                throw task.getException();
                            }

                            // Percentage of bytes sent; for example, 51200 of 51200 bytes gives
                            // 100.0, shown as "Uploaded 100%".
                            double progress = ((100.0 * task.getResult().getBytesTransferred()) / task.getResult().getTotalByteCount());
                            progressDialog.setMessage("Uploaded "+(int)progress+"%");
                            // Chaining the download-URL task means onComplete receives the Uri,
                            // not the upload snapshot.
                            return storageRef.getDownloadUrl();
                        }
                    })
                    .addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Uri>() {
                        @Override
                        public void onComplete(Task<Uri> task) {
                            // Only a successful URL fetch sets photoUrl, which the save click
                            // reads, and shows the new photo circle-cropped; the dialog is
                            // dismissed either way.
                            if (task.isSuccessful()) {
                                Uri downloadUri = task.getResult();
                                photoUrl = downloadUri.toString();
                                com.bumptech.glide.Glide.with(activity).load(downloadUri).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(profile_photo);
                            }
                            progressDialog.dismiss();
                        }
                    });

        }
    }
    @Override
    public void showDonners(ArrayList<Donner> dList) {

    }

    @Override
    public void showDonner(Donner donner) {

    }

    @Override
    public void hideLoading() {

    }

    //save Donner Locally
    public void saveDonnerLocally(Donner donner){
        // Replaces any earlier JSON under keyDonnerProfile with the whole Donner; loadSavedDonner
        // reads the same key. prefs must already be set by populateForm.
        Gson gson =  new Gson();
        String json = gson.toJson(donner);
        prefs.putString(PrefKeys.keyDonnerProfile,json);
    }

    //check before submitting form as valid
    public boolean isFormValid(){
        // Invalid when the blood group is still the first entry of LookupData.bloodGroups, when
        // the name is empty, or when the picked location text lacks the selected country. For
        // example, country "India" with location "Pune, Maharashtra, India" passes. Contact is not
        // checked.
        if(
                blood_group.getSelectedItem().toString().equals(LookupData.bloodGroups[0])
        || name_et.getText().toString().isEmpty()
                || !location_name.getText().toString().contains(contry_spp.getSelectedItem().toString())) {
            return false;
        }
        return true;
    }

    //open place picker to choose the location
    public void openPlacePicker(){
        com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder builder = new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
        // If Play services fail, the exception is only printed: no picker opens and the user sees
        // no message.
        try {
            startActivityForResult(builder.build(this), placePickerRequestCode);
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
    }
    //load Saved donner
    public  Donner loadSavedDonner(){
        Gson gson = new Gson();
        // With nothing stored, the default is an empty string, for which Gson returns null, so
        // callers treat a null Donner as "no saved profile".
        return gson.fromJson(prefs.getString(PrefKeys.keyDonnerProfile,""),Donner.class);
    }
    //Populate form
    public void populateForm(){
        // Order matters: prefs must exist before loadSavedDonner, and donner must be loaded before
        // the spinner setup, because both spinners preselect from it.
        presenter = new ProfilePresenter(this,context);
        prefs = new PrefStore(this, PrefKeys.prefFileName);
        auth =FirebaseAuth.getInstance();
        donner = loadSavedDonner();

        //setup spinners
        setupCountrySpinner();
        setupBloodGroupSpinner();


        try {
            com.bumptech.glide.Glide.with(context).load(donner.getPhotoUri()).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.user2)).into(profile_photo);
        } catch (Exception e) {
            // no saved donner or photo to show
        }
        // Assumes a signed-in Firebase user: the name falls back to the account display name when
        // no profile is stored.
        name_et.setText(donner != null ? donner.getName() : auth.getCurrentUser().getDisplayName());
        // The contact falls back to the account phone number when there is no stored profile or
        // the stored contact is empty.
        contact_et.setText(donner !=null && !donner.getContact().isEmpty() ? donner.getContact() : auth.getCurrentUser().getPhoneNumber());

        if(donner!=null){
            location_et.setText(donner.getLocation());
            location_name.setText(donner.getLocation());
            // Shows the stored coordinates; for example, lat 12.5 and lon 77.6 display as
            // "Lat/lon12.5,77.6".
            location_map.setText("Lat/lon"+donner.getLat()+","+donner.getLon());
            call_perm_sw.setChecked(donner.isCall());
            available_sw.setChecked(donner.isAvailable());
            chbx_donner.setChecked(donner.isDonner());
            // Needed here because setChecked runs before onStart attaches the checkbox listener,
            // which handles later toggles.
            if(donner.isDonner()) donner_layout.setVisibility(View.VISIBLE);
        }
    }
    //Setup country adapter
    public void setupCountrySpinner(){
        countryAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, LookupData.countries);
        // Specify the layout to use when the list of choices appears
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contry_spp.setAdapter(countryAdapter);
        if(donner!=null && donner.getCountry()!=null){
            // The saved country is matched by its exact string in LookupData.countries.
            int position = countryAdapter.getPosition(donner.getCountry());
            contry_spp.setSelection(position);
        }
    }
    //setup bloodgroup adapter
    public void setupBloodGroupSpinner(){
        bloodGroupAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, LookupData.bloodGroups);
        // Specify the layout to use when the list of choices appears
        bloodGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        blood_group.setAdapter(bloodGroupAdapter);
        if(donner!=null && donner.getBloodGroup()!=null){
            // The saved blood group is matched by its exact string in LookupData.bloodGroups.
            int position = bloodGroupAdapter.getPosition(donner.getBloodGroup());
            blood_group.setSelection(position);
        }
    }
    //start image crop activity for the profile photo
    public void startImageCrop(){
        // Requests a 400 by 400 result with a fixed square ratio, since 6:6 is 1:1. imageUri is
        // the last cropped image from this session, or null before the first crop.
        Intent cropIntent = com.theartofdev.edmodo.cropper.CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Profile Pic")
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setCropMenuCropButtonTitle("Done")
                .setRequestedSize(400,400)
                .setFixAspectRatio(true)
                .setAspectRatio(6,6)
                .setCropMenuCropButtonIcon(R.drawable.check)
                .getIntent(activity) ;
        // 203 is the code that onActivityResult checks for the crop result.
        startActivityForResult(cropIntent, 203);
    }
    //Activity result override
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //Picker Result
        if (requestCode == placePickerRequestCode) {
            // A cancelled picker leaves the location fields and placeResult untouched.
            if (resultCode == Activity.RESULT_OK) {
                placeResult = com.google.android.gms.location.places.ui.PlacePicker.getPlace(this, data);
                String.format("Place: %s", placeResult.getName());
                //check location contains the country name selected from dropdown if not then location is cleared and donner considered false
                if(placeResult.getAddress().toString().contains(contry_spp.getSelectedItem().toString())){
                    String name =placeResult.getAddress()+"";
                    location_name.setText(name);
                    // Shows the LatLng's own string form of the picked coordinates.
                    location_map.setText(placeResult.getLatLng()+"");
                } else {
                    location_name.setText("");
                    location_map.setText("");
                    if (donner != null) donner.setDonner(false);
                }
            }
        }
        //Image crop result
        if(requestCode ==203){
            // The crop result is read before the result code is checked, and both branches below
            // use it.
            com.theartofdev.edmodo.cropper.CropImage.ActivityResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                // Kept so that the next crop starts from this image.
                imageUri = result.getUri();
                uploadImage(result.getUri());
            } else if (resultCode == 204) {
                // The photo stays as it was and the crop error is shown.
                Toast.makeText(context, result.getError().getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        context = this;
        activity=this;

        // Shows the up arrow, which onOptionsItemSelected handles by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("");
        // Must run before populateForm, which writes into the bound views.
        ButterKnife.bind(this);

        populateForm();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Closes the screen without saving anything entered.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //runtime permssion for camera WRITE_EXTERNAL_STORAGE & READ_EXTERNAL_STORAGE Marshmallow
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case 333:
                // Cropping starts only if the camera, write and read permissions are all granted;
                // otherwise nothing happens and the user can tap again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    startImageCrop();
                }
            // Other request codes are ignored.
            return;
        }
    }
    @Override
    protected void onStart() {
        // Listeners are attached on each start, replacing the previous ones, and all views are
        // bound by then.
        super.onStart();
        //submit click listener
        save_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // The first save without a stored profile builds a fresh Donner.
                    if(donner ==null) donner = new Donner();
                 if(isFormValid()){
                     donner.setName(name_et.getText().toString());
                     donner.setContact(contact_et.getText().toString());
                     donner.setCountry(contry_spp.getSelectedItem().toString());
                     if(!photoUrl.isEmpty()) donner.setPhotoUri(photoUrl);
                     // Coordinates and location change only when a place was picked in this
                     // session; otherwise the saved values are kept.
                     if(placeResult !=null ){
                         donner.setLat(placeResult.getLatLng().latitude);
                         donner.setLon(placeResult.getLatLng().longitude);
                         donner.setLocation(location_name.getText().toString());
                     }
                     // Checkbox and switch values are saved even while the donor layout is hidden.
                     donner.setDonner(chbx_donner.isChecked());
                     donner.setCall(call_perm_sw.isChecked());
                     donner.setAvailable(available_sw.isChecked());
                     donner.setBloodGroup(blood_group.getSelectedItem().toString());
                     // Assumes a signed-in user; the UID links the record to the Firebase account.
                     donner.setUid(auth.getCurrentUser().getUid());
                     // The search key joins country and blood group with no separator; for
                     // example, "India" and "A+" give "IndiaA+".
                     donner.setSearchkey1(donner.getCountry()+donner.getBloodGroup());
                     // Tags this device in OneSignal with the blood group under the key "group".
                     OneSignal.sendTag("group",donner.getBloodGroup());
                     // Saved locally first, so the next populateForm shows these values, then
                     // passed to the presenter. This activity is not finished when HomeActivity
                     // starts.
                     saveDonnerLocally(donner);
                     presenter.saveDonner(donner);
                     startActivity(new Intent(EditProfileActivity.this, HomeActivity.class));
                 } else {
                     es.dmoral.toasty.Toasty.error(context, "Please fill up  Blood group , Country and Location ", Toast.LENGTH_LONG,true).show();
                 }
            }
        });
        //drawable on edit text handle click
        location_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Index 2 of getCompoundDrawables is the right-hand drawable, in the order left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The touch counts when its x in the field lies within the drawable's width of
                    // the field's right edge. Only then is the event consumed.
                    if (motionEvent.getX() >= (location_et.getWidth() - location_et.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        openPlacePicker();
                        return true;
                    }
                }
                // Other touches are not consumed, so the field still takes focus and text input.
                return false;
            }
        });
        //upload image click listener
        upload_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If any of the three permissions is missing, all three are requested with code
                // 333, and the answer arrives in onRequestPermissionsResult.
                if(android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || android.support.v4.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},333);
                else startImageCrop();
            }
        });
        // chechbox click listener
        chbx_donner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // GONE hides the donor options and frees their space.
                donner_layout.setVisibility(isChecked?View.VISIBLE : View.GONE);
            }
        });
        get_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker as the location field's right-hand icon.
                openPlacePicker();
            }
        });
    }
}
