package app.passenger.module.event.chat

/** A quick-reply phrase the user tapped, to be sent in the chat. */
data class QuickWordBusEvent(val text: String?)
