package com.zenbefen.android.factory.views;

import android.content.Context;

import com.zenbefen.android.factory.modcommunitystyle1.R;

/** A community list's vote item: as the event item, under the vote label. */
public class CommunityItemView6 extends CommunityItemView3 {

    public CommunityItemView6(Context context) {
        super(context);
    }

    @Override
    protected int getLabel() {
        return R.string.community_item_vote;
    }
}
