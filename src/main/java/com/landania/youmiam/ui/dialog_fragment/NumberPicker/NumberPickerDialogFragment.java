/*
 * Shows a dialog with a number wheel from 0 to 1000 that starts at a value the caller sets
 * beforehand. OK closes the dialog and passes the chosen number to the listener, if one is set.
 * Cancel only closes it.
 */
package com.landania.youmiam.ui.dialog_fragment.NumberPicker;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landania.youmiam.R;

public class  NumberPickerDialogFragment extends DialogFragment {

    /**
     * Read only in configureNumberPicker, so setSelectedValue must be called before the view is
     * created. It is not saved across re-creation.
     */
    private int selectedValue;

    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    @BindView(R.id.number_picker)
    protected NumberPicker numberPicker;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_number_picker, container, false);
        // Binding has to come before configureNumberPicker, because numberPicker stays null until
        // ButterKnife fills it here.
        ButterKnife.bind(this, view);


        configureNumberPicker();

        return view;
    }

    private void configureNumberPicker() {
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(1000);
        numberPicker.setValue(selectedValue);
        // With wrapping on, scrolling past 1000 goes back to 0, and scrolling below 0 goes to
        // 1000.
        numberPicker.setWrapSelectorWheel(true);
    }

    /**
     * Kept only in a field, so it is lost if the fragment is re-created; OK then only dismisses
     * the dialog.
     */
    private NumberPickerDialogFragmentListener listener;

    public interface NumberPickerDialogFragmentListener {
        void okClicked(int value);
    }

    public void setListener (NumberPickerDialogFragmentListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.okButton)
    protected void okButtonClick() {
        // The value is read from the picker after dismissal is requested.
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.okClicked(numberPicker.getValue());
        }
    }

    @OnClick(R.id.cancelButton)
    protected void cancelButtonClick() {
        // The listener is not called, so the caller cannot tell cancel apart from any other
        // dismissal.
        dismissAllowingStateLoss();
    }
}
