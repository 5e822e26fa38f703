/*
 * Warns that a number of entries are still unprocessed and lets the user go back or proceed
 * anyway. newInstance stores the count as an int argument. onCreateDialog inflates the layout,
 * binds the views and formats the count into the message string. Proceed calls
 * onClickProceedDialog on the host activity captured in onAttach and then dismisses; back only
 * dismisses.
 */
package weldadex.swiftninja.views.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.utils.FabricUtil;

public class IncompleteEntryCustomDialog extends DialogFragment {
    @Bind(R.id.text_view_incomplete_entry)
    TextView mTextViewIncompleteEntry;

    private IncompleteEntryListener mListener;
    /**
     * Holds the count read in onCreateDialog, boxed so it can be turned into text with toString.
     */
    private Integer totalUnprocessed;

    @OnClick(R.id.text_action_go_back)
    void onClickBack() {
        dismiss();
    }

    @OnClick(R.id.text_action_proceed)
    void onClickAcknowledge() {
        // The listener runs before dismiss, so the host acts while the dialog is still attached.
        mListener.onClickProceedDialog();
        dismiss();
    }

    public interface IncompleteEntryListener {
        void onClickProceedDialog();
    }

    public static IncompleteEntryCustomDialog newInstance(Integer parcelsUnprocessed) {
        IncompleteEntryCustomDialog dialog = new IncompleteEntryCustomDialog();
        Bundle args = new Bundle();
        // putInt unboxes the Integer, so a null count throws NullPointerException here.
        args.putInt("totalUnprocessed", parcelsUnprocessed);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (IncompleteEntryListener) activity;
        } catch (ClassCastException e) {
            // The host must implement IncompleteEntryListener; the cast failure is rethrown naming
            // the activity.
            throw new ClassCastException(activity.toString()
                    + " must implement ErrorScanDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FabricUtil.setLog("last_custom_dialog_shown", "IncompleteEntry");
        // Uses the support-library builder rather than the framework one.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_dialog_incomplete_failure_reason_entry, null);

        builder.setView(view);

        ButterKnife.bind(this, view);

        // A missing argument yields 0.
        totalUnprocessed = getArguments().getInt("totalUnprocessed", 0);
        // The count is passed as a String, e.g. 3 becomes "3", and substituted into the resource
        // pattern.
        String string = String.format(getResources()
                .getString(R.string.incomplete_entry_message),
                totalUnprocessed.toString());
        mTextViewIncompleteEntry.setText(string);

        return builder.create();
    }
}
