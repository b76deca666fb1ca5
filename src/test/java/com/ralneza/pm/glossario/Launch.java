/*
 * Finds the app's launcher activity through the package manager and starts it with that main
 * intent. It then prints the title, the class name and each item of its lettersListView, one
 * indented item per line.
 */
package com.ralneza.pm.glossario;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher would and prints what its list shows: mvn test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	@SuppressWarnings("unchecked")
	public void launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		// The cast is unchecked because Class.forName returns Class<?>. A launcher activity
		// without a lettersListView would throw at the next lookup.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
		ListAdapter items = ((ListView) activity.findViewById(R.id.lettersListView)).getAdapter();
		System.out.println(activity.getTitle() + " (" + launcher.getSimpleName() + "):");
		for (int i = 0; i < items.getCount(); i++) {
			System.out.println("  " + items.getItem(i));
		}
	}
}
