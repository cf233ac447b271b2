/*
 * Callback interface that passes a clicked Post and its View to whoever implements it.
 */
package com.dratelin.bloodbank.listener;

import android.view.View;

import com.dratelin.bloodbank.entity.Post;

public interface PostClickListener {
    void onClick(Post post, View view);
}
