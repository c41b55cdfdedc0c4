package com.ralrovo;

import static org.junit.Assert.assertEquals;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.ralrovo.data.LatLngXY;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** MapActivity.getPoints: up to 1000 track points are all drawn; more are thinned to every (n / 1000 + 1)th. */
@RunWith(RobolectricTestRunner.class)
public class MapPointsRulesTest {

    @Test
    public void thousandKeptWhole() {
        List<LatLng> out = new MapActivity().getPoints(track(1000));
        assertEquals(1000, out.size());
        // x is the longitude, y the latitude
        assertEquals("999.5,999.0", out.get(999).latitude + "," + out.get(999).longitude);
    }

    @Test
    public void moreThinned() {
        List<LatLng> out = new MapActivity().getPoints(track(2500));
        assertEquals(834, out.size());
        assertEquals("3.0 2499.0", out.get(1).longitude + " " + out.get(833).longitude);
    }

    // point i at x = i, y = i + 0.5, as the server sends them
    static List<LatLngXY> track(int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            json.append(i == 0 ? "" : ",").append("{\"x\":\"").append(i).append("\",\"y\":\"").append(i + 0.5).append("\"}");
        }
        return Arrays.asList(new Gson().fromJson(json.append("]").toString(), LatLngXY[].class));
    }
}
