/*
 * Base rule class that stores the type, text, parent sheet and optional parent rule; subclasses
 * override setCssText to parse the text.
 */
package com.ibm.css.parser;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleSheet;

public class CSSRuleImpl implements CSSRule {

	private short type;
	private String cssText;
	private CSSStyleSheetImpl parentStyleSheet;
	private CSSRuleImpl parentRule;

	/**
	 * Follows the DOM Level 2 rule constants, which end at PAGE_RULE = 6.
	 */
	public static final short NAMESPACE_RULE = 7;

	protected CSSRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type) {
		this.parentStyleSheet = parentStyleSheet; 
		// Subclass overrides of setCssText run here, before the subclass constructor body, and can
		// use the parent sheet set above. Fields they assign must have no initializers, which
		// would run later and overwrite them.
		if (cssText != null) {
			this.setCssText(cssText);
		}
		this.type = type;
	}
	
	protected CSSRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, CSSRuleImpl parentRule, short type) {
		this(cssText, parentStyleSheet, type);
		this.parentRule = parentRule;
	}

	protected CSSRuleImpl() {
	}

	public short getType() {
		return type;
	}

	public String getCssText() {
		return cssText;
	}

	public void setCssText(String cssText) throws DOMException {
		this.cssText = cssText;
	}

	public CSSRule getParentRule() {
		return parentRule;
	}

	public CSSStyleSheet getParentStyleSheet() {
		return parentStyleSheet;
	}
}
