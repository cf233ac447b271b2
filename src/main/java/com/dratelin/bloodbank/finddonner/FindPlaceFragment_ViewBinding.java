/*
 * ButterKnife binding for FindPlaceFragment. The constructor finds the required tag container view
 * by id and assigns it to the fragment. unbind clears that field and throws if the bindings have
 * already been cleared.
 */
package com.dratelin.bloodbank.finddonner;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;

import co.lujun.androidtagview.TagContainerLayout;

import com.dratelin.bloodbank.R;

public class FindPlaceFragment_ViewBinding implements Unbinder {
    private FindPlaceFragment target;

    public FindPlaceFragment_ViewBinding(FindPlaceFragment target, View source) {
        this.target = target;

        target.mTagContainerLayout1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tagContainerLayout, "field 'mTagContainerLayout1'", TagContainerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FindPlaceFragment target = this.target;
        // Nulling target on the first call makes any second unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTagContainerLayout1 = null;
    }
}
