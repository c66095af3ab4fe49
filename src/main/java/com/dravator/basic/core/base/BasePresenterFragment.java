/*
 * Creates a presenter by reflection and drives a fragment's one-time setup around it. The layout
 * is inflated once and cached. On the first onViewCreated, the presenter is built and started, and
 * then onPresenterReady and initData run, in that order and only once per instance. EventBus
 * registration happens only when isEventBus returns true, and the presenter is destroyed and
 * cleared in onDestroy.
 */
package com.dravator.basic.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.dravator.basic.dao.utils.LogUtils;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.dao.utils.ReflectUtils;

import java.lang.reflect.Constructor;

import org.greenrobot.eventbus.EventBus;

public abstract class BasePresenterFragment<P extends BasePresenter> extends BaseFragment2 {

    public P presenter;

    public boolean initialized = false;

    public View rootView;

    @Keep
    private void startPresenter() {
        //绑定Presenter
        Constructor constructor;
        try {
            constructor = ReflectUtils.reflectConstructor(getClass());
            if (constructor == null) {
                LogUtils.logError("BasePresenterFragment reflect constructor error");
                return;
            }
            presenter = (P) constructor.newInstance(getContext(), this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract int getLayoutId();

    /**
     * Runs right after startPresenter, even when it failed.
     */
    public void onPresenterReady() {
    }

    public boolean isEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflating with the container but without attaching keeps the root's layout
            // parameters; the cached view is returned on later calls.
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering again here covers a view recreated after onDestroyView unregistered, since
        // onCreate does not run again for the same instance.
        if (isEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stays true for the instance, so a recreated view reuses the cached root without
        // re-running initialization.
        if (!initialized) {
            initialized = true;
            startPresenter();
            onPresenterReady();
            initData();
        }
    }

    public abstract void initData();

    @Override
    public void onDestroyView() {
        if (isEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after destroy so no later code reaches a destroyed presenter through the field.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }


}
