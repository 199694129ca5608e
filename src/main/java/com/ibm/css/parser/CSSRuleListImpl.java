/*
 * Keeps CSS rules in order behind the DOM CSSRuleList interface. addItem and deleteItem change the
 * list by position, and getLength and item read it.
 */
package com.ibm.css.parser;

import java.util.Vector;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;

public class CSSRuleListImpl implements CSSRuleList
{
	private Vector ruleList ;

	public CSSRuleListImpl()
	{
		ruleList = new Vector ();
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSRuleList#getLength()
	 */
	public int getLength ()
	{
		return ruleList.size ();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.w3c.dom.css.CSSRuleList#item(int)
	 */
	public CSSRule item ( int index )
	{
		return (CSSRule)ruleList.get ( index );
	}

	/**
	 * Clamps position to the range 0..size before inserting, so -3 inserts at the front and 99 on
	 * a two-rule list appends at index 2. Returns the index actually used.
	 */
	public int addItem ( CSSRule rule , int position )
	{
		if ( position < 0 )
		{
			position = 0;
		}
		if ( position > ruleList.size () )
		{
			position = ruleList.size ();
		}
		ruleList.add ( position , rule );
		return position;
	}

	public boolean deleteItem ( int position )
	{
		// Positions outside the list leave it unchanged and return false.
		if ( position >= 0 && ruleList.size () > position )
		{
			ruleList.remove ( position );
			return true;
		}
		return false;
	}
}
