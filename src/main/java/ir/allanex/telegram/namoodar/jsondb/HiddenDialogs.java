/*
 * Keeps a process-wide list of hidden chats, each a chat id plus three long values, mirrored as a
 * JSON array under the "namoodarHiddenDialogs" key in ApplicationLoader.SP through Gson. Other
 * than set, load and save, every method reaches init first, which loads from preferences while the
 * static list is null or when a reload is requested. Mutations change the in-memory list and reach
 * preferences only when their commit flag is true, so batched changes need a final save() before
 * any reload. Lookups match on chat id and act on the first match only.
 */
package ir.allanex.telegram.namoodar.jsondb;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

import org.telegram.messenger.ApplicationLoader;

public class HiddenDialogs {

    /**
     * Null until the first init or set; set stores the caller's list reference itself, so later
     * changes the caller makes to that list show up here.
     */
    static List<HiddenDialog> hiddenDialogs;

    /**
     * init hiden chats
     */
    public static void init(boolean reset){
        // Passing reset true rereads preferences and drops any in-memory changes that were not
        // saved.
        if(hiddenDialogs == null || reset)
            load();

    }
    /**
     * load hiden chats from shared preferences
     */
    public static void load(){
        Gson gson = new Gson();
        // A missing key yields "[]", which decodes to an empty list.
        String json = ApplicationLoader.SP.getString("namoodarHiddenDialogs","[]");
        hiddenDialogs = gson.fromJson(json,new TypeToken<List<HiddenDialog>>() {}.getType());
        // fromJson returns null for a stored JSON "null", so fall back to an empty list and later
        // loops never see null.
        if(hiddenDialogs == null)
            hiddenDialogs = new LinkedList<>();
    }

    /**
     * set hiden chats and commit
     */
    public static void set(List<HiddenDialog> dialogs,boolean commit){
        hiddenDialogs = dialogs;
        if(commit)
            save();
    }

    /**
     * return hidden chats (optional reSync from shared preferences)
     */
    public static List<HiddenDialog> get(boolean reload){
        init(reload);

        return hiddenDialogs;
    }

    /**
     * add chat to database and commit
     */
    public static void add(long chat_id,long visible_at,long can_views,long num_views_last_post,boolean commit){
        init(false);
        // No duplicate check: adding an id already present makes a second entry, and update,
        // delete, check and getDialog only ever reach the first one.
        hiddenDialogs.add(new HiddenDialog(chat_id,visible_at,can_views,num_views_last_post));
        if(commit)
            save();
    }

    /**
     * add chat to database and commit
     */
    public static void add(HiddenDialog d,boolean commit){
        add(d.chatId,d.visibleAt,d.canViews,d.numViewsLastPost,commit);
    }
    /**
     * update chat and commit
     */
    public static void update(long chat_id,long visible_at,long can_views,long num_views_last_post,boolean commit){
        init(false);
        for(int i=0;i<hiddenDialogs.size();i++){
            if( hiddenDialogs.get(i).getChatId()==chat_id ){
                hiddenDialogs.get(i).setChatId(chat_id);
                hiddenDialogs.get(i).setVisibleAt(visible_at);
                hiddenDialogs.get(i).setCanViews(can_views);
                hiddenDialogs.get(i).setNumViewsLastPost(num_views_last_post);
                // Only a matching id is saved; an unknown id changes nothing and adds no new
                // entry.
                if(commit)
                    save();
                break;
            }
        }
    }

    /**
     * update chat and commit
     */
    public static void update(HiddenDialog hiddenDialog,boolean commit){
        update(hiddenDialog.chatId,hiddenDialog.visibleAt,hiddenDialog.canViews,hiddenDialog.numViewsLastPost,commit);
    }
    /**
     * commit hidden chats to shared preferences
     */
    public static void save(){
        SharedPreferences.Editor editor = ApplicationLoader.SP.edit();
        Gson gson = new Gson();
        // If the list is still null here, Gson writes "null", which load later turns into an empty
        // list; apply writes to storage asynchronously.
        editor.putString("namoodarHiddenDialogs",gson.toJson(hiddenDialogs));
        editor.apply();
    }

    /**
     * checking whether the chat id is in the hidden list
     */
    public static boolean check(HiddenDialog hid){
        return check(hid.chatId);
    }
    public static boolean check(long chat_id){
        init(false);
        for (HiddenDialog hiden : hiddenDialogs)
            if (hiden.getChatId() == chat_id)
                return true;
        return false;
    }


    /**
     * delete chat and save database
     */
    public static void delete(long chat_id,boolean forceSave){
        init(false);
        for(int i=0;i<hiddenDialogs.size();i++)
            if(hiddenDialogs.get(i).getChatId()==chat_id ){
                // Breaking right after remove deletes only the first match and avoids the index
                // shift that continuing the loop would cause.
                hiddenDialogs.remove(i);
                if(forceSave)
                    save();
                break;
            }
    }

    /**
     * return hidden chat info
     */
    public static HiddenDialog getDialog(long chat_id){
        // Returns the live entry, so edits through its setters change the list but persist only
        // after save().
        init(false);
        for (HiddenDialog dialog : hiddenDialogs)
            if(dialog.getChatId()==chat_id)
                return dialog;

        return null;
    }

    /**
     * class of hide chats
     */
    public static class HiddenDialog{
        /**
         * These keys name the stored JSON fields; changing them stops existing saved data from
         * mapping onto the fields.
         */
        @SerializedName("chat_id") long chatId;
        @SerializedName("visible_at") long visibleAt;
        @SerializedName("can_views") long canViews;
        @SerializedName("num_views_last_post") long numViewsLastPost;

        public HiddenDialog(long chat_id,long visible_at,long can_views,long num_views_last_post){
            this.chatId = chat_id;
            this.visibleAt = visible_at;
            this.canViews = can_views;
            this.numViewsLastPost = num_views_last_post;
        }

        public long getChatId() { return chatId; }

        public void setChatId(long chatId) { this.chatId = chatId; }

        public long getCanViews() { return canViews; }

        public long getNumViewsLastPost() { return numViewsLastPost; }

        public long getVisibleAt() { return visibleAt; }

        public void setCanViews(long canViews) { this.canViews = canViews; }

        public void setNumViewsLastPost(long numViewsLastPost) { this.numViewsLastPost = numViewsLastPost; }

        public void setVisibleAt(long visibleAt) { this.visibleAt = visibleAt; }
    }


}
