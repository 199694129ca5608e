/*
 * Splits CSS text into rules with regular expressions and inserts each rule's text, in order, into
 * a new CSSStyleSheetImpl. Comments are stripped first. Then a leading run of @import rules, plus
 * an @charset that comes first, is read. After that a loop matches the head of the remaining text
 * against the rule patterns and cuts off whatever matched. The patterns are static Matchers shared
 * by every call and reset onto each new text; the URL overload reads the text and records the URL
 * as the sheet's href.
 */
package com.ibm.css.parser;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.DOMException;

public class CSSParserImpl {

	/**
	 * DOTALL lets '.' cross line breaks, so rules and comments can span lines.
	 */
	protected static final int flag = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
	
	protected static final Matcher commentPat		= Pattern.compile("/\\*.*?\\*/", flag).matcher("");
	
	/**
	 * Group 2 is the selector text before '{' and may not contain '@'; group 3 is the brace block,
	 * whose body may hold quoted strings with escapes and nested '@... { ... }' blocks.
	 */
	protected static final Matcher rulePat			= Pattern.compile("^\\s*(([^@]*?)(\\s*\\{((\\\"(\\\\.|[^\\\"\\\\])*+\\\"|\\'(\\\\.|[^\\'\\\\])*+\\'|[^\\\"\\'@}]++|\\})|(@.*?\\s+\\{((\\\"(\\\\.|[^\\\"\\\\])*+\\\"|\\'(\\\\.|[^\\'\\\\])*+\\'|[^\\\"\\'@}]++|\\})|@)*?\\})|@)*?\\}))", flag).matcher("");

	/**
	 * These patterns begin with ^ and have no MULTILINE flag, so find() only matches at the start
	 * of the remaining text; group 1 is the whole rule.
	 */
	protected static final Matcher namespacePat		= Pattern.compile("^\\s*(@namespace\\s+(.*?);)", flag).matcher("");
	protected static final Matcher importPat 		= Pattern.compile("^\\s*(@import\\s+(.*?);)", flag).matcher("");
	protected static final Matcher mediaPat 		= Pattern.compile("^\\s*(@media\\s+(.*?)\\{((\\s*[^@\\s].*?\\s*\\{.*?\\}\\s*)*)\\})", flag).matcher("");
	protected static final Matcher charsetPat		= Pattern.compile("^\\s*(@charset\\s+(.*?);)", flag).matcher("");
	protected static final Matcher pagePat			= Pattern.compile("^\\s*(@page.*?\\{(.*?)\\})", flag).matcher("");
	protected static final Matcher fontFacePat		= Pattern.compile("^\\s*(@font-face.*?\\{(.*?)\\})", flag).matcher("");
	protected static final Matcher unkownPat		= Pattern.compile("^\\s*((@.*?;)|(@.*?\\{[^\\{]*?\\}))", flag).matcher("");
	protected static final Matcher spacePat			= Pattern.compile("\\s+").matcher("");

	/**
	 * Lines are joined with line breaks, and the platform default charset is used. After an
	 * IOException, whatever was read so far is still parsed.
	 */
	public static CSSStyleSheetImpl parse(URL url) {
		StringBuffer sb = new StringBuffer();
		try (BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()))) {
			for (String line; (line = br.readLine()) != null;) sb.append(line).append('\n');
		} catch (IOException e) {
			e.printStackTrace();
		}
		return parse(sb.toString(), url);
	}

	public static CSSStyleSheetImpl parse(String cssText) {
		return parse(cssText, null);
	}

	public static CSSStyleSheetImpl parse(String cssText, URL srcURL) {
		// Position for the next insertRule; it is incremented even when insertRule throws.
		int styleSheetIndex = 0;
		CSSStyleSheetImpl styleSheet = new CSSStyleSheetImpl();
		if (srcURL != null) {
			styleSheet.setHref(srcURL.toString());
		}
		String csstext = commentPat.reset(cssText).replaceAll("");

		// pre read @import, and the @charset that may come before it
		for (Matcher matcher; csstext.length() > 0; csstext = csstext.substring(matcher.end())) {
			matcher = importPat.reset(csstext);
			if (matcher.find() || (styleSheetIndex == 0 && (matcher = charsetPat.reset(csstext)).find())) {
				try {
					styleSheet.insertRule(matcher.group(1), styleSheetIndex++);
				} catch (DOMException e) {
					e.printStackTrace();
				}
			}
			else {
				break;
			}
		}

		try {
			while (csstext.length() > 0) {
				Matcher ruleMatcher 		= rulePat.reset(csstext);
				Matcher importMatcher 		= importPat.reset(csstext);
				Matcher namespaceMatcher 	= namespacePat.reset(csstext);
				Matcher mediaMatcher 		= mediaPat.reset(csstext);
				Matcher charsetMatcher 		= charsetPat.reset(csstext);
				Matcher pageMatcher 		= pagePat.reset(csstext);
				Matcher fontFaceMatcher 	= fontFacePat.reset(csstext);
				Matcher spaceMatcher 		= spacePat.reset(csstext);
				Matcher valueMatcher = null;
				if (ruleMatcher.find()) {
					String selectorText = ruleMatcher.group(2);
					String value = ruleMatcher.group(3);
					try {
						styleSheet.insertRule(selectorText + value, styleSheetIndex++);
					} catch (DOMException e) {
						e.printStackTrace();
					}
					csstext = csstext.substring(ruleMatcher.end());
					continue;
				} else {
					if (namespaceMatcher.find()) {
						valueMatcher = namespaceMatcher;
					} else if (importMatcher.find()) {
						csstext = csstext.substring(importMatcher.end());
						continue;
					} else if (mediaMatcher.find()) {
						valueMatcher = mediaMatcher;
					} else if (charsetMatcher.find()) {
						valueMatcher = charsetMatcher;
					} else if (pageMatcher.find()) {
						valueMatcher = pageMatcher;
					} else if (fontFaceMatcher.find()) {
						valueMatcher = fontFaceMatcher;
					} else if (spaceMatcher.find()) {
						csstext = csstext.substring(spaceMatcher.end());
						continue;
					}

					if (valueMatcher != null) {
						try {
							styleSheet.insertRule(valueMatcher.group(1), styleSheetIndex++);
						} catch (DOMException e) {
							e.printStackTrace();
						}
						csstext = csstext.substring(valueMatcher.end());
						continue;
					}
				}
				// Text that no pattern accepts, such as a stray '}', is printed and dropped one
				// character at a time until a pattern matches again.
				System.out.println("error\"" + csstext + "\"");
				csstext = csstext.substring(1);
			}
			// Resetting the shared Matchers to an empty string drops their reference to the parsed
			// text; the Throwable path below skips this step.
			commentPat.reset("");
			rulePat.reset("");
			importPat.reset("");
			namespacePat.reset("");
			mediaPat.reset("");
			charsetPat.reset("");
			pagePat.reset("");
			fontFacePat.reset("");
			spacePat.reset("");
			return styleSheet;
		}
		catch (Throwable th) {
			// Any throwable stops parsing, and the sheet is returned with the rules inserted so
			// far.
			System.out.println("CSSParserImpl - Exception " + th);
			System.out.println(" style=" + csstext);
		}
		return styleSheet;
	}

	/**
	 * Reads testStyle.css from the working directory and parses it, discarding the sheet; a
	 * missing file is parsed as empty text.
	 */
	public static void main(String[] args) {
		StringBuffer sb = new StringBuffer();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream("testStyle.css")));
			for (String line; (line = br.readLine()) != null;) {
				sb.append(line).append('\n');
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		CSSParserImpl.parse(sb.toString());
	}

}
