/*
 * Shows a dialog without a title, pinned to the bottom of the window at full width. When a name is
 * given, the hint names the user being answered. Pressing send hands the trimmed text to the
 * listener and then closes the dialog, even when no listener is set or the text is empty.
 */
package commentui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dravator.basic.core.R;

/** The comment box at the bottom of the screen: a text field (a reply names whom it answers) and a send button. */
public class CommentInputDialog extends Dialog {

    public interface OnSendListener {
        void onSend(View view, String text);
    }

    private final EditText input;
    private OnSendListener listener;

    public CommentInputDialog(Context context, String userName) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_comment_input);
        input = findViewById(R.id.et_comment_input);
        if (!TextUtils.isEmpty(userName)) {
            input.setHint(context.getString(R.string.comment_reply_hint, userName));
        }
        TextView send = findViewById(R.id.tv_comment_send);
        send.setOnClickListener(this::onSendClick);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // MATCH_PARENT width stretches the dialog across the screen in place of the default
            // dialog width, and WRAP_CONTENT keeps it only as tall as its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    private void onSendClick(View view) {
        if (listener != null) {
            // trim removes surrounding spaces and newlines, so text made only of whitespace
            // arrives as an empty string, and the listener has to check for that.
            listener.onSend(view, input.getText().toString().trim());
        }
        dismiss();
    }
}
