/*
 * Lists glossary term titles in a ListView and opens the detail screen for the tapped term.
 * onCreate picks the source of the list: a system search intent uses SearchManager.QUERY, a
 * non-empty "QUERY" extra runs the same search, and otherwise terms are listed by the "LETTER"
 * extra. Both loaders refill itemList, which the adapter reads directly; after a search, either
 * the list or a no-results view is shown depending on whether anything matched.
 */
package com.ralneza.pm.glossario;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralneza.pm.glossario.managers.GlossaryManager;

import java.util.ArrayList;

public class GlossaryTermsActivity extends Activity {
	
	private ListView listView;
	private TextView noResultsTextView;
	private ArrayList<String> itemList = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.terms);
	    noResultsTextView = (TextView)findViewById(R.id.noResultsView);
	    // The no-results view may be absent from the layout, hence the null checks; it starts
	    // hidden.
	    if (noResultsTextView != null) {
	    	noResultsTextView.setVisibility(View.GONE);
	    }
	    listView = (ListView)findViewById(R.id.lettersListView);
	    // The adapter is attached before any data loads; it reads itemList on demand when the list
	    // lays out, after onCreate has filled it.
	    listView.setAdapter(new GlossaryTermAdapter());
	    if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
	        loadData(getIntent().getStringExtra(SearchManager.QUERY));
	        if (itemList.size() > 0) {
		        listView.setVisibility(View.VISIBLE);
		        if (noResultsTextView != null) {
		        	noResultsTextView.setVisibility(View.GONE);
		        }
	        } else {
	        	listView.setVisibility(View.GONE);
	        	if (noResultsTextView != null) {
		        	noResultsTextView.setVisibility(View.VISIBLE);
		        }
	        }
	    } else if ((getIntent().getExtras() != null) && (getIntent().getExtras().getString("QUERY") != null) && !"".equals(getIntent().getExtras().getString("QUERY"))) {
	    	loadData(getIntent().getExtras().getString("QUERY"));
	    	if (itemList.size() > 0) {
		        listView.setVisibility(View.VISIBLE);
		        if (noResultsTextView != null) {
		        	noResultsTextView.setVisibility(View.GONE);
		        }
	        } else {
	        	listView.setVisibility(View.GONE);
	        	if (noResultsTextView != null) {
		        	noResultsTextView.setVisibility(View.VISIBLE);
		        }
	        }
	    } else {
	    	// Letter browsing never shows the no-results view, even when the letter has no terms.
	    	loadData();
	    }
	    
	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				// Position indexes itemList directly because the adapter shows that list in order;
				// the title goes out as the "TERM" extra that the detail screen reads.
				bundle.putString("TERM", itemList.get(position));
				Intent intent = new Intent(getApplicationContext(), GlossaryDetailWebActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.rightslide, R.anim.leftslide);
			}
		});
	    
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean retValue = true;
	    switch (item.getItemId()) {
		    // Menu item id 1 opens the search UI; any other id gets the default handling.
		    case 1:
		        onSearchRequested();
		        break;
		    default:
		        retValue = super.onOptionsItemSelected(item);
		        break;
	    }
	    return retValue;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Falls back to "A" only when the intent has no extras at all; extras without "LETTER" pass
	 * null to getByLetter. Column 1 of each row is the title that is shown.
	 */
	private void loadData() {
		itemList.clear();
		GlossaryManager manager = new GlossaryManager(this);
		manager.open();
		Bundle extras = getIntent().getExtras();
		String letter = "A";
		if (extras != null) {
			letter = extras.getString("LETTER");
		}
		Cursor cursor = manager.getByLetter(letter);
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			itemList.add(cursor.getString(1));
			cursor.moveToNext();
		}
		manager.close();
	}
	
	private void loadData(String query) {
		itemList.clear();
		GlossaryManager manager = new GlossaryManager(this);
		manager.open();
		Cursor cursor = manager.search(query);
		// search may return no cursor, which leaves itemList empty so that onCreate shows the
		// no-results view.
		if (cursor != null) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				itemList.add(cursor.getString(1));
				cursor.moveToNext();
			}
		}
		manager.close();
	}
	
	public final class GlossaryTermAdapter extends BaseAdapter {

		/**
		 * Holds the row currently being bound; it is reset on every getView call, so it carries no
		 * state from one row to the next.
		 */
		RowWrapper wrapper;
		
		public GlossaryTermAdapter() {
			
		}
		
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its holder stored in the view's tag; a recycled row reuses
			// the stored holder, avoiding another view lookup.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.term_item, null);
				wrapper = new RowWrapper(convertView);
				convertView.setTag(wrapper);
			} else {
				wrapper = (RowWrapper) convertView.getTag();
			}
			String itemValue = (String) getItem(position);
			wrapper.populate(itemValue);
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}
	
		@Override
		public int getCount() {
			return itemList.size();
		}
		
	}
	
	/**
	 * Caches the row's TextView, which is looked up once when the row is inflated.
	 */
	private static class RowWrapper {
		private TextView itemTextView = null;
		public RowWrapper(View convertView) {
			itemTextView = (TextView)convertView.findViewById(R.id.itemTextView);
		}
		public void populate(String itemValue) {
			itemTextView.setText(itemValue);
		}
	}
	
	

}
