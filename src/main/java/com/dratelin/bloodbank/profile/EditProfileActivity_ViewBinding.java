/*
 * Connects the view fields of an EditProfileActivity to the views under a given root, and later
 * clears them. The constructor looks up each view by id and casts it to the field's type. unbind
 * nulls every field, and it can succeed only once per instance.
 */
package com.dratelin.bloodbank.profile;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelin.bloodbank.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private EditProfileActivity target;

  /**
   * Every lookup is required, so a missing id or a view of another type fails construction instead
   * of leaving a field null.
   */
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    target.profile_photo = Utils.findRequiredViewAsType(source, R.id.profile_photo, "field 'profile_photo'", ImageView.class);
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.contact_et = Utils.findRequiredViewAsType(source, R.id.contact_et, "field 'contact_et'", EditText.class);
    target.location_et = Utils.findRequiredViewAsType(source, R.id.location_et, "field 'location_et'", TextInputEditText.class);
    target.blood_group = Utils.findRequiredViewAsType(source, R.id.blood_group, "field 'blood_group'", Spinner.class);
    target.contry_spp = Utils.findRequiredViewAsType(source, R.id.contry_spp, "field 'contry_spp'", Spinner.class);
    target.save_bt = Utils.findRequiredViewAsType(source, R.id.save_bt, "field 'save_bt'", Button.class);
    target.upload_image = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'upload_image'", RelativeLayout.class);
    target.chbx_donner = Utils.findRequiredViewAsType(source, R.id.chbx_donner, "field 'chbx_donner'", CheckBox.class);
    target.donner_layout = Utils.findRequiredViewAsType(source, R.id.donner_layout, "field 'donner_layout'", LinearLayout.class);
    target.get_location = Utils.findRequiredViewAsType(source, R.id.get_location, "field 'get_location'", ImageView.class);
    // location_map is bound before location_name here; the two are independent, so the order has
    // no effect.
    target.location_map = Utils.findRequiredViewAsType(source, R.id.location_map, "field 'location_map'", TextView.class);
    target.location_name = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'location_name'", TextView.class);
    target.call_perm_sw = Utils.findRequiredViewAsType(source, R.id.call_perm_sw, "field 'call_perm_sw'", Switch.class);
    target.available_sw = Utils.findRequiredViewAsType(source, R.id.available_sw, "field 'available_sw'", Switch.class);
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails.
    this.target = null;

    // Dropping every view reference means the activity no longer holds the old view tree; the
    // fields must not be used until they are bound again.
    target.profile_photo = null;
    target.name_et = null;
    target.contact_et = null;
    target.location_et = null;
    target.blood_group = null;
    target.contry_spp = null;
    target.save_bt = null;
    target.upload_image = null;
    target.chbx_donner = null;
    target.donner_layout = null;
    target.get_location = null;
    target.location_map = null;
    target.location_name = null;
    target.call_perm_sw = null;
    target.available_sw = null;
  }
}
