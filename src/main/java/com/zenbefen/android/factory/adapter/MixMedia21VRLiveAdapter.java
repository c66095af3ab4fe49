/*
 * Binds VR live-stream entries (SpotLiveBean) into list rows: each row shows a cover at a fixed
 * aspect ratio, a status tag picked from the time status, a click count, the host avatar, the
 * title and a "host·time" line. Tapping the content opens the entry's outlink, or else a
 * module-configured VR link with the entry id appended. The order button calls orderVrLive, which
 * sends users without a token through login and retries after a successful login, then posts an
 * open or close reminder request. When the response's ErrorCode is "0", it flips the bean's
 * ordered flag and rebinds the whole list, so showOrderStatus redraws the button from the new
 * value.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.core.model.SpotLiveBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ContextUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * VR直播 item
 */
public class MixMedia21VRLiveAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Module attributes; only "attrs/vrLink" is read, when a row without an outlink is tapped.
     */
    private Map<String, String> moduleData;
    /**
     * API configuration; the reminder endpoint is looked up here under KEY_VR_REMIND.
     */
    private Map<String, String> apiData;

    /**
     * Width and height are computed once in the constructor and reused for every row's cover.
     */
    private int height;//图片实际高度
    private int width;//图片实际宽度
    /**
     * Passed to the login flow when an order is attempted without a token.
     */
    private String sign;
    private static final String TAG = "MixMedia21VRLiveAdapter";
    private static final String KEY_VR_REMIND = "vrRemind";


    public MixMedia21VRLiveAdapter(Context context, String sign, Map<String, String> moduleData, Map<String, String> apiData) {
        super(context);
        this.sign = sign;
        this.moduleData = moduleData;
        this.apiData = apiData;
        // The cover is the screen width less 24 dp of margin, and its height keeps a 0.506 ratio;
        // on a 1080 px screen where Util.toDip(24) gives 72, width is 1008 and height is
        // (int)(1008 × 0.506) = 510.
        width = Variable.WIDTH - Util.toDip(24);
        height = (int) (width * 0.506);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isLocal) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.mixmedia21_vr_live_item, parent, false);
        return new RVBaseViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isLocal) {
        super.onBindViewHolder(holder, position, isLocal);
        // The item list must hold only SpotLiveBean objects, or this cast throws.
        final SpotLiveBean liveBean = (SpotLiveBean) items.get(position);

        ImageView iv_vr_live_img = (ImageView) holder.retrieveView(R.id.iv_vr_live_img);
        // Height is fixed on the layout params before loading, so every row's image area is the
        // same height whatever the image's own size.
        iv_vr_live_img.getLayoutParams().height = height;
        SpotLiveBean.MediaInfo indexpic = liveBean.getIndexpic();
        if (indexpic != null) {
            // Placeholder 0 makes loadImage substitute ImageLoaderUtil.loading_400.
            loadImage(mContext, indexpic, iv_vr_live_img, width, height, 0);
        }

        final TextView tvOrder = (TextView) holder.retrieveView(R.id.tv_order);
        TextView tv_vr_live_tag = (TextView) holder.retrieveView(R.id.tv_vr_live_tag);
        // This text is replaced further down by the status string chosen from getTimeStatus.
        Util.setText(tv_vr_live_tag, liveBean.getTimeStatusText());

        String timeStatusText = null;
        // Status 0 takes the forecast string and shows the order button, and 1 takes the live
        // string. Any other value, negative ones included, takes the catch-up string. The order
        // button is hidden in both of those cases.
        if (liveBean.getTimeStatus() == 0) {
            timeStatusText = mContext.getResources().getString(R.string.mixmedia21_tag_live_forcast);
            tv_vr_live_tag.setBackgroundResource(R.drawable.mixmedia21_spot_live_prepare_bg);
            Util.setVisibility(tvOrder,View.VISIBLE);
        } else if (liveBean.getTimeStatus() == 1) {
            timeStatusText = mContext.getResources().getString(R.string.mixmedia21_tag_live_alive);
            tv_vr_live_tag.setBackgroundResource(R.drawable.mixmedia21_spot_live_bg);
            Util.setVisibility(tvOrder,View.GONE);
        } else {
            timeStatusText = mContext.getResources().getString(R.string.mixmedia21_tag_live_catchup);
            tv_vr_live_tag.setBackgroundResource(R.drawable.mixmedia21_spot_live_preview_bg);
            Util.setVisibility(tvOrder,View.GONE);
        }
        Util.setText(tv_vr_live_tag, timeStatusText);

        //浏览量
        TextView tv_vr_live_click_num = (TextView) holder.retrieveView(R.id.tv_vr_live_click_num);
        // A null or empty click count hides the view rather than showing blank text.
        if (TextUtils.isEmpty(liveBean.getClickNum())) {
            Util.setVisibility(tv_vr_live_click_num, View.GONE);
        } else {
            Util.setVisibility(tv_vr_live_click_num, View.VISIBLE);
            Util.setText(tv_vr_live_click_num, liveBean.getClickNum());
        }

        //主播图标
        ImageView iv_subscribe_avatar = (ImageView) holder.retrieveView(R.id.iv_subscribe_avatar);
        SpotLiveBean.MediaInfo avatar = liveBean.getAvatar();
        if (avatar != null) {
            String image = avatar.toString();
            ImageLoaderUtil.loadingImg(mContext, image, iv_subscribe_avatar, R.drawable.user_default_icon);
        } else {
            ImageLoaderUtil.loadingImg(mContext, "", iv_subscribe_avatar, R.drawable.user_default_icon);
        }

        //标题
        TextView tv_vr_live_title = (TextView) holder.retrieveView(R.id.tv_vr_live_title);
        Util.setText(tv_vr_live_title, liveBean.getTitle());

        //时间 & 主播
        TextView tv_vr_live_time = (TextView) holder.retrieveView(R.id.tv_vr_live_time);
        // Joins name and time with "·". For example, user name "host" gives "host·" plus the
        // formatted time, while an empty name drops the separator and leaves only the time.
        String authResult = TextUtils.isEmpty(liveBean.getUserName()) ? "" : liveBean.getUserName();
        if (!TextUtils.isEmpty(authResult)) {
            authResult = authResult + "·";
        }
        authResult = authResult + liveBean.getFormatCreateTime();
        Util.setText(tv_vr_live_time, authResult);

        LinearLayout ll_vr_content = (LinearLayout) holder.retrieveView(R.id.ll_vr_content);
        ll_vr_content.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The outlink takes priority. Otherwise the URL is vrLink followed by the id, and
                // when the attribute is absent vrLink defaults to "", so the URL is just the id.
                if (!Util.isEmpty(liveBean.getOutlink())) {
                    Go2Util.goTo(mContext, "", liveBean.getOutlink(), "", null);
                } else {
                    String vrLink = ConfigureUtils.getMultiValue(moduleData, "attrs/vrLink", "");
                    String goToUrl = vrLink + liveBean.getId();
                    Go2Util.goTo(mContext, "", goToUrl, "", null);
                }
            }
        });

        // The stored flag is a string; anything ConvertUtils cannot read as true counts as not
        // ordered, because false is the fallback.
        showOrderStatus(ConvertUtils.toBoolean(liveBean.getIsOrderd(), false), tvOrder);

        // The listener captures this row's bean, so the order request always targets the entry
        // bound here.
        tvOrder.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                orderVrLive(liveBean);
            }
        });

    }


    /**
     * 展示图片
     *
     * @param context
     * @param imageView
     * @param width
     * @param height
     * @param placeHolder
     */
    public void loadImage(Context context, SpotLiveBean.MediaInfo entity, ImageView imageView, int width, int height, int placeHolder) {
        // Zero means no placeholder was chosen, so the loader's default is used.
        if (placeHolder == 0) {
            placeHolder = ImageLoaderUtil.loading_400;
        }
        if (entity == null) {
            imageView.setImageResource(placeHolder);
            return;
        }

        String imgUrl = "";
        String imgWidth = null;
        String imgHeight = null;

        // An entity whose string form is empty has no URL to load, so only the placeholder is set.
        if (Util.isEmpty(entity.toString())) {
            imageView.setImageResource(placeHolder);
            return;
        } else {
            imgUrl = entity.toString();
        }
        // A missing dimension stays null, and the concatenation below then writes "null" in its
        // place, e.g. "null,300".
        if (!Util.isEmpty(entity.getImgwidth())) {
            imgWidth = entity.getImgwidth();
        }
        if (!Util.isEmpty(entity.getImgheight())) {
            imgHeight = entity.getImgheight();
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put(ImageLoaderUtil.IMAGE_URL, TextUtils.isEmpty(imgUrl) ? "" : imgUrl);
        params.put(ImageLoaderUtil.PLEASE_HOLDER, placeHolder);
        params.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT, imgWidth + "," + imgHeight);
        // The target size is sent as "width,height", e.g. "1008,510" from the constructor's
        // values.
        params.put(ImageLoaderUtil.WIDTH_HEIGHT, width + "," + height);

        ImageLoaderUtil.loadingImg(context, imageView, params, null);
    }

    /**
     * 预约或取消
     *
     * @param spotLiveBean
     */
    private void orderVrLive(SpotLiveBean spotLiveBean) {
        // Without a token, the method shows a login prompt, opens login and calls itself again
        // with the same bean after login succeeds. The return keeps any request from being sent
        // while logged out.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            CustomToast.showToast(mContext, "请先登录", 100);
            LoginUtil.getInstance(mContext).goLogin(sign, mContext.getClass().getName(), new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    orderVrLive(spotLiveBean);
                    LogUtil.i(TAG,"login success");
                }
            });
            return;
        }

        String vrRemind = ConfigureUtils.getUrl(apiData, KEY_VR_REMIND);
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("id", spotLiveBean.getId());
        // An already ordered entry sends "close" and any other sends "open". The flag is captured
        // here, so the success handler flips the value from before the request.
        final boolean isOrdered = ConvertUtils.toBoolean(spotLiveBean.getIsOrderd(), false);
        if (isOrdered) {
            params.put("op", "close");
        } else {
            params.put("op", "open");
        }
        // The start time is sent as run_time with every open or close request.
        params.put("run_time", spotLiveBean.getStartTime());

        // The application context is passed to the request helper, not the row's context.
        DataRequestUtil.getInstance(ContextUtils.getApplicationContext()).post(vrRemind, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    String errorCode = JsonUtil.parseJsonBykey(obj, "ErrorCode");
                    String errorText = JsonUtil.parseJsonBykey(obj, "ErrorText");
                    // Only the string "0" counts as success. A server ErrorText takes priority
                    // over the built-in success message.
                    if (TextUtils.equals(errorCode, "0")) {
                        if (!Util.isEmpty(errorText)) {
                            CustomToast.showToast(mContext, errorText, 102);
                        } else {
                            CustomToast.showToast(mContext, "预约成功", 102);
                        }

                        ConvertUtils.toBoolean(spotLiveBean.getIsOrderd(), false);
                        // The flag is flipped from the value captured before the request.
                        // notifyDataSetChanged then rebinds every row, so this row's button shows
                        // the new state.
                        if (isOrdered) {
                            spotLiveBean.setIsOrderd("0");
                        } else {
                            spotLiveBean.setIsOrderd("1");
                        }
                        notifyDataSetChanged();
                        LogUtil.i(TAG,"order vr success");
                    } else {
                        // On failure, the server's ErrorText is shown if present; otherwise a
                        // generic retry message appears.
                        if (!Util.isEmpty(errorText)) {
                            CustomToast.showToast(mContext, errorText, 101);
                        } else {
                            CustomToast.showToast(mContext, "预约失败，请重试", 101);
                        }
                    }
                } catch (JSONException e) {
                    // A response that is not valid JSON gets the same retry message as a failure,
                    // and the flag stays unchanged.
                    e.printStackTrace();
                    CustomToast.showToast(mContext, "预约失败，请重试", 101);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String data) {
                // A network error is only logged: no toast appears and the ordered flag stays
                // unchanged.
                LogUtil.w(TAG,"order vr, error occurred");
            }
        }, params);

    }

    /**
     * 展示预约状态
     *
     * @param isOrdered 是否预约
     * @param tvOrder   预约按钮
     */
    private void showOrderStatus(boolean isOrdered, TextView tvOrder) {
        // An ordered entry gets the cancel style and label; any other gets the order style and
        // label.
        if (isOrdered) {
            tvOrder.setBackgroundResource(R.drawable.media21_cancle_order_item_bg);
            tvOrder.setText("取消");
        } else {
            tvOrder.setBackgroundResource(R.drawable.media21_order_item_bg);
            tvOrder.setText("预约");
        }
    }

}
