/*
 * Builds a one-field form whose send posts the trimmed text to the momentsReply url from api_data.
 * The post carries the bundle's post_id, plus reply_id when one is present. It counts as kept only
 * when ValidateHelper accepts the response; then the event is posted under the module's sign and
 * the page closes. A network error shows its message and leaves the page open with the text still
 * in place.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmomentsstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.HashMap;

/**
 * The "MomentReply" page of the moments module: a comment on a moment ("post_id"), or a reply to
 * one of its comments ("reply_id"), sent to the module's "momentsReply" api. When it is kept, the
 * lists hear the module's "success" event with the moment's position and the page closes.
 */
public class MomentReplyActivity extends BaseSimpleActivity {
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_reply_layout);
        // The title uses the same test as the request: a non-empty reply_id means a reply,
        // anything else a comment.
        actionBar.setTitle(bundle != null && !TextUtils.isEmpty(bundle.getString("reply_id")) ? "回复" : "评论");
        input = (EditText) findViewById(R.id.moment_reply_input);
        Button send = (Button) findViewById(R.id.moment_reply_send);
        send.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                send();
            }
        });
    }

    private void send() {
        // Trimming first makes blank-only text count as empty.
        final String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入内容");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("post_id", bundle.getString("post_id"));
        // Without a reply_id the request carries only post_id and content, which makes it a
        // comment on the moment.
        if (!TextUtils.isEmpty(bundle.getString("reply_id"))) params.put("reply_id", bundle.getString("reply_id"));
        params.put("content", content);
        mDataRequestUtil.post(ConfigureUtils.getUrl(api_data, "momentsReply"), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A response that fails validation ends here, and the page stays open.
                if (!ValidateHelper.isHogeValidData(mContext, response)) return;
                // The position defaults to 0 when the opener gave none.
                EventUtil.getInstance().post(sign, "success", bundle.getInt("position", 0));
                goBack();
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mContext, error);
            }
        }, params);
    }
}
