/*
 * Binds each MomentsBean in the list to a recycled row view. A row shows the avatar, name, time
 * and HTML content, then either pictures or a video thumbnail, then praise avatars and comments.
 * The constructor reads module settings by sign: accent colour, whether report is shown, and the
 * share title prefix and brief. Two SparseArrays keyed by list position hold each row's collapse
 * state for content and comments; appendData seeds them and clearData empties them, so both must
 * run with every data change. Row taps go to other modules through Go2Util or LoginUtil, and
 * praise/delete send a request and post a "success" event under sign with the row position.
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

import com.zenbefen.android.factory.adapter.DataListAdapter;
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
import com.zenbefen.android.factory.widgets.CommentListView;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class MomentsAdapetr extends DataListAdapter {
    private Context mContext;
    /**
     * Module sign used to look up configuration, as the target module for navigation and sharing,
     * and as the event channel for praise/delete results.
     */
    private String sign;
	protected Map<String, String> module_data;
	protected Map<String, String> api_data;
	/**
	 * Sign of the module that serves community pages (user home page, report submission); read
	 * from attrs with an empty default.
	 */
	private String modulSignForCommunity;
    /**
     * Per-position content state: true means the text is clipped to three lines and the toggle
     * reads "全文", false means fully expanded with "收起".
     */
    private SparseArray<Boolean> spreadMap;
    /**
     * Per-position comment state: true means only the first three comments are listed, false means
     * all of them.
     */
    private SparseArray<Boolean> commentMap;
    /**
     * Accent colour applied to user names and the report/delete label.
     */
    private int selectColor;
	private final boolean showReport;//是否显示举报按钮
	private final String sharePrefix;//分享标题前缀
	private final boolean shareHasBrief;

    public MomentsAdapetr(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
		// module_data may be null; api_data then stays null and is later passed as such to
		// ConfigureUtils.getUrl.
		module_data = ConfigureUtils.getModuleData(sign);
		if (module_data != null) {
			api_data = ConfigureUtils.toMap(module_data.get("api"));
		}
		modulSignForCommunity = ConfigureUtils.getMultiValue(module_data, "attrs/modulSignForCommunity", "");
        spreadMap = new SparseArray<>();
        commentMap = new SparseArray<>();
        // The button colour falls back to the global colorScheme, which itself falls back to
        // "#ef4850".
        selectColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor",
				ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ef4850"));
		// showReport and shareHasBrief default to "1" and are converted with
		// ConvertUtils.toBoolean.
		showReport = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showReport", "1"));
		sharePrefix = ConfigureUtils.getMultiValue(module_data, "attrs/sharePrefix", "");
		shareHasBrief = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/shareHasBrief", "1"));
    }

    @Override
    public void appendData(ArrayList list) {
        // After super appends, items holds every row, old and new, so the loop below walks all
        // positions.
        super.appendData(list);
		if(items != null && items.size() > 0){
			for (int i = 0; i < items.size(); i++) {
				// A position is seeded with true only when its index is at or past the map size.
				// While keys run contiguously from 0, that seeds only the new rows and keeps
				// toggled states of existing rows. Example: 10 rows seeded, 5 appended gives
				// items.size() 15 and map size 10, so indices 10 to 14 get true.
				if(spreadMap != null && spreadMap.size() > 0){
					if(i >= spreadMap.size()){
						spreadMap.put(i,true);
					}
				}else{
					spreadMap.put(i,true);
				}
				if(commentMap != null && commentMap.size() > 0){
					if(i >= commentMap.size()){
						commentMap.put(i,true);
					}
				}else{
					commentMap.put(i,true);
				}
			}
		}
    }

    @Override
    public void clearData() {
        // Emptying both maps lets the next appendData seed from index 0 again; otherwise states of
        // removed rows would carry over to new rows at the same positions.
        super.clearData();
        spreadMap.clear();
        commentMap.clear();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // ViewHolder pattern: child views are looked up once per inflated row and reused through
        // the tag on recycled rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.moments_item_layout, null);
			holder.rl_content = (LinearLayout) convertView.findViewById(R.id.rl_content);
			holder.avatar = (ImageView) convertView.findViewById(R.id.momment_item_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.momment_item_name);
            holder.time = (TextView) convertView.findViewById(R.id.momment_item_item);
            holder.content = (TextView) convertView.findViewById(R.id.momment_item_content);
            holder.momment_item_favor_icon= (ImageView) convertView.findViewById(R.id.momment_item_favor_icon);
            holder.noScrollgridview = (NoScrollGridView) convertView.findViewById(R.id.noScrollgridview);
            holder.momment_item_video_layout = (RelativeLayout) convertView.findViewById(R.id.momment_item_video_layout);
            holder.moment_item_pic_one = (ImageView) convertView.findViewById(R.id.moment_item_pic_one);
            holder.moment_item_base_layout = (LinearLayout) convertView.findViewById(R.id.moment_item_base_layout);
            holder.momment_item_video_pic = (ImageView) convertView.findViewById(R.id.momment_item_video_pic);
            holder.moment_item_praise_layout1 = (AutoNextLineLinearlayout) convertView.findViewById(R.id.moment_item_praise_layout1);
            holder.moment_item_reply_layout = (CommentListView) convertView.findViewById(R.id.moment_item_reply_layout);
            holder.momment_item_comment_layout = (LinearLayout) convertView.findViewById(R.id.momment_item_comment_layout);
            holder.momment_item_like_layout = (LinearLayout) convertView.findViewById(R.id.momment_item_like_layout);
            holder.momment_item_share_layout = (LinearLayout) convertView.findViewById(R.id.momment_item_share_layout);
            holder.momment_certification_icon = (ImageView) convertView.findViewById(R.id.momment_certification_icon);
            holder.moments_oper_tv = (TextView) convertView.findViewById(R.id.moments_oper_tv);
			holder.moment_reply_opr_tv = (TextView) convertView.findViewById(R.id.moment_reply_opr_tv);
			holder.momment_item_report = (TextView) convertView.findViewById(R.id.momment_item_report);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		// Items must all be MomentsBean; the cast throws for any other type.
		final MomentsBean bean = (MomentsBean) items.get(position);
		
		if (!TextUtils.isEmpty(bean.getAvatar())) {
			ImageLoaderUtil.loadingImg(mContext, bean.getAvatar(), holder.avatar, R.drawable.user_icon_info_avatar_default, Util.toDip(40), Util.toDip(40));
		} else {
			ThemeUtil.setImageResource(holder.avatar,R.drawable.user_icon_info_avatar_default);
		}
		// The certification badge shows only when isVerify equals "2".
		Util.setVisibility(holder.momment_certification_icon, TextUtils.equals("2", bean.getIsVerify()) ? View.VISIBLE : View.GONE);
        holder.name.setText(bean.getUser_name());
        holder.name.setTextColor(selectColor);
		holder.momment_item_report.setTextColor(selectColor);
        // create_time must be a numeric string; Long.parseLong throws NumberFormatException on
        // null or non-digits.
        holder.time.setText(Util.getTimeHasNowYear(Long.parseLong(bean.getCreate_time())));
        // Final copies so the click listeners below can reach this row's content and comment
        // views.
        final TextView content = holder.content;
        final CommentListView commentLayout = holder.moment_item_reply_layout;
        holder.content.setText(Html.fromHtml(bean.getContent()));
        // The task does no background work; its onPostExecute runs afterwards on the main thread,
        // reads the content's line count and sets the three-line clipping and toggle label.
        new myAsyncTask(position, holder.moments_oper_tv,holder.content).execute();
        holder.momment_item_favor_icon.setImageResource(TextUtils.equals("1", bean.getIs_praised()) ? R.drawable.moments_favored_icon : R.drawable.moments_favor_icon);
        // Pictures win over video. One picture goes into a single ImageView. Several go into the
        // grid, with a new MomentsPicsAdapter created on every bind.
        if (TextUtils.equals("1",bean.getIs_have_indexpic()) && bean.getPics() != null && bean.getPics().size() > 0) {
            Util.setVisibility(holder.momment_item_video_layout, View.GONE);
            if (bean.getPics().size() == 1) {
                Util.setVisibility(holder.noScrollgridview, View.GONE);
                Util.setVisibility(holder.moment_item_pic_one, View.VISIBLE);
                IndexPicBean indexPic = bean.getPics().get(0);
                MomentJsonParse.setImgView(sign,mContext, indexPic, holder.moment_item_pic_one);
            } else {
                Util.setVisibility(holder.noScrollgridview, View.VISIBLE);
                Util.setVisibility(holder.moment_item_pic_one, View.GONE);
                MomentsPicsAdapter commonAdapter = new MomentsPicsAdapter(mContext, sign, bean.getPics());
                holder.noScrollgridview.setAdapter(commonAdapter);
            }
        } else if (TextUtils.equals("1",bean.getIs_have_video()) && bean.getVideos() != null) {
            Util.setVisibility(holder.noScrollgridview, View.GONE);
            Util.setVisibility(holder.moment_item_pic_one, View.GONE);
            Util.setVisibility(holder.momment_item_video_layout, View.VISIBLE);
            MomentJsonParse.loadImage(mContext, bean.getVideos().getImg(), holder.momment_item_video_pic, Util.toDip(160), Util.toDip(86),0);
        } else {
            Util.setVisibility(holder.noScrollgridview, View.GONE);
            Util.setVisibility(holder.momment_item_video_layout, View.GONE);
            Util.setVisibility(holder.moment_item_pic_one, View.GONE);
        }

        // The praise/comment block is shown only when at least one praise or one comment exists.
        if((bean.getPraise_user() != null && bean.getPraise_user().size() > 0)
                || (bean.getComment() != null && bean.getComment().size() > 0)){
            Util.setVisibility(holder.moment_item_base_layout,View.VISIBLE);
            if(bean.getPraise_user() != null && bean.getPraise_user().size() > 0){
                Util.setVisibility(holder.moment_item_praise_layout1,View.VISIBLE);
                // Recycled rows still hold the previous item's avatars, so the layout is cleared,
                // a placeholder view is added first, then one avatar per praising user.
                holder.moment_item_praise_layout1.removeAllViews();
                View emptyView =LayoutInflater.from(mContext).inflate(R.layout.moments_empty, null);
                holder.moment_item_praise_layout1.addView(emptyView);
                int praiseSize = bean.getPraise_user().size();
                for(int i = 0; i < praiseSize; i++){
					final PraiseItemBean itemBean = bean.getPraise_user().get(i);
                    View praiseItemView = LayoutInflater.from(mContext).inflate(R.layout.moment_praise_item, null);
                    RoundedImageView photoView = (RoundedImageView) praiseItemView.findViewById(R.id.moments_praise_photo);
                    ImageLoaderUtil.loadingImg(mContext, itemBean.getAvatar(), photoView, R.drawable.user_icon_info_avatar_default, Util.toDip(20), Util.toDip(20));
                    holder.moment_item_praise_layout1.addView(praiseItemView);
					// Tapping a praise avatar opens that user's CommunityHomePage in the community
					// module.
					praiseItemView.setOnClickListener(new OnClickEffectiveListener() {
						@Override
						public void onClickEffective(View v) {
							Bundle bundle = new Bundle();
							bundle.putString("user_id",itemBean.getUser_id());
							Go2Util.goTo(mContext, Go2Util.join(modulSignForCommunity, "CommunityHomePage", null), "","", bundle);
						}
					});
				}
            }else{
                Util.setVisibility(holder.moment_item_praise_layout1,View.GONE);
            }
            if(bean.getComment() != null && bean.getComment().size() > 0 ){
                // With more than three comments the toggle is shown. A true flag lists the first
                // three under "全部评论(n)"; false, or no flag at all, lists them all under "收起评论".
                // Example: 5 comments, flag true gives subList(0, 3) and the label "全部评论(5)".
                if(bean.getComment().size() > 3){
					holder.moment_reply_opr_tv.setVisibility(View.VISIBLE);
					if (commentMap.get(position) != null && commentMap.get(position)) {
						holder.moment_item_reply_layout.setDatas(bean.getComment().subList(0, 3));
						holder.moment_reply_opr_tv.setText("全部评论(" + bean.getComment().size() + ")");
					} else {
						holder.moment_item_reply_layout.setDatas(bean.getComment());
						holder.moment_reply_opr_tv.setText("收起评论");
					}
                }else{
					// Three or fewer comments are always listed in full, with no toggle.
					holder.moment_reply_opr_tv.setVisibility(View.GONE);
					holder.moment_item_reply_layout.setDatas(bean.getComment());
                }
                Util.setVisibility(holder.moment_item_reply_layout,View.VISIBLE);
                holder.moment_item_reply_layout.setSign(modulSignForCommunity);
            }else{
                Util.setVisibility(holder.moment_item_reply_layout,View.GONE);
                holder.moment_reply_opr_tv.setVisibility(View.GONE);
            }
            // Tapping a comment opens MomentReply through LoginUtil.goLoginGo2 with the post id,
            // the tapped comment's id, sendReply true and this row's position.
            holder.moment_item_reply_layout.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                @Override
                public void onItemClick(int position1, CommentItemBean commentItem) {
                    if(bean == null){
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("post_id", bean.getId());
                    bundle.putString("reply_id", commentItem.getComment_id());
                    bundle.putBoolean("sendReply", true);
                    bundle.putInt("position", position);
					LoginUtil.goLoginGo2(mContext, sign, "MomentReply", bundle);
                }
            });
        }else {
            Util.setVisibility(holder.moment_item_base_layout,View.GONE);
        }
        holder.avatar.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("user_id", bean.getUser_id());
				Go2Util.goTo(mContext, Go2Util.join(modulSignForCommunity, "CommunityHomePage", null), "", "", bundle);
            }
        });
        // The comment button opens MomentReply with the post id and position but no reply_id, so
        // it replies to the post itself.
        holder.momment_item_comment_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if(bean == null){
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("post_id",bean.getId());
				bundle.putInt("position", position);
				LoginUtil.goLoginGo2(mContext, sign, "MomentReply", bundle);
            }
        });
        holder.momment_item_like_layout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Without a user token, a Handler posts a message that runs after 1000 ms and
                // starts login; praiseAction runs only once login succeeds. With a token it runs
                // at once. In both cases the bean's current is_praised decides whether to add or
                // remove.
                if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                                @Override
                                public void onLoginSuccess(Context context) {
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
		// Own posts ("1") always show a delete label, whatever showReport says; other posts show
		// the report label only when showReport is set.
		if(TextUtils.equals("1", bean.getMy_post())){
			Util.setVisibility(holder.momment_item_report, View.VISIBLE);
			holder.momment_item_report.setText(Util.getString(R.string.moments_delete));
		}else {
			Util.setVisibility(holder.momment_item_report, showReport ? View.VISIBLE : View.GONE);
			holder.momment_item_report.setText(Util.getString(R.string.moments_report));
		}
		holder.momment_item_report.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// Delete on own posts follows the same token check and delayed login as praise.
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
					// The forum name sent with a report is navBarTitle, or the module name when
					// that is empty.
					bundle.putString("forum", ConvertUtils.outFirstNotEmpty(ConfigureUtils.getMultiValue(module_data, "attrs/navBarTitle", ""),
							ConfigureUtils.getMultiValue(module_data, "name", "")));
					bundle.putString("content", bean.getContent());
					bundle.putString("id", bean.getId());
					LoginUtil.goLoginGo2(mContext, modulSignForCommunity, "CommunitySubmitReport", bundle);
				}
			}
		});
        holder.moments_oper_tv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Expects appendData to have seeded this position; get returns null for a missing
                // key, and that cannot unbox to boolean. Each tap flips the state and the label.
                if(spreadMap != null && spreadMap.size() > 0){
                    if(spreadMap.get(position)){
                        content.setMaxLines(Integer.MAX_VALUE);
                        spreadMap.put(position,false);
                        ((TextView)v).setText("收起");
                    }else{
                        content.setMaxLines(3);
                        spreadMap.put(position,true);
                        ((TextView)v).setText("全文");
                    }
                }
            }
        });
		holder.moment_reply_opr_tv.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				// No work is done when there are no comments or the comment map was never seeded.
				if(bean.getComment() == null || bean.getComment().size() == 0
						|| commentMap == null || commentMap.size() <= 0){
					return;
				}
				if(commentMap.get(position)){
					commentLayout.setDatas(bean.getComment());
					commentMap.put(position,false);
					((TextView)v).setText("收起评论");
				}else{
					// Collapsing takes subList(0, 3), which is reachable only when the toggle was
					// shown, that is, with more than three comments.
					commentLayout.setDatas(bean.getComment().subList(0, 3));
					commentMap.put(position,true);
					((TextView)v).setText("全部评论(" + bean.getComment().size() + ")");
				}
			}
		});
		// Opens VideoPlayer in this module with the m3u8 url, a fixed 4:3 ratio passed as strings,
		// and the post content as title; without an m3u8 url the tap does nothing.
		holder.momment_item_video_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean.getVideos() == null || TextUtils.isEmpty(bean.getVideos().getM3u8())) {
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("url", bean.getVideos().getM3u8());
				bundle.putString("ratio_width", 4 + "");
				bundle.putString("ratio_height", 3 + "");
				bundle.putString("title", bean.getContent());
				bundle.putString("pic_url", bean.getIndexpic());
				bundle.putString("content_url", bean.getContent_url());
				Go2Util.goTo(mContext, Go2Util.join(sign, "VideoPlayer", null), "", "", bundle);
			}
		});
		// Tapping the row body opens ModMomentsStyle1Detail for this post, with is_list "1".
		holder.rl_content.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				Bundle b = new Bundle();
				b.putString("id", bean.getId());
				b.putString("is_list", "1");
				Go2Util.startDetailActivity(mContext, sign, "ModMomentsStyle1Detail", null, b);
			}
		});
        return convertView;
    }

	/**
	 * Builds the share bundle: title is sharePrefix plus content, the brief is added only when
	 * shareHasBrief is set, and the link falls back to Variable.SHARE_URL_DEFAULT when the post
	 * has no content_url.
	 */
	public void share(MomentsBean bean) {
		if (bean == null) {
			return;
		}
		Bundle bundle = new Bundle();
		String content_url;
		if (TextUtils.isEmpty(bean.getContent_url())) {
			content_url = Variable.SHARE_URL_DEFAULT;
		} else {
			content_url = bean.getContent_url();
		}
		bundle.putString("title", sharePrefix + bean.getContent());
		if (shareHasBrief) {
			bundle.putString("content", bean.getContent());
		}
		bundle.putString("module", "common");
		bundle.putString("pic_url", bean.getIndexpic());
		bundle.putString("content_url", content_url);
		Go2Util.goShareActivity(mContext, sign, bundle, null);
	}

	/**
	 * 点赞提交
	 *
	 * @param post_id
	 * @param isPraise
	 */
	private void praiseAction(final int position, String post_id, final String isPraise) {
		// isPraise "1" means the post is already praised, so the request removes it. Example:
		// praised post 42 gives "…&post_id=42&op=del", unpraised gives "…&post_id=42".
		String op = "";
		if (TextUtils.equals("1", isPraise)) {
			op = "&op=del";
		}

		String url = ConfigureUtils.getUrl(api_data, "momentsPraise") + "&post_id=" + post_id + op;
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				// Toast and event only follow a response that ValidateHelper.isHogeValidData
				// accepts; the event carries the row position under this module's sign.
				if (ValidateHelper.isHogeValidData(mContext, result)) {
					String toastStr = "";
					if (TextUtils.equals("1", isPraise)) {
						toastStr = "取消点赞成功";
					} else {
						toastStr = "点赞成功";
					}
					CustomToast.showToast(mContext, toastStr, 0);
					EventUtil.getInstance().post(sign,"success",position);
				}
			}
		}, null);
	}

	/**
	 * Sends the delete request for one post and reports the outcome with a toast.
	 */
	private void deleteAction(final int position, String postId) {
		String url = ConfigureUtils.getUrl(api_data, "momentsDelete") + "&post_id=" + postId;
		DataRequestUtil.getInstance(mContext).request(url, new HGLNet.SuccessResponseListener() {
			@Override
			public void successResponse(String result) {
				try{
					JSONObject jsonObject = new JSONObject(result);
					// ErrorCode "0" means the post was deleted; any other code, or a reply that
					// does not parse as JSON, shows the failure toast.
					if(TextUtils.equals("0", JsonUtil.parseJsonBykey(jsonObject,"ErrorCode"))){
						CustomToast.showToast(mContext, "删除成功", 0);
					}else {
						CustomToast.showToast(mContext, "删除失败", 0);
					}
				}catch (Exception e){
					CustomToast.showToast(mContext, "删除失败", 0);
				}
				// The event is posted after every response, success or failure.
				EventUtil.getInstance().post(sign,"success",position);
			}
		}, null);
	}

    /**
     * Sets the clipping of a row's content text and the visibility and label of its toggle from
     * the content's line count and spreadMap, after getView has returned.
     */
    private class myAsyncTask extends AsyncTask<Void, Void, Void> {
        TextView mOpenCloseDetail;
        TextView mContent;
        int position = 0;

        myAsyncTask(int position, TextView mOpenCloseDetail,TextView mContent) {
            this.mOpenCloseDetail = mOpenCloseDetail;
            this.mContent = mContent;
            this.position = position;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // More than three lines shows the toggle and applies the stored state; a missing flag
            // counts as expanded. Three lines or fewer hide the toggle.
            if (mContent.getLineCount() > 3) {
                if(spreadMap.get(position) != null && spreadMap.get(position)){
                    mContent.setMaxLines(3);
                    mOpenCloseDetail.setText("全文");
                }else{
                    mContent.setMaxLines(Integer.MAX_VALUE);
                    mOpenCloseDetail.setText("收起");
                }
                mOpenCloseDetail.setVisibility(View.VISIBLE);
            } else {
                mContent.setMaxLines(3);
                mOpenCloseDetail.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the child views of one inflated row so recycled rows skip findViewById.
     */
    class ViewHolder {
		LinearLayout rl_content;
		ImageView avatar;		//头像
        TextView name, time;	//昵称时间
        TextView content;		//内容
        ImageView momment_item_favor_icon;		//点赞图标
        NoScrollGridView noScrollgridview;		//图片组
        ImageView moment_item_pic_one;
        RelativeLayout momment_item_video_layout;
        ImageView momment_item_video_pic;
        LinearLayout moment_item_base_layout;       //点赞与评论
        AutoNextLineLinearlayout moment_item_praise_layout1;		//点赞
        CommentListView moment_item_reply_layout;		//评论列表
        LinearLayout momment_item_comment_layout, momment_item_like_layout, momment_item_share_layout;	//评论  点赞 分享
        ImageView momment_certification_icon;
        TextView moments_oper_tv;
		TextView moment_reply_opr_tv;
		TextView momment_item_report;
    }
}
