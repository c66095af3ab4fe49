package stats;

import android.util.SparseArray;

import com.dravator.basic.common.utils.AppStatisticUtils;

/**
 * Which tab each page of a pager stands for (by the page fragment's hash): when such a page comes
 * on screen, the tab is reported as shown.
 */
public final class StatTracker {
    private static final StatTracker INSTANCE = new StatTracker();
    private final SparseArray<ChannelTabItem> tabs = new SparseArray<>();

    public static StatTracker getInstance() {
        return INSTANCE;
    }

    public void register(int pageHash, ChannelTabItem tab) {
        tabs.put(pageHash, tab);
    }

    public ChannelTabItem getTab(int pageHash) {
        return tabs.get(pageHash);
    }

    /** A page came on screen: its tab, when it has one, is reported. */
    public void onPageShown(int pageHash) {
        ChannelTabItem tab = tabs.get(pageHash);
        if (tab != null) {
            AppStatisticUtils.getInstance().trackChannelShow(tab.toParams());
        }
    }
}
