package com.ibm.ccd.common.generate;

import com.ibm.ccd.common.error.AustinException;

import java.util.StringTokenizer;

/**
 * 
 * Type utilities for the query generators: maps the column types of the schema XML to java
 * types and tells how a value of a java type is turned into a String parameter.
 * 
 */
public class Utils
{
    /**
     * Lazily filled caches of Class objects. Two threads filling one at the same time both store
     * the same Class, so the cached value ends the same.
     */
    static Class stringClass;
    static Class dateClass;
    static Class blobClass;
    static Class longVarcharForBitDataClass;

    /**
     * Gets the corresponding java type for a DB type of the schema XML.
     * 
     * @param dbType
     *                      The DB type
     * @param qualifier
     *                      The <b>length</b> value of the column
     * @return The corresponding java type
     * @throws AustinException
     *                       thrown when the DB type is unknown or its length out of bounds
     */
    public static Class getJavaTypeFromDbType(String dbType, String qualifier)
            throws AustinException
    {
        // dbType must not be null, and the comparisons are case-sensitive, so "NUMBER" ends in the
        // invalid type error.
        if (dbType.equals("number_str"))
        {
            return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }
        if (dbType.equals("number"))
        {
            // scale > 0 maps to double; with scale 0 more than 9 digits map to long, else int
            if (qualifier == null)
            {
                throw new AustinException("got number as db type, but no 'length' attribute to qualify it");
            }
            // Examples: "10,2" gives double, "12" gives long (more than 9 digits), "9" or "5,0"
            // gives int; "0", "40" or "5,6" fail the bounds check.
            int parsedLength[] = parseLength(qualifier);
            if (!(parsedLength[0] >= 1 && parsedLength[0] <= 38 && parsedLength[1] >= 0 && parsedLength[1] <= parsedLength[0]))
            {
                throw new AustinException("Error in length attribute out-of-bounds; must be (]0,38],[0,38]), got:  " + qualifier);
            }
            if (parsedLength[1] > 0)
            {
                return double.class;
            }
            if (parsedLength[0] > 9)
            {
                return long.class;
            }
            return int.class;
        }
        if (dbType.equals("char"))
        {
            int charLength = 1; // a 'char' without length is a single java char
            // An empty or blank length also means 1. Other text must be a plain integer, else
            // Integer.parseInt throws NumberFormatException; "0" or "10" give String.
            if (qualifier != null && !qualifier.trim().equals(""))
            {
                charLength = Integer.parseInt(qualifier.trim());
            }
            if (charLength == 1)
            {
                return char.class;
            }
            return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }
        if (dbType.equals("char_str") || dbType.equals("varchar2"))
        {
            return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        }
        if (dbType.equals("date"))
        {
            return dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass;
        }
        if (dbType.equals("blob"))
        {
            return blobClass == null ? (blobClass = classForName("java.sql.Blob")) : blobClass;
        }
        if (dbType.equals("raw") || dbType.equals("long varchar for bit data"))
        {
            return longVarcharForBitDataClass == null ? (longVarcharForBitDataClass = classForName("com.ibm.ccd.common.util.LongVarcharForBitData")) : longVarcharForBitDataClass;
        }

        throw new AustinException("Invalid sql type '" + dbType + "'");
    }

    /**
     * Gets the name of the method that turns a value of the given java type into the String
     * bound as query parameter; the generated code appends "(value)" to it.
     * 
     * @param type
     *                      The java type of the parameter
     * @return The method name, empty for a String
     */
    public static String getStringConversionMtdForType(Class type)
    {
        if (type == (dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass))
        {
            // same format as the TO_DATE(?, 'DD-MON-RRRR HH24:MI:SS') of the statements
            return "ctx.getDateContext().formatJava4DBDateTime";
        }
        if (type == (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass))
        {
            return "";
        }
        // Primitives such as int, long, double and char land here.
        return "String.valueOf";
    }

    private static int[] parseLength(String length)
    {
        // "p, s"; a missing precision defaults to 9 and a missing scale to 0
        int[] res = new int[] { 9, 0 };
        // Example: "12" gives {12, 0}, "" gives {9, 0}, and "5,2,1" gives {5, 2} since tokens past
        // the second are ignored. A non-numeric token throws NumberFormatException.
        StringTokenizer st = new StringTokenizer(length, ",");
        int i = 0;
        while (st.hasMoreTokens() && i < 2)
        {
            res[i++] = Integer.parseInt(st.nextToken().trim());
        }
        return res;
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked exception into an Error, so getStringConversionMtdForType needs no
            // throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
