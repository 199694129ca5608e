/*
 * Drives the parser end to end from text and from file URLs, covering rule kinds and order,
 * rule-body scanning, import loading, the command-line entry point, rule editing and concurrent
 * parsing. Files for the URL tests go into a per-test temporary folder through write.
 */
package com.ibm.css.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSImportRule;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;

public class CSSParserImplTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates missing parent folders first, so names like "sub/x.css" work; the writer uses the
	 * platform default charset.
	 */
	private File write(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
		return file;
	}

	@Test
	public void parsesRulesOfEachKindInOrder() {
		CSSRuleList rules = CSSParserImpl.parse("@import \"a.css\";\n"
				+ "@namespace svg url(http://www.w3.org/2000/svg);\n"
				+ "/* p { color: green } */\n"
				+ "p { color: red }\n"
				+ "@media print { p { color: black } }\n"
				+ "@charset \"UTF-8\";\n"
				+ "@page { margin: 1in }\n"
				+ "@font-face { font-family: Sample }\n").getCssRules();
		// The commented-out rule yields no entry, so seven rules are expected. The namespace type
		// comes from CSSRuleImpl because the DOM interface has no constant for it, and @charset is
		// kept even after other rules.
		short[] types = { CSSRule.IMPORT_RULE, CSSRuleImpl.NAMESPACE_RULE, CSSRule.STYLE_RULE, CSSRule.MEDIA_RULE,
				CSSRule.CHARSET_RULE, CSSRule.PAGE_RULE, CSSRule.FONT_FACE_RULE };
		assertEquals(types.length, rules.getLength());
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], rules.item(i).getType());
		}
		assertEquals("p", ((CSSStyleRule) rules.item(2)).getSelectorText());
		rules = CSSParserImpl.parse("@charset \"UTF-8\";\n@import \"a.css\";\np { color: red }").getCssRules();
		assertEquals(3, rules.getLength());
		assertEquals(CSSRule.IMPORT_RULE, rules.item(1).getType());
	}

	@Test(timeout = 10000)
	public void splitsRuleBodies() {
		// A body with no closing brace produces no rule at all rather than a partial one.
		assertEquals(0, CSSParserImpl.parse("p { color: red; margin: 0 4px; padding: 0").getCssRules().getLength());
		// The apostrophe inside the double-quoted string must not open a new string, or the second
		// rule would be swallowed.
		CSSRuleList rules = CSSParserImpl.parse("p { content: \"it's\" } q { content: 'x' }").getCssRules();
		assertEquals(2, rules.getLength());
		assertEquals("q", ((CSSStyleRule) rules.item(1)).getSelectorText());
		// Three hundred declarations in one body still give a single rule.
		assertEquals(1, CSSParserImpl.parse("p { " + "color: red; ".repeat(300) + "}").getCssRules().getLength());
	}

	@Test
	public void parsesUrlAndLoadsImportRelativeToIt() throws Exception {
		write("sub/x.css", "q { color: blue }");
		File main = write("main.css", "@import \"sub/x.css\";\np { color: red }");
		CSSStyleSheet sheet = CSSParserImpl.parse(main.toURI().toURL());
		// The sheet's href is the URL it was read from, which also serves as the base that
		// resolves "sub/x.css".
		assertEquals(main.toURI().toURL().toString(), sheet.getHref());
		assertEquals(2, sheet.getCssRules().getLength());
		CSSStyleSheet imported = ((CSSImportRule) sheet.getCssRules().item(0)).getStyleSheet();
		assertEquals("q", ((CSSStyleRule) imported.getCssRules().item(0)).getSelectorText());
	}

	@Test
	public void loadsAbsoluteImportFromTextSheet() throws Exception {
		File x = write("x.css", "q { color: blue }");
		// This sheet comes from text, not a URL, so the import is given an absolute file URL.
		CSSStyleSheet sheet = CSSParserImpl.parse("@import url(" + x.toURI().toURL() + ");");
		CSSStyleSheet imported = ((CSSImportRule) sheet.getCssRules().item(0)).getStyleSheet();
		assertEquals("q", ((CSSStyleRule) imported.getCssRules().item(0)).getSelectorText());
	}

	@Test
	public void mainParsesTestStyleWithoutErrors() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer and restored in finally, so a failing main
		// cannot leave it redirected.
		System.setOut(new PrintStream(buffer));
		try {
			CSSParserImpl.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String printed = buffer.toString();
		assertTrue(printed, printed.contains("--FontFace"));
		assertFalse(printed, printed.contains("error\""));
	}

	@Test
	public void insertsAndDeletesRules() {
		CSSStyleSheet sheet = CSSParserImpl.parse("a { color: red } b { color: blue }");
		// Inserting at 1 into [a, b] gives [a, q, b]. An index past the end appends and returns
		// the actual position, 3.
		assertEquals(1, sheet.insertRule("q { color: green }", 1));
		assertEquals(3, sheet.insertRule("i { color: black }", 7));
		sheet.deleteRule(0);
		CSSRuleList rules = sheet.getCssRules();
		assertEquals(3, rules.getLength());
		assertEquals("q", ((CSSStyleRule) rules.item(0)).getSelectorText());
		assertEquals("i", ((CSSStyleRule) rules.item(2)).getSelectorText());
		try {
			// After deleting a, the list is [q, b, i], so index 3 is out of range, and the failed
			// delete must leave three rules.
			sheet.deleteRule(3);
			fail();
		} catch (DOMException e) {
			assertEquals(3, rules.getLength());
		}
	}

	@Test
	public void insertsRulesOnTwoThreads() throws Exception {
		// One-slot holder shared by both threads: the first error from either thread lands here
		// and also ends the other thread's loop.
		final Throwable[] failure = new Throwable[1];
		Thread[] threads = new Thread[2];
		for (int t = 0; t < threads.length; t++) {
			final String name = "t" + t;
			threads[t] = new Thread() {
				public void run() {
					try {
						for (int i = 0; i < 10000 && failure[0] == null; i++) {
							// Even turns build a style rule such as "t0 { margin: 0px }" and odd
							// turns a namespace rule; each must round-trip exactly through
							// getCssText.
							String text = i % 2 == 0 ? name + " { margin: " + i + "px }" : "@namespace " + name + " url(u" + i + ");";
							// Each turn uses a fresh sheet, so any cross-talk between threads can
							// only come from state shared by the parsing code.
							CSSStyleSheetImpl sheet = new CSSStyleSheetImpl();
							sheet.insertRule(text, 0);
							CSSRule rule = sheet.getCssRules().item(0);
							assertEquals(text, rule.getCssText());
							if (rule instanceof CSSStyleRule) {
								assertEquals(i + "px", ((CSSStyleRule) rule).getStyle().getPropertyValue("margin"));
							}
						}
					} catch (Throwable e) {
						failure[0] = e;
					}
				}
			};
			threads[t].start();
		}
		for (Thread thread : threads) {
			thread.join();
		}
		// The message is the stored Throwable's text, so a failure reports what went wrong on the
		// worker thread.
		assertNull(String.valueOf(failure[0]), failure[0]);
	}

	@Test
	public void readsImportMediaAndNamespace() {
		CSSRuleList rules = CSSParserImpl.parse("@import url(\"a.css\") screen, print;"
				+ "@namespace svg url(http://www.w3.org/2000/svg);").getCssRules();
		CSSImportRule importRule = (CSSImportRule) rules.item(0);
		assertEquals("a.css", importRule.getHref());
		MediaList media = importRule.getMedia();
		assertEquals("screen, print", media.getMediaText());
		// Appending a medium that is already present adds no second copy, so after dropping print
		// and adding tv the text is "screen, tv".
		media.appendMedium("screen");
		media.deleteMedium("print");
		media.appendMedium("tv");
		assertEquals("screen, tv", media.getMediaText());
		try {
			media.deleteMedium("print");
			fail();
		} catch (DOMException e) {
			assertEquals(DOMException.NOT_FOUND_ERR, e.code);
		}
		CSSNamespaceRuleImpl namespace = (CSSNamespaceRuleImpl) rules.item(1);
		assertEquals("svg", namespace.getPrefix());
		assertEquals("http://www.w3.org/2000/svg", namespace.getURI());
	}
}
