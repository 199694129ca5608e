/*
 * Parses the inside of a rect() value such as "1px, 2px, 3px, 4px" into four CSSPrimitiveValueImpl
 * sides, each with an empty property name. toString writes them back as a RECT(...) string.
 */
package com.ibm.css.parser;

import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.Rect;

public class RectImpl implements Rect {
	
	CSSPrimitiveValueImpl top;
	CSSPrimitiveValueImpl right;
	CSSPrimitiveValueImpl bottom;
	CSSPrimitiveValueImpl left;
	
	
	public RectImpl(String value) {
		// Parts must be comma separated and come in top, right, bottom, left order.
		// Space-separated input such as "1px 2px 3px 4px" gives a single part, and any input with
		// fewer than four parts throws ArrayIndexOutOfBoundsException. Parts after the fourth are
		// ignored.
		String[] values = value.split(",");
		top = new CSSPrimitiveValueImpl("", values[0].trim());
		right = new CSSPrimitiveValueImpl("", values[1].trim());
		bottom = new CSSPrimitiveValueImpl("", values[2].trim());
		left = new CSSPrimitiveValueImpl("", values[3].trim());
	}
	
	/**
	 * The bottom of the rectangle.
	 */
	public CSSPrimitiveValue getBottom() {
		return bottom;
	}
	
	/**
	 * The left of the rectangle.
	 */
	public CSSPrimitiveValue getLeft() {
		return left;
	}
	/**
	 * The right of the rectangle.
	 */
	public CSSPrimitiveValue getRight() {
		return right;
	}
	
	/**
	 * The top of the rectangle.
	 */
	public CSSPrimitiveValue getTop() {
		return top;
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("RECT(");
		
		// Each side is written as the float it gives in its own primitive type; only the number is
		// appended, so units do not appear in the output.
		buf.append(top.getFloatValue(top.getPrimitiveType())).append(", ");
		buf.append(right.getFloatValue(right.getPrimitiveType())).append(", ");
		buf.append(bottom.getFloatValue(bottom.getPrimitiveType())).append(", ");
		buf.append(left.getFloatValue(left.getPrimitiveType()));
		
		buf.append(")");
		return buf.toString();
	}
}
