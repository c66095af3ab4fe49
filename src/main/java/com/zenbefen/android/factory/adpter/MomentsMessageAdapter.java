/*
 * Binds CommentItemBean notices into a message list row: avatar, verified badge, user name, post
 * text, date, and either a comment body or a praise marker depending on the notice type. The
 * comment body is one styled string whose colour runs are placed by the lengths of its parts.
 * Module settings for the sign are loaded once at construction through
 * ConfigureUtils.getModuleData.
 */
package com.zenbefen.android.factory.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class MomentsMessageAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String sign;

    private Context mContext;

    protected Map<String, String> module_data;

    public MomentsMessageAdapter(Context context, String sign) {
        super(context);
        this.mContext = context;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.moments_message_item, null);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // items must hold only CommentItemBean objects; any other type throws ClassCastException
        // here.
        CommentItemBean itemBean = (CommentItemBean) items.get(position);
        // A null or empty avatar URL shows the default avatar resource; otherwise the URL is
        // loaded at Util.toDip(45) square, with that default drawable passed along.
        if (!TextUtils.isEmpty(itemBean.getAvatar())) {

            holder.setImageView(R.id.moments_message_avatar, itemBean.getAvatar(), Util.toDip(45), Util.toDip(45),
                    R.drawable.user_icon_info_avatar_default);
        } else {
            holder.setImageResource(R.id.moments_message_avatar, R.drawable.user_icon_info_avatar_default);
        }

        // Only an isVerify of exactly "2" shows the certification icon; null or any other value
        // hides it.
        holder.setVisibility(R.id.momment_message_certification_icon, TextUtils.equals("2", itemBean.getIsVerify()) ? View.VISIBLE : View.GONE);

        // Any notice type other than "1", null included, takes the praise branch.
        if (TextUtils.equals("1", itemBean.getNoticetype())) {//1评论
            holder.setVisibility(R.id.moments_message_content, View.VISIBLE);
            holder.setVisibility(R.id.moments_message_praise, View.GONE);
        } else {// 2点赞
            holder.setVisibility(R.id.moments_message_content, View.GONE);
            holder.setVisibility(R.id.moments_message_praise, View.VISIBLE);
        }
        holder.setTextView(R.id.moments_message_name, itemBean.getUsername());
        holder.setTextView(R.id.moments_message_statue, itemBean.getPost_content());
        try {
            // create_time is in seconds and is converted to milliseconds. A parse failure is
            // logged and clears the time view.
            holder.setTextView(R.id.moments_message_time, DataConvertUtil.getRefrshTime(Long.parseLong(itemBean.getCreate_time()) * 1000, "yyyy-MM-dd"));
        } catch (Exception e) {
            e.printStackTrace();
            holder.setTextView(R.id.moments_message_time, "");
        }
        TextView contentTxt = (TextView) holder.retrieveView(R.id.moments_message_content);
        String commentName = itemBean.getReply_uname();
        String commentCont = itemBean.getContent();
        String replyPrefix = "";
        String replySuffix = "";
        // The prefix and the full-width colon are added only when there is a reply name, and a
        // null name is then turned into "" so that the concatenation does not insert the text
        // "null".
        if (!TextUtils.isEmpty(commentName)) {
            replyPrefix = "回复了";
            replySuffix = "：";
        }
        if (commentName == null) {
            commentName = "";
        }
        String namePreCommentName = replyPrefix + commentName;
        // Example: name "Tom" and content "hi" give the 3-character prefix, then "Tom", "：" and
        // "hi"; the spans colour 0-3 dark, 3-6 #67718a and 6-end dark. With no name the first two
        // spans are empty, so the whole text is dark.
        String comment = namePreCommentName + replySuffix + commentCont;
        SpannableString ss = new SpannableString(comment);
        ss.setSpan(new ForegroundColorSpan(0xff333333), 0, replyPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#67718a")), replyPrefix.length(), namePreCommentName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(0xff333333), namePreCommentName.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Highlight colour 0 stops a tapped span from painting a background, and
        // LinkMovementMethod lets clickable spans in the text receive taps.
        contentTxt.setHighlightColor(0);
        contentTxt.setText(ss);
        contentTxt.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
