/*
 * The three kinds of ConversationEvent; ChatActivity posts createConversation and draft.
 */
package app.taxi.client.chat.event

enum class ConversationEventType {
    createConversation,
    deleteConversation,
    draft
}
