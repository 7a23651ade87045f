/*
 * Shows web notifications as WebNotificationRowView rows, one per list element, all of one view
 * type, each configured from the notification at its position.
 */
package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;

import com.landania.youmiam.model.WebNotification.WebNotification;
import com.landania.youmiam.ui.adapter.holder.WebNotificationViewHolder;
import com.landania.youmiam.ui.view.WebNotificationRowView;

import java.util.List;

public class WebNotificationAdapter extends AbstractRecyclerAdapter<WebNotificationViewHolder> {

    private List<WebNotification> mWebNotifications;

    public WebNotificationAdapter(List<WebNotification> webNotifications) {
        mWebNotifications = webNotifications;
    }

    @Override
    public int getItemViewType(int position) {
        // A single row kind, so view type is always 0.
        return 0;
    }

    @Override
    public WebNotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WebNotificationViewHolder(new WebNotificationRowView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(WebNotificationViewHolder holder, int position) {
        // Reads the list directly; same element as getItem(position).
        holder.mWebNotificationRowView.configure(mWebNotifications.get(position));
    }

    public WebNotification getItem(int position) {
        // Throws for positions outside the list.
        return mWebNotifications.get(position);
    }

    @Override
    public int getItemCount() {
        return mWebNotifications.size();
    }

}
