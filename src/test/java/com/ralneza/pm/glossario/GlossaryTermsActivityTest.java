/*
 * Robolectric tests of GlossaryTermsActivity's term list for a letter or a search query. Each test
 * copies the glossary database, starts the activity with an intent, and reads back its list items
 * and view visibility. A search comes either as ACTION_SEARCH with SearchManager.QUERY or as a
 * plain intent with a "QUERY" extra, and both must behave alike.
 */
package com.ralneza.pm.glossario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.ralneza.pm.glossario.managers.GlossaryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GlossaryTermsActivityTest {

	@Before
	public void copyGlossary() throws Exception {
		new GlossaryManager(RuntimeEnvironment.getApplication()).createDatabase();
	}

	private GlossaryTermsActivity start(Intent intent) {
		return Robolectric.buildActivity(GlossaryTermsActivity.class, intent).setup().get();
	}

	/**
	 * The terms activity reuses the lettersListView id for its list.
	 */
	private static ListView list(GlossaryTermsActivity activity) {
		return (ListView) activity.findViewById(R.id.lettersListView);
	}

	private static List<Object> items(GlossaryTermsActivity activity) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < list(activity).getAdapter().getCount(); i++) {
			items.add(list(activity).getAdapter().getItem(i));
		}
		return items;
	}

	/**
	 * Checks the items in order, and that exactly one of the list and noResultsView is shown. The
	 * list is VISIBLE and the message GONE when expected has items, and the reverse when it is
	 * empty.
	 */
	private static void assertResults(GlossaryTermsActivity activity, Object... expected) {
		boolean found = expected.length > 0;
		assertEquals(Arrays.asList(expected), items(activity));
		assertEquals(found ? View.VISIBLE : View.GONE, list(activity).getVisibility());
		assertEquals(found ? View.GONE : View.VISIBLE, activity.findViewById(R.id.noResultsView).getVisibility());
	}

	private static Intent search(String query) {
		return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
	}

	@Test
	public void noExtrasListsTheATermsAndATapOpensTheTerm() {
		// With no extras the activity falls back to letter A, which gives its two terms in this
		// order.
		GlossaryTermsActivity activity = start(new Intent());
		assertEquals(Arrays.<Object>asList("Analisi dell'impatto", "Attività"), items(activity));
		list(activity).performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GlossaryDetailWebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Attività", started.getStringExtra("TERM"));
	}

	@Test
	public void searchListsTermsMatchingAnyPartOfTheTitle() {
		// "ITIC" matches the middle of "Cammino critico", so matching ignores case and position
		// within the title.
		assertResults(start(search("ITIC")), "Cammino critico");
		assertResults(start(new Intent().putExtra("QUERY", "line")), "Baseline");
	}

	@Test
	public void unmatchedAndShortQueriesShowNoResults() {
		assertResults(start(search("zzz")));
		// Two characters are too few to search, even though "Baseline" contains "li". "zzz" shows
		// the empty state because nothing matches.
		assertResults(start(search("li")));
		assertResults(start(new Intent().putExtra("QUERY", "li")));
	}

	@Test
	public void aResultWithAnApostropheIsListedAsWrittenAndOpensItsPage() {
		GlossaryTermsActivity activity = start(search("dell'"));
		assertResults(activity, "Analisi dell'impatto");
		list(activity).performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		GlossaryDetailWebActivity detail = Robolectric.buildActivity(GlossaryDetailWebActivity.class, started).setup().get();
		String page = shadowOf((WebView) detail.findViewById(R.id.detailWebView)).getLastLoadDataWithBaseURL().data;
		// The apostrophe must survive the search and the tap, and it appears as &#39; in the page
		// heading.
		assertTrue(page, page.contains("<h1>Analisi dell&#39;impatto</h1>"));
		assertTrue(page, page.contains("Valutazione degli effetti"));
	}
}
