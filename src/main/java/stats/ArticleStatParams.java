/*
 * Holds one article's fields for the article tracker and turns them into an event map with toMap.
 * getId is the only getter, and the tracker uses it to key an article's reading time.
 */
package stats;

import java.util.HashMap;

/**
 * An article as the article tracker reports it: id, title, url, publish time, channel and cover.
 */
public class ArticleStatParams {

    private String id;
    private String title;
    private String url;
    private String publishTime;
    private String channelId;
    private String coverImage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /** The event fields, the unset ones left out. */
    public HashMap<String, String> toMap() {
        // Keys are the snake_case names the events carry, for example publishTime goes out as
        // publish_time. A field left null gets no key at all, so an article with only an id set
        // yields a one-entry map.
        HashMap<String, String> map = new HashMap<>();
        put(map, "id", id);
        put(map, "title", title);
        put(map, "url", url);
        put(map, "publish_time", publishTime);
        put(map, "channel_id", channelId);
        put(map, "cover_image", coverImage);
        return map;
    }

    private static void put(HashMap<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
