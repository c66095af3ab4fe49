package com.zenbefen.android.factory.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.util.SharedPreferenceService;

import java.util.Map;

/** A guide over the whole screen: the guide's image, closed by a tap. It shows when made. */
public class GuideDialog extends Dialog {

    public GuideDialog(Context context, int resID) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setImageResource(resID);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setOnClickListener(v -> dismiss());
        setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show();
    }

    /** Shows the module's guide (the drawable that the parameter "guide" names) once. */
    public static void checkNeedGuide(Context context, String moduleName, Map<String, String> params) {
        String name = params.get("guide");
        if (name == null) return;
        String key = "guide_" + moduleName + "_" + name;
        SharedPreferenceService sp = SharedPreferenceService.getInstance(context);
        if (sp.get(key, false)) return;
        int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (resId == 0) return;
        new GuideDialog(context, resId);
        sp.put(key, true);
    }
}
