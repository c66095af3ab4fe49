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
    /** The site's services list (a column linking to it shows the services page). */
    public static final String SERVICE_URL = "app/services";
    /** A user's life-service profile page (variant 40), by the user's id. */
    public static final String MAPPS_URL_XA_LIFE_USER_DETAIL = "https://life.news.example/user/detail?userId=%s";
    /** The app's id on the platform, as the site configuration gives it; "" until then. */
    public static String appId = "";
}
