/*
 * String constants for role types and statuses. AppGlobalHelper.getRoleLevel compares a Role's
 * user type against TYPE_DELIVERY and TYPE_SHIPPING, and its status against the three STATUS
 * values; STATUS_UNAVAILABLE holds the text UNCONFIRMED.
 */
package com.ralrovo.data.extra;

public class RoleStatus {
    public static final String TYPE_SHIPPING = "SHIPPING";
    public static final String TYPE_DELIVERY = "DELIVERY";
    public static final String TYPE_SUB_CAR_OWNER = "CAR_OWNER";
    public static final String TYPE_SUB_CONTRACTOR = "CONTRACTOR";
    public static final String TYPE_SUB_DISTRIBUTION = "DISTRIBUTION";
    public static final String TYPE_SUB_LOGISTICS = "LOGISTICS";
    public static final String TYPE_SUB_OPEN = "OPEN";
    
    public static final String STATUS_UNAVAILABLE = "UNCONFIRMED";
    public static final String STATUS_APPLYING = "APPLYING";
    public static final String STATUS_CONFIRMED = "CONFIRMED";
}
