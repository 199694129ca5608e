/*
 * Holds a CSS style sheet as a DOM CSSStyleSheet: an ordered rule list plus the href, title, type,
 * disabled flag, parent sheet and owner rule. insertRule tests the rule text in turn against the
 * parser's patterns for style, namespace, import, media, charset, page, font-face and unknown
 * rules. It builds the matching rule object with this sheet as parent and gives it to the rule
 * list at the requested index. deleteRule removes a rule by index. Both constructors pass through
 * the no-argument one, so every sheet starts with an empty rule list.
 */
package com.ibm.css.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;
import org.w3c.dom.stylesheets.StyleSheet;

/**
 * Implementation of a CSSStyleSheet.
 */
public class CSSStyleSheetImpl implements CSSStyleSheet {
    /**
     * A new sheet starts enabled, and href, title and type read as empty strings rather than null.
     */
    private boolean disabled = false;
    private String href = "";
    private String title = "";
    private String type = "";
    private Node ownerNode;
    /**
     * Set only by the two-argument constructor; a sheet made with the no-argument constructor
     * reports null for both parent sheet and owner rule.
     */
    private CSSStyleSheetImpl parentStyleSheet;
    private CSSRuleImpl ownerRule;
    private CSSRuleListImpl ruleList;
    private MediaListImpl mediaList;
    
    /**
     * this() runs first so ruleList exists before anything else is set; without it, insertRule and
     * deleteRule would throw NullPointerException.
     */
    protected CSSStyleSheetImpl(CSSStyleSheetImpl parentStyleSheet, CSSRuleImpl ownerRule) {
        this();
        this.parentStyleSheet = parentStyleSheet;
        this.ownerRule = ownerRule;
    }
    
    protected CSSStyleSheetImpl() {
        ruleList = new CSSRuleListImpl();
    }
    
    /**
     * The parser's patterns, shared by all sheets. insertRule makes its own Matchers from them, so
     * sheets on different threads do not disturb each other.
     */
    private static final Pattern rulePat = CSSParserImpl.rulePat.pattern();
    private static final Pattern namespacePat = CSSParserImpl.namespacePat.pattern(); 
    private static final Pattern importPat = CSSParserImpl.importPat.pattern(); 		
    private static final Pattern mediaPat = CSSParserImpl.mediaPat.pattern();	
    private static final Pattern charsetPat = CSSParserImpl.charsetPat.pattern(); 		
    private static final Pattern pagePat = CSSParserImpl.pagePat.pattern(); 		
    private static final Pattern fontFacePat = CSSParserImpl.fontFacePat.pattern(); 	
    private static final Pattern unkownPat = CSSParserImpl.unkownPat.pattern();	
    
    public void deleteRule(int index) throws DOMException {
        // deleteItem signals a bad index by returning false; the message then carries both
        // numbers, for example "Rule list size is 3, index is 5".
        if (!ruleList.deleteItem(index)) {
            throw new DOMException(DOMException.INDEX_SIZE_ERR, "Rule list size is " + ruleList.getLength() + ", index is "+index);
        }
    }
    
    /**
     * Inserts a new rule.
     */
    public int insertRule(String cssText, int index) throws DOMException {
        CSSRuleImpl cssRule = null;
        Matcher ruleMatcher = rulePat.matcher(cssText);
        Matcher namespaceMatcher = namespacePat.matcher(cssText); 
        Matcher importMatcher = importPat.matcher(cssText); 		
        Matcher mediaMatcher = mediaPat.matcher(cssText);	
        Matcher charsetMatcher = charsetPat.matcher(cssText); 			
        Matcher pageMatcher = pagePat.matcher(cssText); 		
        Matcher fontFaceMatcher = fontFacePat.matcher(cssText); 
        Matcher unKnownMatcher = unkownPat.matcher(cssText);
        
        // matches() requires the whole text to fit a pattern, not just a prefix. The first branch
        // that matches decides the rule type, so text that fits both the style-rule and
        // unknown-rule patterns becomes a CSSStyleRuleImpl, and reordering the branches changes
        // the result.
        if (ruleMatcher.matches()) {
            cssRule = new CSSStyleRuleImpl(cssText, this, CSSRule.STYLE_RULE);  
        } else if (namespaceMatcher.matches()) {
            // The org.w3c.dom.css CSSRule interface has no namespace constant, so this type code
            // comes from CSSRuleImpl.
            cssRule = new CSSNamespaceRuleImpl(cssText, this, CSSRuleImpl.NAMESPACE_RULE);
        } else if (importMatcher.matches()) { 
            cssRule = new CSSImportRuleImpl(cssText, this, CSSRule.IMPORT_RULE); 
        } else if (mediaMatcher.matches()) {
            System.out.println("--Media");
            cssRule = new CSSMediaRuleImpl(cssText, this, CSSRule.MEDIA_RULE);
        } else if (charsetMatcher.matches()) {
            System.out.println("--Charset");
            cssRule = new CSSCharsetRuleImpl(cssText, this, CSSRule.CHARSET_RULE);
        } else if (pageMatcher.matches()) {
            System.out.println("--Page");
            cssRule = new CSSPageRuleImpl(cssText, this, CSSRule.PAGE_RULE);
        } else if (fontFaceMatcher.matches()) {
            System.out.println("--FontFace");
            cssRule = new CSSFontFaceRuleImpl(cssText, this, CSSRule.FONT_FACE_RULE);
        } else if (unKnownMatcher.matches()) {
            System.out.println("--Unkown");
            cssRule = new CSSUnknownRuleImpl(cssText, this, CSSRule.UNKNOWN_RULE);
            System.out.println(cssText);
        }
        // When no pattern matches, cssRule is still null here and addItem receives that null;
        // insertRule returns whatever addItem returns.
        return ruleList.addItem(cssRule, index);
    }
    
    public CSSRule getOwnerRule() {
        return ownerRule;
    }
    
    public CSSRuleList getCssRules() {
        // Returns the sheet's own list object, so later insertRule and deleteRule calls show
        // through it.
        return ruleList;
    }
    
    public boolean getDisabled() {
        return disabled;
    }
    
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
    
    public void setHref(String href) {
        this.href = href;
    }
    public String getHref(){
        return href;
    }
    
    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
    
    public Node getOwnerNode() {
        return ownerNode;
    }
    
    public MediaList getMedia() {
        return mediaList;
    }
    
    public StyleSheet getParentStyleSheet() {
        return parentStyleSheet;
    }
}
