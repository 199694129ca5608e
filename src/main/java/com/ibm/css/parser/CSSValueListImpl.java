/*
 * Splits a property value into parts with CSSUtil.getValues and wraps each part in a
 * CSSPrimitiveValueImpl for the same property name. The unsplit input is kept as the CSS text.
 * getLength and item read the parts list, and setCssText defers to CSSValueImpl, which ignores it,
 * so the parts never change after construction.
 */
package com.ibm.css.parser;

import com.ibm.css.parser.util.CSSUtil;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.css.CSSValueList;

/**
 * A value list is a list of CSS values.
 * 
 */
public class CSSValueListImpl extends CSSValueImpl implements CSSValueList {
	private List values;
	private String originalString;
	
	public CSSValueListImpl(String propertyName, String s) {
		super(CSSValue.CSS_VALUE_LIST);
		this.originalString = s;
		values = new Vector();
		
		String[] tmp = CSSUtil.getValues(s);
		for (int i=0; i<tmp.length; i++) {
			values.add(new CSSPrimitiveValueImpl(propertyName, tmp[i]));
		}
	}
	
	public int getLength() {
		return values.size();
	}
	
	public CSSValue item(int index) {
		// An index outside 0 to getLength()-1 makes Vector.get throw
		// ArrayIndexOutOfBoundsException; no null is returned.
		return (CSSValue) values.get(index);
	}

	public String getCssText() {
		return originalString;
	}

	public void setCssText(String cssText) throws DOMException {
		super.setCssText(cssText);
	}
}
