/*
 * Response for the bid list. data is a ListData of ListEntity items; each item carries the route
 * fields of CargoRoute plus bid and goods fields. Every field is a string with a getter only, so
 * values come from deserialization or same-package code.
 */
package com.ralrovo.data;

/**
 * 我的报价列表
 */
public class Bid extends DataWrapper<Bid.DataEntity> {

    public static class DataEntity extends ListData<DataEntity.ListEntity> {

        public static class ListEntity extends CargoRoute {
            String bidId;
            String bidStatus;
            String goodsName;
            String goodsType;
            /**
             * Counts and prices arrive as text, so callers parse them before doing arithmetic.
             */
            String offerNum;
            String offerPrice;
            String outDateStr;

            public String getBidId() {
                return bidId;
            }

            public String getBidStatus() {
                return bidStatus;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public String getOfferNum() {
                return offerNum;
            }

            public String getOfferPrice() {
                return offerPrice;
            }

            public String getOutDateStr() {
                return outDateStr;
            }
        }
    }
}
