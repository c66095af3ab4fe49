/*
 * Shows a two-button confirm or cancel dialog and reports which button closed it. Each button sets
 * confirmed and then calls dismiss, and dismiss passes that flag to the registered listener.
 */
package com.dravator.basic.subscribe.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.subscribe.R;

public class RecordDialogFragment extends DialogFragment {
    public DismissListener listener;
    /**
     * It stays false unless the confirm button was used. A dismiss from any other path therefore
     * reports false.
     */
    public boolean confirmed = false;

    public static RecordDialogFragment newInstance() {
        return new RecordDialogFragment();
    }

    public void setDismissListener(DismissListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "RecordDialogFragment");
    }

    @Override
    public void dismiss() {
        // The listener is called after the dialog is dismissed, using whatever confirmed holds at
        // that moment.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss(confirmed);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_dialog, container);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
        return view;
    }

    private void onCancelClick(View view) {
        confirmed = false;
        dismiss();
    }

    public final void onConfirmClick(View view) {
        // The flag is set before dismiss so the listener receives true.
        confirmed = true;
        dismiss();
    }

    public interface DismissListener {
        void onDismiss(boolean confirmed);
    }
}
