/*
 * Bid detail response. data is a list of BidDetailData, each a bid list entry extended with its
 * cars, countdown, final price, remarks, tender end time, size, weight and unit, all read through
 * getters.
 */
package com.ralrovo.data;

import java.util.ArrayList;

/**
 * 报价详情, data 只取第一条
 */
public class BidDetail extends DataWrapper<ArrayList<BidDetail.BidDetailData>> {

    public static class BidDetailData extends Bid.DataEntity.ListEntity {
        /**
         * Cars is an empty subclass of CarDetail, so each entry exposes the same vehicle fields.
         */
        ArrayList<Cars> cars;
        /**
         * Held as text, so it has to be parsed to a number before it is used as a duration.
         */
        String countdown;       // 毫秒
        String finalTotalPrice;
        String remarks;
        String tenderEndTime;
        String tenderSize;
        String tenderWeight;
        String unit;

        public ArrayList<Cars> getCars() {
            return cars;
        }

        public String getCountdown() {
            return countdown;
        }

        public String getFinalTotalPrice() {
            return finalTotalPrice;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getTenderEndTime() {
            return tenderEndTime;
        }

        public String getTenderSize() {
            return tenderSize;
        }

        public String getTenderWeight() {
            return tenderWeight;
        }

        public String getUnit() {
            return unit;
        }

        public static class Cars extends CarDetail {
        }
    }
}
