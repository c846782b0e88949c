// Stand-in for AMap search SDK's RegeocodeAddress: the real one comes from AMap's servers; the
// stand-in GeocodeSearch fills it from the local POI table (amap/pois.json).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Only part of the SDK class is kept here: the township, business areas, AOIs and crossroads that
 * the SDK's reverse geocoding reports have no fields in this stub.
 */
public class RegeocodeAddress {
    private String formatAddress = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String adCode = "";
    private String neighborhood = "";
    private String building = "";
    private List<PoiItem> pois = new ArrayList<>();
    private List<RegeocodeRoad> roads = new ArrayList<>();
    private StreetNumber streetNumber;

    public String getFormatAddress() { return formatAddress; }
    public void setFormatAddress(String formatAddress) { this.formatAddress = formatAddress; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getNeighborhood() { return neighborhood; }
    public void setNeighborhood(String neighborhood) { this.neighborhood = neighborhood; }
    public String getBuilding() { return building; }
    public void setBuilding(String building) { this.building = building; }
    /** Places within the query radius, nearest first; never null. */
    public List<PoiItem> getPois() { return pois; }
    public void setPois(List<PoiItem> pois) { this.pois = pois; }
    /** Roads nearby, nearest first; never null. */
    public List<RegeocodeRoad> getRoads() { return roads; }
    public void setRoads(List<RegeocodeRoad> roads) { this.roads = roads; }
    public StreetNumber getStreetNumber() { return streetNumber; }
    public void setStreetNumber(StreetNumber streetNumber) { this.streetNumber = streetNumber; }

    @Override
    public String toString() {
        return formatAddress;
    }
}
