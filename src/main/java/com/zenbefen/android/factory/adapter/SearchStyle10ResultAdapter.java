/*
 * Binds search results from the inherited items list into RecyclerView rows. The row kind depends
 * on the type set before the rows are created. For "post" and "spot", a SearchStyle10BaseItem
 * builds and fills the row itself. Any other type uses the plain layout bound here, with an HTML
 * title whose em tags and keyword are recoloured. A tap on a plain row goes through Go2Util to the
 * result's module or outlink. setKeyword must be called before binding for the highlight to apply.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.SearchResultBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modsearchstyle10.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.utils.SearchParseJson;
import com.zenbefen.android.factory.views.SearchStyle10BaseItem;
import com.zenbefen.android.factory.views.SearchStyle10Item3;
import com.zenbefen.android.factory.views.SearchStyle10Item4;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

import java.util.Collections;
import java.util.Map;

/**
 * The results of a search: each content's title (the keyword in the module's colour) and brief;
 * tapping one opens it in its module (or its link).
 */
public class SearchStyle10ResultAdapter extends BaseSimpleSmartRecyclerAdapter<SearchResultBean, RVBaseViewHolder> {
    private final String sign;
    private final String keywordColor;
    private String keyword;
    private String type;
    private String bundleId;

    public SearchStyle10ResultAdapter(Context context, String sign, Map<String, String> moduleData) {
        super(context);
        this.sign = sign;
        // The module's keywordColor is used first, then the app's colorScheme, and finally
        // #E8442B.
        keywordColor = ConfigureUtils.getMultiValue(moduleData, "attrs/keywordColor",
                ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#E8442B"));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * type is read only in onCreateViewHolder, so a change affects only rows created afterwards;
     * holders that already exist keep their kind.
     */
    public void setType(String type) {
        this.type = type;
    }

    /** The content type the shown results were asked for. */
    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // posts and live spots have rows of their own
        SearchStyle10BaseItem item = "post".equals(type) ? new SearchStyle10Item3(mContext, parent)
                : "spot".equals(type) ? new SearchStyle10Item4(mContext, parent) : null;
        // assignView runs before the holder is returned, so its views are ready when setData is
        // called at bind time.
        if (item != null) {
            item.assignView();
            return item;
        }
        return getViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search10_result_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final SearchResultBean bean = items.get(position);
        // The holder's class, not the current type, decides how a row is bound. A special row
        // keeps binding itself even after type has changed.
        if (holder instanceof SearchStyle10BaseItem) {
            ((SearchStyle10BaseItem) holder).setData(bean, position);
            return;
        }
        // The title is processed in two passes: first the em-labelled parts, then the keyword in
        // keywordColor. The result is parsed as HTML.
        String title = SearchParseJson.setWordColorByLabel(bean.getTitle(), "em");
        holder.setTextView(R.id.search_result_item_title, Html.fromHtml(SearchParseJson.setWordColorByLabel2(title, keywordColor, keyword)));
        // A null brief becomes "", which clears any brief left over from the row's earlier use.
        holder.setTextView(R.id.search_result_item_brief, bean.getBrief() == null ? "" : bean.getBrief());
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // A result with no module of its own falls back to this adapter's sign.
                String module = TextUtils.isEmpty(bean.getModule_id()) ? sign : bean.getModule_id();
                // The link joins the module with a single id parameter, the result's
                // content_fromid. The outlink is passed alongside for Go2Util to use.
                Go2Util.goTo(mContext, Go2Util.join(module, "", Collections.singletonMap("id", bean.getContent_fromid())), bean.getOutlink(), "", null);
            }
        });
    }
}
