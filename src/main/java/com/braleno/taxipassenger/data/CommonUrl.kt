/*
 * Builds the H5 page addresses the app opens from AppConfig.h5Url plus fixed paths, and holds the
 * customer-service address. The path constants and FEEDBACK are computed once, when their object
 * is first accessed, so a later change to h5Url does not reach them. safeCenter and shareApp
 * append a query that is rebuilt on every read from the device language and the current session's
 * user id and token.
 */
package com.braleno.taxipassenger.data

import app.base.BaseApplication
import app.base2.PassengerApp
import app.config.AppConfig
import app.storage.ConfigStore
import app.user.session.UserSession
import app.util.DeviceUtils

object CommonUrl {


    private val configPreferences by lazy { ConfigStore.factory.create() }

    object Web {


        private val baseUrl: String
            get() = AppConfig.h5Url

        private val GO_OUT_AGREEMENT = baseUrl + "pages/passenger/protocol" //用户约车协议
        private val PRIVATE_AGREEMENT = baseUrl + "pages/passenger/privacy-policy" //隐私协议
        private val PRIVATE_SERVICE = baseUrl + "pages/passenger/taxi-service" //出租车服务
        private val SAFE_CENTER = baseUrl
        private val AGREEMENT_DOCUMENT = baseUrl + "pages/passenger/document" // 协议文档

        var FEEDBACK = "${baseUrl}pages/passenger/feedback"

        private val SHARE_APP = baseUrl + "pages/passenger/user-location"
        private val COUPON_USE_RULE = baseUrl + "pages/coupon/coupon-rule" //优惠券使用规则

        /**
         * CUSTOMER_SERVICE and FEEDBACK are vars, so other code may reassign them; customerService
         * returns whatever value is current at the time of the read.
         */
        var CUSTOMER_SERVICE = "https://cschat-ccs.aliyun.com/index.htm?tntInstId=YOUR_TENANT_ID&scene=YOUR_SCENE_ID"


        val safeCenter: String get() {
            return SAFE_CENTER + buildQuery()
        }

        val shareApp: String get() {
            return SHARE_APP + buildQuery()
        }


        val goOutAgreement: String get() {
            return GO_OUT_AGREEMENT
        }

        val privateAgreement: String get() {
            return PRIVATE_AGREEMENT
        }

        val privateService: String get() {
            return PRIVATE_SERVICE
        }

        val agreementDocument: String get() {
            return AGREEMENT_DOCUMENT
        }

        val couponUseRule: String get() {
            return COUPON_USE_RULE
        }

        val customerService: String get() {
            return CUSTOMER_SERVICE
        }


        /**
         * hasQuery picks the joiner. With the default false the result starts with "?", for
         * example "?language=en&uid=…&token=…&orderNo=…". Passing true starts it with "&" instead,
         * for a base that already has a query.
         */
        private fun buildQuery(hasQuery: Boolean = false): String {
            val query =
                "language=${if (DeviceUtils.instance.isChinese(BaseApplication.appContext)) "zh" else "en"}&uid=${UserSession.instance.userId}&token=${UserSession.instance.token}&orderNo=${PassengerApp.channelId}"
            return (if (hasQuery) "&" else "?") + query
        }
    }

    /**
     * Pages of the app's own H5 site behind the four custom path cards (CustomPathFragment), built
     * like Web's pages: the H5 base and a path. The paths are plain placeholders: the real ones are
     * not in the tree.
     */
    object XiaoMaWeb {
        /**
         * This is a getter, but the four fields below read it only once, when XiaoMaWeb is first
         * accessed.
         */
        private val baseUrl: String
            get() = AppConfig.h5Url

        val firstPathUrl = baseUrl + "pages/path/path-1"
        val secondPathUrl = baseUrl + "pages/path/path-2"
        val thirdPathUrl = baseUrl + "pages/path/path-3"
        val fourthPathUrl = baseUrl + "pages/path/path-4"
    }

}
