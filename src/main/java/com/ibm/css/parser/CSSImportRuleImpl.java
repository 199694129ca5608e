/*
 * Turns @import rule text into an href and a media list, and loads the imported sheet on demand.
 * Setting the text checks it and fills href and media; the base constructor also does this when
 * given text. getStyleSheet later resolves href against the parent sheet's href and parses the
 * result with CSSParserImpl.parse(URL), caching the sheet until the text is set again.
 */
package com.ibm.css.parser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSImportRule;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;

public class CSSImportRuleImpl extends CSSRuleImpl implements CSSImportRule {
	
	private String href;
	private CSSStyleSheetImpl styleSheet;
	private MediaListImpl mediaList;
	
	public CSSImportRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type) {
		super(cssText, parentStyleSheet , type);
	}

	public void setCssText(String cssText) throws DOMException {
		super.setCssText(cssText);
		String text = cssText.trim();
		if (!text.startsWith("@import")) {
			throw new DOMException(DOMException.SYNTAX_ERR, cssText);
		}
		// Seven characters is the length of "@import"; the rest, e.g. url("a.css") screen; gives
		// href a.css and media text screen.
		text = text.substring(7).trim();
		Matcher matcher1 = urlPat1.matcher(text);
		Matcher matcher2 = urlPat2.matcher(text);
		Matcher matcher = null;
		if (matcher1.matches()) {
			matcher = matcher1;
		}
		else if (matcher2.matches()) {
			matcher = matcher2;
		}
		if (matcher != null) {
			href = matcher.group(1);
			mediaList = new MediaListImpl(matcher.group(2));
			// Dropping the cached sheet makes the next getStyleSheet load the new href.
			styleSheet = null;
		}
		else {
			throw new DOMException(DOMException.SYNTAX_ERR, cssText);
		}
	}

	public String getHref() {
		return (href != null) ? href : "";
	}

	public CSSStyleSheet getStyleSheet() {
		if (styleSheet == null) {
			try {
				String href = getParentStyleSheet().getHref();
				URL url;
				if (href != null && href.length() > 0) {
					// A relative href is resolved against the parent sheet's location. With no
					// (or an empty) parent href, this.href must be absolute.
					url = new URL(new URL(href), this.href);
				}
				else {
					url = new URL(this.href);
				}
				this.styleSheet = CSSParserImpl.parse(url);
			} catch (MalformedURLException e) {
				// On a malformed URL the cache stays null, so null is returned and the load is
				// tried again on the next call.
				e.printStackTrace();
			}
		}
		return styleSheet;
	}

	public MediaList getMedia() {
		return mediaList;
	}

	/**
	 * Group 1 is the address without its optional quotes and group 2 is the media text; the text
	 * must end in ';'.
	 */
	private static final Pattern urlPat1 = Pattern.compile("^url\\s*\\(\\s*[\"\']?(.*?)[\"\']?\\s*\\)\\s*(.*?);$", Pattern.CASE_INSENSITIVE);
	private static final Pattern urlPat2 = Pattern.compile("^[\"\'](.*?)[\"\']\\s*(.*?);$", Pattern.CASE_INSENSITIVE);

}
