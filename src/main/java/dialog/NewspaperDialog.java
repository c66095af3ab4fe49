/*
 * Shows a caller-supplied bitmap with a tip text in a borderless dialog fragment. setBitmap must
 * be called before show. The bitmap is saved into the instance state and read back in
 * onCreateDialog when the fragment is recreated, so the image survives a configuration change.
 */
package dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The column's first-start tip: a snapshot of the title bar's official-account icon over a dimmed
 * screen, with a line saying what it opens; a tap anywhere closes it.
 */
public class NewspaperDialog extends DialogFragment {

    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void show(FragmentManager manager) {
        show(manager, "NewspaperDialog");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a Parcelable, which Bitmap implements.
        outState.putParcelable("bitmap", bitmap);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read back only when the field is empty, as it is after recreation, since nothing calls
        // setBitmap again.
        if (bitmap == null && savedInstanceState != null) {
            bitmap = savedInstanceState.getParcelable("bitmap");
        }
        Dialog dialog = new Dialog(requireContext());
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(requireContext());
        // A null bitmap leaves the icon blank, but the tip still shows.
        icon.setImageBitmap(bitmap);
        content.addView(icon);
        TextView tip = new TextView(requireContext());
        tip.setText("点这里关注公众号");
        tip.setTextColor(Color.WHITE);
        content.addView(tip);
        content.setOnClickListener(v -> dismiss());
        dialog.setContentView(content);
        if (dialog.getWindow() != null) {
            // Removes the default dialog background, so only the icon and the tip show over the
            // dim.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
