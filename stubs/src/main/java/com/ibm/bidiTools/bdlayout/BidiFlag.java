/*
 * Stand-in for com.ibm.bidiTools.bdlayout.BidiFlag, one setting of a bidirectional text layout, as
 * used by common.util.BidiUtils. Each flag belongs to one attribute of the layout: type of text,
 * orientation, symmetric swapping, numeral shapes or text (letter) shapes. See BidiText, which
 * hands on to ICU4J.
 */
package com.ibm.bidiTools.bdlayout;

public enum BidiFlag
{
    /** text kept in logical (reading) order */
    TYPE_IMPLICIT(BidiFlag.TYPE),
    /** text kept in display order */
    TYPE_VISUAL(BidiFlag.TYPE),

    ORIENTATION_LTR(BidiFlag.ORIENTATION),
    ORIENTATION_RTL(BidiFlag.ORIENTATION),
    /** left to right unless the text's first strong character is right to left */
    ORIENTATION_CONTEXT_LTR(BidiFlag.ORIENTATION),
    /** right to left unless the text's first strong character is left to right */
    ORIENTATION_CONTEXT_RTL(BidiFlag.ORIENTATION),

    /** mirrored characters such as parentheses are swapped in right-to-left runs of visual text */
    SWAP_YES(BidiFlag.SWAP),
    SWAP_NO(BidiFlag.SWAP),

    /** European digits */
    NUMERALS_NOMINAL(BidiFlag.NUMERALS),
    /** Arabic-Indic digits */
    NUMERALS_NATIONAL(BidiFlag.NUMERALS),
    /** Arabic-Indic digits after Arabic letters, European digits elsewhere */
    NUMERALS_CONTEXTUAL(BidiFlag.NUMERALS),

    /** base letters */
    TEXT_NOMINAL(BidiFlag.TEXT),
    /** each letter in the presentation form its neighbours call for */
    TEXT_SHAPED(BidiFlag.TEXT),
    /** each letter in its initial form where it has one */
    TEXT_INITIAL(BidiFlag.TEXT),
    /** each letter in its medial form where it has one */
    TEXT_MIDDLE(BidiFlag.TEXT),
    /** each letter in its final form where it has one */
    TEXT_FINAL(BidiFlag.TEXT),
    /** each letter in its isolated form */
    TEXT_ISOLATED(BidiFlag.TEXT);

    static final int TYPE = 0;
    static final int ORIENTATION = 1;
    static final int SWAP = 2;
    static final int NUMERALS = 3;
    static final int TEXT = 4;
    static final int ATTRIBUTES = 5;

    final int attribute;

    BidiFlag(int attribute)
    {
        this.attribute = attribute;
    }
}
