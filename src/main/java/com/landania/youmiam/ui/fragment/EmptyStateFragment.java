/*
 * Shown in place of a list whose first page was empty, with one message chosen by the list's
 * source and, for personal lists, by whose list it is. create puts the source and user into the
 * arguments. onCreate reads the user back, and onCreateView sets the message text from getMessage.
 * An unknown or missing source shows the generic no-results text.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.UserUtils;

/**
 * Shown in place of a list whose first page came back empty: a message that fits the list's
 * source, worded for the session user's own lists or for another user's.
 */
public class EmptyStateFragment extends AbstractFragment {

    /**
     * Null when no user came with the arguments; the messages then treat the list as the session
     * user's own.
     */
    private User mUser;

    public static EmptyStateFragment create(FeedUtils.Source source, User user) {
        EmptyStateFragment fragment = new EmptyStateFragment();
        fragment.setArguments(new BundleUtils.Builder(source).user(user).getBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments, which create always sets; a missing user leaves mUser null.
        mUser = (User) getArguments().get("user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_state, container, false);
        TextView messageTextView = (TextView) view.findViewById(R.id.EmptyStateMessage);
        messageTextView.setText(getMessage());
        return view;
    }

    private String getMessage() {
        // True both when no user is given and when the given user is the session user. The
        // username is only used for another user's messages.
        boolean currentUser = mUser == null || UserUtils.isCurrentUser(mUser);
        String username = mUser != null ? mUser.getUsername() : null;
        // Checked before the switch, which cannot take a null enum.
        if (mSource == null) {
            return getString(R.string.android_global_data_no_results);
        }
        switch (mSource) {
            case SOCIAL_FEED:
                return getString(R.string.empty_state_social_feed);
            case RECOMMENDED_FEED:
                return getString(R.string.empty_state_recommended_feed);
            case MIAMS:
                // For another user the username fills the message's format argument; for the
                // session user a first-person message is used.
                return currentUser ? getString(R.string.empty_state_my_miams) : getString(R.string.empty_state_user_miams, username);
            case USER:
                return currentUser ? getString(R.string.empty_state_my_recipes) : getString(R.string.empty_state_user_recipes, username);
            case PLAYLISTS:
            case PLAYLIST_IN_PROFILE:
                // With no user these sources show their own neutral text. This check must come
                // first, since currentUser would also be true here.
                if (mUser == null) {
                    return getString(R.string.empty_state_playlists);
                }
                return currentUser ? getString(R.string.empty_state_my_playlists) : getString(R.string.empty_state_user_playlists, username);
            case SEARCH:
            // Search and the Youmiamator share the no-results search text.
            case YOUMIAMATOR:
                return getString(R.string.search_no_results_text);
            default:
                // Sources with no message of their own show the generic no-results text.
                return getString(R.string.android_global_data_no_results);
        }
    }
}
