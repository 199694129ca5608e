/*
 * Parses @namespace rule text into a prefix and a URI each time the text is set, including from
 * the base constructor. Two forms are tried in order, url(...) and then a quoted string, and any
 * other text raises SYNTAX_ERR.
 */
package com.ibm.css.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.DOMException;

public class CSSNamespaceRuleImpl extends CSSRuleImpl {

	private String prefix;
	private String uri;
	
	public CSSNamespaceRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type) {
		super(cssText, parentStyleSheet , type);
	}

	public void setCssText(String cssText) throws DOMException {
		super.setCssText(cssText);
		String text = cssText.trim();
		if (!text.startsWith("@namespace")) {
			throw new DOMException(DOMException.SYNTAX_ERR, cssText);
		}
		// Ten characters is the length of "@namespace".
		text = text.substring(10).trim();
		Matcher matcher1 = namespacePat1.matcher(text);
		Matcher matcher2 = namespacePat2.matcher(text);
		Matcher matcher = null;
		if (matcher1.matches()) {
			matcher = matcher1;
		}
		else if (matcher2.matches()) {
			matcher = matcher2;
		}
		if (matcher != null) {
			prefix = matcher.group(1);
			uri = matcher.group(2);
		}
		else {
			throw new DOMException(DOMException.SYNTAX_ERR, cssText);
		}
	}

	public String getPrefix() {
		return prefix;
	}

	public String getURI() {
		return uri;
	}
	
	private static final Pattern namespacePat1 = Pattern.compile("^([^\\s]*)\\s*url\\s*\\([\"\']?(.*?)[\"\']?\\)\\s*;$", Pattern.CASE_INSENSITIVE);
	private static final Pattern namespacePat2 = Pattern.compile("^([^\\s]*)\\s*[\"\'](.*?)[\"\']\\s*;$", Pattern.CASE_INSENSITIVE);

}
