/*
 * Wraps a WebNotificationRowView as a RecyclerView row, storing the view passed to super in a
 * typed public field so binding needs no cast.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.WebNotificationRowView;

public class WebNotificationViewHolder extends RecyclerView.ViewHolder {

    public WebNotificationRowView mWebNotificationRowView;

    public WebNotificationViewHolder(WebNotificationRowView v) {
        super(v);
        this.mWebNotificationRowView = v;
    }
}
