/*
 * Hosts a topic channel list fragment under a title bar with a back button. initView binds the
 * views and injects topicBean from the extras. It then builds the fragment through its ARouter
 * path, passing topicBean as a parcelable, and places it in fl_content. The shared audio player
 * follows the activity's pause, resume, back press and destroy, as in the news screens.
 */
package com.dravator.basic.news.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.response.topic.NewsTopicBean
import com.dravator.basic.news.R
import state.AppStateUtils
import audio.AudioPlayerManager

@Route(path = "/news/topicChannelList")
class TopicChannelListActivity : BaseActivity<Nothing>() {
    lateinit var leftBtn: ImageButton

    lateinit var titleTv: TextView

    lateinit var titleBar: ViewGroup

    /**
     * Filled by ARouter.inject in initView and forwarded unchanged to the fragment; it may be null
     * if the extra is missing.
     */
    @JvmField
    @Autowired
    var topicBean: NewsTopicBean? = null

    private fun initViews(view: View) {
        leftBtn = view.findViewById(R.id.left_btn)
        titleTv = view.findViewById(R.id.title_tv)
        titleBar = view.findViewById(R.id.title_bar)
    }

    /**
     * The clicked view is not used.
     */
    private fun onBackClick(view: View) {
        finish()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_topic_detail
    }

    override fun initView() {
        initViews(floatView)
        // Injection must come before the fragment is built so that topicBean is already set.
        ARouter.getInstance().inject(this)
        titleBar.setVisibility(View.VISIBLE)
        titleTv.visibility = View.VISIBLE
        titleTv.setText(R.string.news_special)
        leftBtn.setVisibility(View.VISIBLE)
        leftBtn.setImageResource(R.drawable.ic_left_back_black)
        leftBtn.setOnClickListener { v -> onBackClick(v) }
        // The cast throws if the route does not resolve to a Fragment.
        val topicChannelListFragment = ARouter.getInstance()
            .build("/news/topicChannelListFragment")
            .withParcelable("topicBean", topicBean)
            .navigation() as Fragment
        replaceFragment(R.id.fl_content, topicChannelListFragment)
    }

    /**
     * If the audio player consumes the back press, the activity stays open.
     */
    public override fun onBackPressed() {
        if (AudioPlayerManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }

    /**
     * Releases the player only when AppStateUtils reports that the app is no longer alive.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!AppStateUtils.isAppAlive()) {
            AudioPlayerManager.release()
        }
    }

    override fun onPause() {
        super.onPause()
        AudioPlayerManager.pause()
    }

    override fun onResume() {
        super.onResume()
        AudioPlayerManager.resume()
    }
}
