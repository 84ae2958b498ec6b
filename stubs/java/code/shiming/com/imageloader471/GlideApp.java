/*
 * Stand-in for GlideApp of the imageloader471 library (JitPack Shimingli ImageLoader, not
 * served by any registry), written from the app's one call:
 * GlideApp.with(context).asGif().load(R.drawable.loading).into(imageView).
 * It hands on to the served Glide 4.11.
 */
package code.shiming.com.imageloader471;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point of image requests, bound to the lifecycle of the given context.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }
}
