package app.adapter;

/**
 * The news of a news-flash card, a line each (as in a top-news header).
 */
public class CardNewsAdapter extends NewsListAdapter {
}
