/*
 * Callback interface that passes a clicked Friends entry and its View to whoever implements it.
 */
package com.dratelin.bloodbank.listener;

import android.view.View;

import com.dratelin.bloodbank.entity.Friends;

public interface FriendClickListener {
    void onClick(Friends friends, View view);
}
