/*
 * Reuses the live top bar for a recording or a notice. The constructor takes the anchor's id from
 * the content or, failing that, from the notice. It passes that id as the parent's userId with an
 * empty room id, which makes the parent's initData skip the room-member query. The content's
 * audience number is then shown as the count. showAnchor is overridden to replace the parent's
 * coin text with an earnings line naming the currency.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.bean.XXUserBean;
import com.zenbefen.android.factory.listeners.XXTopInformationListener;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.xxlivebase.R;

/**
 * The top bar over a recording or a notice's video: its anchor, what the anchor earned and the
 * play count; no viewers (nobody is in the room).
 */
public class ModXingXiuLiveRecordTopView extends ModXingXiuLiveTopView {
    public TextView tv_live_earnings;

    public ModXingXiuLiveRecordTopView(Context context, String sign, boolean isLiveNotice, XXContentBean content, XXNoticesBean notice) {
        super(context, false, "", anchorId(content, notice), "");
        // Gives the parent's coin text view a second name that this class's callers use.
        tv_live_earnings = tv_living_mycoin;
        // This runs after the parent's constructor, so it overwrites whatever count the bar
        // started with.
        if (content != null && content.getAudience_num() != null) setAudienceCount(content.getAudience_num());
    }

    private static String anchorId(XXContentBean content, XXNoticesBean notice) {
        XXUserBean user = content != null ? content.getUser() : notice != null ? notice.getUser() : null;
        // With no user the id is an empty string, which the parent passes on unchanged.
        return user == null ? "" : String.valueOf(user.getId());
    }

    public void setRecordTopViewListener(XXTopInformationListener listener) {
        setInformationListener(listener);
    }

    @Override
    protected void showAnchor(XXUserBean bean) {
        super.showAnchor(bean);
        tv_living_mycoin.setText(String.format(mContext.getString(R.string.live_title_earnings_new), Variable.MOD_XX_CURRENCY_NAME,
                String.valueOf(bean.getReceive_coin())));
    }

    public void setAudienceCount(String playNumStr) {
        tvAudience.setText(playNumStr);
    }
}
