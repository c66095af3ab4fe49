/*
 * Builds its whole screen in code: a vertical RecyclerView with dividers and a NewsCardAdapter,
 * filled once from the topic argument. The list is the topic's cover items followed by its
 * time-line items. There is no paging and no network request, and taps go to
 * NewsJumpHelper.openNews.
 */
package app.news.first;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterListeners;
import app.adapter.NewsCardAdapter;
import app.channel.ListDividerFactory;
import app.channel.NewsJumpHelper;

/**
 * The news of a topic (its "topicBean" argument): the cover items, then its time line, as cards;
 * a tap opens the item.
 */
@Route(path = "/news/topicChannelListFragment")
public class TopicChannelListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.addItemDecoration(ListDividerFactory.create(inflater.getContext()));
        NewsCardAdapter adapter = new NewsCardAdapter(inflater.getContext());
        // The cast fixes the listener type for the lambda; the item can be cast to NewsItemBean
        // because every entry added below is one.
        adapter.setItemClickListener((AdapterListeners.OnItemClickListener) (position, item, view) ->
                NewsJumpHelper.openNews(view.getContext(), (NewsItemBean) item));
        recyclerView.setAdapter(adapter);
        // When there are no arguments or no topicBean, topic is null and the list stays empty.
        NewsTopicBean topic = getArguments() == null ? null : getArguments().getParcelable("topicBean");
        List<NewsItemBean> items = new ArrayList<>();
        if (topic != null) {
            // Each part is added only when it is present, so a topic with neither part shows an
            // empty list instead of failing.
            if (topic.getCoverList() != null) {
                items.addAll(topic.getCoverList());
            }
            if (topic.getTimeLineList() != null) {
                items.addAll(topic.getTimeLineList());
            }
        }
        // setList runs even for an empty list, so any earlier data is replaced.
        adapter.setList(items);
        return recyclerView;
    }
}
