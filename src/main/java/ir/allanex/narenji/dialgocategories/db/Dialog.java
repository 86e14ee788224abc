/*
 * Maps one row of the ActiveAndroid table Dialogs, keyed by column id, to two long values, chatId
 * and catId; the no-argument constructor sets both to zero, and the two-argument one widens its
 * int catId to long.
 */
package ir.allanex.narenji.dialgocategories.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Dialogs", id = "id")
public class Dialog extends Model {


    @Column(name = "chatId")
    long chatId;

    @Column(name = "catId")
    long catId;

    public Dialog() {
        chatId = 0;
        catId = 0;
    }

    public Dialog(long chatId, int catId) {
        this.chatId = chatId;
        this.catId = catId;
    }

    public long getChatId() {
        return chatId;
    }


    public void setCatId(long catId) {
        this.catId = catId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public long getCatId() {
        return catId;
    }


}
