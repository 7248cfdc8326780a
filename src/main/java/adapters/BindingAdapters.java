/*
 * Passes a model string on to the data binding library's TextView text setter.
 */
package adapters;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text setter the bindings use for model strings.
 */
public class BindingAdapters {
    public static void setText(TextView view, String text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
