/*
 * Holds the three strings of a DOM CSS counter, set once in the constructor and returned unchanged
 * by the getters; nothing checks them, so null passes straight through.
 */
package com.ibm.css.parser;

import org.w3c.dom.css.Counter;

/**
 * DOM Counter: a counter's identifier, list style and separator.
 */
public class CounterImpl implements Counter {

	private String identifier;
	private String listStyle;
	private String separator;

	public CounterImpl(String identifier, String listStyle, String separator) {
		this.identifier = identifier;
		this.listStyle = listStyle;
		this.separator = separator;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getListStyle() {
		return listStyle;
	}

	public String getSeparator() {
		return separator;
	}
}
