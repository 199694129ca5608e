/*
 * A minimal CSSValue that stores only the value-type code it is given. getCssText returns null and
 * setCssText does nothing unless a subclass overrides them.
 */
package com.ibm.css.parser;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSValue;

/**
 * Simple CSSValue
 */
public class CSSValueImpl implements CSSValue {
	private short cssValueType;
	
	public CSSValueImpl(short cssValueType) {
		this.cssValueType = cssValueType;
	}
	
	public short getCssValueType() {
		return cssValueType;
	}
	
	public String getCssText() {
		return null;
	}

	public void setCssText(String cssText) throws DOMException {
	}

}
