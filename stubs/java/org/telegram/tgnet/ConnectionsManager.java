package org.telegram.tgnet;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the messenger's network, which is not part of this program (see README): it logs
 * each message that is sent and keeps it.
 */
public class ConnectionsManager {

    private static final ConnectionsManager Instance = new ConnectionsManager();

    public final List<SentMessage> sentMessages = new ArrayList<>();

    public static ConnectionsManager getInstance() {
        return Instance;
    }

    public synchronized void sendMessage(long peer, String text) {
        sentMessages.add(new SentMessage(peer, text));
        Log.i("ConnectionsManager", "to " + peer + ": " + text);
    }

    public static class SentMessage {
        public final long peer;
        public final String text;

        SentMessage(long peer, String text) {
            this.peer = peer;
            this.text = text;
        }
    }
}
