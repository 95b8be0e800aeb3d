package com.ibm.ccd.common.util;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.PushbackInputStream;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import org.apache.regexp.RE;

/**
 * <p>
 * Provides useful functions/utilities for Strings.
 * </p>
 */
public class StringUtils
{
	public static String copyright =
		"Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Example Corp.";

	//we use it to seperate out the name and the occurance in a path
	public static String PATH_OCCURANCE_DELIM = "#";
	public static char PATH_NODE_DELIM = '/';
	
	public static char DEFAULT_SQL_ESCAPE_CHAR = '\\' ;

	public static boolean USE_CRLF_LINES = true;


	/**
	 * reverses the order of a  hashmap pointing to an arraylist, creating a hashmap of arraylists
	 *   
	 *<pre>
	 * hashmap:
	 * 
	 * P1 -> C1 C2 C3
	 * P2 -> C1 C2    
	 * 
	 * becomes hashmap of arraylists:
	 * 
	 * C1 -> P1 P2
	 * C2 -> P1 P2
	 * C3 -> P1
	 *
	 * </pre>
	 * 
	 * @param hmParentChild
	 * @return
	 */
	public static HashMap reverseHashMapOfArrayList(HashMap hmParentChild)
	{
		if (null == hmParentChild)
		{
			return null;
		}
				
		HashMap hmChildParent= new HashMap();
		// Parents are appended in the key order of hmParentChild, so each child's list order
		// follows that map's iteration order. Both values are cast to String.
		Iterator i= hmParentChild.keySet().iterator();
		while (i.hasNext())
		{
			String sParentId= (String) i.next();
			ArrayList alChildId= (ArrayList) hmParentChild.get(sParentId);
			
			for (int j= 0; j < alChildId.size(); j++)
			{
				String sChildId= (String) alChildId.get(j);
				ArrayList alParentId= (ArrayList) hmChildParent.get(sChildId);
				if (null == alParentId)
				{
					// A child seen for the first time gets a new list, registered before the
					// parent is added.
					hmChildParent.put(sChildId, alParentId= new ArrayList());
				}
				alParentId.add(sParentId);
			}
		}
		
		return hmChildParent;
	}
	
		
	/**
	 * Converts the ArrayList to the HashMap -- the keys are counter values
	 * 
	 * @param al
	 * @return
	 */
	 
	public static HashMap convertArrayListToHashMap(ArrayList al)
	{
		HashMap hm= new HashMap(al.size());
		
		for (int i= 0; i < al.size(); i++) {
			Object value= al.get(i);
			// Keys are the positions as strings: "0", "1", and so on.
			hm.put((i + ""), value);
		}
		
		return hm;
	}
  /**
   * Increments a storage value for a key in a hashmap. If the hashmap
   * does not yet have the key then it will create the key and set it to 0
   * and then increment it.
   *  
   * @param hm 
   * @param key
   * @param iIncrementNumber number to increment the key by
   * @return
   */
	public static HashMap forceIncrementInHm(HashMap hm, String key, int iIncrementNumber) {

		if (null == hm)
		{
			return null;
		}
				
		// The map is changed in place and returned. A missing key starts at 0, so increment 5
		// stores 5.
		Integer i = (Integer) hm.get(key);
		if (null == i) {
			i= new Integer(0);
		}
		i=  new Integer(i.intValue() + iIncrementNumber);
		hm.put(key, i);
		return hm;
	}   
	
	
	/**
	 * Returns a <code>List</code> of <code>String</code>s for sData given a delimeter sDelim
	 * 
	 * @param sData  - a String data to parse through.
	 * @param sDelim - what is delimited by
	 * @return ArrayList , will contain the list of tokens seperated out by
	 */
	public static ArrayList deserialize(String sData, String sDelim)
	{
		return DelimitedStringTools.delimStringToStringArrayList(sData, sDelim);
	}
	
	/**
	 * Returns a String object that has been separated by the specified delimiter
	 * 
	 * @param data coll of items that will be serialized
	 * @param sDelim - what is delimited by
	 * @return String , will contain the list of tokens seperated out by
	 */
	public static String serialize(Collection data, String sDelim)
	{
		return DelimitedStringTools.arrayListToDelim(data, sDelim);
	}
	
	
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
    /**
     * Returns true if all of the letters in the string are uppercase, or if the string is empty
     * @param str
     * @return
     */
    public static boolean isUpperCase (String str) {
        boolean bIsUpper= true;
        
        for (int i= 0; i < str.length(); i++) {
            if (Character.isLowerCase(str.charAt(i))) {
                bIsUpper= false;
                break;
            }
        }
        return bIsUpper;
    }

    /**
     * Returns true if all of the letters in the string are lowercase, or if the string is empty
     * @param str
     * @return
     */
    public static boolean isLowerCase (String str) {
        boolean bIsLower= true;
        
        for (int i= 0; i < str.length(); i++) {
            if (Character.isUpperCase(str.charAt(i))) {
                bIsLower= false;
                break;
            }
        }
        return bIsLower;
    }
	
	
	/**
	 * @param number
	 * @param none
	 * @return
	 */
	public static String someOrNone(int number, String none)
	{
		if (number == 0)
			return none;
		
		return "" + number;
	}
	
	/**
	 * @param number
	 * @param name
	 * @return
	 */
	public static String oneOrMore(int number, String name)
	{
		if (number == 0)
			return "No " + name + "s";
		else if (number == 1)
			return number + " " + name;
		else
			return number + " " + name + "s";
	}
	
	/**
	 * Replaces every Const.TOP in a string with the ${TOP} tag
	 * @param s
	 * @return
	 */
	public static String escapeTop(String s)
	{
	    
	  return StringUtils.replaceString(s, Const.TOP, "${TOP}");
	}

	/**
	 * Breaks up a string into multiple components based on a string delimiter.
	 * 
	 * @param str
	 * @param delim
	 * @return a <code>List</code> of strings.
	 */
	public static List split(String str, String delim)
	{
		List tokens = new ArrayList();

		// StringTokenizer treats every char of delim as a separate delimiter and skips empty
		// fields. "a,,b" gives ["a","b"].
		StringTokenizer strTok = new StringTokenizer(str, delim);
		while (strTok.hasMoreTokens())
			tokens.add(strTok.nextToken());

		// Assume that the last token was a blank
		if (str.endsWith(delim))
			tokens.add("");

		return tokens;
	}
	
	/**
	 * Split a string into a list of chunks that are butted against each other but be an effective length of chunkLength.
	 * The chunks are in a list.
	 * @param str
	 * @param chunkLength (Not the number of characters, but rather the number of bytes that the returned string is supposed to be. 
	 * @param charsToRepeat The number of characters to repeat the start of the string with each next chunk.  If this is zero, the string will not be repeated.
	 *         If it is 5, for example, that means the last 5 characters of a chunk will be repeated at the start of the next chunk.
	 * @return
	 */
	public static List splitStringIntoChunks(String str, int chunkLength, int charsToRepeat)
	{
		List al = new ArrayList();
		if (null != str)
		{
			boolean done = false;
			int stringLength = str.length();
			int j = 0;
			while (!done)
			{
				// Bytes are counted as UTF-8 would encode a char: 1 below 0x80, 2 below 0x800,
				// else 3. A surrogate pair counts as 3 + 3.
				int bytesUsed = 0;
				boolean readEnough = false;
				StringBuffer currentFragment = new StringBuffer();
				int chunkStart = j;

				while ((!readEnough) && (j < stringLength))
				{
					char currentChar = str.charAt(j);
					if (currentChar < 0x0080)
						bytesUsed++; //single byte
					else if (currentChar < 0x0800)
						bytesUsed += 2; //2 bytes
					else
						bytesUsed += 3; //3 bytes
					// A char is kept only while the running total stays strictly below
					// chunkLength, so a chunk holds at most chunkLength - 1 bytes, except that
					// a chunk always takes at least one char. With
					// chunkLength 4 and no repeat, "abcdef" gives "abc" and "def".
					if (bytesUsed < chunkLength || currentFragment.length() == 0) //Leave out last byte that would put you over the line
					{
						currentFragment.append(currentChar);
						j++;
					}
					else
					{
						readEnough = true;
					}
				}
				if (j >= stringLength)
				{
					done = true;
				}
				//We accumulated this fragment
				al.add(currentFragment.toString());
				
				//We want to go back by the number of characters to repeat
				j = Math.max(j - charsToRepeat, chunkStart + 1);
			}
		}

		return al;
	}	
	
	/**
	 * Breaks up a string into multiple components based on a character delimiter.
	 * 
	 * @param str
	 * @param c
	 * @return a <code>List</code> of strings.
	 */
	public static List split(String str, char c)
	{
	  return split( str, c + "");
	}	
	
    /**
     * Breaks up a string into multiple components based on a string delimiter, but is unlike
     * split in that a trailing delimiter does not add a blank field at the end.
     * 
     * @param str
     * @param delim
     * @return a <code>List</code> of strings.
     */
    public static List endWithDelimSplit(String str, String delim)
    {
        List tokens = new ArrayList();

        StringTokenizer strTok = new StringTokenizer(str, delim);
        while (strTok.hasMoreTokens())
            tokens.add(strTok.nextToken());

        return tokens;
    }

	/**
	 * Breaks a string isntances, doesn't care about trying not to break words or optimizing
	 * This function is meant to be used for a TD in an html page
	 * 1 <br> will be added after the set charcaters
	 *  
	 * @param sArg	String to break
	 * @param width	number of FIXED chars to break by
	 * @return	broken string
	 */
	public static String breakString(String sArg, int width) {
		String tmp = "";
		// Input shorter than width is returned as is, without any "<br>".
		if (sArg.length() < width)
			tmp = sArg;
		else {
			// Every slice, including the last, is followed by "<br>". "abcdefg" with width 3 gives
			// "abc<br>def<br>g<br>".
			for (int n = 0; n < sArg.length(); n = n + width) {
				if (n + width < sArg.length())
					tmp += sArg.substring(n, n + width);
				else
					tmp += sArg.substring(n, sArg.length());
				tmp += "<br>";
			}
		}

		return tmp;
	}

	/**
	 * Pads a string to the given length using the char padChar.
	 * The string is either prepended or appended with padChar depending on padRight; if padRight is
	 * true, then the string is appended, otherwise it is prepended.
	 *  
	 * @param sArg      String to pad
	 * @param len       Length of returned padded string
	 * @param padChar   Char to pad the string with  
	 * @param padRight  If true, then pad right side of string, otherwise pad left
	 * @return
	 */
	public static String padString(String sArg, int len, char padChar, boolean padRight) {
		StringBuffer buf   = new StringBuffer(len);
		int          arg_len    = sArg.length(); 
		int          needed_len = len - arg_len;
		
		if (padRight) {buf.append(sArg);}
		
		if (arg_len < len) {
			// Input already at or over len is returned unchanged, never cut.
			for (int i=0; i < needed_len; i++) {buf.append(padChar);}
		}
		
		if (! padRight) {buf.append(sArg);}
		
		return buf.toString();
	}
	
	/**
	 * Pad string sArg right side with padChar until length is len
	 * @param sArg
	 * @param len
	 * @param padChar
	 * @return
	 */
	public static String padRight(String sArg, int len, char padChar) {
	  return padString(sArg, len, padChar, true);
	}

	/**
	 * Pad string sArg left side with padChar until length is len
	 * @param sArg
	 * @param len
	 * @param padChar
	 * @return
	 */
	public static String padLeft(String sArg, int len, char padChar) {
	  return padString(sArg, len, padChar, false);
	}

	/**
	 * returns -1 if s does not match match,
	 * otherwise returns the index where last char in match appears
	 * in s so that fn can keep calling
	 * @param s
	 * @param match
	 * @param lastChar
	 * @return
	 */
	private static int returnLastMatch(String s, String match, int lastChar)
	{
		//case 1.. no more to match so return the last char that
		// matched
		if (match.length() == 0)
			return lastChar;

		//case 2.. we ran out of characters.. return not matched
		if (s.length() == 0)
			return -1; //no more chars

		//now we know we have characters for both strings
		//if the head char is a ? or if the first char in s matches
		//the first char in match
		if ((match.charAt(0) == '?') || (s.charAt(0) == match.charAt(0)))
		{
			// '?' in match accepts any single char; every other char must be equal,
			// case-sensitive.
			return returnLastMatch(s.substring(1), match.substring(1), lastChar + 1);
		}

		//case 3, no match, all else return not matched
		return -1;
	}

	/**
	 * Replace in s all occurrences of sMatch with sReplace.
	 * sMatch can contain "?" wildcards
	 * 
	 * @param s
	 * @param sMatch
	 * @param sReplace
	 * @return
	 */
	public static String replaceStringWithWildcard(String s, String sMatch, String sReplace)
	{
		if (sReplace == null)
			sReplace = "";

		if ((sMatch == null) || ("".equals(sMatch)) || sMatch.equals(sReplace))
		{ //if nothing to match or match equals replace string return s
			return s;
		}

		if (sMatch.indexOf("?") == -1) //if cannot find a possible wildcard, do a regular replace
		{
			return replaceString(s, sMatch, sReplace);
		}

		//otherwise we have wildcards!
		s = checkString(s);
		StringBuffer sb = new StringBuffer();

		int index = 0;
		while (index < s.length()) // loop until we know we are done
		{

			//now substring the string and see if we get a match
			int lastMatch = returnLastMatch(s.substring(index), sMatch, index);

			//if no match, then add the character at 'index' to buffer
			//continue
			if (lastMatch == -1)
			{
				sb.append(s.charAt(index));
				index++;

			} //found a match, so append replace string, SKIP ahead
			//by setting index to lastMatch
			else
			{
				sb.append(sReplace);
				// After a hit, scanning resumes after the matched text, so matches never overlap.
				// "mystring sz_St" with "s?" and "ST" gives "mySTring ST_St"; the capital S is not
				// matched.
				index = lastMatch;
			}
		} //end of while

		return sb.toString();
	}

	/**
	 * Returns string with all occurences of sMatch replaced with sReplace.
	 * @param s
	 * @param sMatch
	 * @param sReplace
	 * @return
	 */
	public static String replaceString(String s, String sMatch, String sReplace)
	{
		if (sReplace == null)
		{
			sReplace = "";
		}
		if ((sMatch == null) || ("".equals(sMatch)) || sMatch.equals(sReplace))
		{
			return s;
		}
		
		// Null input becomes "" here, but only when sMatch is usable. Earlier returns hand back s
		// as given, null included.
		if (s == null || s.equals("")) {
		  return "";
		}

	    int         i  = 0;
	    int         j  = s.indexOf(sMatch);
	    if (j < 0)                                          { return s;}
	    StringBuffer sb = new StringBuffer(s.length());  // It will be at least this long.
	    
	    do {
	        sb.append(s.substring(i, j));
	        sb.append(sReplace); 
	        // Replacement also resumes after each match. "12300000" with "00" removed gives "123".
	        i = j + sMatch.length();                        // move to char after match.                        
	        j = s.indexOf(sMatch, i); 
	    } while (j >= 0);

        sb.append(s.substring(i));                           // Add last part of string.
        return  sb.toString();
	}
	
	
	/**
	 * Get the node path, without the occurance, from a path that can potentially include them.
	 * If there is no occurance, then the original path string is returned.
	 * 
	 * @param sPathWithPossibleHash
	 * @return
	 */
	public static String getNodePathFromPathWithOccurences(String sPathWithPossibleHash) {
		
		String retval = sPathWithPossibleHash;
		
		if(sPathWithPossibleHash.indexOf(PATH_OCCURANCE_DELIM)<0) {
			return retval;
		}
		
		StringBuffer strippedPathBuffer = new StringBuffer(sPathWithPossibleHash.length());
		
		int startIndex = 0;
		int hashIndex = 0;
		// If the last node carries an occurrence, indexOf returns -1 and the loop ends with that
		// occurrence dropped.
		while(startIndex >= 0) {
			hashIndex = sPathWithPossibleHash.indexOf(PATH_OCCURANCE_DELIM,startIndex);
			
			if(hashIndex < 0) {
				//done fast... append last portion and bail
				strippedPathBuffer.append(sPathWithPossibleHash.substring(startIndex));
				break;
			} else {
				strippedPathBuffer.append(sPathWithPossibleHash.substring(startIndex,hashIndex));
				// Everything from '#' up to the next node delimiter is dropped. "/foo/bar#4/car#0"
				// becomes "/foo/bar/car".
				startIndex = sPathWithPossibleHash.indexOf(PATH_NODE_DELIM,hashIndex);
				continue;				
			}
		
		}
		
		retval = strippedPathBuffer.toString();
		return retval;
		
	}
	
	/**
	 * Get a path string which encompasses only single occurrence parents by adding
	 * #0 as needed. The first node is left as is; the last node gets #0 only if it is a multi.
	 * 
	 * Ex:	pkg/occ/vars/SpecialName
	 * 
	 * Output if var is not multi: pkg/occ#0/vars#0/SpecialName
	 * Output if var is multi:     pkg/occ#0/vars#0/SpecialName#0
	 *        
	 * @param nodePath
	 * @param nodeIsMulti
	 * @return
	 */
	public static String getSingleOccurencePathFromNodePath(String nodePath, boolean nodeIsMulti) {
		
		// Break Path up into the array of node names
		String [] components = nodePath.split("/");
		
		//Append all the node names with appended array indicies all, except for the last node, as
		// we do not know whether or not this will be a multi.
		StringBuffer adjustedPath = new StringBuffer();
		// The first node never gets "#0". The loop then suffixes every middle node, and the last
		// node is handled after it.
		adjustedPath.append(components[0]+"/");

		int i = 1;
		for(; i < components.length - 1; i++) {
			adjustedPath.append(components[i]+"#0/");
		}
		
		adjustedPath.append(components[i]);
		//finalize the last node, in accordance with whether it is a multi or not
		if(nodeIsMulti) {
			adjustedPath.append("#0");
		}
		
		return adjustedPath.toString();
	}
	
	
	/**
	 * Gets the number of occurences that match sMatch
	 * @param s
	 */
	public static int countOccurences(String s, String sMatch)
	{
		int iOccur= 0;
		if ((sMatch == null) || ("".equals(sMatch)))
		{
			return iOccur;
		}
		s = checkString(s);

		int j= s.indexOf(sMatch);
		if (j < 0) {                                       // if not found return 0
			return iOccur;
		}

		int i;
		while (true) {
			iOccur++;
			// Searching resumes after each match, so matches do not overlap. "aaaa" with "aa"
			// counts 2.
			i= j + sMatch.length();
			j= s.indexOf(sMatch, i);
			if (j < 0) {
				break;
			}
		}

		return iOccur;  // return the new int.
	}
	
	
	
	 /**
	 * A useful method for folder path splitting.
	 * Pass in a path (think store directory structure) and get back the name of the root (in the store directory sense) 
	 * and the rest of the path (a store path).
	 * So, this is not a pure folder splitter. But it will get you close.
	 * 
	 * It goes through and finds the first slash... the part left to it is the root, the part to the right of it is the rest.
	 * If there is only one name left, the rest will be "".
	 * 
	 * @param path Like "server/application/foo/bar"
	 * @param delimiter separates root name from path. Usually "/" works fine (you are usually using paths).
	 * @return Returns a string array with 2 elements. The first is the root name, and the second is the relative path.
	 */
	public static String [] getRootNameAndRelativePathFromPath(String path, String delimiter){
		String sRootName;
		String sRestOfPath;
		String trimmedPath = path;
		
		int firstDelim = trimmedPath.indexOf(delimiter);
		//The path might start with a delim, like the occasional "/". So get rid of it.
		if (firstDelim == 0) {
			trimmedPath = trimmedPath.substring (1);
			firstDelim = trimmedPath.indexOf(delimiter);
		}
		
		//Not found, thus just 1 name in the path.
		if (firstDelim == -1) {
			sRootName = trimmedPath;
			sRestOfPath = "";
		}
		else {
			sRootName = trimmedPath.substring (0, firstDelim);
			sRestOfPath = trimmedPath.substring (firstDelim + 1);
		}

		return new String[] {sRootName, sRestOfPath}; 
	}
	 
	
	
	/**
	 * This function is used w/ getRidOfRootNameInPath().
	 * See getRidOfRootNameInPath() for details.
	 *
	 * @param path
	 * @param delimiter
	 * @return
	 */
	public static String getRootNameFromPath(String path, String delimiter){
		
		int index = path.indexOf(delimiter);
		
		//Check for the special cases... not found or only slash (or delimiter) at end.
		if (index == -1 || index == path.length()-1)
			return "";
		
		//The path might start with a delim (slash), like "/usr/cat". So get maybe get rid of it.
		if (index == 0){
			index = path.indexOf(delimiter,1);
		
			if (index == -1)
				return "";
		}
		
		return path.substring(0,index);
				
	}
	 
	/**
	 * For paths... like "/mule/dev/test"
	 * Returns the part of the path after the first delimiter, or "" if there is no delimiter
	 * or the delimiter is the last character.
	 */
	public static String getRidOfRootNameInPath(String path, String delimiter){
		int index = path.indexOf(delimiter);

		//Check for the special cases... not found or only slash (or delimiter) at end.
		if (index == -1 || index == path.length()-1)
			return "";


		// "hello/world" gives "world". A nested path keeps everything after its first delimiter.
		return path.substring (index + 1);
	}
	
	
	/**
	 * Returns a truncated string. If it is already shorter then maxLength, then the same string is returned
	 * @param origString
	 * @param maxLength
	 * @return
	 */
	public static String truncate(String origString, int maxLength)
	{
	  String truncatedString;
	  int origStringLength = origString.length();
	  
	  // When maxLength equals the length, substring returns the same text.
	  if(maxLength > origStringLength){
	    truncatedString = origString;
	  } else {
	    truncatedString = origString.substring(0, maxLength);
	  }
	  return truncatedString;
	}
	
	/**
	 * Capitalize the first character in a string
	 * @param s
	 * @return
	 */
	public static String capitalizeFirst(String s)
	{
		if (null == s || s.length() == 0)
			return s;
		if (s.length() == 1)
			return s.toUpperCase();

		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
	
	/**
	 * Capitalize the first character of every word in a String.
	 * @param str
	 * @return Title case String
	 */
	public static String toTitleCase(String str) {
	    str = str.toLowerCase();
	    int len = str.length();
	    StringBuffer sb = new StringBuffer(len);
	    boolean isPrevCharDelim = true;
	    for (int i=0; i<len; i++) {
	       char c = str.charAt(i);
	       // The text is lowercased first, and any non-letter starts a new word. "hello-wORLD"
	       // becomes "Hello-World".
	       if ( Character.isLetter(c) && isPrevCharDelim ) {
	    	   sb.append(Character.toTitleCase(c));
	    	   isPrevCharDelim = false;
	       } else {
	    	   sb.append(c);
	    	   if ( ! Character.isLetter(c) )
	    	   {
	    		   isPrevCharDelim = true;
	    	   }
	       }
	    }
	    return sb.toString();
	}
	
	

	
	/**
	 * aaaBbbCcc to aaa_bbb_ccc
	 * @param sName
	 * @return
	 */
	public static String toUnderscore(String sName) {
		StringBuffer sbName= new StringBuffer();
		char[] acName= sName.toCharArray();

		for (int i= 0; i < acName.length; i++) {
			char c= acName[i];
			boolean bThisCharUp= Character.isUpperCase(c);

			// An underscore goes before every uppercase char except the first. "AaaBbbCcc" gives
			// "aaa_bbb_ccc", and "ABC" gives "a_b_c".
			if (bThisCharUp && i != 0) {
				sbName.append('_');
			}

			sbName.append(Character.toLowerCase(c));
		}

		return sbName.toString();
	}

	public static String toCamel(String sName, boolean bFirstLetterUp) {
		StringBuffer sbName= new StringBuffer();
		char[] acName= sName.toCharArray();
		boolean bUpper= bFirstLetterUp;

		for (int i= 0; i < acName.length; i++) {
			char c= acName[i];

			// Underscores are dropped and the next char is uppercased. "aaa_bbb" gives "aaaBbb",
			// or "AaaBbb" with bFirstLetterUp.
			if (c == '_') {
				bUpper= true;
			} else {
				c= bUpper ? Character.toUpperCase(c) : Character.toLowerCase(c);
				sbName.append(c);
				bUpper= false;
			}
		}

		return sbName.toString();
	}
	
	/**
	 * Check for certain chars in a string. Return false if found, otherwise return true.
	 * 
	 * @param s
	 * @return
	 */
	public static boolean checkValidChars(String s) {
		return checkValidChars(s, "[]{}:\\\\/\"'#@<>,*|".toCharArray());
	}
	
	public static boolean checkValidChars(String s, String sExcludeChars) {
		return checkValidChars(s, sExcludeChars.toCharArray());
	}	
	
	public static boolean checkValidChars(String sTxt, char [] acExcludeChars) {
		if (null == sTxt || null == acExcludeChars) {
			return false;
		}
		
		char[] acTxt= sTxt.toCharArray();

		for (int i=0; i<acTxt.length; i++) {
			char c= acTxt[i];
			
			for (int j=0; j < acExcludeChars.length; j++ ) {
				if (c == acExcludeChars[j]) {
					return false;
				}
			}
		}
		
		return true;
	}	

	/**
	 * Replace all occurances of ch in str with string replacement.
	 * 
	 * @param str 
	 * @param ch
	 * @param replacement
	 * @return
	 */
	public static String replaceCharWithStr(
		String str, 
		char ch, 
		String replacement)
	{
		StringBuffer buf= new StringBuffer(str.length());
    
		for (int i= 0; i < str.length(); i++)
		{
			char c= str.charAt(i);
			if (c == ch)
			{
				buf.append(replacement);
			}
			else
			{
				buf.append(c);
			}
		}

		return buf.toString();
	}
	
	/**
	 * Returns a String, removing out any non-ascii characters.
	 * If given null, returns empty string.
	 * 
	 * @param str
	 * @return 
	 */
	public static String stripOutNonAscii(String str)
	{
		//Just return empty string if null
		str=(str==null)?"":str;
      
		StringBuffer sb= new StringBuffer(str.length());
    
		for (int i= 0; i < str.length(); i++)
		{
			// Only chars below 128 are kept. Null input gives "".
			int ch= str.charAt(i);
      
			//if the Int value of character is < 128, it is just ascii
			//thus, we don't strip it out
			if (ch < 128)
				sb.append((char)ch);
		}
		
		return sb.toString();
	}
	
	/**
	 * Used for generting a Java class name from an HTML file name. It keeps only the letters and digits
	 * of the file name (without extension) and prefixes them with "WPC".
	 * For example, it would convert foo.bar_13.html into WPCfoobar13.
	 * @param str
	 * @return
	 */
	public static String getJavaClassNameFromPath(String str) {
		
		 int startChar = str.lastIndexOf('/');
		 if (startChar == -1) {
			 startChar = 0;
		 }
		 int lastPeriod = str.lastIndexOf(".");
		 int finishChar = (lastPeriod == -1) ? str.length() : lastPeriod;
		 
		 //Just return empty string if null
	     str=(str==null)?"":str;
	      
	     StringBuffer sb= new StringBuffer();
	     sb.append("WPC");
	     
	     for (int i= startChar; i < finishChar; i++)
	     {
	    	 char ch= str.charAt(i);
	         if ((sb.length() == 0 && Character.isLetter(ch)) || Character.isLetterOrDigit(ch)) {
	       	     sb.append(ch);
	         }
	     }
	     return sb.toString();
	   }
	
	
	public static String oneLiner(String sText)
	{
		return oneLiner(sText,"_%_");
	}
	
	/**
	 *  Make one long string of everything (most likely a multi-line string).
	 * @param sText  The text that we want to make a string out of.
	 * @param sDelim String to use to replace the line breaks.
	 */
	public static String oneLiner(String sText, String sDelim)
	{
		StringBuffer sb = new StringBuffer( sText.length() );
		// Only '\n' separates lines, so a '\r' stays on its line. Empty lines are skipped by the
		// tokenizer.
		StringTokenizer st = new StringTokenizer( sText, "\n" );
		
		boolean bFirst = true;
		while( st.hasMoreElements())
		{
			if( bFirst == true ) {
				bFirst = false;
			} else {
				sb.append( sDelim );
			}
			
			// Each line is trimmed. A line of only spaces contributes "" but still gets a
			// delimiter before it.
			sb.append( checkString( st.nextToken(), ""));
		}
		return sb.toString();
	}
	
	
	public static String removeTrailingReturns(String s)
	{
		s= checkString(s, "");
		
		int iCutIndex= s.length();
		// Only '\n' is stripped, so a trailing "\r\n" keeps its final '\r'.
		while (iCutIndex > 0 && s.charAt(iCutIndex-1) == '\n') {
			iCutIndex--;
		}
		
		if (iCutIndex != s.length()) {
			s= s.substring(0, iCutIndex);
		}
		
		return s;
	}
	
	/**
	 * Normal strings have to be formed this way.
	 * 
	 * 1: All strings start with a letter or digit.
	 * 2: All strings contain only alphanumberic and '_'.
	 * 
	 * @param str
	 * @return
	 */
	public static boolean stringIsNormal(String str)
	{
		// The first-char rule makes "_world" fail while "hello_world" passes. An empty string
		// counts as normal.
		if(str.length() > 0)
		{
			//check beginning letter/digit
			if(!Character.isLetterOrDigit(str.charAt(0)))
				return false;
		}
		
		for(int i = 0; i<str.length(); i++)
		{
			char c = str.charAt(i);
			
			if(!Character.isLetterOrDigit(c))
			{
				if(c!='_')
					return false;
			}
		}
		
		//must be good
		return true;
	}
	
	/**
	 * Converts the string to meet the following criteria
	 * 
	 * 1: Upper case only
	 * 2: Underscores instead of spaces
	 * 
	 * @param str
	 * @return
	 */
	public static String toCstStyleString(String str)
	{
		str = str.trim();
		str = str.replace(' ', '_');
		return str.toUpperCase();
	}
	

	/**
	 * Escapes single quotes by doubling them.
	 * @param value
	 * @return
	 */
	public static String escapeSqlExact(String value) {
	  int          len = value.length();
	  StringBuffer sb  = new StringBuffer(len);
	  
	  for (int i=0; i < len; i++) {
	    char c = value.charAt(i);
	    if (c == '\'') {sb.append(c);}
	    sb.append(c);
	  }
	  return sb.toString();
	}
	
    public static String escapeForMessage(String value) {
      int          len = value.length();
      StringBuffer sb  = new StringBuffer(len);
      
      for (int i=0; i < len; i++) {
        char c = value.charAt(i);
        if (c == '\'') {sb.append(c);}
        sb.append(c);
      }
      return sb.toString();
    }	    

	/**
	 * Escape value so that it is not treated as a wildcard character in a LIKE statement
	 * If '\\' is in a string that is going to be sent to the driver, then you should use the escapeSqlExact() method above
	 * @param value
	 * @return
	 */
	public static String escapeSqlLike(String value) {
		return escapeSqlLike(value, DEFAULT_SQL_ESCAPE_CHAR);
	}
	
	public static String escapeSqlLike(String value, char escapeChar) {
	  int          len = value.length();
	  StringBuffer sb  = new StringBuffer(len);
	 	  
	  for (int i=0; i < len; i++) {
	    char c = value.charAt(i);
	    // A quote is doubled for the SQL literal. '%', '_' and the escape char get escapeChar in
	    // front, so "50%_" becomes "50\%\_" with the default '\\'.
	    if (c == '\'') {sb.append(c);}
	    else if (c == '%' || c == '_' || c == escapeChar) {sb.append(escapeChar);}
	    sb.append(c);
	  }
	  
	  return sb.toString();
	}	

	/**
	 * Escape value so that it is not treated as a wildcard character in a LIKE statement
	 * If SQL will reformat the string if it sees \ , then you should use the escapeSqlExact() method
	 * @param value
	 * @return
	 */
	public static String escapeSqlLikeForSearch(String value) {
	  int          len = value.length();
	  StringBuffer sb  = new StringBuffer(len);
	  
	  for (int i=0; i < len; i++) {

	    char c = value.charAt(i);
	    if (c == '\'') {
	    	sb.append(c);
	    } else if (c == '%' || c == '_') {
	    	// The wildcards and the backslash are prefixed with the default escape char, whatever
	    	// escape char the caller uses elsewhere.
	    	sb.append(DEFAULT_SQL_ESCAPE_CHAR);
	    } else if (c == '\\') {
	    	// the default escape char needs to be escaped with itself.
	    	sb.append(DEFAULT_SQL_ESCAPE_CHAR);
	    }
	    sb.append(c);
	  }
	  
	  return sb.toString();
	}	
	
	
	public static String escapeSqlSearch(String searchStr, boolean upcase)
	{
		if (searchStr != null)
		{				
			if (upcase)
			{
				searchStr = toSqlUpperCase(searchStr);
				
			}
			// Escaping runs before '*' is turned into '%'. A user's '%' stays literal while '*'
			// becomes a wildcard.
			return StringUtils.escapeSqlLike(searchStr).trim().replace('*' , '%');
		}
		return null;
	}
	
	/**
	 * Uppercases a string for SQL, which can be tricky really trying to preserve all characters.
	 * 
	 * From Java String API:
	 * * Note that the result of changing the case of a string is not always the same length as the original
	 * 
	 * @param searchStr
	 * @return
	 */
	public static String toSqlUpperCase(String searchStr)
	{
		String searchString = null; 
		if (searchStr != null)
		{
			// first do a perf check to see if String.toUpperCase preserves length
			int searchStrLen = searchStr.length();
			searchString = searchStr.toUpperCase();
			// toUpperCase can lengthen a string, for example German sharp s to "SS". Per-char
			// uppercasing keeps one output char per input char, so positions line up with the
			// original.
			if (searchStrLen != searchString.length()) {
				// the length changed, so we need to do the upper case the hard way
				char [] searchCharacters = new char[searchStrLen];
				searchStr.getChars(0, searchStrLen, searchCharacters, 0);
				StringBuffer sbSearchString = new StringBuffer(searchStrLen);
				for (int i = 0; i < searchStrLen; i++) {
					sbSearchString.append(Character.toUpperCase(searchCharacters[i]));
				}
				searchString = sbSearchString.toString();
			}
		}
		return searchString;
	}
	
	public static String escapeSqlSearch(String searchStr)
	{
		return escapeSqlSearch(searchStr, true);
	}

	

	
	/**
	 * Check for the following criteria
	 * 
	 * 1: Upper case only
	 * 2: Underscores instead of spaces
	 * 
	 * @param str
	 * @return
	 */
	public static boolean checkCstStyleString(String str)
	{
		for(int i = 0; i<str.length(); i++)
		{
			// check for out of range, just return false
			char c = str.charAt(i);			
			// Only ASCII A-Z, 0-9 and '_' pass. An empty string passes.
			if ( ((c > 'Z')||(c < 'A'))	 //if c > Z or c < A
					&& ((c > '9')||(c < '0')) //and c > 9 or c < 0
					&& (c != '_')) 		//and it is not an underscore
			{
				return false;
			}
		}
		
		//everything was ok!
		return true;
	}

	/**
	 * Escape " for JavaScript
	 * 
	 * @param str
	 * @return
	 */
	public static String escapeStringCst(String str)
	{
		StringBuffer buf= new StringBuffer(str.length());
    
		for (int i= 0; i < str.length(); i++)
		{
			char c= str.charAt(i);

			if (c == '\"')
			{
				buf.append("\\\"");
			}
			else
			{
				buf.append(c);
			}
		}
		
		return buf.toString();
	}   
	

	
	public static String removeSpaces(String str)
	{
		StringTokenizer st = new StringTokenizer(str);
		// Whitespace runs become a single '_', and leading and trailing whitespace is dropped. A
		// single word comes back untouched, spaces included.
		if (st.countTokens() > 1)
		{
			StringBuffer sBuf = new StringBuffer("");
			sBuf.append(st.nextToken());
			while(st.hasMoreTokens())
				sBuf.append("_" + st.nextToken());
			return sBuf.toString();
		}
		else return str;
	}
	
	/**
	 * Removes space charachters. Only space, not tab or CRLF
	 * @param s
	 * @return
	 */
	public static String stripSpaces(String s)
	{
		if (s == null) return null;
		
		StringBuffer buf= new StringBuffer();
	    
		for (int i= 0; i < s.length(); i++)
		{
			char c= s.charAt(i);
			// Only ' ' is removed. Tabs and line breaks stay.
			if (c != ' ')
			{
				buf.append(c);
			}
		}
		
		return buf.toString();
	}
	
	/**
	 * Removes "\r"; with useDosCRLF it also replaces "\n" with the escaped text "\\r\\n".
	 * @param txt
	 * @return
	 */
	public static String normalizeCarriageReturnsAndLineFeeds(String txt)
	{
		return normalizeCarriageReturnsAndLineFeeds(txt, false);	
	}
	
	public static String normalizeCarriageReturnsAndLineFeeds(String txt, boolean useDosCRLF)
	{		
		if (useDosCRLF)
		{
			// Every '\r' is removed first, so "\r\n" and "\n" both end up as one escaped \r\n.
			txt = StringUtils.replaceString(txt, "\r", "");
			txt = StringUtils.replaceString(txt, "\n", "\\r\\n");
		}
		else
		{
			txt = StringUtils.replaceString(txt, "\r", "");
		}
		
		return txt;
	}
	
	
	public static String removeCarriageReturnsAndLineFeeds(String s)
	{
		// Each '\r' and '\n' becomes a space, so "\r\n" leaves two spaces.
		String str = s.replace('\r', ' ');
		str = str.replace('\n', ' ');
		
		return str;
		  
	}


	
	/**
	 * Drops everything between < and >, including the brackets
	 * @param s
	 * @return
	 */
	public static String removeHTML(String s)
	{
	  char[] achSrc= s.toCharArray();
	  char[] achDst= new char[achSrc.length];
	  
	  int iDst= 0;
	  boolean bInTag= false;
	  
	  for (int iSrc= 0; iSrc < achSrc.length; iSrc++)
	  {
	    // An unclosed '<' drops everything after it. A '>' outside a tag is kept.
	    if ('<' == achSrc[iSrc]) {
	      bInTag= true;
	    }
	    
	    if (! bInTag) {
	      achDst[iDst++]= achSrc[iSrc];
	    }
	    
	    if ('>' == achSrc[iSrc]) {
	      bInTag= false;
	    }
	  }

	  return new String(achDst, 0, iDst);
	}
	
	
	
	/**
	 * Remove anchors
	 * @param s
	 * @return
	 */
	public static String removeAnchors(String s)
	{
	  final String sCopy= s; 

	  try {
  		// The reluctant ".*?" stops each opening anchor at its first '>'. Single-line mode lets an
  		// anchor tag span line breaks.
  		RE re= new RE("<a .*?>", RE.MATCH_SINGLELINE|RE.MATCH_CASEINDEPENDENT);
      s= re.subst(s, "");
      RE re2= new RE("</a>", RE.MATCH_SINGLELINE|RE.MATCH_CASEINDEPENDENT);
      s= re2.subst(s, "");
    } catch (Exception e) {
      // If the pattern fails, the input is returned unchanged rather than partly stripped.
      s= sCopy;
    }
    
    return s;
	}

	/**
	 * Unescapes escaped escapers and delimiters, and replaces unescaped
	 * delimiters with the back end delimiter.
	 * 
	 * @param s
	 * @param sEscaper
	 * @param sDelimiter
	 * @param sBackendDelimiter
	 * @return
	 */
	public static String escapeDelimiter(String s, String sEscaper, String sDelimiter, String sBackendDelimiter)
	{
		//if no string or empty string.. nothign to escape
		if(s==null || "".equals(s))
			return "";
		
		StringBuffer sbResult = new StringBuffer();
    
		for (int i = 0; i < s.length(); i++)
		{	
			// The doubled escaper is tested before escaper+delimiter, so "\\\\," reads as an
			// escaped escaper followed by a real delimiter.
			if (s.startsWith("" + sEscaper + sEscaper, i))
			{
				//add the escaper and skip one character to compensate
				//for the extra check
				sbResult.append(sEscaper);
				// This skips the second char of the two-char sequence. The loop's own i++ skips
				// the first. This assumes one-char escaper and delimiter.
				i++;
			}
			else if (s.startsWith("" + sEscaper + sDelimiter, i))
			{
				//add the delimiter and skip one character to compensate
				//for the extra check
				sbResult.append(sDelimiter);
				i++;
			}
			else if (s.startsWith("" + sDelimiter, i))
			{	
				//return the back end delimeter
				sbResult.append(sBackendDelimiter);
			}
			else
				sbResult.append(s.charAt(i));
		}
		
		return sbResult.toString();
	}

	
	
	/**
	 * Escape \ , \n, \r, 's and "s in the pased in string so it can be used in JavaScript
	 * It can be used when using your data in a var strVersion = '....';
	 * @param txt
	 * @return
	 */
	public static String escapeForJS(String txt)
	{
		return escapeForJS(txt, false);
	}
	
	public static String escapeForJSKeepLineFeedsAsIs(String txt)
	{
		  // carriage returns and line feeds are escaped as \r and \n rather than removed
	  	  txt= StringUtils.replaceString(txt, "\\", "\\\\");
	      txt= StringUtils.replaceString(txt, "\r", "\\r");
	  	  txt= StringUtils.replaceString(txt, "\n", "\\n");
	  	  txt= StringUtils.replaceString(txt, "'", "\\'");
	      txt= StringUtils.replaceString(txt, "\"", "\\\"");
	      return txt;
	}
	
	/**
	 * Escape \ , \n, \r, 's and "s in the pased in string so it can be used in JavaScript
	 * It can be used when using your data in a var strVersion = '....';
	 * 
	 * @param txt
	 * @param useDosCRLF
	 * @return
	 */
	public static String escapeForJS(String txt, boolean useDosCRLF)
	{
	  // Backslashes are escaped first, so the backslashes added by the later replacements are not
	  // doubled again.
	  txt= StringUtils.replaceString(txt, "\\", "\\\\");
	    
		//this handles when a carriage return is created in the IDE or you just enter it in text
		if (useDosCRLF)
		{
			txt= StringUtils.replaceString(txt, "\r", "");
	  	// With DOS line ends, each newline becomes the four-char text \r\n. The later "\n"
	  	// replacement then finds no raw newline left.
	  	txt= StringUtils.replaceString(txt, "\n", "\\r\\n");
	  
		}
		else
		{
	  	txt= StringUtils.replaceString(txt, "\r", "");
		}
		
	    // Handle line feeds separate from carriage returns
	        txt= StringUtils.replaceString(txt, "\n", "\\n");
	    
		txt= StringUtils.replaceString(txt, "'", "\\'");
	    txt= StringUtils.replaceString(txt, "\"", "\\\"");
	    return txt;
	}
	
	
	/**
	 * Returns a comma separated <code>String</code> for <code>Set<Object></code> values 
	 * @param values
	 * @return csv <code>String</code>
	 */
	public static String getCSVStringForSet(Set values){
		int numValues = values.size();	
		Iterator itr = values.iterator();
		StringBuffer csvString = new StringBuffer();
		// The iterator is advanced exactly size() times. Order follows the set's own iteration
		// order.
		for (int i = 0; i < numValues; i++){
			Object val = itr.next();
			csvString.append((i==0?"":",") + val);
		}
		return csvString.toString();
	}

	/**
	 * Returns a Set of String objects for comma separated csvValues list 
	 * @param csvValues
	 * @return a Set of <code>String</code>s
	 */
	public static Set getSetForCSVString(String csvValues)
	{
		HashSet valuesSet = new HashSet();

		if( csvValues != null )
		{
			// The tokenizer already skips empty fields, and the set keeps one copy of duplicate
			// values.
			StringTokenizer tok = new StringTokenizer(csvValues, ",");
			while( tok.hasMoreTokens() )
			{
				String token = tok.nextToken();
				if (!"".equals(token)) {
					valuesSet.add(token);
				}
			}
		}
		
		return valuesSet;
	}

	/**
	 * Returns a properly escaped String for the given input so that it can be added to csv files 
	 * @param sArg
	 * @return 
	 */
	public static String escapeForCSV(String sArg)
	{
		StringBuffer sb= new StringBuffer();
		if (sArg!=null) {
			// Values containing a comma, a line break or a quote are wrapped in quotes, with inner
			// quotes doubled. "a\"b" becomes "\"a\"\"b\"".
			if (sArg.indexOf(",") < 0 && sArg.indexOf("\n") < 0 && sArg.indexOf("\r") < 0 && sArg.indexOf("\"") < 0) {
				sb.append(sArg);
			} else {
				sb.append("\"");
				sb.append(replaceString(sArg, "\"", "\"\""));  // replace all " with double ""s
				sb.append("\"");
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns a properly escaped String for the given input
	 * @param sArg
	 * @return 
	 */
	public static String escapeForHTML(String sArg)
	{
	  // '&' must be replaced first, or the '&' of every entity added below would be escaped again.
	  String s= replaceString(sArg,    "&",  "&#38;");
	  s= replaceString(s,  "<",  "&#60;");
	  s= replaceString(s,  ">",  "&#62;");
	  s= replaceString(s,  "\"", "&#34;");
	  s= replaceString(s,  "'", "&#39;");
	  s = replaceString(s, "\\", "&#92;");

	  // Fix up spaces, so that a browser does not collapse runs of spaces into one space.
	  return preserveSpaceRuns(s);
	}

  /**
   * Returns a properly escaped String for the given input. Does not replace runs of spaces with &nbsp;s.
   * @param sArg
   * @return 
   */
  public static String escapeForHTMLNoPreserve(String sArg)
  {
    String s= replaceString(sArg,    "&",  "&#38;");
    s= replaceString(s,  "<",  "&#60;");
    s= replaceString(s,  ">",  "&#62;");
    s= replaceString(s,  "\"", "&#34;");
    s= replaceString(s,  "'", "&#39;");
    s = replaceString(s, "\\", "&#92;");

    return s;
  }

	/**
	 * Returns a properly escaped String for the given input
	 * 
	 * If isAscii is true, numeric entities are used, otherwise named entities.
	 *
	 * @param sArg
	 * @return 
	 */
	public static String escapeForHTML(String sArg, boolean isAscii)
	{
		String s;
		
		if(isAscii)
		{
			// '&' goes first here too. Backslashes are not escaped in this overload.
			s = replaceString(sArg,  "&",  "&#38;");
			s = replaceString(s,  "<",  "&#60;");
			s = replaceString(s,  ">",  "&#62;");
			s = replaceString(s,  "\"", "&#34;");
			s = replaceString(s,  "'", "&#39;");
		}
		else //unicode or double byte character support
		{
			s = replaceString(sArg,  "&",  "&amp;");
			s = replaceString(s,  "<",  "&lt;");
			s = replaceString(s,  ">",  "&gt;");
			s = replaceString(s,  "\"", "&quot;");
			s = replaceString(s,  "'", "&apos;");
		}
		
		
		// Fix up spaces.  See other escapeForHtml()
		return preserveSpaceRuns(s);
	}

	  /**
	   * Returns a properly escaped String for the given input. Does not replace runs of spaces with &nbsp;s.
	   * 
	   * If isAscii is true, numeric entities are used, otherwise named entities.
	   *
	   * @param sArg
	   * @return 
	   */
	  public static String escapeForHTMLNoPreserve(String sArg, boolean isAscii)
	  {
	    String s;
	    
	    if(isAscii)
	    {
	      s = replaceString(sArg,  "&",  "&#38;");
	      s = replaceString(s,  "<",  "&#60;");
	      s = replaceString(s,  ">",  "&#62;");
	      s = replaceString(s,  "\"", "&#34;");
	      s = replaceString(s,  "'", "&#39;");
	    }
	    else //unicode or double byte character support
	    {
	      s = replaceString(sArg,  "&",  "&amp;");
	      s = replaceString(s,  "<",  "&lt;");
	      s = replaceString(s,  ">",  "&gt;");
	      s = replaceString(s,  "\"", "&quot;");
	      s = replaceString(s,  "'", "&apos;");
	    }

	    return s;
	  }


  /** Replaces space runs with sequences of &nbsp; and ' ', so displaying our text in
   * a browser we don't collapse spaces together.
   * @param s
   * @return
   */
  public static String preserveSpaceRuns(String s) {

    // If string does not have 2 or more spaces then done.
    if (s.indexOf("  ") < 0) {return s;}
    
    int          imax= s.length();
    StringBuffer buf= new StringBuffer(imax + imax);

    for (int i= 0; i < imax; i++) {
      char c= s.charAt(i);
      buf.append(c);                                      // Always append the char, it is ok.
      
      if (c == ' ') {
        // The first space of a run is kept as a real space and each further space becomes
        // "&nbsp;". "a   b" becomes "a &nbsp;&nbsp;b", so the browser shows all three.
        int j= i+1;                                       // j will be the index of 1st non space char.
        while (j < imax && s.charAt(j)==c) {              // After this loop j is < imax if j points to
          buf.append("&nbsp;");                           // spaces on all but last, but == imax if
          // i is moved onto the last space consumed, so the outer loop resumes at the first
          // non-space char.
          i= j++;                                         // only spaces.
        }
      }
    }

    return buf.toString();
  }
	
	/**
	 * Returns a properly escaped String for the given input to go between URL Anchors (the stuff between <a> and </a>)
	 * @param sArg
	 * @return 
	 */
	public static String escapeForLinkAnchor(String sArg)
	{
		// Spaces become "&nbsp;" before the brackets and quotes are escaped. '&' itself is not
		// escaped.
		String s= replaceString(sArg, " ", "&nbsp;");
		s= replaceString(s, "<", "&lt;");
		s= replaceString(s, ">", "&gt;");
		s = replaceString(s, "\"", "&quot;");
		return s;
	}
	
	/**
	 * Returns the given input URL-encoded for use in a link
	 * @param sArg
	 * @return 
	 */
	public static String escapeForLinkAnchor2(String sArg)
	{
		if (sArg == null)
		  return null;
		
		StringBuffer outputStrBuf = new StringBuffer();
		StringCharacterIterator iter = new StringCharacterIterator(sArg);
		for (char c = iter.first() ; c != CharacterIterator.DONE; c = iter.next())
		{
			switch (c)
			{
				case '"':
					outputStrBuf.append("%22"); 
					break;
				case ' ':
					// A space becomes '+' as in form encoding. '+' itself is escaped so it is not
					// read back as a space.
					outputStrBuf.append("+"); 
					break;
				case '>':
					outputStrBuf.append("%3E"); 
					break;
				case '<':
					outputStrBuf.append("%3C"); 
					break;
				case '+':
					outputStrBuf.append("%2B"); 
					break;
				case '!':
					outputStrBuf.append("%21"); 
					break;
				case '#':
					outputStrBuf.append("%23"); 
					break;
				case '$':
					outputStrBuf.append("%24"); 
					break;
				case '%':
					outputStrBuf.append("%25"); 
					break;
				case '&':
					outputStrBuf.append("%26"); 
					break;
				case '\'':
					outputStrBuf.append("%27"); 
					break;
				case '(':
					outputStrBuf.append("%28"); 
					break;
				case ')':
					outputStrBuf.append("%29"); 
					break;
				case ',':
					outputStrBuf.append("%2C"); 
					break;
				case '/':
					outputStrBuf.append("%2F"); 
					break;
				case ':':
					outputStrBuf.append("%3A"); 
					break;
				case ';':
					outputStrBuf.append("%3B"); 
					break;
				case '=':
					outputStrBuf.append("%3D"); 
					break;
				case '?':
					outputStrBuf.append("%3F"); 
					break;
				case '@':
					outputStrBuf.append("%40"); 
					break;
				case '[':
					outputStrBuf.append("%5B"); 
					break;
				case '\\':
					outputStrBuf.append("%5C"); 
					break;
				case ']':
					outputStrBuf.append("%5D"); 
					break;
				case '^':
					outputStrBuf.append("%5E"); 
					break;
				case '`':
					outputStrBuf.append("%60"); 
					break;
				case '{':
					outputStrBuf.append("%7B"); 
					break;
				case '|':
					outputStrBuf.append("%7C"); 
					break;
				case '}':
					outputStrBuf.append("%7D"); 
					break;
				case '~':
					outputStrBuf.append("%7E"); 
					break;					
				default:
					outputStrBuf.append(c); 
			}
		}
		return outputStrBuf.toString();
	}


	/**
	*Returns a properly escaped String for any XML csontent
	* @param sArg
	* @return 
	*/
		public static String escapeForXML(String sArg)
		{
		// '&' first for the same reason. Quotes are left as they are.
		String s= replaceString(sArg, "&", "&amp;");
		s= replaceString(s, "<", "&lt;");
		s= replaceString(s, ">", "&gt;");
		return s;
	}
	
		public static String escapeForXMLSchema(String word){
			String REPLACEMENT_CHARACTER="_";
			word=word.trim();
			StringBuffer modifiedWord=new StringBuffer();
			if ((word!=null)&&(word.length()>0)){
				boolean foundSpecialChar;
				for(int i=0;i<word.length();i++){
					foundSpecialChar=false;
					char c1 = word.charAt(i);
					// Only the first char is also rejected when it is a digit or whitespace, so
					// "1a" becomes "_a".
					if (i==0){
						Pattern p = Pattern.compile("[0-9]");
						Matcher m = p.matcher(Character.toString(c1));
						if(m.find()){foundSpecialChar=true;}
						else if (Character.isWhitespace(c1)){foundSpecialChar=true;}
					}

					// These ranges cover ASCII punctuation and symbols plus the chars 123 through
					// 191. Any match becomes '_'.
					if ( ((c1 >= 33) && (c1 <= 47)) || ((c1 >= 58) && (c1 <= 64)) || ((c1 >= 91) && (c1 <= 96)) || ((c1 >= 123) && (c1 <= 191)) || Character.isWhitespace(c1) ){
						System.out.println("hahah special character " + Integer.toString(c1, 16));
						foundSpecialChar=true;
					}
	                if (foundSpecialChar){modifiedWord.append(REPLACEMENT_CHARACTER);}
					else{modifiedWord.append(c1);}
				}
			}


			return modifiedWord.toString();
		}		
		
	/**
	 * Little function to escape any <
	 * 
	 * @param s
	 * @return
	 */
	public static String getRidOfLessThan(String s)
	{
	  String t= s;
	  t= replaceString(t,  "<",  "&#60;");
	  return t;
	}

	/**
	 * Checks if string sParentPath is a parent of sPath. Paths are posixe so they start with a /.
	 * 
	 * /company/trips/client/birds > True if sParentPath = /company/trips
	 * 
	 * @param sPossibleParentPath
	 * @param sPath
	 * @param sDelimiter
	 * @return
	 */
	public static boolean isSubPath(String sPossibleParentPath, String sPath, String sDelimiter)
	{
		// The delimiter added by concatPath keeps "/a/bc" from counting as under "/a/b". A path
		// equal to the parent is not a sub-path.
		return (sPath.startsWith(concatPath(sPossibleParentPath, sDelimiter)));
	}	

	/**
	 * /company/trips/client/birds > /company/trips/client
	 * 
	 * @param path
	 * @return
	 */
	public static String getParentPath(String path)
	{
		return getParentFromDelimitedPath(path, "/");
	}
	
	
	/**
	 * /company/trips/client/birds > birds
	 * 
	 * @param sPath
	 * @return
	 */
	public static String getNameFromPath(String sPath)
	{
		return getNameFromDelimitedPath(sPath, "/");
	}
	

	/**
	 * Return the last child of this path, using the given delimiter.
	 * 
	 * /company/trips/client/birds > returns birds
	 * 
	 * @param sPath
	 * @param sDelimiter
	 * @return
	 */
	public static String getNameFromDelimitedPath(String sPath, String sDelimiter) {
		if (null == sPath) {return null;}
		
		int iIndexLast= sPath.lastIndexOf(sDelimiter);
		
		if (-1 == iIndexLast) {
			return sPath; // sPath is just like "trips" without any delimiter.
		}
		
		// For a trailing delimiter the name is "". "/usr/" gives "".
		return sPath.substring(iIndexLast + 1, sPath.length());
	}
	
	/**
	 * Return the parent path of a path, using the given delimiter
	 *
	 * /company/trips/client/birds > /company/trips/client
	 *
	 * @param sPath
	 * @param sDelimiter
	 * @return
	 */
	public static String getParentFromDelimitedPath(String sPath, String sDelimiter)
	{
		if (null == sPath) {return null;}
		
		int iIndexLast= sPath.lastIndexOf(sDelimiter);
		
		// Without a delimiter the parent is "". For "/usr/" the parent is "/usr", because the last
		// delimiter is the trailing one.
		if (-1 == iIndexLast) {iIndexLast= 0;}
		
		// sPath.substring(0, iIndexLast)  will return an empty string if there is no delimiter.
		return sPath.substring(0, iIndexLast);
	}	

  
    /**
	 * Concat path1 and path2, generating a sPath 
	 * 
	 * /usr/local and vim> /usr/local/vim
	 * /usr/local and /vim> /usr/local/vim
	 * 
	 * @param path1
	 * @param path2
	 * @param sDelimiter
	 * @return
	 */
	public static String concatPath(
		String path1, 
		String path2, 
		String sDelimiter)
	{
		int lengthOne = path1.length();
		int lengthTwo = path2.length();
		
		StringBuffer sb = new StringBuffer(lengthOne + lengthTwo);
		
		// At most one delimiter is dropped from the end of path1 and from the start of path2, so
		// exactly one joins them. "/usr/local/" and "/vim" give "/usr/local/vim".
		sb.append(path1.substring(0, path1.endsWith(sDelimiter) ? lengthOne - 1 : lengthOne));
		sb.append(sDelimiter);
		sb.append(path2.substring(path2.startsWith(sDelimiter) ? 1 : 0, lengthTwo));
		return sb.toString();
	}
	

	/**
	 * Concat path1 and path2, generating a sPath 
	 * 
	 * /usr/local and vim> /usr/local/vim
	 * /usr/local and /vim> /usr/local/vim
	 * 
	 * @param path1
	 * @param path2
	 * @return
	 */
	public static String concatPath(String path1, String path2)
	{
	  return concatPath(path1, path2, "/");
	}	
	


	/**
	 * Wraps an external path as path(..., 'delim'), collapsing doubled external delimiters
	 * into a single one.
	 */
	  public static String internalPathFromExternalPath(String path, char externalDelim, char internalDelim) {
		  if (path.indexOf (externalDelim) == -1)
			  return path;
		  

		  char [] caDoubleDelim = new char [] {externalDelim, externalDelim};
		  String sDoubleDelim = new String (caDoubleDelim);
		  boolean doubleDelimFound = false;
		  if (path.indexOf(sDoubleDelim) != -1)
			  doubleDelimFound = true;
			  
		  StringBuffer buf = new StringBuffer();
		    
		  buf.append("path(");
		  //loop... keep adding regular characters unless there is
		  //an externalDelimeter encountered.. then keep adding until there is only
		  //one later
			boolean prevIsDelim = false;
			for (int i= 0; i < path.length(); i++) {
				char c = path.charAt(i);

				if (c == externalDelim) {
					// A second delimiter in a row emits a single delimiter and resets the state,
					// so a doubled delimiter collapses to one. A lone delimiter is held back until
					// the next char shows it was single.
					if (prevIsDelim) {
						buf.append(externalDelim);
						prevIsDelim = false;
					} else
						prevIsDelim = true;
				} else if (prevIsDelim) {
					buf.append (externalDelim);
					buf.append(c);
					prevIsDelim = false;
				} else {
					buf.append(c);
				}
			}
			

			// keep an ending external (single) delim, if previous was not a delim
			if (path.charAt(path.length()-1) == externalDelim && path.charAt(path.length()-2) != externalDelim) 
				buf.append(externalDelim);

  			buf.append (", \'"); 

  			// When a doubled delimiter was present, the result names the external delimiter.
  			// Otherwise it names internalDelim. "a.b" with '.' and '/' gives "path(a.b, '/')".
  			buf.append(doubleDelimFound ? externalDelim : internalDelim);
  			
  			buf.append( "\')");			
		  return buf.toString();
	  
	  }	  

	/**
	 * Little function to escape all characters that cannot be part of a valid
	 * Windows file name.
	 * Specifically, replaces any of the following characters:
	 * ?, " ", <, >, :, *, \, /, |
	 * 
	 * Escape file name with simple underscores.
	 * 
	 * As this method is not called on the entire file name, suppose
	 * we give it 'pub/Wonderful Windows/images/arrow.gif', it will sprout
	 * underscores... 
	 * => pub_Wonderful_Windows_images_arrow.gif
	 * 
	 * @param sArg
	 * @return
	 */
	public static String escapeFileName(String sArg)
	{
	  String s= replaceString(sArg, "?", "_");
	  s= replaceString(s,  		    " ", "_");
	  s= replaceString(s,  		    "<", "_");
	  s= replaceString(s,  		    ">", "_");
	  s= replaceString(s,  		    ":", "_");
	  s= replaceString(s, 		    "*", "_");
	  s= replaceString(s, 		    "\\", "_");
	  s= replaceString(s, 		    "/", "_");
	  s= replaceString(s, 		    "|", "_");
	  
	  return s;
	  
	}

  public static double getPrice(String s) {
    // Double.MIN_VALUE, the smallest positive double, is returned when the text does not parse
    // after stripping.
    return getPrice(s, Double.MIN_VALUE);
  }
  
  /**
   * Strip extra formatting like $, commas, etc. 
   * 
   * @param s
   * @param dDefault
   * @return
   */
  public static double getPrice(String s, double dDefault) {
  	// Only the listed symbols are removed. "$1,123.12" gives 1123.12, and "(5)" gives a positive
  	// 5, not -5.
  	s= replaceString(s, "+", "");
  	s= replaceString(s, "$", "");
  	s= replaceString(s, ",", "");
  	s= replaceString(s, " ", "");
  	s= replaceString(s, "(", "");
  	s= replaceString(s, ")", "");
  	
  	return checkDouble(s, dDefault);
  }
	
	/**
	 * @param sArg "true" or "false", not case sensitive
	 * @param defaultBoolean
	 * @return
	 */
	public static boolean checkBoolean(String sArg, boolean defaultBoolean) {
		if (sArg == null) {
			return defaultBoolean;
		}
		sArg= sArg.trim();
		if (sArg.equals("")) {
			return defaultBoolean;
		}
		boolean res;
		if (sArg.equalsIgnoreCase("TRUE")) {
			res= true;
		} else if (sArg.equalsIgnoreCase("FALSE")) {
			res= false;
		} else {
			return defaultBoolean;
		}
		return res;
	}	

	public static int checkInt(String sArg, int iDefault) {
		if (sArg == null) {
			return iDefault;
		}
		sArg= sArg.trim();
		if (sArg.equals("")) {
			return iDefault;
		}
		int res= 0;
		try {
			res= Integer.parseInt(sArg);
		} catch (NumberFormatException e) {
			return iDefault;
		}
		return res;
	}
	
	public static long checkLong(String sArg, long iDefault) {
		if (sArg == null) {
			return iDefault;
		}
		sArg= sArg.trim();
		if (sArg.equals("")) {
			return iDefault;
		}
		long res= 0;
		try {
			res= Long.parseLong(sArg);
		} catch (NumberFormatException e) {
			return iDefault;
		}
		return res;
	}
	
	public static float checkFloat(String sArg, float fDefault) {
		if (sArg == null) {
			return fDefault;
		}
		sArg= sArg.trim();
		if (sArg.equals("")) {
			return fDefault;
		}
		float res= 0;
		try {
			res= Float.parseFloat(sArg);
		} catch (NumberFormatException e) {
			return fDefault;
		}
		return res;
	}
	
	public static double checkDouble(String sArg, double dDefault) {
		if (sArg == null) {
			return dDefault;
		}
		sArg= sArg.trim();
		if (sArg.equals("")) {
			return dDefault;
		}
		double res= 0;
		try {
			res= Double.parseDouble(sArg);
		} catch (NumberFormatException e) {
			return dDefault;
		}
		return res;
	}
	
	
	/**
	 * Check the length of a string, if it is longer then the provided length,
	 * cut it.
	 * Used Mostly for inserting strings into databases.
	 * 
	 * Returns null if str is null.
	 * 
	 * @param str a string to length-check
	 * @param length the max length allowed for str. str if is will stay as is or be cut.
	 * @return
	 */
	public static String checkStringLength(String str, int length){
		if (null == str)
			return null;
		
		if (str.length() > length){
			Logger.getLogger(StringUtils.class.getName()).warn("Had to truncate string to insert into db varchar2 of length: " + length
					+ "\nLength of string:" + str.length()
					+ "\nString: " + str, new RuntimeException());
			return str.substring(0, length);
		}
		else
			return str;
	}
	
	public static String checkString(String sArg) {
		return checkString(sArg, "", false);
	}
	
	/**
	 * Checks an Object to see if it's null.
	 * @param sArg
	 * @param sDefault
	 * @return
	 */
	public static String checkString(Object sArg, String sDefault) {
		if (sArg == null){
			return sDefault;
		} else {
			return checkString("" + sArg, sDefault, false);
		}
	}	

	public static String checkString(String sArg, String sDefault) {
		return checkString(sArg, sDefault, false);
	}

	public static String checkString(String sArg, String sDefault, Boolean trim) {
		boolean isTrimRequired = false;
		if (trim != null){
			// The Boolean means "trim" while the primitive overload means "notrim", so the value
			// is negated. TRUE trims, FALSE keeps spaces, and null trims.
			isTrimRequired = !trim.booleanValue();
		}
		
		return checkString(sArg, sDefault, isTrimRequired);
	}
	

	public static String checkString(Object sArg, String sDefault, Boolean trim) {
		boolean isTrimRequired = false;
		if (sArg == null){
			return sDefault;
		}
		if (trim != null){
			isTrimRequired = !trim.booleanValue();
		}
		return checkString("" + sArg, sDefault, isTrimRequired);
	}
	
	/**
	 * By default the text is trimmed first. A string of only spaces therefore yields sDefault.
	 */
	public static String checkString(String sArg, String sDefault, boolean notrim) {
		if (sArg == null) {
			return sDefault;
		}
		if(!notrim){
			sArg= sArg.trim();
		}	
		if (sArg.equals("")) {
			return sDefault;
		}
		return sArg;
	}
	

	public static String parseInt(String sArg) {
		return parseInt(sArg, Integer.MIN_VALUE, "");
	}
	
	public static String parseInt(String sArg, int iDefault, String sDefault) {
		int res= checkInt(sArg, iDefault);
		// The default doubles as a "not parsed" sentinel. Input that parses to exactly iDefault
		// also returns sDefault, so "-2147483648" gives "" through the one-argument form.
		if (res == iDefault) {
			return sDefault;
		}
		return res + "";
	}
	
	public static String parseDouble(String sArg) {
		return parseDouble(sArg, Double.MIN_VALUE, "");
	}
	
	public static String parseDouble(String sArg, double dDefault, String sDefault) {
		double res= checkDouble(sArg, dDefault);
		// The same sentinel rule applies here. Double.MIN_VALUE is the smallest positive double,
		// not the most negative.
		if (res == dDefault) {
			return sDefault;
		}
		
		String numStr = res + "";
		if(numStr.indexOf(".") == -1){
			//no decimal found, just take the number
			return numStr;
		}
		
		//roundoff the .000000 thing
		int i = 0;
		// Trailing zeros are walked back. "12.500" prints as "12.5" and "3.0" as "3", because the
		// dot is cut when it becomes last.
		for(i=numStr.length()-1; i>=0 && numStr.charAt(i)=='0';i--){
			//nothing to do
		}
		
		if(i > 0){
			//cut it off after the char matching or before '.'
			if(numStr.charAt(i)=='.'){
				return numStr.substring(0, i);
			}
			return numStr.substring(0, i+1);
		} else {
			return numStr;
		}
	}
	
	public static String parseFloat(String sArg) {
		return parseFloat(sArg, Float.MIN_VALUE, "");
	}
	
	public static String parseFloat(String sArg, float fDefault, String sDefault) {
		double res= checkFloat(sArg, fDefault);
		if (res == fDefault) {
			return sDefault;
		}
		return res + "";
	}
	
	public static int[] toIntArray(String[] values) {
		int[] intValues= new int[values.length];
		for (int i=0; i < values.length; i++) {
			intValues[i]= Integer.parseInt(values[i]);
		}
		return intValues;
	}
	
	public static int[] toIntArray(String[][] values) {
		int[] intValues= new int[values.length];
		
		for (int i= 0; i < values.length; i++) {
			intValues[i]= Integer.parseInt(values[i][0]);
		}
		return intValues;
	}
	
	public static int[] toIntArray(Collection collection) {
		int[] intValues= new int[collection.size()];
		int i= 0;
		
		Iterator it= collection.iterator();
		while (it.hasNext()) {
			intValues[i]= Integer.parseInt((String) it.next());
			i++;
		}
		
		return intValues;
	}
	
	public static String getCommaSeperatedList(int[] ids) {
		StringBuffer sb= new StringBuffer();
		for (int i= 0; i < ids.length; i++) {
			if (i != 0) {
				sb.append(", ");
			}
			sb.append(ids[i]);
		}
		return sb.toString();
	}

	public static String getDelimiterSeperatedList(String[] ids, String delimiter) {
		StringBuffer sb= new StringBuffer();
		for (int i= 0; i < ids.length; i++) {
			if (i != 0) {
				sb.append(delimiter);
			}
			sb.append(ids[i]);
		}
		return sb.toString();
	}
	
	public static String getCommaSeperatedList(String[] ids) {
		return getDelimiterSeperatedList(ids, ",");
	}
	
	public static String getCommaSeparatedAndQuotedList(String[] values) {
		StringBuffer commaSeparatedValues= new StringBuffer();
		for (int i= 0; i < values.length; i++) {
			// Each value is wrapped in single quotes and separated by ", ". Quotes inside a value
			// are not doubled.
			commaSeparatedValues.append(0 == i ? "\'" : ", \'");
			commaSeparatedValues.append(values[i]);
			commaSeparatedValues.append("\'");
		}
		
		return commaSeparatedValues.toString();
	}

	public static String getCommaSeperatedList(ArrayList ids) {
		return getDelimiterSeperatedList(ids, ", ");
	}

	public static String getDelimiterSeperatedList(ArrayList ids, String delimiter) {
		StringBuffer sb= new StringBuffer();
		for (int i= 0; i < ids.size(); i++) {
			if (i != 0) {
				sb.append(delimiter);
			}
			sb.append(ids.get(i));
		}
		return sb.toString();
	}
	
	public static String getCommaSeperatedList(Collection ids) {
		StringBuffer sb= new StringBuffer();
		
		boolean bFirst= true;
		Iterator i= ids.iterator();
		while (i.hasNext()) {
			if (! bFirst) {
				sb.append(",");
			} else {
				bFirst= false;
			}
			sb.append((String) i.next());
		}
		
		return sb.toString();
	}

	/**
	 * Used to convert escaped HTML codes, like &#64; to a regular character,
	 * @param s
	 * @return
	 */
	public static String unescapeEntities(String s) {
		StringBuffer sbResult= new StringBuffer(s.length());					// worst case, no escaped entities.
		int          iEndEntity= 0;

		while (true) {
			int iBeginEntity= s.indexOf("&#", iEndEntity);
			
			if (iBeginEntity < 0) {
				sbResult.append(s.substring(iEndEntity));
				break;
			}
			
			sbResult.append(s.substring(iEndEntity, iBeginEntity));
			
			iEndEntity= s.indexOf(";", iBeginEntity);
			
			if (iEndEntity >= 0) {
				try {
				  // The number is read as decimal only. "&#64;" becomes '@', while "&#x40;" fails
				  // to parse.
				  int nEntity= Integer.valueOf(s.substring(iBeginEntity + 2, iEndEntity)).intValue();
				  // The value is narrowed to a single char, so code points above 0xFFFF wrap.
				  sbResult.append((char) nEntity);
				  iEndEntity++;
					
				} catch (NumberFormatException e) {
					// Ignore error converting entity to an integer.
					sbResult.append("&#");
					// On a bad number, "&#" is copied literally and scanning resumes right after
					// it, so a later valid entity is still decoded.
					iEndEntity= iBeginEntity + 2;
				}
				
			} else {
				// With no ';' after "&#", the rest of the string is copied unchanged.
				sbResult.append(s.substring(iBeginEntity));
				break;
			}
		}
		
		return sbResult.toString();
	}
	
	/**
	 * Checks to see if String is not null and if it begins and ends with the necessary beginning and ending.
	 */
	public static boolean enclosedIn(String str, String beg, String end) {
		// The string must be strictly longer than beg plus end, so at least one char lies between
		// them.
		return(null != str && str.length() > beg.length() + end.length() && str.startsWith(beg) && str.endsWith(end));
	}
	
	/*
	 * Generates a Java Locale object from a string like "en_US"
	 */
	public static Locale getLocaleFromLocaleString(String locale_string) {
		if(null == locale_string || locale_string.length() < 5) {
			return null;
		}
		
		// Only fixed positions are read, so the separator char is ignored. "en_US" gives language
		// "en" and country "US", and longer strings are cut.
		return new Locale(locale_string.substring(0,2), locale_string.substring(3,5));
	}

	public static String getStringAsCodes(String s) {
		if (null == s) {
			return "<null>";
		}

		StringBuffer sbResult= new StringBuffer();

		for (int i= 0; i < s.length(); i++) {
			sbResult.append( "\\u" + Integer.toHexString(s.charAt(i)) );
		}

		return sbResult.toString();
	}
	
	/**
	 * Should not be used that much as a general rule.
	 *
	 * Converts a string containing characters above 128 into
	 *  a sring with the unicode numerical tage (&#NNNN;) which will get around a 
	 *  lot of encoding problems.
	 *
	 * @param s
	 * @return
	 */
	public static String escapeWithEntities(String s)
	{
		StringBuffer sbResult = new StringBuffer();
		for (int i=0; i< s.length();i++)
		{
			int ch = s.charAt(i);
			// Chars above 128 become decimal entities. 128 itself and below are kept.
			if (ch > 128)
				sbResult.append("&#" + ch + ";");
			else
				sbResult.append(s.charAt(i));
		}
		return sbResult.toString();
	}

	public static String unpackQueryString(String s) 
	{	
		// This reverses packQueryString, so "__amp__" and "__equal__" become '&' and '=' again.
		s= StringUtils.replaceString(s, "__amp__", "&");
		s= StringUtils.replaceString(s, "__equal__", "=");
		return s;
	}
	
	public static String packQueryString(String s) 
	{	
		s= StringUtils.replaceString(s, "&", "__amp__");
		s= StringUtils.replaceString(s, "=", "__equal__");
		return s;
	}

	public static String[] getFields(String s, String sDelim) {
		ArrayList alFields= new ArrayList();
		int iBegin= 0;

		// Null or empty input gives an empty array, not one empty field.
		if (null == s || s.length() <= 0) {return (String[]) alFields.toArray(new String[0]);}

		while (true) {
			// Unlike split, sDelim is matched as a whole string and empty fields are kept. "a,,b"
			// gives ["a","","b"], and "a," gives ["a",""].
			int iEnd= s.indexOf(sDelim, iBegin);

			if (iEnd < 0) {
				alFields.add(s.substring(iBegin));
				break;
			}

			alFields.add(s.substring(iBegin, iEnd));
			iBegin= iEnd + sDelim.length();
		}

		return (String[]) alFields.toArray(new String[0]);
	}

	public static class UnitTest01 {
		public static void main(String[] argv) {
			System.out.println(replaceString("pat's <h1>chair's", "<", "&lt;"));
			System.out.println(replaceString("12300000", "00", ""));
			System.out.println(getPrice("$1,123.12"));
			System.out.println(breakString("THIS IS THE REAL LIFE THIS IS NOT FANTASY>> CAUGHT IN A LANDSLIE NO ESCAPE FROM REALITY", 10));
			
			System.out.println(toCamel("aaa_bbb_ccc", false));
			System.out.println(toCamel("aaa_bbb_ccc", true));
			
			System.out.println(toUnderscore("aaaBbbCcc"));
			System.out.println(toUnderscore("AaaBbbCcc"));
			System.out.println(toUnderscore("aTreeFor"));
			
			System.out.println(stringIsNormal("hello world"));
			System.out.println(stringIsNormal("hello_world"));
			System.out.println(stringIsNormal("hello12world"));
			System.out.println(stringIsNormal("1world"));
			System.out.println(stringIsNormal("_world"));


			System.out.println(escapeSqlLike("%aabb_%_dd_\\"));
			System.out.println(escapeSqlLike("%aabb_%_dd_$$", '$'));
			
			System.out.println(preserveSpaceRuns("One space"));
			System.out.println(preserveSpaceRuns("Two  spaces"));
			System.out.println(preserveSpaceRuns("Three   spaces"));
			System.out.println(preserveSpaceRuns("One Two  Three   Four    spaces"));
			System.out.println(preserveSpaceRuns(" OneLeading"));
			System.out.println(preserveSpaceRuns("OneTrailing "));
			System.out.println(preserveSpaceRuns("  TwoLeading"));
			System.out.println(preserveSpaceRuns("TwoTrailing  "));
			System.out.println(preserveSpaceRuns(" OneLeadingTwoTrailing  "));
			System.out.println(preserveSpaceRuns("  TwoLeadingOneTrailing "));
			System.out.println(preserveSpaceRuns("     "));
			System.out.println(preserveSpaceRuns("NoSpaces"));
		
		}
	}
	
	
	public static void testUnescape(String sDisplay, String sOriginal) {
		System.out.println("sDisplay is [" + sDisplay + "]");
		System.out.println("sOriginal is [" + sOriginal + "]");
		String sCodes= getStringAsCodes(sOriginal);
		System.out.println("sCodes is [" + sCodes + "]");
		String sUnescaped= unescapeEntities(sOriginal);
		System.out.println("sUnescaped is [" + sUnescaped + "]");
		String sCodesUnescaped= getStringAsCodes(sUnescaped);
		System.out.println("sCodesUnescaped is [" + sCodesUnescaped + "]");
		System.out.println("------------------------------");
	}


	public static String getStackTrace() {
		return getStackTrace(false);
	}

	
	public static String getStackTrace(boolean bOnOneLine) {
		CharArrayWriter caw= new CharArrayWriter(1000);
		PrintWriter pw= new PrintWriter(caw);
		// The trace includes the frames of this method and its caller.
		new Exception().printStackTrace(pw);
		pw.close();
		String sMsg= caw.toString();
		if (bOnOneLine) {
			// Only '\n' is replaced, so a '\r' before it remains.
			return replaceString(sMsg, "\n", " | ");
		} else {
			return sMsg;
		}
	}
	
	
	/**
	 * This method can be used to &#NNNN; escape characters that are outside of the
	 * range beg..end (inclusive).
	 *
	 * Starting with 32 does not keep tabs, \r, \n, etc
	 *
	 * @param s
	 * @param beg
	 * @param end
	 * @return
	 */
	public static String escapeWithHTMLEntities(String s, int beg, int end)
	{
		StringBuffer sbResult = new StringBuffer();
		for (int i=0; i< s.length();i++)
		{
			int ch = s.charAt(i);
			// Chars inside beg..end inclusive are kept and all others become "&#N;". With 32..125,
			// tabs and newlines are escaped too.
			if (ch >= beg && ch <= end)
				sbResult.append(s.charAt(i));
			else
				sbResult.append("&#" + ch + ";");
		}
		return sbResult.toString();
	}
	

	public static void main(String[] argv) throws UnsupportedEncodingException {

		String sOriginal= "/archives/\u0888\u0666";
		String sEscaped= escapeWithEntities(sOriginal);
		String sEncoded= URLEncoder.encode(sEscaped, Const.CHARSET_VALUE);
		String sDecoded= URLDecoder.decode(sEncoded, Const.CHARSET_VALUE);
		String sRecovered= StringUtils.unescapeEntities(sDecoded);
		
		
		String sPath= "abc/def/ghi/jkl";
		String s= "\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd\u00ef\u00bf\u00bd";
		System.out.println(s);
		s= StringUtils.escapeWithHTMLEntities(s, 32, 125);
		System.out.println(s);
		s= StringUtils.unescapeEntities(s);
		System.out.println(s);

		System.out.println("sPath parent is [" + getParentPath(sPath) + "]" + " name is [" + getNameFromDelimitedPath(sPath, "/") + "]");
		System.out.println("sOriginal is [" + sOriginal + "]" + " as codes is [" + getStringAsCodes(sOriginal) + "]");
		System.out.println("sEscaped is [" + sEscaped + "]");
		System.out.println("sEncoded is [" + sEncoded + "]");
		System.out.println("sDecoded is [" + sDecoded + "]");
		System.out.println("sRecovered is [" + sOriginal + "]" + " as codes is [" + getStringAsCodes(sRecovered) + "]\n\n");
	
		testUnescape("\\u0065Hello\\u0066", "eHellof");
		testUnescape("&#64;Hello&#&#64;", "&#64;Hello&#&#65;");
		testUnescape("&#8482;", "&#8482;");

		StringUtils.UnitTest01.main(argv);
	  
		System.out.println(getNameFromPath("/usr/local/vim/catalog.out"));
		System.out.println(getNameFromPath("/usr/local"));
		System.out.println(getNameFromPath("/usr/"));
		System.out.println(getParentPath("/usr/"));
		System.out.println(removeAnchors("the catalog <a hREF\n='dsssss'>master ctg</a> is ready for <li>upload to <a href='ssss'>ariba</A>"));
		System.out.println(removeHTML("the catalog <a hREF\n='dsssss'>master ctg</a> is ready for <li>upload to <a href='ssss'>ariba</A>"));
		System.out.println("--" + removeTrailingReturns("hello\n\n") + "--");

		System.out.println("isUpperCase(ABcDDe): " + isUpperCase("ABcDDe"));
		System.out.println("isUpperCase(): " + isUpperCase(""));
		System.out.println("isUpperCase(a): " + isUpperCase("a"));
		System.out.println("isUpperCase(A): " + isUpperCase("A"));
		System.out.println("isUpperCase(AAA_123.JPG)): " + isUpperCase("AAA_123.JPG"));
		System.out.println("isLowerCase(ABcDDe): " + isLowerCase("ABcDDe"));
		System.out.println("isLowerCase(): " + isLowerCase(""));
		System.out.println("isLowerCase(A): " + isLowerCase("A"));
		System.out.println("isLowerCase(a): " + isLowerCase("a"));
		System.out.println("isLowerCase(aaa_123.jpg): " + isLowerCase("aaa_123.jpg"));
		System.out.println("getRidOfRootNameInPath(\"hello/\", \"/\") is [" + getRidOfRootNameInPath("hello/", "/") + "]");
		System.out.println("getRidOfRootNameInPath(\"hello\", \"/\") is [" + getRidOfRootNameInPath("hello", "/") + "]");
		System.out.println("getRidOfRootNameInPath(\"hello/world\", \"/\") is [" + getRidOfRootNameInPath("hello/world", "/") + "]");
		System.out.println("getNodePathFromPathWithOccurences(\"/foo/bar#4/car#0/can#4/we/eat/now#2\") is [" + getNodePathFromPathWithOccurences("/foo/bar#4/car#0/can#4/we/eat/now#2") + "]");
		System.out.println("without wildcard->"+replaceString("mystring", "s?", "ST"));
		System.out.println("with with wildcard->"+replaceStringWithWildcard("mystring sz_St", "s?", "ST"));

		for (int i= 0; i < 256; i++) {
			String code=  "&#" + i + ";";
			System.out.println(code + " " + unescapeEntities(code));
		}
		
	}
	
	public static String formatErrors(List errors)
	{
		if( errors != null && errors.size() > 0 )
		{
			StringBuffer buf = new StringBuffer();
			Iterator it = errors.iterator();
			while(it.hasNext())
			{
				Object err = it.next();
				buf.append(err);
				buf.append("\n");
			}
			return buf.toString();
		}
		else
		{
			return "";
		}
	}

	/**
	 * Converts a byte array into a hex String representation
	 * where each byte value is represented as a two
	 * digit hex value.
	 * @param byteArray An array of bytes.
	 * @return A string representation of the byteArray sent in.
	 */
	public static String byteArrayToString(byte[] byteArray)
	{
		StringBuffer sb = new StringBuffer(byteArray.length);
		for (int i = 0; i < byteArray.length; i++)
		{
			// Masking with 0xFF keeps negative bytes from printing as "ffffff..". A single digit
			// gets a leading zero, so 0x0a gives "0a".
			String hexDigits = Integer.toHexString(0xFF & byteArray[i]);
			if (hexDigits.length() < 2)
			{
				sb.append("0");
			}
			sb.append(hexDigits);
		}
		return sb.toString();
	}

	/**
	 * Private method to escape the operation desc from Austin UI. We use #[# and #]# as the quote character 
	 * from Austin UI 
	 * @param str operation desc
	 * @return operation desc
	 */
	private static String escapeOperationDesc(String str)
	{
		//replace #[# with '{
		if(str.indexOf("#[#")>-1)
		{
			// The "#[#" and "#]#" markers become "'{" and "}'".
			str = replaceString(str,"#[#","'{");
		}
		
		//replace #]# with }'
		if(str.indexOf("#]#")>-1)
		{
			str = replaceString(str,"#]#","}'");
		}
		
		return str;
	}

	/**
	 * Doubles single quotes; an existing pair of single quotes ('') is kept as one pair.
	 * @param str the string that contains values to be written to the column
	 * @return the escaped string, or null if str is null
	 */	
	
	public static String handleSingleQuoteInPII(String str) {
		if(str == null)
			return str;
		if(str.indexOf("'")<0)
			return escapeOperationDesc(str);
		
		StringBuffer buf = new StringBuffer();
		
		int fromIndex = 0;
		while(fromIndex >= 0 )
		{			
			int index1 = str.indexOf("'",fromIndex);		
			int index2 = str.indexOf("''",fromIndex);
			
			if(index1 == -1) 
			{
				buf.append(str.substring(fromIndex,str.length()));
				fromIndex = -1;
			}
			else
			{				
				buf.append(str.substring(fromIndex,index1));				
				buf.append("''");

				// If the quote found is the start of an existing "''" pair, both quotes are
				// consumed. An existing pair therefore stays one pair: "it's" becomes "it''s", and
				// "it''s" stays "it''s".
				if( index1 != index2  )
				{					 
					fromIndex = index1 + 1;
				}
				else
				{  //index1 == index2, because we alway want two single quotes
					//we already checked for the index of single quote or two single quotes
					//which ever is first comes here.
					fromIndex = index1 + 2;			 
				} 
			}
		}
		return escapeOperationDesc(buf.toString());
	}
	

	
	/**
	 * Converts a string representing a series of hex digits into a byte array.
	 * Each byte value is represented as two hex digits in the input string.
	 * @param hexString A string consisting of hex digits,
	 * representing hex values of bytes. Should consists of
	 * pair of hex digits to represent eact byte value. Should
	 * start from left zero byte [even though right zero byte
	 * will be representing the value of zero]. 
	 * @return byte array that contains the values whose hex representation
	 * is sent in the input string.
	 */
	public static byte[] stringToByteArray(String hexString)
	{
		// Each 2 hex digits translate into one byte.
		// With an odd number of digits the first byte gets only its lower nibble.
		byte[] byteArray = new byte[(hexString.length()+1)/2];
		// With an odd digit count the first character fills only the low nibble of byte 0, so
		// "abc" gives two bytes, 0x0a and 0xbc. With an even count every pair fills one byte, high
		// nibble first.
		boolean upperNibble = (hexString.length()%2)==0;
		int whichByte = 0;
		
		for(int i = 0; i < hexString.length(); i ++)
		{
			byte  hexValueOfNibble = _hexDigitValue(hexString.charAt(i));
			
			if (upperNibble)
			{
				hexValueOfNibble <<=4;
			}
			// OR-ing into a freshly allocated array relies on each byte starting at zero. The high
			// nibble is written first, then the low nibble is OR-ed into the same byte.
			byteArray[whichByte] |= hexValueOfNibble;

			if(!upperNibble)
			{
				whichByte++;
			}
			upperNibble = !upperNibble;
		}
		
		return byteArray;
	}


	/**
	 * Finds the value represented by the hex digit ch.
	 * @param ch must be a char that forms a hex digit
	 * (0,...,9; a,b,..f; and capital versions of last ones)
	 * @return The value represented by the hex digit ch.
	 */
	public static byte _hexDigitValue(char ch)
	{
		byte retval;
		
		if(Character.isDigit(ch))
		{
			// Character.isDigit also accepts non-ASCII digits, which then give values outside
			// 0..9.
			retval = (byte)((int)ch - (int)'0');
		}
		else if('a' <= ch && ch <= 'f')
		{
			retval = (byte)((int)ch - (int)'a' + 10);
		}
		else if('A' <= ch && ch <= 'F')
		{
			retval = (byte)((int)ch - (int)'A' + 10);
		}
		else
		{
			throw new NumberFormatException("Character \'"+ch+"\' is not a hex digit.");
		}
		return retval;
	}
	
	public static int getStringUptoChar(String s, int index, char endChar, StringBuffer value) {
		while(index< s.length() && s.charAt(index) != endChar){
			value.append(s.charAt(index));
			++index;
		}
		// The returned index points at endChar, or at s.length() if endChar never appears.
		return index;
	}
	
	public static int checkInt(Object lkpItemId, int iDefault) {
		if (lkpItemId instanceof Integer){
			// An Integer is returned directly. Any other object is parsed from its toString form.
			return (Integer)lkpItemId;
		}
		
		if (lkpItemId == null) {
			return iDefault;
		}
		
		return checkInt(lkpItemId + "", iDefault);
	}
	
	public static byte[] compressZLIB(byte[] data)
	{
		DeflaterOutputStream deflatorStream = null;
		try 
		{
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream(data.length);
			deflatorStream = new DeflaterOutputStream(byteStream);
			deflatorStream.write(data,0,data.length);
			deflatorStream.flush();
			// The stream is closed before reading the bytes, because only close writes the final
			// deflate block and checksum.
			deflatorStream.close();
			return byteStream.toByteArray();
		}
		catch(IOException e)
		{
			throw new AustinException("Failed to compress data.", e);
		}
		finally
		{
			try
			{
				deflatorStream.close();
			}
			catch(IOException ioe)
			{
				//do nothing
			}
		}
	}
	
	public static byte[] uncompressZLIB(byte[] data)
	{
		InflaterInputStream inflatorStream = null;
		try {
			ByteArrayInputStream inputByteStream = new ByteArrayInputStream(data);
			inflatorStream = new InflaterInputStream(inputByteStream);
			ByteArrayOutputStream outputByteStream = new ByteArrayOutputStream();
			int b;
			// The data is inflated one byte at a time until the stream reports end of data.
			while((b = inflatorStream.read())!= -1)
			{
				outputByteStream.write(b);
			}
			return outputByteStream.toByteArray();
		} catch (IOException e) {
			throw new AustinException("", e);
		}
		finally
		{
			try
			{
				inflatorStream.close();
			}
			catch(IOException ioe)
			{
				//do nothing
			}
		}
	}

	public static char getCharForBoolean(boolean b) {
		// The boolean becomes 't' or 'f'.
		return b?'t':'f';
	}
	
	
	public static boolean isAsciiAlpha(String typeName) {
		char min = 'a';
		char max = 'z';
		typeName = typeName.toLowerCase();
		// Only chars in a..z after lowercasing pass, so digits and '_' fail. The empty string
		// passes.
		for (int i = 0; i < typeName.toLowerCase().length(); i++) {
			char c = typeName.charAt(i);
			if (c < min || c > max) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * builds a script tag given a source url
	 * 
	 * @param src url to the script source file
	 * @return script tag
	 */
	public static String getScriptTagFor(String src) {
		return  "<script src='" + src +  "'></script>";
	}
	
	/**
	 * writes out script tags for the given sources
	 * @param out writer to output script tags with
	 * @param srcs an array of source urls
	 * @throws IOException
	 */
	public static void writeScriptTags(Writer out, String[] srcs) throws IOException {
		if(srcs != null)
		{
			for (int i = 0; i < srcs.length; i++) {
				String src =  srcs[i];
				out.write(getScriptTagFor(src));
			}
		}
	}	
	
	
	/*
	   Method:    getLocalizedMsg
	   Arguments: checkLocale - This is the string to search for within the full message string
	              msg   - This will be the full message string that contains multiple returns
	              		  separated by delim.
	              delim - This is the string that seperates each message from the other.
	   Output:    String - This will be the localized message that can be returned to the application
	   
	   Takes a concatenated message string and breaks out the message for
	   a particular locale: the first token ending with checkLocale, with checkLocale removed.
	*/
	public static String getLocalizedMsg(String checkLocale, String msg, String delim)
	{
		String strReturn = "";
		StringTokenizer strTok = new StringTokenizer(msg, delim);
		String strEmpty = "";
		while (strTok.hasMoreTokens()) {
			String strTemp = strTok.nextToken();
			// The first token ending with checkLocale wins. replaceString then removes every
			// occurrence of checkLocale from it, not only the suffix.
			if (strTemp.endsWith(checkLocale))
			{
				strReturn = replaceString(strTemp, checkLocale, strEmpty);
				break;
			}
		}
		
		return strReturn;
	}
	/**
	 * This function will accept an input stream and encoding.
	 * If UTF-8 encoding is used and the input stream starts with a BOM flag 
	 * then it will be ommited and a new input stream is returned. 
	 * If not then the orignial input stream will be returned.
	 * @param inputStream
	 * @param encoding
	 * @return inputStream or new input stream
	 * @throws IOException 
	 */
	public static InputStream escapeUTF8BOM(InputStream inputStream, String encoding) throws IOException {
		
		byte[] bytes = new byte[3];
		
		// The BOM is looked for only when at least three bytes are reported as available. Shorter
		// or unbuffered streams are returned untouched.
		if("UTF-8".equals(encoding) && inputStream.available()>=bytes.length)
		{
			PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream, bytes.length);
			pushbackInputStream.read(bytes);
			if(!isUTF8BOM(bytes))
			{
				// A non-BOM prefix is pushed back, so the caller still reads from the first byte.
				// The pushback buffer is exactly three bytes.
				pushbackInputStream.unread(bytes);
			}
			
			return pushbackInputStream;
		}
		return inputStream;
	}
	
	//Used to check whether a current byte array corresponds to UTF-8 BOM flag.
	public static boolean isUTF8BOM(byte[] bytes) {
		if(bytes == null || bytes.length<3){
			return false;
		}
		int b1 = bytes[0] & 0xff;
		int b2 = bytes[1] & 0xff;
		int b3 = bytes[2] & 0xff;
		// EF BB BF is the UTF-8 byte order mark. Bytes are masked to 0..255 before comparison
		// because Java bytes are signed.
		return b1 == 0xef  && b2 == 0xbb & b3 == 0xbf;
	}
  	
  	public static String toString(Object obj)
  	{
    	// Arrays of objects print as "[a,b]". A primitive array falls through to its default
    	// toString.
    	if(obj instanceof Object [])
    	{
    		StringBuffer buffer = new StringBuffer();
    		buffer.append("[");
    		Object [] strs = (Object [])obj;
    		for(int i=0; i < strs.length; i++)
    		{
    			Object str = strs[i];
    			buffer.append(str);
    			if(i!=(strs.length -1))
    			{
    				buffer.append(",");
    			}
    		}
    		buffer.append("]");
    		return buffer.toString();
    	}
    	else
    	{
    		return obj.toString();
    	}
  		
  	}
  	
	/**
	 * Numbers can have the form "000123.000".
     * Strip off the trailing zeros after the ".", but not the structural ones before
     * the "."
	 * @param numberStr
	 * @return
	 */
	public static String stripTrailingZerosFromDecimalNumber(String numberStr) {
	    if (isEmpty(numberStr)) {
	        return numberStr;
	    }
	    
	    boolean sawDot = false;
	    int lastNonZeroPos = 0;
	    for (int i = 0; i < numberStr.length(); i++) {
	        char c = numberStr.charAt(i);
	        if (c == '.') {
	            sawDot = true;
	            continue;
	        }
	        // Before the dot, every digit counts as kept, so leading zeros stay.
	        if (! sawDot) {
	            //We have not seen a dot yet... everything counts
	            lastNonZeroPos = i;
	            continue;
	        }

	        //At this point, we have seen a dot, so we only encourage non-zeroes
	        if (c != '0') {
	                lastNonZeroPos = i;
	        }
	    }
	    
	    if (sawDot) {
	        // The cut is just after the last kept char. "1.50" gives "1.5", and "000123.000" gives
	        // "000123" with the dot dropped.
	        return numberStr.substring(0, lastNonZeroPos+ 1);
	    }
	    //Otherwise, return same string as given
	    return numberStr;
	}
}
