/*
 * Shows on-demand programs of one radio program and plays them in a RadioDetailPlayer. On start it
 * requests the program list, picks the entry matching the given vodId (or the first), hands the
 * list and that entry's url to the player, and updates the title, time, cover and blurred
 * background. Every program change goes through onProgramChanged, which also posts a
 * ChangeVodProgramEvent on the default EventBus. A ProgramListDialog lets the user switch
 * programs, and the player's callbacks keep the dialog's playing mark in step. Vertical swipes on
 * the background set the music stream volume while paging in the host activity is turned off.
 */
package radio.vod.ondemand

import android.content.Context.AUDIO_SERVICE
import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import api.RftApiService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.BlurTransformation
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.core.base.BaseTitleFragment
import com.dravator.basic.dao.model.events.ChangeVodProgramEvent
import com.dravator.basic.dao.model.params.rft.VodProgramListParams
import com.dravator.basic.dao.model.response.rtf.ProgramBean
import com.dravator.basic.dao.model.response.rtf.VodProgramBean
import com.dravator.basic.dao.model.response.rtf.VodProgramListResult
import com.dravator.basic.dao.utils.AppFeatureConfig
import com.dravator.basic.dao.utils.RxLifecycleUtils
import com.dravator.basic.dao.utils.TimeFormatUtils
import com.dravator.basic.rft.R
import com.dravator.basic.rft.activity.RtfRadioVodDetailActivity
import com.dravator.basic.rft.databinding.FragmentRftOnDemandBinding
import com.dravator.basic.rft.widget.RadioDetailPlayer
import app.channel.ImageLoader
import io.reactivex.Observer
import programlist.ProgramListDialog
import org.greenrobot.eventbus.EventBus
import app.channel.StatusBarUtils
import io.reactivex.disposables.Disposable
import viewext.hide
import viewext.show

/**
 * Built through newInstance, which puts the ProgramBean under KEY_DATA and the vodId under
 * "vodId"; the lazy fields below read those arguments once, on first access.
 */
class OnDemandFragment : BaseTitleFragment<FragmentRftOnDemandBinding>(),
    RadioDetailPlayer.ProgramChangeListener {

    private val programBeanLazy by lazy {
        arguments?.getParcelable<ProgramBean>(KEY_DATA)
    }

    private val vodIdLazy by lazy {
        arguments?.getString("vodId")
    }

    /**
     * Built once, on first use, and reused for every later opening. When it closes, the player
     * takes the dialog's current list, so both work from the same entries.
     */
    private val programListDialogLazy by lazy {
        ProgramListDialog().apply {
            programBean?.id?.let { setProgramId(it) }
            setOnProgramSelectedListener(PlaylistSelectHandler(this, this@OnDemandFragment))
            setOnDismissListener {
                viewBinding.player.programBeanList = getProgramList()
            }
        }
    }

    /**
     * Keeps the dialog and the fragment so that a pick in the dialog can drive the fragment's
     * player.
     */
    private class PlaylistSelectHandler(
        val dialog: ProgramListDialog,
        val fragment: OnDemandFragment
    ) : ProgramListDialog.OnProgramSelectedListener {

        /**
         * A pick of the entry already at playIdx only clicks the start button and keeps the dialog
         * open. Any other pick updates the header, moves playIdx, sets the new url, starts
         * playback and closes the dialog.
         */
        override fun onProgramSelected(programBean: VodProgramBean) {
            val programList = dialog.getProgramList()
            val player = fragment.viewBinding.player
            // The list is assigned before indexOf, so the position found and playIdx refer to the
            // same list.
            player.programBeanList = programList
            val position = programList.indexOf(programBean)
            if (position == player.playIdx) {
                player.startButton.performClick()
            } else {
                fragment.onProgramChanged(programBean)
                player.playIdx = position
                player.setUp(programBean.playUrl, true, "")
                // The start click is posted to run 50 ms later rather than at once, so it comes
                // after setUp has returned.
                player.postDelayed({ player.startButton.performClick() }, 50L)
                dialog.dismiss()
            }
        }
    }

    private val programListDialog: ProgramListDialog
        get() = programListDialogLazy

    private val programBean: ProgramBean?
        get() = programBeanLazy

    private val vodId: String?
        get() = vodIdLazy

    /**
     * Set in initWidget and fetched again by adjustVolume if it is still null there.
     */
    var audioManager: AudioManager? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        loadPrograms()
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        titleBar.visibility = View.GONE
        viewDivider.visibility = View.GONE
        with(viewBinding) {
            // The current playId is passed in before the dialog is shown, so the dialog can mark
            // the entry that is playing.
            tvPlayList.setOnClickListener {
                programListDialog.setPlayId(player.playId)
                programListDialog.showDialog(childFragmentManager)
            }
            player.setProgramChangeListener(this@OnDemandFragment)
            // Each of these playback callbacks passes the player's playId to the dialog after
            // prepare, start, stop, resume and completion, so the dialog's playing mark follows
            // the player.
            player.setVideoAllCallBack(object : com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    programListDialog.updatePlayingState(player.playId)
                }

                override fun onClickStartIcon(url: String?, vararg objects: Any?) {
                    super.onClickStartIcon(url, *objects)
                    programListDialog.updatePlayingState(player.playId)
                }

                override fun onClickStop(url: String?, vararg objects: Any?) {
                    super.onClickStop(url, *objects)
                    programListDialog.updatePlayingState(player.playId)
                }

                override fun onClickResume(url: String?, vararg objects: Any?) {
                    super.onClickResume(url, *objects)
                    programListDialog.updatePlayingState(player.playId)
                }

                override fun onAutoComplete(url: String, vararg objects: Any?) {
                    super.onAutoComplete(url, *objects)
                    programListDialog.updatePlayingState(player.playId)
                }

            })

            (ivImg.layoutParams as RelativeLayout.LayoutParams).run {
                // The cover takes 80% of the screen width; a 1080 px wide screen gives 864 px.
                width = (DensityUtils.getScreenWidth(context) * 0.8).toInt()
                // The cover sits 88 dp plus the status bar height from the top; at density 3 with
                // a 72 px status bar that is 264 + 72 = 336 px.
                topMargin = (DensityUtils.dp2px(context, 88f) + StatusBarUtils.getStatusBarHeight(context)).toInt()
            }

            audioManager =
                context.getSystemService(AUDIO_SERVICE) as AudioManager?
            // Vertical swipes on the blurred background change the media volume
            ivBlurBg.setOnTouchListener(object : View.OnTouchListener {
                // Start point of the current swipe; set on DOWN, and again after each vertical
                // step of 10 px or more.
                var lastX = 0f;
                var lastY = 0f;
                override fun onTouch(view: View?, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            lastX = event.x
                            lastY = event.y
                            return true;
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val moveY = event.y
                            val moveX = event.x

                            // Screen y grows downward, so distanceY is positive when the finger
                            // moves up, which raises the volume.
                            val distanceY = lastY - moveY
                            val distanceX = lastX - moveX
                            // The gesture counts as a volume swipe only while vertical travel is
                            // larger than horizontal travel. Paging in the host activity is then
                            // turned off so the swipe does not also change page. Otherwise false
                            // is returned and the event is not consumed.
                            if (Math.abs(distanceX) < Math.abs(distanceY)) {
                                (activity as? RtfRadioVodDetailActivity)?.viewPage?.isUserInputEnabled =
                                    false
                                adjustVolume(distanceY)
                                if (Math.abs(distanceY) >= 10) {
                                    lastY = moveY
                                    lastX = moveX
                                }
                                volumeView.show()
                                return true
                            } else {
                                return false
                            }
                        }
                        // UP and CANCEL both turn paging back on and hide the volume view; without
                        // CANCEL, paging could stay off after an interrupted swipe.
                        MotionEvent.ACTION_UP -> {
                            (activity as? RtfRadioVodDetailActivity)?.viewPage?.isUserInputEnabled =
                                true
                            volumeView.hide()
                            return true
                        }

                        MotionEvent.ACTION_CANCEL -> {
                            (activity as? RtfRadioVodDetailActivity)?.viewPage?.isUserInputEnabled =
                                true
                            volumeView.hide()
                            return true
                        }
                        else -> return false
                    }
                }
            })
        }
    }

    /**
     * The player is released before the view goes away, so playback ends together with the view.
     */
    override fun onDestroyView() {
        viewBinding.player.release()
        super.onDestroyView()
    }

    private fun adjustVolume(distanceY: Float) {
        if (audioManager == null) {
            audioManager =
                context.getSystemService(AUDIO_SERVICE) as AudioManager
        }
        val currentVolume = audioManager!!.getStreamVolume(STREAM_MUSIC)
        // One volume step per 10 px of upward travel; downward travel gives negative steps. For
        // example, a move of 35 px gives +3 and -9 px gives 0, because toInt truncates toward
        // zero. lastY is reset only once a vertical move reaches 10 px, so smaller MOVE events
        // add up until they change the volume.
        var newVolume: Int = currentVolume + (distanceY / 10).toInt()
        val maxVolume = audioManager!!.getStreamMaxVolume(STREAM_MUSIC)
        // The volume is clamped to the range 0 to max; with current 14, max 15 and a step of +3,
        // the volume becomes 15, not 17.
        newVolume = maxOf(0.0, minOf(newVolume.toDouble(), maxVolume.toDouble())).toInt()
        audioManager!!.setStreamVolume(STREAM_MUSIC, newVolume, 0)
        // The bar shows percent of max, truncated; volume 7 of 15 gives 46.
        viewBinding.volumeProgressbar.progress = (newVolume.toFloat() / maxVolume * 100).toInt()
    }

    /**
     * Only the first page of 50 is requested for this radio program's id, and no later page is
     * loaded.
     */
    private fun loadPrograms() {
        val params = VodProgramListParams().apply {
            pageNum = 1
            pageSize = 50
            programBean?.id?.let { programId = it }
        }

        // The request runs on the io scheduler and its result arrives on the main thread. It is
        // composed with RxLifecycleUtils.bindFromContext(context).
        RetrofitManager.getInstance()
            .create(RftApiService::class.java)
            .getVodProgramList(params.mapNotNull)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindFromContext(context))
            .subscribe(object : Observer<VodProgramListResult> {
                override fun onNext(t: VodProgramListResult) {
                    if (t.isSuccess) {
                        val list: List<VodProgramBean>? = t.list
                        if (list != null && list.isNotEmpty()) {
                            // TextUtils.equals matches the vodId against each id, so a null vodId
                            // matches only a null id. With no match the first entry is used; vodId
                            // "b" among ids a, b, c selects index 1.
                            val selectedProgram =
                                list.firstOrNull { TextUtils.equals(vodId, it.id) } ?: list[0]
                            onProgramChanged(selectedProgram)
                            val player = viewBinding.player
                            player.playIdx = list.indexOf(selectedProgram)
                            player.programBeanList = list
                            player.setUp(selectedProgram.playUrl, true, "")
                            player.startPlayLogic()

                            // Reports the play with a fixed category label, the radio program's
                            // name and the chosen url.
                            AppStatisticUtils.getInstance().reportMediaPlay(
                                "视听/云电台",
                                programBean?.programName,
                                selectedProgram.playUrl
                            )
                        } else {
                            // An empty list or an unsuccessful result falls back to the radio's
                            // own title and cover. Errors fall back the same way.
                            updateHeader()
                        }
                    } else {
                        // An unsuccessful result falls back to the header as well.
                        updateHeader()
                    }
                }

                override fun onError(e: Throwable) {
                    updateHeader()
                }

                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}
            })
    }

    /**
     * Fills the header from the radio program passed in the arguments and does nothing when that
     * program is null.
     */
    private fun updateHeader() {
        programBean?.let { radioBean ->
            viewBinding.tvTitle.text = radioBean.programName
            // The cover_s image is preferred; cover is used when cover_s is null or empty.
            val imageUrl = if (TextUtils.isEmpty(radioBean.cover_s)) {
                radioBean.cover
            } else {
                radioBean.cover_s
            }
            ImageLoader.with(context)
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(imageUrl)
                .into(viewBinding.ivImg)

            // The same image is loaded again, blurred, as the full background behind the swipe
            // area.
            Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(imageUrl, AppFeatureConfig.getImageRatio())))
                .into(viewBinding.ivBlurBg)
        }
    }



    /**
     * Called by the player through ProgramChangeListener, by the dialog's handler and after
     * loading. The event is posted every time. The views are changed only while the fragment has a
     * context, so a detached fragment posts the event without touching them.
     */
    override fun onProgramChanged(programBean: VodProgramBean) {
        EventBus.getDefault().post(ChangeVodProgramEvent(programBean))
        context?.let { context ->
            viewBinding.tvTitle.text = programBean.title
            // The period is turned into display text by TimeFormatUtils.formatPeriod.
            viewBinding.tvTime.text = TimeFormatUtils.formatPeriod(programBean.period)

            val imageUrl = programBean.coverImg
            ImageLoader.with(context)
                .placeholder(R.drawable.vc_default_image_16_9)
                .load(imageUrl)
                .into(viewBinding.ivImg)

            Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(imageUrl, AppFeatureConfig.getImageRatio())))
                .into(viewBinding.ivBlurBg)
        }
    }

    override fun onResume() {
        super.onResume()
        // The player's timer task is restarted only if playback is in a playing state.
        if (viewBinding.player.isInPlayingState) {
            viewBinding.player.restartTimerTask()
        }
    }

    companion object {
        const val KEY_DATA = "KEY_DATA"

        @JvmStatic
        fun newInstance(programBean: ProgramBean, vodId: String?): OnDemandFragment {
            val args = Bundle()
            args.putParcelable(KEY_DATA, programBean)
            // The "vodId" key must match the string that vodIdLazy reads back.
            args.putString("vodId", vodId)
            val fragment = OnDemandFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
