/*
 * Shows the comments of one feed object in a list, lets the user post a new comment, and suggests
 * users to mention while typing. Loading goes through the base recycler fragment: performLoading
 * queues a request, and mCallback fills the list, reveals the new-comment bar and scrolls to the
 * end. The text watcher switches the screen between the comment list and the tag area whenever the
 * last typed word starts with @. A picked suggestion stores its link code in mUsernameToRemoteKey.
 * Posting swaps each stored @username for that code, then reloads the list and publishes the
 * updated comment count on the bus.
 */
package com.landania.youmiam.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.ReloadFeedObjectEvent;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.model.RegExLink.RegExLink;
import com.landania.youmiam.model.RegExLink.UserLink;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.CommentAdapter;
import com.landania.youmiam.ui.adapter.TagUserAdapter;
import com.landania.youmiam.ui.dialog_fragment.AlertDialogFragment;
import com.landania.youmiam.ui.fragment.abs.AbstractRecyclerViewFragment;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.ScrollViewUtils;
import com.landania.youmiam.util.animations.AnimationListener;
import com.landania.youmiam.util.animations.AnimationsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comment list uses the inherited mItems, mAdapter and mRecyclerView, while the mention
 * suggestions use a separate RecyclerView backed by mTagUsers.
 */
public class CommentsFragment extends AbstractRecyclerViewFragment<FeedObjectComment, CommentAdapter> {

    @BindView(R.id.LinearLayoutListViewComments)
    protected View mLinearLayoutListViewComments;
    @BindView(R.id.EditTextComment)
    protected EditText mEditTextComment;
    @BindView(R.id.TextViewAddComment)
    protected TextView mTextViewAddComment;
    @BindView(R.id.LinearLayoutNewComment)
    protected View mLinearLayoutNewComment;
    @BindView(R.id.ProgressBarAddComment)
    protected View mProgressBarAddComment;

    @BindView(R.id.LayoutListViewTags)
    protected View mLayoutListViewTags;
    @BindView(R.id.TextViewTagsMessage)
    protected TextView mTextViewTagsMessage;
    @BindView(R.id.ProgressBarTags)
    protected View mProgressBarTags;
    @BindView(R.id.ListViewTags)
    protected RecyclerView mListViewTags;

    /**
     * Read from the "feedObject" argument. Its remote ids address both the comment load and the
     * post, and its statistics are updated after a successful post.
     */
    private FeedObject mFeedObject;
    /**
     * Read from the "position" argument and only passed on to the analytics parameters when a
     * comment is posted; it stays null when the argument is absent.
     */
    private Integer mPosition;
    /**
     * Backing list of TagUserAdapter. It is cleared and refilled in place on each non-empty search
     * result, so the adapter keeps the same list instance.
     */
    private ArrayList<User> mTagUsers = new ArrayList<>();
    private TagUserAdapter mAdapterTagUsers;
    private LinearLayoutManager mLayoutManagerTags;
    private HashMap mUsernameToRemoteKey;

    /**
     * True until the first successful load, so the new-comment bar is revealed by the success path
     * only once.
     */
    private boolean mFirstLoad = true;
    /**
     * The last word being typed, including its leading @. onItemClick replaces its last occurrence
     * with the picked username.
     */
    private String mCurrentTag = null;

    /**
     * The arguments come from the builder's bundle, so onCreate can read "feedObject" and
     * "position" back from getArguments().
     */
    public static CommentsFragment create(BundleUtils.Builder bundleBuilder) {
        final CommentsFragment fragment = new CommentsFragment();
        fragment.setArguments(bundleBuilder.getBundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments().containsKey("feedObject")) {
            mFeedObject = (FeedObject) getArguments().get("feedObject");
        }

        if (getArguments().containsKey("position")) {
            mPosition = (Integer) getArguments().get("position");
        }

        // These flags tune the base recycler fragment: the empty-list text, no content error
        // screen, no pull to refresh and no bottom loader.
        mUsernameToRemoteKey = new HashMap();
        mLoadingEmptyTextResId = R.string.comments_no_comment;
        mShowFragmentContentError = false;
        mSwipeRefreshEnabled = false;
        mBottomLoaderEnabled = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, view);
        mRootView.setBackgroundColor(getResources().getColor(android.R.color.white));
        // The tab bar is hidden here and shown again in onDestroyView, so it stays absent for as
        // long as this view exists.
        HomeActivity.LocalBroadCastUtilsHome.hideTabbar(getContext());

        ScrollViewUtils.setStyleScrollView(view.getContext(), mRecyclerView);
        ScrollViewUtils.setStyleScrollView(view.getContext(), mListViewTags);

        mEditTextComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                //When user edits the text, focus the field
                mEditTextComment.requestFocus();

                //Try to open the keyboard automatically
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(mEditTextComment, 0);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Splitting on a single space gives the word being typed. For "nice @jo" the last
                // word is "@jo", which opens the tag mode and runs the search for "jo".
                String currentEditingText = charSequence.toString();
                String[] words = currentEditingText.split(" ");
                if (words.length > 0) {
                    String currentEditingWord = words[words.length - 1];

                    //If the current editing word begin with @, and not ended by a white space, we show the list view of tags
                    if (currentEditingWord.startsWith("@") && !currentEditingWord.endsWith(" ")) {

                        //Hide list view of comments, because user is typing a user tag in the comment.
                        mLinearLayoutListViewComments.setVisibility(View.GONE);

                        //Show the tags area
                        mListViewTags.setVisibility(View.GONE);
                        // The results list stays hidden and only the message shows until a search
                        // returns users.
                        mLayoutListViewTags.setVisibility(View.VISIBLE);
                        mTextViewTagsMessage.setVisibility(View.VISIBLE);

                        //Save the current tag.
                        mCurrentTag = currentEditingWord;

                        //Search user in the tag mode
                        CharSequence tag = getTagFromTag(mCurrentTag);
                        // getTagFromTag strips the @, so a bare "@" yields an empty tag and shows
                        // the prompt to type a username instead of searching.
                        if (tag != null && !tag.toString().equals("")) {

                            //Show a searching message in the tags area
                            mTextViewTagsMessage.setText(getResources().getString(R.string.recipe_comments_mention_searching_users));
                            mProgressBarTags.setVisibility(View.VISIBLE);

                            // A request is sent on every text change while in tag mode, scoped by
                            // the feed object id and the comment list id. Responses that arrive
                            // while isValid() is false are dropped.
                            Call<List<User>> call = Application.getRestClient().getUserService().searchUser(tag.toString(), mFeedObject.getRemoteId(), mFeedObject.getComments().getRemoteId());
                            call.enqueue(new Callback<List<User>>() {
                                @Override
                                public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                                    if(!isValid()) return;
                                    if (response.isSuccessful()) {
                                        // An empty or missing body leaves the previous mTagUsers
                                        // untouched; only the message changes.
                                        if (response.body() != null && response.body().size() > 0) {
                                            //Show result of the search in the list view
                                            mListViewTags.setVisibility(View.VISIBLE);
                                            mTextViewTagsMessage.setVisibility(View.GONE);
                                            mProgressBarTags.setVisibility(View.GONE);
                                            mTagUsers.clear();
                                            mTagUsers.addAll(response.body());
                                            mAdapterTagUsers.notifyDataSetChanged();

                                        } else {
                                            //There is no result for the search
                                            mTextViewTagsMessage.setText(getResources().getString(R.string.recipe_comments_mention_no_user));
                                            mProgressBarTags.setVisibility(View.GONE);
                                        }
                                    } else {
                                        //Error for search
                                        mTextViewTagsMessage.setText(getResources().getString(R.string.alert_error_message_default));
                                        mProgressBarTags.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<User>> call, Throwable t) {
                                    if(!isValid()) return;
                                    //Error for search
                                    mTextViewTagsMessage.setText(getResources().getString(R.string.alert_error_message_default));
                                    mProgressBarTags.setVisibility(View.GONE);
                                }
                            });

                        } else {
                            //Show the message for @ tag mode, with no chars after the @
                            mTextViewTagsMessage.setText(getResources().getString(R.string.recipe_comments_mention_type_username));
                            mProgressBarTags.setVisibility(View.GONE);
                        }

                    } else {
                        //Show list view of comments, hide the tags area
                        mLinearLayoutListViewComments.setVisibility(View.VISIBLE);
                        mLayoutListViewTags.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateButtonNewComment();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disables the field and closes the keyboard when leaving. onResume re-enables it unless a
        // post is still in progress.
        deselectEditTextComment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mProgressBarAddComment.getVisibility() != View.VISIBLE) {
            mEditTextComment.setEnabled(true);
        }
    }

    private CharSequence getTagFromTag(CharSequence editingTag) {
        CharSequence charSequence = null;
        try {
            charSequence = editingTag.subSequence(1, editingTag.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return charSequence;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new CommentAdapter(mItems);
        mRecyclerView.setAdapter(mAdapter);

        // The adapter wraps mTagUsers directly, so search results only need notifyDataSetChanged
        // to appear.
        mAdapterTagUsers = new TagUserAdapter(mTagUsers);
        mAdapterTagUsers.setOnItemClick(new AbstractRecyclerAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {

                // A picked suggestion becomes a UserLink, whose name and link code are stored for
                // transformTagUserToRegExLinkFromText.
                final User tagUser = mAdapterTagUsers.getItem(position);

                RegExLink tagUserLink = new UserLink();
                tagUserLink.updateRegExLinkFromId(tagUser.getRemoteId(), tagUser.getUsername());

                mUsernameToRemoteKey.put(tagUserLink.getName(), tagUserLink.getRegExLinkCode());

                String newText = mEditTextComment.getText().toString();
                // Only the last occurrence of the current tag, the word being typed, is swapped.
                int tagIndex = newText.lastIndexOf(mCurrentTag);
                if (tagIndex >= 0) {
                    // For "hi @bo" with user bob picked, the text becomes "hi @bob", and whatever
                    // followed the tag is kept.
                    newText = newText.substring(0, tagIndex) + "@" + tagUserLink.getName() + newText.substring(tagIndex + mCurrentTag.length());
                }

                // The stored codes are applied and formatComment is run, so the field shows the
                // formatted form. setSelection then puts the cursor at its end.
                newText = transformTagUserToRegExLinkFromText(newText);

                FeedObjectComment comment = new FeedObjectComment();
                comment.setText(newText);
                comment.formatComment();

                SpannableStringBuilder ssb = new SpannableStringBuilder(comment.getFormattedComment());
                String[] formattedWords = comment.getFormattedComment().split(" ");
                // Words starting with @ get a red span and all others a grey one. Each range
                // starts at the first indexOf match of the word in the formatted text.
                for(String aWord : formattedWords) {

                    int start = comment.getFormattedComment().indexOf(aWord);
                    int end = comment.getFormattedComment().indexOf(aWord) + aWord.length();

                    if (aWord.startsWith("@")) {
                       ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_red)), start, end, 0);
                    } else {
                        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_grey)), start, end, 0);
                    }
                }

                mEditTextComment.setMovementMethod(LinkMovementMethod.getInstance());
                mEditTextComment.setText(ssb, TextView.BufferType.SPANNABLE);
                mEditTextComment.setSelection(comment.getFormattedComment().length());

                // Picking a user closes the tag area and returns to the comment list.
                mLinearLayoutListViewComments.setVisibility(View.VISIBLE);
                mLayoutListViewTags.setVisibility(View.GONE);
            }
        });
        mListViewTags.setAdapter(mAdapterTagUsers);

        mLayoutManagerTags = new LinearLayoutManager(getActivity());
        mListViewTags.setLayoutManager(mLayoutManagerTags);

        // When mItems already holds comments, the list and the new-comment bar are shown without a
        // new request; otherwise the first page is loaded.
        if (mItems != null && !mItems.isEmpty()) {
            showList();
            mLinearLayoutNewComment.setVisibility(View.VISIBLE);
        } else {
            loadInitialPage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HomeActivity.LocalBroadCastUtilsHome.showTabbar(getContext());
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getResources().getString(R.string.comments));
        showBackNavigation();
    }

    @Override
    protected void performLoading() {
        // Without a feed object no request is made.
        if (mFeedObject != null) {
            Call<List<FeedObjectComment>> call = Application.getRestClient().getCommentService().comments(mFeedObject.getRemoteId());
            call.enqueue(mCallback);
        }
    }

    /**
     * Used for non-successful HTTP responses with their status code, while a network failure in
     * onFailure passes 0 instead. Both paths still reveal the new-comment bar, so posting stays
     * possible even when loading failed.
     */
    private void handleFailure(int statusCode) {
        performAfterLoadingError(statusCode);
        showNewComment();
    }

    private Callback<List<FeedObjectComment>> mCallback = new Callback<List<FeedObjectComment>>() {
        @Override
        public void onResponse(Call<List<FeedObjectComment>> call, Response<List<FeedObjectComment>> response) {
            if (response.isSuccessful()) {
                if (mFirstLoad) {
                    mFirstLoad = false;
                    showNewComment();
                }
                // When performAfterLoadingSuccess returns false, the scroll to the last comment is
                // skipped.
                if (!performAfterLoadingSuccess(response.body())) {//condition to continue this code below
                    return;
                }
                animateScrollToEnd();
            } else {
                handleFailure(response.code());
            }
        }

        @Override
        public void onFailure(Call<List<FeedObjectComment>> call, Throwable t) {
            performAfterLoadingError(0);
            showNewComment();
        }
    };

    /**
     * The alpha is first set to 1, then animated with 0.0f, 1.0f and 300L, and the button colour
     * is refreshed for the current text.
     */
    private void showNewComment() {
        AnimationsUtils.animateAlpha(mLinearLayoutNewComment, 1.0f);
        AnimationsUtils.animateAlpha(mLinearLayoutNewComment, 0.0f, 1.0f, 300L, new AnimationListener() {
            @Override
            public void onAnimationEnd() {
            }
        });
        updateButtonNewComment();
    }

    private void animateScrollToEnd() {
        // The scroll runs 600 ms later, and only when the list has items. It targets position
        // mItems.size(), one past the last index.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mItems != null && mItems.size() > 0) {
                    mLayoutManagerRecycler.smoothScrollToPosition(mRecyclerView, null, mItems.size());
                }
            }
        }, 600);
    }

    private void updateButtonNewComment() {
        // The add button is full red when the field holds any character and transparent red when
        // it is empty. Without a context nothing changes.
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                if (mEditTextComment.getText().toString().length() > 0) {
                    mTextViewAddComment.setTextColor(resources.getColor(R.color.color_red));
                } else {
                    mTextViewAddComment.setTextColor(resources.getColor(R.color.color_red_transparent_2));
                }
            }
        }
    }

    /**
     * Shared by onPause and the start of a post. The field is enabled again by onResume, by a
     * successful post or by a failed post.
     */
    private void deselectEditTextComment() {
        mEditTextComment.setEnabled(false);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditTextComment.getWindowToken(), 0);
    }

    @OnClick(R.id.TextViewAddComment)
    protected void addCommentClick() {
        // Empty text does nothing. Otherwise the button is swapped for the progress bar and the
        // field stays disabled until the server answers.
        if (mEditTextComment.getText().toString().length() > 0) {
            mProgressBarAddComment.requestFocus();
            mProgressBarAddComment.setVisibility(View.VISIBLE);
            mTextViewAddComment.setVisibility(View.GONE);
            deselectEditTextComment();
            // For "hi @bob" with bob stored, the text sent has the link code in place of "@bob".
            // trim removes the space the transform appends after the last word.
            String comment = transformTagUserToRegExLinkFromText(mEditTextComment.getText().toString());
            comment = comment.trim();
            Application.getRestClient().getCommentServiceImpl().comment(comment, mFeedObject.getRemoteId(), mFeedObject.getComments().getRemoteId(), new Callback<FeedObjectComment>() {
                @Override
                public void onResponse(Call<FeedObjectComment> call, Response<FeedObjectComment> response) {
                    if(!isValid()) return;
                    if (response.isSuccessful()) {
                        // A success is tracked as "Comment" with the feed object, source, sponsor
                        // and position.
                        final HashMap hashMap = AnalyticsUtils.trackingParamsWithFeedObject(mFeedObject, mSource, "cell", mSponsor, mPosition);
                        AnalyticsUtils.getInstance().track("Comment", hashMap);
                        mProgressBarAddComment.setVisibility(View.GONE);
                        mTextViewAddComment.setVisibility(View.VISIBLE);
                        mEditTextComment.setEnabled(true);
                        mEditTextComment.setText("");
                        mEditTextComment.setSelection(0);
                        // The stored links are cleared along with the text, so the next comment
                        // starts with no stored names.
                        mUsernameToRemoteKey.clear();

                        // Refresh comments
                        loadPage(false);

                        // Notify FeedObject to be reloaded, with the new comment counted
                        mFeedObject.getStatistics().setNbComments(mFeedObject.getStatistics().getNbComments() + 1);
                        // The local count is incremented before ReloadFeedObjectEvent is posted,
                        // so listeners receive the feed object with the new total.
                        BusUtils.getInstance().post(new ReloadFeedObjectEvent(mFeedObject));
                    } else {
                        // Error
                        handleFailureWhenPostingComment();
                    }
                }

                @Override
                public void onFailure(Call<FeedObjectComment> call, Throwable t) {
                    handleFailureWhenPostingComment();
                }
            });
        }
    }

    /**
     * Restores the button and the field and shows an error dialog; it does nothing when isValid()
     * is false.
     */
    private void handleFailureWhenPostingComment() {
        if(!isValid()) return;
        mProgressBarAddComment.setVisibility(View.GONE);
        mTextViewAddComment.setVisibility(View.VISIBLE);
        mEditTextComment.setEnabled(true);
        // If error show dialog
        AlertDialogFragment.show(getString(R.string.alert_error_title), getString(R.string.alert_error_message_default), getFragmentManager());
    }

    private String transformTagUserToRegExLinkFromText(String aString) {
        String[] words = aString.split(" ");
        String comment = "";
        for(String word: words) {
            if (word.startsWith("@") && mUsernameToRemoteKey.get(word.substring(1)) != null) {
                String userLinkCode = (String) mUsernameToRemoteKey.get(word.substring(1));
                comment += userLinkCode;
            } else {
                comment += word;
            }
            comment += " ";
        }
        return comment;
    }

}
