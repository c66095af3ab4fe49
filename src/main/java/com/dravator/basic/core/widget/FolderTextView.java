package com.dravator.basic.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to its first lines; a tap unfolds it and a second tap folds it again.
 */
public class FolderTextView extends AppCompatTextView {
    private static final int FOLDED_LINES = 3;
    private boolean unfolded;

    public FolderTextView(Context context) {
        this(context, null);
    }

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setOnClickListener(v -> setUnfolded(!unfolded));
    }

    public boolean isUnfolded() {
        return unfolded;
    }

    public void setUnfolded(boolean unfolded) {
        this.unfolded = unfolded;
        setMaxLines(unfolded ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
