/*
 * Callback interface that passes a clicked History entry and its View to whoever implements it.
 */
package com.dratelin.bloodbank.listener;

import android.view.View;

import com.dratelin.bloodbank.entity.History;

public interface HistoryClickListener {
    void onClick(History history, View view);
}
