package app.channel;

import com.dravator.basic.dao.utils.SiteConfigHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of the app's pages by name: the current page of the main screen's bottom navigation,
 * pages on screen (active), channels subscribed. Page statistics read a page's tag from here.
 */
public final class PageStateManager {

    private static final PageStateManager INSTANCE = new PageStateManager();

    private final Map<String, State> pages = new ConcurrentHashMap<>();

    private static final class State {
        boolean current;
        boolean active;
        boolean subscribed;
    }

    private PageStateManager() {
    }

    public static PageStateManager getInstance() {
        return INSTANCE;
    }

    /** Page statistics (and their cached data) are kept only on the sites that report them. */
    public static boolean isEnabled() {
        return SiteConfigHelper.isVariant41() || SiteConfigHelper.isVariant22();
    }

    /** Marks the page current; a page made current stops the one before. */
    public void setCurrentPage(String name, boolean current) {
        if (name == null) {
            return;
        }
        if (current) {
            reset();
        }
        state(name).current = current;
    }

    /** No page is current any more; active and subscribed states stay. */
    public void reset() {
        for (State state : pages.values()) {
            state.current = false;
        }
    }

    public void setActive(String name, boolean active) {
        if (name != null) {
            state(name).active = active;
        }
    }

    public void setSubscribed(String name, boolean subscribed) {
        if (name != null) {
            state(name).subscribed = subscribed;
        }
    }

    /**
     * The statistics tag of a page on screen: "TYPE_PAGE:name" for the main screen's current page,
     * "TYPE_CHANNEL:name" for another page shown; "" for a page not on screen.
     */
    public String getPageTag(String name) {
        State state = name == null ? null : pages.get(name);
        if (state == null || !(state.current || state.active)) {
            return "";
        }
        return (state.current ? "TYPE_PAGE:" : "TYPE_CHANNEL:") + name;
    }

    private State state(String name) {
        State state = pages.get(name);
        if (state == null) {
            state = new State();
            pages.put(name, state);
        }
        return state;
    }
}
