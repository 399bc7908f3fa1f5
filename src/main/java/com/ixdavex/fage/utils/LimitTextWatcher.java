/*
 * Keeps an EditText at or under maxLen characters by saving the text before each edit and, when an
 * edit goes over, cutting it or undoing it.
 */
package com.ixdavex.fage.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class LimitTextWatcher implements TextWatcher {
    private EditText mInput;
    private Context mContext;

    /**
     * Set by beforeTextChanged, which runs before onTextChanged for the same edit, so the undo
     * branch below restores the text from just before this change.
     */
    private String mLastContent;

    private int maxLen;

    public LimitTextWatcher(EditText input, int max)
    {
        maxLen = max;
        mInput = input;
        mContext = input.getContext();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mLastContent = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = mInput.getText();
        int len = editable.length();

        if (len > maxLen)
        {
            int selEndIndex = Selection.getSelectionEnd(editable);
            String str = editable.toString();
            String newStr = str.substring(0,maxLen);

            // Cursor at or past the limit: keep the first maxLen characters, e.g. maxLen 5 and
            // "abcdef" with cursor 6 gives "abcde" with the cursor clamped to 5. Otherwise the
            // whole edit is undone and the cursor goes back to where the edit began.
            if(selEndIndex >= maxLen)
            {
                mInput.setText(newStr);
                editable = mInput.getText();

                int newLen = editable.length();
                if (selEndIndex > newLen)
                {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
            else
            {
                mInput.setText(mLastContent);
                Selection.setSelection(mInput.getText(), start);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
