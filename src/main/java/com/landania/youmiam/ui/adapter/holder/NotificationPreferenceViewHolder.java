/*
 * Wraps a NotificationPreferenceView as a RecyclerView row; the constructor passes it to super and
 * keeps the same reference in a typed public field for binding.
 */
package com.landania.youmiam.ui.adapter.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.ui.view.NotificationPreferenceView;

public class NotificationPreferenceViewHolder extends RecyclerView.ViewHolder {
    public NotificationPreferenceView mNotificationPreferenceView;

    public NotificationPreferenceViewHolder(NotificationPreferenceView v) {
        super(v);
        this.mNotificationPreferenceView = v;
    }
}
