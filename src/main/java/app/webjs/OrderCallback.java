/*
 * Callback for order events: an initiated order's request body, a changed end point's body, or a
 * failure string.
 */
package app.webjs;

import com.quadedex.respository.model.ChangeEndPointBody;
import com.quadedex.respository.requestbody.InitiateOrderRequestBody;

public interface OrderCallback {
    void onOrderInitiated(InitiateOrderRequestBody body);

    void onEndPointChanged(ChangeEndPointBody body);

    void onOrderFailed(String params);
}
