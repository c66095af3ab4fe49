/*
 * A list row holder that looks up child views by id and caches them per holder. It offers setters
 * for text, text colour, visibility and images. Every setter goes through retrieveView and does
 * nothing when the id is not in the row, so one holder can serve layouts that lack some views.
 */
package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/** A list row that finds its views by id once and sets their text, colour, visibility and images. */
public class RVBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps each id to its found view, filled lazily. A row's views are searched in itemView once
     * and reused each time the holder is bound again.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public RVBaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // Only found views are cached, so a missing id is searched again on each call and
            // still returns null.
            if (view != null) views.put(id, view);
        }
        // The cast is unchecked. T is whatever the caller assigns the result to, so a view of the
        // wrong type fails with a ClassCastException at the caller.
        return (T) view;
    }

    public void setTextView(int id, CharSequence text) {
        TextView view = retrieveView(id);
        // Null text becomes empty, so a recycled row does not keep the previous item's text.
        if (view != null) view.setText(text == null ? "" : text);
    }

    public void setTexColor(int id, int color) {
        TextView view = retrieveView(id);
        if (view != null) view.setTextColor(color);
    }

    public void setVisibiity(int id, boolean visible) {
        View view = retrieveView(id);
        // A hidden view is GONE, not INVISIBLE, so it gives up its space in the row.
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The view's visibility (View.VISIBLE, GONE ...). */
    public void setVisibility(int id, int visibility) {
        View view = retrieveView(id);
        if (view != null) view.setVisibility(visibility);
    }

    public void setImageResource(int id, int resId) {
        ImageView view = retrieveView(id);
        if (view != null) view.setImageResource(resId);
    }

    public void setImageView(int id, String url, int width, int height) {
        // Passes placeholder 0, the same as calling the five-argument form with no placeholder.
        setImageView(id, url, width, height, 0);
    }

    public void setImageView(int id, String url, int width, int height, int placeholder) {
        ImageView view = retrieveView(id);
        // Loading is handed to ImageLoaderUtil with the row's context, the requested size and the
        // placeholder.
        if (view != null) ImageLoaderUtil.loadingImg(itemView.getContext(), url, view, placeholder, width, height);
    }
}
