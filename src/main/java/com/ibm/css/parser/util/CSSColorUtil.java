/*
 * Maps lowercase HTML/CSS color names to hexadecimal RGB strings in a public static Hashtable,
 * filled once by a static initializer when the class is first loaded. A caller looks a name up
 * with htmlColorTable.get and gets back a String of the form "#RRGGBB", or null if the name is not
 * a key. Keys have no capitals or spaces, so input must be lower-cased first: "Red" finds nothing,
 * while "red" gives "#FF0000". Hashtable synchronizes each call, and get throws
 * NullPointerException for a null key.
 */
package com.ibm.css.parser.util;

import java.util.Hashtable;

public class CSSColorUtil {
	/**
	 * Keys and values are both Strings in a raw Hashtable, so a lookup result needs a cast to
	 * String. As a public static non-final field, it is a single table shared by every caller.
	 */
	public static Hashtable htmlColorTable = new Hashtable();

	static {
		// Each value is "#" followed by two hex digits each for red, green and blue. For example,
		// "#F0F8FF" is red 0xF0 = 240, green 0xF8 = 248, blue 0xFF = 255.
		htmlColorTable.put("aliceblue", "#F0F8FF");
		htmlColorTable.put("antiquewhite", "#FAEBD7");
		// aqua and cyan, below, hold the same value "#00FFFF". Only names are keys, so equal
		// values are allowed, and a search through the values for this color finds two names.
		htmlColorTable.put("aqua", "#00FFFF");
		htmlColorTable.put("aquamarine", "#7FFFD4");
		htmlColorTable.put("azure", "#F0FFFF");
		htmlColorTable.put("beige", "#F5F5DC");
		htmlColorTable.put("bisque", "#FFE4C4");
		// All three channels are 0x00 = 0; white, further down, is the opposite case, with all
		// three at 0xFF = 255.
		htmlColorTable.put("black", "#000000");
		htmlColorTable.put("blanchedalmond", "#FFEBCD");
		htmlColorTable.put("blue", "#0000FF");
		htmlColorTable.put("blueviolet", "#8A2BE2");
		htmlColorTable.put("brown", "#A52A2A");
		htmlColorTable.put("burlywood", "#DEB887");
		htmlColorTable.put("cadetblue", "#5F9EA0");
		htmlColorTable.put("chartreuse", "#7FFF00");
		htmlColorTable.put("chocolate", "#D2691E");
		htmlColorTable.put("coral", "#FF7F50");
		htmlColorTable.put("cornflowerblue", "#6495ED");
		htmlColorTable.put("cornsilk", "#FFF8DC");
		htmlColorTable.put("crimson", "#DC143C");
		htmlColorTable.put("cyan", "#00FFFF");
		htmlColorTable.put("darkblue", "#00008B");
		htmlColorTable.put("darkcyan", "#008B8B");
		htmlColorTable.put("darkgoldenrod", "#B8860B");
		// Gray shades are keyed with the "gray" spelling, as in darkgray, dimgray, gray,
		// darkslategray, lightslategray and slategray. lightgrey is the only "grey" key, so
		// "darkgrey" and "lightgray" return null.
		htmlColorTable.put("darkgray", "#A9A9A9");
		htmlColorTable.put("darkgreen", "#006400");
		htmlColorTable.put("darkkhaki", "#BDB76B");
		htmlColorTable.put("darkmagenta", "#8B008B");
		htmlColorTable.put("darkolivegreen", "#556B2F");
		htmlColorTable.put("darkorange", "#FF8C00");
		htmlColorTable.put("darkorchid", "#9932CC");
		htmlColorTable.put("darkred", "#8B0000");
		htmlColorTable.put("darksalmon", "#E9967A");
		htmlColorTable.put("darkseagreen", "#8FBC8F");
		htmlColorTable.put("darkslateblue", "#483D8B");
		htmlColorTable.put("darkslategray", "#2F4F4F");
		htmlColorTable.put("darkturquoise", "#00CED1");
		htmlColorTable.put("darkviolet", "#9400D3");
		htmlColorTable.put("deeppink", "#FF1493");
		htmlColorTable.put("deepskyblue", "#00BFFF");
		htmlColorTable.put("dimgray", "#696969");
		htmlColorTable.put("dodgerblue", "#1E90FF");
		htmlColorTable.put("firebrick", "#B22222");
		htmlColorTable.put("floralwhite", "#FFFAF0");
		htmlColorTable.put("forestgreen", "#228B22");
		// Same value as magenta further down, "#FF00FF": red and blue at 255, green at 0.
		htmlColorTable.put("fuchsia", "#FF00FF");
		htmlColorTable.put("gainsboro", "#DCDCDC");
		htmlColorTable.put("ghostwhite", "#F8F8FF");
		htmlColorTable.put("gold", "#FFD700");
		htmlColorTable.put("goldenrod", "#DAA520");
		// Equal channels give a neutral shade; 0x80 = 128 each here, against 0xC0 = 192 for
		// silver.
		htmlColorTable.put("gray", "#808080");
		htmlColorTable.put("green", "#008000");
		htmlColorTable.put("greenyellow", "#ADFF2F");
		htmlColorTable.put("honeydew", "#F0FFF0");
		htmlColorTable.put("hotpink", "#FF69B4");
		htmlColorTable.put("indianred", "#CD5C5C");
		htmlColorTable.put("indigo", "#4B0082");
		htmlColorTable.put("ivory", "#FFFFF0");
		htmlColorTable.put("khaki", "#F0E68C");
		htmlColorTable.put("lavender", "#E6E6FA");
		htmlColorTable.put("lavenderblush", "#FFF0F5");
		htmlColorTable.put("lawngreen", "#7CFC00");
		htmlColorTable.put("lemonchiffon", "#FFFACD");
		htmlColorTable.put("lightblue", "#ADD8E6");
		htmlColorTable.put("lightcoral", "#F08080");
		htmlColorTable.put("lightcyan", "#E0FFFF");
		htmlColorTable.put("lightgoldenrodyellow", "#FAFAD2");
		htmlColorTable.put("lightgreen", "#90EE90");
		htmlColorTable.put("lightgrey", "#D3D3D3");
		htmlColorTable.put("lightpink", "#FFB6C1");
		htmlColorTable.put("lightsalmon", "#FFA07A");
		htmlColorTable.put("lightseagreen", "#20B2AA");
		htmlColorTable.put("lightskyblue", "#87CEFA");
		htmlColorTable.put("lightslategray", "#778899");
		htmlColorTable.put("lightsteelblue", "#B0C4DE");
		htmlColorTable.put("lightyellow", "#FFFFE0");
		htmlColorTable.put("lime", "#00FF00");
		htmlColorTable.put("limegreen", "#32CD32");
		htmlColorTable.put("linen", "#FAF0E6");
		htmlColorTable.put("magenta", "#FF00FF");
		htmlColorTable.put("maroon", "#800000");
		htmlColorTable.put("mediumaquamarine", "#66CDAA");
		htmlColorTable.put("mediumblue", "#0000CD");
		htmlColorTable.put("mediumorchid", "#BA55D3");
		htmlColorTable.put("mediumpurple", "#9370DB");
		htmlColorTable.put("mediumseagreen", "#3CB371");
		htmlColorTable.put("mediumslateblue", "#7B68EE");
		htmlColorTable.put("mediumspringgreen", "#00FA9A");
		htmlColorTable.put("mediumturquoise", "#48D1CC");
		htmlColorTable.put("mediumvioletred", "#C71585");
		htmlColorTable.put("midnightblue", "#191970");
		htmlColorTable.put("mintcream", "#F5FFFA");
		htmlColorTable.put("mistyrose", "#FFE4E1");
		htmlColorTable.put("moccasin", "#FFE4B5");
		htmlColorTable.put("navajowhite", "#FFDEAD");
		htmlColorTable.put("navy", "#000080");
		htmlColorTable.put("oldlace", "#FDF5E6");
		htmlColorTable.put("olive", "#808000");
		htmlColorTable.put("olivedrab", "#6B8E23");
		htmlColorTable.put("orange", "#FFA500");
		htmlColorTable.put("orangered", "#FF4500");
		htmlColorTable.put("orchid", "#DA70D6");
		htmlColorTable.put("palegoldenrod", "#EEE8AA");
		htmlColorTable.put("palegreen", "#98FB98");
		htmlColorTable.put("paleturquoise", "#AFEEEE");
		htmlColorTable.put("palevioletred", "#DB7093");
		htmlColorTable.put("papayawhip", "#FFEFD5");
		htmlColorTable.put("peachpuff", "#FFDAB9");
		htmlColorTable.put("peru", "#CD853F");
		htmlColorTable.put("pink", "#FFC0CB");
		htmlColorTable.put("plum", "#DDA0DD");
		htmlColorTable.put("powderblue", "#B0E0E6");
		htmlColorTable.put("purple", "#800080");
		// Worked case: 0xFF = 255 red, 0x00 = 0 green, 0x00 = 0 blue.
		htmlColorTable.put("red", "#FF0000");
		htmlColorTable.put("rosybrown", "#BC8F8F");
		htmlColorTable.put("royalblue", "#4169E1");
		htmlColorTable.put("saddlebrown", "#8B4513");
		htmlColorTable.put("salmon", "#FA8072");
		htmlColorTable.put("sandybrown", "#F4A460");
		htmlColorTable.put("seagreen", "#2E8B57");
		htmlColorTable.put("seashell", "#FFF5EE");
		htmlColorTable.put("sienna", "#A0522D");
		htmlColorTable.put("silver", "#C0C0C0");
		htmlColorTable.put("skyblue", "#87CEEB");
		htmlColorTable.put("slateblue", "#6A5ACD");
		htmlColorTable.put("slategray", "#708090");
		htmlColorTable.put("snow", "#FFFAFA");
		htmlColorTable.put("springgreen", "#00FF7F");
		htmlColorTable.put("steelblue", "#4682B4");
		htmlColorTable.put("tan", "#D2B48C");
		htmlColorTable.put("teal", "#008080");
		htmlColorTable.put("thistle", "#D8BFD8");
		htmlColorTable.put("tomato", "#FF6347");
		htmlColorTable.put("turquoise", "#40E0D0");
		htmlColorTable.put("violet", "#EE82EE");
		htmlColorTable.put("wheat", "#F5DEB3");
		htmlColorTable.put("white", "#FFFFFF");
		htmlColorTable.put("whitesmoke", "#F5F5F5");
		htmlColorTable.put("yellow", "#FFFF00");
		// The puts run in alphabetical order, but a Hashtable keeps no insertion order, so
		// iterating keys() or elements() need not yield the names alphabetically.
		htmlColorTable.put("yellowgreen", "#9ACD32");
	}
}
