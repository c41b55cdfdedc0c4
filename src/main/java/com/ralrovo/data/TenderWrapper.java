/*
 * Describes a paged tender list reply. TenderData is a ListData of TenderItem rows and adds the
 * total page count. Each TenderItem extends CargoRoute with a tender id, designated user name,
 * logo and image path, an out date, and the goods name, weight, unit and size. Every item field is
 * a string.
 */
package com.ralrovo.data;

/**
 * 货源列表(分页)
 */
public class TenderWrapper extends DataWrapper<TenderWrapper.TenderData> {

    public static class TenderData extends ListData<TenderData.TenderItem> {
        /**
         * Because pages is a primitive int, it reads 0 when the reply never sets it; it is never
         * null.
         */
        int pages;

        public int getPages() {
            return pages;
        }

        public static class TenderItem extends CargoRoute {
            String tenderId;
            String designatedUserName;
            String designatedUserLogo;
            String imgHeadPath;
            String outDate;
            String goodsName;
            /**
             * Weight and unit are separate strings, so a display has to join them, for example a
             * weight of "30" followed by its unit.
             */
            String goodsWeight;
            String weightUnit;
            String goodsSize;

            public String getTenderId() {
                return tenderId;
            }

            public String getDesignatedUserName() {
                return designatedUserName;
            }

            public String getDesignatedUserLogo() {
                return designatedUserLogo;
            }

            public String getImgHeadPath() {
                return imgHeadPath;
            }

            public String getOutDate() {
                return outDate;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsWeight() {
                return goodsWeight;
            }

            public String getWeightUnit() {
                return weightUnit;
            }

            public String getGoodsSize() {
                return goodsSize;
            }
        }
    }
}
