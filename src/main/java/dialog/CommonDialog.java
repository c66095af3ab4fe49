/*
 * Builds a rounded message dialog from the dialog_common layout. The Builder collects texts,
 * sizes, colours, padding, corner radius and a listener; build() creates the dialog, applies each
 * setting to its view and wires the two buttons. The constructor is private, so the Builder is the
 * only way to get a CommonDialog. Each text's settings live in a Text holder whose applyTo changes
 * only what was set, except the text size, which it always applies. A button tap first dismisses
 * the dialog and then calls the listener, if one is set.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dravator.basic.core.R;

/**
 * The app's message dialog: a title, a message and two buttons (cancel, confirm), each text with
 * its size, colour and padding as the Builder sets them. A tap on a button closes the dialog and
 * tells the listener. Empty texts keep the default button texts; an empty title is not shown.
 */
public class CommonDialog extends Dialog {

    /** What the user did with the dialog. */
    public interface Listener {
        void onConfirm();

        void onCancel();

        /** The text entered, for dialogs that ask for one. */
        void onInput(String text);
    }

    /**
     * Drops the window title before any content view is set, since requestWindowFeature must run
     * before setContentView.
     */
    private CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void showDialog() {
        show();
    }

    public static class Builder {

        private final Context context;
        /**
         * Default sizes in sp are 18 for the title, 15 for the message and 16 for each button; the
         * size setters replace them.
         */
        private final Text title = new Text(18);
        private final Text message = new Text(15);
        private final Text negative = new Text(16);
        private final Text positive = new Text(16);
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int cornerRadiusDp = 8;
        private Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String text) {
            title.text = text;
            return this;
        }

        public Builder setTitleSize(int sp) {
            title.sizeSp = sp;
            return this;
        }

        /**
         * Values are in pixels and go straight to setPadding, with no dp conversion.
         */
        public Builder setTitlePadding(int left, int top, int right, int bottom) {
            title.padding = new int[]{left, top, right, bottom};
            return this;
        }

        /**
         * Resolves the string resource at once, through the Builder's context.
         */
        public Builder setMessage(int textRes) {
            return setMessage(context.getString(textRes));
        }

        public Builder setMessage(String text) {
            message.text = text;
            return this;
        }

        public Builder setMessageSize(int sp) {
            message.sizeSp = sp;
            return this;
        }

        public Builder setMessageColor(int colorRes) {
            message.colorRes = colorRes;
            return this;
        }

        public Builder setMessagePadding(int left, int top, int right, int bottom) {
            message.padding = new int[]{left, top, right, bottom};
            return this;
        }

        public Builder setNegativeText(int textRes) {
            return setNegativeText(context.getString(textRes));
        }

        public Builder setNegativeText(String text) {
            negative.text = text;
            return this;
        }

        public Builder setNegativeSize(int sp) {
            negative.sizeSp = sp;
            return this;
        }

        public Builder setNegativeColor(int colorRes) {
            negative.colorRes = colorRes;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            return setPositiveText(context.getString(textRes));
        }

        public Builder setPositiveText(String text) {
            positive.text = text;
            return this;
        }

        public Builder setPositiveSize(int sp) {
            positive.sizeSp = sp;
            return this;
        }

        public Builder setPositiveColor(int colorRes) {
            positive.colorRes = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        /**
         * In dp; build() multiplies it by the display density, so 8dp at density 3 gives a 24px
         * radius.
         */
        public Builder setCornerRadius(int dp) {
            this.cornerRadiusDp = dp;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(context);
            // The layout must be set first, because every findViewById below looks inside it.
            dialog.setContentView(R.layout.dialog_common);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            GradientDrawable background = new GradientDrawable();
            background.setColor(ContextCompat.getColor(context, R.color.common_dialog_background));
            background.setCornerRadius(cornerRadiusDp * context.getResources().getDisplayMetrics().density);
            TextView titleView = dialog.findViewById(R.id.common_dialog_title);
            ((View) titleView.getParent()).setBackground(background);
            // A transparent window background lets the container's rounded corners show instead of
            // the window's own rectangle.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            title.applyTo(titleView);
            // Runs after applyTo and checks the Builder's title; a null or empty title hides the
            // view.
            titleView.setVisibility(TextUtils.isEmpty(title.text) ? View.GONE : View.VISIBLE);
            message.applyTo(dialog.findViewById(R.id.common_dialog_message));
            negative.applyTo(dialog.findViewById(R.id.common_dialog_negative));
            positive.applyTo(dialog.findViewById(R.id.common_dialog_positive));
            // The lambdas read the Builder's listener field when clicked, so a listener set after
            // build() still takes effect on that dialog.
            dialog.findViewById(R.id.common_dialog_negative).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            });
            dialog.findViewById(R.id.common_dialog_positive).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            });
            return dialog;
        }

        /** One text of the dialog; unset parts keep the layout's. */
        private final class Text {
            String text;
            int sizeSp;
            int colorRes;
            int[] padding;

            Text(int sizeSp) {
                this.sizeSp = sizeSp;
            }

            /**
             * A colorRes of 0 means no colour was set, so the layout's colour stays; a null
             * padding likewise keeps the layout's padding.
             */
            void applyTo(TextView view) {
                if (!TextUtils.isEmpty(text)) {
                    view.setText(text);
                }
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
                if (colorRes != 0) {
                    view.setTextColor(ContextCompat.getColor(context, colorRes));
                }
                if (padding != null) {
                    view.setPadding(padding[0], padding[1], padding[2], padding[3]);
                }
            }
        }
    }
}
