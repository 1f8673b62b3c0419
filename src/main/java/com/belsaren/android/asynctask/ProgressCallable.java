/*
 * Work that returns a result while reporting integer progress to a listener.
 */
package com.belsaren.android.asynctask;

public interface ProgressCallable<T> {
	T call(IProgressListener progressListener);
}
