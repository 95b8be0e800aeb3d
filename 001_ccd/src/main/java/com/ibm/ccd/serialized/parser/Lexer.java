package com.ibm.ccd.serialized.parser;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;

import java_cup.runtime.Symbol;

/**
 * Scanner of serialized search queries, giving the terminals of {@link sym} to the
 * {@link Parser}, as in
 * <pre>
 * ({Shoes spec/Color} == "red" &amp;&amp; {Shoes spec/Price} &lt; 20) || {Shoes spec/Size#2} isempty
 * filter_cat({Shoes hierarchy}, level(2) + subtree, {Shoes spec/Color})
 * </pre>
 * Between braces is a path: names separated by "/", a name optionally followed by "#" and an
 * occurrence number or "*", and the whole optionally followed by "@" and a container name; a
 * backslash makes the next character part of a name. Outside braces are the keywords (in any case)
 * and, or, not, contains, startswith, endswith, exactmatch, in, isempty, between, override,
 * filter_loc, filter_cat, date, relationship, subtree, nosubtree, level, all, unassigned,
 * nounassigned, true and false, the operators == &lt; &lt;= &gt; &gt;= &amp;&amp; || ! + -,
 * parentheses and commas, numbers (digits with an optional fraction, a Double value) and strings
 * in double quotes (\" for a quote, \\ for a backslash).
 * <p>
 * Operator, filter and filter option tokens carry their terminal code as an Integer value. The
 * symbols' left and right are character offsets in the query.
 */
public class Lexer implements java_cup.runtime.Scanner
{
    /**
     * Two parallel arrays: the word at each index maps to the code at the same index, so both must
     * keep the same length and order.
     */
    private static final HashMap s_hmKeywords = new HashMap();

    static
    {
        int[] aiCodes = { sym.OP_AND, sym.OP_OR, sym.OP_NOT, sym.OP_CONTAINS, sym.OP_STARTSWITH,
                sym.OP_ENDSWITH, sym.OP_EXACTMATCH, sym.OP_IN, sym.OP_ISEMPTY, sym.OP_BETWEEN,
                sym.OVERRIDE, sym.FILTER_LOC, sym.FILTER_CAT, sym.DATE, sym.RELATIONSHIP,
                sym.SUBTREE, sym.NOSUBTREE, sym.LEVEL, sym.ALL, sym.UNASSIGNED, sym.NOUNASSIGNED };
        String[] asWords = { "and", "or", "not", "contains", "startswith", "endswith", "exactmatch",
                "in", "isempty", "between", "override", "filter_loc", "filter_cat", "date",
                "relationship", "subtree", "nosubtree", "level", "all", "unassigned",
                "nounassigned" };
        for (int i = 0; i < aiCodes.length; i++)
            s_hmKeywords.put(asWords[i], new Integer(aiCodes[i]));
    }

    private final Reader m_in;

    /** The next character, when it has been looked at, or -2. */
    private int m_iPeeked = -2;

    /** Offset of the next character to read. */
    private int m_iPos = 0;

    /** Line (from 0) of the next character to read, and of the last token read. */
    private int m_iLine = 0;
    private int m_iTokenLine = 0;

    /** Whether the scanner is between braces, in a path. */
    private boolean m_bInPath = false;

    /** In a path: whether the last token was "#", so that a number or "*" follows. */
    private boolean m_bAfterPound = false;

    public Lexer(Reader in)
    {
        m_in = in;
    }

    /**
     * Gets the line, counted from 0, at which the last token read starts.
     */
    public int getLine()
    {
        return m_iTokenLine;
    }

    /**
     * Only one character of lookahead is possible. That is why number() cannot check for a digit
     * after a '.'.
     */
    private int peek() throws IOException
    {
        if (-2 == m_iPeeked)
            m_iPeeked = m_in.read();
        return m_iPeeked;
    }

    private char read() throws IOException
    {
        int c = peek();
        m_iPeeked = -2;
        m_iPos++;
        if ('\n' == c)
            m_iLine++;
        return (char) c;
    }

    private void skipBlanks() throws IOException
    {
        while (peek() >= 0 && Character.isWhitespace((char) peek()))
            read();
    }

    private Symbol token(int iSym, int iLeft, Object value)
    {
        return new Symbol(iSym, iLeft, m_iPos, value);
    }

    private Symbol operator(int iSym, int iLeft)
    {
        return token(iSym, iLeft, new Integer(iSym));
    }

    /**
     * '{' switches to path scanning and '}' switches back. A path without a closing brace stays in
     * path mode until the end.
     */
    public Symbol next_token() throws Exception
    {
        skipBlanks();
        int iStart = m_iPos;
        m_iTokenLine = m_iLine;
        int c = peek();
        if (c < 0)
            return token(sym.EOF, iStart, null);
        return m_bInPath ? nextPathToken(iStart, c) : nextToken(iStart, c);
    }

    private Symbol nextPathToken(int iStart, int c) throws IOException
    {
        // The flag lasts for one token only. A number or '*' is an occurrence only directly after
        // '#'; anything else is scanned as ordinary path text.
        if (m_bAfterPound)
        {
            m_bAfterPound = false;
            if ('*' == c)
            {
                read();
                return token(sym.STAR, iStart, null);
            }
            if (c >= '0' && c <= '9')
                return number(iStart);
        }
        switch (c)
        {
            case '}':
                read();
                m_bInPath = false;
                return token(sym.RBRACE, iStart, null);
            case '/':
                read();
                return token(sym.SEPARATOR, iStart, null);
            case '#':
                read();
                m_bAfterPound = true;
                return token(sym.POUND, iStart, null);
            case '@':
                read();
                return token(sym.AT, iStart, null);
        }
        StringBuffer sb = new StringBuffer();
        // An element runs to the next } / # @ or to the end. A backslash takes the next character
        // literally, so {a\/b} gives the element "a/b". Inner blanks are kept and only the ends
        // are trimmed.
        while (peek() >= 0 && "}/#@".indexOf(peek()) < 0)
        {
            char ch = read();
            if ('\\' == ch && peek() >= 0)
                ch = read();
            sb.append(ch);
        }
        return token(sym.LITERAL_PATH_ELEMENT, iStart, sb.toString().trim());
    }

    private Symbol nextToken(int iStart, int c) throws IOException
    {
        // Outside braces there are no identifiers: a word that is not a keyword or a boolean gives
        // the error terminal.
        if (Character.isLetter((char) c) || '_' == c)
        {
            StringBuffer sb = new StringBuffer();
            while (peek() >= 0 && (Character.isLetterOrDigit((char) peek()) || '_' == peek()))
                sb.append(read());
            String sWord = sb.toString().toLowerCase();
            if ("true".equals(sWord))
                return token(sym.LITERAL_BOOLEAN, iStart, Boolean.TRUE);
            if ("false".equals(sWord))
                return token(sym.LITERAL_BOOLEAN, iStart, Boolean.FALSE);
            Integer iKeyword = (Integer) s_hmKeywords.get(sWord);
            // "and" and "&&" give the same token with the same value, as do "or"/"||" and
            // "not"/"!".
            if (null != iKeyword)
                return operator(iKeyword.intValue(), iStart);
            return token(sym.error, iStart, sb.toString());
        }
        if (c >= '0' && c <= '9')
            return number(iStart);

        // A lone '=', '&' or '|' breaks out to the error terminal after being consumed.
        read();
        switch (c)
        {
            case '"':
            {
                StringBuffer sb = new StringBuffer();
                while (true)
                {
                    // An unterminated string gives the error terminal carrying the text read so
                    // far.
                    if (peek() < 0)
                        return token(sym.error, iStart, sb.toString());
                    char ch = read();
                    if ('"' == ch)
                        break;
                    // A backslash escapes only a quote or a backslash. In "a\nb" the backslash and
                    // the n are both kept.
                    if ('\\' == ch && ('"' == peek() || '\\' == peek()))
                        ch = read();
                    sb.append(ch);
                }
                return token(sym.LITERAL_STRING, iStart, sb.toString());
            }
            case '{':
                m_bInPath = true;
                // Entering a path clears any '#' state left over from an earlier path.
                m_bAfterPound = false;
                return token(sym.LBRACE, iStart, null);
            case '(':
                return token(sym.LPARENT, iStart, null);
            case ')':
                return token(sym.RPARENT, iStart, null);
            case ',':
                return token(sym.COMMA, iStart, null);
            case '+':
                return token(sym.PLUS, iStart, null);
            case '-':
                return token(sym.MINUS, iStart, null);
            case '=':
                if ('=' == peek())
                {
                    read();
                    return operator(sym.OP_EQEQ, iStart);
                }
                break;
            case '<':
                if ('=' == peek())
                {
                    read();
                    return operator(sym.OP_LEQ, iStart);
                }
                return operator(sym.OP_LT, iStart);
            case '>':
                if ('=' == peek())
                {
                    read();
                    return operator(sym.OP_GEQ, iStart);
                }
                return operator(sym.OP_GT, iStart);
            case '&':
                if ('&' == peek())
                {
                    read();
                    return operator(sym.OP_AND, iStart);
                }
                break;
            case '|':
                if ('|' == peek())
                {
                    read();
                    return operator(sym.OP_OR, iStart);
                }
                break;
            case '!':
                return operator(sym.OP_NOT, iStart);
        }
        // Anything else is handed to the parser as the error terminal, a syntax error there.
        return token(sym.error, iStart, String.valueOf((char) c));
    }

    /**
     * There is no sign: '-' is its own MINUS token. A trailing '.' gets a 0 appended, so "5." is
     * read as "5.0", giving 5.0.
     */
    private Symbol number(int iStart) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        while (peek() >= '0' && peek() <= '9')
            sb.append(read());
        if ('.' == peek())
        {
            sb.append(read());
            while (peek() >= '0' && peek() <= '9')
                sb.append(read());
        }
        String s = sb.toString();
        if (s.endsWith("."))
            s = s + "0";
        return token(sym.LITERAL_NUMBER, iStart, Double.valueOf(s));
    }
}
