package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;

/**
 * Sends messages through the messenger's network.
 */
public class SendMessagesHelper {

    private static final SendMessagesHelper Instance = new SendMessagesHelper();

    public static SendMessagesHelper getInstance() {
        return Instance;
    }

    /**
     * Sends a text message to a peer; the reply, web page, entities, markup and params that the
     * messenger can attach are not used by these parts and may be null.
     */
    public void sendMessage(String message, long peer, Object replyToMsg, Object webPage, boolean searchLinks,
                            boolean asAdmin, Object entities, Object replyMarkup, Object params) {
        if (message == null || message.length() == 0) {
            return;
        }
        ConnectionsManager.getInstance().sendMessage(peer, message);
    }
}
