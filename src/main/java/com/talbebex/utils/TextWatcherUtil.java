/*
 * Enforces an optional character limit on an EditText, reports a length to an optional listener,
 * and can block insertions into the text before a set position. It relies on TextWatcher's call
 * order: beforeTextChanged saves the old text and edit start, onTextChanged saves how many
 * characters were inserted, and afterTextChanged uses both to truncate the text or undo the
 * insertion. The limit message comes from a string resource, filled with the limit when it is a
 * format string.
 */
package com.talbebex.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.talbebex.widget.BitMusicToast;

import android.support.annotation.IdRes;

public class TextWatcherUtil implements TextWatcher {
    private Context mContext;
    private EditText mInputView;
    private int mWordsLimit;
    private @IdRes
    int mToastId;
    private CharSequence mInputContent;
    /**
     * Index before which insertions are undone; it stays 0 in the constructors that do not take
     * it, which switches the check off.
     */
    private int mInputPosition;
    private int changeCount = 0;

    public TextWatcherUtil(Context context, EditText inputView, int wordsLimit, @IdRes int toastId) {
        this.mContext = context;
        this.mInputView = inputView;
        this.mWordsLimit = wordsLimit;
        this.mToastId = toastId;
    }

    public TextWatcherUtil(Context context, EditText inputView, int wordsLimit, int inputPosition, @IdRes int toastId, TextChangeListener listener) {
        this.mContext = context;
        this.mInputView = inputView;
        this.mWordsLimit = wordsLimit;
        this.mInputPosition = inputPosition;
        this.mToastId = toastId;
        this.mListener = listener;
    }

    public TextWatcherUtil(Context context, EditText inputView, int wordsLimit, @IdRes int toastId, TextChangeListener listener) {
        this.mContext = context;
        this.mInputView = inputView;
        this.mWordsLimit = wordsLimit;
        this.mToastId = toastId;
        this.mListener = listener;
    }

    private TextChangeListener mListener;
    public interface TextChangeListener {
        void onTextChanged(int length);
    }
    private int selectStart;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mInputContent = s;
        selectStart = start;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        changeCount = count;
        if (mListener != null) {
            int length = !TextUtils.isEmpty(mInputContent) ? mInputContent.length() : 0;
            mListener.onTextChanged(length);
        }
    }

    /**
     * A limit of zero or less disables truncation. When the limit is exceeded, the text is cut
     * back to mWordsLimit characters, written back, and the cursor is placed at the end of the
     * allowed text. Otherwise, if the edit began before mInputPosition and inserted characters,
     * the span from the cursor minus changeCount up to the selection end is deleted. For example,
     * with mInputPosition 5, typing "ab" at index 2 leaves the cursor at 4, so 2 to 4 is removed.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mWordsLimit > 0 && mInputContent.length() > mWordsLimit) {
            showShortToast();
            if (s.length() > mWordsLimit) {
                s.delete(mWordsLimit, s.length());
            }
            mInputView.setText(s);
            mInputView.setSelection(mWordsLimit);
        } else {
            if (selectStart < mInputPosition && changeCount > 0) {
                int selectionStart = mInputView.getSelectionStart() - changeCount;
                int selectionEnd = mInputView.getSelectionEnd();
                if (selectionStart >= 0 && selectionStart < selectionEnd) {
                    s.delete(selectionStart, selectionEnd);
                }
            }
        }
    }

    /**
     * A message containing "$" is treated as a positional format string, such as %1$d, and filled
     * with the limit; any other message is shown unchanged.
     */
    private void showShortToast() {
        String content = mContext.getString(mToastId);
        if (content.contains("$")) {
            if (mWordsLimit > 0) {
                BitMusicToast.makeText(mContext, String.format(content, mWordsLimit), Toast.LENGTH_SHORT);
            }
        } else {
            BitMusicToast.makeText(mContext, content, Toast.LENGTH_SHORT);
        }
    }
}
