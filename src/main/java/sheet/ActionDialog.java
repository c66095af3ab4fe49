/*
 * Shows a comment's text in a bottom sheet with delete and cancel actions.
 */
package sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dravator.basic.core.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/** The actions on one's own comment, in a bottom sheet: its text, delete, cancel. */
public class ActionDialog extends BottomSheetDialogFragment {

    private String content;
    private Runnable onDelete;

    /**
     * Used when the system recreates the sheet, so content and onDelete are then null: the text is
     * empty and delete only closes the sheet.
     */
    public ActionDialog() {
    }

    public ActionDialog(String content, Runnable onDelete) {
        this.content = content;
        this.onDelete = onDelete;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment_action, container, false);
        ((TextView) view.findViewById(R.id.tv_action_content)).setText(content);
        view.findViewById(R.id.tv_action_delete).setOnClickListener(v -> {
            // The sheet is closed first, so the delete callback runs after it has been dismissed.
            dismiss();
            if (onDelete != null) {
                onDelete.run();
            }
        });
        view.findViewById(R.id.tv_action_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "ActionDialog");
    }
}
