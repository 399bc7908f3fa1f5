package com.ixdavex.fage.widge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdavex.fage.R;

/**
 * The turning icon and its message over a screen that waits; show and dismiss are safe to repeat.
 */
public class LoadingDialog {
    private final Context mContext;
    private final Dialog mDialog;
    private final ImageView mIcon;

    public LoadingDialog(Context context, String message, int iconRes) {
        mContext = context;
        mDialog = new Dialog(context, R.style.LoadingDialog);
        mDialog.setContentView(R.layout.dialog_loading);
        mDialog.setCancelable(false);
        mIcon = (ImageView) mDialog.findViewById(R.id.iv_loading);
        mIcon.setImageResource(iconRes);
        ((TextView) mDialog.findViewById(R.id.tv_loading)).setText(message);
    }

    public void show() {
        // Screens show it from the worker thread that does the waiting: the view work is done on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Runs again on the UI thread, where the checks below are made.
            new Handler(Looper.getMainLooper()).post(this::show);
            return;
        }
        // Does nothing if the dialog is already up, so a repeated call does not restart the spin.
        // Also does nothing for a finishing activity.
        if (mDialog.isShowing() || (mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
            return;
        }
        // Turns about its own centre once per second until dismissed.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        mIcon.startAnimation(rotate);
        mDialog.show();
    }

    public void dismiss() {
        // Step4Fragment and the screens' workers dismiss from their threads: the view work is done on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        // Left alone once the activity is destroyed. Otherwise the spin is stopped together with
        // the dialog.
        if (mDialog.isShowing() && !(mContext instanceof Activity && ((Activity) mContext).isDestroyed())) {
            mIcon.clearAnimation();
            mDialog.dismiss();
        }
    }
}
