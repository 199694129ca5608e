/*
 * Pairs an existing CSSPrimitiveValue with a separate RGBColor. getRGBColorValue returns the
 * stored color, and every other method forwards to the wrapped value, so the type, text, float,
 * string, counter and rect calls and all setters act on that value. The color field is assigned
 * only in the constructor, so changing the wrapped value through setCssText or setStringValue
 * leaves the returned color as it was.
 */
package com.ibm.css.parser;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.Counter;
import org.w3c.dom.css.RGBColor;
import org.w3c.dom.css.Rect;

public class RGBPrimitiveValue implements CSSPrimitiveValue {
	RGBColor color;
	CSSPrimitiveValue value;

	public RGBPrimitiveValue(RGBColor color, CSSPrimitiveValue value) {
		this.color = color;
		this.value = value;
	}
	
	/**
	 * Reports the wrapped value's primitive type, whatever that is, rather than a fixed color
	 * type.
	 */
	public short getPrimitiveType() {
		return value.getPrimitiveType();
	}
	public float getFloatValue(short unitType) throws DOMException {
		return value.getFloatValue(unitType);
	}
	public void setFloatValue(short unitType, float floatValue) throws DOMException {
		value.setFloatValue(unitType, floatValue);
	}
	public String getStringValue() throws DOMException {
		return value.getStringValue();
	}
	public void setStringValue(short stringType, String stringValue) throws DOMException {
		value.setStringValue(stringType, stringValue);
	}
	public Counter getCounterValue() throws DOMException {
		return value.getCounterValue();
	}
	/**
	 * Does not consult the wrapped value's own getRGBColorValue; only the constructor's color is
	 * returned.
	 */
	public RGBColor getRGBColorValue() throws DOMException {
		return color;
	}
	public Rect getRectValue() throws DOMException {
		return value.getRectValue();
	}
	public short getCssValueType() {
		return value.getCssValueType();
	}
	public String getCssText() {
		return value.getCssText();
	}
	public void setCssText(String cssText) throws DOMException {
		value.setCssText(cssText);
	}
}
