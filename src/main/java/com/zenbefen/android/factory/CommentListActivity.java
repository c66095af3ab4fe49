/*
 * Lists the comments of a piece of content and lets the member add one. onCreate binds the
 * comments list to a two-line SimpleAdapter (user name over text), requests the list with the
 * parameters from content() and appends each parsed comment. send() checks the input, waits for
 * LoginUtil's sign-in, then posts the same parameters plus the text and puts the returned comment
 * at the top. Both paths change the comments list that the adapter reads, so each change is
 * followed by notifyDataSetChanged.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommentItemBean;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The "CommentList" page (Go2Util.goToComment): the comments of the content that the bundle names
 * ("content_id", else "cmid"; its module by "mod_uniqueid", else the sign) from the configuration's
 * "comment/list" api, newest first, and a box whose text goes to "comment/create" for the member
 * (signed in first where needed); the comment kept is listed first. "can_create" opens the box at once.
 */
public class CommentListActivity extends BaseSimpleActivity {
    /**
     * The rows the adapter shows. Each is a map whose "username" and "content" keys match the
     * adapter's from-array and row().
     */
    private final List<Map<String, String>> comments = new ArrayList<>();
    private SimpleAdapter adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.factory_comment_list);
        String title = bundle.getString("content_title", bundle.getString("title"));
        actionBar.setTitle(TextUtils.isEmpty(title) ? "评论" : title);
        ListView list = findViewById(R.id.comment_list);
        list.setEmptyView(findViewById(R.id.comment_empty));
        adapter = new SimpleAdapter(this, comments, android.R.layout.simple_list_item_2,
                new String[]{"username", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        list.setAdapter(adapter);
        input = findViewById(R.id.comment_input);
        findViewById(R.id.comment_send).setOnClickListener(v -> send());
        if (bundle.getBoolean("can_create")) Util.showSoftInput(input);
        mDataRequestUtil.request(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/list", content()), response -> {
            // An invalid response adds nothing, so the empty view stays on screen.
            if (!ValidateHelper.isValidData(this, response, false)) return;
            for (CommentItemBean comment : JsonUtil.getJsonList(response, CommentItemBean.class)) comments.add(row(comment));
            adapter.notifyDataSetChanged();
        }, error -> ValidateHelper.showFailureError(this, error));
    }

    /** The content that the comments belong to. */
    private Map<String, String> content() {
        // A new map is built on each call, so send() can copy it and add the text without touching
        // any other request's parameters.
        Map<String, String> params = new HashMap<>();
        params.put("content_id", bundle.getString("content_id", bundle.getString("cmid", "")));
        params.put("mod_uniqueid", bundle.getString("mod_uniqueid", sign));
        params.put("column_id", bundle.getString("column_id", ""));
        return params;
    }

    private static Map<String, String> row(CommentItemBean comment) {
        Map<String, String> row = new HashMap<>();
        row.put("username", comment.getUsername());
        row.put("content", comment.getContent());
        return row;
    }

    private void send() {
        // The text is trimmed, so input of only whitespace counts as empty and is refused with a
        // toast.
        final String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入评论内容");
            return;
        }
        // The post is made from LoginUtil's callback, so it waits for the member to be signed in.
        LoginUtil.getInstance(this).goLogin(sign, context -> {
            HashMap<String, Object> params = new HashMap<>(content());
            params.put("content", content);
            mDataRequestUtil.post(ConfigureUtils.getUrl(ConfigureUtils.api_map, "comment/create"), response -> {
                // A failed check, or a null bean, leaves both the list and the typed text as they
                // were.
                CommentItemBean comment = ValidateHelper.isValidData(this, response) ? JsonUtil.getJsonBean(response, CommentItemBean.class) : null;
                if (comment == null) return;
                // Index 0 puts the new comment above the ones already loaded.
                comments.add(0, row(comment));
                adapter.notifyDataSetChanged();
                // The box is cleared only after the server has answered with the comment.
                input.setText("");
            }, error -> ValidateHelper.showFailureError(this, error), params);
        });
    }
}
