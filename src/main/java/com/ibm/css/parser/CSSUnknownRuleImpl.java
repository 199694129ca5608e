/*
 * Marks a rule as a DOM CSSUnknownRule; it adds nothing and passes text, parent sheet and type
 * code to CSSRuleImpl.
 */
package com.ibm.css.parser;

import org.w3c.dom.css.CSSUnknownRule;

public class CSSUnknownRuleImpl extends CSSRuleImpl  implements CSSUnknownRule {
	public CSSUnknownRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type) {
		super(cssText, parentStyleSheet, type);
	}
}
