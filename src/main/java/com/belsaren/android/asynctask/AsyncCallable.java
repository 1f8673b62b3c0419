package com.belsaren.android.asynctask;

/**
 * Represents an operation that reports its result or its failure through callbacks.
 */
public interface AsyncCallable<T> {

	/**
	 * The outcome goes to onSuccess and a failure to onError.
	 */
	void call(Callback<T> onSuccess, Callback<Exception> onError);

}
