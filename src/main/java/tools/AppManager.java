package tools;

import android.app.Activity;

import java.util.Stack;

/**
 * The open activities the app registers, so one can be finished from elsewhere.
 */
public class AppManager {

	private static AppManager instance;

	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}
}
