/*
 * Stand-in for ImageLoader of the imageloader471 library (JitPack Shimingli ImageLoader, not
 * served by any registry), written from the app's calls: getInstance(), displayImage,
 * displayRoundImage, displayImageByNet and clearMemoryCache. It hands on to the served Glide 4.11.
 */
package code.shiming.com.imageloader471;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads pictures (URL strings, Uris, files or resource ids) into ImageViews.
 */
public final class ImageLoader {

    private static volatile ImageLoader instance;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the picture as it is.
     */
    public void displayImage(Context context, Object url, ImageView imageView) {
        if (!canLoad(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows the picture cropped to the view with corners rounded by radius px; the placeholder is
     * shown while loading and when the load fails.
     */
    public void displayRoundImage(Context context, Object url, ImageView imageView,
            @DrawableRes int placeholder, int radius) {
        if (!canLoad(context)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1)));
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Shows a network picture with the given bitmap transformation (e.g. FitCenter,
     * RoundedCorners); the placeholder is shown while loading and when the load fails.
     */
    public void displayImageByNet(Context context, Object url, ImageView imageView,
            @DrawableRes int placeholder, Transformation<Bitmap> transformation) {
        if (!canLoad(context)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(transformation);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Drops the decoded pictures held in memory (main thread only).
     */
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /**
     * Glide refuses loads for an activity that is already destroyed.
     */
    private static boolean canLoad(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
