package app.taxi.client.chat.event

import cn.jpush.im.android.api.model.Conversation

/** Posted on AppEvent.bus when a chat conversation is created or deleted, or its draft changes. */
class ConversationEvent(
    val type: ConversationEventType,
    val conversation: Conversation?,
    val draft: String = ""
)
