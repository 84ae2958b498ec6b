package com.bribenex.base.common

/**
 * EventBus message between screens: eventType says what happened, eventObject carries its value.
 */
class EventConfig(var eventType: Int, var eventObject: Any? = null)
