/*
 * Callback interface that passes a clicked Comment and its View to whoever implements it.
 */
package com.dratelin.bloodbank.listener;

import android.view.View;

import com.dratelin.bloodbank.entity.Comment;

public interface CommentClickListener {
    void onClick(Comment comment, View view);
}
