/*
 * Renders views into bitmaps. createTagBitmap inflates a tag layout, sets its title and colors it
 * by the theme color index. It then hands the unattached view to viewToBitmap, which measures and
 * lays out the view at its natural size and turns its drawing cache into the returned bitmap.
 */
package com.dravator.basic.dao.utils;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravator.basic.common.R;
import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

public class ViewBitmapUtils {


    public static Bitmap createTagBitmap(View view, int id, String title) {
        // The inflated layout must contain R.id.textTitle and R.id.textTitle_layout; otherwise
        // findViewById yields null and the following calls throw.
        LayoutInflater layoutInflater = AppContextHolder.getActivity(view).getLayoutInflater();
        View mapTextLayout = layoutInflater.inflate(id,null);
        TextView textView = mapTextLayout.findViewById(R.id.textTitle);
        RelativeLayout textLayout = mapTextLayout.findViewById(R.id.textTitle_layout);
        textView.setText(title);
        // Index 0 selects the blue text color and background; any other index selects red.
        if(AppThemeInstance.getInstance().getThemeColorIndex()==0){
            textView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.color_theme_blue));
            textLayout.setBackgroundResource(R.drawable.bg_shape_tag_blue);
        }else{
            textView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.color_theme_red));
            textLayout.setBackgroundResource(R.drawable.bg_shape_tag_red);
        }
        return viewToBitmap(mapTextLayout);
    }

    public static Bitmap viewToBitmap(final View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // UNSPECIFIED specs let the detached view take the size it asks for, and layout then
        // applies that size so the drawing cache has real dimensions.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Bitmap ret = null;
        // The cache is read into the returned bitmap before destroyDrawingCache runs. When no
        // usable cache was built, the method returns null.
        if (bitmap != null && !bitmap.isRecycled()) {
            ret = Bitmap.createBitmap(bitmap);
            ret.copy(Bitmap.Config.ARGB_8888, true);
        }
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return ret;
    }
}
