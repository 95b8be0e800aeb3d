package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;

/**
 *	This class provides utilities for manipulating bit maps
 *
 */
public class BitMapUtils
{
	/**
	 * cvs revision identifier
	 */
		private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/BitMapUtils.java#1 $";
	private static final String cvsTagName = "$Name:  $";

	public static final String copyright = "Licensed Material - Property of Example Corp. , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";


    /**
     * Emits lowercase hex, two characters per byte, so a 5-byte array gives a 10-character string;
     * a null array throws NullPointerException.
     */
    public static String convertByteArrayToHexString( byte [] ba ) {
        int len = ba.length;

        StringBuffer sb = new StringBuffer( len * 2 );
        for ( int i = 0; i < len; i++ ) {
            byte b = ba[i];
            // Masking before the shift keeps the sign bit of negative bytes out of the high
            // nibble, so (byte)0xF3 gives 15 and 3.
            int b1 = (b&0xf0) >> 4;
            int b2 = b&0x0f;

            sb.append( (char)(b1 < 10?(b1+'0'):(b1+'a'-10)) );
            sb.append( (char)(b2 < 10?(b2+'0'):(b2+'a'-10)) );
        }

        return sb.toString();

    }


    /**
     * Accepts either case for a-f but does not check for other characters; any non-hex character
     * yields a wrong byte instead of an error.
     */
    public static byte [] convertHexStringToByteArray( String str ) {


        int strLen = str.length();
        // An odd length cannot map to whole bytes, so it is rejected before any array is built; an
        // empty string returns an empty array.
        if ( (strLen % 2) == 0 ) {
            int arrLen = strLen/2;
            byte [] ba = new byte[arrLen];
            for ( int i = 0; i < arrLen; i++ ) {
                int strIdx = i * 2;
                char upper = str.charAt( strIdx );
                char lower = str.charAt( strIdx+1 );
                // The high nibble is shifted into place first and the low nibble ORed in, so "7f"
                // becomes (7 << 4) | 15 = 0x7F.
                byte b = (byte)( ( upper <= '9'? upper-'0':((upper >= 'a'?upper-'a':upper-'A')+10)) << 4 );
                b |= (byte)( lower <= '9'? lower-'0':((lower >= 'a'?lower-'a':lower-'A')+10));
                ba[i] = b;
            }
            return ba;
        }
        else {
            throw new IllegalArgumentException( "got invalid hex string length:" + strLen );
        }

    }

    /**
     * Utility method to replace off-chart or special language characters with their equivalent
     * hex values in a string.  This is useful when working with different code-pages.
     *
     * <PRE>
     *
     * The Algorithm:
     *
     *  for each ch in strIn
     *
     *		if ch decimal value is between startCh and endCh (both inclusive)
     *			then use ch as it is
     *		else get the ch hex value and replace as qualifier followed by the hex value
     *
     *
     *
     * </PRE>
     * @param ctx
     * @param strIn a string to be manipulated -- if null then "" is used
     * @param startDecCharRange the min decimal char value to be used as it is in output string
     * @param endDecCharRange the max decimal char value to be used as it is in output string
     * @param encoding the character set name to be used to convert string to bytes
     * @param qualifer a prefix value to be used with the equivalent hex value -- if null then "" is used
     * @return the resulting string
     * @throws AustinException
     */
    public static String replaceCharsNotInDecRangeWithHex(
                            AustinContext ctx,
                            String strIn,
                            int startDecCharRange,
                            int endDecCharRange,
                            String encoding,
                            String qualifier
                            )
                        throws AustinException {
        // Null input and qualifier both become empty so the loop and appends never see null.
        strIn = strIn == null ? "":strIn;

        qualifier = qualifier == null ? "":qualifier;
        StringBuffer sb = new StringBuffer( strIn.length() );
        for ( int i = 0; i < strIn.length(); i++ ) {
              int ch = strIn.charAt(i);
              // Both bounds are inclusive and compare the UTF-16 char value, so with 32..127 a
              // space is kept and a tab is replaced.
              if ( ch >= startDecCharRange && ch <= endDecCharRange ) {
                sb.append( (char) ch );
              }
              else {
                  sb.append( qualifier );
                  // Each replaced char is encoded on its own, so a character needing several bytes
                  // gives several hex pairs after one qualifier.
                  sb.append( convertStringToHexString(ctx,""+(char)ch,encoding));
              }
        }

        return sb.toString();
    }

    public static String convertStringToHexString( AustinContext ctx, String str )
                        throws AustinException {
        // A null encoding makes convertStringToByteArray fall back to Const.CHARSET_VALUE.
        return convertStringToHexString(ctx,str,null);
    }

    public static String convertStringToHexString( AustinContext ctx, String str, String encoding )
                        throws AustinException {
        return convertByteArrayToHexStringAlt(convertStringToByteArray(ctx,str,encoding) );
    }

    public static byte [] convertStringToByteArray( AustinContext ctx, String str, String encoding )
                            throws AustinException {
        byte [] ba = null;
        try {
            // An unknown encoding name or a null string raises an exception that is wrapped in
            // AustinException.
            ba = (encoding == null)?str.getBytes(Const.CHARSET_VALUE):str.getBytes(encoding);
            return ba;
        }
        catch ( Exception e ) {
            throw new AustinException(e);
        }

    }

    /**
     * Unlike convertByteArrayToHexString this emits uppercase hex digits.
     */
    public static String convertByteArrayToHexStringAlt( byte [] ba ) {
        // The buffer is sized at one char per byte and will grow, as output is two chars per byte.
        StringBuffer sb = new StringBuffer(ba.length);
        for ( int i = 0; i < ba.length; i++ )
            sb.append( byteToHex( ba[i] ) );

        return sb.toString();
    }


    private static String byteToHex( byte b ) {
        char [] hexDigit = {
           '0', '1', '2', '3', '4', '5', '6', '7',
           '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };

        // The unsigned shift and mask give the high nibble for negative bytes too, so (byte)0xAB
        // gives 'A' then 'B'.
        char hi = hexDigit[ (b >>> 4) & 0x0F ];
        char lo = hexDigit[ b & 0x0F ];

        return "" + hi + lo;
    }

    /**
     * Utility method sets the given numbered bit (one based) to one
     *
     * @param ba
     * @param n
     */
    public static void setBit( byte [] ba, int n ) {
        int l = ba.length;
        // Bits are numbered from 1 and filled low bit first within each byte, so n = 100 is byte
        // 12, bit offset 3, mask 0x08.
        int b = (n-1)/8;
        int o = (n-1)%8;

        // A bit past the end of the array is ignored rather than throwing.
        if ( l <= b )
            return;

        ba[b] |= (1 << o);
    }



    /**
     * Utility method sets the given numbered bit (one based) to zero
     *
     * @param ba
     * @param n
     */
    public static void unsetBit( byte [] ba, int n ) {
        int l = ba.length;
        int b = (n-1)/8;
        int o = (n-1)%8;

        if ( l <= b )
            return;

        // The mask clears only bit o, so with o = 3 it is 255 - 8 = 0xF7.
        ba[b] &= (255-(int)Math.pow(2,o));
    }


    /**
     * Utility method tests to see if given numbered bit (one based) set to one
     *
     * @param ba
     * @param n
     * @return boolean
     */
    public static boolean isBitSet( byte [] ba, int n ) {
        int l = ba.length;
        int b = (n-1)/8;
        int o = (n-1)%8;
        // A bit beyond the array reads as not set.
        if ( l <= b )
            return false;

        // Any nonzero result after masking means the bit is set; the byte cast keeps bit 7 as a
        // negative, still nonzero, value.
        int e = (byte)(ba[b] & (int)Math.pow(2,o));
        if ( e == 0 ) {
            return false;
        }
        else {
            return true;
        }
    }


    /**
     * Prints round-trip conversions, bit operations on a 200-byte map, and the empty-string
     * encoding results to standard error.
     */
    public static void main( String [] args ) {
        String msg = "hello";
        byte [] ba = msg.getBytes();
        String hexstr = BitMapUtils.convertByteArrayToHexString(ba);
        System.err.println( "1:" + hexstr );
        byte [] ba2 = BitMapUtils.convertHexStringToByteArray(hexstr);
        String hexstr2 = BitMapUtils.convertByteArrayToHexString(ba2);
        System.err.println( "2:" + hexstr2 );
        byte [] ba3 = BitMapUtils.convertHexStringToByteArray(hexstr2);
        String hexstr3 = BitMapUtils.convertByteArrayToHexString(ba3);
        System.err.println( "3:" + hexstr3 );


        byte [] ba4 = new byte[200];
        for ( int i = 0; i < ba4.length; i++ )
            ba4[i] = 0;

        BitMapUtils.setBit(ba4,100);

        boolean isBitSet = BitMapUtils.isBitSet(ba4,100);

        String hexstr4 = BitMapUtils.convertByteArrayToHexString(ba4);
        System.err.println( "bit set = " + isBitSet );
        System.err.println( "4:" + hexstr4 + " length = " + hexstr4.length() );

        BitMapUtils.unsetBit(ba4,100);
        isBitSet = BitMapUtils.isBitSet(ba4,100);
        System.err.println( "bit set = " + isBitSet );
        String hexstr5 = BitMapUtils.convertByteArrayToHexString(ba4);
        System.err.println( "5:" + hexstr5 + " length = " + hexstr5.length() );
        String str1 = "";
        System.err.println( "str1: " + str1 );
        AustinContext ctx = new AustinContext();
        String encoding =  "Cp1252";
        System.err.println( "encoding: " + encoding );
        byte [] ba1 = new byte[0];
        String str4 = "";
        try {

            ba1 = convertStringToByteArray(ctx,str1,encoding);
            str4 = replaceCharsNotInDecRangeWithHex(ctx,str1,32,127,encoding,"%" );
        }
        catch ( AustinException e ) {
            System.err.println( "bad encoding ... exception thrown");
        }

        for ( int i = 0; i < ba1.length; i++ )
             System.err.println( "ba1[" + i +"]: " + ba1[i] );
        String str2 = convertByteArrayToHexStringAlt(ba1);
        System.err.println( "str2: " + str2 );
        System.err.println( "str4: " + str4 );
        System.err.println( System.getProperty("file.encoding") );

        ba1 = str1.getBytes();
        for ( int i = 0; i < ba1.length; i++ )
             System.err.println( "ba1[" + i +"]: " + ba1[i] );
        String str3 = convertByteArrayToHexString(ba1);
        System.err.println( "str3: " + str3 );
    }
}
