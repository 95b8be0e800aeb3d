package com.ibm.ccd.common.util.common;

import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.interfaces.IAttributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Very light and flexible collection of attributes:
 * <code>{name, values[]}</code><br>
 */
public class Attributes implements IAttributes
{
    private static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/common/Attributes.java#1 $";
    private static final String cvsTagName = "$Name$";

    private static final char cDELIM = '|';
    private static final char cINNER_DELIM = ':';
    /**
     * Attributes are separated by the two-character string "||" and a name from its values by
     * "::", so a single escaped '|' or ':' inside text never forms a delimiter.
     */
    private static final String sDELIM = new StringBuffer().append(cDELIM).append(cDELIM).toString();
    private static final String sINNER_DELIM = new StringBuffer().append(cINNER_DELIM).append(cINNER_DELIM).toString();

    /**
     * Optional owner, used only to label the toString() output; it may stay null.
     */
    Object m_holder = null;
	/** where attributes will be stored  */
    HashMap m_hmAttribs = new HashMap();

    //=================================================
    // Constructors
    //=================================================

	/**
	 * Default constructor
	 */
    public Attributes()
    {
        this(null);
    }

	/**
	 * Constructor that specify the holder of this collection
	 * @param holder is the parent of this collection of attributes
	 */
    public Attributes(Object holder)
    {
        setHolder(holder);
    }

    //=================================================
    // Utilities
    //=================================================

    public void setHolder(Object holder)
    {
        m_holder = holder;
    }

    public Object getHolder() { return m_holder; }

    /**
     * Sets the <b>ONLY</b> value for the given attribute name. Any
     * previous value will be lost.
     *
     * @param sName The name of the attribute.
     * @param sValue The String value of the attribute.
     */
    public void setValue(String sName, String sValue)
    {
        // A null name or value is silently ignored, so the map never holds a null key or a list
        // built from a null value.
        if (null == sName || null == sValue) return;

        // A fresh single-element list replaces any previous list, which drops every earlier value
        // for that name.
        ArrayList al = new ArrayList();
        al.add(sValue);
        m_hmAttribs.put(sName,al);
    }

    /**
     * Add or set another value for this attribute. An attribute
     * can have multiple values.
     *
     * @param sName The name of the attribute.
     * @param sValue The String value of the attribute.
     */
    public void addToValues(String sName, int sValue)
    {
        addToValues(sName, "" + sValue);
    }


    /**
     * Add or set another value for this attribute. An attribute
     * can have multiple values.
     *
     * @param sName The name of the attribute.
     * @param sValue The String value of the attribute.
     */
    public void addToValues(String sName, String sValue)
    {
        if (null == sName || null == sValue) return;

        // Duplicates are skipped, so adding "a" twice keeps one "a"; the int overload adds the
        // decimal text, so 7 is stored as "7".
        ArrayList al = (ArrayList) m_hmAttribs.get(sName);
        if (al == null)
        {
            // first value
            setValue(sName, sValue);
        }
        else
        {
            // already exist -> add another one
            if (!al.contains(sValue))
            {
                al.add(sValue);
                // The list is already in the map and was changed in place, so this put only stores
                // the same list again.
                setValues(sName, al);
            }
        }
    }

    /**
     * Sets the <b>ONLY</b> list of value for the given attribute name. Any
     * previous value will be lost.
     *
     * @param sName The name of the attribute.
     * @param alValues The list of all String values of the attribute.
     */
    public void setValues(String sName, ArrayList alValues)
    {
        if (null == sName || null == alValues) return;

        // The caller's list is stored as is when it has no nulls, so later changes to it show up
        // here; a list with nulls is copied without them.
        if(!alValues.contains(null))
        {
            m_hmAttribs.put(sName,alValues);
        }
        else
        {
            // remove null values
            ArrayList alNew = new ArrayList(alValues.size());
            for (int i=0; i < alValues.size(); i++)
            {
                String sValue = (String)alValues.get(i);
                if (null != sValue)
                {
                    alNew.add(sValue);
                }
            }
            m_hmAttribs.put(sName,alNew);
        }
    }

    /**
     * Whole attribute is deleted with all its values.
     *
     * @return the list of removed values or <code>null</code>.
     */
    public ArrayList deleteAttribute(String sName)
    {
        if (sName == null) return null;
        return (ArrayList) m_hmAttribs.remove(sName);
    }

    /**
     * Only one value from within the given attribute is deleted
     * but not the attribute itself.
     *
     * @return the index order from within the attribute values.
     * -1 if not found and 0 indexed if found.
     */
    public int deleteValue(String sName, String sValue)
    {
        if (sName == null) return -1;
        ArrayList al = (ArrayList) m_hmAttribs.get(sName);
        if (al == null || al.size() == 0) return -1;
        // Only the first equal value is removed; the returned index is its position before
        // removal.
        int index = al.indexOf(sValue);
        if (index != -1) al.remove(index);
        return index;
    }

    /**
     * Set all attributes<br>
     */
    public void setAll(HashMap hmAttribs)
    {
        // The given map replaces the store itself and is not copied; its values must be ArrayLists
        // of String for the casts elsewhere.
        m_hmAttribs = hmAttribs;
    }

    public HashMap getAll()
    {
        return m_hmAttribs;
    }

    public Set getAllNames()
    {
        // This is the live key view, so removing a name through it removes the attribute.
        return m_hmAttribs.keySet();
    }

    /**
     * Gets the first value of the given attribute name.
     *
     * @param sName The name of the attribute.
     * @return The first String value of the attribute,
     * <code>null</code> if not found, and empty if no value at all.
     */
    public String getValue(String sName)
    {
        ArrayList al = getValues(sName);

        if (null == al) return null;

        // An empty list gives "" while a missing name gives null, so callers can tell "present
        // with no value" from "absent".
        if (al.size() <= 0)
        {
            return "";
        }
        else
        {
            return (String) al.get(0);
        }
    }

    /**
     * Gets all values of the given attribute name.
     *
     * @param sName The name of the attribute.
     * @return The list of all String values of the attribute,
     * <code>null</code> if not found.
     */
    public ArrayList getValues(String sName)
    {
        if (null == sName) return null;

        ArrayList al = (ArrayList) m_hmAttribs.get(sName);

        return al;
    }

    ///////
    // Output
    ///////

    /**
     * All attributes and values in plain text.
     */
    public String toString()
    {
        // Output order follows HashMap iteration and is not stable between maps.
        StringBuffer sb = new StringBuffer(5000);
        sb.append("<== attributes");
        if (m_holder != null)
            sb.append(new
                StringBuffer()
                .append(" for '")
                .append(m_holder.toString())
                .append("'")
                .toString());
        sb.append("\n");

        Iterator itName = m_hmAttribs.keySet().iterator();
        while (itName.hasNext())
        {
            String sName = (String) itName.next();
            sb.append(new
                StringBuffer()
                    .append("\"")
                    .append(sName)
                    .append("\"")
                    .append(" -> {")
                      .toString());

            ArrayList al = (ArrayList) m_hmAttribs.get(sName);
            if (null == al)
            {
                sb.append("null");
            }
            else
            {
                int iSize = al.size();
                if (iSize == 0)
                {
                    sb.append("empty");
                }
                else
                {
                    for (int i=0; i < iSize; i++)
                    {
                        String sValue = (String) al.get(i);
                        if (0 != i) sb.append(", ");

                        if (null == sValue)
                        {
                            sb.append("null");
                        }
                        else
                        {
                            sb.append(new
                                StringBuffer()
                                    .append("\"")
                                    .append(sValue)
                                    .append("\"")
                                .toString());
                        }
                    } // list
                } // else
            } // else
            sb.append("}\n");
        } // while
        sb.append("==>\n");
        return sb.toString();
    }

    /**
     * The String representation of all attributes
     * flattened into a StringBuffer
     * and enclosed within delimiters.<br>
     * Empty attributes are included; attributes whose
     * value list is null are skipped.
     * @return a flatten String object.
     */
    public String flatten()
    {
        // Empty attributes are written as a bare name, so flatten then unflatten keeps them as
        // empty lists.
        return flatten(false);
    }

    /**
     * The String representation of all attributes
     * flattened into a StringBuffer
     * and enclosed within delimiters.<br>
     * @param skipEmpty If true then attributes
     * without any value are ignored.
     * @return a flatten String object.
     */
    public String flatten(boolean skipEmpty)
    {
        StringBuffer sb = new StringBuffer(1000);

        boolean bFirst = true;
        Iterator itName = m_hmAttribs.keySet().iterator();
        while (itName.hasNext())
        {
            String sName = (String) itName.next();

            ArrayList al = (ArrayList) m_hmAttribs.get(sName);
            if (null == al) continue;

            // A null list is always skipped, since there is nothing to restore from it.
            if (skipEmpty && al.size() == 0) continue;

            // the delimiter only separates attributes,
            // so it is added as a prefix for all but the first one
            if (!bFirst) sb.append(sDELIM);

            // Example: name "a" with values "x" and "y", then name "b" with none, gives
            // "a::x::y||b".
            sb.append(encodeTxt(sName));
            bFirst = false;

            int iSize = al.size();
            for (int i=0; i < iSize; i++)
            {
                String sValue = (String) al.get(i);
                // Each value is preceded by "::" so the first value is never mistaken for the
                // name.
                sb.append(sINNER_DELIM);
                sb.append(encodeTxt(sValue));
            }
        }

        return sb.toString();
    }

    /**
     * Creates the attributes from the given String
     * as produced by flatten().<br>
     */
    public static IAttributes unflatten(String sFlat)
    {
        IAttributes at = new Attributes();
        if (null != sFlat)
        {
            // Splitting skips each character escaped by encodeTxt, so "||" and "::" are found only
            // as real delimiters.
            ArrayList alVars = splitEscaped(sFlat,sDELIM);

            for (int i=0; i<alVars.size(); i++)
            {
                String sVar = (String) alVars.get(i);
                ArrayList alNameValues = splitEscaped(sVar, sINNER_DELIM);

                // An empty name comes back as "", because encodeTxt and decodeTxt both map empty
                // text to "".
                String sName = decodeTxt((String) alNameValues.get(0));
                ArrayList alValues = null;
                int iSize = alNameValues.size();
                // Size counts the name slot too, so capacity is one larger than needed.
                alValues = new ArrayList(iSize);
                for (int j=1; j < iSize; j++)
                {
                    alValues.add(decodeTxt(
                            (String) alNameValues.get(j)));
                }
                at.setValues(sName,alValues);
            }
        }
        return at;
    }

    private static ArrayList splitEscaped(String sTxt, String sDelim)
    {
        ArrayList al = new ArrayList();
        int iStart = 0;
        int i = 0;
        while (i < sTxt.length())
        {
            if (sTxt.charAt(i) == '\\')
            {
                i += 2;
            }
            else if (sTxt.startsWith(sDelim, i))
            {
                al.add(sTxt.substring(iStart, i));
                i += sDelim.length();
                iStart = i;
            }
            else
            {
                i++;
            }
        }
        al.add(sTxt.substring(Math.min(iStart, sTxt.length())));
        return al;
    }

	/**
	 * Transforms the occurences of the delimiter into escaped delimiter
	 * and the escaped characters into escaped escaped characters.
	 * Helps to protect attributes names and values
	 * when flatten into the StringBuffer
	 * and enclosed within delimiters.<br>
	 * @param sTxt
	 * @return a quoted text
	 */
    private static String encodeTxt(String sTxt)
    {
        // Null and empty text both encode as "", so a null value flattens the same as an empty
        // one.
        if (sTxt == null || sTxt.length() ==0) return "";

        // Backslashes are doubled first; escaping them later would double the backslashes just
        // added for '|' and ':'.
        String sRes = StringUtils.replaceString(sTxt, "\\", "\\\\");
        sRes = StringUtils.replaceString(sRes, "|", "\\|");
        sRes = StringUtils.replaceString(sRes, ":", "\\:");
        return sRes;
    }

	/**
	 * Transforms the occurences of the escaped delimiter into delimiter
	 * and the escaped escaped characters into escaped characters.
	 * Helps to unprotect attributes names and values
	 * when flatten into the StringBuffer
	 * and enclosed within delimiters.<br>
	 * @param sTxt
	 * @return an unquoted text
	 */
    private static String decodeTxt(String sTxt)
    {
        if (sTxt == null || sTxt.length() ==0) return "";

        // Decoding runs in the reverse order of encodeTxt, restoring the delimiters before halving
        // backslashes.
        String sRes = StringUtils.replaceString(sTxt, "\\:", ":");
        sRes = StringUtils.replaceString(sRes, "\\|", "|");
        sRes = StringUtils.replaceString(sRes, "\\\\", "\\");
        return sRes;
    }

    ////////
    // Test harness
    ///////
    public static void main (String[] argv)
    {
        // Exercises null inputs, duplicates, empty lists and delimiter characters in names and
        // values, then round-trips through flatten and unflatten.
        IAttributes at = new Attributes();

        at.setHolder("my object");

        // basic
        at.setValue("name", "jordan");
        at.addToValues("name", "sample|");

        // multiple values
        ArrayList alTitles = new ArrayList();
        alTitles.add("me:|::||");
        alTitles.add("myself");
        alTitles.add("and robin");
        alTitles.add(null);
        at.setValues("titles", alTitles);

        // null array
        at.setValues("address", null);
        // null value
        at.setValue("address2", null);

        // array of null values only
        ArrayList alRoomates = new ArrayList();
        alRoomates.add(null);
        alRoomates.add(null);
        alRoomates.add(null);
        at.setValues("roomates", alRoomates);

        // empty attribute
        ArrayList alCars = new ArrayList();
        at.setValues("cars", alCars);
        at.setValue("bik::||e","");

        // print out
        System.out.println(at.toString());

        // print flatten
        String sFlat = at.flatten();
        System.out.println(sFlat);

        // unflatten into another object
        IAttributes afx = unflatten(sFlat);

        // print out again
        System.out.println(afx.toString());

    }

}
