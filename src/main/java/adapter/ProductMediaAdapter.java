/*
 * Shows one ViewPager page per media item, each a centre-cropped NetworkImageView that loads the
 * media's cesta path through VipcardApp.loadImage. The view made for a page is also its key.
 * instantiateItem returns the view, isViewFromObject matches by identity, and destroyItem removes
 * that same view from the container.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import app.shop.Media;
import sk.belnovio.vipcard.VipcardApp;

/**
 * The pictures of a product or seller, one page each.
 */
public class ProductMediaAdapter extends PagerAdapter {
    public final Context context;
    public final List<Media> items;

    public ProductMediaAdapter(Context context, List<Media> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView image = new NetworkImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // items is not null here, since getCount gives zero pages for a null list.
        VipcardApp.loadImage(image, items.get(position).getMedia().getCesta());
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
