/*
 * Models an @font-face rule as a DOM CSSFontFaceRule whose text, parent sheet and type are all
 * held by CSSRuleImpl.
 */
package com.ibm.css.parser;

import org.w3c.dom.css.CSSFontFaceRule;
import org.w3c.dom.css.CSSStyleDeclaration;

public class CSSFontFaceRuleImpl extends CSSRuleImpl implements CSSFontFaceRule {

	public CSSFontFaceRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type) {
		super(cssText, parentStyleSheet, type);
	}

	public CSSStyleDeclaration getStyle() {
		return null;
	}

}
