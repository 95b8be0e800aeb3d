/*
 * Stand-in for com.ibm.bidiTools.bdlayout.BidiFlagSet, the layout of a bidirectional text: one
 * BidiFlag for each of type of text, orientation, symmetric swapping, numeral shapes and text
 * shapes. See BidiText, which hands on to ICU4J.
 */
package com.ibm.bidiTools.bdlayout;

public class BidiFlagSet
{
    private final BidiFlag[] m_flags = new BidiFlag[BidiFlag.ATTRIBUTES];

    /**
     * The default layout: implicit, left to right, swapping, nominal numerals and letters.
     */
    public BidiFlagSet()
    {
        this(BidiFlag.TYPE_IMPLICIT, BidiFlag.ORIENTATION_LTR, BidiFlag.SWAP_YES, BidiFlag.NUMERALS_NOMINAL,
             BidiFlag.TEXT_NOMINAL);
    }

    /**
     * Takes one flag for each attribute, in any order.
     */
    public BidiFlagSet(BidiFlag type, BidiFlag orientation, BidiFlag swap, BidiFlag numerals, BidiFlag text)
    {
        BidiFlag[] flags = {type, orientation, swap, numerals, text};
        for (int i = 0; i < flags.length; i++)
        {
            if (m_flags[flags[i].attribute] != null)
                throw new IllegalArgumentException("two flags for one attribute: " + m_flags[flags[i].attribute]
                                                   + ", " + flags[i]);
            m_flags[flags[i].attribute] = flags[i];
        }
    }

    BidiFlag getType()
    {
        return m_flags[BidiFlag.TYPE];
    }

    BidiFlag getOrientation()
    {
        return m_flags[BidiFlag.ORIENTATION];
    }

    BidiFlag getSwap()
    {
        return m_flags[BidiFlag.SWAP];
    }

    BidiFlag getNumerals()
    {
        return m_flags[BidiFlag.NUMERALS];
    }

    BidiFlag getText()
    {
        return m_flags[BidiFlag.TEXT];
    }
}
