package com.ibm.ccd.common.util.interfaces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Very light and flexible collection of attributes:
 *    <code>{name, values[]}</code><br>
 */
public interface IAttributes
{
    public final static String copyright   = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";


    //=================================================
    // Utilities
    //=================================================
    public void setHolder(Object holder);
    /**
     * The holder may be null when none was given.
     */
    public Object getHolder();

    /**
     * Sets the <b>ONLY</b> value for the given attribute name. Any
     * previous value will be lost.
     *
     * @param sName The name of the attribute.
     * @param sValue The String value of the attribute.
     */
    public void setValue(String sName, String sValue);

    /**
     * Add or set another value for this attribute. An attribute
     * can have multiple values.
     *
     * @param sName The name of the attribute.
     * @param sValue The String value of the attribute.
     */
    public void addToValues(String sName, String sValue);

    /**
     * Same as addToValues(String sName, String sValue) but for numeric value.
     */
    public void addToValues(String sName, int sValue);


    /**
     * Sets the <b>ONLY</b> list of value for the given attribute name. Any
     * previous value will be lost. Empty list are allowed to stay in the list.
     *
     * @param sName The name of the attribute.
     * @param alValues The list of all String values of the attribute.
     */
    public void setValues(String sName, ArrayList alValues);

    /**
     * Whole attribute is deleted with all its values.
     *
     * @return the list of removed values or <code>null</code>.
     */
    public ArrayList deleteAttribute(String sName);

    /**
     * Only one value from within the given attribute is deleted
     * but not the attribute itself.
     *
     * @return the index order from within the attribute values.
     * -1 if not found and zero indexed if found.
     */
    public int deleteValue(String sName, String sValue);

    /**
     * Set all attributes<br>
     */
    public void setAll(HashMap hmAttribs);

    /**
     * Gives the backing map itself, so changes made through it change these attributes.
     */
    public HashMap getAll();

    /**
     * Gives the live name set of the backing map.
     */
    public Set getAllNames();

    /**
     * Gets the first value of the given attribute name.
     *
     * @param sName The name of the attribute.
     * @return The first String value of the attribute,
     * <code>null</code> if not found, and empty if no value at all.
     */
    public String getValue(String sName);


    /**
     * Gets all values of the given attribute name.
     *
     * @param sName The name of the attribute.
     * @return The list of all String values of the attribute,
     * <code>null</code> if not found.
     */
    public ArrayList getValues(String sName);

    /**
     * All attributes and values in plain text.
     */
    public String toString();


    /**
     * The String representation of all attributes
     * flattened into a StringBuffer
     * and enclosed within delimiters.<br>
     * @return the flatten String.
     */
    public String flatten();
    /**
     * With skipEmpty true, attributes with no values are left out and cannot be restored by
     * unflattening.
     */
    public String flatten(boolean skipEmpty);


}
