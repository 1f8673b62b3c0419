/*
 * Runs a Callable or ProgressCallable on a worker thread with Android's AsyncTask and hands the
 * outcome back on the UI thread through Callback objects, optionally behind a progress dialog.
 * Each variant builds a one-shot anonymous AsyncTask. onPreExecute shows the dialog, and
 * doInBackground stores either the result or the thrown exception. onPostExecute then dismisses
 * the dialog and sends either the result to the success callback or the exception to the error
 * callback. The resource-id and short overloads only resolve arguments and delegate.
 */
package com.belsaren.android.asynctask;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.Callable;

public class AsyncTaskTool {

	/**
	 * Passed to the error callback when the task was cancelled rather than failed; it carries no
	 * message or cause.
	 */
	public static class CancelledException extends Exception {

		private static final long serialVersionUID = -78123211381435595L;
	}

	/**
	 * Both ids must be string resources of the context, because getString throws for unknown ids.
	 */
	public static <T> void doAsync(final Context context, final int title_id, final int message_id,
			final Callable<T> callable, final Callback<T> callback,
			final Callback<Exception> exceptionCallback, boolean is_cancelable,
			boolean is_show_dialog) {
		final String title = context.getString(title_id);
		final String message = context.getString(message_id);

		doAsync(context, title, message, callable, callback, exceptionCallback, is_cancelable,
				is_show_dialog);
	}

	public static <T> void doAsync(final Context context, final CharSequence title,
			final CharSequence message, final Callable<T> callable, final Callback<T> callback,
			final Callback<Exception> exceptionCallback, final boolean is_cancelable,
			final boolean is_show_dialog) {
		new AsyncTask<Void, Void, T>() {
			// Set on the worker thread and read in onPostExecute. Only a non-null value selects
			// the error path, so a callable that succeeds with null still reaches the success
			// callback with null.
			private Exception mException = null;
			private ProgressDialog mPD;

			@Override
			public T doInBackground(Void... params) {
				// Stays null when the callable throws, so onPostExecute gets null together with
				// the stored exception.
				T result = null;
				try {
					result = callable.call();
				} catch (Exception e) {
					mException = e;
				}
				return result;
			}

			@Override
			public void onPostExecute(T result) {

				// Dismissal failures are only logged, so the callbacks below still run.
				try {
					// mPD exists only when onPreExecute showed the dialog under the same flag.
					if (is_show_dialog)
						mPD.dismiss();
				} catch (Exception e) {
					Log.e("Error", e.toString());
				}

				if (this.isCancelled())
					mException = new CancelledException();
				if (this.mException == null) {
					callback.onCallback(result);
				} else {
					// Without an error callback, a failure is only written to the log under the
					// tag "Error".
					if (exceptionCallback == null) {
						if (mException != null)
							Log.e("Error", mException.toString());
					} else {
						exceptionCallback.onCallback(mException);
					}
				}
				super.onPostExecute(result);
			}

			@Override
			public void onPreExecute() {
				if (is_show_dialog) {
					// The dialog is indeterminate, and it can be dismissed by back-press only when
					// is_cancelable is true.
					mPD = ProgressDialog.show(context, title, message, true, is_cancelable);
					if (is_cancelable) {
						// Cancelling the dialog cancels the task, so its outcome is not delivered
						// after the cancellation.
						mPD.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								// With false, the running callable is not interrupted; the task is
								// only marked cancelled.
								cancel(false);
								if (exceptionCallback != null)
									exceptionCallback.onCallback(new CancelledException());
								dialog.dismiss();
							}
						});
					}
				}
				super.onPreExecute();
			}
		}.execute((Void) null);

	}

	/**
	 * The callable runs with no dialog and no error callback, so any failure ends up only in the
	 * log.
	 */
	public static <T> void doAsync(Context context, Callable<T> callable, Callback<T> callback) {
		AsyncTaskTool.doAsync(context, null, null, callable, callback, null, false, false);
	}

	/**
	 * Variant that takes a dialog from the caller. Here pD is configured and shown only when
	 * is_show_dialog is true, but it is dismissed after completion either way.
	 */
	public static <T> void doAsync(Context context, Dialog pD, Callable<T> callable,
			Callback<T> callback, Callback<Exception> exceptionCallback, boolean is_cancelable,
			boolean is_show_dialog) {
		new AsyncTask<Void, Void, T>() {

			private Exception exception = null;

			@Override
			protected T doInBackground(Void... arg0) {
				T result = null;
				try {
					result = callable.call();
				} catch (Exception e) {
					exception = e;
				}
				return result;
			}

			protected void onPostExecute(T result) {
				// Dismissal errors are ignored without logging.
				try {
					pD.dismiss();
				} catch (Exception e) {

				}
				if (isCancelled())
					exception = new CancelledException();
				if (exception == null) {
					callback.onCallback(result);
				} else {
					// Unlike the CharSequence overload, a failure with no error callback is
					// dropped without a log entry.
					if (exceptionCallback != null)
						exceptionCallback.onCallback(exception);
				}
				super.onPostExecute(result);
			};

			@Override
			protected void onPreExecute() {
				if (is_show_dialog) {

					pD.setCancelable(is_cancelable);
					pD.show();
				}

				// The cancel listener is attached only when the dialog is both shown and
				// cancelable.
				if (is_cancelable && is_show_dialog) {
					pD
							.setOnCancelListener(new ProgressDialog.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									cancel(false);
									if (exceptionCallback != null)
										exceptionCallback.onCallback(new CancelledException());
									dialog.dismiss();
								}
							});
				}
				super.onPreExecute();
			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
			}
		}.execute((Void) null);
	}

	/**
	 * Progress reported by the callable reaches a horizontal bar. For example,
	 * onProgressChanged(40) calls publishProgress(40) on the worker, and onProgressUpdate then
	 * calls setProgress(40) on the UI thread. Here title is a string resource id passed to
	 * setTitle(int).
	 */
	public static <T> void doProgressAsync(final Context context, final int title,
			final ProgressCallable<T> callable, final Callback<T> callback,
			final Callback<Exception> exceptionCallback, final boolean is_show_dialog) {
		new AsyncTask<Void, Integer, T>() {
			private Exception exception = null;
			private ProgressDialog mPD;

			@Override
			public T doInBackground(Void... params) {
				T result = null;
				try {
					// The listener is invoked on the worker thread; publishProgress moves each
					// value to the UI thread.
					result = callable.call(new IProgressListener() {

						@Override
						public void onProgressChanged(int value) {
							publishProgress(value);
						}
					});
				} catch (Exception e) {
					exception = e;
				}
				return result;
			}

			@Override
			public void onPostExecute(T result) {

				try {
					if (is_show_dialog)
						mPD.dismiss();
				} catch (Exception e) {
					Log.e("Error", e.toString());
				}
				if (isCancelled())
					exception = new CancelledException();
				if (exception == null)
					callback.onCallback(result);
				else {
					// Without an error callback, the failure is logged instead.
					if (exceptionCallback == null)
						Log.e("Error", exception.toString());
					else
						exceptionCallback.onCallback(exception);
				}
				super.onPostExecute(result);
			}

			@Override
			public void onPreExecute() {
				if (is_show_dialog) {
					mPD = new ProgressDialog(context);
					mPD.setTitle(title);
					mPD.setIcon(android.R.drawable.ic_menu_save);
					mPD.setIndeterminate(false);
					mPD.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					mPD.show();
				}
				super.onPreExecute();
			}

			@Override
			public void onProgressUpdate(Integer... values) {
				if (is_show_dialog)
					mPD.setProgress(values[0]);
			}

		}.execute((Void) null);
	}

	/**
	 * Delegates with a null error callback, so failures are logged rather than delivered.
	 */
	public static <T> void doProgressAsync(final Context context, final int title,
			final ProgressCallable<T> callable, final Callback<T> callback,
			final boolean is_show_dialog) {
		AsyncTaskTool.doProgressAsync(context, title, callable, callback, null, is_show_dialog);
	}

}
