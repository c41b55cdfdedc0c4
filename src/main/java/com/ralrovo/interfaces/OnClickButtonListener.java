/*
 * Single-method callback interface that implementers use to react to a button press.
 */
package com.ralrovo.interfaces;

public interface OnClickButtonListener {
	/**
	 * 点击按钮时回调，由调用者决定按钮为哪个按钮
	 */
	public void onClickButton();
}
