/*
 * Shows short or long toast messages through one shared Toast built from the application context
 * on first use. Every later call reuses that Toast, so a new message replaces the text and
 * duration of the current one instead of queuing another toast.
 */
package com.ixdavex.fage.utils;

import android.widget.Toast;

import com.garbemex.common.base.application.BaseApplication;

public class ToastUtils {
    /**
     * Null until the first show call, so cancel does nothing before then.
     */
    private static Toast mToast;

    /**
     * 私有构造
     *
     */
    private ToastUtils(){
    }

    /**
     * 取消Toast
     */
    public static void cancel(){
        if(mToast != null){
            mToast.cancel();
        }
    }

    /**
     * 显示一个短时间的Toast
     *
     * @param res R.string
     */
    public static void showShort(final int res){
        String charSequence = BaseApplication.getBaseApplication().getString(res);
        // The first call creates the toast with this text and duration. Later calls only update
        // both on the same object, so a message still on screen is replaced.
        if(mToast == null){
            mToast = Toast.makeText(BaseApplication.getBaseApplication(), charSequence, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(charSequence);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 显示一个短时间的Toast
     *
     * @param msg 内容
     */
    public static void showShort(final String msg) {
        if(mToast == null){
            mToast = Toast.makeText(BaseApplication.getBaseApplication(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    /**
     * 显示一个长时间的Toast
     *
     * @param res R.string
     */
    public static void showLong(final int res){
        String charSequence = BaseApplication.getBaseApplication().getString(res);

        if(mToast == null){
            mToast = Toast.makeText(BaseApplication.getBaseApplication(), charSequence, Toast.LENGTH_LONG);
        } else {
            mToast.setText(charSequence);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    /**
     * 显示一个长时间的Toast
     *
     * @param msg 内容
     */
    public static void showLong(final String msg) {
        // setDuration here also switches a toast last shown short over to long, and the short
        // methods do the reverse.
        if(mToast == null){
            mToast = Toast.makeText(BaseApplication.getBaseApplication(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
