/*
 * Starts the play view in one of three ways, checked in order from the opening bundle. A notice
 * wins over content, missing content closes the page, and otherwise live_type picks live or
 * recording. The view receives resume, pause and destroy along with the activity.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.View;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.XXContentBean;
import com.zenbefen.android.factory.bean.XXNoticesBean;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.ModXingXiuPlayVideoView;

/**
 * The live module's play page (XXUtil.goToWatchPlay opens it): a live room ("live_type" live) or a
 * recording in the play view, full screen, from the content it was opened with ("live_content"),
 * or a notice's video ("notice_content").
 */
public class ModXingXiuLivePlayActivity extends BaseSimpleActivity {
    private ModXingXiuPlayVideoView playView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBar.setVisibility(View.GONE);
        XXContentBean content = (XXContentBean) bundle.getSerializable("live_content");
        XXNoticesBean notice = (XXNoticesBean) bundle.getSerializable("notice_content");
        // Any live_type other than "live", or none at all, means a recording.
        boolean live = "live".equals(bundle.getString("live_type"));
        playView = new ModXingXiuPlayVideoView(this, live);
        // The view is sized to the stored screen width and height before it becomes the content.
        playView.setVideoLayoutParams(sign, module_data, Variable.WIDTH, Variable.HEIGHT);
        setContentView(playView);
        if (notice != null) {
            playView.startNotice(sign, false, notice);
        } else if (content == null) {
            // With no notice and no content there is nothing to play, so the page closes, even
            // though the play view has already been built and set.
            finish();
        } else if (live) {
            playView.startPlaying(sign, content);
        } else {
            playView.setPlayBg(content.getCover());
            playView.setPlayUrl(content.getLive_url());
            playView.startRecord(sign, content);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        playView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The view is released before super.onDestroy runs.
        playView.onDestroy();
        super.onDestroy();
    }
}
