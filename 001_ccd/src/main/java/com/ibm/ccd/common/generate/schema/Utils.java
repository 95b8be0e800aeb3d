package com.ibm.ccd.common.generate.schema;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import java.text.MessageFormat;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * Utilities methods for code generation.
 * 
 */
class Utils
{
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
    
     static Class stringClass;
     static Class dateClass;
     static Class blobClass;
     static Class longVarcharForBitDataClass;

    /**
     * Formats a String using the specified prefix.
     * 
     * @param desc
     *                      The String to be formatted
     * @param prefix
     *                      The specified prefix
     * @param lastEnter
     *                      Whether it will append a new line after the last
     *                      line
     * @return the formatted String
     */
    static String formatString(String desc, String prefix, boolean lastEnter)
    {
        String s = "";

        // StringTokenizer drops empty tokens, so blank lines in desc vanish rather than producing
        // bare prefixes; an empty desc yields "" (or "\n" when lastEnter is set).
        StringTokenizer st = new StringTokenizer(desc, "\n");
        boolean first = true;
        while (st.hasMoreElements())
        {
            if (first)
            {
                first = false;
            }
            else
            {
                // The newline goes between lines only, so the last line gets no trailing newline
                // unless lastEnter asks for it.
                s = s + "\n";
            }

            String line = StringUtils.checkString(st.nextToken(), "");
            s = s + prefix + line;
        }

        if (lastEnter)
        {
            s = s + "\n";
        }

        return s;
    }

    /**
     * Gets the corresponding java type for a DB type.
     * 
     * @param dbType
     *                      The DB type
     * @return The corresponding java type
     * @throws AustinException
     *                       thrown when it fails to get the corresponding java
     *                       object from the DB type
     */
    static Class getJavaTypeFromDbType(String dbType) throws AustinException
    {
        return getJavaTypeFromDbType(dbType, null);
    }

    /**
     * Gets the corresponding java type for a DB type.
     * 
     * @param dbType
     *                      The DB type
     * @param qualifier
     *                      The <b>length </b> value in the XSD
     * @return The corresponding java type
     * @throws AustinException
     *                       thrown when it fails to get the corresponding java
     *                       object from the DB type
     */
    static Class getJavaTypeFromDbType(String dbType, String qualifier)
            throws AustinException
    {
        if (dbType.equals("number_str"))
        {
            // The Class objects are cached in static fields on first use; the check-then-assign is
            // unsynchronized, but a race only repeats the same lookup.
            return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }
        if (dbType.equals("number"))
        {
            // assuming: dbType is a sql numeric w/ precision,scale m,n (e.g.,
            // 4,0. where
            // 5,2 is 5 digits to the left of the decimal point, 2 to the right
            // (aka, 'place')) here, we instantiate specific java classes based
            // on the scale: a) if scale>0, we want to maintain fractional
            // values,
            // so we use a 'double'; b) otherwise (i.e., scale =
            // 0), if the precision exceeds 9 digits we use a 'long'; otherwise,
            // we default to an int
            //
            if (qualifier == null)
            {
                throw new AustinException("got number as db type, but no 'length' attribute to qualify it");
            }
            // A missing second value defaults to scale 0 and an empty qualifier to 9,0; a
            // qualifier with more than two comma-separated values overflows the two-slot array and
            // throws ArrayIndexOutOfBoundsException.
            int parsedLength[] = parseLength(qualifier);
            //
            // check bounds of each element w/in the length; we reject any
            // bounds which exceed those of an Oracle 'NUMBER' w/o scaling
            // argument
            //
            if (!(parsedLength[0]>=1 && parsedLength[0]<=38 && parsedLength[1]>=0 && parsedLength[1]<=parsedLength[0]))
            {
                throw new AustinException("Error in length attribute out-of-bounds; must be (]0,9],[0,9]), got:  " + qualifier);
            }
            // Any positive scale maps to double, so "5,2" becomes double whatever the precision.
            if (parsedLength[1] > 0)
            {
                // XXX: for now, we just upscale all 'numeric' types w/ a scale
                // argument to a double
                return double.class;
            }
            else
            {
                // With scale 0, up to 9 digits fits an int (999,999,999 is below 2,147,483,647);
                // 10 to 38 digits map to long, e.g. "12,0" becomes long.
                if (parsedLength[0] > 9)
                {
                    // just for safety, we trap the case of trying to
                    // instantiate an 'int' (32b)
                    // with more than 9 digits
                    return long.class;
                }
                else
                {
                    return int.class;
                }
            }
        }
        if (dbType.equals("char"))
        {
            String length = qualifier;
            int charLength = 1; // default if length for 'char' is missing,
            // treat as a char
            if (length != null && !length.equals(""))
            {
                // A non-numeric length throws NumberFormatException rather than AustinException.
                charLength = Integer.parseInt(length);
            }
            // Only a length of exactly 1 maps to char; every other length, including 0, maps to
            // String.
            if (charLength == 1)
            {
                // return as java 'char'
                return char.class;
            }
            else
            {
                // return as a java String...
                // java does not have a 'fixed-length' char type
                return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
            }
        }

        if (dbType.equals("char_str"))
        {
            return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }

        if (dbType.equals("date"))
        {
            // we return a java.util.Date object
            return dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass;
        }

        if (dbType.equals("varchar2"))
        {
            return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }

        if (dbType.equals("blob"))
        {
            return blobClass == null ? (blobClass = classForName("java.sql.Blob")) : blobClass;
        }

        // Matching is case-sensitive, so "NUMBER" or "Varchar2" are rejected here.
        throw new AustinException("Invalid sql type '" + dbType + "'");
    }

    private static int[] parseLength(String length)
    {
        // expects comma delimited string passed to be a 2 token list
        int[] res = new int[2];
        // Defaults hold when the qualifier has fewer tokens, e.g. "12" parses to {12, 0} and "" to
        // {9, 0}.
        res[0] = 9; // default to 9 if only 1 arg
        res[1] = 0; // default to 0 (none) if only 1 or 0 arg
        StringTokenizer st = new StringTokenizer(length, ",");
        int i = 0;
        while (st.hasMoreTokens())
        {
            // Tokens are trimmed, so "5, 2" parses; a non-numeric token throws
            // NumberFormatException.
            res[i++] = Integer.parseInt(st.nextToken().trim());
        }
        return res;
    }

    /**
     * Formats the JDoc for a specified function.
     * 
     * @param functionName The function name
     * @return The formatted JDoc String
     */
    static String formatJavaDoc(String functionName)
    {
        return "    /**\n" + "     * " + functionName + "\n"
                + "     */\n";
    }

    /**
     * Builds an utility call to the
     * {@link com.ibm.ccd.common.util.StringUtils#checkStringLength(String, int) checkStringLength}.
     * 
     * @param str
     *                      The String to be checked
     * @param length
     *                      The size of the String
     * @return the utility call
     */
    static String buildCheckStringLength(String str, int length)
    {
        return "StringUtils.checkStringLength(" + str + ", " + length + ")";
    }

    /**
     * Appends to the String buffer the parameters needed for a call into the
     * Tuple.
     * 
     * @param intParamsList
     *                    The List of ints
     * @param strParamsList
     *                    The List of Strings
     * @param objParamsList
     *                    The List of Objects
     * @param res
     *                    The String buffer
     */
    static void appendParamsDeclarations(List intParamsList, List strParamsList,
            List objParamsList, StringBuffer res)
    {
        res.append("        int[] aiParams = ");
        if (intParamsList.size() > 0)
        {
            // Each list becomes an array literal with one element per line; an empty list emits
            // null instead of an empty array.
            res.append("new int[]\n" + "            {");
            for (int i = 0; i < intParamsList.size(); i++)
            {
                res.append((i > 0 ? ",\n" : "\n") + "            "
                        + intParamsList.get(i));
            }
            res.append("\n" + "        };\n\n");
        }
        else
        {
            res.append(("null;\n\n"));
        }

        res.append("        String[] asParams = ");
        if (strParamsList.size() > 0)
        {
            res.append("new String[]\n" + "            {");
            for (int i = 0; i < strParamsList.size(); i++)
            {
                res.append((i > 0 ? ",\n" : "\n") + "            "
                        + strParamsList.get(i));
            }
            res.append("\n" + "        };\n\n");
        }
        else
        {
            res.append(("null;\n\n"));
        }

        res.append("        Object[] aoParams = ");
        if (objParamsList.size() > 0)
        {
            res.append("new Object[]\n" + "            {");
            for (int i = 0; i < objParamsList.size(); i++)
            {
                res.append((i > 0 ? ",\n" : "\n") + "            "
                        + objParamsList.get(i));
            }
            res.append("\n" + "        };\n\n");
        }
        else
        {
            res.append(("null;\n\n"));
        }
    }

    /**
     * Converts the java expression to a String expression depending on the java
     * type.
     * 
     * @param expression
     *                      The java expression
     * @param javaType
     *                      The java type
     * @return The String expression
     */
    static String convertToString(String expression, Class javaType)
    {
        // Comparison is by Class identity, which holds because every type here comes from the same
        // cached Class objects or primitive class literals.
        if (javaType == (dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass))
        {
            return "ctx.getDateContext().formatJava4DBDateTime(" + expression
                    + ")";
        }
        else if (javaType == int.class)
        {
            return expression;
        }
        else if (javaType == double.class)
        {
            // Double.MIN_VALUE marks a null 'number'
            return ("(" + expression + " == Double.MIN_VALUE ? null : " + expression + "+ \"\")");
        }
        else if (javaType == long.class)
         {
                // Long.MIN_VALUE marks a null 'number'
                return ("(" + expression + " == Long.MIN_VALUE ? null : " + expression + "+ \"\")");
        }
        else if (javaType == char.class)
        {
            return "String.valueOf(" + expression + ")";
        }
        else
        {
            return expression;
        }
    }

    /**
     * Appends a java expression to one of the list depending on the java type.
     * 
     * @param intParamsList
     *                      The List of ints
     * @param strParamsList
     *                      The List of Strings
     * @param objParamsList
     *                      The List of Objects
     * @param expression
     *                      The java expression
     * @param type
     *                      The java type
     */
    static void appendParams(List intParamsList, List strParamsList,
            List objParamsList, String expression, Class type)
    {
        
        boolean defaultBinaryDataStorageIsLengthSensitive = false;

        // default storage arrangement:
        appendParams(intParamsList, strParamsList, objParamsList, expression, type, defaultBinaryDataStorageIsLengthSensitive);
        
    }

    static void appendParams(List intParamsList, List strParamsList,
        List objParamsList, String expression, Class type, boolean binaryDataStorageIsLengthSensitive)
    {
        if (type == int.class)
        {
            intParamsList.add(expression);
        }
        
        else if (type == (blobClass == null ? (blobClass = classForName("java.sql.Blob")) : blobClass))
        {
            // blob is passed as an object type
        	// default is that the storage be length insensitive
        	String paramToAdd = "value.getBinaryDataValue()";
        	// Length-sensitive storage reads the blob form; the default reads binary data.
        	if (binaryDataStorageIsLengthSensitive)
        	{
        		paramToAdd = "value.getBlobValue()";
        	}
            objParamsList.add(paramToAdd);
        }
       
        else if (type == (longVarcharForBitDataClass == null ? (longVarcharForBitDataClass = classForName("com.ibm.ccd.common.util.LongVarcharForBitData")) : longVarcharForBitDataClass))
        {
            // 'long varchar for bit data' is passed as an object type
            objParamsList.add("value.getVarcharForBitDataValue()");
        }
        
        else
        {
            // Any type not matched above, including long, double, char and Date, goes to the
            // String list, so callers pass an expression already converted with convertToString.
            strParamsList.add(expression);
        }

    }

    /**
     * Appends the String getting expression and its max size to a list of
     * substring parameters.
     * 
     * @param substringParamsList
     *                      The list of substring parameters
     * @param expression1
     *                      An expression to be used in a setXXX
     * @param expression2
     *                      An expression to be used in a getXXX
     * @param maxRowSize
     *                      The max size of the String
     */
    static void appendSubstringParams(List substringParamsList,
            String expression1, String expression2, int maxRowSize)
    {
        // Entries are comma-joined and split again later, so neither expression may contain a
        // comma or the tokens shift.
        substringParamsList.add(expression1 + "," + maxRowSize + ","
                + expression2);
    }

    /**
     * Appends the code that substrings the collected values.
     * 
     * @param substringParamsList
     *                      The list of substring parameters. The elements of
     *                      the list are the set expression, the get expression
     *                      and its size all separated by a comma.
     * @param sb
     *                      The StringBuffer
     */
    static void appendSubstringParamsDeclarations(List substringParamsList,
            StringBuffer sb)
    {
        if (substringParamsList.size() > 0)
        {
            sb.append("\n\n");
            for (int i = 0; i < substringParamsList.size(); i++)
            {
                String listVal = (String)substringParamsList.get(i);
                StringTokenizer st = new StringTokenizer(listVal, ",");
                // The entry was built as set,size,get, so this second token is the size and the
                // third is the get expression.
                String setExpression = st.nextToken();
                String maxCharsRow = st.nextToken();
                String getExpression = st.nextToken();
                int maxChars = Integer.parseInt(maxCharsRow);
                sb.append("            String subStringVal" + i + " = "
                        + getExpression + ";");
                // The generated substring truncates only values longer than maxChars.
                sb.append("            String subString" + i + " = "
                        + "subStringVal" + i + ".substring(0, Math.min(" + maxChars
                        + ", subStringVal" + i + ".length()));");
                // The set expression is a MessageFormat pattern whose {0} is replaced by the
                // substring variable name; a single quote in it would be treated as a quote
                // character.
                sb.append("            "
                        + MessageFormat.format(setExpression, "subString" + i)
                        + ";");
            }
            sb.append("\n  \n\n");
        }
        else
        {
            sb.append("\n");
        }
    }
 
    //wrap check exceptions when loading dynamic classes
    static Class classForName( String className )
    {
			try
			{
				return Class.forName(className);
			}
	        catch (ClassNotFoundException e)
			{
	        	// The checked exception is turned into an Error so callers in static type lookups
	        	// need no throws clause.
	        	throw new NoClassDefFoundError(e.getMessage());
			}
	           
    }
}
