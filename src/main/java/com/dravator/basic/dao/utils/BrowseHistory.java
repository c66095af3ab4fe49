/*
 * Keeps a process-wide, newest-first list of read news items, capped at 100, and stores it in
 * shared preferences under "history_cache". A set of their ids is kept in step with the list for
 * duplicate checks. The single instance loads the stored list when InstanceHolder is first
 * touched. addHistory updates the list and the id set together, then schedules a background write
 * for when the calling thread's message queue goes idle. getHistory and getHistoryIds return the
 * live collections, so callers see later changes and can alter them directly.
 */
package com.dravator.basic.dao.utils;

import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.dravator.basic.common.utils.AppContextHolder;
import com.dravator.basic.common.utils.SpUtils;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 浏览历史，用sp存储。
 */
public class BrowseHistory {

    /**
     * Index 0 is the most recently added item; the list is trimmed from the tail.
     */
    private List<NewsItemBean> history;

    /**
     * Holds the id of every item in history, so duplicate checks in addHistory need not scan the
     * list.
     */
    private Set<String> historyIds;

    public static BrowseHistory getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addHistory(final NewsItemBean newsItemBean) {
        // Items with an empty id or an id already stored are ignored, so re-reading an article
        // neither duplicates it nor moves it to the front.
        if (TextUtils.isEmpty(newsItemBean.getId()) || historyIds.contains(newsItemBean.getId())) {
            return;
        }
        newsItemBean.setReadTime(System.currentTimeMillis());
        newsItemBean.setTitle(newsItemBean.getTitle());
        history.add(0, newsItemBean);
        historyIds.add(newsItemBean.getId());
        // With 100 entries, adding one gives 101, so the oldest item is removed and its id is
        // dropped from the set in the same step.
        while (history.size() > 100) {
            historyIds.remove(history.remove(history.size() - 1).getId());
        }
        // Looper.myQueue needs a Looper on the calling thread. Returning false removes the handler
        // after its one run, so each add causes exactly one save once the queue is idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                saveAsync();
                return false;
            }
        });
    }

    /**
     * Only memory is cleared; the stored preferences keep the old list until saveToDisk or a later
     * saveAsync writes again.
     */
    public void clear() {
        if (history != null) {
            history.clear();
            historyIds.clear();
        }
    }

    public List<NewsItemBean> getHistory() {
        return history;
    }

    public Set<String> getHistoryIds(){
        return historyIds;
    }

    /**
     * Writes synchronously on the caller's thread, unlike the idle-time save that addHistory
     * schedules.
     */
    public void saveToDisk() {
        SpUtils.saveList(AppContextHolder.getContext(), "history_cache", history);
    }

    private BrowseHistory() {
        history = SpUtils.getList(AppContextHolder.getContext(), "history_cache", NewsItemBean.class);
        if (history == null) {
            history = new ArrayList<>();
        }
        if(historyIds == null){
            historyIds = new HashSet<>();
        }
        for (NewsItemBean newsItemBean: history) {
            historyIds.add(newsItemBean.getId());//必须要add进去，防止对同一项历史执行两次addHistory
        }
    }

    /**
     * The write runs inside the Observable stream on the Schedulers.io() scheduler rather than directly on
     * the caller's thread. The observer does nothing with results or errors.
     */
    private void saveAsync() {
        // The copy lets the io thread write a fixed list while the live list keeps changing on the
        // caller's thread.
        final List<NewsItemBean> snapshot = new ArrayList<>(history);
        Observable.just(1)
                .map(new Function<Integer, Object>() {
                    @Override
                    public Object apply(Integer input) throws Exception {
                        SpUtils.saveList(AppContextHolder.getContext(), "history_cache", snapshot);
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object unitObject) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static class InstanceHolder {

        private static final BrowseHistory INSTANCE = new BrowseHistory();

        private static BrowseHistory getInstance(){
            return INSTANCE;
        }
    }
}
