/*
 * Shows notification preferences as full-width NotificationPreferenceView rows. The listener given
 * at construction is handed to each row on bind, together with that row's preference. A switch
 * toggle can then reach the listener carrying the button, the new state and the preference, while
 * the adapter itself keeps no switch state.
 */
package com.landania.youmiam.ui.adapter;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.local.NotificationPreference;
import com.landania.youmiam.ui.adapter.holder.NotificationPreferenceViewHolder;
import com.landania.youmiam.ui.view.NotificationPreferenceView;

import java.util.ArrayList;

/**
 * Notification preference switches, one NotificationPreferenceView row each; a toggle is reported
 * with its preference to the listener.
 */
public class NotificationPreferenceAdapter extends AbstractRecyclerAdapter<NotificationPreferenceViewHolder> {

    /**
     * Told when the user toggles a row's switch.
     */
    public interface OnCheckedChangeListener {
        /**
         * Gets the bound preference alongside the switch and its new state, so the receiver needs
         * no position lookup.
         */
        void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, NotificationPreference preference);
    }

    /**
     * Used as given, not copied. getItemCount reads its size, so it must not be null.
     */
    private ArrayList<NotificationPreference> mNotificationPreferences;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public NotificationPreferenceAdapter(ArrayList<NotificationPreference> notificationPreferences, OnCheckedChangeListener onCheckedChangeListener) {
        mNotificationPreferences = notificationPreferences;
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public NotificationPreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NotificationPreferenceView view = new NotificationPreferenceView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new NotificationPreferenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationPreferenceViewHolder holder, int position) {
        // Every row gets the same listener. How the row attaches it to its switch is decided
        // inside NotificationPreferenceView.
        holder.mNotificationPreferenceView.configure(getItem(position), mOnCheckedChangeListener);
    }

    public NotificationPreference getItem(int position) {
        return mNotificationPreferences.get(position);
    }

    @Override
    public int getItemCount() {
        return mNotificationPreferences.size();
    }
}
