package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.Enum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * Helpers between Java values and script values. A script array is a HashMap whose keys are the
 * indexes as strings, "0" to "size-1".
 */
public class ScriptUtils
{
    /** The package of the generated enums that getEnumFromStringName looks in. */
    private static final String ENUM_PACKAGE = "com.ibm.ccd.common.enums.gen.";

    /**
     * Makes a script array of the elements of an array; null gives null.
     */
    public static HashMap buildHashMapFromArray(Object[] ao)
    {
        if (null == ao)
            return null;
        HashMap hm = new HashMap();
        // Keys are the indexes as strings: {"a", "b"} gives {"0"="a", "1"="b"}.
        for (int i = 0; i < ao.length; i++)
            hm.put("" + i, ao[i]);
        return hm;
    }

    /**
     * Makes a script array of the elements of a list, in its order; null gives null.
     */
    public static HashMap buildHashMapFromArray(List l)
    {
        if (null == l)
            return null;
        return buildHashMapFromArray(l.toArray());
    }

    /**
     * Makes a script array of validation errors; null gives null.
     */
    public static HashMap buildHashMapFromArray(com.ibm.ccd.element.common.EntryValidationErrors errors)
    {
        if (null == errors)
            return null;
        ArrayList al = new ArrayList();
        for (Iterator it = errors.iterator(); it.hasNext();)
            al.add(it.next());
        return buildHashMapFromArray(al);
    }

    /**
     * Makes a script array of the elements of a collection, in its iteration order; null gives an
     * empty array.
     */
    public static HashMap buildHashMapFromCollection(Collection c)
    {
        // Unlike buildHashMapFromArray, a null input here gives an empty map, not null.
        if (null == c)
            return new HashMap();
        return buildHashMapFromArray(c.toArray());
    }

    /**
     * Makes a script array of the elements of a set, in its iteration order; null gives an empty
     * array.
     */
    public static HashMap buildHashMapFromSet(Set s)
    {
        return buildHashMapFromCollection(s);
    }

    /**
     * Gets the elements of a script array, element i from key "i"; null gives null.
     */
    public static Object[] buildArrayFromHashMap(HashMap hm)
    {
        if (null == hm)
            return null;
        // The size comes from the map, and only keys "0" to "size-1" are read. A gap becomes null
        // and a later key is lost: {"0"=a, "2"=c} gives [a, null].
        Object[] ao = new Object[hm.size()];
        for (int i = 0; i < ao.length; i++)
            ao[i] = hm.get("" + i);
        return ao;
    }

    /**
     * Gets the elements of a script array as a list; null gives null.
     */
    public static ArrayList buildArrayListFromHashMap(HashMap hm)
    {
        if (null == hm)
            return null;
        Object[] ao = buildArrayFromHashMap(hm);
        ArrayList al = new ArrayList(ao.length);
        for (int i = 0; i < ao.length; i++)
            al.add(ao[i]);
        return al;
    }

    /**
     * Gets the elements of a script array as a list of strings (each element's string form, null
     * staying null); null gives null.
     */
    public static ArrayList buildStringArrayListFromHashMap(HashMap hm)
    {
        if (null == hm)
            return null;
        Object[] ao = buildArrayFromHashMap(hm);
        ArrayList al = new ArrayList(ao.length);
        for (int i = 0; i < ao.length; i++)
            al.add(null == ao[i] ? null : ao[i].toString());
        return al;
    }

    /**
     * Gets the elements of a script array as a set; null gives null.
     */
    public static HashSet buildHashSetFromHashMap(HashMap hm)
    {
        if (null == hm)
            return null;
        // Elements that are equal become one member of the set.
        return new HashSet(buildArrayListFromHashMap(hm));
    }

    /**
     * Iterates over the elements of a script array in index order; null gives an empty iteration.
     */
    public static Iterator iteratorForHashMap(HashMap hm)
    {
        if (null == hm)
            return new ArrayList().iterator();
        return buildArrayListFromHashMap(hm).iterator();
    }

    /**
     * Makes a map whose keys are the elements of a script array, each with no value yet.
     */
    public static HashMap initializeKeyValueMapping(HashMap hmKeyset)
    {
        HashMap hm = new HashMap();
        if (null == hmKeyset)
            return hm;
        Object[] aoKeys = buildArrayFromHashMap(hmKeyset);
        for (int i = 0; i < aoKeys.length; i++)
        {
            // Null elements are skipped, and elements that are equal give one key.
            if (null != aoKeys[i])
                hm.put(aoKeys[i], null);
        }
        return hm;
    }

    /**
     * Gets a script value as a Double: a number as it is, a string parsed (surrounding blanks
     * ignored), null as null.
     *
     * @throws NumberFormatException if a string is not a number
     * @throws ClassCastException for any other value
     */
    public static Double getDouble(Object o)
    {
        if (null == o)
            return null;
        if (o instanceof Double)
            return (Double) o;
        // Other number types are widened, so Integer 3 gives 3.0.
        if (o instanceof Number)
            return new Double(((Number) o).doubleValue());
        if (o instanceof String)
            return Double.valueOf(((String) o).trim());
        throw new ClassCastException("Not a number: " + o.getClass().getName());
    }

    /**
     * Gets a constant of a generated enum by names, such as ("ContainerAttributeEnum",
     * "NAME_ENUM").
     */
    public static Object getEnumFromStringName(String sEnumClassName, String sEnumName) throws Exception
    {
        return getStaticMember(ENUM_PACKAGE + sEnumClassName, sEnumName);
    }

    /**
     * Gets the string value of a static member of a class given by its full name: an enum
     * constant's database value, or the member's string form. A missing member is an error.
     */
    public static String getStringValueForClassMember(String sClassName, String sMemberName) throws Exception
    {
        Object o = getStaticMember(sClassName, sMemberName);
        // An Enum gives its db value, not its toString form.
        if (o instanceof Enum)
            return ((Enum) o).db;
        return null == o ? null : o.toString();
    }

    private static Object getStaticMember(String sClassName, String sMemberName) throws Exception
    {
        Class c = Class.forName(sClassName);
        // getField finds public fields only, and throws NoSuchFieldException when there is none.
        // get(null) reads a static field only.
        Field f = c.getField(sMemberName);
        return f.get(null);
    }

    /**
     * Gets a PrintWriter that appends to a buffer. The first text written is preceded by a line
     * naming what wrote it, such as "VALIDATION RULE (NONE):", so that nothing is added when
     * nothing is written.
     */
    public static PrintWriter getPrintWriter(final StringBuffer sb, final String sName, final String sTitle)
    {
        Writer w = new Writer()
        {
            // The header line is written once, before the first text that is not empty.
            private boolean m_bHeaderWritten = false;

            public void write(char[] cbuf, int off, int len)
            {
                // Empty writes are ignored so that they do not bring out the header when nothing
                // is printed.
                if (len <= 0)
                    return;
                if (!m_bHeaderWritten)
                {
                    m_bHeaderWritten = true;
                    sb.append(sTitle).append(" (").append(sName).append("):\n");
                }
                sb.append(cbuf, off, len);
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        };
        // Writes reach the buffer at once, so flush and close have nothing to do.
        return new PrintWriter(w, true);
    }

    /**
     * Gets a script from the document store; a missing script is an error.
     */
    public static Script getScript(AustinContext ctx, String sScriptPath) throws AustinException
    {
        return Script.getScriptFromDocstore(ctx, null, sScriptPath, true);
    }

    /**
     * Reads the input parameters document at a path into the script context: its name=value
     * lines (in the format of java.util.Properties) become a map stored under the inputs
     * variable. An empty path or a missing document gives an empty map.
     */
    public static void readParamsDoc(AustinContext ctx, String sParamsDocPath, HashMap hmContext) throws AustinException
    {
        HashMap hmInputs = new HashMap();
        // A null or empty path skips the lookup and leaves the map empty.
        if (null != sParamsDocPath && 0 != sParamsDocPath.length())
        {
            IDoc doc = ctx.getDocStoreMgr().get(sParamsDocPath, false);
            if (null != doc)
            {
                String sContent = doc.getContent();
                if (null != sContent)
                {
                    Properties props = new Properties();
                    try
                    {
                        props.load(new StringReader(sContent));
                    }
                    catch (IOException e)
                    {
                        throw new AustinException("Could not read the parameters document " + sParamsDocPath, e);
                    }
                    // Properties gives String keys and values. When a key is repeated, the later
                    // line wins.
                    hmInputs.putAll(props);
                }
            }
        }
        // The map is stored even when empty, so scripts always find the inputs variable.
        hmContext.put(ScriptContextEnum.INPUTS_ENUM.db, hmInputs);
    }
}
