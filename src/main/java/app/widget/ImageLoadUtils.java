package app.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravator.basic.core.R;

/**
 * The floating bar over a channel's search results that asks whether the key word found what the
 * user wanted; it lies over the activity's content at the foot, and a tap closes it.
 */
public class ImageLoadUtils {
    private final Activity activity;
    private final TextView bar;

    public ImageLoadUtils(Activity activity, String searchKey) {
        this.activity = activity;
        bar = new TextView(activity);
        bar.setText(activity.getString(R.string.search_feedback, searchKey));
        bar.setTextColor(activity.getResources().getColor(R.color.white));
        bar.setBackgroundResource(R.drawable.shape_search_feedback_bar);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        bar.setPadding(padding, padding, padding, padding);
        bar.setOnClickListener(v -> hide());
    }

    public boolean isShowing() {
        return bar.getParent() != null;
    }

    public void show() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.list_item_margin) * 4;
        content.addView(bar, params);
    }

    public void hide() {
        ((ViewGroup) bar.getParent()).removeView(bar);
    }
}
