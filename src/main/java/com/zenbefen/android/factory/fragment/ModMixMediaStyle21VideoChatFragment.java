/*
 * Shows a live chat room's messages in a list, polls for new ones and lets the user post text with
 * emoji. A channel id from setLive3ChatParams leads to a room lookup, which fills chatroom_id. The
 * lookup then starts a Handler loop in which onLoadMore fetches messages and schedules the next
 * fetch through refreshChatList. The canAutoRefresh flag, cleared in onPause and onDestroyView,
 * stops that loop from rescheduling. The emoji panel, the soft keyboard and the root scroll offset
 * share the isEmojiShow and isShowKey flags, which every input-related listener keeps in step.
 */
package com.zenbefen.android.factory.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.factory.adapter.MixMedia21ChatAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.MixMediaMessageBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.ILoginListener;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.modmixmediastyle21.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CenterAlignImageSpan;
import com.zenbefen.android.factory.views.emoji.EmojiSelectFaceHelper;
import com.zenbefen.android.factory.views.smartrefresh.SmartRecyclerViewLayout;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerDataLoadListener;
import com.zenbefen.android.factory.views.smartrefresh.listener.SmartRecyclerListener;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ModMixMediaStyle21VideoChatFragment extends BaseFragment implements SmartRecyclerDataLoadListener {
    private SmartRecyclerViewLayout mRecyclerView;
    private MixMedia21ChatAdapter chatAdapter;
    private EditText input;
    private ImageView send_emoji;
    private RelativeLayout emoji_layout;
    private LinearLayout chat_bottom_view;
    private LinearLayout root_layout;
    private TextView chat_tip;

    /**
     * Starts true, so onCreateView skips the room lookup unless setLive3ChatParams ran before a
     * request helper existed and set it false.
     */
    private boolean isLoad = true;
    private String chatroom_id = "";
    private boolean canAutoRefresh = true;
    /**
     * last_message_id holds the id of the last message in the most recent non-empty page and stays
     * null until one arrives; url is rebuilt on every load.
     */
    private String last_message_id, channel_id, url;
    /**
     * Polling interval in milliseconds, 30 seconds between delayed refreshes.
     */
    private static int REFRESH_TIME = 30000;
    private static final int MSG_REFRESH = 0;
    /**
     * Every refresh, immediate or delayed, arrives here as MSG_REFRESH and becomes a full reload,
     * never an append.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {//此方法是在主线程中的
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {//收到了handler发来的消息
                onLoadMore(mRecyclerView, false);
            }
        }
    };

    public ModMixMediaStyle21VideoChatFragment() {
        this(new HashMap<String, String>());
    }

    public ModMixMediaStyle21VideoChatFragment(Map<String, String> module_data) {
        super();
        this.module_data = module_data;
    }

    /**
     * Switching channels empties the list at once. The room lookup waits until a request helper
     * exists; if none does yet, isLoad=false makes onCreateView run it.
     */
    public void setLive3ChatParams(String channel_id) {
        this.channel_id = channel_id;
        if (chatAdapter != null) {
            chatAdapter.clearData();
        }
        if (mDataRequestUtil != null) {
            getChatRoomData();
        } else {
            isLoad = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closing the emoji panel and keyboard when the page leaves view stops them staying open
        // over another page; the null check skips this before the views exist.
        if (!isVisibleToUser) {
            if (input != null) {
                isEmojiShow = false;
                emoji_layout.setVisibility(View.GONE);
                Util.hideSoftInput(input);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired once and reused on later calls, so listeners are not
        // added twice.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.mixmedia21_video_chat_layout, null);
            assignViews();
            setListeners();
            controlKeyboardLayout();
            if (!isLoad) {
                getChatRoomData();
            }
        }
        ViewGroup p = (ViewGroup) mContentView.getParent();
        // A cached view may still be attached to the container it was last returned into, and a
        // ViewGroup rejects a child that already has a parent, so it is detached first.
        if (p != null) {
            p.removeView(mContentView);
        }
        return mContentView;
    }

    private void assignViews() {
        mRecyclerView = (SmartRecyclerViewLayout) mContentView.findViewById(R.id.live_chat_list_layout);
        chat_tip = (TextView) mContentView.findViewById(R.id.chat_tip);
        input = (EditText) mContentView.findViewById(R.id.input);
        send_emoji = (ImageView) mContentView.findViewById(R.id.send_emoji);
        emoji_layout = (RelativeLayout) mContentView.findViewById(R.id.emoji_layout);
        chat_bottom_view = (LinearLayout) mContentView.findViewById(R.id.chat_bottom_view);
        root_layout = (LinearLayout) mContentView.findViewById(R.id.root_layout);
        chat_tip.setText(getTip());
        //滚动相关属性
        mRecyclerView.setPullRefreshEnable(true);
        mRecyclerView.setPullLoadEnable(false);
        mRecyclerView.setSmartRecycleDataLoadListener(this);
        // The adapter is built once with the view, so clearData and appendData elsewhere always
        // act on the list shown here.
        chatAdapter = new MixMedia21ChatAdapter(mContext, sign);
        mRecyclerView.setAdapter(chatAdapter);
    }

    /**
     * 首部提示文字
     */
    public SpannableString getTip() {
        // The three leading spaces leave room for the icon: the span over the first character
        // draws a 15dp image in its place.
        SpannableString spannableString = new SpannableString("   我们提倡绿色直播、封面和直播内容包含吸烟、低俗、引诱、暴露等问题都将被封停账号，网警24小时在线巡查哦!");
        Drawable drawable = ThemeUtil.getDrawable(R.drawable.mixmedia21_chat_tip);//直接用自带图标
        drawable.setBounds(0, 0, Util.toDip(15), Util.toDip(15));
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable);
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void setListeners() {
        mRecyclerView.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isEmojiShow = false;
                emoji_layout.setVisibility(View.GONE);
                Util.hideSoftInput(input);
                return false;
            }
        });
        chat_tip.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                isEmojiShow = false;
                emoji_layout.setVisibility(View.GONE);
                Util.hideSoftInput(input);
            }
        });
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus means the keyboard will open, so the panel is closed and isShowKey
                // asks the layout listener to scroll the bar into view.
                if (b) {
                    emoji_layout.setVisibility(View.GONE);
                    isEmojiShow = false;
                    isShowKey = true;
                }
            }
        });
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click toggles the flag rather than setting it, so its value depends on
                // whether focus handling already set it.
                isShowKey = !isShowKey;
                emoji_layout.setVisibility(View.GONE);
                isEmojiShow = false;
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning false even after sending leaves the IME action to the default handling
                // as well.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMsg();
                }
                return false;
            }
        });

        send_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEmojiShow) {
                    //表情面板已展示，点击显示软键盘
                    Util.showSoftInput(input);
                    emoji_layout.setVisibility(View.GONE);
                    isEmojiShow = false;
                } else {
                    //点击表情，显示表情面板
                    Util.hideSoftInput(input);
                    // The face helper is built lazily on the first panel opening and reused
                    // afterwards.
                    if (mFaceHelper == null) {
                        mFaceHelper = new EmojiSelectFaceHelper(mContext, emoji_layout);
                        mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
                    }
                    emoji_layout.setVisibility(View.VISIBLE);
                    isEmojiShow = true;
                }
            }
        });
    }

    private EmojiSelectFaceHelper mFaceHelper;
    private boolean isEmojiShow;
    EmojiSelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new EmojiSelectFaceHelper.OnFaceOprateListener() {
        @Override
        public void onFaceSelected(String faceText) {
            // The emoji text goes in at the selection start, the cursor position when nothing is
            // selected.
            int index = input.getSelectionStart();
            Editable editable = input.getText();
            editable.insert(index, faceText);
        }


        @Override
        public void onFaceDeleted() {
        }
    };

    private boolean isShowKey = false;

    private void controlKeyboardLayout() {
        // The keyboard counts as open when the hidden part of the screen is taller than a quarter
        // of Variable.HEIGHT, for example more than 480 px on a 1920 px screen.
        final int keyBoardHeight = Variable.HEIGHT / 4;
        root_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r将Window的可见区域大小传给r，大小会根据软键盘是否被唤起有变化，变化后Window可见区域值为r
                root_layout.getWindowVisibleDisplayFrame(r);
                //获取根view的不可见区域高度（被其他View遮挡的区域高度）
                int h2 = root_layout.getRootView().getHeight() - r.bottom;
                // keyBoardRatio and visibleHeight are computed here but nothing below reads them;
                // only h2 drives the scrolling.
                double keyBoardRatio = (double) h2 / Variable.HEIGHT;
                int visibleHeight;
                if (keyBoardRatio < 0.8) {
                    visibleHeight = -1;
                } else if (keyBoardRatio == 0.8) {
                    visibleHeight = 0;
                } else {
                    visibleHeight = 1;
                }

                // The scroll happens once per request: isShowKey is cleared here, so later layout
                // passes while the keyboard stays open leave the offset alone.
                if (h2 > keyBoardHeight) {
                    if (isShowKey) {
                        isShowKey = !isShowKey;
                        int[] location = new int[2];
                        chat_bottom_view.getLocationInWindow(location);
                        // The offset is how far the bar's bottom lies below the visible bottom.
                        // With the bar at y=1700, 120 px tall, and r.bottom=1120, the root scrolls
                        // up by 700.
                        int locationY = location[1] + chat_bottom_view.getHeight() - r.bottom;
                        root_layout.scrollTo(0, locationY);
                    }
                } else {
                    // Once the hidden area falls back under the threshold, the keyboard counts as
                    // closed and the scroll is undone.
                    root_layout.scrollTo(0, 0);
                }

            }
        });
    }

    private void onSoftKeyBoardVisible(boolean visible, int margin) {
        // Sets the bar's bottom margin to margin while the keyboard shows and to zero otherwise;
        // the params are set again so the change is laid out.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chat_bottom_view.getLayoutParams();
        if (visible) {
            params.setMargins(0, 0, 0, margin);
        } else {
            params.setMargins(0, 0, 0, 0);
        }
        chat_bottom_view.setLayoutParams(params);
    }

    private void getChatRoomData() {
        // The room id is read from info.chatroom_id. An empty id schedules a delayed poll, and
        // because onLoadMore, finding no id, calls back here, the lookup is retried every
        // interval.
        String url = ConfigureUtils.getUrl(api_data, "channel_curr_topic");
        url += "&channel_id=" + channel_id;
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String result) {
                try {
                    if (!Util.isEmpty(result)) {
                        JSONObject json = new JSONObject(result);
                        JSONObject channel = json.getJSONObject("info");
                        chatroom_id = JsonUtil.parseJsonBykey(channel, "chatroom_id");
                        refreshChatList(!TextUtils.isEmpty(chatroom_id));
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String message) {
                // This path schedules no refresh, so after a failed lookup polling stays stopped
                // until something else starts it.
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                } else {
                    showToast("获取聊天室信息失败");
                }
            }
        });
    }

    private void refreshChatList(boolean at_once) {
        // While paused or after the view is destroyed, no refresh is queued, which ends the loop
        // started by the room lookup.
        if (!canAutoRefresh) return;
        LogUtil.d(at_once ? "立即刷新" : "延时刷新");
        // Removing any pending refresh first keeps at most one MSG_REFRESH queued, so polls never
        // pile up.
        handler.removeMessages(MSG_REFRESH);
        if (at_once) {
            handler.sendEmptyMessage(MSG_REFRESH);//直接发送
        } else {
            handler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_TIME);//延时发送
        }
    }

    private void sendMsg() {
        // Blank or whitespace-only input sends nothing.
        if (TextUtils.isEmpty(input.getText().toString().trim())) {
            return;
        }
        // Without a token the user is sent to log in. The listener retries the send with the same
        // input text after a successful login, then unregisters itself.
        if (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            showToast("请先登录", 0);
            LoginUtil.getInstance(mContext).register(mContext);
            LoginUtil.getInstance(mContext).goLogin(sign, new ILoginListener() {
                @Override
                public void onLoginSuccess(Context context) {
                    sendMsg();
                    LoginUtil.getInstance(context).unregister(context);
                }
            });
            return;
        }
        String url = ConfigureUtils.getUrl(api_data, "replay_message");
        url += "&chatroom_id=" + chatroom_id;
        HashMap<String, Object> map = new HashMap<>();
        // is_pm=2 matches the value used when fetching messages, so posts and polls address the
        // same message set.
        map.put("is_pm", 2);
        String str = input.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            map.put("message", str);
        }
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                sendMsgOK(json);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (!Util.isConnected()) {
                    CustomToast.showToast(mContext, getString(R.string.no_connection));
                } else {
                    CustomToast.showToast(mContext, "评论失败，请稍后再试");
                }
            }
        }, map);
    }

    private void sendMsgOK(String json) {
        // Invalid responses stop here, so a failed post leaves the input text for another try.
        if (!ValidateHelper.isValidData(getActivity(), json, false)) {
            return;
        }
        if (!TextUtils.isEmpty(json) && json.contains("message")) {
            try {
                JSONObject obj = new JSONObject(json);
                JSONObject message = obj.getJSONObject("message");
                String status = message.getString("status");
                // Status "0" means the post is accepted but held for review, "1" means it shows at
                // once; other values post no toast.
                if (TextUtils.equals("0", status)) {
                    showToast("发送成功,请等待审核");
                } else if (TextUtils.equals("1", status)) {
                    showToast("发送成功");
                }
            } catch (Exception e) {
            }
            // Even when parsing fails, a response containing "message" reloads the list at once
            // and clears the input.
            refreshChatList(true);
            resetSendDate();
        }
    }

    private void resetSendDate() {
        // The input is cleared and the keyboard and any open emoji panel are hidden, ready for the
        // next message.
        input.setText("");
        Util.hideSoftInput(input);
        if (isEmojiShow) {
            Util.setVisibility(emoji_layout, View.GONE);
            isEmojiShow = false;
        }
    }

    @Override
    public void onLoadMore(SmartRecyclerListener smartRecyclerListener, final boolean b) {
        // Without a chat room id there is nothing to poll. The room lookup's success calls
        // refreshChatList, at once only when an id was found, which comes back here.
        if (TextUtils.isEmpty(chatroom_id)) {
            getChatRoomData();
            return;
        }
        url = ConfigureUtils.getUrl(api_data, "get_chatroom_messages");
        url += "&chatroom_id=" + chatroom_id + "&is_pm=2";
        // With b true the request asks only for messages after the last one seen, to be appended;
        // a poll through the handler always passes false.
        if (b) {
            url += "&last_message_id=" + last_message_id;
        } else {
            String count_url = "";
            // A full reload asks for as many messages as are already shown, for example
            // "&count=42" with 42 items, and leaves count out when the list is empty.
            if (chatAdapter.getAdapterItemCount() != 0) {
                count_url = "&count=" + chatAdapter.getAdapterItemCount();
            }
            url += count_url;
        }
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                // Invalid data keeps the current list but still schedules the next poll, so
                // polling survives a bad response.
                if (!ValidateHelper.isValidData(mContext, json, false)) {
                    refreshChatList(false);
                    mRecyclerView.showData(true);
                    return;
                }
                if (!b) {
                    // Only full reloads are cached, keyed by the request url.
                    Util.save(fdb, DBListBean.class, json, url);
                }
                List<MixMediaMessageBean> list = MixMediaJsonParse.parseMessageData(json);
                if (list != null && list.size() > 0) {
                    if (!b) {
                        // The list is cleared only when the reload brought messages, so an empty
                        // reply never blanks what is shown.
                        chatAdapter.clearData();
                    }
                    // The last message's id becomes the cursor for the next append request.
                    last_message_id = list.get(list.size() - 1).getId();
                    chatAdapter.appendData((ArrayList<MixMediaMessageBean>) list);
                    mRecyclerView.setPullRefreshEnable(true);
                } else {
                    mRecyclerView.setPullRefreshEnable(true);
                }
                mRecyclerView.showData(true);
                // The first time the list has items it jumps to the newest message at the bottom;
                // later reloads keep the user's scroll position.
                if (chatAdapter.getAdapterItemCount() > 0 && isfirst) {
                    mRecyclerView.getRecyclerView().scrollToPosition(chatAdapter.getItemCount() - 1);
                    isfirst = false;
                }
                mRecyclerView.setPullLoadEnable(false);
                // Each successful load queues the next poll one interval later, which keeps the
                // loop going while canAutoRefresh holds.
                refreshChatList(false);
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                mRecyclerView.stopRefresh();
                // The failure view appears only when nothing is shown; existing messages stay
                // visible after a failed poll, and polling still goes on.
                if (chatAdapter == null || chatAdapter.getAdapterItemCount() == 0) {
                    mRecyclerView.showFailure();
                }
                refreshChatList(false);
            }
        });
    }

    /**
     * Set false after the first scroll to the bottom, so the jump happens once per fragment
     * instance.
     */
    private boolean isfirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // Setting the flag and queuing a delayed refresh resumes polling.
        canAutoRefresh = true;
        refreshChatList(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A refresh already queued is not removed here. It can still run once, but the
        // refreshChatList calls that follow it return at once, so no further poll is queued.
        canAutoRefresh = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops rescheduling after the view is gone, so later callbacks queue no further polls.
        canAutoRefresh = false;
    }
}
