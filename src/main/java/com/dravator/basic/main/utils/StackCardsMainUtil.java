package com.dravator.basic.main.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The stacked cards of the special theme's home column: the home column attaches its root, the
 * main screen says how cards are shown, and shows them over its window; they hide while the
 * screen is paused.
 */
public final class StackCardsMainUtil {

    public static final StackCardsMainUtil instance = new StackCardsMainUtil();
    public static final StackCardsMainUtil INSTANCE = instance;

    private Function1<List, Unit> showCallback;
    private WeakReference<ViewGroup> homeRoot;
    private WeakReference<View> cardsView;

    private StackCardsMainUtil() {
    }

    public void setShowCallback(Function1<List, Unit> callback) {
        showCallback = callback;
    }

    /** The home column's root; cards handed over later are shown through the main screen. */
    public void attach(Fragment fragment, ViewGroup root) {
        homeRoot = new WeakReference<>(root);
    }

    /** Hands cards to the main screen, which shows them. */
    public void offer(List cards) {
        if (showCallback != null && cards != null && !cards.isEmpty()) showCallback.invoke(cards);
    }

    /** One line per card, stacked at the top of the group. */
    public void show(Context context, ViewGroup group, List cards) {
        if (group == null || cards == null) return;
        View old = cardsView == null ? null : cardsView.get();
        if (old != null && old.getParent() == group) group.removeView(old);
        LinearLayout stack = new LinearLayout(context);
        stack.setOrientation(LinearLayout.VERTICAL);
        for (Object card : cards) {
            TextView line = new TextView(context);
            line.setText(String.valueOf(card));
            stack.addView(line);
        }
        group.addView(stack);
        cardsView = new WeakReference<>(stack);
    }

    public void pause() {
        View view = cardsView == null ? null : cardsView.get();
        if (view != null) view.setVisibility(View.GONE);
    }

    public void resume() {
        View view = cardsView == null ? null : cardsView.get();
        if (view != null) view.setVisibility(View.VISIBLE);
    }
}
