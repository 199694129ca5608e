/*
 * Splits a property value into its space- or comma-separated pieces with one regular expression,
 * and tests pieces and property names against fixed patterns. All methods are static and share
 * only the compiled patterns.
 */
package com.ibm.css.parser.util;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that split property values and classify their pieces.
 */
public class CSSUtil {

	/**
	 * One piece of a value: quoted strings and parenthesized runs are kept whole, and white space
	 * or commas outside them end the piece.
	 */
	private static final Pattern valuePat = Pattern.compile("(\"[^\"]*\"|'[^']*'|\\([^)]*\\)|[^\\s,(\"'])+");
	/**
	 * Accepts only lower-case letters, so callers must lower-case first: "Bold" fails while "bold"
	 * and "-x-y" pass.
	 */
	private static final Pattern identPat = Pattern.compile("^-?[a-z_][a-z0-9_-]*$");
	/**
	 * Anchored at both ends, so only an exact, lower-case property name counts; "background-color"
	 * does not.
	 */
	private static final Pattern uriHolderPat = Pattern.compile("^(background|background-image|list-style|list-style-image|cursor|cue|cue-before|cue-after|play-during)$");

	/**
	 * True when value holds more than one piece, e.g. "0 4px" or "Georgia, serif".
	 */
	public static boolean isValueList(String propertyName, String value) {
		return getValues(value).length > 1;
	}

	/**
	 * The pieces of value in order, each as written: "url(a.png) no-repeat" gives "url(a.png)"
	 * and "no-repeat".
	 */
	public static String[] getValues(String value) {
		Vector values = new Vector();
		Matcher matcher = valuePat.matcher(value);
		// A lone quote or '(' without its partner matches no alternative and is skipped, and an
		// empty value yields an empty array.
		while (matcher.find()) {
			values.add(matcher.group());
		}
		return (String[])values.toArray(new String[values.size()]);
	}

	/**
	 * True when the lower-cased value is a CSS identifier such as "bold" or "sans-serif".
	 */
	public static boolean isIdent(String propName, String value) {
		return identPat.matcher(value).matches();
	}

	/**
	 * True for the properties whose quoted string value is a URI.
	 */
	public static boolean isUriHolder(String propName) {
		return uriHolderPat.matcher(propName).matches();
	}
}
