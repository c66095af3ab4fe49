// Stand-in for the Aliyun player component: the end of starting a play.
package com.zenbefen.android.factory.aliplayer.listener;

import com.zenbefen.android.factory.aliplayer.bean.HgAliPlayerError;

public interface HgAliPlayerCallback<T> {
    void onPlayStart();

    void onError(HgAliPlayerError error);
}
