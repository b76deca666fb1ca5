/*
 * Robolectric tests of GlossaryLettersActivity. On a normal start it copies appdata.db3 into the
 * app's data directory and lists four letters. A tap on the second letter opens
 * GlossaryTermsActivity for "B", whose list holds only Baseline. The second test makes the copy
 * fail and expects the error dialog.
 */
package com.ralneza.pm.glossario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GlossaryLettersActivityTest {

	@Test
	public void copiesTheGlossaryListsItsLettersAndATapOpensTheLetter() {
		GlossaryLettersActivity activity = Robolectric.setupActivity(GlossaryLettersActivity.class);
		assertTrue(new File(activity.getApplicationInfo().dataDir, "appdata.db3").isFile());
		ListView list = (ListView) activity.findViewById(R.id.lettersListView);
		ListAdapter adapter = list.getAdapter();
		assertEquals(4, adapter.getCount());
		assertEquals("A", adapter.getItem(0));
		assertEquals("M", adapter.getItem(3));

		// The tap on position 1 must carry the letter at that index, "B". The started intent then
		// goes to a real GlossaryTermsActivity to check that letter's terms.
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GlossaryTermsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("B", started.getStringExtra("LETTER"));
		GlossaryTermsActivity terms = Robolectric.buildActivity(GlossaryTermsActivity.class, started).setup().get();
		ListAdapter termsAdapter = ((ListView) terms.findViewById(R.id.lettersListView)).getAdapter();
		assertEquals(1, termsAdapter.getCount());
		assertEquals("Baseline", termsAdapter.getItem(0));
	}

	@Test
	public void aGlossaryThatCannotBeCopiedShowsTheError() {
		// A directory created at the database's path makes the copy fail, so the activity shows
		// its error dialog instead of the list.
		assertTrue(new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "appdata.db3").mkdirs());
		GlossaryLettersActivity activity = Robolectric.setupActivity(GlossaryLettersActivity.class);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.error_title), dialog.getTitle());
		assertEquals(activity.getString(R.string.error_warning), dialog.getMessage());
	}
}
