package ir.allanex.narenji.socket;

import ir.allanex.narenji.shake.api.model.ShakeFriend;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

/**
 * The data of the events the app sends on its socket.
 */
public class EmitData {

    /**
     * A chat request from the signed-in user to a friend found by shaking; the socket server hands
     * it to the friend's socket.
     */
    public static JSONObject sendChatRequest(ShakeFriend friend) throws JSONException {
        TLRPC.User user = UserConfig.getCurrentUser();
        JSONObject data = new JSONObject();
        data.put("socket_id", friend.getSocketId());
        data.put("to_user_id", friend.getTelegramUserId());
        data.put("from_user_id", user.id);
        data.put("from_username", user.username);
        data.put("from_first_name", user.first_name);
        data.put("from_last_name", user.last_name);
        return data;
    }
}
