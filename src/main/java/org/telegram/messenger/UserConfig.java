package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/**
 * The signed-in user. The messenger's sign-in sets it; it is not part of this program.
 */
public class UserConfig {

    private static TLRPC.User currentUser;

    public static TLRPC.User getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(TLRPC.User user) {
        currentUser = user;
    }

    public static int getClientUserId() {
        return currentUser != null ? currentUser.id : 0;
    }
}
