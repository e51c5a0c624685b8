/*
 * Launches Welcome, idles the main looper 2.5 s of fake time so its delayed work can run, waits
 * for it to start the next screen, and prints the title and visible texts of both screens, with no
 * assertions.
 */
package com.lanvotra.bianqu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvotra.bianqu.activity.Welcome;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The README's start command: Welcome under Robolectric against the server replacement, printing each screen. */
public class StartApp extends AppTest {
	@Test
	public void run() {
		Activity screen = Robolectric.buildActivity(Welcome.class).setup().get();
		print(screen);
		// Advances the looper's clock so posts Welcome delayed run now; waitFor covers work still
		// in flight afterwards.
		ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
		waitFor(() -> org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null);
		print(follow(screen));
	}

	private static void print(Activity a) {
		System.out.println("== " + a.getClass().getSimpleName() + " \"" + a.getTitle() + "\"");
		print(a.getWindow().getDecorView());
	}

	private static void print(View v) {
		// An invisible or gone view is skipped with its whole subtree.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Empty TextViews, and subclasses such as buttons, are left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("   [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
