package binding;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Looks up the views that a binding class binds, below its root (the root itself excluded).
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
