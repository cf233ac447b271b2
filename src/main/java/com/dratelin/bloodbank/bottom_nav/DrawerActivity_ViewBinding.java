/*
 * Fills DrawerActivity's view fields through ButterKnife: the constructor looks up each view by id
 * in the given source view and casts it to the field's type, and unbind sets every one of those
 * fields back to null. findRequiredViewAsType throws when a view with that id is missing, so the
 * layout must contain all eighteen ids. The strings passed in name the field in that error
 * message.
 */
package com.dratelin.bloodbank.bottom_nav;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelin.bloodbank.R;

public class DrawerActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; null once unbind has run.
   */
  private DrawerActivity target;

  public DrawerActivity_ViewBinding(DrawerActivity target, View source) {
    this.target = target;

    // Each call assigns directly to a package-visible field, which is why DrawerActivity's view
    // fields are not private.
    target.edit_profile = Utils.findRequiredViewAsType(source, R.id.edit_profile, "field 'edit_profile'", LinearLayout.class);
    target.my_post = Utils.findRequiredViewAsType(source, R.id.my_post, "field 'my_post'", LinearLayout.class);
    target.welfare = Utils.findRequiredViewAsType(source, R.id.welfare, "field 'welfare'", LinearLayout.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", LinearLayout.class);
    target.fb_group_ln = Utils.findRequiredViewAsType(source, R.id.fb_group_ln, "field 'fb_group_ln'", LinearLayout.class);
    target.fb_group_ac = Utils.findRequiredViewAsType(source, R.id.fb_group_ac, "field 'fb_group_ac'", LinearLayout.class);
    target.consult = Utils.findRequiredViewAsType(source, R.id.consult, "field 'consult'", LinearLayout.class);
    target.how_to = Utils.findRequiredViewAsType(source, R.id.how_to, "field 'how_to'", LinearLayout.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", LinearLayout.class);
    target.logout_l = Utils.findRequiredViewAsType(source, R.id.logout_l, "field 'logout_l'", LinearLayout.class);
    target.fb_group = Utils.findRequiredViewAsType(source, R.id.fb_group, "field 'fb_group'", ImageView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.cell_number = Utils.findRequiredViewAsType(source, R.id.cell_number, "field 'cell_number'", TextView.class);
    target.lastdonate = Utils.findRequiredViewAsType(source, R.id.lastdonate, "field 'lastdonate'", TextView.class);
    target.profile_img = Utils.findRequiredViewAsType(source, R.id.profile_img, "field 'profile_img'", ImageView.class);
    target.youtube_im = Utils.findRequiredViewAsType(source, R.id.youtube_im, "field 'youtube_im'", ImageView.class);
    target.email_im = Utils.findRequiredViewAsType(source, R.id.email_im, "field 'email_im'", ImageView.class);
    target.edit_profile_img = Utils.findRequiredViewAsType(source, R.id.edit_profile_img, "field 'edit_profile_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrawerActivity target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.edit_profile = null;
    target.my_post = null;
    target.welfare = null;
    target.notification = null;
    target.fb_group_ln = null;
    target.fb_group_ac = null;
    target.consult = null;
    target.how_to = null;
    target.feedback = null;
    target.logout_l = null;
    target.fb_group = null;
    target.name_tv = null;
    target.cell_number = null;
    target.lastdonate = null;
    target.profile_img = null;
    target.youtube_im = null;
    target.email_im = null;
    target.edit_profile_img = null;
  }
}
