/*
 * Receives the result code passed to DialogBase.finish, such as RESULT_OK.
 */
package com.hw.android.order.component;

public abstract interface DialogResultListener
{
	public abstract void onResult(int result);
}
