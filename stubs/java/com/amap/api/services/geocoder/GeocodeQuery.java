// Stand-in for AMap search SDK's GeocodeQuery (place name to position): the real service needs
// AMap's servers; the stand-in GeocodeSearch looks the name up in the local POI table.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private String locationName;
    private String city;

    /** city: name, city code or adcode; null or "" searches everywhere. */
    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() { return locationName; }
    public void setLocationName(String locationName) { this.locationName = locationName; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
}
