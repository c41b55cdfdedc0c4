/*
 * Response type carrying only the common code and info fields.
 */
package com.ralrovo.data;

public class BidModifyStatus extends Common {
}
