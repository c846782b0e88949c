/*
 * Callback receiving a new CurrentLocation and, separately, a resolved address string.
 */
package app.webjs;

import com.braleno.taxipassenger.data.CurrentLocation;

public interface LocationCallback {
    void onLocationChanged(CurrentLocation location);

    void onAddressResolved(String address);
}
