/*
 * Adapts CommonDialog.Builder to a smaller builder. Content and its padding map to the message,
 * and the confirm text maps to the positive button. An OnDialogClickListener is wrapped into a
 * CommonDialog.Listener that forwards each call. build() builds the underlying dialog and then,
 * for a single-button dialog, hides the cancel button.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import com.dravator.basic.core.R;

/**
 * A message dialog with a confirm button and, unless it is a single-button dialog, a cancel
 * button: the app's {@link CommonDialog} under the names its Kotlin callers use.
 */
public class DialogBuilder {

    /** What the user did with the dialog. */
    public interface OnDialogClickListener {
        void onInputChanged(String input);

        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private final CommonDialog.Builder dialog;
        /**
         * False by default, so both buttons show unless setSingleButton(true) is called before
         * build().
         */
        private boolean singleButton;

        public Builder(Activity activity) {
            dialog = new CommonDialog.Builder(activity);
        }

        public Builder setContent(String content) {
            dialog.setMessage(content);
            return this;
        }

        public Builder setContentPadding(int left, int top, int right, int bottom) {
            dialog.setMessagePadding(left, top, right, bottom);
            return this;
        }

        public Builder setSingleButton(boolean singleButton) {
            this.singleButton = singleButton;
            return this;
        }

        public Builder setConfirmText(String text) {
            dialog.setPositiveText(text);
            return this;
        }

        public Builder setListener(OnDialogClickListener listener) {
            dialog.setListener(new CommonDialog.Listener() {
                @Override
                public void onConfirm() {
                    listener.onConfirm();
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                @Override
                public void onInput(String text) {
                    // The dialog's input callback reaches the caller under the name
                    // onInputChanged.
                    listener.onInputChanged(text);
                }
            });
            return this;
        }

        public CommonDialog build() {
            CommonDialog built = dialog.build();
            if (singleButton) {
                // Hidden only after CommonDialog.Builder.build() has set the layout, because the
                // button view exists only from then on.
                built.findViewById(R.id.common_dialog_negative).setVisibility(View.GONE);
            }
            return built;
        }
    }
}
