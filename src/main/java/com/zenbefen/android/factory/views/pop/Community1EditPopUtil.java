/*
 * Inflates the given menu layout into a full-width popup. Each of the three entries closes the
 * popup and reports its type. Cancel only closes it. updateMenu hides the event and vote entries
 * when their signs are empty, and showAt places the popup at the bottom of the anchor's window.
 * updateMenu may be called before or after showing, because it only changes visibility.
 */
package com.zenbefen.android.factory.views.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenbefen.android.factory.modcommunitystyle1.R;

/**
 * The community's "what to publish" menu over the post button: a post (0), an event (1) or a vote
 * (2); the event and vote entries show only where the module names their modules.
 */
public class Community1EditPopUtil {

    public interface OnMenuClick {
        void onMenuClick(int type);
    }

    private final PopupWindow popupWindow;
    private final View eventItem;
    private final View voteItem;

    public Community1EditPopUtil(Activity activity, int layout, final OnMenuClick onMenuClick) {
        View content = LayoutInflater.from(activity).inflate(layout, null);
        // The last argument makes the popup focusable. With the transparent background set and
        // outside touches on, a tap outside the popup dismisses it.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        eventItem = content.findViewById(R.id.community_edit_pop_event);
        voteItem = content.findViewById(R.id.community_edit_pop_vote);
        // The order of ids gives each entry's type: index 0 is post, 1 is event, 2 is vote. The
        // layout must contain all four ids, or findViewById returns null and setting the listener
        // throws.
        int[] ids = {R.id.community_edit_pop_post, R.id.community_edit_pop_event, R.id.community_edit_pop_vote};
        for (int i = 0; i < ids.length; i++) {
            // Each listener captures its own copy of the loop index, so every entry reports its
            // own type.
            final int type = i;
            content.findViewById(ids[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the callback runs, and it closes even when no
                    // callback was given.
                    popupWindow.dismiss();
                    if (onMenuClick != null) onMenuClick.onMenuClick(type);
                }
            });
        }
        content.findViewById(R.id.community_edit_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void updateMenu(String eventSign, String eventVoteSign) {
        // TextUtils.isEmpty treats null and "" alike, so a missing sign hides its entry. The post
        // entry is never hidden.
        eventItem.setVisibility(TextUtils.isEmpty(eventSign) ? View.GONE : View.VISIBLE);
        voteItem.setVisibility(TextUtils.isEmpty(eventVoteSign) ? View.GONE : View.VISIBLE);
    }

    /** Shows the menu at the bottom of the anchor's window. */
    public void showAt(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
