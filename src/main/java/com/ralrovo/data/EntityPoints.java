package com.ralrovo.data;

import java.util.ArrayList;

/**
 * 轨迹点
 */
public class EntityPoints extends DataWrapper<ArrayList<LatLngXY>> {
}
