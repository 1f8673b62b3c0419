package com.belsaren.android.asynctask;

/**
 * Callback to handle result and exception from asynchronous operation.
 */
public interface Callback<T> {

	/**
	 * Receives either the result or, when T is Exception, the failure.
	 */
	void onCallback(T result);

}
