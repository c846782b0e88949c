// Stand-in for JMessage IM SDK's PromptContent (a system prompt line in a chat): the real SDK
// needs JMessage's IM servers; plain text in the in-memory stand-in.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {
    private final String promptText;

    public PromptContent(String promptText) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.prompt;
    }
}
