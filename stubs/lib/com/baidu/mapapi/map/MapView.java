/* Stand-in for the Baidu map SDK's MapView (a tile renderer that can't run here): a plain View holding
   its BaiduMap and drawing what the map holds, the polygon overlays and the location dot, projected
   around the map's centre and zoom on a blank background. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    // The view draws only when the map changes, so there is nothing to pause or release.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until a status is set, the map centres on the first outline point.
        MapStatus status = mMap.status;
        if (status == null && !mMap.overlays.isEmpty()) {
            status = new MapStatus.Builder().target(mMap.overlays.get(0).points.get(0)).build();
        }
        if (status == null || status.target == null) {
            return;
        }
        for (PolygonOptions polygon : mMap.overlays) {
            Path path = new Path();
            for (LatLng point : polygon.points) {
                PointF p = project(point, status);
                if (path.isEmpty()) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(polygon.fillColor);
            canvas.drawPath(path, mPaint);
            if (polygon.stroke != null) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(polygon.stroke.strokeWidth);
                mPaint.setColor(polygon.stroke.color);
                canvas.drawPath(path, mPaint);
            }
        }
        MyLocationData data = mMap.locationData;
        if (mMap.locationEnabled && data != null) {
            PointF p = project(new LatLng(data.latitude, data.longitude), status);
            MyLocationConfiguration config = mMap.locationConfig;
            if (config != null && config.customMarker != null) {
                canvas.drawBitmap(config.customMarker.bitmap, p.x - config.customMarker.bitmap.getWidth() / 2f,
                        p.y - config.customMarker.bitmap.getHeight() / 2f, null);
            } else {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xFF1E90FF);
                canvas.drawCircle(p.x, p.y, 12, mPaint);
            }
        }
    }

    /** Besides redrawing, says in words what the map shows (its outlines, centre and location), as a screen reader would. */
    @Override
    public void invalidate() {
        super.invalidate();
        if (mMap == null) {   // still in View's constructor
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (PolygonOptions polygon : mMap.overlays) {
            sb.append("轮廓").append(polygon.points.size()).append("点 ");
        }
        if (mMap.status != null && mMap.status.target != null) {
            sb.append("中心").append(mMap.status.target.latitude).append(',').append(mMap.status.target.longitude).append(' ');
        }
        if (mMap.locationEnabled && mMap.locationData != null) {
            sb.append("定位").append(mMap.locationData.latitude).append(',').append(mMap.locationData.longitude);
        }
        setContentDescription(sb.toString().trim());
    }

    /** Pixels per degree double with each zoom level; latitude is stretched as in Mercator near the centre. */
    private PointF project(LatLng point, MapStatus status) {
        double perDegree = 256 * Math.pow(2, status.zoom) / 360;
        double latScale = 1 / Math.cos(Math.toRadians(status.target.latitude));
        return new PointF((float) (getWidth() / 2f + (point.longitude - status.target.longitude) * perDegree),
                (float) (getHeight() / 2f - (point.latitude - status.target.latitude) * perDegree * latScale));
    }
}
