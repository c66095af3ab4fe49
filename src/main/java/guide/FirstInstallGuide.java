package guide;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The first start's guide over the home: how to switch between its two tabs; a tap closes it. */
public class FirstInstallGuide {

    private final Context context;

    public FirstInstallGuide(Context context) {
        this.context = context;
    }

    public void show() {
        Dialog dialog = new Dialog(context);
        TextView text = new TextView(context);
        text.setText("左右滑动或点击顶部标签，切换新闻与服务");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(0xCC000000);
        text.setGravity(Gravity.CENTER);
        text.setPadding(48, 48, 48, 48);
        text.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(text);
        dialog.show();
    }
}
