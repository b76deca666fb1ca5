/*
 * Lists the glossary's letters and opens the terms of the tapped one. onCreate has GlossaryManager
 * create the database, opens it, and reads column 1 of every row from the letters cursor into
 * itemList. It closes the cursor and the manager before it builds the list. A tap sends the letter
 * at the tapped position to GlossaryTermsActivity in the "LETTER" extra.
 */
package com.ralneza.pm.glossario;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralneza.pm.glossario.managers.GlossaryManager;

import java.io.IOException;
import java.util.ArrayList;

public class GlossaryLettersActivity extends Activity {

	/**
	 * Kept as a field because the click listener looks up the tapped letter by position, and the
	 * adapter shows the items in this list's order.
	 */
	private ArrayList<String> itemList = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.letters);
		GlossaryManager manager = new GlossaryManager(this);
		try {
			manager.createDatabase();
		} catch (IOException e) {
			new AlertDialog.Builder(this).setTitle(R.string.error_title).setMessage(R.string.error_warning).show();
			// If the database can't be created, only the error dialog appears: no list, adapter or
			// listener is set up.
			return;
		}
		manager.open();
		Cursor cursor = manager.getLetters();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			itemList.add(cursor.getString(1));
			cursor.moveToNext();
		}
		cursor.close();
		manager.close();

		ListView listView = (ListView)findViewById(R.id.lettersListView);
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.letter_item, itemList));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putString("LETTER", itemList.get(position));
				Intent intent = new Intent(getApplicationContext(), GlossaryTermsActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.rightslide, R.anim.leftslide);
			}
		});
	}
}
