/*
 * A ChinaAreaItem with no fields of its own, held in City.county lists.
 */
package com.ralrovo.data.extra;

public class Country extends ChinaAreaItem {
}
