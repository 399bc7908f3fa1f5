/*
 * Hosts a ScrollVerifyView in a dialog and passes its results on to the listener given through
 * setOnVerifyListener, which must be set before a drag ends.
 */
package com.ixdavex.fage.widge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.ixdavex.fage.R;

/**
 * Dialog holding the slide-to-verify bar; it closes itself before reporting a success.
 */
public class VerifyDialogFragment extends DialogFragment {

    private ScrollVerifyView.OnVerifyListener mOnVerifyListener;

    public void setOnVerifyListener(ScrollVerifyView.OnVerifyListener listener) {
        mOnVerifyListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_verify, container, false);
        view.findViewById(R.id.image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the delete icon reports neither result.
                dismiss();
            }
        });
        ((ScrollVerifyView) view.findViewById(R.id.verify)).setOnVerifyListener(new ScrollVerifyView.OnVerifyListener() {
            @Override
            public void success() {
                // Dismisses before forwarding, so the listener runs with the dialog already
                // closing.
                dismiss();
                mOnVerifyListener.success();
            }

            @Override
            public void fail() {
                // The dialog stays open on failure while the bar slides its piece back for another
                // try.
                mOnVerifyListener.fail();
            }
        });
        return view;
    }
}
