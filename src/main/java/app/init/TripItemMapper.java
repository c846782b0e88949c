/*
 * Converts an order detail into a trip list item by a Gson round trip. It then sets the timestamp
 * from the create time and attaches a new OrderStatus built from the detail's id, create time and
 * status. The result is also kept in the static currentTripItem, which every call overwrites.
 */
package app.init;

import com.quadedex.respository.model.MyTripBeanItem;
import com.quadedex.respository.model.OrderDetailBean;
import com.quadedex.respository.model.OrderStatus;

import app.json.GsonUtils;

/**
 * 行程条目映射器
 */
public final class TripItemMapper {

    public static final TripItemMapper INSTANCE = new TripItemMapper();

    public static MyTripBeanItem currentTripItem;

    public final MyTripBeanItem toTripItem(OrderDetailBean detail) {
        // Fields carry over only where the JSON names match in both classes.
        currentTripItem = GsonUtils.INSTANCE.fromJson(GsonUtils.INSTANCE.toJson(detail), MyTripBeanItem.class);

        String createTime = detail == null ? null : detail.getCreateTime();
        if (createTime != null && currentTripItem != null) {
            // Only a plain decimal number is taken; any other text leaves the timestamp as it is.
            try {
                currentTripItem.setTimestamp(Long.parseLong(createTime));
            } catch (NumberFormatException ignored) {
            }
        }

        if (currentTripItem != null) {
            // orderStatus stays null when detail or its id is null, and setOrderStatus is still
            // called with that null.
            OrderStatus orderStatus = null;
            if (detail != null) {
                String orderId = detail.getOrderId();
                String orderIdStr = orderId == null ? null : orderId.toString();
                if (orderIdStr != null) {
                    // Apart from create time, id and status, every argument is a fixed filler:
                    // null, 0, -1, -1L or empty text.
                    orderStatus = new OrderStatus(
                            null,
                            0,
                            detail.getCreateTime(),
                            0,
                            -1,
                            orderIdStr,
                            -1,
                            "",
                            detail.getStatus(),
                            -1L,
                            ""
                    );
                }
            }

            currentTripItem.setOrderStatus(orderStatus);
        }
        return currentTripItem;
    }
}
