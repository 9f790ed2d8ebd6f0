/*
 * A dialog fragment whose dialog is a support BottomSheetDialog built with the fragment's theme.
 * Its listener helper returns the target fragment when that fragment implements the requested
 * type, otherwise the host activity when it does, and otherwise null.
 */
package com.belveren.yuedatravelcar.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDialogFragment;

/**
 * Using a BottomSheetDialog instead of a {@link android.support.design.widget.BottomSheetDialogFragment}
 */
public class BottomSheetDialogFragment extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }

    protected <T> T getDialogListener(Class<T> listener) {
        Fragment target = getTargetFragment();
        if (target != null && listener.isAssignableFrom(target.getClass())) {
            return (T) target;
        } else if (getActivity() != null && listener.isAssignableFrom(getActivity().getClass())) {
            return (T) getActivity();
        }
        return null;
    }
}
