package app.time

/** The chat time label under the name the conversation list imports. */
typealias MessageTimeFormatter = app.chat.time.MessageTimeFormatter
