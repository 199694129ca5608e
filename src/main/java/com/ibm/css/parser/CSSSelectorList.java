/*
 * Parses a comma-separated selector group into one CSSSelector per part, and all parts share one
 * namespace map. An element matches the group when any one part matches it.
 */
package com.ibm.css.parser;

import java.util.Map;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

public class CSSSelectorList {
    private CSSSelector[] selectors;

    private static final Pattern commaPattern = Pattern.compile(",");

    public CSSSelectorList(String selectorList, Map namespaces) {
        // Splits on every comma. String.split drops trailing empty parts, so "h1, h2," gives "h1"
        // and " h2", which CSSSelector trims.
        String[] selList = commaPattern.split(selectorList);

        selectors = new CSSSelector[selList.length];
        for (int i = 0; i < selList.length; i++) {
            selectors[i] = new CSSSelector(selList[i], namespaces);
        }
    }

    public boolean matches(Element element) {
        for (int i = 0; i < selectors.length; i++) {
            if (selectors[i].matches(element)) return true;
        }
        return false;
    }

    public int getLength() {
        return selectors.length;
    }

    public CSSSelector item(int index) {
        return selectors[index];
    }

}
