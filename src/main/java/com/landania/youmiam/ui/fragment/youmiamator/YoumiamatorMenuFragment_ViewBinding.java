/*
 * Connects a YoumiamatorMenuFragment to the views of its inflated layout and wires the fragment's
 * click handlers, using the ButterKnife Unbinder contract. The constructor looks up every required
 * view under the given root, stores each one in a field of the fragment, and attaches a debounced
 * click listener to the seven choice cells and the go button. unbind() reverses this once: it
 * clears the fragment's view fields and removes every listener it attached. It must run at most
 * once per binding, after the constructor and before the views are dropped.
 */
package com.landania.youmiam.ui.fragment.youmiamator;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landania.youmiam.R;
import com.landania.youmiam.ui.view.youmiamator.YoumiamatorMenuCelluleView;

public class YoumiamatorMenuFragment_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound/unbound flag: it is non-null from construction until the first unbind()
     * and null afterwards.
     */
    private YoumiamatorMenuFragment target;

    /**
     * Copies of the eight clickable views. unbind() clears the fragment's fields first, so these
     * copies are the only references left for removing the listeners.
     */
    private View mLayoutChooseSelectedView;
    private View mLayoutChooseDrinksView;
    private View mLayoutChooseBrunchView;
    private View mLayoutChooseSweetsView;
    private View mLayoutChooseMainCourseView;
    private View mLayoutChooseSauceView;
    private View mLayoutChooseApetizerView;
    private View mButtonGoView;

    /**
     * Must run on the UI thread with the layout root as source. Each lookup fails with an
     * exception naming the field if the id is missing or the view has the wrong type, so a bad
     * layout fails here rather than later.
     */
    @UiThread
    public YoumiamatorMenuFragment_ViewBinding(final YoumiamatorMenuFragment target, View source) {
        this.target = target;

        // These two are stored as plain View, so no cast is checked and any widget type with these
        // ids is accepted.
        target.mLayoutChoose = Utils.findRequiredView(source, R.id.LayoutChoose, "field 'mLayoutChoose'");
        target.mViewFakeChoose = Utils.findRequiredView(source, R.id.ViewFakeChoose, "field 'mViewFakeChoose'");
        View view;
        // Clickable cells follow four steps: find the view once, cast it into the fragment field,
        // keep the raw view for unbind(), then attach the listener. The description names both the
        // field and the handler so a lookup failure points at both.
        view = Utils.findRequiredView(source, R.id.LayoutChooseSelected, "field 'mLayoutChooseSelected' and method 'clickChooseSelected'");
        target.mLayoutChooseSelected = Utils.castView(view, R.id.LayoutChooseSelected, "field 'mLayoutChooseSelected'", YoumiamatorMenuCelluleView.class);
        mLayoutChooseSelectedView = view;
        // ButterKnife's debouncing listener drops a click that comes in while an earlier one is
        // still being handled, so a fast double tap calls clickChooseSelected() only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseSelected();
            }
        });
        view = Utils.findRequiredView(source, R.id.LayoutChooseDrinks, "field 'mLayoutChooseDrinks' and method 'clickChooseDrinks'");
        target.mLayoutChooseDrinks = Utils.castView(view, R.id.LayoutChooseDrinks, "field 'mLayoutChooseDrinks'", YoumiamatorMenuCelluleView.class);
        mLayoutChooseDrinksView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseDrinks();
            }
        });
        view = Utils.findRequiredView(source, R.id.LayoutChooseBrunch, "field 'mLayoutChooseBrunch' and method 'clickChooseBrunch'");
        target.mLayoutChooseBrunch = Utils.castView(view, R.id.LayoutChooseBrunch, "field 'mLayoutChooseBrunch'", YoumiamatorMenuCelluleView.class);
        mLayoutChooseBrunchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseBrunch();
            }
        });
        view = Utils.findRequiredView(source, R.id.LayoutChooseSweets, "field 'mLayoutChooseSweets' and method 'clickChooseSweets'");
        target.mLayoutChooseSweets = Utils.castView(view, R.id.LayoutChooseSweets, "field 'mLayoutChooseSweets'", YoumiamatorMenuCelluleView.class);
        mLayoutChooseSweetsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseSweets();
            }
        });
        view = Utils.findRequiredView(source, R.id.LayoutChooseMainCourse, "field 'mLayoutChooseMainCourse' and method 'clickChooseMainCourse'");
        target.mLayoutChooseMainCourse = Utils.castView(view, R.id.LayoutChooseMainCourse, "field 'mLayoutChooseMainCourse'", YoumiamatorMenuCelluleView.class);
        mLayoutChooseMainCourseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseMainCourse();
            }
        });
        view = Utils.findRequiredView(source, R.id.LayoutChooseSauce, "field 'mLayoutChooseSauce' and method 'clickChooseSauce'");
        target.mLayoutChooseSauce = Utils.castView(view, R.id.LayoutChooseSauce, "field 'mLayoutChooseSauce'", YoumiamatorMenuCelluleView.class);
        mLayoutChooseSauceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseSauce();
            }
        });
        view = Utils.findRequiredView(source, R.id.LayoutChooseApetizer, "field 'mLayoutChooseApetizer' and method 'clickChooseApetizer'");
        target.mLayoutChooseApetizer = Utils.castView(view, R.id.LayoutChooseApetizer, "field 'mLayoutChooseApetizer'", YoumiamatorMenuCelluleView.class);
        mLayoutChooseApetizerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickChooseApetizer();
            }
        });
        // Views without a click handler use the combined find-and-cast call and are not kept in
        // this class, because unbind() has no listener to remove from them.
        target.mSeekBarBudget = Utils.findRequiredViewAsType(source, R.id.SeekBarBudget, "field 'mSeekBarBudget'", SeekBar.class);
        target.mSeekBarTime = Utils.findRequiredViewAsType(source, R.id.SeekBarTime, "field 'mSeekBarTime'", SeekBar.class);
        target.mSeekBarDificulty = Utils.findRequiredViewAsType(source, R.id.SeekBarDificulty, "field 'mSeekBarDificulty'", SeekBar.class);
        target.mTextViewBudgetValue = Utils.findRequiredViewAsType(source, R.id.TextViewBudgetValue, "field 'mTextViewBudgetValue'", TextView.class);
        target.mTextViewTimeValue = Utils.findRequiredViewAsType(source, R.id.TextViewTimeValue, "field 'mTextViewTimeValue'", TextView.class);
        target.mTextViewDificultyValue = Utils.findRequiredViewAsType(source, R.id.TextViewDificultyValue, "field 'mTextViewDificultyValue'", TextView.class);
        target.mRelativeLayoutButton = Utils.findRequiredView(source, R.id.RelativeLayoutButton, "field 'mRelativeLayoutButton'");
        view = Utils.findRequiredView(source, R.id.ButtonGo, "field 'mButtonGo' and method 'clickNext'");
        // The Button type is written fully qualified. The imported Button resolves to the same
        // class, so either form gives the same check.
        target.mButtonGo = Utils.castView(view, R.id.ButtonGo, "field 'mButtonGo'", android.widget.Button.class);
        mButtonGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickNext();
            }
        });
        // Looked up last; because every lookup throws on failure, reaching this line means all
        // eighteen fragment fields have been set.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    /**
     * Subclasses that override this must call super so that the fields and listeners are still
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        YoumiamatorMenuFragment target = this.target;
        // A second call throws instead of silently doing nothing, which exposes a duplicated
        // teardown path.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding forgets the target before clearing the fields, so the binding no longer
        // holds the fragment even while the remaining steps run.
        this.target = null;

        // Nulls every one of the eighteen fields set in the constructor. Handlers that run after
        // this point and use these fields will see null.
        target.mLayoutChoose = null;
        target.mViewFakeChoose = null;
        target.mLayoutChooseSelected = null;
        target.mLayoutChooseDrinks = null;
        target.mLayoutChooseBrunch = null;
        target.mLayoutChooseSweets = null;
        target.mLayoutChooseMainCourse = null;
        target.mLayoutChooseSauce = null;
        target.mLayoutChooseApetizer = null;
        target.mSeekBarBudget = null;
        target.mSeekBarTime = null;
        target.mSeekBarDificulty = null;
        target.mTextViewBudgetValue = null;
        target.mTextViewTimeValue = null;
        target.mTextViewDificultyValue = null;
        target.mRelativeLayoutButton = null;
        target.mButtonGo = null;
        target.mProgressBar = null;

        // Removes the listeners so that a view that outlives the binding can no longer call into
        // the fragment, then drops this binding's own reference to it.
        mLayoutChooseSelectedView.setOnClickListener(null);
        mLayoutChooseSelectedView = null;
        mLayoutChooseDrinksView.setOnClickListener(null);
        mLayoutChooseDrinksView = null;
        mLayoutChooseBrunchView.setOnClickListener(null);
        mLayoutChooseBrunchView = null;
        mLayoutChooseSweetsView.setOnClickListener(null);
        mLayoutChooseSweetsView = null;
        mLayoutChooseMainCourseView.setOnClickListener(null);
        mLayoutChooseMainCourseView = null;
        mLayoutChooseSauceView.setOnClickListener(null);
        mLayoutChooseSauceView = null;
        mLayoutChooseApetizerView.setOnClickListener(null);
        mLayoutChooseApetizerView = null;
        mButtonGoView.setOnClickListener(null);
        mButtonGoView = null;
    }
}
