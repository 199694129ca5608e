/*
 * Models an @media rule; CSSRuleImpl keeps its text, parent sheet and type, while the rule-list
 * and media methods here keep no state, return null or 0 and ignore their arguments.
 */
package com.ibm.css.parser;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSMediaRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.stylesheets.MediaList;

public class CSSMediaRuleImpl extends CSSRuleImpl implements CSSMediaRule {

	public CSSMediaRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type) {
		super(cssText, parentStyleSheet, type);
	}

	public void deleteRule(int index) throws DOMException {
	}

	public CSSRuleList getCssRules() {
		return null;
	}

	public MediaList getMedia() {
		return null;
	}

	public int insertRule(String rule, int index) throws DOMException {
		return 0;
	}

}
