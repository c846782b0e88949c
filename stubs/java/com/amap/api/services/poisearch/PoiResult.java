// Stand-in for AMap search SDK's PoiResult: the real one comes from AMap's servers; here it is one
// page of the local POI table's matches for a PoiSearch.Query.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final PoiSearch.Query query;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    public PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, int pageCount) {
        this.query = query;
        this.pois = pois;
        this.pageCount = pageCount;
    }

    public PoiSearch.Query getQuery() { return query; }
    /** The places of the requested page; never null. */
    public ArrayList<PoiItem> getPois() { return pois; }
    /** Number of pages for the query at its page size. */
    public int getPageCount() { return pageCount; }
}
