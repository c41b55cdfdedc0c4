/*
 * Typed result callback: success delivers an object, a list and the raw JSON, and errors are split
 * into network and other.
 */
package com.ralrovo.network;

import java.util.ArrayList;

public interface OnResponseListener<T> {
		public void onSuccess(T obj, ArrayList<T> lst, String newJson);
		
		public void onNetError(String info);
		
		public void onOtherError(String info);
}
