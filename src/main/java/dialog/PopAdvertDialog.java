/*
 * Shows a channel's pop-up advert as a dialog fragment. newInstance stores the PopDataBean, and
 * onCreateView loads its picture with a placeholder and wires the picture and the close button.
 * onStart then clears the window background.
 */
package dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dravator.basic.dao.model.response.news.PopDataBean;
import com.dravator.basic.news.R;

import app.channel.ImageLoader;
import app.channel.NewsJumpHelper;

/** A channel's pop-up advert: its picture; a tap opens the advert, the close button dismisses it. */
public class PopAdvertDialog extends DialogFragment {
    /**
     * Set only by newInstance and kept neither in the arguments nor in the saved state, so a
     * recreated dialog has none.
     */
    private PopDataBean popData;

    public static PopAdvertDialog newInstance(PopDataBean popData) {
        PopAdvertDialog dialog = new PopAdvertDialog();
        dialog.popData = popData;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pop_advert, container, false);
        // Without data the dialog closes at once; the inflated view is still returned, because
        // onCreateView must return one.
        if (popData == null) {
            dismissAllowingStateLoss();
            return view;
        }
        ImageView image = view.findViewById(R.id.iv_pop_advert);
        ImageLoader.with(requireContext()).placeholder(R.drawable.vc_default_image_1_1).load(popData.getFloatUrl()).into(image);
        // dismissAllowingStateLoss also works after the host has saved its state, where a plain
        // dismiss would throw.
        image.setOnClickListener(v -> {
            NewsJumpHelper.openPopAdvert(requireContext(), popData);
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.iv_pop_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, when the dialog and its window exist; the transparent background lets
        // the layout's own shape show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
