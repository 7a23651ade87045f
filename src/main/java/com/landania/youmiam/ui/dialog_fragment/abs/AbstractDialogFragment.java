/*
 * Base dialog fragment that reads an optional integer identifier from its arguments, dims a
 * touched view when it is pressed, and reports its own dismissal to a parent fragment. Subclasses
 * override onClick, which does nothing here, and can call hasActivity or isValid before they touch
 * the UI.
 */
package com.landania.youmiam.ui.dialog_fragment.abs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.landania.youmiam.util.animations.AnimationsUtils;

public class AbstractDialogFragment extends DialogFragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * Déclaration des constantes
     */
    public static final String KEY_IDENTIFIANT = "identifiant";

    /**
     * Déclaration des attributs
     */
    protected int mIdentifiant;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a key that is present overwrites mIdentifiant, so a dialog shown without it keeps
        // 0.
        if (getArguments() != null && getArguments().get(KEY_IDENTIFIANT) != null) {
            mIdentifiant = getArguments().getInt(KEY_IDENTIFIANT);
        }

    }

    @Override
    public void onClick(View view) {
        // hook: OK à vide
    }

    /**
     * @return true si Activité valide, false sinon
     */
    protected boolean hasActivity() {
        return (getActivity() != null);
    }

    /**
     * @return true si vue valide, false sinon
     */
    protected boolean isValid() {
        return hasActivity() && isVisible();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == null) {
            return false;
        }

        // Only press-down starts the alpha animation. Returning false leaves the event unconsumed,
        // so the view's own click handling still runs.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            AnimationsUtils.animateAlphaPressed(v);
        }

        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The parent hears of the dismissal only after the base class has handled it. A parent
        // that does not implement the listener is not told.
        if (getParentFragment() != null && getParentFragment() instanceof OnDismissDialogFragmentListener) {
            ((OnDismissDialogFragmentListener) getParentFragment()).onDismiss(this);
        }

    }

    public interface OnDismissDialogFragmentListener {

        void onDismiss(AbstractDialogFragment fragment);
    }

    public int getIdentifiant() {
        return mIdentifiant;
    }

}
