package events

import org.greenrobot.eventbus.EventBus

/** The app's event bus, greenrobot's default EventBus: `post` reaches the `@Subscribe` methods. */
object EventHub {
    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()
}
