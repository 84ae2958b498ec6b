/*
 * Maps a holder-based API onto PagerAdapter. instantiateItem takes a recycled holder or creates
 * one, then tags and adds its view, binds it and records it by position. destroyItem removes the
 * view, drops the record, clears the tag and keeps the holder for reuse. The pager keys pages by
 * the holder, which isViewFromObject matches to its itemView.
 */
package com.bribenex.base.widgets.gestureview.commons;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager adapter that works with view holders like a RecyclerView adapter: a page's holder is
 * made by {@link #onCreateViewHolder}, filled by {@link #onBindViewHolder}, and kept for reuse when
 * the page goes away ({@link #onRecycleViewHolder}). Each page view carries its position as its
 * tag, and {@link #getViewHolder(int)} gives the holder of a page on screen.
 * notifyDataSetChanged() rebinds every page.
 */
public abstract class RecyclePagerAdapter<VH extends RecyclePagerAdapter.ViewHolder> extends PagerAdapter {

    /**
     * Holds the holders of pages now in the pager, keyed by page position.
     */
    private final SparseArray<VH> attached = new SparseArray<>();
    /**
     * Holds spare holders, reused last in, first out.
     */
    private final List<VH> recycled = new ArrayList<>();

    @NonNull
    public abstract VH onCreateViewHolder(@NonNull ViewGroup container);

    public abstract void onBindViewHolder(@NonNull VH holder, int position);

    /** The holder's page left the pager; it will be reused for another page. */
    public void onRecycleViewHolder(@NonNull VH holder) {
    }

    /** The holder of the page at this position while it is in the pager, else null. */
    public VH getViewHolder(int position) {
        return attached.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A reused holder's view still shows its old page until onBindViewHolder runs.
        VH holder = recycled.isEmpty() ? onCreateViewHolder(container) : recycled.remove(recycled.size() - 1);
        holder.position = position;
        holder.itemView.setTag(position);
        // The view is added before binding, so onBindViewHolder sees it inside the container.
        container.addView(holder.itemView);
        onBindViewHolder(holder, position);
        attached.put(position, holder);
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        VH holder = (VH) object;
        container.removeView(holder.itemView);
        // Drops the record only when it still points at this holder, so a newer holder at the same
        // position stays listed.
        if (attached.get(holder.position) == holder) {
            attached.remove(holder.position);
        }
        holder.itemView.setTag(null);
        onRecycleViewHolder(holder);
        recycled.add(holder);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((ViewHolder) object).itemView == view;
    }

    /** Pages are made again after every data change. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /** A page's view and where it is. */
    public static class ViewHolder {
        public final View itemView;
        /**
         * Stays -1 until first placed, and keeps the last page position after recycling.
         */
        int position = -1;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        public int getPosition() {
            return position;
        }
    }
}
