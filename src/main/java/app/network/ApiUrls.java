package app.network;

/**
 * Values that the statistics send with each request: the page in front and where a news item
 * was opened from.
 */
public class ApiUrls {
    /** The page in front; cleared when a screen closes. */
    public static String currentPage = "";
    /** Where the next news item is opened from (a timeline, a list ...). */
    public static String statSource = "";
    /** The topic a news item is opened from. */
    public static String currentTopicId;
}
