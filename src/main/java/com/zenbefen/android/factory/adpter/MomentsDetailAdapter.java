/*
 * Binds a list of moment posts into recycler rows, each showing the author, time, HTML text with a
 * three-line expand toggle, pictures or a video cover, praise avatars, a comment list and action
 * buttons. The constructor reads the module configuration for the given sign: the API map, the
 * community module sign, the accent color and the report and share flags. Per-position expand
 * state lives in spreadMap and commentMap; appendData fills and clearData empties them, and both
 * onBindViewHolder and the toggle listeners read them. Praise and delete send network requests and
 * post an event keyed by the sign with the row position. Other actions open screens through
 * Go2Util, or through LoginUtil, which can route through login first.
 */
package com.zenbefen.android.factory.adpter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.MomentsBean;
import com.zenbefen.android.factory.bean.PraiseItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.parse.MomentJsonParse;
import com.zenbefen.android.factory.ui.views.NoScrollGridView;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.AutoNextLineLinearlayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factory.widgets.CommentListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class MomentsDetailAdapter extends BaseSimpleSmartRecyclerAdapter<MomentsBean, MomentsDetailAdapter.DetailViewHolder> {

    /**
     * Used for inflating rows, loading images, opening screens and showing toasts.
     */
    private Context mContext;
    /**
     * Module sign: the key for configuration lookup, the target module for the reply and video
     * screens, and the key of the events posted after praise and delete.
     */
    private String sign;
    /**
     * Configuration of this module. When it is null, api_data is null as well.
     */
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    /**
     * Sign of the community module. It is the target for the user homepage and report screens, and
     * it is handed to the comment list. Defaults to "" when not configured.
     */
    private String modulSignForCommunity;
    /**
     * Per position, true means the post text is collapsed to three lines with "全文" shown, and
     * false means it is fully expanded with "收起" shown.
     */
    private SparseArray<Boolean> spreadMap;
    /**
     * Per position, true means only the first three comments are listed, and false means all
     * comments are listed.
     */
    private SparseArray<Boolean> commentMap;
    /**
     * Accent color applied to the author name and to the report/delete label.
     */
    private int selectColor;
    /**
     * Applies only to other users' posts. The user's own posts always show the delete label
     * instead.
     */
    private final boolean showReport;//是否显示举报
    /**
     * Prepended to the post content to form the share title.
     */
    private final String sharePrefix;//分享前缀
    private final boolean shareHasBrief;//是否分享描述

    public MomentsDetailAdapter(Context context, String sign) {
        super(context);
        mContext = context;
        this.sign = sign;
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        modulSignForCommunity = ConfigureUtils.getMultiValue(module_data, "attrs/modulSignForCommunity", "");
        spreadMap = new SparseArray<>();
        commentMap = new SparseArray<>();
        // The module's button_backgroundcolor wins. Otherwise the global colorScheme is used, and
        // "#ef4850" is the last resort.
        selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));

        // Both flags default to "1", so reporting and the share brief stay on unless the module
        // turns them off.
        showReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showReport", "1"));
        sharePrefix = ConfigureUtils.getMultiValue(module_data, "attrs/sharePrefix", "");
        shareHasBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareHasBrief", "1"));
    }

    @Override
    public void appendData(ArrayList list) {
        // The base class appends first, so items already holds the old and new posts when the
        // state maps are extended below.
        super.appendData(list);
        // New positions start collapsed (true) in both maps, and existing positions keep their
        // state. This works because keys are only ever added in order from 0, so the map size
        // equals the next free index. For example, with 10 stored entries and 5 appended posts, i
        // = 10..14 get true and 0..9 are left alone.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (spreadMap != null && spreadMap.size() > 0) {
                    if (i >= spreadMap.size()) {
                        spreadMap.put(i, true);
                    }
                } else {
                    // An empty map means the first load, so every position gets the default true.
                    spreadMap.put(i, true);
                }
                if (commentMap != null && commentMap.size() > 0) {
                    if (i >= commentMap.size()) {
                        commentMap.put(i, true);
                    }
                } else {
                    commentMap.put(i, true);
                }
            }
        }
    }

    @Override
    public void clearData() {
        // Without this reset, stale states would survive and be applied to new posts that land on
        // the same positions after a reload.
        super.clearData();
        // Both spreadMap and commentMap are reset here.
        spreadMap.clear();
        commentMap.clear();
    }

    @Override
    public DetailViewHolder getViewHolder(View view) {
        return new DetailViewHolder(view);
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup p, int viewType, boolean isItem) {
        // One layout is used for every row; viewType and isItem do not affect the result.
        return getViewHolder(LayoutInflater.from(mContext).inflate(R.layout.moments_item_layout, p, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Holder fields are looked up here on every bind. Nothing is assigned in the constructor,
        // so this must run before any field is used.
        holder.initView();
        final MomentsBean bean = items.get(position);
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), holder.avatar, R.drawable.user_icon_info_avatar_default, Util.toDip(40), Util.toDip(40));
        } else {
            ThemeUtil.setImageResource(holder.avatar, R.drawable.user_icon_info_avatar_default);
        }
        Util.setVisibility(holder.momment_certification_icon, TextUtils.equals("2", bean.getIsVerify()) ? View.VISIBLE : View.GONE);
        holder.name.setText(bean.getUser_name());
        holder.name.setTextColor(selectColor);
        holder.momment_item_report.setTextColor(selectColor);
        // create_time must be a numeric string. A non-numeric value makes parseLong throw.
        holder.time.setText(Util.getTimeHasNowYear(Long.parseLong(bean.getCreate_time())));
        // Final copies captured by the toggle listeners below, which may run long after this bind.
        final TextView content = holder.content;
        final CommentListView commentLayout = holder.moment_item_reply_layout;
        // The text is set before the task starts, so the line count checked in the task's
        // onPostExecute reflects this post's content.
        holder.content.setText(Html.fromHtml(bean.getContent()));
        new myAsyncTask(position, holder.moments_oper_tv, holder.content).execute();
        holder.momment_item_favor_icon.setImageResource(TextUtils.equals("1", bean.getIs_praised()) ? R.drawable.moments_favored_icon : R.drawable.moments_favor_icon);
        // Pictures take precedence over video. One picture uses the single image view, and more
        // than one uses the grid. For example, 1 picture shows moment_item_pic_one, and 4 pictures
        // show noScrollgridview with a new MomentsPicsAdapter.
        if (TextUtils.equals("1", bean.getIs_have_indexpic()) && bean.getPics() != null && bean.getPics().size() > 0) {
            Util.setVisibility(holder.momment_item_video_layout, View.GONE);
            if (bean.getPics().size() == 1) {
                Util.setVisibility(holder.noScrollgridview, View.GONE);
                Util.setVisibility(holder.moment_item_pic_one, View.VISIBLE);
                IndexPicBean picBean = (IndexPicBean) bean.getPics().get(0);
                MomentJsonParse.setImgView(sign, mContext, picBean, holder.moment_item_pic_one);
            } else {
                Util.setVisibility(holder.noScrollgridview, View.VISIBLE);
                Util.setVisibility(holder.moment_item_pic_one, View.GONE);
                MomentsPicsAdapter adapter = new MomentsPicsAdapter(mContext, sign, bean.getPics());
                holder.noScrollgridview.setAdapter(adapter);
            }
        } else if (TextUtils.equals("1", bean.getIs_have_video()) && bean.getVideos() != null) {
            Util.setVisibility(holder.noScrollgridview, View.GONE);
            Util.setVisibility(holder.moment_item_pic_one, View.GONE);
            Util.setVisibility(holder.momment_item_video_layout, View.VISIBLE);
            // The video cover is loaded at 160 x 86 dp. The play action is attached to the layout
            // further down.
            MomentJsonParse.loadImage(mContext, bean.getVideos().getImg(), holder.momment_item_video_pic, Util.toDip(160), Util.toDip(86), 0);
        } else {
            Util.setVisibility(holder.noScrollgridview, View.GONE);
            Util.setVisibility(holder.momment_item_video_layout, View.GONE);
            Util.setVisibility(holder.moment_item_pic_one, View.GONE);
        }
        // The praise/comment block is shown when at least one of the two lists is non-empty.
        if ((bean.getPraise_user() != null && bean.getPraise_user().size() > 0) || (bean.getComment() != null && bean.getComment().size() > 0)) {
            Util.setVisibility(holder.moment_item_base_layout, View.VISIBLE);
            if (bean.getPraise_user() != null && bean.getPraise_user().size() > 0) {
                Util.setVisibility(holder.moment_item_praise_layout1, View.VISIBLE);
                // Recycled holders still contain the previous row's avatars, so the container is
                // emptied before the placeholder and new avatars are added.
                holder.moment_item_praise_layout1.removeAllViews();
                View praiseEmpty = LayoutInflater.from(mContext).inflate(R.layout.moments_empty, null);
                holder.moment_item_praise_layout1.addView(praiseEmpty);
                int photoSize = bean.getPraise_user().size();
                // Each praising user gets a 20 dp avatar. Tapping it opens that user's community
                // homepage.
                for (int i = 0; i < photoSize; i++) {
                    final PraiseItemBean itemBean = (PraiseItemBean) bean.getPraise_user().get(i);
                    View praiseItem = LayoutInflater.from(mContext).inflate(R.layout.moment_praise_item, null);
                    RoundedImageView itemPhoto = praiseItem.findViewById(R.id.moments_praise_photo);
                    ImageLoaderUtil.loadingImg(mContext, itemBean.getAvatar(), itemPhoto, R.drawable.user_icon_info_avatar_default, Util.toDip(20), Util.toDip(20));
                    holder.moment_item_praise_layout1.addView(praiseItem);
                    praiseItem.setOnClickListener(new OnClickEffectiveListener() {
                        @Override
                        public void onClickEffective(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", itemBean.getUser_id());
                            Go2Util.goTo(mContext, Go2Util.join(modulSignForCommunity, "CommunityHomePage", null), "", "", bundle);
                        }
                    });
                }

            } else {
                Util.setVisibility(holder.moment_item_praise_layout1, View.GONE);
            }
            if (bean.getComment() != null && bean.getComment().size() > 0) {
                // More than three comments enables the toggle. A true state lists the first three;
                // false or a missing entry lists all of them. For example, with 5 comments and
                // state true, comments 0..2 are shown with the label "全部评论(5)".
                if (bean.getComment().size() > 3) {
                    holder.moment_reply_opr_tv.setVisibility(View.VISIBLE);
                    if (commentMap.get(position) != null && commentMap.get(position)) {
                        holder.moment_item_reply_layout.setDatas(bean.getComment().subList(0, 3));
                        holder.moment_reply_opr_tv.setText("全部评论(" + bean.getComment().size() + ")");
                    } else {
                        holder.moment_item_reply_layout.setDatas(bean.getComment());
                        holder.moment_reply_opr_tv.setText("收起评论");
                    }
                } else {
                    // With three or fewer comments, all are listed and the toggle is hidden.
                    holder.moment_reply_opr_tv.setVisibility(View.GONE);
                    holder.moment_item_reply_layout.setDatas(bean.getComment());
                }
                Util.setVisibility(holder.moment_item_reply_layout, View.VISIBLE);
                holder.moment_item_reply_layout.setSign(modulSignForCommunity);
            } else {
                Util.setVisibility(holder.moment_item_reply_layout, View.GONE);
                holder.moment_reply_opr_tv.setVisibility(View.GONE);
            }
            // Tapping a comment opens MomentReply through the login gate with the post id, the
            // replied-to comment id, sendReply set to true and the row position. This is
            // registered even when only praises are present.
            holder.moment_item_reply_layout.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int index, CommentItemBean mItemBean) {
                    if (bean == null) return;
                    Bundle bundle = new Bundle();
                    bundle.putString("post_id", bean.getId());
                    bundle.putString("reply_id", mItemBean.getComment_id());
                    bundle.putBoolean("sendReply", true);
                    bundle.putInt("position", position);
                    LoginUtil.goLoginGo2(mContext, sign, "MomentReply", bundle);
                }
            });
        } else {
            Util.setVisibility(holder.moment_item_base_layout, View.GONE);
        }
        // Opens the post author's community homepage.
        holder.avatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", bean.getUser_id());
                Go2Util.goTo(mContext, Go2Util.join(modulSignForCommunity, "CommunityHomePage", null), "", "", bundle);
            }
        });
        // Opens MomentReply for the post itself, without a reply_id, so no specific comment is
        // targeted.
        holder.momment_item_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (bean == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("post_id", bean.getId());
                bundle.putInt("position", position);
                LoginUtil.goLoginGo2(mContext, sign, "MomentReply", bundle);
            }
        });
        holder.momment_item_like_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Without a user token, the login flow starts after a 1000 ms delay on a Handler
                // of the clicking thread. A successful login then runs the same praise request.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
                                    // is_praised is read when the login succeeds, and praiseAction
                                    // uses it to choose between adding and removing the praise.
                                    praiseAction(position, bean.getId(), bean.getIs_praised());
                                }
                            });
                        }
                    }.sendEmptyMessageDelayed(0, 1000);
                } else {
                    praiseAction(position, bean.getId(), bean.getIs_praised());
                }
            }
        });
        holder.momment_item_share_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                share(bean);
            }
        });
        // A my_post value of "1" turns the button into delete for the user's own posts. Other
        // posts show report only when showReport is set.
        if (TextUtils.equals("1", bean.getMy_post())) {
            Util.setVisibility(holder.momment_item_report, View.VISIBLE);
            holder.momment_item_report.setText(Util.getString(R.string.moments_delete));
        } else {
            Util.setVisibility(holder.momment_item_report, showReport ? View.VISIBLE : View.GONE);
            holder.momment_item_report.setText(Util.getString(R.string.moments_report));
        }
        holder.momment_item_report.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Own posts are deleted, using the same token check and 1000 ms delayed login as
                // praise. Other posts open the community report screen with a forum name built
                // from navBarTitle and the module name, plus the post content and id.
                if (TextUtils.equals("1", bean.getMy_post())) {
                    if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                        new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                    @Override
                                    public void onLoginSuccess(Context context) {
                                        deleteAction(position, bean.getId());
                                    }
                                });
                            }
                        }.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        deleteAction(position, bean.getId());
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("forum", ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""), ConfigureUtils.getMultiValue(module_data, "name", "")));
                    bundle.putString("content", bean.getContent());
                    bundle.putString("id", bean.getId());
                    LoginUtil.goLoginGo2(mContext, modulSignForCommunity, "CommunitySubmitReport", bundle);
                }
            }
        });
        // Flips the text state. A true state expands to all lines and stores false; a false state
        // collapses to three lines and stores true. Nothing happens while spreadMap is empty.
        holder.moments_oper_tv.setOnClickListener(new OnClickEffectiveListener() {
            public void onClickEffective(View view) {
                if (spreadMap != null && spreadMap.size() > 0) {
                    if (spreadMap.get(position)) {
                        content.setMaxLines(Integer.MAX_VALUE);
                        spreadMap.put(position, false);
                        ((TextView) view).setText("收起");
                    } else {
                        content.setMaxLines(3);
                        spreadMap.put(position, true);
                        ((TextView) view).setText("全文");
                    }
                }
            }
        });
        // Flips the comment state. A true state lists all comments and stores false; otherwise the
        // first three are listed and true is stored. subList(0, 3) is within range because the
        // toggle is only made visible for more than three comments.
        holder.moment_reply_opr_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (bean.getComment() == null || bean.getComment().size() == 0) {
                    return;
                }
                if (commentMap != null && commentMap.size() > 0) {
                    if (commentMap.get(position)) {
                        commentLayout.setDatas(bean.getComment());
                        commentMap.put(position, false);
                        ((TextView) v).setText("收起评论");
                    } else {
                        commentLayout.setDatas(bean.getComment().subList(0, 3));
                        commentMap.put(position, true);
                        ((TextView) v).setText("全部评论(" + bean.getComment().size() + ")");
                    }
                }
            }
        });
        // Acts only when the post has a non-empty m3u8 address. It opens this module's VideoPlayer
        // with a 4:3 ratio, using the content as title and indexpic as cover.
        holder.momment_item_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getVideos() != null && !TextUtils.isEmpty(bean.getVideos().getM3u8())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", bean.getVideos().getM3u8());
                    bundle.putString("ratio_width", "4");
                    bundle.putString("ratio_height", "3");
                    bundle.putString("title", bean.getContent());
                    bundle.putString("pic_url", bean.getIndexpic());
                    bundle.putString("content_url", bean.getContent_url());
                    Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
                }
            }
        });
    }

    /**
     * Every field stays null until initView runs.
     */
    public class DetailViewHolder extends RVBaseViewHolder {

        private ImageView avatar;
        private TextView name, time, content;
        private ImageView momment_item_favor_icon;
        private LinearLayout moment_item_base_layout, momment_item_comment_layout, momment_item_like_layout, momment_item_share_layout;
        private NoScrollGridView noScrollgridview;
        private RelativeLayout momment_item_video_layout;
        private ImageView moment_item_pic_one, momment_item_video_pic, momment_certification_icon;
        private CommentListView moment_item_reply_layout;
        private AutoNextLineLinearlayout moment_item_praise_layout1;
        private TextView moments_oper_tv, moment_reply_opr_tv, momment_item_report;

        public DetailViewHolder(View convertView) {
            super(convertView);
        }

        /**
         * Looks up each child of moments_item_layout by id. onBindViewHolder calls this at the
         * start of every bind.
         */
        public void initView() {
            avatar = retrieveView(R.id.momment_item_avatar);
            name = retrieveView(R.id.momment_item_name);
            time = retrieveView(R.id.momment_item_item);
            content = retrieveView(R.id.momment_item_content);
            momment_item_favor_icon = retrieveView(R.id.momment_item_favor_icon);
            noScrollgridview = retrieveView(R.id.noScrollgridview);
            momment_item_video_layout = retrieveView(R.id.momment_item_video_layout);
            moment_item_pic_one = retrieveView(R.id.moment_item_pic_one);
            moment_item_base_layout = retrieveView(R.id.moment_item_base_layout);
            momment_item_video_pic = retrieveView(R.id.momment_item_video_pic);
            moment_item_praise_layout1 = retrieveView(R.id.moment_item_praise_layout1);
            moment_item_reply_layout = retrieveView(R.id.moment_item_reply_layout);
            momment_item_comment_layout = retrieveView(R.id.momment_item_comment_layout);
            momment_item_like_layout = retrieveView(R.id.momment_item_like_layout);
            momment_item_share_layout = retrieveView(R.id.momment_item_share_layout);
            momment_certification_icon = retrieveView(R.id.momment_certification_icon);
            moments_oper_tv = retrieveView(R.id.moments_oper_tv);
            moment_reply_opr_tv = retrieveView(R.id.moment_reply_opr_tv);
            momment_item_report = retrieveView(R.id.momment_item_report);
        }

    }

    //异步展开收起
    private class myAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * The toggle label, the post text view and the row position whose spreadMap entry decides
         * the state.
         */
        TextView mOpenCloseDetail;
        TextView mContent;
        int position;

        myAsyncTask(int position, TextView openCloseDetail, TextView content) {
            this.mOpenCloseDetail = openCloseDetail;
            this.mContent = content;
            this.position = position;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // More than three lines shows the toggle. A true entry collapses to three lines with
            // "全文"; false or a missing entry expands with "收起". For example, a 5-line post with
            // state true shows three lines and "全文".
            if (mContent.getLineCount() > 3) {
                // 大于三行，则展开收起
                if (spreadMap.get(position) != null && spreadMap.get(position)) {
                    mContent.setMaxLines(3);
                    mOpenCloseDetail.setText("全文");
                } else {
                    mContent.setMaxLines(Integer.MAX_VALUE);
                    mOpenCloseDetail.setText("收起");
                }
                mOpenCloseDetail.setVisibility(View.VISIBLE);
            } else {
                // 隐藏全文、收起
                mContent.setMaxLines(3);
                mOpenCloseDetail.setVisibility(View.GONE);
            }
        }

        /**
         * No background work is done. The task only defers the check in onPostExecute to a later
         * main-thread callback, after the current bind has finished.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    public void share(MomentsBean bean) {
        // A null bean is ignored.
        if (bean == null) return;
        Bundle bundle = new Bundle();
        // Posts without a content_url share Variable.SHARE_URL_DEFAULT instead.
        String content_url = TextUtils.isEmpty(bean.getContent_url()) ? Variable.SHARE_URL_DEFAULT : bean.getContent_url();
        bundle.putString("title", sharePrefix + bean.getContent());
        // The content is sent as the share brief only when shareHasBrief is on; the title always
        // carries it.
        if (shareHasBrief) {
            bundle.putString("content", bean.getContent());
        }
        bundle.putString("module", "common");
        bundle.putString("pic_url", bean.getIndexpic());
        bundle.putString("content_url", content_url);
        Go2Util.goShareActivity(mContext, sign, bundle, null);
    }

    /**
     * 执行点赞操作
     */
    private void praiseAction(final int position, String id, final String isPraise) {
        // An is_praised value of "1" appends "&op=del" to remove the praise; any other value adds
        // one. For example, post 42 already praised gives the configured momentsPraise URL plus
        // "&post_id=42&op=del".
        String opParam = TextUtils.equals("1", isPraise) ? "&op=del" : "";
        String requestUrl = ConfigureUtils.getUrl(api_data, "momentsPraise") + "&post_id=" + id + opParam;
        // No error listener is passed, so a failed request gives no feedback here.
        DataRequestUtil.getInstance(mContext).request(requestUrl, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String response) {
                // The toast and the event happen only when ValidateHelper accepts the response.
                // The bean is not changed here; the posted event carries only the sign, "success"
                // and the position.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    String text;
                    if (TextUtils.equals("1", isPraise)) {
                        text = "取消点赞成功";
                    } else {
                        text = "点赞成功";
                    }
                    CustomToast.showToast(mContext, text, 0);
                    EventUtil.getInstance().post(sign, "success", position);
                }
            }
        }, null);
    }


    /**
     * 执行删除操作
     */
    private void deleteAction(final int position, String id) {
        // Parameters are appended with "&" to the configured momentsDelete URL, as in
        // praiseAction.
        String requestUrl = ConfigureUtils.getUrl(api_data, "momentsDelete") + "&post_id=" + id;
        DataRequestUtil.getInstance(mContext).request(requestUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    String errorCode = JsonUtil.parseJsonBykey(json, "ErrorCode");
                    // An ErrorCode of "0" means the delete succeeded. Any other code, or a
                    // response that fails to parse, shows the failure toast.
                    if (TextUtils.equals("0", errorCode)) {
                        CustomToast.showToast(mContext, "删除成功", 0);
                    } else {
                        CustomToast.showToast(mContext, "删除失败", 0);
                    }
                } catch (Exception e) {
                    CustomToast.showToast(mContext, "删除失败", 0);
                }
                // The event is posted whenever a response arrives, including failed deletes and
                // unparsable responses.
                EventUtil.getInstance().post(sign, "success", position);
            }
        }, null);
    }

}
