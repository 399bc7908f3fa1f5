package com.garbemex.common.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {

    /** Hides the soft keyboard; v may be null when nothing has focus. */
    public static void closeKeyBoard(View v, Context context) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window supplies the token. Flags 0 set no extra condition on hiding.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
