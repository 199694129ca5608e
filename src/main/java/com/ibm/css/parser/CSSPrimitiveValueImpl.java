/*
 * Holds one CSS value parsed from text and exposes it through the DOM CSSPrimitiveValue accessors.
 * setCssText tests the text in a fixed order: identifier, length, percentage, number, four color
 * forms, url(), quoted URI, rect(), then plain string. It stores the result through a setter that
 * records the primitive type and fills the matching field. The getters check the recorded type and
 * throw INVALID_ACCESS_ERR on a mismatch, and getCssText returns the text as given rather than a
 * rebuilt form.
 */
package com.ibm.css.parser;

import com.ibm.css.parser.util.CSSColorUtil;
import com.ibm.css.parser.util.CSSUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.Counter;
import org.w3c.dom.css.RGBColor;
import org.w3c.dom.css.Rect;

public class CSSPrimitiveValueImpl extends CSSValueImpl implements CSSPrimitiveValue {

	/**
	 * Indexes primitiveTypeText: the DOM CSS_ constants run from CSS_UNKNOWN = 0 to CSS_RGBCOLOR =
	 * 25, one per label.
	 */
	private short primitiveType;
	private String originalString;

	/**
	 * Setters only replace the field for the new type; the other fields keep older values, which
	 * toString shows.
	 */
	private float	floatValue;
	private String	stringValue;
	private RGBColorImpl rgbColorValue;
	private CounterImpl counterValue;
	private RectImpl rectValue;

	/**
	 * The order must match the CSS_ constants, since labels are looked up by type value and the
	 * unit loop in setCssText scans entries CSS_EMS (3) to CSS_PC (10).
	 */
	private static String[] primitiveTypeText = {
		"UNKOWN", 
		"NUMBER", "PERCENTAGE",
		"EMS", "EXS", "PX", "CM", "MM", "IN", "PT", "PC",
		"DEG", "RAD", "GRAD",
		"MS", "S",
		"HZ", "KHZ",
		"DIMENSION",
		"STRING", "URI", "IDENT", "ATTR", "COUNTER", "RECT", "RGBCOLOR"
	};

	public CSSPrimitiveValueImpl() {
		// Represents inherit: the value type is CSS_INHERIT and the primitive part is the
		// identifier inherit.
		super(CSSValueImpl.CSS_INHERIT);
		setStringValue(CSS_IDENT, "inherit"); 
		this.originalString = "inherit";
	}

	public CSSPrimitiveValueImpl(int number) {
		super(CSSValueImpl.CSS_PRIMITIVE_VALUE);
		setFloatValue(CSS_NUMBER, number);
		this.originalString = number + "";
	}

	public CSSPrimitiveValueImpl(String propertyId, String value) {
		super(CSSValueImpl.CSS_PRIMITIVE_VALUE);
		setCssText(propertyId, value);
	}

	public void setCssText(String csstext) throws DOMException {
		setCssText("", csstext);
	}

	public String getCssText() {
		return originalString;
	}

	private void setCssText(String propName, String csstext) throws DOMException {
		// Kept unchanged for getCssText, before any rewriting below.
		originalString = csstext;
		// All quote characters are removed only for the color-table lookup; a hit replaces the
		// text with the table's string, which is then parsed like any other text.
		String str = quotePat.matcher(csstext).replaceAll("");
		Object obj = CSSColorUtil.htmlColorTable.get(str);
		if (obj != null) {
			csstext = (String)obj;
		}

		Matcher lengthMatcher 		= lengthPat.matcher(csstext);
		Matcher percentageMatcher 	= percentagePat.matcher(csstext);
		Matcher numMatcher 			= numPat.matcher(csstext);
		Matcher colorMatcher1 		= colorPat1.matcher(csstext);
		Matcher colorMatcher2 		= colorPat2.matcher(csstext);
		Matcher colorMatcher3 		= colorPat3.matcher(csstext);
		Matcher colorMatcher4 		= colorPat4.matcher(csstext);
		Matcher urlMatcher 			= urlPat1.matcher(csstext);
		Matcher rectMatcher 		= rectPat.matcher(csstext);

		// Identifier checks use the lowercased text, while the patterns below run on the text in
		// its original case.
		str = csstext.toLowerCase(); 

		if (CSSUtil.isIdent(propName, str)) {
			setStringValue(CSSPrimitiveValue.CSS_IDENT, str);
		} else if (lengthMatcher.matches()) {
			// Example: 12.5px gives 12.5 with unit PX; text like 1.2.3px fits the pattern, but
			// Float.parseFloat throws NumberFormatException, which propagates.
			float num = Float.parseFloat(lengthMatcher.group(1));
			String sType = lengthMatcher.group(2).toUpperCase();
			short type = CSSPrimitiveValue.CSS_UNKNOWN;
			// Picks the first label from EMS to PC that starts with the uppercased unit, so em
			// maps to EMS, ex to EXS and in to IN.
			for (int i = CSS_EMS; i <= CSS_PC; i++) {
				if (primitiveTypeText[i].startsWith(sType)) {
					type = (short)i;
					break;
				}
			}
			setFloatValue(type , num);
		} else if (percentageMatcher.matches()) {
			float num = Float.parseFloat(percentageMatcher.group(1));
			setFloatValue(CSSPrimitiveValue.CSS_PERCENTAGE, num);
		} else if (numMatcher.matches()) {
			float num = Float.parseFloat(numMatcher.group(1));
			setFloatValue(CSSPrimitiveValue.CSS_NUMBER, num);
		} else if (colorMatcher1.matches()) { // e.g. #00FF00
			int r = 0, g = 0, b = 0;
			r = Integer.parseInt(colorMatcher1.group(1), 16);
			g = Integer.parseInt(colorMatcher1.group(2), 16);
			b = Integer.parseInt(colorMatcher1.group(3), 16);
			setRGBColor(r, g, b);
		} else if (colorMatcher2.matches()) { // e.g. #0F0
			int r = 0, g = 0, b = 0;
			// Each hex digit is doubled, so F becomes 15 * 17 = 255 and 8 becomes 136.
			r = Integer.parseInt(colorMatcher2.group(1), 16) * 17;
			g = Integer.parseInt(colorMatcher2.group(2), 16) * 17;
			b = Integer.parseInt(colorMatcher2.group(3), 16) * 17;
			setRGBColor(r, g, b);
		} else if (colorMatcher3.matches()) { // e.g. rgb(255,20,0)
			int r = 0, g = 0, b = 0;
			// Fractions are truncated: rgb(12.7,0,0) gives red 12.
			r = (int)Float.parseFloat(colorMatcher3.group(1));
			g = (int)Float.parseFloat(colorMatcher3.group(2));
			b = (int)Float.parseFloat(colorMatcher3.group(3));
			setRGBColor(r, g, b);
		} else if (colorMatcher4.matches()) { // e.g. rgb(30%,20%,20%)
			int r = 0, g = 0, b = 0;
			// The cast applies before the multiply and the division is integer division: 30% gives
			// 30 * 255 / 100 = 76, and 50.5% gives 127.
			r = (int)Float.parseFloat(colorMatcher4.group(1)) * 255 / 100;
			g = (int)Float.parseFloat(colorMatcher4.group(2)) * 255 / 100;
			b = (int)Float.parseFloat(colorMatcher4.group(3)) * 255 / 100;
			setRGBColor(r, g, b);
		} else if (urlMatcher.matches()) {
			setStringValue(CSSPrimitiveValue.CSS_URI, urlMatcher.group(1));
		} else if (CSSUtil.isUriHolder(propName)) {
			Matcher m = urlPat2.matcher(csstext);
			if (m.matches()) {
				setStringValue(CSSPrimitiveValue.CSS_URI, m.group(1));
			}
		} else if (rectMatcher.matches()) {
			setRect(rectMatcher.group(1).trim());
		} else {
			// One leading and one trailing quote are removed independently, so 'abc and abc' both
			// become abc.
			if (csstext.startsWith("\"")|csstext.startsWith("'")) {
				csstext = csstext.substring(1);
			}
			if (csstext.endsWith("\"")|csstext.endsWith("'")) {
				csstext = csstext.substring(0, csstext.length()-1);
			}
			setStringValue(CSSPrimitiveValue.CSS_STRING, csstext);
		} 
	}
	
	private void setRect(String csstext) {
		primitiveType = CSSPrimitiveValue.CSS_RECT;
		rectValue = new RectImpl(csstext);
	}

	private void setRGBColor(int r, int g, int b) {
		primitiveType = CSSPrimitiveValue.CSS_RGBCOLOR;
		rgbColorValue = new RGBColorImpl(r, g, b);
	}

	// from anyString, in PrimitiveType
	public short getPrimitiveType() {
		return primitiveType;
	}

	// from anyString, in PrimitiveType, out float
	public float getFloatValue(short unitType) throws DOMException {
		// No unit conversion is done: a value stored as CSS_PX and read as CSS_PT throws
		// INVALID_ACCESS_ERR, as does any value that is not numeric.
		if ((primitiveType == unitType) && (CSS_NUMBER <= unitType && unitType <= CSS_DIMENSION) && (CSS_NUMBER <= primitiveType && primitiveType <= CSS_DIMENSION)) {
			return floatValue;
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Original: " + primitiveTypeText[primitiveType] + ", Access: " + primitiveTypeText[unitType]);
		}
	}

	// from anyString, in PrimitiveType and float
	public void setFloatValue(short primitiveType, float floatValue) throws DOMException {
		// Accepts only the numeric range CSS_NUMBER (1) to CSS_DIMENSION (18); any other type
		// throws.
		if (CSS_NUMBER <= primitiveType && primitiveType <= CSS_DIMENSION) {
			this.primitiveType = primitiveType;
			this.floatValue = floatValue;
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Access: " + primitiveTypeText[primitiveType]);
		}
	}

	// from string, out DOMString
	public String getStringValue() throws DOMException {
		// The string-valued types are CSS_STRING, CSS_URI, CSS_IDENT and CSS_ATTR (19 to 22).
		if (CSS_STRING <= primitiveType && primitiveType <= CSS_ATTR) {
			return stringValue;
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Original: " + primitiveTypeText[primitiveType]);
		}
	}

	// from string, in DOMString
	public void setStringValue(short primitiveType, String stringValue) throws DOMException {
		if (CSS_STRING <= primitiveType && primitiveType <= CSS_ATTR) {
			this.primitiveType = primitiveType;
			this.stringValue = stringValue;
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Access: " + primitiveTypeText[this.primitiveType]);
		}
	}

	// from counter, out Counter
	public Counter getCounterValue() throws DOMException {
		if (primitiveType == CSS_COUNTER) {
			return counterValue;
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Original: " + primitiveTypeText[primitiveType]);
		}
	}

	// from rgbcolor, out RGBColor
	public RGBColor getRGBColorValue() throws DOMException {
		if (primitiveType == CSS_RGBCOLOR) {
			return rgbColorValue;
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Original: " + primitiveTypeText[primitiveType]);
		}
	}

	public Rect getRectValue() throws DOMException {
		if (primitiveType == CSS_RECT) {
			return rectValue;
		} else {
			throw new DOMException(DOMException.INVALID_ACCESS_ERR, "Original: " + primitiveTypeText[primitiveType]);
		}
	}

	public String toString() {
		return "[TYPE=" + primitiveTypeText[primitiveType] + ", FLOAT=" + floatValue + ", STR=" + stringValue + ", RGB=" + rgbColorValue + ", COUNTER=" + counterValue + ", RECT=" + rectValue + "]";
	}

	/**
	 * These patterns are used with matches(), so each one must cover the whole text. They are
	 * static and shared across instances; each call makes its own Matchers from them.
	 */
	private static final Pattern lengthPat = Pattern.compile("^(\\+?-?[0-9\\.]+)\\s*(em|ex|px|cm|mm|in|pt|pc)$", Pattern.CASE_INSENSITIVE);
	/**
	 * Percentages take no minus sign, so -5% is not a percentage and falls through to the later
	 * checks.
	 */
	private static final Pattern percentagePat = Pattern.compile("^(\\+?[0-9\\.]+)%$");
	private static final Pattern numPat = Pattern.compile("^(\\+?-?[0-9\\.]+)$");
	/**
	 * Without a leading ^, matches() still needs the whole text, so the '#' must come first.
	 */
	private static final Pattern colorPat1 = Pattern.compile("#([0-9a-f]{2})([0-9a-f]{2})([0-9a-f]{2})$", Pattern.CASE_INSENSITIVE);
	private static final Pattern colorPat2 = Pattern.compile("#([0-9a-f])([0-9a-f])([0-9a-f])$", Pattern.CASE_INSENSITIVE);
	private static final Pattern colorPat3 = Pattern.compile("rgb\\s*\\(\\s*([\\d\\.]+)\\s*,\\s*([\\d\\.]+)\\s*,\\s*([\\d\\.]+)\\s*\\)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern colorPat4 = Pattern.compile("rgb\\s*\\(\\s*([\\d\\.]+)%\\s*,\\s*([\\d\\.]+)%\\s*,\\s*([\\d\\.]+)%\\s*\\)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern urlPat1 = Pattern.compile("^url\\s*\\(\\s*[\"\']?(.*?)[\"\']?\\s*\\)$", Pattern.CASE_INSENSITIVE);
	private static final Pattern urlPat2 = Pattern.compile("^[\"\'](.*?)[\"\']$", Pattern.CASE_INSENSITIVE);
	private static final Pattern rectPat = Pattern.compile("^rect\\s*\\((.*?)\\)$", Pattern.CASE_INSENSITIVE);
	/**
	 * Matches every single or double quote, wherever it appears.
	 */
	private static final Pattern quotePat = Pattern.compile("(\\\"|\\')");
}
