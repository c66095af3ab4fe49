// Stand-in for the Aliyun player component: a play's course.
package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;
import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerInfo;

public interface HgAliPlayListener {
    void onPlay(HgAliPlayerInfo playInfo);

    void onUpdateProgress(HgAliPlayerInfo playInfo);

    void onStop(HgAliPlayerInfo playInfo);

    void onPause(HgAliPlayerInfo playInfo);

    void onCompletion(HgAliPlayerInfo playInfo);

    void onError(HgAliPlayerError playInfo);
}
