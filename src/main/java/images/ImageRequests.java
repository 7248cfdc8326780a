/*
 * getInstance creates the single ImageRequests on first use. loadInto then gives a
 * NetworkImageView its url and the shared loader, which consults the cache through getBitmap and
 * stores fetched bitmaps through putBitmap.
 */
package images;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue and image loader for the app, with a small in-memory bitmap cache.
 */
public class ImageRequests {
    private static ImageRequests instance;
    private final ImageLoader imageLoader;

    private ImageRequests(Context context) {
        // LruCache counts entries unless sizeOf is overridden, so this holds up to 50 bitmaps
        // whatever their byte size.
        LruCache<String, Bitmap> cache = new LruCache<>(50);
        // The queue gets the application context, so the long-lived singleton holds no activity.
        imageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so two threads cannot create two instances; later calls ignore their context
     * argument.
     */
    public static synchronized ImageRequests getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRequests(context);
        }
        return instance;
    }

    public void loadInto(NetworkImageView view, String url) {
        view.setImageUrl(url, imageLoader);
    }
}
