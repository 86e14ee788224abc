/*
 * Holds users in a process-wide concurrent map keyed by id. putUser replaces any user with the
 * same id, and getUser returns null for a null or unknown id.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The users the app knows, by id.
 */
public class MessagesController {

    private static final MessagesController Instance = new MessagesController();

    private final ConcurrentHashMap<Integer, TLRPC.User> users = new ConcurrentHashMap<>();

    public static MessagesController getInstance() {
        return Instance;
    }

    public TLRPC.User getUser(Integer id) {
        return id == null ? null : users.get(id);
    }

    public void putUser(TLRPC.User user) {
        users.put(user.id, user);
    }
}
