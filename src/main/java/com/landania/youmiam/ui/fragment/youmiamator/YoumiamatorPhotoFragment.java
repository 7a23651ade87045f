/*
 * Runs a yes/no question game over a tree of YoumiamatorNode objects taken from the session, then
 * shows an ExploreResultsFragment filtered by the tags of the node reached. After a staggered
 * intro of cards for the tree's first branch, the user answers by buttons or by dragging the top
 * card. The two bound card views take turns as the top card and the preview beneath it. mNodes,
 * mFromRightOrLeft and mIndex hold the path walked so far, so Back can step up it. While the view
 * exists the fragment is registered on the bus and opens recipe or profile screens when items in
 * the results are selected.
 */
package com.landania.youmiam.ui.fragment.youmiamator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.bus.RecipeSelectedEvent;
import com.landania.youmiam.bus.UserSelectedEvent;
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.youmiamator.Youmiamator;
import com.landania.youmiam.model.youmiamator.YoumiamatorNode;
import com.landania.youmiam.model.youmiamator.YoumiamatorQuestion;
import com.landania.youmiam.ui.fragment.abs.AbstractAppBarFragment;
import com.landania.youmiam.ui.fragment.explore.ExploreResultsFragment;
import com.landania.youmiam.ui.view.youmiamator.YoumiamatorCardView;
import com.landania.youmiam.util.Analytics.AnalyticsUtils;
import com.landania.youmiam.util.AndroidUtils;
import com.landania.youmiam.util.BundleUtils;
import com.landania.youmiam.util.BusUtils;
import com.landania.youmiam.util.FeedUtils;
import com.landania.youmiam.util.FragmentUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cards are swapped by their position inside mLayoutCard: the child at index 1 is the top (parent)
 * card and the child at index 0 is the preview (child) card; the two card fields are re-read from
 * those indexes after every swap.
 */
public class YoumiamatorPhotoFragment extends AbstractAppBarFragment {

    @BindView(R.id.NbResultsView)
    protected TextView mNbResultsView;

    @BindView(R.id.TextViewBack)
    protected TextView mTextViewBack;

    @BindView(R.id.TextViewNo)
    protected TextView mTextViewNo;

    @BindView(R.id.TextViewYes)
    protected TextView mTextViewYes;

    @BindView(R.id.YoumiamatorCardView)
    protected YoumiamatorCardView mYoumiamatorParentCardView;

    @BindView(R.id.YoumiamatorCardView2)
    protected YoumiamatorCardView mYoumiamatorChildCardView;

    @BindView(R.id.Fragment)
    protected View mFragment;

    @BindView(R.id.LayoutGesture)
    protected View mLayoutGesture;

    @BindView(R.id.LayoutButtons)
    protected View mLayoutButtons;

    @BindView(R.id.LayoutCard)
    protected ViewGroup mLayoutCard;

    /**
     * Passed in through create() and used only as the prefix of the analytics strings built in
     * trackYoumiamatorSearch.
     */
    private String mPrimaryChoices;
    /**
     * Cleared when a choice starts animating and set again when a card finishes returning to its
     * rest position; the Yes, No, Back and drag handlers all check it.
     */
    private boolean mButtonsEnabled = true;
    private boolean mInterstitielShowing = false;
    /**
     * Tilt in degrees given to a card thrown off screen: negative when thrown right for yes,
     * positive when thrown left for no.
     */
    private static final int DEGREE_ROTATION = 50;
    /**
     * Rest position of the top card, read once the layout has run; every throw and return
     * animation targets or restores these coordinates.
     */
    private int mInitialPositionXCard;
    private int mInitialPositionYCard;
    /**
     * Raw screen coordinates of the ACTION_DOWN that began the current drag.
     */
    private int mStartX;
    private int mStartY;

    private YoumiamatorNode mCurrentNode;
    private Youmiamator mYoumiamator;
    /**
     * Path of visited nodes, root first; mIndex points at the current one. Each advance appends a
     * node and each Back removes the last one.
     */
    private ArrayList<YoumiamatorNode> mNodes = new ArrayList<>();
    /**
     * Answer given at each step of mNodes, true for yes (right) and false for no (left). After the
     * intro it holds one entry fewer than mNodes, because the current node has no answer yet.
     */
    private ArrayList<Boolean> mFromRightOrLeft = new ArrayList<>();
    /**
     * Stays -1 until the intro finishes and the root is pushed, so Back (which needs mIndex > 0)
     * cannot act on an empty path.
     */
    private int mIndex = -1;

    /**
     * Temporary intro state: the nodes of the first branch and the index of the next card to
     * animate; both are dropped once the intro ends.
     */
    private ArrayList<YoumiamatorNode> mNodesFirstAnimations;
    private int mIndexFirstAnimations;

    /**
     * Gates the Yes, No and Back handlers until the real cards are shown at the end of the intro.
     */
    private boolean mFirstAnimationsFinish;

    /**
     * Kept across view recreation; onCreateView checks it to decide between showing results
     * straight away and starting the game.
     */
    private ExploreResultsFragment mResultsFragment;

    /**
     * Set on each ACTION_DOWN and cleared once a drag has triggered a yes or no, so the rest of
     * that drag moves nothing.
     */
    private boolean mGestureMoveEnabled = true;
    private ArrayList<View> mCardNodes;
    /**
     * Throw distance for a card: 1.3 times the screen width, e.g. a 1080 px wide screen gives 1404
     * px, so a thrown card ends fully off screen.
     */
    private int mDistanceLeftOrRight;

    public static YoumiamatorPhotoFragment create(String primaryChoices) {
        final Bundle bundle = new Bundle();
        bundle.putString("primaryChoices", primaryChoices);
        final YoumiamatorPhotoFragment fragment = new YoumiamatorPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument is read in onCreate, so a fragment built with create() keeps the same value
        // when the system recreates it.
        mPrimaryChoices = getArguments().getString("primaryChoices");
        mYoumiamator = Application.getSessionManager().getYoumiamator();

        final double widthScreen = AndroidUtils.getSizeOfScreen(getContext()).x;
        // Worked example: width 1000 px gives (int)(1300.0) = 1300 px.
        mDistanceLeftOrRight = (int)(widthScreen*1.3);

        // mSource comes from the superclass; onUserSelectedEvent builds its bundle with it.
        mSource = FeedUtils.Source.YOUMIAMATOR;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        BusUtils.getInstance().register(this);

        final View view = inflater.inflate(R.layout.fragment_youmiamator_photo, container, false);
        ButterKnife.bind(this, view);

        // Each of these views reports to onTouch; only the gesture layout is handled there, and
        // the button views fall through to the superclass.
        mLayoutGesture.setOnTouchListener(this);
        mTextViewYes.setOnTouchListener(this);
        mTextViewNo.setOnTouchListener(this);
        mTextViewBack.setOnTouchListener(this);

        // A results fragment set before the view was destroyed is added again at once with no
        // animation; otherwise the results container is hidden instantly and the intro plays.
        if(mResultsFragment != null) {
            showResult(0);
        }else {
            mFragment.animate().alpha(0).setDuration(0).start();
            initFirstAnimation();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registered in onCreateView: a screen without its view no longer answers selections.
        BusUtils.getInstance().unregister(this);

        // The results fragment is removed here because showResult adds it again into the new view
        // when onCreateView runs.
        if(mResultsFragment != null) {
            final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.remove(mResultsFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void initToolbar(View view) {
        super.initToolbar(view);
        // The title is blanked after the superclass sets up the toolbar.
        showBackNavigation();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
    }

    //region First animations (card going out and coming in)
    private void initFirstAnimation() {
        // The 400 ms delay lets the layout place the top card, whose X and Y are then taken as the
        // rest position. Each posted step checks isValid() first, so nothing runs on a fragment
        // that is no longer usable.
        mLayoutCard.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isValid())
                    return;

                mInitialPositionXCard = (int) mYoumiamatorParentCardView.getX();
                mInitialPositionYCard = (int) mYoumiamatorParentCardView.getY();

                mNodesFirstAnimations = new ArrayList<>();
                mCardNodes = new ArrayList<>();
                mIndexFirstAnimations = 0;
                mFirstAnimationsFinish = false;
                // Fills the list with the nodes of the tree's first branch, one intro card per
                // node.
                mYoumiamator.getNode().getFirstBranche(mNodesFirstAnimations);

                for (int i=0; i<mNodesFirstAnimations.size(); i++) {
                    final YoumiamatorNode node = mNodesFirstAnimations.get(i);
                    // Questions are keyed by the node's q number written as a string, e.g. q = 4
                    // is looked up under "4".
                    final YoumiamatorQuestion question = mYoumiamator.getQuestions().get(node.q +"");
                    final YoumiamatorCardView card = new YoumiamatorCardView(getContext());
                    card.update(node, question, false);
                    card.getTextViewFrontColor().setVisibility(View.INVISIBLE);
                    card.setVisibility(View.INVISIBLE);
                    mCardNodes.add(card);
                    mLayoutCard.addView(card);

                    // Each temporary card is 300 by 340 dp; at a density of 2.0 that is 600 by 680
                    // px, centered horizontally in the card layout.
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int)(300*getResources().getDisplayMetrics().density), (int)(340*getResources().getDisplayMetrics().density));
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    card.setLayoutParams(params);
                }
                goSuccessiveAnimation();
            }
        }, 400);
    }

    /**
     * Animates one intro card and schedules the next one 100 ms later, so the cards overlap as
     * they slide in. The card is first moved instantly to y = 512 and made transparent. On the
     * next frame it slides to the rest Y while fading in over 200 ms, then is removed from the
     * layout 200 ms later.
     */
    private void goSuccessiveAnimation() {
        final YoumiamatorCardView card = (YoumiamatorCardView) mCardNodes.get(mIndexFirstAnimations);
        card.setVisibility(View.VISIBLE);
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator animY = ObjectAnimator.ofFloat(card, "y", 512);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(card, "alpha", 0);
        anim.setDuration(0);
        anim.play(animY).with(animAlpha);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posting defers the slide-in until after the zero-length jump has been applied.
                mYoumiamatorParentCardView.post(new Runnable() {
                    public void run() {
                        AnimatorSet anim = new AnimatorSet();
                        ObjectAnimator animY = ObjectAnimator.ofFloat(card, "y", (float) mInitialPositionYCard);
                        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(card, "alpha", 1);
                        anim.setDuration(200);
                        anim.setInterpolator(new DecelerateInterpolator());
                        anim.play(animY).with(animAlpha);
                        anim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {}
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (!isValid())
                                    return;

                                mLayoutCard.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!isValid())
                                            return;

                                        mLayoutCard.removeView(card);
                                    }
                                }, 200);
                            }
                            @Override
                            public void onAnimationCancel(Animator animation) {}
                            @Override
                            public void onAnimationRepeat(Animator animation) {}
                        });
                        anim.start();
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        anim.start();
        mIndexFirstAnimations++;

        // The index was advanced above, so this asks whether any intro cards are left to animate.
        if(mIndexFirstAnimations < mNodesFirstAnimations.size()) {
            mLayoutCard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isValid())
                        return;

                    goSuccessiveAnimation();
                }
            }, 100);

        }else {
            mLayoutCard.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isValid())
                        return;

                    // Intro teardown: the temporary lists are dropped and mFirstAnimationsFinish
                    // enables the buttons. The root node becomes mNodes[0] with mIndex 0, and its
                    // question is shown with a yes-branch preview underneath.
                    mCardNodes.clear();
                    mCardNodes = null;
                    mNodesFirstAnimations.clear();
                    mNodesFirstAnimations = null;
                    mIndexFirstAnimations = -1;

                    mFirstAnimationsFinish = true;

                    mYoumiamatorParentCardView.setVisibility(View.VISIBLE);
                    mYoumiamatorChildCardView.setVisibility(View.VISIBLE);
                    // The colored overlays start fully transparent; drags and throws raise their
                    // alpha later.
                    mYoumiamatorParentCardView.getTextViewFrontColor().animate().alpha(0).setDuration(0).start();
                    mYoumiamatorChildCardView.getTextViewFrontColor().animate().alpha(0).setDuration(0).start();
                    mNodes.add(mYoumiamator.getNode());
                    mIndex++;
                    updateCard(mYoumiamator.getNode(), false);
                }
            }, 200);
        }
    }
    //endregion

    private void showResult(long animDuration) {
        // Adds mResultsFragment to the results container, then fades the cards and buttons out and
        // the container in over animDuration ms; 0 switches at once.
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(mFragment.getId(), mResultsFragment);
        transaction.commitAllowingStateLoss();

        mYoumiamatorParentCardView.animate().alpha(0).setDuration(animDuration).start();
        mYoumiamatorChildCardView.animate().alpha(0).setDuration(animDuration).start();
        mLayoutButtons.animate().alpha(0).setDuration(animDuration).start();
        mFragment.animate().alpha(1).setDuration(animDuration).start();
    }

    //region Logging
    private void trackYoumiamatorSearch() {
        // Builds two strings from the answered steps, excluding the current node. For example,
        // with primary choices "P", the path q 3 answered yes and q 7 answered no, fullChoices is
        // "P-3y.7n." and firstAnswers is "3y.7n.". firstAnswers keeps at most the first three
        // answers.
        String firstAnswers = "";
        String fullChoices = mPrimaryChoices + "-";
        for(int i=0; i<mNodes.size()-1; i++) {
            if(mFromRightOrLeft.size() > i) {
                final String responseStr = mFromRightOrLeft.get(i) ? "y" : "n";
                fullChoices += mNodes.get(i).q + responseStr + ".";
                if(i < 3) {
                    firstAnswers += mNodes.get(i).q + responseStr + ".";
                }
            }
        }

        AppLogger.d("mPrimaryChoices : " + mPrimaryChoices);
        AppLogger.d("fullChoices : " + fullChoices);
        AppLogger.d("firstAnswers : " + firstAnswers);

        final HashMap props = AnalyticsUtils.props();
        props.put("First_answers", firstAnswers);
        props.put("Full_choices", fullChoices);
        props.put("Primary_choices", mPrimaryChoices);
        AnalyticsUtils.getInstance().track("Youmiamator - Search", props);
    }
    //endregion

    //region Update UI
    private void updateCard(final YoumiamatorNode node, boolean goBack) {
        // Shows a node on the top card. A node with q -1, no interstitial and end -1 ends the
        // game: its tags are stored on the session and the results are shown. Otherwise the node's
        // question is shown, with an optional interstitial first. When moving forward (goBack
        // false), the yes-branch preview is also refreshed.
        mCurrentNode = node;

        if(node.q == -1 && node.i == null && node.end == -1) {

            Application.getSessionManager().getYoumiamator().setTags(node.tags);
            trackYoumiamatorSearch();

            mResultsFragment = ExploreResultsFragment.create(FeedUtils.Source.YOUMIAMATOR);
            showResult(300);

        }else {
            final YoumiamatorQuestion question = mYoumiamator.getQuestions().get(node.q +"");
            if(question != null && question.q != null && !question.q.equals("")) {
                // An interstitial, shown only when moving forward, replaces the question for 2000
                // ms. The buttons are hidden during that time, and mInterstitielShowing blocks
                // clicks and drags.
                if(!goBack && node.i != null && !node.i.equals("")) {
                    mInterstitielShowing = true;
                    mLayoutButtons.animate().alpha(0).setDuration(300).start();
                    mYoumiamatorParentCardView.update(node, null, true);
                    mYoumiamatorParentCardView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLayoutButtons.animate().alpha(1).setDuration(300).start();
                            mYoumiamatorParentCardView.update(node, question, false);
                            mInterstitielShowing = false;
                        }
                    }, 2000);
                }else {
                    // The result-count text is refreshed only on this path; after an interstitial
                    // it keeps its previous value.
                    mNbResultsView.setText(Html.fromHtml(getContext().getString(R.string.youmiamator_stop, node.count)));
                    mYoumiamatorParentCardView.update(node, question, false);
                }

            }else {
                // With no question text for this node, the buttons are hidden and back() is called
                // after 3000 ms.
                mLayoutButtons.animate().alpha(0).setDuration(300).start();
                mLayoutCard.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        back();
                    }
                }, 3000);
            }

            if(!goBack) {
                updateChildCard(node, true, false);
            }
        }
    }

    /**
     * Colors the top card's overlay green for yes or red for no, then fills the preview card from
     * the matching branch of node. The preview is hidden when that branch is missing or node is
     * null.
     */
    private void updateChildCard(final YoumiamatorNode node, boolean yesOrNo, boolean disableIfInterstitielYes) {
        if(yesOrNo) {
            mYoumiamatorParentCardView.setFrontColorGreen();
        }else {
            mYoumiamatorParentCardView.setFrontColorRed();
        }

        mYoumiamatorChildCardView.animate().alpha(1).setDuration(0).start();

        if(yesOrNo && node != null && node.y != null) {
            updateChildCardWithChildNode(node.y, disableIfInterstitielYes);

        }else if(!yesOrNo && node != null && node.n != null) {
            updateChildCardWithChildNode(node.n, disableIfInterstitielYes);

        }else {
            mYoumiamatorChildCardView.animate().alpha(0).setDuration(0).start();
        }
    }

    /**
     * A child with a question shows either its interstitial face or its question. A child with q
     * -1 and end 1 shows the question stored under key "0". Any other child hides the preview.
     * When the flag is true and the child has an interstitial, the buttons are disabled and faded
     * out.
     */
    private void updateChildCardWithChildNode(final YoumiamatorNode childNode, boolean disableBtnsIfInterstitielNo) {
        if(childNode.q != -1) {
            if(childNode.i != null && !childNode.i.equals("")) {
                mYoumiamatorChildCardView.update(childNode, null, true);
                if(disableBtnsIfInterstitielNo) {
                    mButtonsEnabled = false;
                    mLayoutButtons.animate().alpha(0).setDuration(300).start();
                }
            }else {
                final YoumiamatorQuestion question = mYoumiamator.getQuestions().get(childNode.q + "");
                mYoumiamatorChildCardView.update(childNode, question, false);
            }

        }else if(childNode.end == 1) {
            final YoumiamatorQuestion question = mYoumiamator.getQuestions().get(0 +"");
            mYoumiamatorChildCardView.update(childNode, question, false);

        }else {
            mYoumiamatorChildCardView.animate().alpha(0).setDuration(0).start();
        }
    }
    //endregion

    //region Click
    @OnClick(R.id.TextViewNo)
    protected void clickNo() {
        // A click is accepted only when the buttons are enabled, no interstitial is showing and
        // the intro has ended. The flag is cleared first so a second tap or drag cannot start
        // another throw before this one ends.
        if(mButtonsEnabled && !mInterstitielShowing && mFirstAnimationsFinish) {
            mButtonsEnabled = false;
            updateChildCard(mCurrentNode, false, true);
            animateNextCard(mYoumiamatorParentCardView, 500, false);
        }
    }

    @OnClick(R.id.TextViewYes)
    protected void clickYes() {
        if(mButtonsEnabled && !mInterstitielShowing && mFirstAnimationsFinish) {
            mButtonsEnabled = false;
            updateChildCard(mCurrentNode, true, true);
            animateNextCard(mYoumiamatorParentCardView, 500, true);
        }
    }

    @OnClick(R.id.TextViewBack)
    protected void clickBack() {
        if(mButtonsEnabled && !mInterstitielShowing && mFirstAnimationsFinish) {
            // mIndex 0 is the root, so Back needs at least one answered step.
            if(mIndex > 0) {
                mButtonsEnabled = false;
                animateBackCard();
            }
        }
    }

    @OnClick(R.id.TextViewShowResults)
    protected void clickShowResults() {
        // Before the intro finishes there is no current node, so nothing is tracked or shown.
        if(mCurrentNode == null) {
            return;
        }
        trackYoumiamatorSearch();

        // Shows results for the current node's tags at any point in the game, not only at a leaf.
        Application.getSessionManager().getYoumiamator().setTags(mCurrentNode.tags);
        mResultsFragment = ExploreResultsFragment.create(FeedUtils.Source.YOUMIAMATOR);
        showResult(300);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Drags are handled only on the gesture layout while the buttons are enabled and no
        // interstitial is showing; every other touch goes to the superclass.
        if(view.getId() == mLayoutGesture.getId() && mButtonsEnabled && !mInterstitielShowing) {
            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                mStartX = (int)motionEvent.getRawX();
                mStartY = (int)motionEvent.getRawY();
                mGestureMoveEnabled = true;

            }else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                if(mGestureMoveEnabled) {
                    int x = (int) motionEvent.getRawX();
                    int y = (int) motionEvent.getRawY();
                    // The horizontal offset is amplified by 1.5 and the vertical one damped to
                    // 0.2, so the card follows mostly sideways.
                    x = (int) ((x - mStartX) * 1.5f);
                    y = (int) ((y - mStartY) * 0.2f);

                    // div is the amplified offset as a share of half the layout width. For a width
                    // of 1000 and a finger moved 200 px right: x = 300, div = 300 / 500 = 0.6, and
                    // degree = -(300 / 33) ≈ -9.1, since 1000 / 30 is integer division. Past a
                    // share of 1 (here a raw move beyond about 334 px) a yes or no is triggered.
                    float div = (((float)x/(float)(mLayoutGesture.getWidth()/2)));
                    float degree = (((float)x/(float)(mLayoutGesture.getWidth()/30)));
                    degree = -degree;

                    // The preview is rebuilt only when the front-color code reported by the top
                    // card does not already match the side of the drag, rather than on every move
                    // event.
                    if(mYoumiamatorParentCardView.getFrontColor() != 0 && div >= 0) {
                        updateChildCard(mCurrentNode, true, false);

                    }else if(mYoumiamatorParentCardView.getFrontColor() != 1 && div < 0) {
                        updateChildCard(mCurrentNode, false, false);
                    }

                    if(div > 1) {
                        clickYes();
                        // Returning false after a click ends handling for this event, and the
                        // cleared flag stops the rest of the drag from moving the card.
                        mGestureMoveEnabled = false;
                        return false;
                    }

                    if(div < -1) {
                        clickNo();
                        mGestureMoveEnabled = false;
                        return false;
                    }

                    AnimatorSet anim = new AnimatorSet();
                    ObjectAnimator animX = ObjectAnimator.ofFloat(mYoumiamatorParentCardView, "translationX", x);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(mYoumiamatorParentCardView, "translationY", y);
                    ObjectAnimator animRotation = ObjectAnimator.ofFloat(mYoumiamatorParentCardView, "rotation", degree);
                    // The overlay's alpha follows the drag share, e.g. div 0.6 gives alpha 0.6.
                    ObjectAnimator animAlpha = ObjectAnimator.ofFloat(mYoumiamatorParentCardView.getTextViewFrontColor(), "alpha", Math.abs(div));
                    anim.setDuration(0);
                    anim.play(animX).with(animY).with(animRotation).with(animAlpha);
                    anim.start();
                }

            }else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if(mGestureMoveEnabled) {
                    // A drag released before reaching a threshold sends the card back to its rest
                    // position.
                    animateInitPositionCard(mYoumiamatorParentCardView, 300);
                }
            }

            return true;
        }
        return super.onTouch(view, motionEvent);
    }
    //endregion

    //region Animations (card going in and out)
    private void animateInitPositionCard(YoumiamatorCardView youmiamatorCardView, final long duration) {
        // Returns a card to its rest position with no tilt and a hidden overlay over duration ms,
        // then re-enables the buttons. Throws and Back end here.
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(youmiamatorCardView, "x", mInitialPositionXCard);
        ObjectAnimator animY = ObjectAnimator.ofFloat(youmiamatorCardView, "y", mInitialPositionYCard);
        ObjectAnimator animRotation = ObjectAnimator.ofFloat(youmiamatorCardView, "rotation", 0);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(youmiamatorCardView.getTextViewFrontColor(), "alpha", 0);
        anim.setDuration(duration);
        anim.play(animX).with(animY).with(animRotation).with(animAlpha);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                mButtonsEnabled = true;
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        anim.start();
    }

    /**
     * Throws the top card off screen to the right (yes) or left (no). When the throw ends, the
     * cards swap roles, the chosen branch node is pushed onto the path and shown. If that branch
     * is null, the swap is undone and the card returns to its rest position.
     */
    private void animateNextCard(final YoumiamatorCardView youmiamatorCardView, final long duration,final boolean right) {
        float x = 0;
        float degree = 0;
        if(right) {
            x = mDistanceLeftOrRight;
            degree = -DEGREE_ROTATION;
        }else {
            x = -mDistanceLeftOrRight;
            degree = DEGREE_ROTATION;
        }

        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(youmiamatorCardView, "x", x);
        ObjectAnimator animY = ObjectAnimator.ofFloat(youmiamatorCardView, "y", mInitialPositionYCard);
        ObjectAnimator animRotation = ObjectAnimator.ofFloat(youmiamatorCardView, "rotation", degree);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(youmiamatorCardView.getTextViewFrontColor(), "alpha", 1);
        anim.setDuration(duration);
        anim.play(animX).with(animY).with(animRotation).with(animAlpha);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the swap, the thrown card is the preview card. It is snapped back under
                // the new top card, and its zero-length return re-enables the buttons, but only
                // when the next node on the chosen side has a question (q not -1).
                inverseParentCardWithChildCard();
                if(right && mCurrentNode != null && mCurrentNode.y != null && mCurrentNode.y.q != -1) {
                    animateInitPositionCard(mYoumiamatorChildCardView, 0);

                }else if(!right && mCurrentNode != null && mCurrentNode.n != null && mCurrentNode.n.q != -1) {
                    animateInitPositionCard(mYoumiamatorChildCardView, 0);
                }

                final YoumiamatorNode nextNode;
                if(right) {
                    // Reads the branch from mNodes[mIndex], the node the user just answered,
                    // before mIndex moves forward.
                    nextNode = mNodes.get(mIndex).y;
                }else {
                    nextNode = mNodes.get(mIndex).n;
                }

                if(nextNode != null) {
                    mFromRightOrLeft.add(right);
                    mNodes.add(nextNode);
                    mIndex++;
                    updateCard(nextNode, false);
                }else {
                    // A second swap restores the thrown card as the top card so it can slide back
                    // into place.
                    inverseParentCardWithChildCard();
                    animateInitPositionCard(mYoumiamatorParentCardView, 300);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        anim.start();
    }

    /**
     * Undoes the last answer. The preview card is brought to the top and filled with the previous
     * node. It is placed instantly off screen on the side the last card left, then slides back
     * over 500 ms. The card that showed the current question stays beneath as the preview.
     */
    private void animateBackCard() {
        mYoumiamatorParentCardView.animate().alpha(1).setDuration(0).start();
        mYoumiamatorChildCardView.animate().alpha(1).setDuration(0).start();

        // With an empty direction list, indexDir stays 0, nothing is removed and the card comes
        // back from the left.
        int indexDir = 0;
        if(mFromRightOrLeft.size() >= 1) {
            indexDir = mFromRightOrLeft.size() - 1;
        }

        boolean right = false;
        if(mFromRightOrLeft.size() > indexDir) {
            right = mFromRightOrLeft.get(indexDir);
        }
        if(indexDir >= 0 && mFromRightOrLeft.size() > indexDir) {
            mFromRightOrLeft.remove(indexDir);
        }

        float x = 0;
        float degree = 0;
        if(right) {
            x = mDistanceLeftOrRight;
            degree = -DEGREE_ROTATION;
        }else {
            x = -mDistanceLeftOrRight;
            degree = DEGREE_ROTATION;
        }

        inverseParentCardWithChildCard();

        mNodes.remove(mNodes.size()-1);
        mIndex--;
        // goBack true skips the interstitial and leaves the preview card showing the question just
        // undone.
        updateCard(mNodes.get(mIndex), true);

        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator animX = ObjectAnimator.ofFloat(mYoumiamatorParentCardView, "x", x);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mYoumiamatorParentCardView, "y", mInitialPositionYCard);
        ObjectAnimator animRotation = ObjectAnimator.ofFloat(mYoumiamatorParentCardView, "rotation", degree);
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(mYoumiamatorParentCardView.getTextViewFrontColor(), "alpha", 1);
        anim.setDuration(0);
        anim.play(animX).with(animY).with(animRotation).with(animAlpha);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                animateInitPositionCard(mYoumiamatorParentCardView, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override public void onAnimationRepeat(Animator animation) {}
        });
        anim.start();
    }

    private void inverseParentCardWithChildCard() {
        // Moves the top card (index 1) to index 0, which leaves the former preview at index 1. The
        // card fields are then re-read so they follow the new order.
        final View oldParentView = mLayoutCard.getChildAt(1);

        mLayoutCard.removeViewAt(1);
        mLayoutCard.addView(oldParentView, 0);
        mYoumiamatorParentCardView = (YoumiamatorCardView) mLayoutCard.getChildAt(1);
        mYoumiamatorChildCardView = (YoumiamatorCardView) mLayoutCard.getChildAt(0);
    }
    //endregion

    //region Event
    @Subscribe
    public void onRecipeSelectedEvent(RecipeSelectedEvent event) {
        final FeedObject recipe = event.getRecipe();
        final FeedUtils.Source source = event.getSource();

        // The recipe screen is pushed with the source carried by the event; selections without a
        // recipe or source are ignored.
        if (recipe != null && source != null) {
            final BundleUtils.Builder builder =
                    new BundleUtils.Builder(source)
                            .recipeId(recipe.getRemoteId())
                            .position(event.getPosition())
                            .sponsor(event.getSponsor());

            FragmentUtils.pushRecipeFragment(getContainerFragment(), builder);
        }
    }

    @Subscribe
    public void onUserSelectedEvent(UserSelectedEvent event) {
        final User user = event.getUser();

        if (user != null) {
            // Unlike recipes, profiles are opened with this fragment's own mSource.
            final BundleUtils.Builder builder =
                    new BundleUtils.Builder(mSource)
                            .user(user)
                            .sponsor(event.getSponsor());

            FragmentUtils.pushProfileFragment(getContainerFragment(), builder);
        }
    }
    //endregion
}
