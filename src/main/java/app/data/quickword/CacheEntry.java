/*
 * Room entity for one row of the map_search_history table: a place with city and area names,
 * title, snippet, coordinates and an int recommend flag, tied to a user id. Instances act as value
 * objects, since equals and hashCode cover all nine fields and copy builds a new instance instead
 * of changing this one. The masked constructor and copy$default implement Kotlin default
 * arguments, where each mask bit chooses per parameter between the passed value and a default or
 * current value.
 */
package app.data.quickword;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Entity(tableName = "map_search_history")
public final class CacheEntry {
    /**
     * With autoGenerate on a long key, Room treats an id of 0 as unset on insert and assigns the
     * next key, so new rows should be created with id 0.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long userId;
    public String cityName;
    public String adName;
    public String title;
    public String snippet;
    public double longitude;
    public double latitude;
    /**
     * Kept as an int rather than a boolean, and equals, hashCode and toString all use the raw
     * number.
     */
    public int isRecommend;

    /**
     * Bits follow parameter order: 1 id, 2 userId, 4 cityName, and so on up to 256 isRecommend. A
     * set bit keeps this entry's value, so with mask 192 the passed longitude and latitude are
     * ignored and the source coordinates are copied.
     */
    public static CacheEntry copy$default(CacheEntry cacheEntry, long id, long userId, String cityName, String adName, String title, String snippet, double longitude, double latitude, int isRecommend, int mask, Object marker) {
        return cacheEntry.copy((mask & 1) != 0 ? cacheEntry.id : id, (mask & 2) != 0 ? cacheEntry.userId : userId, (mask & 4) != 0 ? cacheEntry.cityName : cityName, (mask & 8) != 0 ? cacheEntry.adName : adName, (mask & 16) != 0 ? cacheEntry.title : title, (mask & 32) != 0 ? cacheEntry.snippet : snippet, (mask & 64) != 0 ? cacheEntry.longitude : longitude, (mask & 128) != 0 ? cacheEntry.latitude : latitude, (mask & 256) != 0 ? cacheEntry.isRecommend : isRecommend);
    }

    public final CacheEntry copy(long id, long userId, String cityName, String adName, String title, String snippet, double longitude, double latitude, int isRecommend) {
        return new CacheEntry(id, userId, cityName, adName, title, snippet, longitude, latitude, isRecommend);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CacheEntry) {
                CacheEntry cacheEntry = (CacheEntry) obj;
                // Doubles go through Double.compare, so two NaN coordinates count as equal while
                // 0.0 and -0.0 do not; the strings may be null on either side.
                return this.id == cacheEntry.id && this.userId == cacheEntry.userId && Intrinsics.areEqual(this.cityName, cacheEntry.cityName) && Intrinsics.areEqual(this.adName, cacheEntry.adName) && Intrinsics.areEqual(this.title, cacheEntry.title) && Intrinsics.areEqual(this.snippet, cacheEntry.snippet) && Double.compare(this.longitude, cacheEntry.longitude) == 0 && Double.compare(this.latitude, cacheEntry.latitude) == 0 && this.isRecommend == cacheEntry.isRecommend;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long id = this.id;
        long userId = this.userId;
        // Each long is folded to an int by xoring its high and low halves, then the fields are
        // chained with the factor 31. For id 1 and userId 2: 1*31 + 2 = 33, times 31 gives 1023
        // before the cityName hash is added.
        int result = ((((int) (id ^ (id >>> 32))) * 31) + ((int) (userId ^ (userId >>> 32)))) * 31;
        String cityName = this.cityName;
        int cityNameHash = (result + (cityName != null ? cityName.hashCode() : 0)) * 31;
        String adName = this.adName;
        int adNameHash = (cityNameHash + (adName != null ? adName.hashCode() : 0)) * 31;
        String title = this.title;
        int titleHash = (adNameHash + (title != null ? title.hashCode() : 0)) * 31;
        String snippet = this.snippet;
        int snippetHash = (titleHash + (snippet != null ? snippet.hashCode() : 0)) * 31;
        // doubleToLongBits follows the same rule as Double.compare in equals, so entries that
        // compare equal also hash equal.
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        return ((snippetHash + (int) (longitudeBits ^ (longitudeBits >>> 32))) * 31 + (int) (latitudeBits ^ (latitudeBits >>> 32))) * 31 + this.isRecommend;
    }

    /**
     * id is the only field with a setter; the other fields are public and can still be written
     * directly.
     */
    public final void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "MapSearchHistoryEntity(id=" + this.id + ", userId=" + this.userId + ", cityName=" + this.cityName + ", adName=" + this.adName + ", title=" + this.title + ", snippet=" + this.snippet + ", longitude=" + this.longitude + ", latitude=" + this.latitude + ", isRecommend=" + this.isRecommend + ")";
    }

    // Bits in mask mark the arguments that take their default value
    public CacheEntry(long id, long userId, String cityName, String adName, String title, String snippet, double longitude, double latitude, int isRecommend, int mask, DefaultConstructorMarker marker) {
        // Bit 2 (userId) has no default, so userId always comes from the argument; the strings
        // default to null and the numbers to zero.
        this((mask & 1) != 0 ? 0L : id, userId, (mask & 4) != 0 ? null : cityName, (mask & 8) != 0 ? null : adName,
                (mask & 16) != 0 ? null : title, (mask & 32) != 0 ? null : snippet, (mask & 64) != 0 ? 0.0 : longitude,
                (mask & 128) != 0 ? 0.0 : latitude, (mask & 256) != 0 ? 0 : isRecommend);
    }

    public CacheEntry(long id, long userId, String cityName, String adName, String title, String snippet, double longitude, double latitude, int isRecommend) {
        this.id = id;
        this.userId = userId;
        this.cityName = cityName;
        this.adName = adName;
        this.title = title;
        this.snippet = snippet;
        this.longitude = longitude;
        this.latitude = latitude;
        this.isRecommend = isRecommend;
    }

    public final String getAdName() {
        return this.adName;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final long getId() {
        return this.id;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final String getSnippet() {
        return this.snippet;
    }

    public final String getTitle() {
        return this.title;
    }

    public final long getUserId() {
        return this.userId;
    }

    public final int isRecommend() {
        return this.isRecommend;
    }
}
