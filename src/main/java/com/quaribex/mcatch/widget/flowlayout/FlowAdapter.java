package com.quaribex.mcatch.widget.flowlayout;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The tags of a {@link FlowLayout}: for each item the layout inflates {@link #generateLayout(int)}
 * and hands the view to {@link #getView(Object, View)} to fill. {@link #notifyDataChanged()} makes
 * the layout build its tags again.
 */
public abstract class FlowAdapter<T> {

    private final Context context;
    private final List<T> list;
    private FlowNotification notification;

    public FlowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public Context getContext() {
        return context;
    }

    public int getCount() {
        return list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    /** Fills the inflated tag view of item bean. */
    public abstract void getView(T bean, View view);

    /** The layout of the tag at this position. */
    public abstract int generateLayout(int position);

    public void notifyDataChanged() {
        if (notification != null) {
            notification.onChange();
        }
    }

    void setOnDataChangedListener(FlowNotification notification) {
        this.notification = notification;
    }
}
