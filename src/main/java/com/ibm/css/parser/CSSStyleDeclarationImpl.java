/*
 * Stores a rule's declarations as a lowercase property name mapped to a value, a priority and a
 * parsed CSSValue, with the names kept in first-set order. setCssText clears all of them and
 * parses a block one declaration at a time with propValuePat. Each declaration goes through
 * setProperty, which normalizes the name and builds the CSSValue. getCssText writes the block back
 * from the stored maps.
 */
package com.ibm.css.parser;

import com.ibm.css.parser.util.CSSUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSValue;

public class CSSStyleDeclarationImpl implements CSSStyleDeclaration
{
	/**
	 * These are the names in first-set order; the three maps are keyed by the same lowercase
	 * names.
	 */
	private Vector properties;
	private CSSRuleImpl parentRule;
	private Hashtable propPriorityMap;
	private Hashtable propValueMap;
	private Hashtable propCSSValueMap;
	/**
	 * Group 1 is the name and group 2 is the value, where quoted, braced or parenthesized pieces
	 * may contain ';'. Group 8 is "!important" or empty, and the declaration ends at ';' or at the
	 * end of the text.
	 */
	private static final Pattern propValuePat = Pattern
			.compile(
					"^(.*?):(((\\\"|\\'|\\{|\\()(.*?(\\\\\\\"|\\\\\\'|;)?.*?)(\\\"|\\'|\\}|\\))|[^;]*?)*?)(!\\s*important|)\\s*(;|$)",
					Pattern.DOTALL);

	public CSSStyleDeclarationImpl(String cssStyle, CSSRuleImpl parent)
			throws DOMException
	{
		properties = new Vector();
		propPriorityMap = new Hashtable();
		propValueMap = new Hashtable();
		propCSSValueMap = new Hashtable();
		setCssText(cssStyle);
		parentRule = parent;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getLength()
	 */
	public int getLength()
	{
		return properties.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getCssText()
	 */
	public String getCssText()
	{
		StringBuffer sb = new StringBuffer();
		Enumeration props = properties.elements();
		while (props.hasMoreElements())
		{
			String prop = (String) props.nextElement();
			// Example output: "color: red !important; margin: 0; " with a trailing space.
			sb.append(prop + ": " + getPropertyValue(prop));
			String priority = (String) propPriorityMap.get(prop);
			if (priority != null && priority.length() > 0)
				sb.append(" !" + priority);
			sb.append("; ");
		}
		return sb.toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#item(int)
	 */
	public String item(int index)
	{
		if (index >= 0 && properties.size() > index)
		{
			return (String) properties.get(index);
		}
		else
			return "";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#setCssText(java.lang.String)
	 */
	public void setCssText(String property) throws DOMException
	{
		// Example: "color: red ! IMPORTANT; Margin:0" stores color with value red and priority
		// "important", and margin with value 0.
		String remaining = property.trim();
		properties.clear();
		propPriorityMap.clear();
		propValueMap.clear();
		propCSSValueMap.clear();
		while (remaining.length() > 0)
		{
			Matcher m = CSSStyleDeclarationImpl.propValuePat.matcher(remaining);
			if (m.find())
			{
				String prop = (m.group(1)).trim().toLowerCase();
				String value = (m.group(2)).trim();
				String priority = (m.group(8)).trim().toLowerCase();
				if (priority.length() > 0)
				{ // contains important
					priority = priority.substring(1).trim();
				}
				setProperty(prop, value, priority);
			}
			else
			{
				// Declarations parsed before the failing one stay stored, because the maps were
				// cleared first.
				throw new DOMException(DOMException.SYNTAX_ERR,
						property);
			}
			// m.end() is past the ';', so the next pass starts at the next declaration.
			remaining = remaining.substring(m.end()).trim();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSStyleDeclaration#getParentRule()
	 */
	public CSSRule getParentRule()
	{
		return parentRule;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.w3c.dom.css.CSSStyleDeclaration#getPropertyPriority(java.lang
	 * .String)
	 */
	public String getPropertyPriority(String propertyName)
	{
		// Lookups use the name exactly as given, while stored names are lowercase, so "Color"
		// finds nothing.
		String value = (String) propPriorityMap.get(propertyName);
		if (value == null)
			value = "";
		return value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.w3c.dom.css.CSSStyleDeclaration#getPropertyValue(java.lang.
	 * String)
	 */
	public String getPropertyValue(String propertyName)
	{
		String value = (String) propValueMap.get(propertyName);
		if (value == null)
			value = "";
		return value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.w3c.dom.css.CSSStyleDeclaration#removeProperty(java.lang.String)
	 */
	public String removeProperty(String propertyName) throws DOMException
	{
		// Returns the value that was stored, or "" if none was.
		String value = getPropertyValue(propertyName);
		properties.remove(propertyName);
		propPriorityMap.remove(propertyName);
		propValueMap.remove(propertyName);
		propCSSValueMap.remove(propertyName);
		return value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.w3c.dom.css.CSSStyleDeclaration#getPropertyCSSValue(java.lang
	 * .String)
	 */
	public CSSValue getPropertyCSSValue(String name)
	{
		return (CSSValue) propCSSValueMap.get(name);
	}

	public void setProperty(String propertyName, String value,
			String important) throws DOMException
	{
		propertyName = propertyName.trim().toLowerCase();
		value = value.trim();
		// An empty value leaves any earlier value for that name in place.
		propPriorityMap.put(propertyName, important);
		if (value.length() > 0)
			propValueMap.put(propertyName, value);
		// A name set again keeps its place in properties and getCssText.
		if (!properties.contains(propertyName))
			properties.add(propertyName);
		CSSValueImpl val = null;
		// Even an empty value replaces the stored CSSValue. "inherit" in any letter case gets a
		// no-argument primitive value, and CSSUtil.isValueList decides between a list and a single
		// primitive.
		if (value.toLowerCase().equals("inherit"))
		{
			val = new CSSPrimitiveValueImpl();
		}
		else if (CSSUtil.isValueList(propertyName, value))
		{
			val = new CSSValueListImpl(propertyName, value);
		}
		else
		{
			val = new CSSPrimitiveValueImpl(propertyName, value);
		}
		propCSSValueMap.put(propertyName, val);
	}
}
