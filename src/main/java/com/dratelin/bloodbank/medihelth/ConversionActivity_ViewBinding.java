/*
 * Connects ConversionActivity's image, list and layout fields to views in the given layout. A
 * lookup throws when its id is missing or the view has the wrong type. unbind nulls the three
 * fields and clears target, so calling it twice throws.
 */
package com.dratelin.bloodbank.medihelth;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelin.bloodbank.R;

public class ConversionActivity_ViewBinding implements Unbinder {
  private ConversionActivity target;

  public ConversionActivity_ViewBinding(ConversionActivity target, View source) {
    this.target = target;

    target.conversion_img = Utils.findRequiredViewAsType(source, R.id.conversion_img, "field 'conversion_img'", ImageView.class);
    target.conversion_rv = Utils.findRequiredViewAsType(source, R.id.conversion_rv, "field 'conversion_rv'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConversionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the three bound fields of the activity are null.
    target.conversion_img = null;
    target.conversion_rv = null;
    target.layout = null;
  }
}
