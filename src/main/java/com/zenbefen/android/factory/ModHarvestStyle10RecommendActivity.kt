/*
 * Shows a two-pane category screen: a left list of columns loaded over the network and a right
 * content fragment for the selected column. onCreate builds the views, wires the list click
 * handler, starts the request and registers with EventUtil. A successful response picks the
 * starting column and adds the fragment. Later taps do not replace the fragment. Instead they post
 * a refresh event carrying the new column id. Request failures show a failure layout whose click
 * retries the load.
 */
package com.zenbefen.android.factory

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.zenbefen.android.factory.adapter.ModHarvestStyle10AllSubscribeLeftAdapter
import com.zenbefen.android.factory.base.BaseSimpleActivity
import com.zenbefen.android.factory.bean.Harvest10SortBean
import com.zenbefen.android.factory.constants.Constants
import com.zenbefen.android.factory.fragment.ModHarvestStyle10ChildContentFragment
import com.zenbefen.android.factory.interfaces.OnItemClickListener
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener
import com.zenbefen.android.factory.manager.FixedLinearLayoutManager
import com.zenbefen.android.factory.modharveststyle10.R
import com.zenbefen.android.factory.util.ConfigureUtils
import com.zenbefen.android.factory.util.Util
import com.zenbefen.android.factory.utils.Harvest10JsonUtils
import com.zenbefen.android.library.EventUtil
import com.zenbefen.android.util.ConvertUtils
import com.zenbefen.android.util.HGLNet

class ModHarvestStyle10RecommendActivity : BaseSimpleActivity() {
    private lateinit var leftRecycleView: RecyclerView
    private lateinit var leftAdapter: ModHarvestStyle10AllSubscribeLeftAdapter
    private lateinit var content_layout: RelativeLayout
    private var leftData: ArrayList<Harvest10SortBean> = arrayListOf()

    //判断点击子栏目的id
    private var columnId = 0

    //决定展示分类页面哪一个栏目
    private var initId = 0

    /**
     * Index into leftData of the highlighted column. It stays 0 if no loaded column matches
     * initId.
     */
    private var showPosition = 0

    /**
     * "1" switches the request to the area list, and anything other than "0" makes getModuleData
     * read the id as a string.
     */
    private var sortType: String? = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.harvest10_all_sort_activity_layout)
        // initView must run before setListener because leftAdapter is lateinit and setListener
        // uses it.
        initView()
        initBaseViews()
        setListener()
        loadLeftColumn()
        EventUtil.getInstance().register(this)
    }

    fun initView() {
        leftRecycleView = findViewById(R.id.list_left_rcy)
        content_layout = findViewById(R.id.content_layout)
        leftRecycleView.layoutManager = FixedLinearLayoutManager(mContext)
        leftAdapter = ModHarvestStyle10AllSubscribeLeftAdapter(mContext, sign)
        leftRecycleView.adapter = leftAdapter
    }

    override fun initActionBar() {
        super.initActionBar()
    }

    override fun getModuleData() {
        super.getModuleData()
        // A missing key leaves sortType null, and null also takes the string-id branch below.
        sortType = bundle.getString("subscribe_sort_type")
        initId = if (sortType != "0") ConvertUtils.toInt(bundle.getString("id")
        ) else bundle.getInt("id")
    }

    fun setListener() {
        leftAdapter.setOnItemClickListener(object : OnItemClickListener() {
            override fun setOnItemClickListener(position: Int, item: Any?) {
                super.setOnItemClickListener(position, item)
                // The adapter must pass the column id as an Int here, or this cast throws.
                columnId = item as Int
                showPosition = position
                leftAdapter.setSelected(showPosition)
                actionBar.setTitle(leftData[position].name)
                refreshContent()
            }
        })
    }

    fun loadLeftColumn() {
        // Only sortType "1" selects the filter_area_list endpoint, and every other value, null
        // included, uses get_subscribe_sort_list.
        val url = if (sortType == "1") ConfigureUtils.getUrl(api_data,
            "filter_area_list"
        ) else ConfigureUtils.getUrl(api_data, "get_subscribe_sort_list")
        mDataRequestUtil.request(url,
            HGLNet.SuccessResponseListener { response: String ->
                if (TextUtils.isEmpty(response)) {
                    showError()
                    return@SuccessResponseListener
                }
                leftData = Harvest10JsonUtils.parseSubscribeSortList(response)
                // A response that parses to no columns is treated like a failure, which also keeps
                // leftData[0] below from being read on an empty list.
                if (leftData.size == 0) {
                    showError()
                    return@SuccessResponseListener
                }
                showData(leftData)
            },
            HGLNet.ErrorResponseListener { showError() })
    }

    private fun showData(leftData: ArrayList<Harvest10SortBean>) {
        // With no preset id the first column is shown. Otherwise the list is scanned for it. For
        // example, with ids [3, 7, 9] and initId 7, showPosition becomes 1.
        if (initId == 0) {
            columnId = leftData[0].id
            showPosition = 0
            actionBar.setTitle(leftData[0].name)
        } else {
            // columnId takes initId even when no column matches, while the fragment below still
            // opens leftData[showPosition].
            columnId = initId
            for ((position, sortBean) in leftData.withIndex()) {
                if (sortBean.id == initId) {
                    showPosition = position
                    actionBar.setTitle(leftData[showPosition].name)
                }
            }
        }
        leftAdapter.appendData(leftData)
        //添加右侧内容界面
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The fragment is added only here, and it gets the chosen column's id, title and sortType
        // through its arguments.
        val fragment = ModHarvestStyle10ChildContentFragment()
        val bundle = Bundle()
        bundle.putString("sign", sign)
        bundle.putString("id", leftData[showPosition].id.toString())
        bundle.putString(Constants.Title, leftData[showPosition].name)
        bundle.putString(Constants.Type, sortType)
        fragment.setArguments(bundle)
        transaction.add(R.id.list_right_container, fragment)
        transaction.commit()
        leftAdapter.setSelected(showPosition)
        showContentView(false, content_layout)
    }

    private fun refreshContent() {
        // Sends the tapped column id and sortType, keyed by sign, through EventUtil instead of
        // swapping fragments.
        EventUtil.getInstance()
            .post(sign,
                "Harvest10Constants_SUB_ACTION_REFRESH_CONTENT",
                Bundle().apply {
                    putString("id", columnId.toString())
                    putString(Constants.Type, sortType)
                })
    }

    private fun showError() {
        showLoadingFailureContainer(false, content_layout)
        mLoadingFailureLayout.setOnClickListener(object : OnClickEffectiveListener() {
            override fun onClickEffective(v: View) {
                // Shows the request layout again before retrying, so the user sees loading rather
                // than the failure view.
                Util.setVisibility(mRequestLayout, View.VISIBLE)
                //重新加载数据
                loadLeftColumn()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate.
        EventUtil.getInstance().unregister(this)
    }
}
