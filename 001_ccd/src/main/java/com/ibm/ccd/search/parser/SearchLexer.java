package com.ibm.ccd.search.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;

import java_cup.runtime.Scanner;
import java_cup.runtime.Symbol;

/**
 * Scanner of the search language, giving the terminals of {@link sym} to the {@link Parser}, as
 * in
 * <pre>
 * select item from catalog('shoes') where item['shoes spec/color'] = 'red'
 *     and item.pk like 'A%' escape '\' order by item.pk desc
 * </pre>
 * Keywords are read in any case: select, from, where, order, by, asc, desc, is, null, exists,
 * escape, in, and, or, not, like, true and false. Strings are in single quotes, a doubled quote
 * standing for one. Numbers (digits with an optional fraction) have a Double value; true and
 * false a Boolean; strings and identifiers a String. The operators are = != &lt;&gt; &lt; &lt;=
 * &gt; &gt;=, the punctuation ( ) [ ] . and comma.
 * <p>
 * Lines and characters are counted from 1; getLine and getChar give the position at which the
 * last token read starts.
 */
public class SearchLexer implements Scanner
{
    /**
     * Keyword spellings in lower case, mapped to their terminal codes. true and false are not here
     * because they become boolean literals rather than keywords.
     */
    private static final HashMap s_hmKeywords = new HashMap();

    static
    {
        s_hmKeywords.put("select", new Integer(sym.SELECT));
        s_hmKeywords.put("from", new Integer(sym.FROM));
        s_hmKeywords.put("where", new Integer(sym.WHERE));
        s_hmKeywords.put("order", new Integer(sym.ORDER));
        s_hmKeywords.put("by", new Integer(sym.BY));
        s_hmKeywords.put("asc", new Integer(sym.ASC));
        s_hmKeywords.put("desc", new Integer(sym.DESC));
        s_hmKeywords.put("is", new Integer(sym.IS));
        s_hmKeywords.put("null", new Integer(sym.OP_ISNULL));
        s_hmKeywords.put("exists", new Integer(sym.OP_EXISTS));
        s_hmKeywords.put("escape", new Integer(sym.ESCAPE));
        s_hmKeywords.put("in", new Integer(sym.OP_IN));
        s_hmKeywords.put("and", new Integer(sym.OP_AND));
        s_hmKeywords.put("or", new Integer(sym.OP_OR));
        s_hmKeywords.put("not", new Integer(sym.OP_NOT));
        s_hmKeywords.put("like", new Integer(sym.OP_LIKE));
    }

    /** The whole query. */
    private final String m_sQuery;

    /** Offset of the next character to read. */
    private int m_iPos = 0;

    /** Line and character (from 1) of the next character to read. */
    private int m_iLine = 1;
    private int m_iChar = 1;

    /** Line and character (from 1) at which the last token read starts. */
    private int m_iTokenLine = 1;
    private int m_iTokenChar = 1;

    /**
     * Reads the whole query into memory first, so that peek can look any distance ahead and
     * getQueryString can return the text.
     */
    public SearchLexer(Reader in) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        char[] buf = new char[1024];
        int len;
        while ((len = in.read(buf)) > 0)
            sb.append(buf, 0, len);
        m_sQuery = sb.toString();
    }

    private SearchLexer(String sQuery)
    {
        m_sQuery = sQuery;
    }

    public static SearchLexer newSearchLexer(String sQuery)
    {
        return new SearchLexer(sQuery);
    }

    public String getQueryString()
    {
        return m_sQuery;
    }

    public int getLine()
    {
        return m_iTokenLine;
    }

    public int getChar()
    {
        return m_iTokenChar;
    }

    /**
     * Returns -1 past the end. Callers therefore test for >= 0 before casting to char. A -1 also
     * fails every digit range test, so peek(1) needs no separate end check.
     */
    private int peek(int iAhead)
    {
        int i = m_iPos + iAhead;
        return i < m_sQuery.length() ? m_sQuery.charAt(i) : -1;
    }

    /**
     * There must be a character left. A newline moves to the next line and resets the character
     * count to 1.
     */
    private char read()
    {
        char c = m_sQuery.charAt(m_iPos++);
        if ('\n' == c)
        {
            m_iLine++;
            m_iChar = 1;
        }
        else
        {
            m_iChar++;
        }
        return c;
    }

    /**
     * Left and right are character offsets into the query, right being just past the token.
     */
    private Symbol token(int iSym, int iLeft, Object value)
    {
        return new Symbol(iSym, iLeft, m_iPos, value);
    }

    public Symbol next_token() throws Exception
    {
        // Blanks are skipped before the start is recorded, so getLine and getChar point at the
        // token itself and not at the blanks before it.
        while (peek(0) >= 0 && Character.isWhitespace((char) peek(0)))
            read();
        int iStart = m_iPos;
        m_iTokenLine = m_iLine;
        m_iTokenChar = m_iChar;
        int c = peek(0);
        if (c < 0)
            return token(sym.EOF, iStart, null);

        // Identifiers follow the Java rules, so _ and $ may start one and digits may follow.
        if (Character.isJavaIdentifierStart((char) c))
        {
            StringBuffer sb = new StringBuffer();
            while (peek(0) >= 0 && Character.isJavaIdentifierPart((char) peek(0)))
                sb.append(read());
            String sWord = sb.toString();
            // Lower case is used only for the lookup. A keyword token keeps the spelling as
            // written as its value.
            String sLower = sWord.toLowerCase();
            if ("true".equals(sLower))
                return token(sym.LITERAL_BOOLEAN, iStart, Boolean.TRUE);
            if ("false".equals(sLower))
                return token(sym.LITERAL_BOOLEAN, iStart, Boolean.FALSE);
            Integer iKeyword = (Integer) s_hmKeywords.get(sLower);
            if (null != iKeyword)
                return token(iKeyword.intValue(), iStart, sWord);
            return token(sym.IDENTIFIER, iStart, sWord);
        }

        // A leading '.' starts a number only when a digit follows, so item.pk still gives DOT.
        // ".5" gives 0.5 and "12.50" gives 12.5, while "1." gives the number 1 followed by DOT.
        if ((c >= '0' && c <= '9') || ('.' == c && peek(1) >= '0' && peek(1) <= '9'))
        {
            StringBuffer sb = new StringBuffer();
            while (peek(0) >= '0' && peek(0) <= '9')
                sb.append(read());
            if ('.' == peek(0) && peek(1) >= '0' && peek(1) <= '9')
            {
                sb.append(read());
                while (peek(0) >= '0' && peek(0) <= '9')
                    sb.append(read());
            }
            return token(sym.LITERAL_NUMBER, iStart, Double.valueOf(sb.toString()));
        }

        // An unterminated string gives the error terminal carrying the text read so far.
        if ('\'' == c)
        {
            read();
            StringBuffer sb = new StringBuffer();
            while (true)
            {
                if (peek(0) < 0)
                    return token(sym.error, iStart, sb.toString());
                char ch = read();
                if ('\'' == ch)
                {
                    // A doubled quote stands for one quote: 'it''s' gives it's.
                    if ('\'' != peek(0))
                        break;
                    read();
                }
                sb.append(ch);
            }
            return token(sym.LITERAL_STRING, iStart, sb.toString());
        }

        // The character is consumed before the switch. A lone '!' that breaks out therefore still
        // moves past it, and the next call continues after it.
        read();
        switch (c)
        {
            case '=':
                return token(sym.OP_EQ, iStart, null);
            case '!':
                if ('=' == peek(0))
                {
                    read();
                    return token(sym.OP_NE, iStart, null);
                }
                break;
            case '<':
                if ('=' == peek(0))
                {
                    read();
                    return token(sym.OP_LE, iStart, null);
                }
                if ('>' == peek(0))
                {
                    read();
                    return token(sym.OP_NE, iStart, null);
                }
                return token(sym.OP_LT, iStart, null);
            case '>':
                if ('=' == peek(0))
                {
                    read();
                    return token(sym.OP_GE, iStart, null);
                }
                return token(sym.OP_GT, iStart, null);
            case '(':
                return token(sym.LPARENT, iStart, null);
            case ')':
                return token(sym.RPARENT, iStart, null);
            case '[':
                return token(sym.LSQUARE, iStart, null);
            case ']':
                return token(sym.RSQUARE, iStart, null);
            case '.':
                return token(sym.DOT, iStart, null);
            case ',':
                return token(sym.COMMA, iStart, null);
        }
        // Anything else is handed to the parser as the error terminal, which it reports as a
        // syntax error at this position.
        return token(sym.error, iStart, String.valueOf((char) c));
    }
}
