package player

import com.dravator.basic.core.widget.media.XYVideoPlayer
import com.dravator.basic.dao.model.response.rtf.EPGBean
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import playback.PlaybackHelper

/** Plays a guide's programme in a live page's player, through PlaybackHelper. */
object EpgPlayHelper {

    /** live: the channel's stream; lookBack: the programme's recording instead. start: play at once. */
    fun playProgram(rtfType: Int, live: Boolean, player: XYVideoPlayer, liveBean: RTFLiveBean, epgBean: EPGBean?, lookBack: Boolean, start: Boolean) {
        PlaybackHelper.switchPlayer(rtfType, live && !lookBack, player, liveBean, epgBean, start)
    }

    /** The next programme comes on air: the player goes on with it if it was playing. */
    fun switchProgram(rtfType: Int, live: Boolean, player: XYVideoPlayer, liveBean: RTFLiveBean, epgBean: EPGBean?, lookBack: Boolean) {
        playProgram(rtfType, live, player, liveBean, epgBean, lookBack, player.currentState == GSYVideoView.CURRENT_STATE_PLAYING)
    }
}
