/*
 * Wraps the platform AlertDialog.Builder so code can build dialogs under the messenger's own class
 * name.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;

/**
 * The messenger's alert dialog.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
