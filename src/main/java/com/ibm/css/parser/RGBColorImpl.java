/*
 * Builds a DOM RGB colour from three ints, wrapping each one in its own primitive value at
 * construction. The getters hand back those same objects, and toString assembles their CSS text.
 */
package com.ibm.css.parser;

import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.RGBColor;

/**
 * DOM RGBColor; each component is a CSS_NUMBER value.
 */
public class RGBColorImpl implements RGBColor {

	private CSSPrimitiveValueImpl red;
	private CSSPrimitiveValueImpl green;
	private CSSPrimitiveValueImpl blue;

	/**
	 * No range check is made, so values outside 0 to 255 are wrapped as given.
	 */
	public RGBColorImpl(int r, int g, int b) {
		red = new CSSPrimitiveValueImpl(r);
		green = new CSSPrimitiveValueImpl(g);
		blue = new CSSPrimitiveValueImpl(b);
	}

	public CSSPrimitiveValue getRed() {
		return red;
	}

	public CSSPrimitiveValue getGreen() {
		return green;
	}

	public CSSPrimitiveValue getBlue() {
		return blue;
	}

	/**
	 * Reads like RGB(255, 0, 0).
	 */
	public String toString() {
		return "RGB(" + red.getCssText() + ", " + green.getCssText() + ", " + blue.getCssText() + ")";
	}
}
