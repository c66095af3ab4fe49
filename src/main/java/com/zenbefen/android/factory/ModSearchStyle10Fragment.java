/*
 * Swaps the child page under the keyword box between the history page and a result page. Each
 * switch builds a fresh page and gives it the module's sign, and the opening bundle's type,
 * through pageArguments. The box's search key, the go button and the history page (which is handed
 * this fragment) lead to goSearchList. It trims the keyword, stores it through fdb as the newest
 * history row and hands it to a new result page. Cancel empties the box and shows history again.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.SearchHistoryBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.fragment.Search10HistoryFragment;
import com.zenbefen.android.factory.fragment.Search10ResultFragment;
import com.zenbefen.android.factory.modsearchstyle10.R;
import com.zenbefen.android.factory.util.Util;

/**
 * The search module's page: a keyword box over the history page (the keywords searched before, the
 * hot words) or, once a keyword is searched, its results. A searched keyword is kept as history
 * (once: searching it again makes it the latest).
 */
public class ModSearchStyle10Fragment extends BaseSimpleFragment {
    private EditText searchEdit;
    private Search10HistoryFragment historyFragment;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        View content = inflater.inflate(R.layout.search10_main_layout, null);
        searchEdit = content.findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action or an Enter key event runs the search. For
            // anything else it returns false, so other editor actions keep their default handling.
            // A null event (an action with no key) that carries another action id is not a search.
            if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) return false;
            goSearchList(searchEdit.getText().toString());
            return true;
        });
        content.findViewById(R.id.search_go).setOnClickListener(v -> goSearchList(searchEdit.getText().toString()));
        content.findViewById(R.id.search_cancel).setOnClickListener(v -> showHistory());
        return content;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the first view shows history. Once historyFragment is set, a later view creation
        // leaves the child page as the child fragment manager restores it.
        if (historyFragment == null) showHistory();
    }

    private Bundle pageArguments() {
        Bundle args = new Bundle();
        // Each child page gets a new Bundle, so neither page shares or changes this fragment's own
        // bundle. Type is copied only when the fragment was opened with a bundle.
        args.putString("sign", sign);
        if (bundle != null) args.putString(Constants.Type, bundle.getString(Constants.Type));
        return args;
    }

    /** The history page in place of the results. */
    public void showHistory() {
        searchEdit.setText("");
        historyFragment = new Search10HistoryFragment(this);
        historyFragment.setArguments(pageArguments());
        // The new page replaces whatever is in search_content, and commitAllowingStateLoss lets
        // the swap run even after the state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.search_content, historyFragment).commitAllowingStateLoss();
    }

    /** Searches the keyword: it is kept as history and its results are shown. */
    public void goSearchList(String keyword) {
        // A null, empty or blank-only keyword, e.g. "  ", stops here with a prompt, and nothing is
        // saved or shown.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            showToast(getString(R.string.search_input_keyword));
            return;
        }
        keyword = keyword.trim();
        // Every row with this keyword is deleted before the new one is saved, so one row per
        // keyword remains and it is the latest. Searching "tea" twice keeps a single "tea" row.
        fdb.deleteByWhere(SearchHistoryBean.class, "keyword = ?", keyword);
        SearchHistoryBean history = new SearchHistoryBean();
        history.setKeyword(keyword);
        fdb.save(history);
        // The box is rewritten only when it differs. For example, "  tea " becomes "tea", and a
        // keyword passed in from history replaces whatever the box held.
        if (!keyword.equals(searchEdit.getText().toString())) searchEdit.setText(keyword);
        Util.hideSoftInput(searchEdit);
        Search10ResultFragment result = new Search10ResultFragment();
        result.setArguments(pageArguments());
        // startSearch runs before the transaction, on a page that is not yet attached but already
        // has its arguments.
        result.startSearch(keyword);
        getChildFragmentManager().beginTransaction().replace(R.id.search_content, result).commitAllowingStateLoss();
    }
}
