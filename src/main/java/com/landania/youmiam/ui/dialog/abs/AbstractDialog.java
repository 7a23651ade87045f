/*
 * Extends AlertDialog with an integer id that callers set and read, passing each constructor's
 * arguments unchanged to the matching AlertDialog constructor.
 */
package com.landania.youmiam.ui.dialog.abs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AbstractDialog extends AlertDialog {

    /**
     * Stays 0 until setId is called, since no constructor assigns it.
     */
    protected int mId;

    public AbstractDialog(Context context) {
        super(context);
    }

    public AbstractDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AbstractDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }
}
