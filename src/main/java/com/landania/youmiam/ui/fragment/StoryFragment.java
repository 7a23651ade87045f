/*
 * Plays a story full screen: create starts fetching the story by id, and once it has pages and the
 * views exist, configureStoriesProgressView runs a 6-second progress per page, shows the first
 * page and wires the tap zones. The progress view's onNext and onPrev callbacks move counter and
 * show that page; finishing the last page, a failed fetch or an empty story calls back(). The tab
 * bar is hidden when the fragment is created and shown again on back press. Holding a tap zone
 * pauses the progress, and a long hold does not trigger the zone's click.
 */
package com.landania.youmiam.ui.fragment;

import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Story.Story;
import com.landania.youmiam.model.Story.StoryPage;
import com.landania.youmiam.ui.activity.HomeActivity;
import com.landania.youmiam.ui.fragment.abs.AbstractFragment;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.deeplink.DeeplinkUtils;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryFragment extends AbstractFragment implements StoriesProgressView.StoriesListener {
    private Story story;

    @BindView(R.id.skip)
    protected View skip;
    @BindView(R.id.reverse)
    protected View reverse;
    @BindView(R.id.imageView)
    protected ImageView imageView;
    @BindView(R.id.storiesProgressView)
    protected StoriesProgressView storiesProgressView;
    @BindView(R.id.go_button)
    protected View buttonView;
    @BindView(R.id.go_button_text)
    protected TextView buttonTextView;

    public StoryFragment() {
    }

    /**
     * The fetch starts before the fragment is attached; the story id is narrowed to int.
     */
    public static StoryFragment create(final BundleUtils.Builder bundleBuilder) {
        final StoryFragment fragment = new StoryFragment();
        fragment.setStory((int)bundleBuilder.getStoryId());
        fragment.setArguments(bundleBuilder.getBundle());
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system recreated fetches its story again, by the id in its arguments
        if (savedInstanceState != null) {
            setStory((int) BundleUtils.builderFromBundle(getArguments()).getStoryId());
        }

        HomeActivity.LocalBroadCastUtilsHome.hideTabbar(getContext());
    }

    /**
     * Only a Story with at least one page is kept; a null body, another FeedObject type, no pages
     * or a network failure all call back(). If the views do not exist yet, onCreateView does the
     * setup.
     */
    public void setStory(final int storyId) {
        final Call<FeedObject> call = Application.getRestClient().getItemService().getStory(storyId);
        call.enqueue(new Callback<FeedObject>() {
            @Override
            public void onResponse(Call<FeedObject> call, Response<FeedObject> response) {
                if (response.body() != null && response.body() instanceof Story && ((Story) response.body()).getPages().size() > 0) {
                    story = (Story) response.body();
                    if(imageView != null) {
                        for (StoryPage storyPage: story.getPages()) {
                            PictureUtils.loadPreviewPicture(getContext(), storyPage, imageView);
                        }
                        configureStoriesProgressView();
                    }
                } else {
                    back();
                }
            }

            @Override
            public void onFailure(Call<FeedObject> call, Throwable t) {
                back();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.activity_story, container, false);
        ButterKnife.bind(this, rootView);
        // Handles a response that arrived before the views were created.
        if (story != null) {
            for (StoryPage storyPage: story.getPages()) {
                PictureUtils.loadPreviewPicture(getContext(), storyPage, imageView);
            }
            configureStoriesProgressView();
        }
        return rootView;
    }

    /**
     * The go button shows only when the page has both an action and button text.
     */
    private void showPage(final StoryPage storyPage) {
        PictureUtils.loadPreviewPicture(getContext(), storyPage, imageView);
        if (storyPage.getAction() != null && storyPage.getButtonText() != null) {
            buttonTextView.setText(storyPage.getButtonText());
            buttonView.setVisibility(View.VISIBLE);
        } else {
            buttonView.setVisibility(View.GONE);
        }
    }

    private void configureStoriesProgressView() {
        if (story != null) {
            // The progress gets one segment per page, each 6000 ms long.
            storiesProgressView.setStoriesCount(story.getPages().size());
            storiesProgressView.setStoryDuration(6000L);
            storiesProgressView.setStoriesListener(this);
            counter = 0;
            storiesProgressView.startStories();
            // The progress restarts at the first page, so counter is reset and the first page shows,
            // also when the view is recreated.
            showPage(story.getPages().get(counter));

            reverse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storiesProgressView.reverse();
                }
            });
            // The touch listener runs alongside the click: it pauses on press and decides on
            // release whether the click still happens.
            reverse.setOnTouchListener(onTouchListener);

            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storiesProgressView.skip();
                }
            });
            skip.setOnTouchListener(onTouchListener);

            // A drag on either zone opens the current page's deeplink.
            final View.OnDragListener onDragListener = new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    goToDeeplink();
                    return true;
                }
            };

            reverse.setOnDragListener(onDragListener);
            skip.setOnDragListener(onDragListener);
        }
    }

    @Override
    public boolean onBackPressed() {
        HomeActivity.LocalBroadCastUtilsHome.showTabbar(getContext());
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the progress view's running timers when the fragment goes away.
        storiesProgressView.destroy();
        super.onDestroy();
    }

    @OnClick(R.id.close_button)
    protected void closeButtonClick() {
        back();
    }

    @Override
    public void onNext() {
        // With 3 pages, counter 2 is the last page, so the story completes and closes.
        if (counter >= story.getPages().size() - 1) {
            onComplete();
            return;
        }
        showPage(story.getPages().get(++counter));
    }

    @Override
    public void onPrev() {
        // On the first page, going back does nothing.
        if ((counter - 1) < 0)  return;
        showPage(story.getPages().get(--counter));
    }

    @Override
    public void onComplete() {
        back();
    }

    private int counter = 0;
    /**
     * Time of the last press, read on release.
     */
    long pressTime = 0L;
    /**
     * Holds longer than this many milliseconds are treated as a pause, not a tap.
     */
    long limit = 500L;

    // Pauses the progress while pressed; a press longer than limit consumes the click
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesProgressView.resume();
                    // A 700 ms hold returns true and consumes the touch, so skip or reverse is not
                    // clicked; a 300 ms tap returns false and the click runs.
                    return limit < now - pressTime;
            }
            return false;
        }
    };

    @OnClick(R.id.go_button)
    protected void goToDeeplink() {
        // counter points at the page on screen, so the deeplink matches what the user sees; the
        // creator's remote id is narrowed to int.
        final StoryPage storyPage = story.getPages().get(counter);
        DeeplinkUtils.deeplinkWithAction(storyPage.getAction(), storyPage.getActionId(), getContext(), FeedUtils.Source.STORY, (int)story.getCreatedBy().getRemoteId());
    }
}
