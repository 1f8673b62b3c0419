/*
 * Robolectric tests of the library's HTTP client, async task helper, custom dialogs and string
 * utilities. Each test gets a fresh local HttpServer on a free port whose path picks the reply:
 * /get echoes the raw query, /gz sends a gzipped body, other /gz paths claim gzip over a plain
 * body, /missing and /fail answer 404 and 500, and every other path echoes the request body.
 * Background results are collected in the shared got list and awaited by polling while draining
 * the main looper.
 */
package com.belsaren.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.android.asynctask.AsyncTaskTool;
import com.belsaren.android.dialog.CustomAlertDialog;
import com.belsaren.android.dialog.CustomProgressDialog;
import com.belsaren.android.http.CustomHttpClient;
import com.belsaren.android.http.HttpResult;
import com.belsaren.android.util.StringUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPOutputStream;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final List<Object> got = new ArrayList<>();
	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			String p = ex.getRequestURI().getPath();
			// Echoing the body for the other paths lets /post and /upload return exactly what the
			// client sent, so the tests can check its encoding.
			byte[] out = p.equals("/get") ? ex.getRequestURI().getRawQuery().getBytes() : ex.getRequestBody().readAllBytes();
			if (p.equals("/gz")) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				try (GZIPOutputStream g = new GZIPOutputStream(b)) {
					g.write("zipped body".getBytes());
				}
				out = b.toByteArray();
			}
			// For /gzbroken this header claims gzip over an empty uncompressed body, which the
			// test expects the client to report as 202.
			if (p.startsWith("/gz"))
				ex.getResponseHeaders().set("Content-Encoding", "gzip");
			ex.sendResponseHeaders(p.equals("/missing") ? 404 : p.equals("/fail") ? 500 : 200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		// Port 0 at creation lets the system pick a free port, read back here.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 250 times at 20 ms, about 5 s, idling the main looper each round so posted
		// callbacks run, then fails if the condition still does not hold.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void httpClientGetsPostsAndSendsFiles() throws IOException {
		CustomHttpClient client = new CustomHttpClient();
		Map<String, String> query = new LinkedHashMap<>();
		query.put("a", "1");
		query.put("b", "x y&z");
		HttpResult get = client.doGet(ctx, base + "/get", query);
		assertEquals(200, get.getStatusCode());
		assertTrue(get.isRetOK());
		// The query map keeps insertion order and is form-encoded, so the space becomes + and the
		// ampersand becomes %26.
		assertEquals("a=1&b=x+y%26z", get.getReturnStr());
		HttpResult post = client.doPost(ctx, base + "/post", new BasicNameValuePair("k", "v w"), new BasicNameValuePair("n", "2"));
		assertEquals(200, post.getStatusCode());
		assertEquals("k=v+w&n=2", post.getReturnStr());

		File file = new File(ctx.getFilesDir(), "a.txt");
		Files.write(file.toPath(), "file content".getBytes());
		String reply = client.doPostFile(base + "/upload", file, "upfile");
		assertTrue(reply, reply.contains("name=\"upfile\"; filename=\"a.txt\""));
		assertTrue(reply, reply.contains("file content"));
	}

	@Test
	public void httpResultCodesForFaultsAndGzip() throws IOException {
		CustomHttpClient client = new CustomHttpClient();
		HttpResult missing = client.doGet(ctx, base + "/missing", null);
		// Both 404 and 500 replies are expected as status 201 with no body.
		assertEquals(201, missing.getStatusCode());
		assertFalse(missing.isRetOK());
		assertNull(missing.getReturnStr());
		assertEquals(201, client.doGet(ctx, base + "/fail", null).getStatusCode());
		// both error replies gave their pooled connection back
		long start = System.currentTimeMillis();
		assertEquals("a=1", client.doGet(ctx, base + "/get?a=1", null).getReturnStr());
		// A follow-up call finishing within 5 s shows it did not block waiting for a connection.
		assertTrue(System.currentTimeMillis() - start < 5000);
		File file = new File(ctx.getFilesDir(), "b.txt");
		Files.write(file.toPath(), "after errors".getBytes());
		assertTrue(client.doPostFile(base + "/upload", file, "f").contains("after errors"));
		HttpResult zipped = client.doGet(ctx, base + "/gz", null);
		assertEquals(200, zipped.getStatusCode());
		assertEquals("zipped body", zipped.getReturnStr());
		HttpResult broken = client.doGet(ctx, base + "/gzbroken", null);
		assertEquals(202, broken.getStatusCode());
		assertFalse(broken.isRetOK());

		int closed;
		// Opening and closing a socket on port 0 yields a port with nothing listening, so the
		// request below is refused and also reported as 201.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		HttpResult refused = client.doGet(ctx, "http://127.0.0.1:" + closed + "/get?a=1", null);
		assertEquals(201, refused.getStatusCode());
		assertNull(refused.getReturnStr());

		// With no active network the client answers 203 for both GET and POST.
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(203, client.doGet(ctx, base + "/get?a=1", null).getStatusCode());
		assertEquals(203, client.doPost(ctx, base + "/post", new BasicNameValuePair("k", "v")).getStatusCode());
	}

	@Test
	public void asyncResultReachesCallbackOnMainThread() throws InterruptedException {
		List<Thread> threads = new ArrayList<>();
		AsyncTaskTool.doAsync(ctx, () -> {
			threads.add(Thread.currentThread());
			return "done";
		}, r -> {
			threads.add(Thread.currentThread());
			got.add(r);
		});
		waitFor(() -> !got.isEmpty());
		assertEquals("done", got.get(0));
		// The callable runs on a background thread and the callback on the main thread.
		assertNotSame(Looper.getMainLooper().getThread(), threads.get(0));
		assertSame(Looper.getMainLooper().getThread(), threads.get(1));
	}

	@Test
	public void asyncFailuresAndCancelReachErrorCallbackOrLog() throws InterruptedException {
		AsyncTaskTool.doAsync(ctx, "t", "m", () -> {
			throw new IOException("boom");
		}, r -> fail(), got::add, false, false);
		waitFor(() -> !got.isEmpty());
		// The error callback receives the thrown exception itself.
		assertEquals("boom", ((IOException) got.get(0)).getMessage());

		AsyncTaskTool.doAsync(ctx, () -> {
			throw new IllegalStateException("only logged");
		}, r -> fail());
		// Without an error callback the failure only reaches the log under tag Error, so got keeps
		// its single entry.
		waitFor(() -> ShadowLog.getLogsForTag("Error").stream().anyMatch(l -> l.msg.contains("only logged")));
		assertEquals(1, got.size());

		got.clear();
		AsyncTaskTool.doAsync(ctx, "t", "wait", () -> {
			Thread.sleep(300);
			return "late";
		}, got::add, got::add, true, true);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof ProgressDialog && d.isShowing());
		// Cancelling the progress dialog delivers a CancelledException to the error callback and
		// closes the dialog.
		d.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(got.get(0) instanceof AsyncTaskTool.CancelledException);
		assertFalse(d.isShowing());
		// with no error callback a cancel delivers nothing, from either dialog; the callables wait
		// for both cancels, as a dialog's cancel listener runs from the main queue
		CountDownLatch go = new CountDownLatch(1);
		Callable<String> late = () -> {
			go.await();
			return "late";
		};
		AsyncTaskTool.doAsync(ctx, "t", "m", late, got::add, null, true, true);
		ShadowDialog.getLatestDialog().cancel();
		Dialog own = new Dialog(ctx);
		AsyncTaskTool.doAsync(ctx, own, late, got::add, null, true, true);
		own.cancel();
		// Released only after both cancels, so neither late result can arrive first.
		go.countDown();
		// tasks run one at a time, so this result comes after theirs
		AsyncTaskTool.doAsync(ctx, () -> "end", got::add);
		waitFor(() -> got.contains("end"));
		// The CancelledException from the first cancel and "end" are the only entries, so neither
		// late result nor either cancel delivered anything.
		assertEquals(2, got.size());
	}

	@Test
	public void progressAsyncShowsReportedProgress() throws InterruptedException {
		AsyncTaskTool.doProgressAsync(ctx, android.R.string.ok, l -> {
			l.onProgressChanged(40);
			return 7;
		}, got::add, true);
		ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		waitFor(() -> !got.isEmpty());
		assertEquals(7, got.get(0));
		// The dialog keeps the last reported progress, 40, and is dismissed once the result
		// arrives.
		assertEquals(40, d.getProgress());
		assertFalse(d.isShowing());
	}

	private View alertView() {
		LinearLayout v = new LinearLayout(ctx);
		// The alert finds its views by these tags, so any layout carrying them works.
		for (String tag : new String[] { "title", "message", "positiveButton", "negativeButton" }) {
			TextView t = tag.endsWith("Button") ? new Button(ctx) : new TextView(ctx);
			t.setTag(tag);
			v.addView(t);
		}
		return v;
	}

	private String text(View v, String tag) {
		return ((TextView) v.findViewWithTag(tag)).getText().toString();
	}

	@Test
	public void alertDialogFillsViewAndReportsButtons() {
		CustomAlertDialog holder = new CustomAlertDialog(ctx).setTitle("T").setMessage("M").setPositive("Yes");
		holder.setPositiveButtonClickListener((dialog, which) -> got.add(which));
		holder.setNegativeButtonClickListener((dialog, which) -> got.add(which));
		View v = alertView();
		Dialog d = holder.create(v, 0);
		d.show();
		assertEquals("T", text(v, "title"));
		assertEquals("M", text(v, "message"));
		assertEquals("Yes", text(v, "positiveButton"));
		// A button without text is hidden.
		assertEquals(View.GONE, v.findViewWithTag("negativeButton").getVisibility());
		v.findViewWithTag("positiveButton").performClick();
		assertFalse(d.isShowing());

		v = alertView();
		d = holder.setPositive(null).setNegative("No").create(v, 0);
		d.show();
		assertEquals(View.GONE, v.findViewWithTag("positiveButton").getVisibility());
		assertEquals("No", text(v, "negativeButton"));
		v.findViewWithTag("negativeButton").performClick();
		assertFalse(d.isShowing());
		// Positive reports -1 and negative -2, the DialogInterface button constants, and each
		// click also dismisses the dialog.
		assertEquals(Arrays.asList(-1, -2), got);
	}

	@Test
	public void progressDialogPutsMessageIntoViewTaggedZero() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// No layout carries tag "0": tag the inflated TextView as a caller's layout would.
		LayoutInflater.from(a).setFactory((name, c, attrs) -> {
			if (!name.equals("TextView"))
				return null;
			TextView t = new TextView(c, attrs);
			t.setTag("0");
			return t;
		});
		CustomProgressDialog holder = new CustomProgressDialog(a);
		holder.setStr_message("Loading");
		// With no view given, the layout id is inflated and the message goes into the view tagged
		// "0".
		Dialog d = holder.create(null, android.R.layout.simple_list_item_1);
		d.show();
		assertEquals("Loading", ((TextView) d.findViewById(android.R.id.text1)).getText().toString());

		CustomProgressDialog plain = new CustomProgressDialog(ctx);
		plain.setStr_message("Loading");
		d = plain.create(null, android.R.layout.simple_list_item_1);
		// Built from the application context, this dialog does not use the factory set on the
		// activity's inflater, so no view is tagged and the text stays empty.
		assertEquals("", ((TextView) d.findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void stringUtilParsesJsonAndHashes() {
		// Truncated and null input give null rather than throwing.
		assertNull(StringUtil.String2Json("{\"a\":"));
		assertNull(StringUtil.String2Json(null));
		assertEquals(1, StringUtil.String2Json("{\"a\":1}").optInt("a"));
		// The expected value is the standard MD5 digest of "abc", compared as lowercase hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.getEncrypt("abc").toLowerCase());
	}
}
