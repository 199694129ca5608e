/*
 * Checks style declarations read through parsed rules. The style helper wraps text in a one-rule
 * sheet and returns its declaration, value casts a property to a primitive, and assertColor
 * compares each colour component as an exact plain number. The tests cover priorities and
 * serialization, edits through setProperty, removeProperty and setCssText, the typing of lengths,
 * keywords, strings, URIs, colours, rects and lists, and unitless numbers.
 */
package com.ibm.css.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSPrimitiveValue;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSValue;
import org.w3c.dom.css.CSSValueList;
import org.w3c.dom.css.RGBColor;
import org.w3c.dom.css.Rect;

public class CSSStyleDeclarationImplTest {

	private static CSSStyleDeclaration style(String declarations) {
		return ((CSSStyleRule) CSSParserImpl.parse("x { " + declarations + " }").getCssRules().item(0)).getStyle();
	}

	private static CSSPrimitiveValue value(CSSStyleDeclaration style, String name) {
		return (CSSPrimitiveValue) style.getPropertyCSSValue(name);
	}

	private static void assertColor(int r, int g, int b, CSSPrimitiveValue value) {
		RGBColor color = value.getRGBColorValue();
		assertEquals(r, color.getRed().getFloatValue(CSSPrimitiveValue.CSS_NUMBER), 0);
		assertEquals(g, color.getGreen().getFloatValue(CSSPrimitiveValue.CSS_NUMBER), 0);
		assertEquals(b, color.getBlue().getFloatValue(CSSPrimitiveValue.CSS_NUMBER), 0);
	}

	@Test
	public void readsStyleRule() {
		String text = "p.note, h1 { color: red !important; margin: 1px }";
		CSSStyleRule rule = (CSSStyleRule) CSSParserImpl.parse(text).getCssRules().item(0);
		assertEquals("p.note, h1", rule.getSelectorText());
		assertEquals(text, rule.getCssText());
		CSSStyleDeclaration style = rule.getStyle();
		assertEquals("red", style.getPropertyValue("color"));
		assertEquals("important", style.getPropertyPriority("color"));
		assertEquals("", style.getPropertyPriority("margin"));
		// Serialization puts "; " after every declaration, the last one included, and writes the
		// priority with its "!".
		assertEquals("color: red !important; margin: 1px; ", style.getCssText());
	}

	@Test
	public void editsDeclaration() {
		CSSStyleDeclaration style = style("color: red");
		// The name is lower-cased, and the new property is appended after color, at index 1.
		style.setProperty("Width", "10px", "");
		assertEquals(2, style.getLength());
		assertEquals("width", style.item(1));
		assertEquals(CSSPrimitiveValue.CSS_PX, value(style, "width").getPrimitiveType());
		assertEquals("red", style.removeProperty("color"));
		assertEquals(1, style.getLength());
		assertEquals("width", style.item(0));
		// A removed property reads as an empty string from getPropertyValue but as null from
		// getPropertyCSSValue.
		assertEquals("", style.getPropertyValue("color"));
		assertNull(style.getPropertyCSSValue("color"));
		style.setCssText("margin: 0");
		assertEquals("margin: 0; ", style.getCssText());
		try {
			// Without a colon the text is rejected with SYNTAX_ERR.
			style.setCssText("color red");
			fail();
		} catch (DOMException e) {
			assertEquals(DOMException.SYNTAX_ERR, e.code);
		}
	}

	@Test
	public void typesValues() {
		CSSStyleDeclaration style = style("padding: 1px 2px; font-family: Georgia, 'Times New Roman';"
				+ " font-weight: Bold; width: 12.5px; height: 50%; color: red; background-color: #0f0;"
				+ " border-color: rgb(1, 2, 3); outline-color: rgb(30%, 20%, 20%);"
				+ " background-image: url(a b.png); list-style-image: 'b.png';"
				+ " clip: rect(1px, 2px, 3px, 4px); content: 'hi'; float: inherit");
		CSSValueList padding = (CSSValueList) style.getPropertyCSSValue("padding");
		assertEquals(CSSValue.CSS_VALUE_LIST, padding.getCssValueType());
		assertEquals(2, padding.getLength());
		assertEquals(2, ((CSSPrimitiveValue) padding.item(1)).getFloatValue(CSSPrimitiveValue.CSS_PX), 0);
		CSSValueList fonts = (CSSValueList) style.getPropertyCSSValue("font-family");
		assertEquals(2, fonts.getLength());
		assertEquals(CSSPrimitiveValue.CSS_IDENT, ((CSSPrimitiveValue) fonts.item(0)).getPrimitiveType());
		// The unquoted family is read as an identifier and lower-cased, while the quoted one keeps
		// its case.
		assertEquals("georgia", ((CSSPrimitiveValue) fonts.item(0)).getStringValue());
		assertEquals(CSSPrimitiveValue.CSS_STRING, ((CSSPrimitiveValue) fonts.item(1)).getPrimitiveType());
		assertEquals("Times New Roman", ((CSSPrimitiveValue) fonts.item(1)).getStringValue());

		assertEquals(CSSPrimitiveValue.CSS_IDENT, value(style, "font-weight").getPrimitiveType());
		assertEquals("bold", value(style, "font-weight").getStringValue());
		assertEquals(12.5f, value(style, "width").getFloatValue(CSSPrimitiveValue.CSS_PX), 0);
		assertEquals(50, value(style, "height").getFloatValue(CSSPrimitiveValue.CSS_PERCENTAGE), 0);
		assertColor(255, 0, 0, value(style, "color"));
		// The short hex #0f0 doubles each digit to 00ff00, so green is 255.
		assertColor(0, 255, 0, value(style, "background-color"));
		assertColor(1, 2, 3, value(style, "border-color"));
		// Percentages scale 255: 30% is 76.5, read as 76, and 20% is exactly 51.
		assertColor(76, 51, 51, value(style, "outline-color"));
		assertEquals(CSSPrimitiveValue.CSS_URI, value(style, "background-image").getPrimitiveType());
		// A url( ) with a space inside still gives one URI, "a b.png".
		assertEquals("a b.png", value(style, "background-image").getStringValue());
		assertEquals(CSSPrimitiveValue.CSS_URI, value(style, "list-style-image").getPrimitiveType());
		// list-style-image is one of CSSUtil's URI-holding properties, and its quoted value comes
		// back as a URI, unlike content below.
		assertEquals("b.png", value(style, "list-style-image").getStringValue());
		Rect clip = value(style, "clip").getRectValue();
		assertEquals(1, clip.getTop().getFloatValue(CSSPrimitiveValue.CSS_PX), 0);
		// Rect sides run top, right, bottom, left, so top is 1 and left is 4.
		assertEquals(4, clip.getLeft().getFloatValue(CSSPrimitiveValue.CSS_PX), 0);
		assertEquals(CSSPrimitiveValue.CSS_STRING, value(style, "content").getPrimitiveType());
		assertEquals("hi", value(style, "content").getStringValue());
		assertEquals(CSSValue.CSS_INHERIT, style.getPropertyCSSValue("float").getCssValueType());
		try {
			// No unit conversion is done: reading a px value in cm is refused with
			// INVALID_ACCESS_ERR.
			value(style, "width").getFloatValue(CSSPrimitiveValue.CSS_CM);
			fail();
		} catch (DOMException e) {
			assertEquals(DOMException.INVALID_ACCESS_ERR, e.code);
		}
	}

	@Test
	public void readsPlainNumbers() {
		CSSStyleDeclaration style = style("line-height: 1.25; z-index: -2; margin: 0 4px");
		assertEquals(1.25f, value(style, "line-height").getFloatValue(CSSPrimitiveValue.CSS_NUMBER), 0);
		assertEquals(-2, value(style, "z-index").getFloatValue(CSSPrimitiveValue.CSS_NUMBER), 0);
		CSSPrimitiveValue zero = (CSSPrimitiveValue) ((CSSValueList) style.getPropertyCSSValue("margin")).item(0);
		// A bare 0 inside a list is typed as a plain number, the same as 1.25 and -2.
		assertEquals(0, zero.getFloatValue(CSSPrimitiveValue.CSS_NUMBER), 0);
	}
}
