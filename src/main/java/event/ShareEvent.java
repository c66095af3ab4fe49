package event;

/** Content was shared: the platform's name (as SharePlatformMapper names it). */
public class ShareEvent {
    private final String platform;

    public ShareEvent(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
