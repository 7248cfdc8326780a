/*
 * Holds public, mutable indicator settings with defaults: -1 for width, height and margin, a
 * scale-with-alpha animator, a white rounded background, horizontal orientation and centred
 * gravity.
 */
package indicator;

import android.view.Gravity;

import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.R;

public class IndicatorConfig {

  public int width = -1;
  public int height = -1;
  public int margin = -1;
  public int animatorId = R.animator.scale_with_alpha;
  public int animatorReverseId = 0;
  public int backgroundId = R.drawable.white_radius;
  public int orientation = ViewPager2.ORIENTATION_HORIZONTAL;
  public int gravity = Gravity.CENTER;
  public int radius;

}
