/*
 * Checks selector matching, specificity and node search against one small namespace-aware document
 * that is built fresh before each test. matches compiles a new selector on every call, and the
 * prefix table maps s for type selectors such as s|g.
 */
package com.ibm.css.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class CSSSelectorTest {

	private Document doc;
	private Hashtable namespaces;

	@Before
	public void setUp() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// The tree is doc holding sec (h1, a space text node, p), then p, s:g and g. Class and
		// pseudo-class state on h1 come from attributes in the c namespace.
		doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(
				"<doc xmlns:c='http://www.ibm.com/CSS' xmlns:s='urn:s'><sec>"
				+ "<h1 id='t' c:class='big red' lang='en-us' title='x (y)' c:pseudo='hover'/> <p/></sec>"
				+ "<p/><s:g/><g/></doc>")));
		namespaces = new Hashtable();
		namespaces.put("s", "urn:s");
	}

	private Element element(String name, int index) {
		// Looks elements up by qualified tag name, so a prefixed element needs "s:g". The index
		// counts in document order, so p 0 is the one inside sec.
		return (Element) doc.getElementsByTagName(name).item(index);
	}

	private boolean matches(String selector, Element element) {
		return new CSSSelector(selector, namespaces).matches(element);
	}

	@Test
	public void matchesSimpleSelectors() {
		Element h1 = element("h1", 0);
		assertTrue(matches("#t", h1));
		assertFalse(matches("#u", h1));
		assertTrue(matches("h1.red", h1));
		assertFalse(matches(".blue", h1));
		assertTrue(matches("[lang^=en]", h1));
		// The exact match fails because the value is en-us, while ^= only needs the prefix en.
		assertFalse(matches("[lang=en]", h1));
		// ~= compares whole space-separated words, and "(y)" is the second word of "x (y)".
		assertTrue(matches("[title~=\"(y)\"]", h1));
		assertTrue(matches("[lang]", h1));
		assertFalse(matches("[lang]", element("p", 0)));
		assertTrue(matches("h1:hover", h1));
		assertFalse(matches("h1:focus", h1));
		assertTrue(matches("s|g", element("s:g", 0)));
		assertFalse(matches("s|g", element("g", 0)));
	}

	@Test
	public void matchesCombinators() {
		Element inner = element("p", 0);
		Element outer = element("p", 1);
		assertTrue(matches("sec p", inner));
		assertFalse(matches("sec p", outer));
		assertTrue(matches("sec  p", inner));
		assertTrue(matches("sec\np", inner));
		assertTrue(matches("doc > p", outer));
		assertFalse(matches("doc > p", inner));
		assertFalse(matches("p > doc", doc.getDocumentElement()));
		// The space text node between h1 and p does not break adjacency, and the outer p follows
		// sec, not h1.
		assertTrue(matches("h1 + p", inner));
		assertFalse(matches("h1 + p", outer));
		assertTrue(matches("h1 ~ p", inner));
		assertFalse(matches("h1 ~ p", outer));
		CSSSelectorList list = new CSSSelectorList("h2, sec p", namespaces);
		assertTrue(list.matches(inner));
		assertFalse(list.matches(outer));
	}

	@Test
	public void findsMatchesAndSpecificity() {
		CSSSelector selector = new CSSSelector("sec > h1#t.red:hover", namespaces);
		// One id, a class plus a pseudo-class, and two type names give 1·100 + 2·10 + 2 = 122;
		// p[lang] is 10 + 1 = 11.
		assertEquals(122, selector.getSpecificity());
		assertEquals(11, new CSSSelector("p[lang]", namespaces).getSpecificity());
		List nodes = selector.getMatchedNodes(doc.getDocumentElement());
		assertEquals(1, nodes.size());
		assertSame(element("h1", 0), nodes.get(0));
		try {
			new CSSSelector("p.", namespaces);
			fail();
		} catch (DOMException e) {
			assertEquals(DOMException.SYNTAX_ERR, e.code);
		}
	}
}
