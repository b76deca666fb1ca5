/*
 * Holds only the AUTHORITY constant, a string built from this class's name.
 */
package com.ralneza.pm.glossario.providers;

public class GlossaryProvider {
	public static final String AUTHORITY = "com.ralneza.pm.glossario.providers.GlossaryProvider";
}
