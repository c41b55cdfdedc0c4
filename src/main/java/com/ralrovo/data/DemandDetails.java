/*
 * Demand detail response: data is a list of DemandData, each a tender list item plus its tender
 * end time and remarks.
 */
package com.ralrovo.data;

import java.util.ArrayList;

/**
 * 货源详情, data 只取第一条
 */
public class DemandDetails extends DataWrapper<ArrayList<DemandDetails.DemandData>> {

    public static class DemandData extends TenderWrapper.TenderData.TenderItem {
        String tenderEndTime;
        String remarks;

        public String getTenderEndTime() {
            return tenderEndTime;
        }

        public String getRemarks() {
            return remarks;
        }
    }
}
