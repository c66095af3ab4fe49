package popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;

import app.channel.NewsJumpHelper;
import razerdp.basepopup.BasePopupWindow;

/** The menu that a top navigation entry opens under itself: its entry opens the entry's link and closes the menu. */
public class ChildChannelMenuPopup extends BasePopupWindow {

    public ChildChannelMenuPopup(Context context, String url) {
        super(context);
        TextView entry = new TextView(context);
        entry.setText("更多频道");
        entry.setGravity(Gravity.CENTER);
        entry.setBackgroundColor(Color.WHITE);
        entry.setPadding(SizeUtils.dp2px(16), SizeUtils.dp2px(12), SizeUtils.dp2px(16), SizeUtils.dp2px(12));
        entry.setOnClickListener(v -> {
            NewsJumpHelper.openUrl(context, url);
            dismiss();
        });
        setContentView(entry);
        setPopupGravity(Gravity.BOTTOM);
    }
}
