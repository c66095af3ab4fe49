package adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The topics of a topic card, side by side: cover and title of each (as over a channel's list).
 */
public class HjTopicAdapter extends TopicHeaderAdapter {

    public HjTopicAdapter(Context context) {
        super(new ArrayList<>());
    }
}
