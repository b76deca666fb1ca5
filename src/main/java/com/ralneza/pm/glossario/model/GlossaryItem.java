/*
 * Holds one glossary term in public fields, with the content URI, directory MIME type and column
 * names used to ask the glossary provider for terms.
 */
package com.ralneza.pm.glossario.model;

import android.net.Uri;
import android.provider.BaseColumns;

import com.ralneza.pm.glossario.providers.GlossaryProvider;

public class GlossaryItem implements BaseColumns{
	
	/**
	 * Built at class load from the provider's authority plus the path item, so changing that
	 * authority changes this URI.
	 */
	public static final Uri CONTENT_URI =  Uri.parse("content://"+ GlossaryProvider.AUTHORITY + "/item");
	
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.ralneza.pm.glossary.items";
	
	public static final String ID = "id";
	public static final String ID_FROM = "idFrom";
	public static final String TITLE = "title";
	public static final String DESCRIPTION = "description";
	public int id, idFrom;
	public String title, description;
	
	/**
	 * Empty strings rather than null, so title and description can be read without null checks.
	 */
	public GlossaryItem(){
		this.id = 0;
		this.idFrom = 0;
		this.title = "";
		this.description = "";
	}
	
	public GlossaryItem(int _id, int _idFrom, String _title, String _description){
		this.id = _id;
		this.idFrom = _idFrom;
		this.title = _title;
		this.description = _description;
	}
}
