package stats;

import java.util.HashMap;
import java.util.Map;

/**
 * A tab of the main screen or of a channel bar, as its statistics name it: the bottom tool's
 * type, and the channel's name and id.
 */
public class ChannelTabItem {
    private final String toolType;
    private final String name;
    private final String id;

    public ChannelTabItem(String toolType) {
        this(toolType, null, null);
    }

    public ChannelTabItem(String toolType, String name, String id) {
        this.toolType = toolType;
        this.name = name;
        this.id = id;
    }

    public String getToolType() {
        return toolType;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    /** The statistics parameters of the tab (only those it has). */
    public Map<String, String> toParams() {
        Map<String, String> params = new HashMap<>();
        if (toolType != null) params.put("toolType", toolType);
        if (name != null) params.put("channelName", name);
        if (id != null) params.put("channelId", id);
        return params;
    }
}
