package com.ibm.ccd.content.selections;

import com.ibm.ccd.common.enums.gen.SelectionExprEnum;

import java.io.IOException;
import java.io.Reader;

import java_cup.runtime.Symbol;

/**
 * Scanner of selection expressions, giving the terminals of {@link sym} to the {@link Parser}.
 * <p>
 * A path is the text between "[" and "]", one PATH token whose value is that text (trimmed).
 * Keywords are read in any case: CONTAINS, BEGINSWITH, ENDSWITH, ISEMPTY, NOT, AND, OR, NULL,
 * TRUE and FALSE; the operators are = != &gt; &gt;= &lt; &lt;=. Operator and keyword tokens that
 * name an entry of SelectionExprEnum carry that entry. A string is in single quotes, a doubled
 * quote standing for one; a number is digits with an optional sign and fraction and has a Double
 * value.
 */
class Lexer implements java_cup.runtime.Scanner
{
    private final Reader m_in;

    /** The next character, when it has been looked at, or -2. */
    private int m_iPeeked = -2;

    /** Offset of the next character to read. */
    private int m_iPos = 0;

    Lexer(Reader in)
    {
        m_in = in;
    }

    /**
     * Reader.read gives -1 at the end of input, so -2 can mark "not looked at yet" without
     * clashing. Repeated peeks before a read return the same character.
     */
    private int peek() throws IOException
    {
        if (-2 == m_iPeeked)
            m_iPeeked = m_in.read();
        return m_iPeeked;
    }

    /**
     * Consumes the peeked character and moves the offset past it. Call it only after peek returned
     * 0 or more.
     */
    private char read() throws IOException
    {
        int c = peek();
        m_iPeeked = -2;
        m_iPos++;
        return (char) c;
    }

    /**
     * Positions are character offsets: left is where the token began, right is just past its last
     * character. For example, "and" starting at offset 2 gives 2 and 5.
     */
    private Symbol token(int iSym, int iLeft, Object value)
    {
        return new Symbol(iSym, iLeft, m_iPos, value);
    }

    public Symbol next_token() throws Exception
    {
        while (peek() >= 0 && Character.isWhitespace((char) peek()))
            read();
        int iStart = m_iPos;
        int c = peek();
        if (c < 0)
            return token(sym.EOF, iStart, null);

        // A word is letters only, so a digit ends it: "abc1" gives a word and then a number.
        if (Character.isLetter((char) c))
        {
            StringBuffer sb = new StringBuffer();
            while (peek() >= 0 && Character.isLetter((char) peek()))
                sb.append(read());
            String sWord = sb.toString().toUpperCase();
            // Matching uses the upper-cased word, so "and", "And" and "AND" give the same token.
            SelectionExprEnum e = SelectionExprEnum.getEnumFromDbName(sWord);
            if (SelectionExprEnum.CONTAINS_ENUM == e)
                return token(sym.CONTAINS, iStart, e);
            if (SelectionExprEnum.BEGINSWITH_ENUM == e)
                return token(sym.BEGINSWITH, iStart, e);
            if (SelectionExprEnum.ENDSWITH_ENUM == e)
                return token(sym.ENDSWITH, iStart, e);
            if (SelectionExprEnum.ISEMPTY_ENUM == e)
                return token(sym.ISEMPTY, iStart, e);
            if (SelectionExprEnum.NOT_ENUM == e)
                return token(sym.NOT, iStart, e);
            if (SelectionExprEnum.AND_ENUM == e)
                return token(sym.AND, iStart, e);
            if (SelectionExprEnum.OR_ENUM == e)
                return token(sym.OR, iStart, e);
            if (SelectionExprEnum.NULL_ENUM == e)
                return token(sym.NULL, iStart, e);
            if (SelectionExprEnum.TRUE_ENUM == e)
                return token(sym.TRUE, iStart, e);
            if (SelectionExprEnum.FALSE_ENUM == e)
                return token(sym.FALSE, iStart, e);
            // An unknown word becomes the error terminal, carrying the word as typed rather than
            // upper-cased.
            return token(sym.error, iStart, sb.toString());
        }

        // A '-' always starts a number here, so there is no minus operator. After the first
        // character only digits and dots are taken.
        if ((c >= '0' && c <= '9') || '-' == c || '.' == c)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(read());
            while (peek() >= 0 && ((peek() >= '0' && peek() <= '9') || '.' == peek()))
                sb.append(read());
            try
            {
                // "-12.5" gives -12.5 and ".5" gives 0.5. "1.2.3" or a lone "-" throws and becomes
                // the error terminal with that text.
                return token(sym.NUMBER_CST, iStart, Double.valueOf(sb.toString()));
            }
            catch (NumberFormatException e)
            {
                return token(sym.error, iStart, sb.toString());
            }
        }

        // Every remaining case consumes its first character here, so the branches below only peek
        // at what follows it.
        read();
        switch (c)
        {
            case '[':
            {
                StringBuffer sb = new StringBuffer();
                // The path ends at the first ']', so a path cannot hold ']'. A '[' inside it is
                // plain text.
                while (peek() >= 0 && ']' != peek())
                    sb.append(read());
                // Input ending before ']' is an error carrying the text read so far.
                if (peek() < 0)
                    return token(sym.error, iStart, sb.toString());
                read();
                return token(sym.PATH, iStart, sb.toString().trim());
            }
            case '\'':
            {
                StringBuffer sb = new StringBuffer();
                while (true)
                {
                    // Input ending before the closing quote is an error carrying the text read so
                    // far.
                    if (peek() < 0)
                        return token(sym.error, iStart, sb.toString());
                    char ch = read();
                    // A quote followed by another quote is one literal quote, so 'it''s' gives
                    // it's. Any other quote closes the string.
                    if ('\'' == ch)
                    {
                        if ('\'' != peek())
                            break;
                        read();
                    }
                    sb.append(ch);
                }
                return token(sym.STRING_CST, iStart, sb.toString());
            }
            case '(':
                return token(sym.LPAREN, iStart, null);
            case ')':
                return token(sym.RPAREN, iStart, null);
            case '=':
                return token(sym.EQ, iStart, SelectionExprEnum.EQ_ENUM);
            case '!':
                if ('=' == peek())
                {
                    read();
                    return token(sym.NE, iStart, SelectionExprEnum.NE_ENUM);
                }
                // A '!' not followed by '=' falls through to the error terminal.
                break;
            case '>':
                if ('=' == peek())
                {
                    read();
                    return token(sym.GE, iStart, SelectionExprEnum.GE_ENUM);
                }
                return token(sym.GT, iStart, SelectionExprEnum.GT_ENUM);
            case '<':
                if ('=' == peek())
                {
                    read();
                    return token(sym.LE, iStart, SelectionExprEnum.LE_ENUM);
                }
                return token(sym.LT, iStart, SelectionExprEnum.LT_ENUM);
        }
        // Anything else is handed to the parser as the error terminal, a syntax error there.
        return token(sym.error, iStart, String.valueOf((char) c));
    }
}
