/*
 * Lists search results with an icon and a name. The first case-insensitive match of the current
 * keyword in the name is drawn in the app's theme colour through an HTML font tag parsed by
 * Html.fromHtml. The constructor puts the theme colour into highlightTemplate once, so each
 * adapter keeps the colour it was built with.
 */
package app.home.ui;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConfig.AppThemeInstance;
import com.dravator.basic.main.R;

import color.ColorConverter;
import app.channel.ImageLoader;
import adapter.BaseListAdapter;
import model.SearchItemBean;

public class SearchChannelAdapter extends BaseListAdapter<SearchItemBean, BaseViewHolder>{
    /**
     * A null or empty keyword turns highlighting off.
     */
    public String keyword;
    /**
     * {appColor} is replaced by the theme colour's hex form in the constructor.
     */
    public String highlightTemplate = "<font color='{appColor}'>";

    public SearchChannelAdapter(Context context, int layoutId){
        super(layoutId);
        String appColor = ColorConverter.toHex(AppThemeInstance.getInstance().getThemeColorValue());
        // The substitution happens once per adapter.
        highlightTemplate = highlightTemplate.replace("{appColor}", appColor);
    }

    /**
     * Uses the list_item_substation row layout.
     */
    public SearchChannelAdapter(Context context){
        this(context, R.layout.list_item_substation);

    }

    @Override
    public void convert(BaseViewHolder holder, SearchItemBean item) {
        TextView name = holder.getView(R.id.tv_name);
        ImageView image = holder.getView(R.id.iv_img);
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_1_1).load(item.getIcon()).into(image);
        String searchItem = item.getName();
        // Both the name and the keyword are lower-cased for matching. Only the
        // first match is wrapped, and the slices keep the name's own case: "Beijing News" with
        // "news" becomes "Beijing " + template + "News</font>".
        if (keyword!= null && !"".equals(keyword) && searchItem.toLowerCase().contains(keyword.toLowerCase())){
            int keyStartPosition = searchItem.toLowerCase().indexOf(keyword.toLowerCase());
            int keywordLength = keyword.length();
            String highlightHead = searchItem.substring(0, keyStartPosition);
            String highlightTmp = searchItem.substring(keyStartPosition, keyStartPosition + keywordLength);
            String highlightTail = searchItem.substring(keyStartPosition + keywordLength);
            String highlightSearchItem = highlightHead + highlightTemplate + highlightTmp + "</font>" + highlightTail;
            Spanned spanned = Html.fromHtml(highlightSearchItem);
            name.setText(spanned);
        }else{
            name.setText(searchItem);
        }
    }


    /**
     * Only stores the keyword. The list must be rebound for the new highlight to appear.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
