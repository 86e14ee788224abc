/*
 * One shake match as Gson reads it from the server's JSON, with read-only getters.
 */
package ir.allanex.narenji.shake.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Someone who shook near the user at about the same time.
 */
public class ShakeFriend {

    /**
     * EmitData sends this as to_user_id in a chat request.
     */
    @SerializedName("telegram_user_id")
    int telegramUserId;

    @SerializedName("telegram_username")
    String telegramUsername;

    @SerializedName("telegram_first_name")
    String telegramFirstName;

    @SerializedName("telegram_last_name")
    String telegramLastName;

    @SerializedName("socket_id")
    String socketId;

    public int getTelegramUserId() {
        return telegramUserId;
    }

    /**
     * ShakeFriendAdapter shows this after an @.
     */
    public String getTelegramUsername() {
        return telegramUsername;
    }

    public String getTelegramFirstName() {
        return telegramFirstName;
    }

    public String getTelegramLastName() {
        return telegramLastName;
    }

    public String getSocketId() {
        return socketId;
    }
}
