/*
 * Reads and writes the current position through ConfigStore and supplies a fixed fallback point
 * whenever no usable position is stored.
 */
package app.init

import app.storage.ConfigStore
import com.amap.api.maps.model.LatLng

object DefaultLocation {
    /**
     * 配置缓存，用于读写当前定位
     */
    val cache by lazy {
        ConfigStore.factory.getInstance()
    }

    fun store(latitude: String?, longitude: String?) {
        cache.setCurrentLatLng(latitude ?: null, longitude ?: null)
    }

    fun defaultLatLng(): LatLng {
        return LatLng(30.592935, 114.305215) // 默认点
    }

    fun currentLatLng(): LatLng {
        val latLng = cache.getCurrentLatLng()
        // If either coordinate is zero or below, as with an unset pair read as (0.0, 0.0), the
        // fallback point is returned instead.
        return if (latLng.first <= 0 || latLng.second <= 0) {
            defaultLatLng()
        } else {
            LatLng(latLng.first, latLng.second)
        }
    }

    /**
     * Uses exact equality, so a real position identical to the fallback also counts as default.
     */
    fun isDefaultLatLng(latLng: LatLng): Boolean {
        val defaultLatLng = defaultLatLng()
        return defaultLatLng.latitude == latLng.latitude
                && defaultLatLng.longitude == latLng.longitude
    }
}
