package com.obvabex.person.transportorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import stub.Phone;
import stub.Steps;

/** A waybill's detail, then its map: the driver's and the car's outline, the locate button, the trace. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class WaybillMapTest {

    @Test
    public void detailAndMap() {
        Phone p = Steps.loggedIn();
        p.tap("运输");
        p.tapRow("swipe_target", 0, "layout");
        assertEquals("司机：李师傅", ((TextView) p.view("orderdetail_p3")).getText().toString());
        assertEquals("运输价：4500元", ((TextView) p.view("price")).getText().toString());   // the waybill's total
        p.tap("查看车辆位置");
        ShadowCanvas map = draw(p);
        // the outline: a red stroke through the driver's six points, no location dot yet
        assertEquals(0x55FF0000, map.getDrawnPathPaint(1).getColor());
        assertEquals(6, shadowOf(map.getDrawnPath(1)).getPoints().size());
        assertEquals(0, map.getCirclePaintHistoryCount());
        p.tap("carCheckLayout");
        assertEquals(5, shadowOf(draw(p).getDrawnPath(1)).getPoints().size());
        p.location(38.04, 114.51);
        p.tap("定位");
        map = draw(p);
        View v = p.view("bmapView");
        assertEquals(v.getWidth() / 2f + "," + v.getHeight() / 2f, map.getDrawnCircle(0).centerX + "," + map.getDrawnCircle(0).centerY);
        boolean started = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("maptrace")) {
            started |= l.msg.equals("onTraceCallback: trace started: YD20240510001");
        }
        assertTrue(started);
        // once the map is left, the location client's next scan (five minutes on) brings it no fix
        View left = p.view("bmapView");
        p.back();
        p.location(30.0, 120.0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(String.valueOf(left.getContentDescription()).contains("定位30.0"));
    }

    // what the map view draws now
    static ShadowCanvas draw(Phone p) {
        View v = p.view("bmapView");
        Canvas c = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(c);
        return shadowOf(c);
    }
}
