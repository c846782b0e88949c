// Stand-in for AMap search SDK's PoiSearch (keyword search for places): the real one asks AMap's
// servers, which cannot be reached here. This one searches the local POI table (amap/pois.json):
// keyword = case-insensitive substring of title, address or type; city = name, city code (e.g.
// "027") or adcode. The page is computed when searchPOIAsyn is called and delivered to
// onPoiSearched later on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPoiData;
import com.amap.api.services.core.StandInPoiData.Entry;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** A keyword search. Pages are numbered from 1; the default page size is 20. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        /** query: keyword; category: type filter ("" for any); city: name, city code or adcode ("" for anywhere). */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }
        public String getCategory() { return category; }
        public String getCity() { return city; }
        public int getPageSize() { return pageSize; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public int getPageNum() { return pageNum; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
        /** true: only places in the query city; false: the city's places first, then others. */
        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
        public boolean getCityLimit() { return cityLimit; }
        /** Same as getCityLimit(); lets Kotlin write query.isCityLimit. */
        public boolean isCityLimit() { return cityLimit; }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) { this.query = query; }
    public Query getQuery() { return query; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers onPoiSearched with code 1000, or with a null result and 1901 when neither keyword nor type is given. */
    public void searchPOIAsyn() {
        final PoiResult result;
        final int code;
        if (query == null || (blank(query.getQueryString()) && blank(query.getCategory()))) {
            result = null;
            code = AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER;
        } else {
            result = search(query);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, code);
        });
    }

    private static PoiResult search(Query query) {
        List<Entry> inCity = new ArrayList<>();
        List<Entry> elsewhere = new ArrayList<>();
        for (Entry e : StandInPoiData.all()) {
            if (!StandInPoiData.matches(e, query.getQueryString())) continue;
            if (!blank(query.getCategory()) && !e.type.contains(query.getCategory().trim())) continue;
            if (e.inCity(query.getCity())) inCity.add(e);
            else if (!query.getCityLimit()) elsewhere.add(e);
        }
        inCity.addAll(elsewhere);
        int size = query.getPageSize() > 0 ? query.getPageSize() : 20;
        int page = Math.max(1, query.getPageNum());
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(inCity.size(), page * size); i++) {
            pois.add(StandInPoiData.toPoiItem(inCity.get(i), -1));
        }
        return new PoiResult(query, pois, (inCity.size() + size - 1) / size);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
