/*
 * Holds one compound selector, such as ns|p.note#main[lang|=en]:hover, as parsed fields plus the
 * combinator that links it to the compound before it. setCssText fills the fields.
 * matches(Element) tests them against an element's id, namespace, local name, class, one attribute
 * and the pseudo value, then checks earlier compounds through prevSelectorMatches.
 * getMatchedElements runs the other way: it collects the elements related to each candidate by
 * this compound's relation and keeps those that pass its own tests. Class and pseudo values are
 * read from attributes in CSS_SCHEMA_NAMESPACE, not from the element's plain class attribute.
 */
package com.ibm.css.parser;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CSSSimpleSelector {
    public static final String CSS_SCHEMA_NAMESPACE = "http://www.ibm.com/CSS";

    /**
     * NONE is a tab so that it differs from DESCENDANT's space; it marks the first compound of a
     * chain.
     */
    public static final char SELECTOR_RELATION_NONE = '\t';

    public static final char SELECTOR_RELATION_DESCENDANT = ' ';

    public static final char SELECTOR_RELATION_CHILD = '>';

    public static final char SELECTOR_RELATION_NEXT = '+';

    public static final char SELECTOR_RELATION_POST_SIBLING = '~';

    /**
     * These are the attribute operator codes held in attrType; setCssText picks one from the
     * character before '='.
     */
    public static final char SELECTOR_ATTR_NORMAL = ' ';

    public static final char SELECTOR_ATTR_SPACE = '~';

    public static final char SELECTOR_ATTR_START = '^';

    public static final char SELECTOR_ATTR_END = '$';

    public static final char SELECTOR_ATTR_MATCH = '*';

    public static final char SELECTOR_ATTR_COMMA = '|';

    /**
     * Several # parts are joined with '#', so "#a#b" stores "a#b", and that string is compared
     * with the whole id attribute.
     */
    private String id;
    /**
     * A null value means any local name; "*" is turned into null at the end of setCssText.
     */
    private String localName;
    private String className;
    private String pseudo;
    /**
     * A key into namespaces. It is "" when the map has a default namespace and the selector gives
     * no prefix; "*" means any namespace.
     */
    private String prefix;
    private String attrPrefix;

    private String attrName;
    private String attrValue;
    private char attrType;

    private char relation;
    private Map namespaces;
    /**
     * The compound to the left of this one's combinator; it is null for the first compound.
     */
    private CSSSimpleSelector previousSelector;

    public CSSSimpleSelector ( char relation , String selector , Map namespaces )
    {
        this(relation, selector, namespaces, null);
    }

    public CSSSimpleSelector ( char relation , String selector , Map namespaces, CSSSimpleSelector previousSelector )
    {
        id = null;
        localName = null;
        className = null;
        pseudo = null;
        prefix = null;
        attrPrefix = null;
        attrName = null;
        attrValue = null;
        attrType = SELECTOR_ATTR_NORMAL;
        this.previousSelector = null;
        // When the map has a default namespace, unprefixed type selectors are tested against that
        // URI. An explicit prefix in the text replaces this value in setCssText.
        if ( namespaces.get ( "" ) != null ) // default namespace
            prefix = "";
        setRelation ( relation );
        setCssText ( selector );
        this.previousSelector = previousSelector;
        this.namespaces = namespaces;
    }

    public String toString ()
    {
        return relation + " " + prefix + "|" + localName + "[" + attrPrefix + "|" + attrName + attrType + "=\""
            + attrValue + "\"]." + className + "#" + id + ":" + pseudo;
    }

    public void setRelation ( char relationType )
    {
        relation = relationType;
    }

    /**
     * CHILD checks the parent Element, NEXT the nearest earlier Element sibling, DESCENDANT any
     * Element ancestor, POST_SIBLING any earlier Element sibling.
     */
    private boolean prevSelectorMatches ( Element element )
    {
        boolean parentHasMatch = false;
        if ( previousSelector == null )
            return true;
        switch ( relation )
        {
            case SELECTOR_RELATION_CHILD:
                Node parent = element.getParentNode ();
                return parent instanceof Element && previousSelector.matches ( (Element)parent );
            case SELECTOR_RELATION_DESCENDANT:
                // Once parentHasMatch is true, || skips the remaining matches calls, but the loop
                // still climbs to the top.
                for ( Node ancestor = element.getParentNode (); ancestor instanceof Element; ancestor = ancestor.getParentNode ())
                    parentHasMatch = parentHasMatch || previousSelector.matches ( (Element)ancestor );
                return parentHasMatch;
            case SELECTOR_RELATION_NEXT:
                Node sibling = element.getPreviousSibling ();
                while ( sibling != null && !( sibling instanceof Element ) )
                    sibling = sibling.getPreviousSibling ();
                // If no earlier Element sibling exists, sibling is null, and matches(null) returns
                // false.
                return previousSelector.matches ( (Element)sibling );
            case SELECTOR_RELATION_POST_SIBLING:
                for ( Node prev = element.getPreviousSibling (); prev != null; prev = prev.getPreviousSibling ())
                    if ( prev instanceof Element )
                        parentHasMatch = parentHasMatch || previousSelector.matches ( (Element)prev );
                return parentHasMatch;
        }
        // Reached for NONE when a previous selector exists, and for any unknown relation.
        return false;
    }

    public boolean matches ( Element element )
    {
        return matches(element, true);
    }

    /**
     * The tests run in a fixed order, and the first one that fails returns false. Passing false
     * for checkPreviousMatch skips the walk back through earlier compounds; getMatchedElements
     * does this because the candidate list already encodes that relation.
     */
    protected boolean matches ( Element element , final boolean checkPreviousMatch)
    {
        if ( element == null )
        {
            return false;
        }

        String localName , sid , sclass , sattr , spseudo , namespace , snamespace;
        sid = element.getAttribute ( "id" );
        // The namespace URI bound to this compound's prefix, or null when no prefix is set or the
        // prefix is unbound.
        snamespace = (String)( ( prefix != null ) ? namespaces.get ( prefix ) : null );
        namespace = element.getNamespaceURI ();
        localName = element.getLocalName ();
        spseudo = element.getAttributeNS ( CSS_SCHEMA_NAMESPACE , "pseudo" );
        // An empty pseudo attribute counts as no pseudo value.
        if ( spseudo != null && spseudo.length () == 0 )
        {
            spseudo = null;
        }
        sclass = element.getAttributeNS ( CSS_SCHEMA_NAMESPACE , "class" );
        String nsattr = (String)(attrPrefix != null?namespaces.get(attrPrefix):null);
        sattr = ( attrName == null ) ? null
                                                            : ( nsattr != null ) ? element.getAttributeNS ( nsattr ,
            attrName ) : element.getAttribute ( attrName );
        if ( ( id != null ) && ( sid == null || !id.equals ( sid ) ) )
            return false;
        else if ( snamespace != null && !prefix.equals("*") && ( namespace == null || !snamespace.equals ( namespace ) ) )
            return false;
        else if ( this.localName != null && ( localName == null || !this.localName.equals ( localName ) ) )
            return false;
        else if ( className != null && ( sclass == null || (!className.equals(sclass) && !sclass.matches("(^|^.*\\s)"+className+"(\\s.*$|$)")) ) )
            return false;
        else if ( attrName != null && !( ( nsattr != null ) ? element.hasAttributeNS ( nsattr , attrName ) : element.hasAttribute ( attrName ) ) )
            return false;
        else if ( attrValue != null && ( sattr == null || !matches ( sattr ) ) )
            return false;
        else if ( pseudo != null && !pseudo.equals ( spseudo ) )
        {
            // When both values contain ':', they are compared as sets of ':'-separated names, so
            // "hover:focus" equals "focus:hover". Otherwise a difference fails the match.
            if(spseudo!=null&&pseudo.indexOf(':')>=0&&spseudo.indexOf(':')>=0)
            {
                StringTokenizer st = new StringTokenizer ( pseudo , ":" );
                HashSet elements = new HashSet ();
                while ( st.hasMoreTokens () )
                {
                    elements.add ( st.nextToken () );
                }
                st = new StringTokenizer ( spseudo , ":" );
                HashSet elements2 = new HashSet ();
                while ( st.hasMoreTokens () )
                {
                    elements2.add ( st.nextToken () );
                }
                if ( !elements.equals ( elements2 ) )
                    return false;
            }
            else
            return false;
        }
        return checkPreviousMatch?prevSelectorMatches ( element ):true;

    }

    /**
     * Seeds the candidate list with the element itself.
     */
    public List getMatchedElements ( Element element )
    {
        Vector nodes = new Vector ();
        nodes.add(element);
        return getMatchedElements(element,nodes);
    }

    /**
     * An element reached from two candidates, such as a shared descendant, is added once for each
     * candidate.
     */
    public List getMatchedElements ( Element element , List nodes )
    {
        Vector newNodes = new Vector ();
        for ( int i = 0 ; i < nodes.size (); i++ )
        {
        	List matchedNodes = getElements((Element)nodes.get(i));
            for ( int ii = 0; ii < matchedNodes.size () ; ii++)
            {
                Element node = (Element)matchedNodes.get(ii);
                if ( matches ( node , false ) )
                    newNodes.add ( node );
            }
        }
        return newNodes;
    }

    /**
     * NORMAL, START and END compare literally; SPACE, MATCH and COMMA put attrValue, quoted, into
     * a regex. With COMMA, [lang|=en] matches "fr, en".
     */
    private boolean matches ( String value )
    {
        switch ( attrType )
        {
            case SELECTOR_ATTR_NORMAL:
                return value.equals ( attrValue );
            case SELECTOR_ATTR_SPACE:
                // Example: ~= with value "b" matches "a b c" but not "abc".
                return value.matches ( "(^|^.*\\s+)" + Pattern.quote ( attrValue ) + "(\\s+.*$|$)" );
            case SELECTOR_ATTR_START:
                return value.startsWith ( attrValue );
            case SELECTOR_ATTR_END:
                return value.endsWith ( attrValue );
            case SELECTOR_ATTR_MATCH:
                return value.matches ( "^.*" + Pattern.quote ( attrValue ) + ".*$" );
            case SELECTOR_ATTR_COMMA:
                return value.matches ( "(^|^.*[\\s,]+)" + Pattern.quote ( attrValue ) + "([\\s,]+.*$|$)" );
            default:
                return false;
        }
    }

    public void setCssText ( String selector )
    {
        selector = selector.trim ();
        // Delimiters are returned as tokens. Each of ., #, | and : reads the token that follows
        // it, so a trailing "." or ":" throws NoSuchElementException.
        StringTokenizer st = new StringTokenizer ( selector , ".#|:[]" ,
                               true );
        StringBuffer pseudo = null;
        while ( st.hasMoreTokens () )
        {
            String str = st.nextToken ().trim ();
            if ( str.equals ( "." ) )
                className = st.nextToken ().trim ();
            else if ( str.equals ( "#" ) )
                this.id = ( this.id==null?"":this.id+"#" ) + st.nextToken ().trim ();
            else if ( str.equals ( "|" ) )
            {
                // The name read before '|' becomes the prefix. "|p" gives prefix "", and "*|p"
                // gives prefix "*".
                prefix = localName;
                if(prefix==null)prefix="";
                localName = st.nextToken ();
            }
            else if ( str.equals ( ":" ) )
            {
                if(pseudo==null)
                    pseudo = new StringBuffer();
                else
                    pseudo.append(':');
                pseudo.append(st.nextToken ().trim ());
            }
            else if ( str.equals ( "[" ) )
            {
                // Collects raw tokens up to ']'. A missing ']' makes nextToken throw, which
                // CSSSelector reports as a syntax error.
                StringBuffer sb = new StringBuffer ();
                while ( true )
                {
                    str = st.nextToken ();
                    if ( str.equals ( "]" ) )
                    {
                        // Example: title~="a b" splits into "title", "~", "=" and "\"a b\"". This
                        // gives attrName title, attrType SPACE and attrValue a b.
                        StringTokenizer sst = new StringTokenizer ( sb.toString ()
                        , "=~^$*" , true );
                        boolean first = true;
                        char type = SELECTOR_ATTR_NORMAL;
                        while ( sst.hasMoreTokens () )
                        {
                            str = sst.nextToken ();
                            if ( str.equals ( "~" ) )
                                type = SELECTOR_ATTR_SPACE;
                            else if ( str.equals ( "^" ) )
                                type = SELECTOR_ATTR_START;
                            else if ( str.equals ( "$" ) )
                                type = SELECTOR_ATTR_END;
                            else if ( str.equals ( "*" ) && !first )
                                type = SELECTOR_ATTR_MATCH;
                            else if ( str.equals ( "=" ) )
                            {
                                // attrType changes only when '=' appears, so a bare [name] keeps
                                // NORMAL.
                                attrType = type;
                            }
                            else
                            {
                                if ( str.equals ( "*" ) )
                                    str += sst.nextToken ();
                                if ( first )
                                {
                                    // In [lang|=en], the first token is "lang|". The trailing '|'
                                    // selects COMMA, and split drops the empty last part, leaving
                                    // attrName lang; [xml|lang=en] instead sets attrPrefix xml.
                                    if(str.endsWith("|"))
                                        type = SELECTOR_ATTR_COMMA;
                                    String [] strSplit = str.split ( "\\|" );
                                    if ( strSplit.length == 1 )
                                        attrName = strSplit[0];
                                    else if ( strSplit.length == 2 )
                                    {
                                        attrPrefix = strSplit[0];
                                        attrName = strSplit[1];
                                    }
                                    // A bare [name] sets attrName but no attrValue, so matches()
                                    // tests only that the attribute is there.
                                    first = false;
                                }
                                else
                                    attrValue = str.replaceAll ( "\"" , "" );
                            }
                        }
                        break;
                    }
                    else
                        sb.append ( str );
                }
            }
            else
                localName = str;
        }
        if (localName!=null && localName.equals ( "*" ) )
            localName = null;
        if (pseudo!=null)
            this.pseudo = pseudo.toString();
    }

    /**
     * Adds the element descendants of node in depth-first pre-order, each parent before its
     * children.
     */
    private void appendDescendants ( Node node , List elements )
    {
        for ( Node child = node.getFirstChild () ; child != null ; child = child
                .getNextSibling () )
        {
            if ( child instanceof Element )
            {
                if ( elements == null )
                    elements = new Vector ();
                elements.add ( child );
                appendDescendants ( child , elements );
            }
        }
    }

    private List getElements ( Node node )
    {
        switch ( relation )
        {
            case SELECTOR_RELATION_NONE:
                // The candidate node only leads to its document. All elements are collected from
                // the document's first child onward, in document order.
                return getSibDescendants ( node.getOwnerDocument ().getFirstChild () );
            case SELECTOR_RELATION_DESCENDANT:
                return getDescendants ( node );
            case SELECTOR_RELATION_NEXT:
                return getNext ( node );
            case SELECTOR_RELATION_CHILD:
                return getChild ( node );
            case SELECTOR_RELATION_POST_SIBLING:
                return getPostSibling ( node );
            default:
                return new Vector ();
        }
    }

    private List getPostSibling ( Node node )
    {
        List elements = new Vector ();
        for ( ; node.getNextSibling () != null ; )
        {
            node = node.getNextSibling ();
            if ( node instanceof Element )
            {
                elements.add ( node );
            }
        }
        return elements;
    }

    private List getDescendants ( Node node )
    {
        List elements = new Vector ();
        appendDescendants ( node , elements );
        return elements;
    }

    /**
     * Skips text and other non-element siblings. If no element follows, null is added, and
     * matches(null, false) then drops it.
     */
    private List getNext ( Node node )
    {
        List elements = new Vector ();
        for ( ; node.getNextSibling () != null && !( node.getNextSibling () instanceof Element ) ; node = node
                .getNextSibling () )
        {
        }
        if ( node != null )
            elements.add ( node.getNextSibling () );
        return elements;
    }

    private List getChild ( Node node )
    {
        List elements = new Vector ();
        NodeList nl = node.getChildNodes ();
        for ( int i = 0 ; i < nl.getLength () ; i++ )
        {
            if ( nl.item ( i ) instanceof Element )
                elements.add ( nl.item ( i ) );
        }
        return elements;
    }

    /**
     * Walks node and each of its following siblings, with their descendants. Starting from the
     * document's first child, this reaches the root element even after a leading doctype or
     * comment.
     */
    private List getSibDescendants ( Node node )
    {
        List elements = new Vector ();
        for ( Node child = node ; child != null ; child = child.getNextSibling () )
        {
            if ( child instanceof Element )
            {
                if ( elements == null )
                    elements = new Vector ();
                elements.add ( child );
                appendDescendants ( child , elements );
            }
        }
        return ( elements != null?elements:new Vector() );
    }

    /**
     * Weights are id 100, class 10, attribute 10, pseudo 10 and type 1, each counted at most once.
     * Example: p.note[lang] scores 1 + 10 + 10 = 21.
     */
    public int getSpecificity ()
    {
        int specificity = 0;
        specificity += ( id == null ? 0 : 100 );
        specificity += ( className == null ? 0 : 10 );
        specificity += ( localName == null ? 0 : 1 );
        specificity += ( attrName == null ? 0 : 10 );
        specificity += ( pseudo == null ? 0 : 10 );

        return specificity;
    }

    public String getID ()
    {
        return id;
    }

    public String getType ()
    {
        return localName;
    }

    public String getClassName ()
    {
        return className;
    }

    public String getPseudoSelector ()
    {
        return pseudo;
    }

    /**
     * Returns the prefix, not the URI; getFullNamespace looks up the URI in namespaces.
     */
    public String getNamespace ()
    {
        return prefix;
    }

    public String getFullNamespace ()
    {
        return (String)namespaces.get(prefix);
    }

}
