/*
 * Lists policy entries by name and creation time. When a search keyword is set, the keyword is
 * highlighted in the name with the theme color.
 */
package app.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.CountFormatUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.dao.model.response.news.CqljPolicyBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class PolicyListAdapter extends BaseQuickAdapter<CqljPolicyBean, BaseViewHolder> {


    /**
     * The search text to highlight; null or empty shows plain names.
     */
    public String keyword;

    public PolicyListAdapter() {
        super(R.layout.item_cqlj_policy_list);
    }

    @Override
    public void convert(BaseViewHolder helper, CqljPolicyBean item) {

        if (TextUtils.isEmpty(keyword)) {
            // The "" + concatenation always produces a String, so a null name shows as the text
            // null.
            helper.setText(R.id.tv_title, "" + item.getName());
        } else {
            helper.setText(R.id.tv_title, CountFormatUtils.highlightKeyword(AppThemeInstance.getInstance().getThemeColorValue(), "" + item.getName(), keyword));
        }

        helper.setText(R.id.tv_time, "" + item.getCreateTime());
    }
}
