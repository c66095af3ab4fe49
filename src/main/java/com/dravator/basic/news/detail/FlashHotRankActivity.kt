/*
 * Hosts a news list for one channel inside a screen with a back button and a header image.
 * initWidget builds a ChannelBean from styleCardBean and hands it to an embedded news fragment.
 * initData then fetches the channel by code to choose the header image. styleCardBean must be set
 * by the time initData runs, since loadChannelThumb dereferences it with !!.
 */
package com.dravator.basic.news.detail

import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.dao.utils.ChannelApi
import com.dravator.basic.dao.utils.ImageLoadUtils
import com.dravator.basic.dao.utils.RxLifecycleUtils
import com.dravator.basic.news.databinding.ActivityFlashHotRankBinding
import app.channel.StatusBarUtils
import androidx.core.os.bundleOf
import app.news.first.NewsFragment as NewsFirstFragment
import org.jetbrains.anko.sdk27.coroutines.onClick
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/news/FlashHotRankActivity")
class FlashHotRankActivity : BaseViewBindingActivity<ActivityFlashHotRankBinding>() {
    /**
     * Stays null until readSavedState sets it; initWidget handles null through ?., but
     * loadChannelThumb does not.
     */
    var styleCardBean: StyleCardBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setTransparent(this)
        StatusBarUtils.applyConfiguredStyle(this)
    }

    /**
     * styleCardBean is read under the key "styleCardBean" from the saved state, or on a first
     * start from the intent's extras (the base class hands them in). Without either it keeps its
     * current value.
     */
    override fun readSavedState(savedInstanceState: Bundle?): Boolean {
        savedInstanceState?.let {
            styleCardBean = it.getParcelable("styleCardBean")
        }
        return super.readSavedState(savedInstanceState)
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Moves the back button down by the status bar height so it sits below the status bar
        // area.
        val layoutParams = binding.ivBack.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        binding.ivBack.layoutParams = layoutParams

        binding.ivBack.onClick {
            finish()
        }
        val jiaXiuGuiYangHotDetailFragment = NewsFirstFragment()
        // Every field is read with ?., so a missing styleCardBean gives a ChannelBean whose id,
        // name and alias are all null.
        val channelBean = ChannelBean(
            styleCardBean?.channelId,
            styleCardBean?.fromChannelName
        )
        channelBean.alias = styleCardBean?.channelCode;
        // A JSON path is set only when a channel code exists. The code replaces %s in the
        // template, so code "abc" gives a path ending in /channel/abc/list.json.
        if (!TextUtils.isEmpty(styleCardBean?.channelCode)) {
            val channelUrlTemplate = "https://tv.example/json/channel/%s/list.json";
            val channelUrl = String.format(channelUrlTemplate, styleCardBean?.channelCode);
            channelBean.jsonPath = channelUrl;
        }

        // The embedded fragment gets the channel under the "channel" key, and replace swaps out
        // any fragment already in the container.
        jiaXiuGuiYangHotDetailFragment.arguments = bundleOf(
            "channel" to channelBean
        )
        supportFragmentManager.beginTransaction()
            .replace(binding.flFragmentContainer.id, jiaXiuGuiYangHotDetailFragment)
            .commit()
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadChannelThumb()
    }

    private fun loadChannelThumb() {
        // The request runs on the IO scheduler, delivers on the main thread and is bound to this
        // activity's lifecycle. A non-empty thumb is loaded with Glide; an empty thumb or any
        // error shows the bundled asset image instead.
        styleCardBean!!.run {
            ChannelApi.getChannelByCode(
                this.channelCode
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindFromContext(this@FlashHotRankActivity))
                .subscribe(object : Observer<ChannelBean> {
                    override fun onNext(channelBean: ChannelBean) {
                        if (!TextUtils.isEmpty(channelBean.thumb)) {
                            Glide.with(binding.ivText)
                                .load(channelBean.thumb)
                                .into(binding.ivText)
                        }else {
                            ImageLoadUtils.loadAssetImage(binding.ivText, "icon_hot_top_text.png");
                        }
                    }

                    override fun onComplete() {

                    }

                    override fun onError(t: Throwable) {
                        t.printStackTrace();
                        ImageLoadUtils.loadAssetImage(binding.ivText, "icon_hot_top_text.png");
                    }

                    override fun onSubscribe(d: Disposable) {

                    }
                })
        }
    }
}
