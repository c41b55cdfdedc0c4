/*
 * Binds DataWrapper's payload type to a list of Destination routes and adds nothing.
 */
package com.ralrovo.data;

import java.util.ArrayList;

public class DestinationWrapper extends DataWrapper<ArrayList<Destination>> {
}
