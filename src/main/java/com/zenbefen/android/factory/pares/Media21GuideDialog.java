/*
 * Shows a module's guide at most once per module name by storing a true flag under that name in
 * SharedPreferenceService. It looks up a drawable with the same name, and only a found, non-zero
 * drawable id leads to a GuideDialog being built and the flag being saved.
 */
package com.zenbefen.android.factory.pares;

import android.content.Context;

import com.zenbefen.android.factory.ui.util.ReflectResourceUtil;
import com.zenbefen.android.factory.widget.GuideDialog;
import com.zenbefen.android.util.SharedPreferenceService;

public class Media21GuideDialog extends GuideDialog {

    public Media21GuideDialog(Context context, int resID) {
        super(context, resID);
    }

    public static void checkNeedGuide(Context context, String moduleName) {
        String key = moduleName;
        // A module already marked true returns here, so the lookup and dialog happen only until
        // the flag is written.
        if (SharedPreferenceService.getInstance(context).get(key, false)) {
            return;
        }

        int guide_driver = ReflectResourceUtil.getDrawableId(context, moduleName);
        // A missing drawable gives 0, so no flag is saved and the same name is checked again on
        // the next call.
        if (guide_driver != 0) {
            new GuideDialog(context, guide_driver);
            SharedPreferenceService.getInstance(context).put(key, true);
        }


    }
}
