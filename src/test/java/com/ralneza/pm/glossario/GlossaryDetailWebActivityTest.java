/*
 * Robolectric tests of the HTML page that GlossaryDetailWebActivity loads into its web view for
 * the term in the "TERM" extra. Each test copies the glossary database, starts the activity
 * through open, then inspects the last loadDataWithBaseURL call or the "glossary" JavaScript
 * interface. They cover definition order, sponsor links, the related-terms section, apostrophe
 * escaping, and terms holding $ or backslashes.
 */
package com.ralneza.pm.glossario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.ralneza.pm.glossario.managers.GlossaryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GlossaryDetailWebActivityTest {

	@Before
	public void copyGlossary() throws Exception {
		new GlossaryManager(RuntimeEnvironment.getApplication()).createDatabase();
	}

	/**
	 * Runs the activity's full setup and returns the shadow of its web view, which records what
	 * was loaded.
	 */
	private static ShadowWebView open(String term) {
		Intent intent = new Intent().putExtra("TERM", term);
		GlossaryDetailWebActivity activity = Robolectric.buildActivity(GlossaryDetailWebActivity.class, intent).setup().get();
		return shadowOf((WebView) activity.findViewById(R.id.detailWebView));
	}

	@Test
	public void pageShowsDefinitionsInSourceOrderWithSponsorsAndRelatedTerms() {
		ShadowWebView web = open("Baseline");
		String page = web.getLastLoadDataWithBaseURL().data;
		// With this base URL, relative image sources such as sponsor_1.gif resolve against the
		// app's assets.
		assertEquals("file:///android_asset/", web.getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(page, page.contains("<h1>Baseline</h1>"));
		int first = page.indexOf("Versione approvata");
		int second = page.indexOf("Piano approvato");
		assertTrue(page, first > 0 && second > first);
		assertTrue(page, page.indexOf("<a href=\"http://www.portal.example\"><img src=\"sponsor_1.gif\"> Sponsor</a>") > first);
		assertTrue(page, page.indexOf("<a href=\"http://www.sponsor-a.example\"><img src=\"sponsor_4.gif\"> Sponsor</a>") > second);
		// Everything from the first <h2> onward is the related-terms section. The page's own term
		// must not appear there, and the apostrophe in an onclick argument must be written as
		// &#39;.
		String related = page.substring(page.indexOf("<h2>"));
		assertTrue(page, related.contains("onclick='glossary.change(\"Analisi dell&#39;impatto\")'"));
		assertTrue(page, related.contains("glossary.change(\"Cammino critico\")"));
		assertFalse(page, related.contains("Baseline"));
	}

	@Test
	public void changeOnThePageOpensTheNamedTerm() {
		GlossaryDetailWebActivity.PageCallInterface glossary = (GlossaryDetailWebActivity.PageCallInterface) open("Baseline").getJavascriptInterface("glossary");
		// Calls the interface the way page script would; the started intent must be a new detail
		// activity for the named term.
		glossary.change("Analisi dell'impatto");
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GlossaryDetailWebActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Analisi dell'impatto", started.getStringExtra("TERM"));
	}

	@Test
	public void aTermWithoutSourceOrRelatedTermsHasNeitherSponsorNorRelatedSection() {
		String page = open("Milestone").getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<p>Evento significativo"));
		assertFalse(page, page.contains("##"));
		assertFalse(page, page.contains("<img"));
		assertFalse(page, page.contains("<h2>"));
	}

	@Test
	public void dollarsAndBackslashesInTermsAreShownAsWritten() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir + "/appdata.db3", null, 0);
		// These rows go straight into the copied database file, and '\\' in the Java source is a
		// single backslash in the stored text. $ and \ are special in Java regex replacement
		// strings, so these rows check that both come through literally in the title, the text and
		// the related link.
		db.execSQL("INSERT INTO termini VALUES (900, 0, 'Costo $1', 'Prezzo di 5$ \\ ora')");
		db.execSQL("INSERT INTO termini VALUES (901, 0, 'Ricavo $0', 'Entrata')");
		db.execSQL("INSERT INTO termini2termini VALUES (900, 901)");
		db.close();
		String page = open("Costo $1").getLastLoadDataWithBaseURL().data;
		assertTrue(page, page.contains("<h1>Costo $1</h1>"));
		assertTrue(page, page.contains("<p>Prezzo di 5$ \\ ora</p>"));
		assertTrue(page, page.contains(">Ricavo $0</a>"));
	}
}
