// Stand-in for androidx.databinding.adapters.RatingBarBindingAdapter (databinding-adapters is not served).
package androidx.databinding.adapters;

import android.widget.RatingBar;

public class RatingBarBindingAdapter {
    public static void setRating(RatingBar view, float rating) {
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }
}
