/*
 * Splits a style rule of the form "selector { declarations }" into its selector text and a
 * CSSStyleDeclarationImpl that points back at this rule. The text is passed to
 * CSSRuleImpl.setCssText before it is parsed here.
 */
package com.ibm.css.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;

public class CSSStyleRuleImpl extends CSSRuleImpl implements CSSStyleRule
{
	private String selectorText;
	private CSSStyleDeclarationImpl declaration;
	/**
	 * Group 2 is the text before the first '{' and may not contain '@'. Group 4 is the body;
	 * quoted strings and nested @-blocks inside it are matched as units. Because matches() must
	 * consume the whole trimmed text, group 4 runs up to the final '}'.
	 */
	private static final Pattern rulePat = Pattern
			.compile(
					"^\\s*(([^@]*?)(\\s*\\{(((\\\"(\\\\.|[^\\\"\\\\])*+\\\"|\\'(\\\\.|[^\\'\\\\])*+\\'|[^\\\"\\'@}]++|\\})|(@.*?\\s+\\{((\\\"(\\\\.|[^\\\"\\\\])*+\\\"|\\'(\\\\.|[^\\'\\\\])*+\\'|[^\\\"\\'@}]++|\\})|@)*?\\})|@)*?)\\}))",
					Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	public CSSStyleRuleImpl(String cssText, CSSStyleSheetImpl parentStyleSheet, short type)
			throws DOMException
	{
		super(cssText, parentStyleSheet, type);
	}

	public CSSStyleRuleImpl(CSSRule rule)
	{
		super(null, (CSSStyleSheetImpl) rule.getParentStyleSheet(), rule
				.getType());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.w3c.dom.css.CSSRule#setCssText(java.lang.String)
	 */
	public void setCssText(String cssText) throws DOMException
	{
		super.setCssText(cssText);
		Matcher matcher = CSSStyleRuleImpl.rulePat.matcher(cssText.trim());
		if (matcher.matches())
		{
			// Example: "p.note { color: red }" gives the selector "p.note" and the body "color:
			// red".
			setSelectorText(matcher.group(2).trim());
			declaration = new CSSStyleDeclarationImpl(matcher.group(4).trim(), this);
		}
		else
		{
			throw new DOMException(DOMException.SYNTAX_ERR,
					cssText);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleRule#getSelectorText()
	 */
	public String getSelectorText()
	{
		return selectorText;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.w3c.dom.css.CSSStyleRule#setSelectorText(java.lang.String
	 * )
	 */
	public void setSelectorText(String selectorText) throws DOMException
	{
		// Stores the text only; the selector is not parsed here.
		this.selectorText = selectorText;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleRule#getStyle()
	 */
	public CSSStyleDeclaration getStyle()
	{
		return declaration;
	}

}
