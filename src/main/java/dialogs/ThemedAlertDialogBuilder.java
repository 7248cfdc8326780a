/*
 * Adds only a constructor that forwards the context and theme resource to the AppCompat builder.
 */
package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert dialog builder with the given dialog theme.
 */
public class ThemedAlertDialogBuilder extends AlertDialog.Builder {
    public ThemedAlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
