// Stand-in for AMap search SDK's ServiceSettings: the real SDK's services need AMap's servers; here
// it only keeps the result language ("zh-CN" or "en"), which the search stand-ins honour.
package com.amap.api.services.core;

public class ServiceSettings {
    public static final String CHINESE = "zh-CN";
    public static final String ENGLISH = "en";
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private volatile String language = CHINESE;

    private ServiceSettings() {
    }

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    /** Anything other than ENGLISH means Chinese. */
    public void setLanguage(String language) {
        this.language = ENGLISH.equals(language) ? ENGLISH : CHINESE;
    }

    public String getLanguage() {
        return language;
    }
}
