/*
 * Static helpers for the AMap map SDK. initMap sets a map's language, traffic, my-location marker
 * and controls, then applies a custom style read from two asset files when an activity is on top
 * and not finishing. Other helpers add markers, clear overlays, pick a display title from a
 * reverse-geocoding result, set the search service language to match or oppose the device
 * language, and convert between Location, LatLng, LatLonPoint and the app's point types. Overloads
 * taking an int mask swap masked arguments for defaults before calling the full version.
 */
package app.map.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.view.View;

import androidx.annotation.DrawableRes;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.quadedex.respository.model.UserCurrentPoint;
import com.braleno.taxipassenger.R;
import com.braleno.taxipassenger.data.UseLatLonPoint;

import app.base.BaseApplication;
import app.concurrent.MoneyFormatKt;
import app.json.NumberParser;
import app.ui.loading.ActivityTracker;
import app.util.DeviceUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * title:地图工具类
 */
public final class MapUtilsKt {
    public static final void initMap(AMap aMap, final Context context) {
        // Throws on a null context, while a null map just returns.
        Intrinsics.checkParameterIsNotNull(context, "context");
        if (aMap == null) {
            return;
        }
        // Bit 1 of the mask forces otherLanguage to false; same as applyServiceLanguage(false).
        applyServiceLanguage(false, 1, null);
        // Traffic is turned on here and off again below when the custom style applies, so it stays
        // on only when there is no usable top activity.
        aMap.setTrafficEnabled(true);
        // Map labels follow the device: zh_cn on a Chinese device, en otherwise.
        aMap.setMapLanguage(DeviceUtils.INSTANCE.isChinese(BaseApplication.getAppContext())
                ? "zh_cn"
                : "en"
        );
        setLocationEnabled(aMap, true);
        UiSettings uiSettings = aMap.getUiSettings();
        Intrinsics.checkExpressionValueIsNotNull(uiSettings, "uiSettings");
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-50);
        // Without a live top activity the map keeps the default style and traffic stays on.
        Activity topActivity = ActivityTracker.ActivityStack.getTopActivity();
        if (topActivity == null || topActivity.isFinishing()) {
            return;
        }
        aMap.setTrafficEnabled(false);
        // Both style assets go through readAssetBytes, which gives null when a file cannot be
        // opened.
        aMap.setCustomMapStyle(new CustomMapStyleOptions()
                .setEnable(true)
                .setStyleData(readAssetBytes(context, "style.data"))
                .setStyleExtraData(readAssetBytes(context, "style_extra.data")));
    }

    public static final LatLonPoint toLatLonPoint(UseLatLonPoint point) {
        // Throws when point is null.
        Intrinsics.checkParameterIsNotNull(point, "$this$toLatLonPoint");
        return new LatLonPoint(point.getLatitude(), point.getLongitude());
    }

    /**
     * 将gps地址信息转换 地理编码LatLonPoint
     */
    public static final LatLonPoint currentPointToLatLonPoint(UserCurrentPoint point) {
        // A null point hands null to the parser for both coordinates; any exception from parsing
        // yields the point (0, 0).
        try {
            return new LatLonPoint(
                    NumberParser.parseDouble$default(point != null ? point.getPoint_lat() : null, 0.0d, 1, null),
                    NumberParser.parseDouble$default(point != null ? point.getPoint_lng() : null, 0.0d, 1, null)
            );
        } catch (Exception e) {
            e.printStackTrace();
            return new LatLonPoint(0.0d, 0.0d);
        }
    }

    /** ====================================================读取assets下的style自定义样式文件=======================================================*/
    public static final byte[] readAssetBytes(Context context, String fileName) {
        InputStream inputStream = null;
        byte[] bytes = null;
        try {
            try {
                Resources resources = context.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
                inputStream = resources.getAssets().open(fileName);
                // The array is sized by available() and filled by a single read whose returned
                // count is not checked.
                bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return bytes;
            } catch (IOException e) {
                // If open failed, bytes is still null and null is returned; if read failed, the
                // allocated array is returned.
                e.printStackTrace();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
                return bytes;
            }
        } catch (Throwable th) {
            // Any other throwable closes the stream and is rethrown unchanged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            throw th;
        }
    }
    /** ====================================================读取assets下的style自定义样式文件=======================================================*/

    /** ====================================================地图定位相关=======================================================*/
    public static final void setLocationEnabled(AMap aMap, boolean enabled) {
        if (aMap == null) {
            return;
        }
        // Nothing changes when the map is already in the requested state, so repeat calls do not
        // rebuild the style.
        if (aMap.isMyLocationEnabled() == enabled) {
            return;
        }

        if (enabled) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Location updates every 2000 ms; type 5 goes to the SDK as is, with the custom icon
            // and an accuracy circle whose stroke and fill have alpha 0, so it is invisible.
            myLocationStyle.interval(2000L);
            myLocationStyle.myLocationType(5);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            aMap.setMyLocationStyle(myLocationStyle);
        }
        // Disabling keeps whatever style was set before.
        aMap.setMyLocationEnabled(enabled);
    }
    /** ====================================================地图定位相关=======================================================*/



    /** ====================================================service语言切换=======================================================*/
        public static void applyServiceLanguage(boolean otherLanguage, int mask, Object marker) {
            // Bit 0 of mask selects the default otherLanguage = false; marker is not read.
            if ((mask & 1) != 0) {
                otherLanguage = false;
            }
            applyServiceLanguage(otherLanguage);
        }

        public static final void applyServiceLanguage(boolean otherLanguage) {
            ServiceSettings serviceSettings = ServiceSettings.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(serviceSettings, "ServiceSettings.getInstance()");
            // true picks the language opposite to the device. Chinese device: false gives
            // "zh-CN", true gives "en". Other devices: false gives "en", true gives "zh-CN".
            serviceSettings.setLanguage((DeviceUtils.INSTANCE.isChinese(BaseApplication.getAppContext()) ? otherLanguage : !otherLanguage) ? "en" : "zh-CN");
        }
    /** ====================================================service语言切换=======================================================*/


    /** ====================================================添加标记相关=======================================================*/
        public static Marker addMarker(AMap aMap, String title, String snippet, View view, int iconRes, LatLng latLng, float zIndex, float rotateAngle, float offsetX, float offsetY, int mask, Object marker) {
            // Each mask bit replaces one argument with its default: 1 title "", 2 snippet "", 4
            // view null, 8 icon 0, 16 latLng null, 32 zIndex 0, 64 rotation 0, 128 anchor x 0.5,
            // 256 anchor y 1.0. marker is not read.
            return addMarker(aMap,
                    (mask & 1) != 0 ? "" : title,
                    (mask & 2) != 0 ? "" : snippet,
                    (mask & 4) != 0 ? null : view,
                    (mask & 8) != 0 ? 0 : iconRes,
                    (mask & 16) != 0 ? null : latLng,
                    (mask & 32) != 0 ? 0.0f : zIndex,
                    (mask & 64) != 0 ? 0.0f : rotateAngle,
                    (mask & 128) != 0 ? 0.5f : offsetX,
                    (mask & 256) != 0 ? 1.0f : offsetY);
        }

        @SuppressLint("ResourceType")
        public static final Marker addMarker(
                AMap aMap, String title, String snippet,
                View view, @DrawableRes int iconRes, LatLng latLng,
                float zIndex, float rotateAngle,
                float offsetX, float offsetY
        ) {
            // Returns null and adds nothing when there is no map.
            if (aMap == null) {
                return null;
            }

            //定制化定义标记
            MarkerOptions markerOptions = new MarkerOptions();
            //设置标记的层级
            if (zIndex != 0.0f) {
                // A z-index or rotation of exactly 0 counts as unset and is left to the SDK
                // default.
                markerOptions.zIndex(zIndex);
            }
            //设置标记旋转的角度
            if (rotateAngle != 0.0f) {
                markerOptions.rotateAngle(rotateAngle);
            }
            //设置覆盖物的位置
            if (latLng != null) {
                markerOptions.position(latLng);
            }
            //设置资源图片作为图标
            if (iconRes > 0) {
                // Non-positive ids skip the resource icon; a non-null view set below replaces it,
                // so the view wins when both are given.
                markerOptions.icon(BitmapDescriptorFactory.fromResource(iconRes));
            }
            //设置本地View视图作为图标
            if (view != null) {
                markerOptions.icon(BitmapDescriptorFactory.fromView(view));
            }
            //设置标记的标题和内容
            markerOptions.title(title);
            // Title and snippet are set as given, including the empty strings the masked overload
            // supplies.
            markerOptions.snippet(snippet);
            //设置标记的锚点
            markerOptions.anchor(offsetX, offsetY);
            //添加标记到地图上并返回其操作对象
            return aMap.addMarker(markerOptions);
        }
    /** ====================================================添加标记相关=======================================================*/



    /** ====================================================获取逆地理编码地址信息相关=======================================================*/
        public static final String getAddressTitle(RegeocodeAddress regeocodeAddress) {
            // A null address gives an empty string.
            if (regeocodeAddress == null) {
                return "";
            }
            Collection pois = regeocodeAddress.getPois();
            // Throws if getPois returns null.
            Intrinsics.checkExpressionValueIsNotNull(pois, "it.pois");
            // Order: first POI title; else neighborhood with building in parentheses; else
            // neighborhood alone; else building; else the formatted address. With no POIs,
            // neighborhood "A" and building "B", the result is "A (B)".
            return !pois.isEmpty() ? regeocodeAddress.getPois().get(0).getTitle() :
                    MoneyFormatKt.hasText(regeocodeAddress.getNeighborhood())
                            ? MoneyFormatKt.hasText(regeocodeAddress.getBuilding()) ?
                            regeocodeAddress.getNeighborhood() + " (" + regeocodeAddress.getBuilding() + ')'
                            : regeocodeAddress.getNeighborhood()
                            : MoneyFormatKt.hasText(regeocodeAddress.getBuilding()) ?
                            regeocodeAddress.getBuilding()
                            : regeocodeAddress.getFormatAddress();
        }
    /** ====================================================获取逆地理编码地址信息相关=======================================================*/


    /** ====================================================清除地图标记覆盖物相关=======================================================*/
        public static final void clearMap(MapView mapView) {
            AMap map;
            // Does nothing when the view or its map is null.
            if (mapView != null && (map = mapView.getMap()) != null) {
                map.clear();
            }
        }
    /** ====================================================清除地图标记覆盖物相关=======================================================*/

    /** =========================================经纬度类型=============================================================*/
        public static final LatLng locationToLatLng(Location location) {
            // Each converter throws on a null argument and copies latitude and longitude
            // unchanged, with no coordinate-system conversion.
            Intrinsics.checkParameterIsNotNull(location, "$this$toLatLng");
            return new LatLng(location.getLatitude(), location.getLongitude());
        }
        public static final LatLng useLatLonPointToLatLng(UseLatLonPoint point) {
            Intrinsics.checkParameterIsNotNull(point, "$this$toLatLng");
            return new LatLng(point.getLatitude(), point.getLongitude());
        }
        public static final LatLng latLonPointToLatLng(LatLonPoint latLonPoint) {
            Intrinsics.checkParameterIsNotNull(latLonPoint, "$this$toLatLng");
            return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        }
        public static final LatLonPoint latLngToLatLonPoint(LatLng latLng) {
            Intrinsics.checkParameterIsNotNull(latLng, "$this$toLatLonPoint");
            return new LatLonPoint(latLng.latitude, latLng.longitude);
        }
        public static final LatLng currentPointToLatLng(UserCurrentPoint point) {
            // Same fallback as currentPointToLatLonPoint: any parsing exception gives (0, 0).
            try {
                return new LatLng(NumberParser.parseDouble$default(point != null ? point.getPoint_lat() : null, 0.0d, 1, null),
                        NumberParser.parseDouble$default(point != null ? point.getPoint_lng() : null, 0.0d, 1, null)
                );
            } catch (Exception e) {
                e.printStackTrace();
                return new LatLng(0.0d, 0.0d);
            }
        }
    /** =========================================经纬度类型=============================================================*/
}
