/*
 * Callback interface that passes a clicked Donner and its View to whoever implements it.
 */
package com.dratelin.bloodbank.listener;

import android.view.View;

import com.dratelin.bloodbank.entity.Donner;

public interface DonnerClickListener {
    void onClick(Donner donner, View view);
}
