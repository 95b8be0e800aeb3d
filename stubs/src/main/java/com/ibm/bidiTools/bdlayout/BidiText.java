/*
 * Stand-in for com.ibm.bidiTools.bdlayout.BidiText, a text together with its bidirectional layout
 * (a BidiFlagSet), as used by common.util.BidiUtils. transform gives the same text in another
 * layout. It hands on to ICU4J: Bidi reorders between visual and logical order (with mirroring
 * for symmetric swapping) and ArabicShaping changes digits and letter forms. A null layout is
 * the default one.
 */
package com.ibm.bidiTools.bdlayout;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;
import com.ibm.icu.text.Bidi;

public class BidiText
{
    /** joins to both neighbours, so a letter next to it takes its joining form */
    private static final char TATWEEL = '\u0640';

    private final BidiFlagSet m_flags;
    private final String m_text;

    public BidiText(BidiFlagSet flags, String text)
    {
        m_flags = flags == null ? new BidiFlagSet() : flags;
        m_text = text;
    }

    /**
     * @return this text in the layout destFlags
     */
    public BidiText transform(BidiFlagSet destFlags)
    {
        BidiFlagSet dest = destFlags == null ? new BidiFlagSet() : destFlags;
        return new BidiText(dest, fromLogical(toLogical(m_text, m_flags), dest));
    }

    public String toString()
    {
        return m_text;
    }

    /**
     * @return text in logical order, with base letters and European digits
     */
    private static String toLogical(String text, BidiFlagSet flags)
    {
        if (flags.getType() == BidiFlag.TYPE_VISUAL)
        {
            Bidi bidi = new Bidi();
            bidi.setReorderingMode(Bidi.REORDER_INVERSE_LIKE_DIRECT);
            bidi.setPara(text, level(flags.getOrientation()), null);
            text = bidi.writeReordered(flags.getSwap() == BidiFlag.SWAP_YES ? Bidi.DO_MIRRORING : 0);
        }
        int options = 0;
        if (flags.getText() != BidiFlag.TEXT_NOMINAL)
            options |= ArabicShaping.LETTERS_UNSHAPE;
        if (flags.getNumerals() != BidiFlag.NUMERALS_NOMINAL)
            options |= ArabicShaping.DIGITS_AN2EN;
        return shape(text, options);
    }

    /**
     * @param text in logical order, with base letters and European digits
     */
    private static String fromLogical(String text, BidiFlagSet flags)
    {
        BidiFlag orientation = flags.getOrientation();
        boolean rtl = orientation == BidiFlag.ORIENTATION_RTL || orientation == BidiFlag.ORIENTATION_CONTEXT_RTL;
        int options = 0;
        if (flags.getNumerals() == BidiFlag.NUMERALS_NATIONAL)
            options |= ArabicShaping.DIGITS_EN2AN;
        else if (flags.getNumerals() == BidiFlag.NUMERALS_CONTEXTUAL)
            options |= rtl ? ArabicShaping.DIGITS_EN2AN_INIT_AL : ArabicShaping.DIGITS_EN2AN_INIT_LR;
        if (flags.getText() == BidiFlag.TEXT_SHAPED)
            options |= ArabicShaping.LETTERS_SHAPE;
        text = shape(text, options);

        BidiFlag form = flags.getText();
        if (form == BidiFlag.TEXT_INITIAL || form == BidiFlag.TEXT_MIDDLE || form == BidiFlag.TEXT_FINAL
            || form == BidiFlag.TEXT_ISOLATED)
            text = shapeEachLetter(text, form);

        if (flags.getType() == BidiFlag.TYPE_VISUAL)
        {
            Bidi bidi = new Bidi();
            bidi.setPara(text, level(orientation), null);
            text = bidi.writeReordered(flags.getSwap() == BidiFlag.SWAP_YES ? Bidi.DO_MIRRORING : 0);
        }
        return text;
    }

    /**
     * Gives every Arabic letter the one form asked for, by shaping it between tatweels where that
     * form joins; a letter without that form keeps the one shaping gives it.
     */
    private static String shapeEachLetter(String text, BidiFlag form)
    {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            if (Character.UnicodeBlock.of(c) != Character.UnicodeBlock.ARABIC || c == TATWEEL)
            {
                sb.append(c);
                continue;
            }
            String before = (form == BidiFlag.TEXT_MIDDLE || form == BidiFlag.TEXT_FINAL) ? String.valueOf(TATWEEL) : "";
            String after = (form == BidiFlag.TEXT_MIDDLE || form == BidiFlag.TEXT_INITIAL) ? String.valueOf(TATWEEL) : "";
            sb.append(shape(before + c + after, ArabicShaping.LETTERS_SHAPE).charAt(before.length()));
        }
        return sb.toString();
    }

    private static String shape(String text, int options)
    {
        if (options == 0)
            return text;
        try
        {
            return new ArabicShaping(options | ArabicShaping.LENGTH_GROW_SHRINK).shape(text);
        }
        catch (ArabicShapingException e)
        {
            throw new IllegalArgumentException("could not shape the text: " + e.getMessage());
        }
    }

    private static byte level(BidiFlag orientation)
    {
        if (orientation == BidiFlag.ORIENTATION_RTL)
            return 1;
        if (orientation == BidiFlag.ORIENTATION_CONTEXT_LTR)
            return Bidi.LEVEL_DEFAULT_LTR;
        if (orientation == BidiFlag.ORIENTATION_CONTEXT_RTL)
            return Bidi.LEVEL_DEFAULT_RTL;
        return 0;
    }
}
