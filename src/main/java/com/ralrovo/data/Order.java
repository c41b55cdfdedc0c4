/*
 * Describes an order list reply. DataEntity is the paged ListData of ListEntity rows. Each row
 * adds an id, order number, transport and pay status, actrueCarNum and actualPrice to the amounts,
 * costs and times it inherits from Shipment and CargoRoute. A single order's details come back in
 * the same shape.
 */
package com.ralrovo.data;

/**
 * 订单列表, 订单详情也用它(取 list 第一条)
 */
public class Order extends DataWrapper<Order.DataEntity> {

    public static class DataEntity extends ListData<DataEntity.ListEntity> {

        public static class ListEntity extends Shipment {
            String id;
            String orderNum;
            String orderTransStatus;
            String payStatus;
            String actrueCarNum;
            /**
             * Prices and counts are held as strings, so any arithmetic on them needs a parse
             * first; a missing value stays null.
             */
            String actualPrice;

            public String getId() {
                return id;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public String getOrderTransStatus() {
                return orderTransStatus;
            }

            public String getPayStatus() {
                return payStatus;
            }

            public String getActrueCarNum() {
                return actrueCarNum;
            }

            public String getActualPrice() {
                return actualPrice;
            }
        }
    }
}
