/*
 * Builds NetworkResource requests for the coupon API: paged lists of expired, used and filtered
 * coupons, plus exchange and unbind calls for one coupon. Paged lists return the resource itself
 * so callers can call nextPage, while one-shot calls return its liveData. Every list query except
 * type 2 goes to fetchCouponCodes and differs only in the request body.
 */
package app.remote.repository

import androidx.lifecycle.LiveData
import app.api.CouponApi
import app.network.NetworkResource
import app.network.Resource
import app.network.RetrofitClient
import com.quadedex.respository.model.CouponItemBean
import com.quadedex.respository.model.base.ApiResponse
import com.quadedex.respository.requestbody.BaseRequestBody
import com.quadedex.respository.requestbody.CouponRequestBody

class CouponRepository {

    val service: CouponApi by lazy {
        RetrofitClient.retrofit.create(CouponApi::class.java)
    }

    /**
     * Returns the resource so callers can page. This and usedCouponList call the same endpoint
     * and differ only in the request body.
     */
    val expiredCouponList: NetworkResource<List<CouponItemBean>>
        get() = object : NetworkResource<List<CouponItemBean>>() {

            override fun fetch(): LiveData<ApiResponse<List<CouponItemBean>>> {
                // page and pageSize are read each time fetch runs, so nextPage changes the body of
                // the next request.
                val baseRequest = BaseRequestBody(
                    CouponRequestBody.createExpired(this.page, this.pageSize)
                )
                return this@CouponRepository.service.fetchCouponCodes(baseRequest)
            }
        }

    /**
     * Like expiredCouponList this is a getter, so every access creates a fresh resource at page 1.
     * Read it once and keep the instance for paging.
     */
    val usedCouponList: NetworkResource<List<CouponItemBean>>
        get() = object : NetworkResource<List<CouponItemBean>>() {

            override fun fetch(): LiveData<ApiResponse<List<CouponItemBean>>> {
                val baseRequest = BaseRequestBody(
                    CouponRequestBody.createUsedExpired(this.page, this.pageSize)
                )
                return this@CouponRepository.service.fetchCouponCodes(baseRequest)
            }
        }

    fun exchangeCoupon(couponCode: String): LiveData<Resource<Any?>> {
        return object : NetworkResource<Any?>() {

            override fun fetch(): LiveData<ApiResponse<Any?>> {
                val params = mutableMapOf<String, String>()
                params["couponCode"] = couponCode
                val baseRequest = BaseRequestBody(params)
                return this@CouponRepository.service.exchangeCoupon(baseRequest)
            }
        }.liveData
    }

    fun getCouponsByType(type: Int, orderCode: String?, maxRetries: Int = 0): NetworkResource<List<CouponItemBean>> {
        return object : NetworkResource<List<CouponItemBean>>(maxRetries) {

            /**
             * Type 2 sends only orderCode and ignores paging. Type 1 uses the discount-type body,
             * and any other value, such as 0, uses the default body.
             */
            override fun fetch(): LiveData<ApiResponse<List<CouponItemBean>>> {
                // 类型 2 按订单号查询，其余类型按分页条件查询
                if (type == 2) {
                    val params = mutableMapOf<String, String?>()
                    params["orderCode"] = orderCode
                    val baseRequest = BaseRequestBody(params)
                    return this@CouponRepository.service.fetchAvailableCodes(baseRequest)
                } else {
                    val requestBody = if (type == 1) {
                        CouponRequestBody.createWithDiscountType(this.page, this.pageSize)
                    } else {
                        CouponRequestBody.createDefault(this.page, this.pageSize)
                    }
                    val baseRequest = BaseRequestBody(requestBody)
                    return this@CouponRepository.service.fetchCouponCodes(baseRequest)
                }
            }
        }
    }

    /**
     * With an order id: the coupons usable for that order (type 2); without: the unused ones. The
     * selected couponCode is not sent.
     */
    fun getCouponsByCodes(couponCode: String?, orderId: String?): NetworkResource<List<CouponItemBean>> {
        // An empty string counts as no order id, so "" selects type 0. maxRetries stays at its
        // default of 0.
        return getCouponsByType(if (orderId.isNullOrEmpty()) 0 else 2, orderId)
    }

    fun unbindCoupon(orderCode: String?, couponCode: String?): LiveData<Resource<Any?>> {
        // Allows three retries: a failing unbind is sent at most four times, and only the final
        // result reaches observers.
        return object : NetworkResource<Any?>(3) {

            override fun fetch(): LiveData<ApiResponse<Any?>> {
                val params = mutableMapOf<String, String?>()
                params["couponCode"] = couponCode
                params["orderCode"] = orderCode
                val baseRequest = BaseRequestBody(params)
                return this@CouponRepository.service.preCancelCoupon(baseRequest)
            }
        }.liveData
    }

    companion object
}
