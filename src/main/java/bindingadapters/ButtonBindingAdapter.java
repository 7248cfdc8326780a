/*
 * A static two-argument method shaped like a data-binding adapter; it keeps no state and reads the
 * button's current checked state on every call.
 */
package bindingadapters;

import android.widget.CompoundButton;

/**
 * Puts a bound on/off state on a switch or check box, leaving it alone when it already shows it.
 */
public class ButtonBindingAdapter {
    public static void setButtonEnabled(CompoundButton button, boolean checked) {
        if (button.isChecked() != checked) {
            button.setChecked(checked);
        }
    }
}
