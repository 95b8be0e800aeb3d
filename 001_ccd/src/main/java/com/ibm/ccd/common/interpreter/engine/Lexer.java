package com.ibm.ccd.common.interpreter.engine;

import com.ibm.ccd.common.error.AustinException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;

import java_cup.runtime.Symbol;

/**
 * Scanner of the script language, giving the terminals of {@link sym} to the {@link Parser}.
 * <p>
 * Code is made of identifiers, keywords (if, else, while, for, function, var, new, return,
 * break, continue), the constants true, false and null, the conversions toInteger, toDouble and
 * toString, integer and decimal numbers, strings in double quotes (in which \" is a quote, \\ a
 * backslash, \n, \r and \t a new line, carriage return and tab, and any other backslash stays as
 * it is), the operators + - * / ++ -- == != &lt; &lt;= &gt; &gt;= &amp;&amp; || ! = and the
 * punctuation . , ; ( ) { } [ ] ? :. Blanks, // line comments and /* block comments *&#47; are
 * skipped. A comment //script_execution_mode=not_compiled (or compiled_if_available or
 * compiled_only) before any other token sets the execution mode of the script.
 * <p>
 * In JSP mode the script is text with code in it: text up to "&lt;%" is one END_NONCODE token
 * carrying the text; "&lt;%" starts code that runs up to "%&gt;", and "&lt;%=" starts an
 * expression whose value is written out, ended by "%&gt;" as an END_INLINECODE token.
 * <p>
 * The symbols' left and right are character offsets in the script. After the end of the input
 * next_token gives one EOF symbol and then null.
 */
public class Lexer implements java_cup.runtime.Scanner
{
    /**
     * The directive is compared after every blank in the comment is removed, so
     * "script_execution_mode = compiled_only" is recognised as well.
     */
    private static final String EXECUTION_MODE_DIRECTIVE = "script_execution_mode=";

    /**
     * Maps each keyword and conversion to its terminal, with the word as the token's value. true
     * and false are not in this map because they carry a Boolean value instead.
     */
    private static final HashMap s_hmKeywords = new HashMap();

    static
    {
        s_hmKeywords.put("if", new Integer(sym.KEYWORD_IF));
        s_hmKeywords.put("else", new Integer(sym.KEYWORD_ELSE));
        s_hmKeywords.put("while", new Integer(sym.KEYWORD_WHILE));
        s_hmKeywords.put("for", new Integer(sym.KEYWORD_FOR));
        s_hmKeywords.put("function", new Integer(sym.KEYWORD_FUNCTION));
        s_hmKeywords.put("var", new Integer(sym.KEYWORD_VAR));
        s_hmKeywords.put("new", new Integer(sym.KEYWORD_NEW));
        s_hmKeywords.put("return", new Integer(sym.KEYWORD_RETURN));
        s_hmKeywords.put("break", new Integer(sym.KEYWORD_BREAK));
        s_hmKeywords.put("continue", new Integer(sym.KEYWORD_CONTINUE));
        s_hmKeywords.put("null", new Integer(sym.NULL));
        s_hmKeywords.put("toInteger", new Integer(sym.OPER_TOINTEGER));
        s_hmKeywords.put("toDouble", new Integer(sym.OPER_TODOUBLE));
        s_hmKeywords.put("toString", new Integer(sym.OPER_TOSTRING));
    }

    private final Reader m_in;

    /** The next character, when it has been looked at, or -2. */
    private int m_iPeeked = -2;

    /** The character after the next one, when it has been looked at, or null. */
    private int[] m_pushback2 = null;

    /** Offset in the input of the next character to be read. */
    private int m_iPos = 0;

    /** Line (0 based) of the next character to be read. */
    private int m_iLine = 0;

    /** Line (0 based) at which the last token returned starts. */
    private int m_iTokenLine = 0;

    private boolean m_bJspMode = false;

    /** In JSP mode: whether the scanner is in code (between "<%" and "%>"). */
    private boolean m_bInCode = true;

    /** In JSP mode: whether the current code was opened with "<%=". */
    private boolean m_bInlineCode = false;

    /**
     * Set by every token made. Once it is set, a directive comment is only an ordinary comment.
     */
    private boolean m_bTokenReturned = false;

    /**
     * After EOF has been given, next_token returns null without reading the input again.
     */
    private boolean m_bEofReturned = false;

    public Lexer(Reader in)
    {
        m_in = in;
    }

    public Lexer(InputStream in)
    {
        this(new InputStreamReader(in));
    }

    /**
     * Sets whether the script is JSP like (text with code between "&lt;%" and "%&gt;"). Must be
     * set before the first token is read.
     */
    public void setJspMode(boolean bJspMode)
    {
        m_bJspMode = bJspMode;
        m_bInCode = !bJspMode;
    }

    public boolean getJspMode()
    {
        return m_bJspMode;
    }

    /**
     * Gets the line, counted from 0, at which the last token read starts.
     */
    public int getLine()
    {
        return m_iTokenLine;
    }

    /**
     * A looked-at character is kept until read() takes it, so peeking twice gives the same
     * character. The value -2 means nothing has been looked at, because the Reader returns -1 at
     * the end of input.
     */
    private int peek() throws IOException
    {
        if (-2 == m_iPeeked)
            m_iPeeked = m_in.read();
        return m_iPeeked;
    }

    /**
     * Looks at the character after the next one, as "&lt;%", "%&gt;" and comments need.
     */
    private int peek2() throws IOException
    {
        // The next character must be read from the Reader before the one after it, or the two
        // would come back in the wrong order.
        peek();
        if (null == m_pushback2)
        {
            m_pushback2 = new int[] { m_in.read() };
        }
        return m_pushback2[0];
    }

    /**
     * Takes the next character, and moves the one after it (if it was looked at) into its place.
     * The offset and line count only real characters, so reading at the end (-1) changes neither.
     */
    private int read() throws IOException
    {
        int c = peek();
        if (null != m_pushback2)
        {
            m_iPeeked = m_pushback2[0];
            m_pushback2 = null;
        }
        else
        {
            m_iPeeked = -2;
        }
        if (c >= 0)
        {
            m_iPos++;
            if ('\n' == c)
                m_iLine++;
        }
        return c;
    }

    private Symbol token(int iSym, int iLeft, Object value)
    {
        m_bTokenReturned = true;
        return new Symbol(iSym, iLeft, m_iPos, value);
    }

    public Symbol next_token() throws Exception
    {
        if (m_bEofReturned)
            return null;
        // In JSP mode setJspMode clears m_bInCode, so the first token comes from the text.
        Symbol s = m_bInCode ? nextCodeToken() : nextTextToken();
        if (sym.EOF == s.sym)
            m_bEofReturned = true;
        return s;
    }

    /**
     * JSP mode, outside code: the text up to "&lt;%", then the code after it.
     */
    private Symbol nextTextToken() throws Exception
    {
        int iStart = m_iPos;
        // The line is taken before the text is read, so an END_NONCODE token gets the line on
        // which its text starts.
        int iLine = m_iLine;
        StringBuffer sb = new StringBuffer();
        while (true)
        {
            int c = peek();
            if (c < 0)
                break;
            if ('<' == c && '%' == peek2())
            {
                read();
                read();
                m_bInCode = true;
                m_bInlineCode = false;
                // "<%=" must be recognised here, on entering code, so that the matching "%>" ends
                // the expression with END_INLINECODE.
                if ('=' == peek())
                {
                    read();
                    m_bInlineCode = true;
                }
                break;
            }
            sb.append((char) read());
        }
        // No token is made for empty text, for example a script that starts with "<%" or the text
        // between "%><%". The scanner goes straight on into code, or ends.
        if (sb.length() > 0)
        {
            m_iTokenLine = iLine;
            return token(sym.END_NONCODE, iStart, sb.toString());
        }
        if (m_bInCode)
            return nextCodeToken();
        m_iTokenLine = m_iLine;
        return token(sym.EOF, m_iPos, null);
    }

    private Symbol nextCodeToken() throws Exception
    {
        while (true)
        {
            int c = peek();
            // blanks
            if (c >= 0 && Character.isWhitespace((char) c))
            {
                read();
                continue;
            }
            // The start offset and token line are taken after the blanks, so they point at the
            // token itself and not at the space before it.
            int iStart = m_iPos;
            m_iTokenLine = m_iLine;
            if (c < 0)
                return token(sym.EOF, iStart, null);

            // comments, and the execution mode directive
            if ('/' == c && ('/' == peek2() || '*' == peek2()))
            {
                read();
                if ('/' == read())
                {
                    StringBuffer sb = new StringBuffer();
                    // In JSP mode a line comment also ends where the code does.
                    while (peek() >= 0 && '\n' != peek() && !(m_bJspMode && '%' == peek() && '>' == peek2()))
                        sb.append((char) read());
                    // Only the text after "//" is checked for the directive. The newline is left
                    // in place for the blank-skipping step.
                    Symbol mode = getExecutionMode(sb.toString(), iStart);
                    if (null != mode)
                        return mode;
                }
                else
                {
                    int prev = -1;
                    int cur;
                    while ((cur = read()) >= 0 && !('*' == prev && '/' == cur))
                        prev = cur;
                    if (cur < 0)
                        throw new AustinException("Unterminated comment starting at line " + (m_iTokenLine + 1));
                }
                continue;
            }

            // end of code in JSP mode
            if (m_bJspMode && '%' == c && '>' == peek2())
            {
                read();
                read();
                m_bInCode = false;
                // After "<%=", the "%>" becomes a token that ends the expression. After a plain
                // "<%" it gives no token, and the text that follows is scanned at once.
                if (m_bInlineCode)
                {
                    m_bInlineCode = false;
                    return token(sym.END_INLINECODE, iStart, null);
                }
                return nextTextToken();
            }

            // Words use the Java identifier rules, so '_' and '$' can appear in names.
            if (Character.isJavaIdentifierStart((char) c))
            {
                StringBuffer sb = new StringBuffer();
                while (peek() >= 0 && Character.isJavaIdentifierPart((char) peek()))
                    sb.append((char) read());
                String sWord = sb.toString();
                if ("true".equals(sWord))
                    return token(sym.LITERAL_BOOLEAN, iStart, Boolean.TRUE);
                if ("false".equals(sWord))
                    return token(sym.LITERAL_BOOLEAN, iStart, Boolean.FALSE);
                Integer iKeyword = (Integer) s_hmKeywords.get(sWord);
                if (null != iKeyword)
                    return token(iKeyword.intValue(), iStart, sWord);
                return token(sym.IDENTIFIER, iStart, sWord);
            }

            // A number must start with a digit, so ".5" is scanned as DOT followed by 5.
            if (c >= '0' && c <= '9')
                return number(iStart);

            if ('"' == c)
                return string(iStart);

            // Every case below starts after the first character has been consumed. A single '&' or
            // '|' breaks out of the switch to the error.
            read();
            switch (c)
            {
                case '+':
                    if ('+' == peek())
                    {
                        read();
                        return token(sym.OPER_PLUSPLUS, iStart, null);
                    }
                    return token(sym.OPER_PLUS, iStart, null);
                case '-':
                    if ('-' == peek())
                    {
                        read();
                        return token(sym.OPER_MINUSMINUS, iStart, null);
                    }
                    return token(sym.OPER_MINUS, iStart, null);
                case '*':
                    return token(sym.OPER_MULT, iStart, null);
                case '/':
                    return token(sym.OPER_DIV, iStart, null);
                case '=':
                    if ('=' == peek())
                    {
                        read();
                        return token(sym.OPER_EQEQ, iStart, null);
                    }
                    return token(sym.EQ, iStart, null);
                case '!':
                    if ('=' == peek())
                    {
                        read();
                        return token(sym.OPER_NEQ, iStart, null);
                    }
                    return token(sym.OPER_NOT, iStart, null);
                case '<':
                    if ('=' == peek())
                    {
                        read();
                        return token(sym.OPER_LEQ, iStart, null);
                    }
                    return token(sym.OPER_LT, iStart, null);
                case '>':
                    if ('=' == peek())
                    {
                        read();
                        return token(sym.OPER_GEQ, iStart, null);
                    }
                    return token(sym.OPER_GT, iStart, null);
                case '&':
                    if ('&' == peek())
                    {
                        read();
                        return token(sym.OPER_AND, iStart, null);
                    }
                    break;
                case '|':
                    if ('|' == peek())
                    {
                        read();
                        return token(sym.OPER_OR, iStart, null);
                    }
                    break;
                case '.':
                    return token(sym.DOT, iStart, null);
                case ',':
                    return token(sym.COMMA, iStart, null);
                case ';':
                    return token(sym.SEMI, iStart, null);
                case '(':
                    return token(sym.LPAREN, iStart, null);
                case ')':
                    return token(sym.RPAREN, iStart, null);
                case '{':
                    return token(sym.LBRACE, iStart, null);
                case '}':
                    return token(sym.RBRACE, iStart, null);
                case '[':
                    return token(sym.LBRACKET, iStart, null);
                case ']':
                    return token(sym.RBRACKET, iStart, null);
                case '?':
                    return token(sym.QUESTIONMARK, iStart, null);
                case ':':
                    return token(sym.COLON, iStart, null);
            }
            // Reached for a single '&' or '|' and for any character not listed above.
            throw new AustinException("Unexpected character '" + (char) c + "' at line " + (m_iTokenLine + 1));
        }
    }

    /**
     * The directive comment, when it comes before every other token.
     */
    private Symbol getExecutionMode(String sComment, int iStart)
    {
        // The directive counts only before the first token. After that it is an ordinary comment.
        if (m_bTokenReturned)
            return null;
        String s = sComment.replaceAll("\\s", "");
        if (!s.startsWith(EXECUTION_MODE_DIRECTIVE))
            return null;
        String sMode = s.substring(EXECUTION_MODE_DIRECTIVE.length());
        if (Script.EXECUTION_MODE_NOT_COMPILED.equals(sMode))
            return token(sym.EXECUTION_MODE_NOT_COMPILED, iStart, sMode);
        if (Script.EXECUTION_MODE_COMPILED_IF_AVAILABLE.equals(sMode))
            return token(sym.EXECUTION_MODE_COMPILED_IF_AVAILABLE, iStart, sMode);
        if (Script.EXECUTION_MODE_COMPILED_ONLY.equals(sMode))
            return token(sym.EXECUTION_MODE_COMPILED_ONLY, iStart, sMode);
        // An unknown mode gives null, and the comment is skipped like any other.
        return null;
    }

    /**
     * Digits give an Integer; digits with a fraction (or too large for an int) a Double.
     */
    private Symbol number(int iStart) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        while (peek() >= '0' && peek() <= '9')
            sb.append((char) read());
        boolean bDecimal = false;
        // The dot belongs to the number only when a digit follows it. "3.5" gives Double 3.5,
        // while "3.x" gives Integer 3, then DOT, then IDENTIFIER x.
        if ('.' == peek() && peek2() >= '0' && peek2() <= '9')
        {
            bDecimal = true;
            sb.append((char) read());
            while (peek() >= '0' && peek() <= '9')
                sb.append((char) read());
        }
        if (!bDecimal)
        {
            try
            {
                // Integer.valueOf fails above 2147483647, so such digits become a Double. For
                // example, "3000000000" gives 3.0E9.
                return token(sym.LITERAL_INTEGER, iStart, Integer.valueOf(sb.toString()));
            }
            catch (NumberFormatException e)
            {
                // too large for an int
            }
        }
        return token(sym.LITERAL_DOUBLE, iStart, Double.valueOf(sb.toString()));
    }

    private Symbol string(int iStart) throws IOException
    {
        read(); // the opening quote
        StringBuffer sb = new StringBuffer();
        while (true)
        {
            int c = read();
            if (c < 0)
                throw new AustinException("Unterminated string starting at line " + (m_iTokenLine + 1));
            if ('"' == c)
                break;
            // Any other escape keeps its backslash, and the next character is read normally on the
            // next pass, so "\d" stays "\d". A backslash just before the end of input is appended,
            // and the next read then throws.
            if ('\\' == c)
            {
                int n = peek();
                switch (n)
                {
                    case '"':
                    case '\\':
                        // Appends the quote or backslash itself, without the escaping backslash.
                        sb.append((char) read());
                        continue;
                    case 'n':
                        read();
                        sb.append('\n');
                        continue;
                    case 'r':
                        read();
                        sb.append('\r');
                        continue;
                    case 't':
                        read();
                        sb.append('\t');
                        continue;
                }
            }
            sb.append((char) c);
        }
        return token(sym.LITERAL_STRING, iStart, sb.toString());
    }
}
