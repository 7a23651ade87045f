/*
 * Shows a story as a sequence of page images, one at a time, driven by a StoriesProgressView that
 * advances every six seconds. The story arrives as the "story" extra of the launching intent.
 * pageIndex tracks the page on screen, and the progress view's onNext and onPrev callbacks move it
 * and reload the image. Tapping the reverse or skip areas steps back or forward, and holding them
 * pauses progress. Finishing the last page or pressing the close button leaves through back
 * navigation.
 */
package com.landania.youmiam.ui.Stories;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.helper.ImageLoader;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.Story.Story;
import com.landania.youmiam.ui.activity.abs.BaseActivity;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class StoriesActivity extends BaseActivity implements StoriesProgressView.StoriesListener {
    @BindView(R.id.storiesProgressView)
    protected StoriesProgressView storiesProgressView;
    @BindView(R.id.imageView)
    protected ImageView imageView;

    /**
     * When the extra holds no story, this is null and showCurrentStory sets up nothing, so the
     * screen stays empty.
     */
    private Story story;
    /**
     * Index into story.getPages(); onPrev keeps it at zero or above.
     */
    private int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_story);
        ButterKnife.bind(this);

        story = (Story) getIntent().getExtras().get("story");

        showCurrentStory();
    }

    private void showCurrentStory() {
        if (story == null) {
            return;
        }

        // One progress segment per page, each lasting 6000 ms.
        storiesProgressView.setStoriesCount(story.getPages().size());
        storiesProgressView.setStoryDuration(6000L);
        storiesProgressView.setStoriesListener(this);
        storiesProgressView.startStories();

        // Pages are cast to FeedObjectPreview for the image loader, so a page of any other type
        // throws ClassCastException here.
        ImageLoader.loadPreview(Application.getContext(), (FeedObjectPreview) story.getPages().get(pageIndex), imageView);
        // bind reverse view
        View reverse = findViewById(R.id.reverse);
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.reverse();
            }
        });
        // Both tap areas share the same touchListener. It is a field initialised at construction,
        // so it is already set when onCreate runs.
        reverse.setOnTouchListener(touchListener);
        // bind skip view
        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgressView.skip();
            }
        });
        skip.setOnTouchListener(touchListener);
    }

    @Override
    public void onDestroy() {
        storiesProgressView.destroy();
        super.onDestroy();
    }

    /**
     * Time of the last ACTION_DOWN on either tap area, read again on ACTION_UP.
     */
    long touchDownTime = 0;
    long holdDelayMs = 500;

    // Pauses the progress while pressed; a press longer than holdDelayMs consumes the click
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    return false;
                case MotionEvent.ACTION_UP:
                    long touchUpTime = System.currentTimeMillis();
                    storiesProgressView.resume();
                    // Returning true consumes the release, so the click does not fire. For
                    // example, down at 1000 and up at 1700 gives 700 > 500, so the press counts as
                    // a hold and skip or reverse is suppressed. Up at 1300 gives 300, so the click
                    // goes through.
                    return holdDelayMs < (touchUpTime - touchDownTime);
            }
            return false;
        }
    };

    @OnClick(R.id.close_button)
    protected void closeButtonClick() {
        onBackPressed();
    }

    @Override
    public void onNext() {
        ++pageIndex;
        ImageLoader.loadPreview(Application.getContext(), (FeedObjectPreview) story.getPages().get(pageIndex), imageView);
    }

    @Override
    public void onPrev() {
        // On the first page there is nothing earlier to show, so the index and the image stay as
        // they are.
        if (pageIndex - 1 < 0) {
            return;
        }
        --pageIndex;
        ImageLoader.loadPreview(Application.getContext(), (FeedObjectPreview) story.getPages().get(pageIndex), imageView);
    }

    @Override
    public void onComplete() {
        // Completing the last page closes the screen the same way as the close button.
        closeButtonClick();
    }
}
