/*
 * Gives app code one shared access point to EventBus's default instance.
 */
package com.quadedex.respository.eventbus

import org.greenrobot.eventbus.EventBus

object AppEvent {
    val bus: EventBus
        get() = EventBus.getDefault()
}
