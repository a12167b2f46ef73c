/*
 * EditText that refuses the paste item of its text context menu and leaves every other item to the
 * default handling.
 */
package com.talbebex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CanNotPastedEditText extends EditText {
    public CanNotPastedEditText(Context context) {
        super(context);
    }

    public CanNotPastedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanNotPastedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false without calling super reports paste as unhandled, so clipboard text is
        // not inserted.
        if (id == android.R.id.paste){
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
