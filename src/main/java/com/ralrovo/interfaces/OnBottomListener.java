/*
 * Single-method callback interface, whose implementers load further content in onBottom.
 */
package com.ralrovo.interfaces;

/**
 * 在滑动滑至底部时进行加载
 */
public interface OnBottomListener {
	public void onBottom();
}
