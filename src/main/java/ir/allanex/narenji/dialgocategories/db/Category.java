/*
 * Maps one row of the ActiveAndroid table Categories, keyed by column id, to a title and a dialog
 * count with plain getters and setters; the no-argument constructor starts from an empty title and
 * a count of zero.
 */
package ir.allanex.narenji.dialgocategories.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Categories", id = "id")
public class Category extends Model {
    @Column(name = "title")
    String title;

    @Column(name = "dialogCount")
    int dialogCount;

    public Category() {
        title = "";
        dialogCount = 0;
    }

    public Category(String itemkey, String title, int dialogCount) {
        this.title = title;
        this.dialogCount = dialogCount;
    }

    public int getDialogCount() {
        return dialogCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDialogCount(int dialogCount) {
        this.dialogCount = dialogCount;
    }
}
