package app.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.dao.utils.ImageLoadUtils;

/**
 * Sizes the pictures of the list cards: a picture (or a row of count pictures) spans the screen
 * less its margins, and its height follows the ratio "width:height".
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    /** The gap between two pictures of a row, in dp. */
    private static final float GAP_DP = 4;

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** A picture of the app (a GIF plays loops times, -1 for ever). */
    public static void loadImage(Context context, ImageView imageView, int resId, int loops) {
        Glide.with(context).load(resId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).setLoopCount(loops < 0 ? GifDrawable.LOOP_FOREVER : loops);
                }
                return false;
            }
        }).into(imageView);
    }

    /** A load of a picture into a view: with(context).placeholder(res).load(url).into(view). */
    public static Request with(Context context) {
        return new Request(context);
    }

    public static final class Request {
        private final Context context;
        private int placeholder;
        private String url;

        Request(Context context) {
            this.context = context;
        }

        public Request placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Request load(String url) {
            this.url = url;
            return this;
        }

        /** Loads the picture cropped into the view, the placeholder showing until then and on error. */
        public void into(ImageView imageView) {
            ImageLoadUtils.loadImage(0, context, imageView, url, placeholder, placeholder);
        }
    }

    /**
     * Sizes a view as one of count pictures in a row across the screen less marginDp: its width
     * is that share, its height the width by the ratio (16:9 when the ratio cannot be read).
     */
    public void resizeByRatio(Context context, View view, int count, String ratio, float marginDp) {
        if (view == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int rowWidth = screenWidth - Math.round(marginDp * density);
        int width = (rowWidth - Math.round(GAP_DP * density) * (count - 1)) / Math.max(count, 1);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, 0);
        }
        params.width = width;
        params.height = Math.round(width * heightShare(ratio));
        view.setLayoutParams(params);
    }

    /** A view across the screen's width less the cards' 24dp margins, in the ratio. */
    public void resizeByRatio(Context context, View view, String ratio) {
        resizeByRatio(context, view, 1, ratio, 24);
    }

    /** A view keeps its width and takes the ratio's height. */
    public void setRatio(View view, String ratio) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.width > 0) {
            params.height = Math.round(params.width * heightShare(ratio));
            view.setLayoutParams(params);
        }
    }

    /** The height of a picture of width 1 for "w:h". */
    static float heightShare(String ratio) {
        if (!TextUtils.isEmpty(ratio) && ratio.contains(":")) {
            String[] parts = ratio.split(":");
            try {
                float w = Float.parseFloat(parts[0].trim());
                float h = Float.parseFloat(parts[1].trim());
                if (w > 0 && h > 0) {
                    return h / w;
                }
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException ignored) {
                // falls back to 16:9
            }
        }
        return 9f / 16f;
    }

    /** A cover in the cards' picture style: across the card's 24dp margins, 4:3 as its placeholder. */
    public void applyStyle(Context context, ImageView imageView) {
        resizeByRatio(context, imageView, 1, "4:3", 24);
    }

    public void displayRatioImage(Context context, ImageView imageView, int count, String ratio, int marginDp) {
        resizeByRatio(context, imageView, count, ratio, marginDp);
    }

    /** The frame of a list pattern: 2 is 2:1, 7 is 4:1, any other 16:9; across the card's 24dp margins. */
    public void setImageRatioByPattern(Context context, ImageView imageView, int listPattern) {
        String ratio = listPattern == 2 ? "2:1" : listPattern == 7 ? "4:1" : "16:9";
        resizeByRatio(context, imageView, 1, ratio, 24);
    }

    /** Three pictures in a row, each in the list's ratio (3:2 when the theme gives none). */
    public void setThreeImageRatio(Context context, ImageView iv1, ImageView iv2, ImageView iv3, String ratio) {
        String threeRatio = TextUtils.isEmpty(ratio) ? "3:2" : ratio;
        for (ImageView imageView : new ImageView[]{iv1, iv2, iv3}) {
            resizeByRatio(context, imageView, 3, threeRatio, 24);
        }
    }
}
