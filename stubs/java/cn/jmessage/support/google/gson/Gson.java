// Stand-in for the Gson copy bundled in the JMessage IM SDK (cn.jmessage.support.google.gson):
// the SDK itself cannot be used here, so this delegates to the ordinary com.google.gson.Gson.
package cn.jmessage.support.google.gson;

public final class Gson {
    private final com.google.gson.Gson delegate = new com.google.gson.Gson();

    public String toJson(Object src) {
        return delegate.toJson(src);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return delegate.fromJson(json, classOfT);
    }
}
