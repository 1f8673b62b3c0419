package com.belsaren.android.asynctask;

/**
 * A listener which reacts to progress events.
 */
public interface IProgressListener {

	/**
	 * In doProgressAsync the value becomes the dialog's current progress.
	 */
	void onProgressChanged(int value);

}
