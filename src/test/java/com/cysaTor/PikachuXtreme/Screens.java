package com.cysaTor.PikachuXtreme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: the app's save files, private state, and moving between screens. */
class Screens {
	static File file(String name) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
	}

	static void write(String name, String text) throws Exception {
		file(name).getParentFile().mkdirs();
		Files.write(file(name).toPath(), text.getBytes("UTF-8"));
	}

	static String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), "UTF-8");
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	/** Starts the loading screen and waits for its loader thread, before any tick has run. */
	static TaiDuLieu load() throws Exception {
		TaiDuLieu loading = Robolectric.buildActivity(TaiDuLieu.class).setup().get();
		for (int i = 0; i < 500 && !(Boolean) field(loading, "load_xong"); i++) Thread.sleep(10);
		return loading;
	}

	/** The screen that 'from' started, which must be of class 'screen', started in its turn. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The main screen's controls: 0 opens the collection, 1 the activation screen. */
	static View control(MainActivity main, int index) {
		ViewGroup root = main.findViewById(R.id.main);
		return ((ViewGroup) root.getChildAt(1)).getChildAt(index);
	}

	/** The texts of all TextViews now shown. */
	static List<String> shown(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
