/*
 * Integer codes for the token kinds of the search-path language. TextPath returns LITERAL_NUMBER
 * as a processing type, and its attribute type comes from SerializedSearchUtils in the same code
 * space. Each of the 43 constants has a different value from 0 to 42.
 */
package com.ibm.ccd.serialized.parser;

public class sym
{
    public static final int EOF                 = 0;
    public static final int error               = 1;
    /**
     * The OP_ constants take every value from 2 (OP_LT) to 16 (OP_BETWEEN), in no particular order
     * in this listing.
     */
    public static final int OP_STARTSWITH       = 12;
    public static final int LPARENT             = 18;
    public static final int RELATIONSHIP        = 32;
    public static final int RPARENT             = 19;
    public static final int OP_ISEMPTY          = 14;
    public static final int OP_EQEQ             = 8;
    public static final int OP_BETWEEN          = 16;
    public static final int FILTER_CAT          = 30;
    public static final int NOSUBTREE           = 34;
    public static final int OP_GT               = 3;
    public static final int OP_CONTAINS         = 11;
    public static final int OP_NOT              = 15;
    public static final int OP_AND              = 6;
    public static final int LEVEL               = 35;
    public static final int MINUS               = 28;
    public static final int DATE                = 31;
    /**
     * The literal kinds take 39 to 42: path element, number, string and boolean.
     */
    public static final int LITERAL_PATH_ELEMENT= 39;
    public static final int STAR                = 25;
    public static final int OP_GEQ              = 5;
    public static final int COMMA               = 26;
    public static final int LITERAL_BOOLEAN     = 42;
    public static final int SEPARATOR           = 23;
    public static final int PLUS                = 27;
    public static final int NOUNASSIGNED        = 38;
    public static final int LITERAL_NUMBER      = 40;
    public static final int POUND               = 20;
    public static final int OP_LT               = 2;
    public static final int OP_IN               = 9;
    public static final int OP_OR               = 7;
    public static final int OP_ENDSWITH         = 13;
    public static final int OP_EXACTMATCH       = 10;
    /**
     * FILTER_LOC and FILTER_CAT are 29 and 30, next to the date and relationship codes 31 and 32.
     */
    public static final int FILTER_LOC          = 29;
    public static final int OP_LEQ              = 4;
    public static final int LBRACE              = 21;
    public static final int LITERAL_STRING      = 41;
    public static final int SUBTREE             = 33;
    public static final int RBRACE              = 22;
    public static final int OVERRIDE            = 17;
    public static final int ALL                 = 36;
    public static final int UNASSIGNED          = 37;
    public static final int AT                  = 24;
};
