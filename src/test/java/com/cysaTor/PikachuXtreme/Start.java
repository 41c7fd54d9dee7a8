/*
 * Runs the whole start-up the way a launcher would, under Robolectric with native graphics so
 * views draw real pixels. The launch intent from the package manager names the first activity.
 * After that activity starts, a loop gives its loader real time and advances the main looper until
 * it starts the next screen, which is then built as MainActivity. show and print write each
 * screen's view tree with sizes and texts, and the final screen is drawn into a PNG.
 */
package com.cysaTor.PikachuXtreme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a phone's launcher would, with Robolectric as the phone (not a test; run it
 * with mvn test -Dtest=Start): the loading screen, then the main screen it opens, printed and
 * saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w470dp-h320dp-land")
public class Start {
	@Test
	public void start() throws Exception {
		// The phone: an IMEI, and media that the player can play.
		Application app = RuntimeEnvironment.getApplication();
		// A fixed IMEI is set for anything that reads the device id.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent rather than being named here, so the manifest's
		// launcher entry decides what starts.
		Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity loading = Robolectric.buildActivity(first, launch).setup().get();
		show(loading);
		Intent next = null;
		// Each pass sleeps 20 ms so the loader thread can work, then runs 250 ms of main-looper
		// time for the timed steps. The loop gives up after 100 passes.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			next = shadowOf(loading).getNextStartedActivity();
		}
		// The screen is built as MainActivity directly, whatever class the intent names.
		Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		show(screen);

		View root = screen.getWindow().getDecorView();
		// The bitmap is sized from the decor view, which setup has already laid out.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
	}

	private static void show(Activity screen) {
		System.out.println("Showing: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Each line gives the view class, its size in pixels and, for a TextView, its text in
		// quotes. Children are indented two more spaces.
		System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight() + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
		}
	}
}
