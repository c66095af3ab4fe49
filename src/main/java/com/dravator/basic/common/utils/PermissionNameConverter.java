/*
 * Turns Android permission strings into user-facing names for prompts. A fixed table maps each
 * known permission to a string resource. permissionsToNames resolves those resources against the
 * caller's Context. listToString joins the names with a localized separator, and
 * getPermissionString chains the two steps.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dravator.basic.common.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把权限转换成给用户看的名称。
 */
public class PermissionNameConverter {

    /**
     * Several permissions share one resource, so each group shows up as one word. For example,
     * every storage and media-read permission maps to the storage name.
     */
    private static final Map<String, Integer> NAMES = new HashMap<>();

    static {
        NAMES.put("android.permission.CAMERA", R.string.common_permission_name_camera);
        NAMES.put("android.permission.RECORD_AUDIO", R.string.common_permission_name_microphone);
        NAMES.put("android.permission.READ_EXTERNAL_STORAGE", R.string.common_permission_name_storage);
        NAMES.put("android.permission.WRITE_EXTERNAL_STORAGE", R.string.common_permission_name_storage);
        NAMES.put("android.permission.MANAGE_EXTERNAL_STORAGE", R.string.common_permission_name_storage);
        NAMES.put("android.permission.READ_MEDIA_IMAGES", R.string.common_permission_name_storage);
        NAMES.put("android.permission.READ_MEDIA_VIDEO", R.string.common_permission_name_storage);
        NAMES.put("android.permission.READ_MEDIA_AUDIO", R.string.common_permission_name_storage);
        NAMES.put("android.permission.ACCESS_FINE_LOCATION", R.string.common_permission_name_location);
        NAMES.put("android.permission.ACCESS_COARSE_LOCATION", R.string.common_permission_name_location);
        NAMES.put("android.permission.ACCESS_BACKGROUND_LOCATION", R.string.common_permission_name_location_background);
        NAMES.put("android.permission.ACCESS_MEDIA_LOCATION", R.string.common_permission_name_media_location);
        NAMES.put("android.permission.READ_PHONE_STATE", R.string.common_permission_name_phone);
        NAMES.put("android.permission.CALL_PHONE", R.string.common_permission_name_phone);
        NAMES.put("android.permission.POST_NOTIFICATIONS", R.string.common_permission_name_notification);
        NAMES.put("android.permission.BODY_SENSORS", R.string.common_permission_name_sensors);
        NAMES.put("android.permission.BODY_SENSORS_BACKGROUND", R.string.common_permission_name_sensors);
    }

    /**
     * The names of the permissions, each once, in order; permissions without a name are left out.
     */
    public static List<String> permissionsToNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        if (permissions == null) {
            return names;
        }
        for (String permission : permissions) {
            Integer res = NAMES.get(permission);
            // Duplicates are checked on the resolved text, not on the resource id. Input [CAMERA,
            // READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, an unmapped one] gives [camera name,
            // storage name]: the second storage entry and the unmapped permission are dropped.
            if (res != null && !names.contains(context.getString(res))) {
                names.add(context.getString(res));
            }
        }
        return names;
    }

    public static String listToString(Context context, List<String> names) {
        // An empty list joins to an empty string, and a single name comes back without any
        // separator.
        return TextUtils.join(context.getString(R.string.common_permission_name_separator), names);
    }

    public static String getPermissionString(Context context, List<String> permissions) {
        return listToString(context, permissionsToNames(context, permissions));
    }
}
