/*
 * A selectable tile for one onboarding rule. configure stores the rule and its Type, sets the
 * upper-cased name and loads the picture. It then picks a glyph and image margin for the type and
 * colours the selector. A tap flips the selected flag on the OnBoardingRule object itself and
 * repaints through updateSelector, so the selection state lives on that object, not in the view.
 */
package com.landania.youmiam.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landania.youmiam.R;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.util.PictureUtils;
import com.landania.youmiam.util.ViewUtils;

public class OnBoardingRuleView extends LinearLayout implements View.OnClickListener {

  /**
   * Decides the glyph, the image margin and which selection style updateSelector applies.
   */
  public enum Type {
    ALLERGIE, DIET, TAGS_LIKE, CHEFS;
  }

  @BindView(R.id.LinearLayoutRule)
  protected View mLinearLayoutRule;

  @BindView(R.id.ImageViewRule)
  protected ImageView mImageViewRule;

  @BindView(R.id.ImageViewBlackBackgroundTransparent)
  protected ImageView mImageViewBlackBackgroundTransparent;

  @BindView(R.id.TextViewRuleSelector)
  protected TextView mTextViewRuleSelector;

  @BindView(R.id.TextViewRule)
  protected TextView mTextViewRule;

  // Data
  private OnBoardingRule mRule;

  private Type mType;


  public OnBoardingRuleView(Context context) {
    super(context);
    init(context);
  }

  public OnBoardingRuleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public OnBoardingRuleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    View view = inflate(context, R.layout.view_onboarding_rule, this);
    ButterKnife.bind(view);

    // Only this inner layout gets the click listener; onClick matches it by id.
    mLinearLayoutRule.setOnClickListener(this);
  }

  public void animateShow() {
    // Shrinks the whole tile to half size over three seconds; nothing here scales it back.
    animate().scaleX(0.5F).scaleY(0.5F).setDuration(3000).start();
  }

  /**
   * rule may be null for the name and picture steps; updateSelector then shows the tile as
   * unselected.
   */
  public void configure(OnBoardingRule rule, Type type) {
    mRule = rule;
    mType = type;

    // When the rule or its name is null, the label text is left as it was.
    if(mRule != null && mRule.getName() != null)
      mTextViewRule.setText(mRule.getName().toUpperCase());

    PictureUtils.loadOnBoardingRulePicture(getContext(), mRule, mImageViewRule, mType);

    // Icon
    int edge = 5;
    // The margin stays at 5 raw pixels for TAGS_LIKE and CHEFS. ALLERGIE and DIET scale 15 and 20
    // by screen density; for example, density 2.0 gives 30 px and 40 px, truncated to int.
    if(mType == Type.ALLERGIE)
    {
      mTextViewRuleSelector.setText("\ue91a");
      edge = (int) (getResources().getDisplayMetrics().density * 15.0F);
    }
    else if(mType == Type.DIET)
    {
      mTextViewRuleSelector.setText("\ue91b");
      edge = (int) (getResources().getDisplayMetrics().density * 20.0F);
    }else
    {
      mTextViewRuleSelector.setText("\ue91c");
    }

    // Assumes the image's parent is a RelativeLayout; the margins are written into the existing
    // params object.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageViewRule.getLayoutParams();
    params.setMargins(edge, edge, edge, edge);


    // Must run after mType is set, because the selection style depends on it.
    updateSelector();
  }

  private void updateSelector() {
    // A null rule counts as unselected.
    boolean selected = mRule != null && mRule.isSelected();
    // ALLERGIE and DIET only recolour the glyph: color_red when selected, color_red_transparent_2
    // otherwise.
    if (mType == Type.ALLERGIE || mType == Type.DIET) {
      if (selected)
        mTextViewRuleSelector.setTextColor(getResources().getColor(R.color.color_red));
      else
        mTextViewRuleSelector.setTextColor(getResources().getColor(R.color.color_red_transparent_2));
    } else if (mType == Type.TAGS_LIKE || mType == Type.CHEFS) {
      // TAGS_LIKE and CHEFS show a white glyph and the dark overlay when selected. Otherwise the
      // glyph turns transparent and the overlay turns INVISIBLE, which keeps its layout space.
      if (selected) {
        mTextViewRuleSelector.setTextColor(getResources().getColor(android.R.color.white));
        mImageViewBlackBackgroundTransparent.setVisibility(View.VISIBLE);
      }
      else
      {
        mTextViewRuleSelector.setTextColor(getResources().getColor(android.R.color.transparent));
        mImageViewBlackBackgroundTransparent.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == mLinearLayoutRule.getId()) {
      clickRule();
    }
  }

  private void clickRule() {


    // The morph animation starts before the flag flips; the repaint follows straight after.
    ViewUtils.animate(this, ViewUtils.Animation.MORPH);

    // Toggles the flag on the rule object itself, so anything holding the same OnBoardingRule sees
    // the new selection.
    mRule.setSelected(!mRule.isSelected());
    updateSelector();
  }
}
