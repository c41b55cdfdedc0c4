/*
 * Holds one preset route: an id, start and end province and city, and a flag saying whether the
 * row may be removed. Only the provinces and the delete flag have setters.
 */
package com.ralrovo.data;

/**
 * 预设线路
 */
public class Destination {
    String destinationId;
    String startProvince;
    /**
     * Both city fields start as empty strings, so a route that names only a province returns ""
     * rather than null from getStartCity and getEndCity.
     */
    String startCity = "";
    String endProvince;
    String endCity = "";
    boolean canDelete = true;   // 列表首行的提示行不能删

    public String getDestinationId() {
        return destinationId;
    }

    public String getStartProvince() {
        return startProvince;
    }

    public void setStartProvince(String startProvince) {
        this.startProvince = startProvince;
    }

    public String getStartCity() {
        return startCity;
    }

    public String getEndProvince() {
        return endProvince;
    }

    public void setEndProvince(String endProvince) {
        this.endProvince = endProvince;
    }

    public String getEndCity() {
        return endCity;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }
}
