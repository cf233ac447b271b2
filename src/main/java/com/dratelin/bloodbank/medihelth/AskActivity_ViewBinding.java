/*
 * Binds AskActivity's post_rv and medi_type to their views in the given layout and clears them
 * again on unbind. Each lookup throws if the id is missing or the view has another type.
 */
package com.dratelin.bloodbank.medihelth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelin.bloodbank.R;

public class AskActivity_ViewBinding implements Unbinder {
  private AskActivity target;

  public AskActivity_ViewBinding(AskActivity target, View source) {
    this.target = target;

    target.post_rv = Utils.findRequiredViewAsType(source, R.id.post_rv, "field 'post_rv'", RecyclerView.class);
    target.medi_type = Utils.findRequiredViewAsType(source, R.id.medi_type, "field 'medi_type'", Spinner.class);
  }

  @Override
  public void unbind() {
    AskActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.post_rv = null;
    target.medi_type = null;
  }
}
