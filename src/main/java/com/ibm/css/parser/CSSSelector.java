/*
 * Splits one selector such as "div > p.note a" into a chain of CSSSimpleSelector compounds. Each
 * compound holds a link to the one before it and the combinator that joins them. matches tests an
 * element against the last compound only, and that compound walks back through the chain itself.
 * getMatchedNodes works forward instead: it starts from the first compound and replaces the
 * candidate list at each later compound with related elements that pass that compound's own tests.
 * Specificity is the sum over all compounds.
 */
package com.ibm.css.parser;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;

public class CSSSelector
{
	private Vector selectors ;
	private Map namespaces ;

	public CSSSelector ( String selector , Map namespaces )
	{
		selectors = new Vector ();
		selector = selector.trim ();
		this.namespaces = namespaces;
		setCssText ( selector );
	}

	private static final Pattern childPattern = Pattern.compile("\\s*+>\\s*+");
	private static final Pattern siblingPattern = Pattern.compile("\\s*+~\\s*+");
	private static final Pattern adjacentPattern = Pattern.compile("\\s*+\\+\\s*+");
	/**
	 * Normalizes the text, then tokenizes it so that each combinator closes a compound; any
	 * exception while building compounds becomes a DOMException. Example: "a > b.x" becomes
	 * "a>b.x" and gives compound "a" with relation NONE and then "b.x" with relation CHILD linked
	 * to "a".
	 */
	public void setCssText ( String selector ) throws DOMException
	{
		try
		{
			selector = selector.trim();
			// drop whitespace around the >, ~ and + combinators
			selector = childPattern.matcher(selector).replaceAll(">");
			selector = siblingPattern.matcher(selector).replaceAll("~");
			selector = adjacentPattern.matcher(selector).replaceAll("+");

			// While inside [ ], white space and the >, + and ~ characters are kept as text, so a
			// test like [title~="a b"] stays in a single compound.
			boolean insidebracket = false;
			// With returnDelims set to true, brackets, white space and combinators come back as
			// their own tokens.
			StringTokenizer st = new StringTokenizer ( selector , "[] \t\n\r\f>+~" , true );
			// The first compound has no earlier compound, so it gets NONE.
			char type = CSSSimpleSelector.SELECTOR_RELATION_NONE;
			CSSSimpleSelector previousSelector = null;
			String sel = "";
			while ( st.hasMoreTokens () )
			{
				String str = st.nextToken ();
				if ( !insidebracket )
				{
					// Each combinator closes the current compound and links it to the previous
					// one; type then holds the relation of the next compound. Further white space
					// after a compound is kept in sel, where CSSSimpleSelector trims it.
					if ( str.trim ().length () == 0 && sel.trim ().length () > 0 )
					{
						previousSelector = new CSSSimpleSelector ( type , sel, namespaces , previousSelector );
						selectors.add ( previousSelector );
						type = CSSSimpleSelector.SELECTOR_RELATION_DESCENDANT;
						sel = "";
						str = "";
					}
					else if ( str.equals ( ">" ) )
					{
						previousSelector = new CSSSimpleSelector ( type , sel, namespaces , previousSelector );
						selectors.add ( previousSelector );
						type = CSSSimpleSelector.SELECTOR_RELATION_CHILD;
						sel = "";
						str = "";
					}
					else if ( str.equals ( "+" ) )
					{
						previousSelector = new CSSSimpleSelector ( type , sel, namespaces , previousSelector );
						selectors.add ( previousSelector );
						type = CSSSimpleSelector.SELECTOR_RELATION_NEXT;
						sel = "";
						str = "";
					}
					else if ( str.equals ( "~" ) )
					{
						previousSelector = new CSSSimpleSelector ( type , sel, namespaces , previousSelector );
						selectors.add ( previousSelector );
						type = CSSSimpleSelector.SELECTOR_RELATION_POST_SIBLING;
						sel = "";
						str = "";
					}
				}
				// Brackets are also appended to sel, because CSSSimpleSelector parses the
				// attribute test out of them.
				if ( str.equals ( "[" ) || str.equals ( "]" ) )
				{
					insidebracket = !insidebracket;
				}
				sel = sel + str;
			}
			// The text after the last combinator always becomes the final compound.
			selectors.add ( new CSSSimpleSelector ( type , sel , namespaces , previousSelector ) );
		}
		catch ( Exception e )
		{
			// The message carries the selector after the combinator white space was removed, not
			// the text as passed in.
			throw new DOMException ( DOMException.SYNTAX_ERR , selector );
		}
	}

	/**
	 * Example: "div p.note" gives 1 for div plus 1 + 10 for p.note, a total of 12.
	 */
	public int getSpecificity ()
	{
		int specificity = 0;
		Enumeration e = selectors.elements ();
		while ( e.hasMoreElements () )
		{
			CSSSimpleSelector selector = (CSSSimpleSelector)e.nextElement ();
			specificity += selector.getSpecificity ();
		}
		return specificity;
	}

	public int getSelectorType ()
	{
		return 0;
	}

	public int getLength ()
	{
		return selectors.size ();
	}

	public CSSSimpleSelector item ( int index )
	{
		return (CSSSimpleSelector)selectors.get ( index );
	}

	/**
	 * Only the last compound is tested here, because its matches checks the earlier compounds
	 * through prevSelectorMatches.
	 */
	public boolean matches ( Element element )
	{
		if ( selectors.size () > 0 )
		{
			CSSSimpleSelector selector = (CSSSimpleSelector)selectors.lastElement ();
			return selector.matches ( element );
		}
		else
			return false;
	}

	/**
	 * The first compound has relation NONE and gathers every element of node's document, so node
	 * serves only to reach that document. Each later compound then derives its candidates from the
	 * previous list. A selector with no compounds returns an empty list.
	 */
	public List getMatchedNodes ( Element node )
	{
		if ( selectors.size () > 0 )
		{
			List nodes;
			CSSSimpleSelector selector = (CSSSimpleSelector)selectors.firstElement ();
			nodes = selector.getMatchedElements ( node );
			for ( int i = 1 ; i < selectors.size () ; i++ )
			{
				selector = (CSSSimpleSelector)selectors.get ( i );
				nodes = selector.getMatchedElements ( node , nodes );
			}
			return nodes;
		}
		else
			return new Vector ();
	}

	public String toString ()
	{
		StringBuffer desc = new StringBuffer ();
		for ( int i = 0 ; i < selectors.size () ; i++ )
		{
			desc.append ( selectors.get ( i ) + "\n" );
		}
		return desc.toString ();
	}
}
