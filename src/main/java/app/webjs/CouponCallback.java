package app.webjs;

import com.quadedex.respository.model.CouponItemBean;

/**
 * Receiver for the trip panels' actions: cancel the order, call the driver, pay with or without a
 * coupon, open the coupon list, a coupon selected, and rate the trip.
 */
public interface CouponCallback {

    void onCancelOrder();

    void onCallDriver();

    void onPayWithCoupon(String couponCode);

    void onOpenCouponList(int listType);

    void onCouponSelected(CouponItemBean couponItem);

    void onRateTrip();

    void onPayWithoutCoupon(String payPrice);
}
