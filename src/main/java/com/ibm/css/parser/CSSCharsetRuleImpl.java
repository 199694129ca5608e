/*
 * Models an @charset rule; CSSRuleImpl holds its text, parent sheet and type, and the encoding
 * methods keep no state of their own.
 */
package com.ibm.css.parser;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSCharsetRule;

public class CSSCharsetRuleImpl extends CSSRuleImpl implements CSSCharsetRule {

	public CSSCharsetRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type) {
		super(cssText, parentStyleSheet , type);
	}

	public String getEncoding() {
		return null;
	}

	public void setEncoding(String encoding) throws DOMException {
	}

}
