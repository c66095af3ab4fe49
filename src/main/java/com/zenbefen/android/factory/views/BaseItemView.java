/*
 * Builds one list row from a layout resource and fills it from a SpecialContent bean. The caller
 * sets the module data, the FinalDb, the topic id, the platform type and the style through the
 * setters. setImageSize must run before resetView and setData, because both read imgWidth and
 * imgHeight, which stay 0 until then. setData binds the title, the brief, the picture and a tap
 * handler that opens the content through Go2Util. This class stores list, cssid, itemType,
 * saveBrowseHistory and module_data but never reads them.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modmixlist.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import net.tsz.afinal.db.FinalDb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * A row of a mixed list in its style (cssid): the content's title, brief and picture, the picture
 * sized by the style's share of the screen width and aspect; tapping it opens the content.
 */
public class BaseItemView extends LinearLayout {
    protected final Context mContext;
    /**
     * Fraction of Variable.WIDTH that the picture spans; for example 0.5 on a 1080-pixel screen
     * gives 540.
     */
    private final float widthShare;
    /**
     * Height divided by width; for example 0.75 on a 540-pixel width gives 405.
     */
    private final float aspect;
    protected Map<String, String> module_data;
    protected Map<String, String> list_data;
    protected FinalDb fdb;
    protected ArrayList list;
    protected String cssid;
    protected String itemType;
    protected String topicId;
    protected String platformType;
    protected boolean saveBrowseHistory = true;
    protected int imgWidth;
    protected int imgHeight;

    /**
     * The layout is inflated with attachToRoot true, so its views become direct children of this
     * vertical LinearLayout.
     */
    protected BaseItemView(Context context, int layoutRes, float widthShare, float aspect) {
        super(context);
        mContext = context;
        this.widthShare = widthShare;
        this.aspect = aspect;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(layoutRes, this, true);
    }

    public void setModuleData(Map<String, String> module_data, Map<String, String> list_data) {
        this.module_data = module_data;
        this.list_data = list_data;
    }

    public void initView(ListViewHolder holder, View view, FinalDb fdb) {
        this.fdb = fdb;
    }

    public void setList(ArrayList list) {
        this.list = list;
    }

    /** The picture's size: the style's share of the screen width, at its aspect. */
    public void setImageSize() {
        // The cast truncates: a share of 0.33 on 1080 gives 356.4, which becomes 356, and the
        // height is then taken from that truncated width.
        imgWidth = (int) (Variable.WIDTH * widthShare);
        imgHeight = (int) (imgWidth * aspect);
    }

    /**
     * Writes into the picture's existing LayoutParams in place, using the size from the last
     * setImageSize call.
     */
    public void resetView(ListViewHolder holder, BaseItemView view) {
        ImageView img = holder.retrieveView(R.id.special_item_img);
        img.getLayoutParams().width = imgWidth;
        img.getLayoutParams().height = imgHeight;
    }

    public void setData(ListViewHolder holder, final SpecialContent bean) {
        TextView title = holder.retrieveView(R.id.special_item_title);
        title.setText(bean.getTitle());
        TextView brief = holder.retrieveView(R.id.special_item_brief);
        // A null brief is replaced by an empty string before it is set.
        brief.setText(bean.getBrief() == null ? "" : bean.getBrief());
        ImageView img = holder.retrieveView(R.id.special_item_img);
        // When the URL is null or empty, the picture is hidden and nothing is loaded into it.
        // Otherwise it is shown and loaded at the computed size.
        Util.setVisibility(img, TextUtils.isEmpty(bean.getImgUrl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getImgUrl(), img, imgWidth, imgHeight);
        }
        // The listener reads topicId and platformType when the row is tapped, not when it is
        // bound. Setter calls made after setData still change where a tap leads.
        holder.itemView.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            extras.putString("topic_id", topicId);
            extras.putString("platformType", platformType);
            // The target is built from the bean's module id plus one "id" parameter holding
            // content_fromid. The bean's outlink and the extras go along with it.
            Go2Util.goTo(mContext, Go2Util.join(bean.getModule_id(), "",
                    Collections.singletonMap("id", bean.getContent_fromid())), bean.getOutlink(), "", extras);
        });
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public void isSaveBrowseHistory(boolean saveBrowseHistory) {
        this.saveBrowseHistory = saveBrowseHistory;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
