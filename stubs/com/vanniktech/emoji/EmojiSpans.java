// Bridge to the served emoji 0.3.0 (com.vanniktech:emoji), whose EmojiHandler is package-private
// there; the later version the app was written against (not served) made it public. This only
// forwards the one call the app makes from outside the package.
package com.vanniktech.emoji;

import android.content.Context;
import android.text.Spannable;

public final class EmojiSpans {

    private EmojiSpans() {
    }

    public static void addEmojis(Context context, Spannable text, int emojiSize) {
        EmojiHandler.addEmojis(context, text, emojiSize);
    }
}
