package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

import java.util.Map;

/** The community module's links to other modules: the event and the voting module it posts into. */
public class CommunityConstants {

    public static String getEventSign(Map<String, String> module_data) {
        return ConfigureUtils.getMultiValue(module_data, "attrs/eventSign", "");
    }

    public static String getEventVoteSign(Map<String, String> module_data) {
        return ConfigureUtils.getMultiValue(module_data, "attrs/eventVoteSign", "");
    }
}
