/*
 * Plays the VideoLink passed in the "video_link" extra and draws its own subtitle overlay.
 * onCreate shows a progress layout and starts a background timer task. That task downloads and
 * parses subtitles for the user's language, falling back to English, and only then posts the m3u8
 * video URI to the VideoView on the UI thread. Once playback is prepared, a one-second timer looks
 * up the cue for the current position, then styles, sizes and positions a TextView over the video.
 * onPause cancels that timer and completion finishes the activity. mSubtitles is written on the
 * timer thread and read on the UI thread.
 */
package com.landania.youmiam.ui.activity.Video;

import android.content.res.Configuration;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.Subtitle;
import com.landania.youmiam.model.VideoLink;
import com.landania.youmiam.ui.activity.abs.AbstractActivity;
import com.landania.youmiam.ui.view.ProgressBarWithMessageLayout;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.UrlUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerActivity extends AbstractActivity {

    /**
     * Both formats are appended as file extensions to the base links from VideoLink, so a video
     * link ending in "/clip" becomes "/clip.m3u8".
     */
    private static final String FORMAT_VIDEO = "m3u8";
    private static final String FORMAT_SUBTITLE = "vtt";
    private MediaController mMediaControls;
    private VideoLink mVideoLink;

    @BindView(R.id.VideoPlayer)
    protected VideoView mVideoView;

    @BindView(R.id.TextViewTitle)
    protected TextView mTextViewTitle;

    @BindView(R.id.ProgressBarWithMessageLayout)
    protected ProgressBarWithMessageLayout mProgressBarWithMessageLayout;

    /**
     * Drives subtitle refresh; it is set from the prepared callback and reset to null in onPause.
     */
    private Timer mTimerUpdateTextView;
    /**
     * Created in onCreate on the UI thread, so runnables that timer threads post to it run on the
     * UI thread.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        if (getIntent() != null && getIntent().getExtras() != null) {
            // The extra must be present, because the subtitle task below reads mVideoLink without
            // a null check.
            mVideoLink = (VideoLink) getIntent().getExtras().get("video_link");
        }

        mHandler = new Handler();

        // The progress layout stays visible until the video is prepared or completes.
        mProgressBarWithMessageLayout.show(null);

        if (mMediaControls == null) {
            // create an object of media controller class
            mMediaControls = new MediaController(this);
            mMediaControls.setAnchorView(mVideoView);
        }
        // set the media controller for video view
        mVideoView.setMediaController(mMediaControls);
        mVideoView.requestFocus();

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mProgressBarWithMessageLayout.hide();
                // The activity closes as soon as the video ends.
                finish();
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Subtitles are already loaded at this point: the video URI is set only after
                // loadSubtitle returns, so the overlay sees the final mSubtitles.
                launchThreadUpdateTextView();
                mProgressBarWithMessageLayout.hide();
                mVideoView.start();
            }
        });

        // Launch thread for subtitles
        Timer myTimer = new Timer();
        // Delay 0 runs the task at once on a Timer thread, which keeps the blocking subtitle
        // download off the UI thread. With a base "/sub" and locale "fr", the file requested is
        // "/sub_fr.vtt".
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppLogger.d("Load subtitle start");

                // Load subtitle for language
                String locale = AndroidUtils.getLanguageCodeFromUser(Application.getContext()).toLowerCase();
                String urlSubtitle = mVideoLink.getLinkSubtitle() + "_" + locale + "." + FORMAT_SUBTITLE;
                loadSubtitle(urlSubtitle, locale);

                AppLogger.d("Load subtitle end");

                // Change video source
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String urlVideo = mVideoLink.getLinkVideo() + "." + FORMAT_VIDEO;
                        AppLogger.d("Load urlVideo : " + urlVideo);
                        mVideoView.setVideoURI(Uri.parse(urlVideo));
                    }
                });
            }
        }, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            AndroidUtils.hideStatusBar(this);
        } else {
            AndroidUtils.showStatusBar(this);
        }
    }

    private void launchThreadUpdateTextView() {
        // The overlay starts only when at least one cue was parsed; otherwise no timer runs and
        // the text view is left as it is.
        if (mSubtitles != null && mSubtitles.size() > 0) {
            // Shows a cue that starts at 0 ms immediately, since the first timed refresh comes
            // only after 1000 ms.
            updateTextViewAtTime(0);

            mTimerUpdateTextView = new Timer();
            mTimerUpdateTextView.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer thread only posts, so reading the position and updating the view
                    // both happen on the UI thread.
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateTextViewAtTime(mVideoView.getCurrentPosition());
                            }
                        });
                    }
                }
            }, 1000, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops subtitle updates; only the prepared callback creates the timer again.
        if (mTimerUpdateTextView != null) {
            mTimerUpdateTextView.cancel();
            mTimerUpdateTextView.purge();
            mTimerUpdateTextView = null;
        }
    }

    private void updateTextViewAtTime(long timeMs) {
        Subtitle currentSub = null;
        if (mSubtitles != null) {
            // The first cue whose start and end enclose timeMs wins, with both bounds inclusive:
            // at 3000 ms, a cue from 1000 to 3000 still shows.
            for (Subtitle sub : mSubtitles) {
                if (sub.getStartTime().getTime() <= timeMs && timeMs <= sub.getEndTime().getTime()) {
                    currentSub = sub;
                    break;
                }
            }
        }

        if (currentSub != null) {
            mTextViewTitle.setTypeface(currentSub.getFont());
            mTextViewTitle.setBackgroundColor(currentSub.getBackgroundColor());
            mTextViewTitle.setTextColor(currentSub.getColor());
            mTextViewTitle.setText(currentSub.getText());
            mTextViewTitle.setGravity(currentSub.getTextAlignement());

            final Subtitle finalCurrentSub = currentSub;

            WindowManager wm = (WindowManager) Application.getContext().getSystemService(Application.getContext().WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Scale the font size with the screen aspect ratio
            android.graphics.Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            // The font size scales with the display's width/height ratio. A 1920x1080 display
            // gives about 1.78, turning font size 20 into about 35.6 px, while portrait 1080x1920
            // gives 0.5625.
            float ratio = width / (float) height;

            mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSub.getFontSize() * ratio);


            // Before its first layout the view reports zero size, which would throw off the
            // centring, so positioning waits for a runnable posted to the view.
            if (mTextViewTitle.getWidth() == 0 || mTextViewTitle.getHeight() == 0) {
                mTextViewTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        mTextViewTitle.setVisibility(View.VISIBLE);
                        updatePositionOfText(finalCurrentSub);
                    }
                });
            } else {
                mTextViewTitle.setVisibility(View.VISIBLE);
                updatePositionOfText(finalCurrentSub);
            }
        } else {
            // Without a matching cue, INVISIBLE hides the text but keeps its layout space.
            mTextViewTitle.setVisibility(View.INVISIBLE);
        }
    }

    private void updatePositionOfText(Subtitle currentSub) {
        if (currentSub != null) {
            // The cue position is a percentage of the video view and marks the centre of the text.
            // With a 1000 px wide video, x = 50 and a 400 px wide text, leftMargin is 500 - 200 =
            // 300. The layout params must be RelativeLayout.LayoutParams for the casts below.
            float xPercent = currentSub.getPosition().x / 100f;
            float yPercent = currentSub.getPosition().y / 100f;

            int newXPosition = (int) (mVideoView.getWidth() * xPercent);
            newXPosition -= mTextViewTitle.getWidth() / 2;

            int newYPosition = (int) (mVideoView.getHeight() * yPercent);
            newYPosition -= mTextViewTitle.getHeight() / 2;

            ((RelativeLayout.LayoutParams) mTextViewTitle.getLayoutParams()).leftMargin = newXPosition;
            ((RelativeLayout.LayoutParams) mTextViewTitle.getLayoutParams()).topMargin = newYPosition;

            // The new margins take effect only after a fresh layout pass.
            mTextViewTitle.requestLayout();
        }
    }

    /**
     * Stays null when no subtitle file loads.
     */
    private ArrayList<Subtitle> mSubtitles;

    private void loadSubtitle(String url, String locale) {
        // Runs on the timer thread, and a null or empty result means no file exists for that
        // language.
        ArrayList<String> lines = UrlUtils.loadUrlToArrayString(url);

        if (lines != null && lines.size() > 0) {
            // Parse lines
            mSubtitles = parseLinesToSubtitles(lines);

        } else {
            // Subtitle not found for language
            AppLogger.d("No default subtitle for : " + url);
            // Check if language is default
            if (locale.equalsIgnoreCase("EN")) {
                AppLogger.d("Subtitle not found for default language...");
            } else {
                // Retries once with "en"; that call matches "EN" ignoring case, so the recursion
                // ends there and mSubtitles stays null if English is missing too.
                AppLogger.d("Try with default language...");
                locale = "EN".toLowerCase();
                url = mVideoLink.getLinkSubtitle() + "_" + locale + "." + FORMAT_SUBTITLE;
                loadSubtitle(url, locale);
            }
        }
    }

    private ArrayList<Subtitle> parseLinesToSubtitles(ArrayList<String> lines) {
        ArrayList<Subtitle> subtitles = new ArrayList<Subtitle>();
        Subtitle subtitle = null;

        boolean createSubtitle = true;
        // Cues are blocks separated by empty or null lines: the first line of a block goes to
        // parseVTTContent and the rest go to parseText. Lines "A", "B", "", "C" give two
        // subtitles: the first parsed from "A" with text "B", the second a copy of the first,
        // parsed from "C".
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);

            if (line != null && !line.equals("")) {
                if (createSubtitle) {
                    // First cue, simulate the default text
                    if (subtitles.isEmpty()) {
                        subtitle = new Subtitle();
                    } else {
                        // Every cue after the first starts as a copy of the first, which carries
                        // the default style, from the first non-empty line.
                        subtitle = new Subtitle(subtitles.get(0));
                    }

                    subtitle.parseVTTContent(line);
                    subtitles.add(subtitle);
                    createSubtitle = false;
                } else {
                    // subtitle cannot be null here, because createSubtitle starts true and so the
                    // first non-empty line always creates one.
                    subtitle.parseText(line);
                }
            } else {
                createSubtitle = true;
            }
        }

        return subtitles;
    }
}
