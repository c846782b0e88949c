/*
 * Holds two app-wide title strings in static fields, and the instance getters and setters read and
 * write those statics, so every instance, INSTANCE included, sees and changes the same values.
 */
package app.config;

/**
 * 支付配置
 *
 */
public final class PayConfig {
    public static final PayConfig INSTANCE = new PayConfig();
    //应用名称
    public static String appTitle = "武汉TAXI支付";
    //标题
    public static String payTitle = "武汉TAXI支付";

    public String getAppTitle() {
        return PayConfig.appTitle;
    }

    public void setAppTitle(String appTitle) {
        PayConfig.appTitle = appTitle;
    }

    public String getPayTitle() {
        return PayConfig.payTitle;
    }

    public void setPayTitle(String payTitle) {
        PayConfig.payTitle = payTitle;
    }
}
