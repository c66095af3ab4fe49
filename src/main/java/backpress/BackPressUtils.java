package backpress;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import handler.BackPressHandler;

/**
 * Offers a back press to the visible fragments of an activity, the innermost first.
 */
public class BackPressUtils {

    /** True when a visible fragment (or one of its children) used up the back press. */
    public static boolean handleBackPressed(Activity activity) {
        return activity instanceof FragmentActivity
                && handleBackPressed(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
    }

    private static boolean handleBackPressed(List<Fragment> fragments) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (!fragment.isVisible()) {
                continue;
            }
            if (handleBackPressed(fragment.getChildFragmentManager().getFragments())) {
                return true;
            }
            if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
