/*
 * Inflates its layout into itself and loads the put's image. A tap on the image hands the put to
 * the inherited `itemClick`. The close button calls `closeClick` with this view and its parent.
 * Both the lottery's success and its failure come back through `createResultCallback` to `show`,
 * which puts a text in the image's place.
 */
package com.zenbefen.android.factory.comp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenbefen.android.factory.comp.clickactions.RedPacketClickAction;
import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.interfaces.ClickResultCallback;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** A red packet shown over the page: tapping it opens it (RedPacketClickAction) and it tells what was won. */
public class RedPacketStyleView extends HGActivityPutView<String> {
    private ImageView ivContent;
    private TextView tvResult;

    /**
     * Chains to the attrs constructor first, then sets the sign and the click action from the
     * given context and sign.
     */
    public RedPacketStyleView(Context context, String sign) {
        this(context, (AttributeSet) null);
        this.sign = sign;
        itemClickAction = new RedPacketClickAction(context, sign);
    }

    public RedPacketStyleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public void inflate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comp_activity_put_redpacket_layout, this);
        ivContent = view.findViewById(R.id.iv_content);
        tvResult = view.findViewById(R.id.tv_result);
        view.findViewById(R.id.iv_close).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Passes this view and its parent so the close action can take the put out of its
                // container.
                closeClick(RedPacketStyleView.this, (ViewGroup) getParent());
            }
        });
    }

    @Override
    public void showContent(final ActivityPutInfo activityPutInfo) {
        // The url is ImgInfo's text: host, dir, filepath and filename joined, with null parts left
        // out. Without an image nothing loads, but the tap still works.
        if (activityPutInfo.getImage() != null) ImageLoaderUtil.loadingImg(mContext, activityPutInfo.getImage().toString(), ivContent);
        ivContent.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                itemClick(activityPutInfo);
            }
        });
    }

    /**
     * Left empty because the view fills its parent, so there is no placement to compute.
     */
    @Override
    public void setLocation() {
    }

    @Override
    public RelativeLayout.LayoutParams getPutLayoutParams() {
        // Fills the container, covering the page under it.
        return new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** The lottery's answer: its "msg" (or the error's text) in place of the packet. */
    @Override
    public ClickResultCallback<String> createResultCallback() {
        return new ClickResultCallback<String>() {
            @Override
            public void success(String result) {
                show(result);
            }

            @Override
            public void failed(String error) {
                show(error);
            }
        };
    }

    /**
     * Both answers are read as a JSON object, taking "msg" when present and otherwise "ErrorText".
     * An answer that is not a JSON object throws, which leaves `text` empty, so the fixed failure
     * message is shown instead.
     */
    private void show(String answer) {
        String text = "";
        try {
            JSONObject obj = new JSONObject(answer);
            text = JsonUtil.parseJsonBykey(obj, obj.has("msg") ? "msg" : "ErrorText");
        } catch (JSONException | NullPointerException e) {
            // no text to show
        }
        tvResult.setText(text.isEmpty() ? "红包领取失败" : text);
        // The answer replaces the packet: the text is shown and the image is hidden, so the packet
        // cannot be tapped again.
        tvResult.setVisibility(VISIBLE);
        ivContent.setVisibility(GONE);
    }
}
