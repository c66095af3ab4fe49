/*
 * Builds a seven-column grid of face strings and puts it into the given layout, replacing whatever
 * the layout held. A tap sends the tapped face's text to the listener, or calls onFaceDeleted for
 * the delete cell. The click handler reads the listener at each tap, so it may be set after
 * construction.
 */
package com.zenbefen.android.factory.views.emoji;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ArrayAdapter;

/**
 * The emoji panel of a message box: a grid of faces in the given layout; a tap hands the face's
 * text to the listener, the last cell deletes.
 */
public class EmojiSelectFaceHelper {
    private static final String DELETE = "⌫";
    /**
     * The 21 entries fill three rows of seven. The delete cell is found by comparing with DELETE,
     * not by position, so it can sit anywhere in the array.
     */
    private static final String[] FACES = {"😀", "😂", "😊", "😍", "😘", "😎", "🤔", "😭", "😡", "👍", "👏", "🙏",
            "💪", "🎉", "❤", "🌹", "🔥", "⭐", "😅", "😴", DELETE};

    public interface OnFaceOprateListener {
        void onFaceSelected(String faceText);

        void onFaceDeleted();
    }

    private OnFaceOprateListener listener;

    public EmojiSelectFaceHelper(Context context, RelativeLayout layout) {
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, FACES));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) return;
            // The adapter is built on FACES, so the grid position indexes the same array; taps
            // with no listener set are ignored.
            if (DELETE.equals(FACES[position])) listener.onFaceDeleted();
            else listener.onFaceSelected(FACES[position]);
        });
        layout.removeAllViews();
        layout.addView(grid, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        this.listener = listener;
    }
}
