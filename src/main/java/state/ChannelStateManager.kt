package state

import channel.ChannelFragmentFactory

/** What the channel pages built so far have recorded; a new set of pages starts it afresh. */
object ChannelStateManager {

    /** Forgets the channels recorded as their pages were built (ChannelFragmentFactory.yypdChannelIds). */
    @JvmStatic
    fun reset() {
        ChannelFragmentFactory.yypdChannelIds.clear()
    }
}
