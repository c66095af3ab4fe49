/*
 * Shows live-room chat in a reversed vertical list, so item 0 of messageLists is the newest
 * message and sits at the bottom. The adapter is built around messageLists itself, so every change
 * to that list must be followed by an adapter notification, as updateMessage and
 * updateHistoryMessage do. initData posts a local enter notice that is removed again after 5000
 * ms.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.ModXingXiuLiveChatAdapter;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.library.im.bean.HGWsMessage;
import com.zenbefen.android.library.im.bean.HGWsUnknownMessage;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ModXingXiuLiveChatView extends ModXingXiuBaseView {
    public ModXingXiuLiveChatRecyclerView rv_chat;
    private ModXingXiuLiveChatLinearLayoutManager mLinearLayoutManager;
    public ModXingXiuLiveChatAdapter mLiveChatAdapter;
    public List<HGWsMessage> messageLists;
    private String mLiveHostId;
    protected RelativeLayout view_chat_widgets;

    public ModXingXiuLiveChatView(Context context,String mLiveHostId) {
        super(context);
        // Only this constructor stores the host id and calls init(); the others do neither.
        this.mLiveHostId = mLiveHostId;
        init();
    }

    public ModXingXiuLiveChatView(Context context) {
        super(context);
    }

    public ModXingXiuLiveChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuLiveChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_chat_view_layout;
    }

    @Override
    protected void initView() {
        view_chat_widgets = root_view.findViewById(R.id.view_chat_widgets);
        rv_chat = root_view.findViewById(R.id.rv_live_chat);
        rv_chat.setItemAnimator(new DefaultItemAnimator());
        mLinearLayoutManager = new ModXingXiuLiveChatLinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout draws index 0 at the bottom, so inserting at 0 adds a message below the
        // others and scrolling to 0 keeps the newest visible.
        mLinearLayoutManager.setReverseLayout(true);
        rv_chat.setLayoutManager(mLinearLayoutManager);
        // Declares that adapter changes never alter the list's own size, so inserts do not force
        // the parent to lay out again.
        rv_chat.setHasFixedSize(true);
        rv_chat.getItemAnimator().setAddDuration(100);
        messageLists = new ArrayList<>();
        mLiveChatAdapter = new ModXingXiuLiveChatAdapter(mContext,mLiveHostId, messageLists);
        rv_chat.addItemDecoration(new ModXingXiuChatRVDecoration(Util.dip2px(4)));
        rv_chat.setAdapter(mLiveChatAdapter);
    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initData() {
        // Kept final so the delayed runnable can remove this exact object later.
        final HGWsMessage message = new HGWsMessage();
        HGWsUnknownMessage messageBase = new HGWsUnknownMessage();
        messageBase.setMessage(ResourceUtils.getString(mContext, R.string.xx_live_enter));
        message.setContent(messageBase);
        updateMessage(message);
        // 控制进入直播间文案显示多久后消失
        Util.getHandler(mContext).postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After 5000 ms this drops the enter notice wherever it now sits in the
                        // list. If it is no longer there, nothing is removed.
                        if (messageLists.remove(message)) {
                            mLiveChatAdapter.notifyDataSetChanged();
                            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                        }
                    }
                });
            }
        }, 5000);
    }

    public void updateMessage(HGWsMessage message) {
        // Newest first: the message goes to index 0 and the list scrolls there so it stays in
        // view.
        messageLists.add(0, message);
        mLiveChatAdapter.notifyItemInserted(0);
        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    public void updateHistoryMessage(ArrayList<HGWsMessage> messages) {
        // An empty batch changes nothing, and a null list would throw.
        if (messages.size() > 0) {
            // History goes after the current items, which the reversed layout shows above them.
            // For example, with [new, old] present, adding [older] gives [new, old, older].
            messageLists.addAll(messages);
            mLiveChatAdapter.notifyDataSetChanged();
            mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initOther() {

    }
}
