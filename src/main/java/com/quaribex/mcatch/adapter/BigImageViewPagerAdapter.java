/*
 * Supplies a ViewPager with zoomable full-screen images, one page per string in its list. Each add
 * or remove method calls notifyDataSetChanged so the pager rebuilds its pages. Pages are
 * GestureImageView holders that Glide fills in onBindViewHolder, and their loads are cleared when
 * the holder is recycled. A tap on a page is reported to the ExitPreViewListener with that page's
 * index.
 */
package com.quaribex.mcatch.adapter;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bribenex.base.utils.DisplayUtils;
import com.bribenex.base.widgets.gestureview.commons.RecyclePagerAdapter;
import com.bribenex.base.widgets.gestureview.views.GestureImageView;
import com.quaribex.mcatch.im.util.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigImageViewPagerAdapter extends RecyclePagerAdapter<BigImageViewPagerAdapter.ViewHolder> {

    /**
     * Handed to each image's gesture controller so zoomed images and pager swipes can share drag
     * gestures.
     */
    private final ViewPager viewPager;
    /**
     * May be null, in which case taps on a page do nothing.
     */
    private ExitPreViewListener exitPreViewListener;

    /**
     * Holds paths or other strings for Glide to load; a null entry is kept in the list, but
     * onBindViewHolder loads nothing for it.
     */
    private List<String> bigPictureLists = new ArrayList<>();

    public BigImageViewPagerAdapter(ViewPager viewPager, ExitPreViewListener exitPreViewListener) {
        this.viewPager = viewPager;
        this.exitPreViewListener = exitPreViewListener;
    }

    /**
     * Replaces the whole list with the given items, so lists must not be null.
     */
    public void addDataAll(List<String> lists) {
        if (bigPictureLists.size() > 0)
            bigPictureLists.clear();
        bigPictureLists.addAll(lists);
        notifyDataSetChanged();
    }

    public void addData(String path) {
        bigPictureLists.add(path);
        notifyDataSetChanged();
    }

    public void removeAll() {
        if (bigPictureLists != null)
            if (bigPictureLists.size() > 0)
                bigPictureLists.clear();

        notifyDataSetChanged();
    }

    /**
     * position must be between 0 and the current size; later pages shift up by one.
     */
    public void addData(int position, String path) {
        if (bigPictureLists != null) {
            bigPictureLists.add(position, path);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bigPictureLists == null ? 0 : bigPictureLists.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ViewHolder holder = new ViewHolder(parent);
        // Pinch zoom is capped at 6x, and a double tap zooms to 3x.
        holder.image.getController().getSettings().setMaxZoom(6)
                .setDoubleTapZoom(3);
        holder.image.getController().enableScrollInViewPager(viewPager);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // position is captured at bind time, so the listener reports the index the page had when
        // it was bound.
        holder.image.setOnClickListener(v -> {
            if (exitPreViewListener != null)
                exitPreViewListener.exitPreview(v, position);
        });
        int screenWidth = DisplayUtils.INSTANCE.getScreenWidth(holder.image.getContext());
        int screenHeight = DisplayUtils.INSTANCE.getScreenHeight(holder.image.getContext());
        if (bigPictureLists.get(position) != null) {
            if (new File(bigPictureLists.get(position)).exists()) {
                // Only the file's bounds are decoded to read its width and height for the size
                // override below.
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(bigPictureLists.get(position), bounds);
                int bitmapW = bounds.outWidth;
                int bitmapH = bounds.outHeight;
                // Fit the image to the screen while keeping its aspect ratio
                float dw1;
                float dw2;
                // A file whose bounds cannot be decoded reports a width or height of 0 or less and
                // falls back to the full screen size.
                if (bitmapW <= 0 || bitmapH <= 0) {
                    dw1 = (float) screenWidth;
                    dw2 = (float) screenHeight;
                } else if (bitmapW > bitmapH) {
                    dw1 = (float) screenWidth;
                    dw2 = screenWidth * (float) bitmapH / (float) bitmapW;
                } else {
                    dw2 = (float) screenHeight;
                    dw1 = screenHeight * (float) bitmapW / (float) bitmapH;
                }

                RequestOptions options = new RequestOptions()
                        .fitCenter()
                        .override((int) dw1, (int) dw2);
                Glide.with(holder.image.getContext()).load(bigPictureLists.get(position)).apply(options)
                .into(holder.image);
            } else {
                RequestOptions options = new RequestOptions()
                        .fitCenter();
                Glide.with(holder.image.getContext()).load(bigPictureLists.get(position)).apply(options)
                .into(holder.image);
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onRecycleViewHolder(@NonNull ViewHolder holder) {
        super.onRecycleViewHolder(holder);
        // Hands the view to GlideUtils.clear before the holder is reused for another page.
        GlideUtils.clear(holder.image);
    }

    /**
     * Returns null for a null holder; a non-null holder must be this adapter's ViewHolder, or the
     * cast throws.
     */
    public static GestureImageView getImageView(RecyclePagerAdapter.ViewHolder holder) {
        return holder == null ? null : ((ViewHolder) holder).image;
    }

    public static class ViewHolder extends RecyclePagerAdapter.ViewHolder {
        public final GestureImageView image;

        public ViewHolder(ViewGroup parent) {

            // The GestureImageView itself is the page view, with no layout inflated around it.
            super(new GestureImageView(parent.getContext()));
            image = (GestureImageView) itemView;
        }
    }

    public interface ExitPreViewListener {
        void exitPreview(View view, int position);
    }
}
