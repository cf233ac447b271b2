/*
 * Copies the two views that FbGroupActivity marks with @BindView from an inflated layout into its
 * fields, and clears those fields on unbind.
 */
package com.dratelin.bloodbank.fbgroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelin.bloodbank.R;

public class FbGroupActivity_ViewBinding implements Unbinder {
  private FbGroupActivity target;

  public FbGroupActivity_ViewBinding(FbGroupActivity target, View source) {
    this.target = target;

    // If the id is missing or the view is of another type, findRequiredViewAsType throws, and the
    // quoted field name appears in the message.
    target.fb_group_rv = Utils.findRequiredViewAsType(source, R.id.fb_group_rv, "field 'fb_group_rv'", RecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FbGroupActivity target = this.target;
    // Unbinding twice throws, because the target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fb_group_rv = null;
    target.empty_view = null;
  }
}
