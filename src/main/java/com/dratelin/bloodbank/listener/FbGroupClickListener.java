/*
 * Callback interface that passes a clicked FbGroups entry and its View to whoever implements it.
 */
package com.dratelin.bloodbank.listener;

import android.view.View;

import com.dratelin.bloodbank.entity.FbGroups;

public interface FbGroupClickListener {
    void onClick(FbGroups fbGroups, View view);
}
