package app.webjs;

import com.quadedex.respository.model.CouponItemBean;

/**
 * Receiver for coupon events: refresh, errors, codes, counts, selection, clearing and messages.
 */
public interface CouponCallback {

    void onCouponRefresh();

    void onCouponError();

    void onCouponCode(String msg);

    void onCouponCount(int count);

    void onCouponSelected(CouponItemBean couponItem);

    void onCouponClear();

    void onCouponMessage(String params);
}
