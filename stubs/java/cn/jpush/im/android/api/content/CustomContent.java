// Stand-in for JMessage IM SDK's CustomContent (app-defined key/value message): the real SDK needs
// JMessage's IM servers; the in-memory stand-in keeps the values in maps.
package cn.jpush.im.android.api.content;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.enums.ContentType;

public class CustomContent extends MessageContent {
    private final Map<String, Boolean> booleans = new HashMap<>();
    private final Map<String, String> strings = new HashMap<>();

    public void setBooleanValue(String key, Boolean value) { booleans.put(key, value); }
    /** null when the key was never set. */
    public Boolean getBooleanValue(String key) { return booleans.get(key); }
    public void setStringValue(String key, String value) { strings.put(key, value); }
    public String getStringValue(String key) { return strings.get(key); }

    @Override
    public ContentType getContentType() {
        return ContentType.custom;
    }
}
