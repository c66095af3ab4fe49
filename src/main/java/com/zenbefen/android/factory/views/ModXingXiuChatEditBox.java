/*
 * Builds the live-room comment input bar: a content field, an auxiliary field, a send button and a
 * bullet-comment toggle. A text watcher on the content field keeps the send button enabled only
 * while the text has non-blank characters. Pressing send hands the trimmed text to the registered
 * ChatMessageSendListener. When the auxiliary field gains focus, for instance through
 * requestEditFocus, focus moves to the content field 400 ms later. Every click is ignored until a
 * listener is set.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenbefen.android.factory.xxlivebase.R;
import com.zenbefen.android.util.CustomToast;

/**
 * 直播间评论输入框布局
 */
public class ModXingXiuChatEditBox extends ModXingXiuBaseView {
    private ImageButton btn_danmu;
    private Button btn_send;
    private EditText et_assist;
    private EditText et_content;
    private ChatMessageSendListener listener;
    private boolean isDanMu = false;// 是否 开启 弹幕模式

    public ModXingXiuChatEditBox(Context context) {
        super(context);
        // Only this constructor calls init() here; the attribute-set constructors below do not.
        init();
    }

    public ModXingXiuChatEditBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ModXingXiuChatEditBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int setContentView() {
        return R.layout.mod_xx_live_view_chat_message_edit;
    }

    @Override
    protected void initView() {

        btn_danmu = root_view.findViewById(R.id.btn_danmu);
        btn_send = root_view.findViewById(R.id.btn_send);
        et_assist = root_view.findViewById(R.id.et_assist);
        et_content = root_view.findViewById(R.id.et_content);
        et_assist.setFocusable(true);
        et_content.setFocusable(true);
    }

    @Override
    protected void initFirst() {

    }

    @Override
    protected void initData() {
        // The send button starts disabled because the content field begins empty and the watcher
        // only runs on later edits.
        setSendOff();
    }

    @Override
    protected void initListener() {

        btn_danmu.setOnClickListener(this);
        btn_send.setOnClickListener(this);

        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Whitespace-only text such as "   " trims to empty and keeps the button off,
                // while "hi " turns it on.
                if (et_content.getText().length() > 0 && !et_content.getText().toString().trim().equals("")) {
                    setSendOn();
                } else {
                    setSendOff();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_assist.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 此处为得到焦点时的处理内容
                if (hasFocus) {
                    ModXingXiuChatEditBox.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the view's message queue after the delay, so the
                            // auxiliary field holds focus for 400 ms before handing it over.
                            et_content.requestFocus();
                        }
                    }, 400);
                }
            }
        });
    }

    @Override
    protected void initOther() {

    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons do nothing, including the bullet-comment toggle.
        if (listener == null) {
            return;
        }
        if (v.getId() == btn_send.getId()) {
            String text = et_content.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                listener.sendMessage(text);
                // Clearing the field fires the watcher, which disables the send button again.
                et_content.setText("");
            } else {
                CustomToast.showToast(mContext, R.string.content_connot_empty, 0);
            }
        } else if (v.getId() == btn_danmu.getId()) {
            // The selected flag on the button carries the mode, and the hint shown in the content
            // field follows it.
            if (btn_danmu.isSelected()) {
                btn_danmu.setSelected(false);
                et_content.setHint(R.string.xx_commont_edit_text1);
            } else {
                btn_danmu.setSelected(true);
                et_content.setHint(R.string.xx_commont_edit_text2);
            }

        }
    }


    public interface ChatMessageSendListener {
        void sendMessage(String content);
    }

    private void setSendOn() {
        btn_send.setEnabled(true);
        btn_send.setTextColor(Color.parseColor("#1D1D1D"));
    }

    private void setSendOff() {
        btn_send.setEnabled(false);
        btn_send.setTextColor(Color.parseColor("#ffffff"));
    }

    public void requestEditFocus() {
        // Focusing the auxiliary field triggers its focus listener, which moves focus on to the
        // content field 400 ms later.
        et_assist.requestFocus();
    }

    public void setResponseContent(String name) {
        // name must not be null because its length is used to put the cursor at the end of the
        // text; the watcher then updates the send button.
        et_content.setText(name);
        et_content.setSelection(name.length());
    }

    public void setChatMessageSendListener(ChatMessageSendListener listener) {
        this.listener = listener;
    }
}
