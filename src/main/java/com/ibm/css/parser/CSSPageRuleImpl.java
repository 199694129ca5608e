/*
 * Models an @page rule as a DOM CSSPageRule; CSSRuleImpl keeps its text, parent sheet and type,
 * and the selector and style methods keep no state of their own.
 */
package com.ibm.css.parser;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSPageRule;
import org.w3c.dom.css.CSSStyleDeclaration;

public  class CSSPageRuleImpl extends CSSRuleImpl implements CSSPageRule {

	public CSSPageRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type) {
		super(cssText, parentStyleSheet , type);
	}

	public String getSelectorText() {
		return null;
	}

	public CSSStyleDeclaration getStyle() {
		return null;
	}

	public void setSelectorText(String selectorText) throws DOMException {
	}

}
