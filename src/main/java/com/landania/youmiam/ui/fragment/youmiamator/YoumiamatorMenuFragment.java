/*
 * Lets the user pick a dish type from a rosette of cells and set budget, preparation time and
 * difficulty on three seek bars of three steps each, then downloads a matching JSON menu tree and
 * opens the photo screen with it. The click handlers, updateType, updateView and
 * updateVisibilityButton all share two fields: mOpen, which says whether the rosette is spread
 * out, and mType, the chosen type code. Seek bar progress and the step values 0 to 2 are converted
 * both ways by two rounding helpers. Tapping Go swaps the button for a spinner, builds the request
 * on a background thread and enqueues it. The callback parses and stores the result, then posts
 * navigation to the view, and every failure path brings the button back.
 */
package com.landania.youmiam.ui.fragment.youmiamator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.youmiamator.Youmiamator;
import com.landania.youmiam.ui.fragment.abs.AppBarDefaultFragment;
import com.landania.youmiam.ui.view.Rosette.RosetteButtons;
import com.landania.youmiam.ui.view.youmiamator.YoumiamatorMenuCelluleView;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.landania.youmiam.util.animations.AnimationsUtils;
import com.landania.youmiam.util.youmiamator.YoumiamatorUtils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class YoumiamatorMenuFragment extends AppBarDefaultFragment implements SeekBar.OnSeekBarChangeListener {

    /**
     * Number of intervals between the lowest and highest position, so each bar gives three values,
     * 0, 1 and 2, which index the three-entry label arrays built in onCreate.
     */
    private static final int SEEK_BAR_NB_VALUE = 2;

    @BindView(R.id.SeekBarBudget)
    protected SeekBar mSeekBarBudget;
    @BindView(R.id.SeekBarTime)
    protected SeekBar mSeekBarTime;
    @BindView(R.id.SeekBarDificulty)
    protected SeekBar mSeekBarDificulty;

    @BindView(R.id.LayoutChoose)
    protected View mLayoutChoose;
    @BindView(R.id.ButtonGo)
    protected Button mButtonGo;
    @BindView(R.id.RelativeLayoutButton)
    protected View mRelativeLayoutButton;
    @BindView(R.id.ProgressBar)
    protected ProgressBar mProgressBar;
    @BindView(R.id.ViewFakeChoose)
    protected View mViewFakeChoose;

    @BindView(R.id.LayoutChooseDrinks)
    protected YoumiamatorMenuCelluleView mLayoutChooseDrinks;
    @BindView(R.id.LayoutChooseBrunch)
    protected YoumiamatorMenuCelluleView mLayoutChooseBrunch;
    @BindView(R.id.LayoutChooseSweets)
    protected YoumiamatorMenuCelluleView mLayoutChooseSweets;
    @BindView(R.id.LayoutChooseApetizer)
    protected YoumiamatorMenuCelluleView mLayoutChooseApetizer;
    @BindView(R.id.LayoutChooseMainCourse)
    protected YoumiamatorMenuCelluleView mLayoutChooseMainCourse;
    @BindView(R.id.LayoutChooseSauce)
    protected YoumiamatorMenuCelluleView mLayoutChooseSauce;
    @BindView(R.id.LayoutChooseSelected)
    protected YoumiamatorMenuCelluleView mLayoutChooseSelected;

    @BindView(R.id.TextViewTimeValue)
    protected TextView mTextViewTimeValue;
    @BindView(R.id.TextViewBudgetValue)
    protected TextView mTextViewBudgetValue;
    @BindView(R.id.TextViewDificultyValue)
    protected TextView mTextViewDificultyValue;

    /**
     * True while the rosette of type cells is spread out; open and close only act when this
     * actually changes, so repeated taps do not restart the animations.
     */
    private boolean mOpen = false;
    private int mType = 0;//0 => none, 1 => drinks, 2 => brunch, 3 => sweets, 4 => apetizer, 5 => main course, 6 => sauce

    /**
     * Current step of each seek bar, from 0 to 2; all three start at the middle step and feed the
     * request file name, the analytics event and the label lookups.
     */
    private int mBudgetValue = 1;
    private int mTimeValue = 1;
    private int mDificultyValue = 1;

    /**
     * Filled once in onCreate; onCreateView and onProgressChanged index them by step value, so
     * they must exist before the view is built.
     */
    private String[] mBudgetValues;
    private String[] mTimeValues;
    private String[] mDificultyValues;

    /**
     * Returns a new instance with an empty argument bundle; the fragment reads no arguments.
     */
    public static YoumiamatorMenuFragment create() {
        Bundle args = new Bundle();
        YoumiamatorMenuFragment fragment = new YoumiamatorMenuFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each array is ordered low, normal, high so that its index matches the seek bar step.
        mBudgetValues = new String[]{getResources().getString(R.string.youmiamator_budget_value_low), getResources().getString(R.string.youmiamator_budget_value_normal), getResources().getString(R.string.youmiamator_budget_value_high)};
        mTimeValues = new String[]{getResources().getString(R.string.youmiamator_preptime_value_low), getResources().getString(R.string.youmiamator_preptime_value_normal), getResources().getString(R.string.youmiamator_preptime_value_high)};
        mDificultyValues = new String[]{getResources().getString(R.string.youmiamator_difficulty_value_low), getResources().getString(R.string.youmiamator_difficulty_value_normal), getResources().getString(R.string.youmiamator_difficulty_value_high)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_youmiamator_menu, container, false);
        ButterKnife.bind(this, rootView);

        // Places each thumb at its stored step; with a max of 100, step 1 gives round(100 / 2) =
        // 50.
        mSeekBarBudget.setProgress(getSeekbarProgressFromValue(mBudgetValue, SEEK_BAR_NB_VALUE, mSeekBarBudget.getMax()));
        mSeekBarTime.setProgress(getSeekbarProgressFromValue(mTimeValue, SEEK_BAR_NB_VALUE, mSeekBarBudget.getMax()));
        mSeekBarDificulty.setProgress(getSeekbarProgressFromValue(mDificultyValue, SEEK_BAR_NB_VALUE, mSeekBarBudget.getMax()));

        mTextViewBudgetValue.setText(mBudgetValues[mBudgetValue]);
        mTextViewTimeValue.setText(mTimeValues[mTimeValue]);
        mTextViewDificultyValue.setText(mDificultyValues[mDificultyValue]);

        // Labels the six type cells; updateType later copies the label of the chosen cell into the
        // centre cell through getText.
        mLayoutChooseDrinks.configure(getResources().getString(R.string.youmiamator_menu_type_button_3), 1);
        mLayoutChooseBrunch.configure(getResources().getString(R.string.youmiamator_menu_type_button_5), 1);
        mLayoutChooseSweets.configure(getResources().getString(R.string.youmiamator_menu_type_button_2), 1);
        mLayoutChooseApetizer.configure(getResources().getString(R.string.youmiamator_menu_type_button_1), 1);
        mLayoutChooseMainCourse.configure(getResources().getString(R.string.youmiamator_menu_type_button_0), 1);
        mLayoutChooseSauce.configure(getResources().getString(R.string.youmiamator_menu_type_button_4), 1);
        mLayoutChooseSelected.configure(getResources().getString(R.string.youmiamator_menu_type_button_choose), 0);

        mSeekBarBudget.setOnSeekBarChangeListener(this);
        mSeekBarTime.setOnSeekBarChangeListener(this);
        mSeekBarDificulty.setOnSeekBarChangeListener(this);

        // Resets to closed so that the open() call below is not skipped when the view is recreated
        // while mOpen was still true.
        mOpen = false;
        updateType();
        updateVisibilityButton();

        // Posted to the view's queue so it runs after onCreateView returns; it collapses the cells
        // with no animation (duration 0) and spreads them out only when no type has been chosen
        // yet.
        mLayoutChoose.post(new Runnable() {
            @Override
            public void run() {
                animateCloseAll(0);
                if (mType == 0) {
                    open();
                }
            }
        });

        return rootView;
    }

    @Override
    protected void performLaunchScreenView() {
        AnalyticsUtils.getInstance().screen("Youmiamator");
    }


    @OnClick(R.id.ButtonGo)
    protected void clickNext() {
        // Stops before any animation or request when getTypeFromTypeValue gives null for the
        // current mType.
        final String type = YoumiamatorUtils.getTypeFromTypeValue(mType);
        if (type == null) {
            return;
        }

        // Swaps Go for the spinner; every failure path below reverses these two fades.
        AnimationsUtils.animateAlpha(mButtonGo, 1f, 0f, 300, null);
        AnimationsUtils.animateAlpha(mProgressBar, 0f, 1f, 300, null);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Stops if isValid reports false before the request is built.
                if (!isValid()) {
                    return;
                }

                try {
                    String type = YoumiamatorUtils.getTypeFromTypeValue(mType);
                    String languageCode = AndroidUtils.getLanguageCodeFromUser(Application.getContext()).toLowerCase();

                    // Today's date in day-month-year form is appended as a query parameter, so the
                    // request URL differs from one day to the next.
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    String date = dateFormat.format(Calendar.getInstance().getTime());
                    // The file name encodes the choices: the type, then b, t and d followed by the
                    // budget, time and difficulty steps, a fixed s0, and the lowercase language
                    // code; steps 1, 2 and 0 give "_b1_t2_d0_s0_" in the middle.
                    String url = String.format("https://static.cookbook.example/menugen/menugen_%1$s_b%2$s_t%3$s_d%4$s_s0_%5$s.json?date=%6$s", type, "" + mBudgetValue, "" + mTimeValue, "" + mDificultyValue, languageCode, date);
                    AppLogger.d("Load Youmiamator tree start : " + url);

                    // Only builds the call here; enqueue below runs it asynchronously, so this
                    // thread finishes without waiting for the response.
                    Call<ResponseBody> call = Application.getRestClient().getFileService().downloadFileWithDynamicUrlAsync(url);
                    // A successful response with a body is parsed and pushes the photo screen. An
                    // error status, an empty body, a failed read or parse, or onFailure fades the
                    // button back and hides the spinner.
                    call.enqueue(new Callback<ResponseBody>() {

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    try {
                                        // Reads the whole body into one string before parsing; the
                                        // body can only be consumed once.
                                        String strYoumiamator = response.body().string();
                                        AppLogger.d("Load Youmiamator OK");

                                        // YoumiamatorUtils.read parses through a Jackson streaming
                                        // parser and can throw IOException or JSONException, and
                                        // both lead to restoreGoButton.
                                        JsonParser jp = (new JsonFactory()).createParser(strYoumiamator);
                                        Youmiamator youmiamator = YoumiamatorUtils.read(jp);
                                        AppLogger.d("Parse Youmiamator OK");

                                        youmiamator.performAutomaticallyPreferences();
                                        AppLogger.d("Perform Automatically Preferences Youmiamator OK");

                                        // Stored in the session manager before the isValid check,
                                        // so the parsed tree is kept even when navigation is
                                        // skipped.
                                        Application.getSessionManager().setYoumiamator(youmiamator);
                                        if (!isValid()) {
                                            return;
                                        }

                                        // Analytics and navigation are posted through
                                        // mLayoutChoose so that they run on the view's thread.
                                        mLayoutChoose.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                String type = YoumiamatorUtils.getTypeFromTypeValue(mType);

                                                // Repeats the choice part of the file name without
                                                // the language; with the default steps it is the
                                                // type followed by "_b1_t1_d1_s0". It is used both
                                                // as the analytics value and as the argument of the
                                                // photo screen.
                                                String primaryChoices = type + "_b" + mBudgetValue + "_t" + mTimeValue + "_d" + mDificultyValue + "_s0";
                                                trackYoumiamatorLaunch(type, primaryChoices);

                                                FragmentUtils.pushYoumiamatorPhoto(getContainerFragment(), primaryChoices);
                                            }
                                        });

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        restoreGoButton();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        restoreGoButton();
                                    }
                                } else {
                                    restoreGoButton();
                                }
                            } else {
                                restoreGoButton();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            restoreGoButton();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    mLayoutChoose.post(new Runnable() {
                        @Override
                        public void run() {
                            AnimationsUtils.animateAlpha(mButtonGo, 0f, 1f, 300, null);
                            AnimationsUtils.animateAlpha(mProgressBar, 1f, 0f, 300, null);
                        }
                    });
                }
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    /**
     * Sends one "Youmiamator - Launch" event with the three step values, a fixed season of 0, the
     * dish type and the combined choice string.
     */
    private void trackYoumiamatorLaunch(String type, String primaryChoices) {
        HashMap<String, Object> eventValue = AnalyticsUtils.props();
        eventValue.put("Budget", mBudgetValue);
        eventValue.put("Primary_choices", primaryChoices);
        eventValue.put("Difficulty", mDificultyValue);
        eventValue.put("Prep_time", mTimeValue);
        eventValue.put("Season", 0);
        eventValue.put("Dish_type", type);
        AnalyticsUtils.getInstance().track("Youmiamator - Launch", eventValue);
    }

    /**
     * Posts the fades through a view so it can be called from the network callback as well as from
     * the UI thread; it shows Go again and hides the spinner.
     */
    private void restoreGoButton() {
        mLayoutChoose.post(new Runnable() {
            @Override
            public void run() {
                AnimationsUtils.animateAlpha(mButtonGo, 0f, 1f, 300, null);
                AnimationsUtils.animateAlpha(mProgressBar, 1f, 0f, 300, null);
            }
        });
    }

    /**
     * Tapping the centre cell spreads out the rosette; a second tap while it is open does nothing,
     * because open checks mOpen.
     */
    @OnClick(R.id.LayoutChooseSelected)
    protected void clickChooseSelected() {
        open();
    }

    /**
     * Each type cell stores its code (see the mType values) and collapses the rosette; close
     * updates the label and the Go button only if the rosette was open.
     */
    @OnClick(R.id.LayoutChooseDrinks)
    protected void clickChooseDrinks() {
        mType = 1;
        close();
    }

    @OnClick(R.id.LayoutChooseBrunch)
    protected void clickChooseBrunch() {
        mType = 2;
        close();
    }

    @OnClick(R.id.LayoutChooseSweets)
    protected void clickChooseSweets() {
        mType = 3;
        close();
    }

    @OnClick(R.id.LayoutChooseApetizer)
    protected void clickChooseApetizer() {
        mType = 4;
        close();
    }

    @OnClick(R.id.LayoutChooseMainCourse)
    protected void clickChooseMainCourse() {
        mType = 5;
        close();
    }

    @OnClick(R.id.LayoutChooseSauce)
    protected void clickChooseSauce() {
        mType = 6;
        close();
    }

    /**
     * Shows the label of the cell matching mType in the centre cell, or the choose prompt for 0; a
     * value outside 0 to 6 leaves the text as it is.
     */
    private void updateType() {
        if (mType == 0) {
            mLayoutChooseSelected.updateText(getResources().getString(R.string.youmiamator_menu_type_button_choose));
        } else if (mType == 1) {
            mLayoutChooseSelected.updateText(mLayoutChooseDrinks.getText());
        } else if (mType == 2) {
            mLayoutChooseSelected.updateText(mLayoutChooseBrunch.getText());
        } else if (mType == 3) {
            mLayoutChooseSelected.updateText(mLayoutChooseSweets.getText());
        } else if (mType == 4) {
            mLayoutChooseSelected.updateText(mLayoutChooseApetizer.getText());
        } else if (mType == 5) {
            mLayoutChooseSelected.updateText(mLayoutChooseMainCourse.getText());
        } else if (mType == 6) {
            mLayoutChooseSelected.updateText(mLayoutChooseSauce.getText());
        }
    }

    private void open() {
        if (!mOpen) {
            mOpen = true;
            updateView();
        }
    }

    /**
     * updateType runs before updateView, so the centre cell already shows the chosen type while it
     * moves back, and the Go button is considered only after mType is final.
     */
    private void close() {
        if (mOpen) {
            mOpen = false;
            updateType();
            updateView();
            updateVisibilityButton();
        }
    }

    /**
     * Fades Go in once a type is chosen and Go is not yet VISIBLE; this method never hides it.
     */
    private void updateVisibilityButton() {
        if (mType != 0 && mButtonGo.getVisibility() != View.VISIBLE) {
            AnimationsUtils.animateAlpha(mButtonGo, 0f, 1f, 300, null);
        }
    }

    /**
     * While the rosette is open, mViewFakeChoose is shown and the button area fades out. Closing
     * reverses both, over the same 300 ms that the cells take.
     */
    private void updateView() {
        if (mOpen) {
            mViewFakeChoose.setVisibility(View.VISIBLE);
            animateOpenAll(300);
            mRelativeLayoutButton.animate().alpha(0).setDuration(300).start();
        } else {
            mViewFakeChoose.setVisibility(View.GONE);
            animateCloseAll(300);
            mRelativeLayoutButton.animate().alpha(1).setDuration(300).start();
        }
    }

    /**
     * Waits duration milliseconds before starting, then builds a fresh RosetteButtons over the six
     * cells in a fixed order and moves the centre cell and the cells over another duration; with
     * 300 the spread ends about 600 ms after the call.
     */
    private void animateOpenAll(long duration) {
        mLayoutChoose.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<View> allCells = new ArrayList<>();
                allCells.add(mLayoutChooseDrinks);
                allCells.add(mLayoutChooseBrunch);
                allCells.add(mLayoutChooseSweets);
                allCells.add(mLayoutChooseApetizer);
                allCells.add(mLayoutChooseMainCourse);
                allCells.add(mLayoutChooseSauce);
                RosetteButtons rosetteButtons = new RosetteButtons(mLayoutChooseSelected, allCells, mLayoutChoose);

                rosetteButtons.positionMiddleViewAtCenter(1.0f, duration);
                rosetteButtons.animateAllCells(1.0f, duration);
            }
        }, duration);
    }

    /**
     * Moves the centre cell to the top and shrinks the six cells to scale 0 over duration. After
     * duration it calls animateAllCells(0, 0) to place them in the collapsed layout at once. With
     * duration 0, as in onCreateView, both steps happen without visible animation.
     */
    private void animateCloseAll(long duration) {
        final List<View> allCells = new ArrayList<>();
        allCells.add(mLayoutChooseDrinks);
        allCells.add(mLayoutChooseBrunch);
        allCells.add(mLayoutChooseSweets);
        allCells.add(mLayoutChooseApetizer);
        allCells.add(mLayoutChooseMainCourse);
        allCells.add(mLayoutChooseSauce);
        final RosetteButtons rosetteButtons = new RosetteButtons(mLayoutChooseSelected, allCells, mLayoutChoose);

        rosetteButtons.positionMiddleViewAtTop(1, duration);
        mLayoutChooseDrinks.animate().scaleX(0.0f).scaleY(0.0f).setDuration(duration).start();
        mLayoutChooseBrunch.animate().scaleX(0.0f).scaleY(0.0f).setDuration(duration).start();
        mLayoutChooseSweets.animate().scaleX(0.0f).scaleY(0.0f).setDuration(duration).start();
        mLayoutChooseApetizer.animate().scaleX(0.0f).scaleY(0.0f).setDuration(duration).start();
        mLayoutChooseMainCourse.animate().scaleX(0.0f).scaleY(0.0f).setDuration(duration).start();
        mLayoutChooseSauce.animate().scaleX(0.0f).scaleY(0.0f).setDuration(duration).start();

        mLayoutChoose.postDelayed(new Runnable() {
            @Override
            public void run() {
                rosetteButtons.animateAllCells(0.0f, 0L);
            }
        }, duration);
    }

    /**
     * Converts a step to a progress value as round(value * max / nbValue); with a max of 100,
     * steps 0, 1 and 2 give 0, 50 and 100.
     */
    private int getSeekbarProgressFromValue(int value, int nbValue, int max) {
        return Math.round(((float) (value * max)) / ((float) nbValue));
    }

    /**
     * Rounds progress to the nearest step; with a max of 100, progress 24 gives round(0.48) = 0,
     * 26 gives round(0.52) = 1, and 75 gives round(1.5) = 2.
     */
    private int getValueFromSeekbarProgress(int progress, int nbValue, int max) {
        return Math.round(((float) (progress * nbValue)) / ((float) max));
    }

    /**
     * Runs for user drags and for setProgress calls, including those in onCreateView and
     * onStopTrackingTouch. It finds the bar by view id and updates its step and label at once, so
     * a value is stored even before the thumb is released.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == mSeekBarBudget.getId()) {
            mBudgetValue = getValueFromSeekbarProgress(seekBar.getProgress(), SEEK_BAR_NB_VALUE, seekBar.getMax());
            mTextViewBudgetValue.setText(mBudgetValues[mBudgetValue]);
        } else if (seekBar.getId() == mSeekBarTime.getId()) {
            mTimeValue = getValueFromSeekbarProgress(seekBar.getProgress(), SEEK_BAR_NB_VALUE, seekBar.getMax());
            mTextViewTimeValue.setText(mTimeValues[mTimeValue]);
        } else if (seekBar.getId() == mSeekBarDificulty.getId()) {
            mDificultyValue = getValueFromSeekbarProgress(seekBar.getProgress(), SEEK_BAR_NB_VALUE, seekBar.getMax());
            mTextViewDificultyValue.setText(mDificultyValues[mDificultyValue]);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Rounds the released position to a step and moves the thumb back to that step's progress; a
     * release at 60 gives step 1 and progress 50, which calls onProgressChanged again with the
     * same step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Snap the thumb to the nearest discrete step
        if (seekBar.getId() == mSeekBarBudget.getId()) {
            int value = getValueFromSeekbarProgress(seekBar.getProgress(), SEEK_BAR_NB_VALUE, seekBar.getMax());
            int newProgress = getSeekbarProgressFromValue(value, SEEK_BAR_NB_VALUE, seekBar.getMax());
            seekBar.setProgress(newProgress);
        } else if (seekBar.getId() == mSeekBarTime.getId()) {
            int value = getValueFromSeekbarProgress(seekBar.getProgress(), SEEK_BAR_NB_VALUE, seekBar.getMax());
            int newProgress = getSeekbarProgressFromValue(value, SEEK_BAR_NB_VALUE, seekBar.getMax());
            seekBar.setProgress(newProgress);
        } else if (seekBar.getId() == mSeekBarDificulty.getId()) {
            int value = getValueFromSeekbarProgress(seekBar.getProgress(), SEEK_BAR_NB_VALUE, seekBar.getMax());
            int newProgress = getSeekbarProgressFromValue(value, SEEK_BAR_NB_VALUE, seekBar.getMax());
            seekBar.setProgress(newProgress);
        }
    }
}
