package com.ibm.css.parser;

import java.util.Enumeration;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.stylesheets.MediaList;

public class MediaListImpl implements MediaList {
	
	Vector mediaList = new Vector();
	
	/**
	 * mediaList must not be null, since setMediaText trims it before anything else.
	 */
	protected MediaListImpl(String mediaList) {
		setMediaText(mediaList);
	}
	
	/**
	 * Number of media in the list. The range of valid values of the indices 
	 * is <code>0</code> to <code>length-1</code> inclusive.
	 */
	public int getLength() {
		return mediaList.size();
	}
	
	/**
	 * The parsable textual representation of the media list. This is a comma 
	 * separated list of media.
	 */
	public String getMediaText() {
		// Entries are joined with ", ", so text set as "screen,print" reads back as "screen,
		// print".
		StringBuffer buf = new StringBuffer();
		Enumeration e = mediaList.elements();
		while (e.hasMoreElements()) {
			buf.append(e.nextElement());
			if (e.hasMoreElements()) {
				buf.append(", ");
			}
		}
		return buf.toString();
	}
	
	/**
	 * Returns the <code>index</code>th in the list. If <code>index</code> is 
	 * greater than or equal to the number of media in the list, this returns 
	 * <code>null</code>.
	 * @param index Index into the collection
	 * @return The medium at the <code>index</code>th position in the 
	 *   <code>MediaList</code>, or <code>null</code> if that is not a valid 
	 *   index.
	 */
	public String item(int index) {
		if (index >= 0 && mediaList.size()>index) {
			return (String)mediaList.get(index);	
		} else return null;
	}
	
	/**
	 * Adds the <code>medium</code> to the end of the list. If the 
	 * <code>medium</code> is already used, it is first removed.
	 * @param medium The new medium to add.
	 */
	public void appendMedium(String medium) throws DOMException {
		// Removing first moves an existing medium to the end: [screen, print] plus screen gives
		// [print, screen]. Only the first equal entry goes, so duplicates loaded by setMediaText
		// can remain.
		mediaList.remove(medium);
		mediaList.add(medium);
	}
	
	/**
	 * Deletes the <code>medium</code> in the list.
	 * @param medium The medium to delete in the media list.
	 * @exception DOMException
	 *   NOT_FOUND_ERR: Raised if the <code>medium</code> is not in the 
	 * list.
	 */
	public void deleteMedium(String medium) throws DOMException {
		if (!mediaList.remove(medium)) {
			throw new DOMException(DOMException.NOT_FOUND_ERR, "Not Found \"" + medium + "\"");
		}
	}
	
	public void setMediaText(String mediaText) throws DOMException {
		// Old entries are cleared even when the new text is empty. Pieces are trimmed but not
		// deduplicated, and inner empty pieces are kept: "a,,b" gives [a, , b], while "a," gives
		// just [a].
		mediaList.removeAllElements();
		mediaText = mediaText.trim();
		if (mediaText.length() == 0) {
			return;
		}
		String[] media = mediaText.split(",");
		for (int i = 0; i < media.length; i++) {
			mediaList.add(media[i].trim());
		}
	}
	
}
