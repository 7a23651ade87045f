/*
 * Shows a one-button alert dialog with a given title and message. The static show overloads
 * resolve string resources and default the identifier to -1. They all end in the four-argument
 * String overload, which packs identifier, title and message into the fragment arguments and
 * passes the fragment to FragmentUtils.showDialog. onCreate reads the title and message back from
 * those arguments, and onCreateDialog builds the platform AlertDialog from the fields, so the
 * arguments must be set before the fragment is created.
 */
package com.landania.youmiam.ui.dialog_fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.landania.youmiam.Application;
import com.landania.youmiam.R;
import com.landania.youmiam.ui.dialog_fragment.abs.AbstractDialogFragment;
import com.landania.youmiam.util.FragmentUtils;

public class AlertDialogFragment extends AbstractDialogFragment {

    // ==============================================================================================
    // Properties

    protected String mMessage;
    protected String mTitle;

    // ==============================================================================================
    // Methods

    public static AlertDialogFragment show(int titleRes, int messageRes, FragmentManager fragmentManager) {
        // -1 is passed as the identifier when the caller does not supply one.
        return show(-1, titleRes, messageRes, fragmentManager);
    }

    /**
     * Resource ids are turned into strings here, at call time, through the application context
     * rather than an activity, so plain texts are what go into the arguments.
     */
    public static AlertDialogFragment show(int identifiant, int titleRes, int messageRes, FragmentManager fragmentManager) {
        return show(identifiant,
                Application.getContext().getString(titleRes),
                Application.getContext().getString(messageRes),
                fragmentManager);
    }

    public static AlertDialogFragment show(String title, String message, FragmentManager fragmentManager) {
        return show(-1, title, message, fragmentManager);
    }

    public static AlertDialogFragment show(int identifiant, String title, String message, FragmentManager fragmentManager) {
        AlertDialogFragment simpleAlertDialogFragment = new AlertDialogFragment();
        Bundle bundle = new Bundle();
        // Everything the dialog needs lives in the arguments Bundle, which the fragment framework
        // keeps across recreation, so the dialog can be rebuilt after a configuration change.
        bundle.putInt("identifiant", identifiant);
        bundle.putString("title", title);
        bundle.putString("message", message);
        simpleAlertDialogFragment.setArguments(bundle);

        FragmentUtils.showDialog(fragmentManager, simpleAlertDialogFragment);
        return simpleAlertDialogFragment;
    }


    // ==============================================================================================
    // Override

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be present: a fragment created without show() would get null from
        // getArguments() here.
        mTitle = getArguments().getString("title");
        mMessage = getArguments().getString("message");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.YoumiamSystemThemeDialog)
                .setTitle(mTitle)
                .setMessage(mMessage)
                .create();
        dialog.setCancelable(true);
        // The single OK button is added as the neutral button after create(). It calls the
        // fragment's dismiss(), so the fragment is removed as well as the dialog.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling by back press or outside touch also dismisses the fragment explicitly.
        dismiss();
    }


}
