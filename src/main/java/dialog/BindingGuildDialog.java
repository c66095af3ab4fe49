package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravator.basic.common.utils.SpUtils;

/** The one-time guide to binding one's street: the site's cover image; a tap closes it and it is not shown again. */
public class BindingGuildDialog extends Dialog {

    public BindingGuildDialog(Activity activity, String imageUrl) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        Glide.with(activity).load(imageUrl).into(image);
        image.setOnClickListener(v -> dismiss());
        setContentView(image);
        setOnDismissListener(d -> SpUtils.putBoolean(activity, "KEY_SHOW_BINDING_STREET_GUILD_DIALOG", false));
    }
}
