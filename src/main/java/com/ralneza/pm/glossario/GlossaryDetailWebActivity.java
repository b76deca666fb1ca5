/*
 * Shows one glossary term as an HTML page in a WebView, built from HTML fragments stored as
 * assets. onCreate first reads the term's definitions and related terms through GlossaryManager,
 * then loads seven fragments from assets, and only then composes the page, because composeData
 * needs both the data lists and the templates. composeData fills placeholder markers: each
 * definition goes into an item fragment with an optional sponsor block, related terms go into a
 * related section, and everything is spliced into the outer detail fragment. Tapping a related
 * term in the page calls back through a JavaScript bridge, which opens another instance of this
 * activity for that term.
 */
package com.ralneza.pm.glossario;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralneza.pm.glossario.managers.GlossaryManager;
import com.ralneza.pm.glossario.model.GlossaryItem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class GlossaryDetailWebActivity extends Activity {

	/**
	 * Sponsor link targets, chosen in composeData by the definition's idFrom value; ids 1 and 116
	 * share one address, and SITE_1 is also the fallback for positive ids with no case of their
	 * own.
	 */
	private final static String SITE_1 = "http://www.portal.example";
	private final static String SITE_4 = "http://www.sponsor-a.example";
	private final static String SITE_10 = "http://www.sponsor-b.example/";
	private final static String SITE_52 = "http://www.sponsor-c.example";
	private final static String SITE_53 = "http://www.sponsor-d.example";
	private final static String SITE_101 = "http://www.sponsor-e.example/";
	private final static String SITE_116 = "http://www.portal.example";
	private final static String SITE_10017 = "https://www.sponsor-f.example/Default.asp";
	private final static String SITE_10020 = "http://www.sponsor-g.example/";
	private final static String SITE_10023 = "http://www.sponsor-h.example";
	private final static String SITE_10026 = "http://www.sponsor-i.example/";
	
	
	/**
	 * Asset file names of the HTML fragments; loadTemplates reads each one whole through its
	 * matching Read method.
	 */
	private static String DETAIL_TEMPLATE_FILE = "detailTemplate.html";
	private static String DETAIL_ITEM_TEMPLATE_FILE = "detailItemTemplate.html";
	private static String DETAIL_ITEM_LAST_TEMPLATE_FILE = "detailItemLastTemplate.html";
	private static String RELATED_TEMPLATE_FILE = "relatedTemplate.html";
	private static String RELATED_ITEM_TEMPLATE_FILE = "relatedItemTemplate.html";
	private static String RELATED_ITEM_LAST_TEMPLATE_FILE = "relatedItemLastTemplate.html";
	private static String SPONSOR_TEMPLATE_FILE = "sponsorTemplate.html";
	
	/**
	 * Markers that composeData replaces: title, detail-items and related markers in the outer
	 * template, description and sponsor markers in the item fragments, URL and image markers in
	 * the sponsor fragment, and the items and title markers in the related fragments.
	 */
	private static String RELATED_PLACEHOLDER = "##RELATED##";
	private static String TITLE_PLACEHOLDER = "##TITLE##";
	private static String DETAIL_ITEMS_PLACEHOLDER = "##DETAIL_ITEMS##";
	private static String SPONSOR_PLACEHOLDER = "##SPONSOR##";
	private static String SPONSOR_IMAGE_FILENAME_PLACEHOLDER = "##SPONSOR_IMAGE_FILENAME##";
	private static String SPONSOR_URL_PLACEHOLDER = "##SPONSOR_URL##";
	private static String DESCRIPTION_PLACEHOLDER = "##DESCRIPTION##";
	private static String RELATED_ITEMS_PLACEHOLDER = "##RELATED_ITEMS##";
	private static String RELATED_TITLE_PLACEHOLDER = "##RELATED_TITLE##";
	
	private WebView webView;
	/**
	 * Template text lives in static fields, so every instance shares it; each onCreate rereads
	 * every fragment before composing, overwriting the previous values.
	 */
	private static String detailTemplate = "";
	private static String detailItemTemplate = "";
	private static String detailItemLastTemplate = "";
	private static String relatedTemplate = "";
	private static String relatedItemTemplate = "";
	private static String relatedItemLastTemplate = "";
	private static String sponsorTemplate = "";
	
	/**
	 * Per-instance data filled by loadData: the requested term, its definition rows and the titles
	 * of related terms.
	 */
	private String itemTitle = "";
	private ArrayList<GlossaryItem> itemList = new ArrayList<GlossaryItem>();
	private ArrayList<String> relatedList = new ArrayList<String>();
	
	// Exposed to the page's JavaScript as "glossary" to open a related term
	final class PageCallInterface {

		  /**
		   * Passes the name under the same "TERM" extra that loadData reads, and stacks the new
		   * screen above this one so Back returns to the current term.
		   */
		  public void change(String name)
		  {
		    Bundle bundle = new Bundle();
			bundle.putString("TERM", name);
			Intent intent = new Intent(getApplicationContext(), GlossaryDetailWebActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.rightslide, R.anim.leftslide);
		  }
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_web);
        
        // Order matters: the data and the templates must both be loaded before composeData runs in
        // the load call below.
        loadData();
        loadTemplates();
        webView = (WebView) findViewById(R.id.detailWebView);
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript is enabled so the page can reach the "glossary" bridge registered next. The
        // term itself is passed as the history URL, and the asset base URL lets relative
        // references in the templates resolve against the app's assets folder.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.addJavascriptInterface(new PageCallInterface(), "glossary");
        webView.loadDataWithBaseURL("file:///android_asset/", composeData(), "text/html", "utf-8", itemTitle);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Returning false means no options menu is shown on this screen.
	    return false;
	}
	
	private void loadTemplates() {
		detailTemplate = ReadDetailTemplate();
		detailItemTemplate = ReadDetailItemTemplate();
		detailItemLastTemplate = ReadDetailItemLastTemplate();
		relatedTemplate = ReadRelatedTemplate();
		relatedItemTemplate = ReadRelatedItemTemplate();
		relatedItemLastTemplate = ReadRelatedItemLastTemplate();
		sponsorTemplate = ReadSponsorTemplate();
		
	}
	
	/**
	 * Reads the outer page template. Lines are joined without separators, so line breaks in the
	 * asset are dropped. Any exception, such as a missing asset, leaves the result null, while an
	 * empty asset gives an empty string.
	 */
	private String ReadDetailTemplate() {
        String res = null;
        BufferedReader buffreader;
        
        try {
            InputStream in = this.getAssets().open(DETAIL_TEMPLATE_FILE);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                buffreader = new BufferedReader(input);
                String line;
                res = "";
                while (( line = buffreader.readLine()) != null) {
                    res += line;
                }
                in.close();
            }            
        } catch (Exception e) {
            
        }
        return res;
    }

	/**
	 * Reads the fragment used for every definition except the last; it joins lines and returns
	 * null on failure in the same way as ReadDetailTemplate.
	 */
	private String ReadDetailItemTemplate() {
        String res = null;
        BufferedReader buffreader;
        
        try {
            InputStream in = this.getAssets().open(DETAIL_ITEM_TEMPLATE_FILE);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                buffreader = new BufferedReader(input);
                String line;
                res = "";
                while (( line = buffreader.readLine()) != null) {
                    res += line;
                }
                in.close();
            }            
        } catch (Exception e) {
            
        }
        return res;
    }
	
	/**
	 * Reads the fragment used only for the final definition on the page.
	 */
	private String ReadDetailItemLastTemplate() {
        String res = null;
        BufferedReader buffreader;
        
        try {
            InputStream in = this.getAssets().open(DETAIL_ITEM_LAST_TEMPLATE_FILE);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                buffreader = new BufferedReader(input);
                String line;
                res = "";
                while (( line = buffreader.readLine()) != null) {
                    res += line;
                }
                in.close();
            }            
        } catch (Exception e) {
            
        }
        return res;
    }
	
	/**
	 * Reads the wrapper for the related-terms section, which later receives the joined related
	 * items.
	 */
	private String ReadRelatedTemplate() {
        String res = null;
        BufferedReader buffreader;
        
        try {
            InputStream in = this.getAssets().open(RELATED_TEMPLATE_FILE);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                buffreader = new BufferedReader(input);
                String line;
                res = "";
                while (( line = buffreader.readLine()) != null) {
                    res += line;
                }
                in.close();
            }            
        } catch (Exception e) {
            
        }
        return res;
    }
	
	/**
	 * Reads the fragment used only for the final related term.
	 */
	private String ReadRelatedItemLastTemplate() {
        String res = null;
        BufferedReader buffreader;
        
        try {
            InputStream in = this.getAssets().open(RELATED_ITEM_LAST_TEMPLATE_FILE);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                buffreader = new BufferedReader(input);
                String line;
                res = "";
                while (( line = buffreader.readLine()) != null) {
                    res += line;
                }
                in.close();
            }            
        } catch (Exception e) {
            
        }
        return res;
    }
	
	/**
	 * Reads the fragment used for every related term except the last.
	 */
	private String ReadRelatedItemTemplate() {
        String res = null;
        BufferedReader buffreader;
        
        try {
            InputStream in = this.getAssets().open(RELATED_ITEM_TEMPLATE_FILE);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                buffreader = new BufferedReader(input);
                String line;
                res = "";
                while (( line = buffreader.readLine()) != null) {
                    res += line;
                }
                in.close();
            }            
        } catch (Exception e) {
            
        }
        return res;
    }

	/**
	 * Reads the sponsor block that composeData fills with a link and an image name.
	 */
	private String ReadSponsorTemplate() {
        String res = null;
        BufferedReader buffreader;
        
        try {
            InputStream in = this.getAssets().open(SPONSOR_TEMPLATE_FILE);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                buffreader = new BufferedReader(input);
                String line;
                res = "";
                while (( line = buffreader.readLine()) != null) {
                    res += line;
                }
                in.close();
            }            
        } catch (Exception e) {
            
        }
        return res;
    }

	/**
	 * Loads every definition row whose title matches the term, plus the related term titles, then
	 * closes the manager. With no extras at all the fallback term "ZAZ" is used; extras without
	 * "TERM" give a null term.
	 */
	private void loadData() {
		GlossaryManager manager = new GlossaryManager(this);
		manager.open();
		Bundle extras = getIntent().getExtras();
		String term = "ZAZ";
		if (extras != null) {
			term = extras.getString("TERM");
		}
		itemTitle = term;
		Cursor cursor = manager.getByTitle(term);
		// Rows are read by column position: 0 id, 1 idFrom (the sponsor selector), 2 title, 3
		// description. Title and description are HTML-escaped here, so composeData inserts
		// descriptions unchanged; for example, a < b is stored as a &lt; b.
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			GlossaryItem item = new GlossaryItem();
			item.id = cursor.getInt(0);
			item.idFrom = cursor.getInt(1);
			item.title = TextUtils.htmlEncode(cursor.getString(2));
			item.description = TextUtils.htmlEncode(cursor.getString(3));
			itemList.add(item);
			cursor.moveToNext();
		}
		cursor = manager.getRelated(term);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			// Only column 1 of each related row, the related term's title, is kept.
			relatedList.add(cursor.getString(1));
			cursor.moveToNext();
		}
		manager.close();
	}
	
	private String composeData() {
		// The page is built by plain string replacement; the title is escaped here because
		// itemTitle is stored raw.
		String retStr = detailTemplate;
		retStr = retStr.replace(TITLE_PLACEHOLDER, TextUtils.htmlEncode(itemTitle));
		
		String itemsString = "";
		
		for (int i = 0; i < itemList.size(); i++) {
			String itemTempString;
			
			// The final definition uses the "last" fragment and all others use the regular one.
			// With three rows, indices 0 and 1 use detailItemTemplate and index 2 uses
			// detailItemLastTemplate; a single row uses only the last fragment.
			if (i == (itemList.size() - 1)) {
				itemTempString = detailItemLastTemplate.replace(DESCRIPTION_PLACEHOLDER , itemList.get(i).description);
			} else {
				itemTempString = detailItemTemplate.replace(DESCRIPTION_PLACEHOLDER , itemList.get(i).description);
			}
			
			// A positive idFrom adds a sponsor block whose URL and image come from the switch. A
			// positive id with no case of its own, such as 7, falls back to SITE_1 and
			// sponsor_1.gif.
			if (itemList.get(i).idFrom > 0) {
				String sponsorTempString;
				switch (itemList.get(i).idFrom) {
					case 1:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_1);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_1.gif");
						break;
					case 4:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_4);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_4.gif");
						break;
					case 10:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_10);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_10.gif");
						break;
					case 52:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_52);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_52.gif");
						break;
					case 53:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_53);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_53.gif");
						break;
					case 101:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_101);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_101.gif");
						break;
					case 116:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_116);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_116.gif");
						break;
						
					case 10017:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_10017);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_10017.gif");
						break;
					case 10020:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_10020);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_10020.gif");
						break;
					case 10023:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_10023);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_10023.gif");
						break;
					case 10026:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_10026);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_10026.gif");
						break;
						
						
					default:
						sponsorTempString = sponsorTemplate.replaceAll(SPONSOR_URL_PLACEHOLDER , SITE_1);
						sponsorTempString = sponsorTempString.replaceAll(SPONSOR_IMAGE_FILENAME_PLACEHOLDER , "sponsor_1.gif");
						break;
				}
				itemTempString = itemTempString.replaceAll(SPONSOR_PLACEHOLDER , sponsorTempString);
				
			}
			// When idFrom is 0 or less, the sponsor marker is still in the item, and it is removed
			// here so it does not reach the page.
			itemTempString = itemTempString.replaceAll(SPONSOR_PLACEHOLDER , "");
			itemsString += itemTempString;
		}
		retStr = retStr.replace(DETAIL_ITEMS_PLACEHOLDER, itemsString);
		
		String relatedString = "";
		// Related titles are escaped and joined in the same way as definitions, with the last one
		// using its own fragment. When there are no related terms, the whole related marker is
		// removed instead of inserting an empty section.
		if (relatedList.size() > 0) {
			for (int i = 0; i < relatedList.size(); i++) {
				if (i == relatedList.size() - 1) {
					relatedString += relatedItemLastTemplate.replace(RELATED_TITLE_PLACEHOLDER, TextUtils.htmlEncode(relatedList.get(i)));
				} else {
					relatedString += relatedItemTemplate.replace(RELATED_TITLE_PLACEHOLDER, TextUtils.htmlEncode(relatedList.get(i)));
				}
			}
		}
		if (relatedString != "") {
			retStr = retStr.replace(RELATED_PLACEHOLDER, relatedTemplate.replace(RELATED_ITEMS_PLACEHOLDER, relatedString));
		} else {
			retStr = retStr.replaceAll(RELATED_PLACEHOLDER, "");
		}
		return retStr;
		
	}
	
	
}
