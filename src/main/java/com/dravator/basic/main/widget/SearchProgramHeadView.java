/*
 * Builds a vertical header holding a list of programmes. The constructor inflates the layout and
 * gives its list a SearchProgramAdapter made with the search key; setListData later fills that
 * adapter and shows the header.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;

import java.util.List;

import app.program.SearchProgramAdapter;

/** The head of a channel's search results: the programmes found for the key word. */
public class SearchProgramHeadView extends LinearLayout {
    private final SearchProgramAdapter adapter;

    public SearchProgramHeadView(Context context, String searchKey) {
        super(context);
        setOrientation(VERTICAL);
        // The params are RecyclerView's, so a RecyclerView can take this view as a child as it
        // stands, full width and as tall as its content.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.view_search_program_head, this);
        adapter = new SearchProgramAdapter(searchKey);
        RecyclerView list = findViewById(R.id.rv_programs);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    /**
     * Gives the list to the adapter and then shows the header, even when the list is empty.
     */
    public void setListData(List<VodProgramBean> dataList) {
        adapter.setData(dataList);
        setVisibility(View.VISIBLE);
    }
}
