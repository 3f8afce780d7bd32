/*
 * Drives one launch end to end: AppTestSupport.server points the app at the local campus server,
 * the package manager resolves the launcher activity, and the test waits for at least one campus
 * area before settling and capturing the window. The text dump walks the view tree depth first and
 * prints only visible views.
 */
package com.caldato.cmaps.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: with the campus server stand-in running on this machine, launches the manifest's
 * launcher activity under Robolectric (the Android host here), prints the texts on screen and
 * writes a picture of the window to target/start.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("campus server stand-in at " + AppTestSupport.server().domain());
		// setPackage limits resolution to this app, so the launcher found is the manifest's own.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		System.out.println("launching " + launcher.activityInfo.name);
		// The class name is only known at run time, hence the unchecked cast.
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		// await fails the test if no area arrives within its retry limit; settle then runs further
		// messages and delayed posts before the window is drawn.
		AppTestSupport.await(() -> CMapsGlobals.areas.size() > 0);
		AppTestSupport.settle();

		View root = activity.getWindow().getDecorView();
		printTexts(root);
		// The bitmap takes the decor view's laid-out size; the NATIVE graphics mode makes draw
		// produce real pixels.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		// FileOutputStream needs the target directory to exist; try-with-resources closes the
		// stream even if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("window picture: target/start.png (" + root.getWidth() + "x" + root.getHeight() + ")");
	}

	private static void printTexts(View v) {
		// An invisible or gone view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view with text prints it; any other non-group view, including a TextView with empty
		// text, prints its content description when it has one, and groups never print their own.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		} else if (!(v instanceof ViewGroup) && v.getContentDescription() != null) {
			System.out.println("  [" + v.getClass().getSimpleName() + "] (" + v.getContentDescription() + ")");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
