// Stand-in for AMap search SDK's GeocodeAddress (one geocoding hit): the real one comes from
// AMap's servers; here it is an entry of the local POI table.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String district;
    private final String adcode;
    private final LatLonPoint latLonPoint;
    private final String level;

    public GeocodeAddress(String formatAddress, String province, String city, String district,
                          String adcode, LatLonPoint latLonPoint, String level) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.district = district;
        this.adcode = adcode;
        this.latLonPoint = latLonPoint;
        this.level = level;
    }

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAdcode() { return adcode; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getLevel() { return level; }

    @Override
    public String toString() {
        return formatAddress + " (" + latLonPoint + ")";
    }
}
