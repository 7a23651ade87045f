/*
 * Shows one screen of on/off notification settings, either push or e-mail, chosen by the "isPush"
 * flag that create stores in the arguments. onCreateView binds the views, attaches an adapter to
 * the shared mNotifs list, shows the progress layout and calls updateNotificationPreference. When
 * that call succeeds, initList takes the push or e-mail list from the returned User, maps each
 * known preference name to a NotificationPreference with localized text and detail, and refreshes
 * the adapter. When the user flips a row, the adapter calls onCheckedChanged, which sends that
 * name and the new state through the same service. On success it records the new state in the
 * preference object; on failure, as with the first load, handleFailure hides the progress and
 * shows an error toast.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.UserProfileNotificationPreference;
import com.landania.youmiam.model.local.NotificationPreference;
import com.landania.youmiam.ui.adapter.NotificationPreferenceAdapter;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own row listener: onCreateView passes this to the adapter, which calls
 * onCheckedChanged when a row's switch changes.
 */
public class NotificationsSettingFragment extends AbstractFragment implements NotificationPreferenceAdapter.OnCheckedChangeListener {

    /**
     * Backing list shared by reference with the adapter. It is cleared and refilled in place, so
     * the adapter sees new items after notifyDataSetChanged.
     */
    private ArrayList<NotificationPreference> mNotifs;

    /**
     * Created in onCreateView over mNotifs; initList calls notifyDataSetChanged on it, so initList
     * depends on onCreateView having run first.
     */
    private NotificationPreferenceAdapter mAdapterNotifs;
    private RecyclerView.LayoutManager mLayoutManagerNotifs;

    @BindView(R.id.list)
    protected RecyclerView mRecyclerViewNotifs;

    @BindView(R.id.ProgressBarWithMessageLayout)
    protected ProgressBarWithMessageLayout mProgressBarWithMessage;

    /**
     * Holds the User from the first successful response and is null until then; initList reads one
     * of its two preference lists.
     */
    private User mUser;
    /**
     * True selects push settings, false selects e-mail. It decides the title, which list is read,
     * which names are recognized and whether the unsubscribe toast appears.
     */
    private boolean mIsPush;

    public NotificationsSettingFragment() {
    }

    /**
     * The flag goes into the arguments Bundle under "isPush", the same key onCreate reads, because
     * Android keeps fragment arguments when it recreates a fragment.
     */
    public static NotificationsSettingFragment create(boolean p_IsPush) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPush", p_IsPush);

        NotificationsSettingFragment fragment = new NotificationsSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is created once per fragment instance, before onCreateView, so the adapter is
        // always given a non-null list.
        this.mNotifs = new ArrayList<>();

        this.mIsPush = getArguments().getBoolean("isPush");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notifications_settings, container, false);
        // Fills the two @BindView fields through the generated binding class; both fields are used
        // below, so this call must come first.
        ButterKnife.bind(this, rootView);

        this.mLayoutManagerNotifs = new LinearLayoutManager(getActivity());
        mRecyclerViewNotifs.setLayoutManager(this.mLayoutManagerNotifs);

        // The adapter keeps this exact list object, so initList can refill it in place instead of
        // giving the adapter a new one.
        this.mAdapterNotifs = new NotificationPreferenceAdapter(this.mNotifs, this);
        this.mRecyclerViewNotifs.setAdapter(this.mAdapterNotifs);

        // The progress layout stays visible until the callback runs; both outcomes hide it,
        // onResponse directly and onFailure through handleFailure.
        mProgressBarWithMessage.show(null);
        // The call passes a null preference name and false, and the User in its response is the
        // state used to build the rows. The callback runs after onCreateView has already returned
        // the view.
        Application.getRestClient().getUserServiceImpl().updateNotificationPreference(null, false, new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                mProgressBarWithMessage.hide();

                // The request is a success
                if (response.isSuccessful()) {
                    // Whatever the body holds becomes mUser, and initList builds the rows from it
                    // right away.
                    mUser = response.body();
                    initList();
                }
                // The request failed
                else {
                    // A completed request with a non-success HTTP status gets the same handling as
                    // a network failure.
                    handleFailure();
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                handleFailure();
            }
        });

        return rootView;
    }

    /**
     * The callback can arrive after the fragment has left its activity, and then getActivity
     * returns null, so the toast is shown only when an activity is present.
     */
    private void handleFailure() {
        mProgressBarWithMessage.hide();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.alert_error_message_default, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The title is set once the view exists. The cast requires the host to be an
        // AppCompatActivity that has a support action bar.
        if (this.mIsPush){
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.settings_notifications_push_title));
        }else{
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.settings_notifications_mails_title));
        }
    }

    /**
     * This runs once per successful load. Each call clears mNotifs before filling it, so a
     * second call does not duplicate rows.
     */
    private void initList() {
        mNotifs.clear();
        // The flag picks which of the User's two lists is shown. For example, with mIsPush false
        // the rows come only from getEmailNotificationPreferences.
        List<UserProfileNotificationPreference> listPreferences;
        if (this.mIsPush){
            listPreferences = this.mUser.getPushNotificationPreferences();
        }else{
            listPreferences = this.mUser.getEmailNotificationPreferences();
        }
        for (UserProfileNotificationPreference userProfileNotificationPreference : listPreferences){
            NotificationPreference notificationPreference =
                    createNotificationPreferenceFromUserProfileNotificationPreference(userProfileNotificationPreference);
            // Rows come out null when the name is not recognized or the fragment is not attached,
            // and such rows are skipped. For example, ten push entries with one unknown name give
            // nine rows.
            if (notificationPreference != null){
                mNotifs.add(notificationPreference);
            }
        }
        // The adapter is notified after all rows are added, and only then is the list made
        // visible.
        this.mAdapterNotifs.notifyDataSetChanged();
        mRecyclerViewNotifs.setVisibility(View.VISIBLE);
    }

    /**
     * Get all specific data for one NotificationPreference
     */
    private NotificationPreference createNotificationPreferenceFromUserProfileNotificationPreference(UserProfileNotificationPreference userProfileNotificationPreference) {
        // If the fragment is NOT currently in an Activity, no notification is created
        if (isAdded()){
            // E-mail
            if (!this.mIsPush){
                // News
                if (userProfileNotificationPreference.getName().equals("mails_news_activated")){
                    // getResources needs an attached fragment, hence the isAdded check above.
                    // Names must match exactly: four e-mail names and nine push names are
                    // recognized. Each row pairs a text and a detail string with the original
                    // server object, which later supplies the name to send when the row is
                    // toggled.
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_mails_news_activated_text),
                            getResources().getString(R.string.settings_notifications_mails_news_activated_detail),
                            userProfileNotificationPreference);
                }
                // Onboardings
                else if (userProfileNotificationPreference.getName().equals("mails_onboardings_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_mails_onboardings_activated_text),
                            getResources().getString(R.string.settings_notifications_mails_onboardings_activated_detail),
                            userProfileNotificationPreference);
                }
                // Interactions
                else if (userProfileNotificationPreference.getName().equals("mails_interactions_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_mails_interactions_activated_text),
                            getResources().getString(R.string.settings_notifications_mails_interactions_activated_detail),
                            userProfileNotificationPreference);
                }
                // Inspirations
                else if (userProfileNotificationPreference.getName().equals("mails_inspirations_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_mails_inspirations_activated_text),
                            getResources().getString(R.string.settings_notifications_mails_inspirations_activated_detail),
                            userProfileNotificationPreference);
                }
            // Push
            }else {
                // Notif new follow
                if (userProfileNotificationPreference.getName().equals("push_notif_new_follow_activated")){
                    // Push names are checked only when mIsPush is true, so a push name in e-mail
                    // mode, or an e-mail name in push mode, falls through to null.
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_new_follow_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_new_follow_activated_detail),
                            userProfileNotificationPreference);
                }
                // Notif New following recipe activated
                else if (userProfileNotificationPreference.getName().equals("push_notif_new_following_recipe_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_new_following_recipe_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_new_following_recipe_activated_detail),
                            userProfileNotificationPreference);
                }
                // Notif Remiam activated
                else if (userProfileNotificationPreference.getName().equals("push_notif_remiam_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_remiam_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_remiam_activated_detail),
                            userProfileNotificationPreference);
                }
                // Notif Ten miams activated
                else if (userProfileNotificationPreference.getName().equals("push_notif_ten_miams_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_ten_miams_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_ten_miams_activated_detail),
                            userProfileNotificationPreference);
                }
                // Notif Top Recipe Activated
                else if (userProfileNotificationPreference.getName().equals("push_notif_top_recipe_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_top_recipe_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_top_recipe_activated_detail),
                            userProfileNotificationPreference);
                }
                // Notif Newsletter Activated
                else if (userProfileNotificationPreference.getName().equals("push_notif_newsletter_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_newsletter_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_newsletter_activated_detail),
                            userProfileNotificationPreference);
                }
                // Notif Social friend Activated
                else if (userProfileNotificationPreference.getName().equals("push_notif_social_friend_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_social_friend_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_social_friend_activated_detail),
                            userProfileNotificationPreference);
                }
                // Notif Comment Activated
                else if (userProfileNotificationPreference.getName().equals("push_notif_comment_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_comment_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_comment_activated_detail),
                            userProfileNotificationPreference);
                }
                // Notif Mention Activated
                else if (userProfileNotificationPreference.getName().equals("push_notif_mention_activated")){
                    return new NotificationPreference(
                            getResources().getString(R.string.settings_notifications_push_notif_mention_activated_text),
                            getResources().getString(R.string.settings_notifications_push_notif_mention_activated_detail),
                            userProfileNotificationPreference);
                }
            }
        }
        // Reached when the fragment is detached or the name matched no branch; initList leaves out
        // a row for null.
        return null;
    }

    /**
     * Called by the adapter with the row's switch, its new state and the preference for that row.
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean p_IsChecked,
                                 final NotificationPreference p_Preference) {

        // Shown only when an e-mail setting is turned off. It appears before the request is sent,
        // so it shows whether or not the save succeeds.
        if (!this.mIsPush  && !p_IsChecked){
            Toast.makeText(
                    getActivity(),
                    getActivity().getResources().getString(R.string.unsubscribe_email_feedback),
                    Toast.LENGTH_SHORT).show();
        }

        mProgressBarWithMessage.show(getResources().getString(R.string.saving_text));
            // Sends the server's own preference name together with the requested state, so the
            // server updates the entry it listed.
            Application.getRestClient().getUserServiceImpl().updateNotificationPreference(
                    p_Preference.getNotificationPrefence().getName(), p_IsChecked, new Callback<User>() {

                        @Override
                        public void onResponse(Call<User> call, Response<User> response) {
                            mProgressBarWithMessage.hide();

                            // The request is a success
                            if (response.isSuccessful()) {
                                // The stored activated flag changes only after the server accepts
                                // the change, so a failed request leaves the model at its previous
                                // value.
                                p_Preference.getNotificationPrefence().setActivated(p_IsChecked);
                            } else {
                                handleFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<User> call, Throwable t) {
                            // A network failure gets the same handling as an unsuccessful
                            // response: the progress is hidden and the error toast is shown if the
                            // fragment is still attached.
                            handleFailure();
                        }
                    });
    }

}
