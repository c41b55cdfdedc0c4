/* Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays, the map status and the location layer
   that its MapView draws. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    final List<PolygonOptions> overlays = new ArrayList<>();
    MapStatus status;
    MyLocationConfiguration locationConfig;
    MyLocationData locationData;
    boolean locationEnabled;
    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /** Only polygons are drawn here: they are the only overlays the app adds. */
    public void addOverlay(OverlayOptions options) {
        overlays.add((PolygonOptions) options);
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        locationConfig = config;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    /** Moves to the new status at once; there is no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.invalidate();
    }
}
