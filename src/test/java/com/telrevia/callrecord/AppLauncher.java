/*
 * Starts the app from a launcher intent and points its update, register and survey URLs at the
 * server named by the server system property. The splash activity gets half a second and is drawn
 * to load.png, then gets two more seconds. The activity it started is then built from that same
 * intent and given one second. Its visible texts are printed and it is drawn to home.png. NATIVE
 * graphics mode makes the views actually render into the bitmaps.
 */
package com.telrevia.callrecord;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrevia.callrecord.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the system launcher would, under Robolectric, its host here. Runs only when
 * named: mvn -B test -Dtest=AppLauncher -Dserver=http://127.0.0.1:PORT
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// Falls back to the default local server when no -Dserver is given.
		String server = System.getProperty("server", "http://127.0.0.1:8765");
		AppConstants.updateUrl = server + "/update.json";
		AppConstants.registerUrl = server + "/register";
		AppConstants.surveyUrl = server + "/survey";

		Activity load = Robolectric.buildActivity(LoadActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		writeScreen(load, "load");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// By now the splash delay has run out, so the splash must have started its next screen.
		Intent next = shadowOf(load).getNextStartedActivity();
		System.out.println("splash opened " + next.getComponent().getClassName());

		// The target is built with the very intent the splash sent, so any extras it carried reach
		// it.
		Activity home = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		printTexts(home.getWindow().getDecorView());
		writeScreen(home, "home");
	}

	/**
	 * Walks the view tree depth first and prints each shown TextView's text in brackets; buttons
	 * are included because they extend TextView.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("[" + ((TextView) view).getText() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/**
	 * Draws the decor view at its laid-out size into an ARGB bitmap and saves it as a lossless
	 * PNG, creating target/screens if needed. createBitmap throws if either size is zero.
	 */
	private static void writeScreen(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/screens/" + name + ".png");
	}
}
