// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters is not served).
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text unless it is already shown, so the cursor and the listeners stay put; null clears it. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        // Text with the same characters but other spans is skipped here; the library compares
        // Spanned text with equals and sets it again.
        if (!TextUtils.equals(text, old) && !(text == null && old.length() == 0)) {
            view.setText(text);
        }
    }
}
