// Stand-in helper (no counterpart in the AMap SDK): the small POI table that the search and
// location stand-ins answer from, because AMap's web service cannot be reached here. Loaded once
// from the class path resource amap/pois.json; also does the great-circle maths they share.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class StandInPoiData {
    public static final String RESOURCE = "amap/pois.json";
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static List<Entry> entries;

    private StandInPoiData() {
    }

    /** One place of the table. The *En fields are used while the service language is English. */
    public static final class Entry {
        public final String id, title, titleEn, type, address, addressEn, street, streetEn, number,
                area, province, provinceEn, city, cityEn, cityCode, adCode, district, districtEn;
        public final double lat, lng;

        Entry(JSONObject json) {
            id = json.optString("id");
            title = json.optString("title");
            titleEn = json.optString("titleEn", title);
            type = json.optString("type");
            address = json.optString("address");
            addressEn = json.optString("addressEn", address);
            street = json.optString("street");
            streetEn = json.optString("streetEn", street);
            number = json.optString("number");
            area = json.optString("area");
            province = json.optString("province");
            provinceEn = json.optString("provinceEn", province);
            city = json.optString("city");
            cityEn = json.optString("cityEn", city);
            cityCode = json.optString("cityCode");
            adCode = json.optString("adCode");
            district = json.optString("district");
            districtEn = json.optString("districtEn", district);
            lat = json.optDouble("lat");
            lng = json.optDouble("lng");
        }

        public String title(boolean en) { return en ? titleEn : title; }
        public String address(boolean en) { return en ? addressEn : address; }
        public String street(boolean en) { return en ? streetEn : street; }
        public String province(boolean en) { return en ? provinceEn : province; }
        public String city(boolean en) { return en ? cityEn : city; }
        public String district(boolean en) { return en ? districtEn : district; }
        public String area(boolean en) { return en ? "" : area; }

        /** Number as written in the language, e.g. "188号" or "188". */
        public String number(boolean en) {
            return en ? number.replace("特", "Special ").replace("甲", "A").replace("号", "") : number;
        }

        public double distanceTo(double latitude, double longitude) {
            return distance(lat, lng, latitude, longitude);
        }

        /** The address from province down, e.g. "湖北省武汉市江岸区沿江大道188号". */
        public String formatAddress(boolean en, boolean withStreet) {
            if (en) {
                StringBuilder b = new StringBuilder();
                if (withStreet) b.append(addressEn).append(", ");
                b.append(districtEn).append(", ").append(cityEn);
                if (!provinceEn.equals(cityEn)) b.append(", ").append(provinceEn);
                return b.toString();
            }
            String head = province.equals(city) ? city : province + city;
            return head + district + (withStreet ? street + number : "");
        }

        /** True when the query city names this entry's city: name (with or without 市), city code or adcode. */
        public boolean inCity(String query) {
            if (query == null || query.trim().isEmpty()) return true;
            String name = query.trim();
            if (name.equals(cityCode) || name.equals(city) || name.equalsIgnoreCase(cityEn)) return true;
            if (name.endsWith("市")) name = name.substring(0, name.length() - 1);
            if (city.startsWith(name) && !name.isEmpty()) return true;
            // a city adcode such as 420100 covers district adcodes 4201xx
            return name.length() == 6 && name.endsWith("00") && adCode.startsWith(name.substring(0, 4));
        }
    }

    /** All entries (read-only), loaded on first use; empty if the resource is missing. */
    public static synchronized List<Entry> all() {
        if (entries == null) {
            List<Entry> list = new ArrayList<>();
            try (InputStream in = StandInPoiData.class.getClassLoader().getResourceAsStream(RESOURCE)) {
                if (in == null) {
                    System.err.println("AMap stand-in: class path resource " + RESOURCE + " not found; no places known");
                } else {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                    JSONArray arr = new JSONObject(new String(buf.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("pois");
                    for (int i = 0; i < arr.length(); i++) list.add(new Entry(arr.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("AMap stand-in: cannot read " + RESOURCE, e);
            }
            entries = Collections.unmodifiableList(list);
        }
        return entries;
    }

    /** Entries sorted by distance from the point; only those within maxMetres (<= 0: no limit). */
    public static List<Entry> nearest(double lat, double lng, double maxMetres) {
        List<Entry> out = new ArrayList<>();
        for (Entry e : all()) {
            if (maxMetres <= 0 || e.distanceTo(lat, lng) <= maxMetres) out.add(e);
        }
        Collections.sort(out, (a, b) -> Double.compare(a.distanceTo(lat, lng), b.distanceTo(lat, lng)));
        return out;
    }

    /** The closest entry, or null when the table is empty. */
    public static Entry closest(double lat, double lng) {
        List<Entry> sorted = nearest(lat, lng, 0);
        return sorted.isEmpty() ? null : sorted.get(0);
    }

    /** Case-insensitive substring match of the keyword on title (both languages), address or type. */
    public static boolean matches(Entry entry, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String needle = keyword.trim().toLowerCase(Locale.ROOT);
        return entry.title.toLowerCase(Locale.ROOT).contains(needle) || entry.titleEn.toLowerCase(Locale.ROOT).contains(needle)
                || entry.address.toLowerCase(Locale.ROOT).contains(needle) || entry.addressEn.toLowerCase(Locale.ROOT).contains(needle)
                || entry.type.contains(keyword.trim());
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** True while ServiceSettings asks for English results. */
    public static boolean english() {
        return ServiceSettings.ENGLISH.equals(ServiceSettings.getInstance().getLanguage());
    }

    /** Turns an entry into a PoiItem in the current service language; distance < 0 means unknown. */
    public static PoiItem toPoiItem(Entry entry, int distance) {
        boolean en = english();
        PoiItem item = new PoiItem(entry.id, new LatLonPoint(entry.lat, entry.lng), entry.title(en), entry.address(en));
        item.setProvinceName(entry.province(en));
        item.setCityName(entry.city(en));
        item.setCityCode(entry.cityCode);
        item.setAdName(entry.district(en));
        item.setAdCode(entry.adCode);
        item.setTypeDes(entry.type);
        item.setDistance(distance);
        return item;
    }
}
