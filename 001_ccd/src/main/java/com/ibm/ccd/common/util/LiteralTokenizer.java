/*
 * Splits a rule string into tokens held in m_tokens, with all the work done in the constructor.
 * Whitespace separates tokens, and a bracketed attribute such as [bar bar bar] stays one token
 * with its brackets. A quoted literal is read with backslash escapes for quote and backslash.
 * keepEscapeChars decides whether quotes and escape backslashes are kept (KEEP_SAME) or stripped
 * (UNESCAPE).
 */
package com.ibm.ccd.common.util;

import java.util.ArrayList;

public class LiteralTokenizer {
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. "
			+ "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication "
			+ "or disclosure restricted by GSA ADP Schedule Contract "
			+ "with IBM Corp.";
			
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/LiteralTokenizer.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	ArrayList m_tokens = new ArrayList();
	boolean m_mode = false;
	/**
	 * Set by getQuoted for an empty quoted literal in UNESCAPE mode, and cleared by the next
	 * addSingleToken call.
	 */
	boolean m_empty_string = false;

	public final static boolean KEEP_SAME = true;
	public final static boolean UNESCAPE = false;

	public final static char ESCAPE_CHAR = '\\';
	public final static char START_ATTR_CHAR = '[';
	public final static char END_ATTR_CHAR = ']';
	public final static char QUOTE_CHAR = '"';
	public final static char START_GROUP_CHAR = '(';
	public final static char END_GROUP_CHAR = ')';

	public LiteralTokenizer(String rule, boolean keepEscapeChars ) {
		m_mode = keepEscapeChars;
		parseIntoTokens(rule);
	}

	public ArrayList getTokens() {
		return m_tokens;
	}

	/**
	 * Empty text is dropped, so runs of whitespace give no empty tokens. A pending empty literal
	 * is added after any non-empty text.
	 */
	private void addSingleToken( String sToken ) {
		if ( sToken != null && !"".equals(sToken) ) m_tokens.add( sToken );
		if ( m_empty_string ) {
			m_tokens.add("");
			m_empty_string = false;
		}
	}

	private void parseIntoTokens(String rule) {

		int index=0;
		char cThisChar;
		StringBuffer sThisToken = new StringBuffer();

		while( index < rule.length() ) {
			cThisChar = rule.charAt(index);

			if ( cThisChar == START_ATTR_CHAR ) {
				addSingleToken( sThisToken.toString() );
				sThisToken = new StringBuffer();
				// getAttr stops on the closing bracket without consuming it, so the next pass
				// appends ']' as an ordinary character and the token ends at the following
				// delimiter. Without a closing bracket, the rest of the rule becomes one token.
				index = getAttr( rule, index, sThisToken );
				continue;
			}

			if ( cThisChar == QUOTE_CHAR ) {
				addSingleToken( sThisToken.toString() );
				sThisToken = new StringBuffer();
				index = getQuoted( rule, index, sThisToken );
				continue;
			}

			// A parenthesis ends the pending token and starts a new one holding the parenthesis,
			// which plain characters after it extend: (a b) gives "(a", "b" and ")".
			if ( cThisChar == START_GROUP_CHAR
					|| cThisChar == END_GROUP_CHAR ) {
				addSingleToken( sThisToken.toString() );
				sThisToken = new StringBuffer( ""+cThisChar );
				index++;
				continue;
			}

			if ( cThisChar == ' '
				|| cThisChar == '\t'
			    || cThisChar == '\n'
				|| cThisChar == '\r'
				|| cThisChar == '\f') {
				addSingleToken( sThisToken.toString() );
				sThisToken = new StringBuffer("");
				index++;
				continue;
			}

			sThisToken.append( ""+cThisChar );
			index++;

		}

		addSingleToken( sThisToken.toString() );
	}

	private int getAttr( String rule, int index, StringBuffer attr ) {
		while ( index < rule.length()
				&& rule.charAt(index) != END_ATTR_CHAR ) {
				attr.append(rule.charAt(index));
				index++;
		}
		return index;
	}

	/**
	 * Returns the index just past the closing quote, or the rule length if there is none. The
	 * quoted text stays in the buffer, so characters right after the closing quote join the same
	 * token. For the characters "a\"b", KEEP_SAME yields "a\"b" and UNESCAPE yields a"b.
	 */
	private int getQuoted( String rule, int index, StringBuffer attr ) {
		int firstQuote = index;
		index++;
		if ( m_mode ) {
			attr.append(QUOTE_CHAR);
		}
		while ( index < rule.length() ) {
			if ( index+1 < rule.length() && rule.charAt(index) == ESCAPE_CHAR && rule.charAt(index+1) == QUOTE_CHAR ) {
				index+=2;
				if ( m_mode ) {
					attr.append(ESCAPE_CHAR);
				}
				attr.append(QUOTE_CHAR);
			} else if ( index+1 < rule.length() && rule.charAt(index) == ESCAPE_CHAR && rule.charAt(index+1) == ESCAPE_CHAR ) {
				index+=2;
				if ( m_mode ) {
					attr.append(ESCAPE_CHAR);
				}
				attr.append(ESCAPE_CHAR);
			} else if ( rule.charAt(index) == QUOTE_CHAR ) {
				if ( m_mode ) {
					attr.append(QUOTE_CHAR);
				}
				// When unescaping, marks "" so addSingleToken still emits an empty token, which the
				// non-empty check would otherwise drop.
				if ( !m_mode && index == firstQuote+1 ) {
					m_empty_string = true;
				}
				index++;
				break;
			} else {
				attr.append(rule.charAt(index));
				index++;
			}
		}
		return index;
	}

	public static void main(String args[]) {
		String rule = "(([bar bar bar] contains \"foo\") AND ([foo foo foo] != \"bar\")) or ([car] contains \"g]) ]{] ([]\\\"as\")";
		System.err.println("rule is ["+rule+"]");
		LiteralTokenizer lt = new LiteralTokenizer(rule, LiteralTokenizer.KEEP_SAME);

		for(int i=0; i < lt.getTokens().size(); i++) {
			System.err.println(i+"th token is ["+(String)lt.getTokens().get(i)+"]");
		}
	}
}
