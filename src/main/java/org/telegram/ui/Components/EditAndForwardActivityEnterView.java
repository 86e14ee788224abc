/*
 * Chat input view that passes typed text to its delegate rather than sending it. sendMessage calls
 * processSendingText only as a check that the text is non-empty after trimming. It then calls
 * onMessageSend with the untrimmed text.
 */
package org.telegram.ui.Components;

import android.app.Activity;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatActivity;

public class EditAndForwardActivityEnterView extends ChatActivityEnterView {

    public EditAndForwardActivityEnterView(Activity context, SizeNotifierFrameLayout parent, BaseFragment fragment, boolean isChat) {
        // The fragment is cast to ChatActivity, so any other BaseFragment subclass throws
        // ClassCastException.
        super(context, parent, (ChatActivity) fragment, isChat);
    }

    @Override
    protected void sendMessage() {
        String message = messageEditText.getText().toString();
        if (processSendingText(message)) {
            // Nothing happens when no delegate is set, even for valid text.
            if (delegate != null)
                delegate.onMessageSend(message);
        }
    }

    @Override
    public boolean processSendingText(String text) {
        text = getTrimmedString(text);
        // Returns true for any text that is non-empty after trimming. Whitespace-only input
        // returns false.
        if (text.length() != 0) {
            int count = (int) Math.ceil(text.length() / 4096.0f);
            for (int a = 0; a < count; a++) {
                @SuppressWarnings("unused")
				String mess = text.substring(a * 4096, Math.min((a + 1) * 4096, text.length()));
            }
            return true;
        } else {
            return false;
        }
    }


}
