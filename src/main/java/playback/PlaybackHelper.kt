package playback

import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean

/** Switches a live page's player between the channel's live stream and a programme's playback. */
object PlaybackHelper {

    /**
     * live: the channel's stream (a shielded programme plays its own URL instead); else the
     * programme's playback. rtfType 2 is radio: the cover stays. start: play at once.
     */
    fun switchPlayer(rtfType: Int, live: Boolean, player: XYVideoPlayer, liveBean: RTFLiveBean, epgBean: EPGBean?, start: Boolean) {
        val url = when {
            epgBean != null && epgBean.isShield -> epgBean.playUrl
            live || epgBean == null -> liveBean.url
            else -> epgBean.playBackUrl
        }
        player.release()
        player.setLive(live)
        player.setAudio(rtfType == 2 && liveBean.isBroadcastImg == 0)
        player.setUpLazy(url, false, null, null, if (live || epgBean == null) liveBean.channelName else epgBean.title)
        if (start) {
            player.startPlayLogic()
        }
    }
}
