/*
 * Renders a JSON scope as one path segment from its type and index: "/" for root, "[n]" for an
 * array and {"key"} for an object. The key comes from the subclass's getKey and is escaped through
 * JsonEscapeTable. typeName gives the readable type name, or "?" for an unknown type.
 */
package app.json;

import jsonutil.JsonEscapeTable;

/**
 * Describes the current scope (root, Array or Object) of JSON content.
 */

public abstract class JsonScope
{
	/*
	/**********************************************************
	/* State
	/**********************************************************
	 */

	/**
	 * Scope type: 0 for root, 1 for Array, 2 for Object.
	 */
	public int _type;

	/**
	 * Index of the current entry inside an Array scope.
	 */
	public int _index;

	/*
	/**********************************************************
	/* Public methods
	/**********************************************************
	 */

	public final boolean isArray() { return (_type == 1); }
	public final boolean isObject() { return (_type == 2); }
	public final boolean isRoot() { return (_type == 0); }

	public String typeName() {
		switch (_type) {
		case 0:
			return "root";
		case 1:
			return "Array";
		case 2:
			return "Object";
		default:
			return "?";
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(64);
		switch (_type) {
		case 0:
			sb.append("/");
			break;
		case 1:
			sb.append('[');
			// A negative index, as before the first entry, is printed as 0, so -1 gives "[0]".
			sb.append((_index >= 0) ? _index : 0);
			sb.append(']');
			break;
		// Object and any unknown type both render in braces.
		default:
			sb.append('{');
            String name = getKey();
            if (name != null) {
            	sb.append('"');
            	// Escape
            	final int[] esc = JsonEscapeTable.ESCAPE_CODES;
            	final int escLen = esc.length;
            	for (int i = 0, len = name.length(); i < len; ++i) {
            		char c = name.charAt(i);
            		// Characters past the table's length or with code 0 are copied as is.
            		if (c < escLen && esc[c] != 0) {
            			sb.append('\\');
    					int escCode = esc[c];
            			if (escCode < 0) { // \\u00XX escape
            				sb.append('u');
    						sb.append('0');
    						sb.append('0');
            				final char[] hex = JsonEscapeTable.HEX_DIGITS;
                			sb.append(hex[c >> 4]);
                			sb.append(hex[c & 0xF]);
            			} else { // char
            				// A positive code is itself the character written after the backslash.
            				sb.append((char) escCode);
            			}
            		} else {
            			sb.append(c);
            		}
            	}
            	sb.append('"');
            } else {
            	// A null key prints as ? inside the braces.
            	sb.append('?');
            }
            
            sb.append('}');
            break;
		}
		return sb.toString();
	}

	public abstract String getKey();
}
