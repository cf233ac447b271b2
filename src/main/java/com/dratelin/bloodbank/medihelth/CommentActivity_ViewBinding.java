/*
 * Connects CommentActivity's seven view fields to views in the given layout by id and nulls them
 * again on unbind. Each lookup names its field in the error message and throws when the id is
 * missing or the view has a different type, so activity_comment must contain all seven ids. unbind
 * clears target before the fields, so it works only once.
 */
package com.dratelin.bloodbank.medihelth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelin.bloodbank.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.comment_rv = Utils.findRequiredViewAsType(source, R.id.comment_rv, "field 'comment_rv'", RecyclerView.class);
    target.post_bt = Utils.findRequiredViewAsType(source, R.id.post_bt, "field 'post_bt'", Button.class);
    target.comment_et = Utils.findRequiredViewAsType(source, R.id.comment_et, "field 'comment_et'", EditText.class);
    target.post_tv = Utils.findRequiredViewAsType(source, R.id.post_tv, "field 'post_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.profile_img = Utils.findRequiredViewAsType(source, R.id.profile_img, "field 'profile_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound field of the activity is null.
    target.comment_rv = null;
    target.post_bt = null;
    target.comment_et = null;
    target.post_tv = null;
    target.name_tv = null;
    target.date_tv = null;
    target.profile_img = null;
  }
}
