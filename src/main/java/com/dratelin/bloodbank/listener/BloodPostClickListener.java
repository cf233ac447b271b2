/*
 * Callback interface that passes a clicked BloodPost and its View to whoever implements it.
 */
package com.dratelin.bloodbank.listener;

import android.view.View;

import com.dratelin.bloodbank.entity.BloodPost;

public interface BloodPostClickListener {
    void onClick(BloodPost post, View view);
}
