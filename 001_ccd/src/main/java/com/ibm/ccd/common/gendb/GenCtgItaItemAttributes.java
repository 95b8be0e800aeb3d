/*
 * Holds one attribute value of a catalog item as a mutable bean: company, catalog, item and node
 * ids, a numeric value, two string values, a version pair and an occurrence id. The full
 * constructor and the two string setters pass string values through StringUtils.checkStringLength
 * with a limit of 3000, so both string fields go through that check however they are set.
 * Instances are copied with clone and printed with toString, and no method reads or compares
 * fields across instances.
 */
package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

public class GenCtgItaItemAttributes
     implements Cloneable
{
    /**
     * A zero-length array has no elements to change, so this one instance can be shared wherever
     * an empty result is returned.
     */
    public final static GenCtgItaItemAttributes[] EMPTY_ARRAY
                                   = new GenCtgItaItemAttributes[0];

    /**
     * Leaves every field at its declared default, as listed at the bottom of the class.
     */
    public GenCtgItaItemAttributes()
    {

    }

    public GenCtgItaItemAttributes(int       companyId,
                                   int       catalogId,
                                   int       itemId,
                                   int       nodeId,
                                   double    valueNumeric,
                                   String    valueString,
                                   int       versionId,
                                   int       nextVersionId,
                                   int       occurrenceId,
                                   String    valueStringIgnorecase)
    {
        m_companyId = companyId;
        m_catalogId = catalogId;
        m_itemId = itemId;
        m_nodeId = nodeId;
        m_valueNumeric = valueNumeric;
        // Null becomes the empty string before the length check, so a null argument leaves the
        // field as "" rather than null.
        m_valueString = StringUtils.checkStringLength
                                   ((null == valueString)
                                              ? ""
                                              : valueString,
                                              3000);
        m_versionId = versionId;
        m_nextVersionId = nextVersionId;
        m_occurrenceId = occurrenceId;
        // Same null-to-empty step and 3000 limit as the value string above.
        m_valueStringIgnorecase = StringUtils.checkStringLength
                                               ((null == valueStringIgnorecase)
                                                          ? ""
                                                          : valueStringIgnorecase,
                                                          3000);
    }

    public int getCompanyId()
    {
        return m_companyId;
    }

    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    public int getCatalogId()
    {
        return m_catalogId;
    }

    public void setCatalogId(int catalogId)
    {
        m_catalogId = catalogId;
    }

    public int getItemId()
    {
        return m_itemId;
    }

    public void setItemId(int itemId)
    {
        m_itemId = itemId;
    }

    public int getNodeId()
    {
        return m_nodeId;
    }

    public void setNodeId(int nodeId)
    {
        m_nodeId = nodeId;
    }

    public double getValueNumeric()
    {
        return m_valueNumeric;
    }

    public void setValueNumeric(double valueNumeric)
    {
        m_valueNumeric = valueNumeric;
    }

    public String getValueString()
    {
        return m_valueString;
    }

    public void setValueString(String valueString)
    {
        // The argument is passed to the check as given, with no null replacement step.
        m_valueString = StringUtils.checkStringLength(valueString,
                                                      3000);
    }

    public int getVersionId()
    {
        return m_versionId;
    }

    public void setVersionId(int versionId)
    {
        m_versionId = versionId;
    }

    public int getNextVersionId()
    {
        return m_nextVersionId;
    }

    public void setNextVersionId(int nextVersionId)
    {
        m_nextVersionId = nextVersionId;
    }

    public int getOccurrenceId()
    {
        return m_occurrenceId;
    }

    public void setOccurrenceId(int occurrenceId)
    {
        m_occurrenceId = occurrenceId;
    }

    public String getValueStringIgnorecase()
    {
        return m_valueStringIgnorecase;
    }

    public void setValueStringIgnorecase(String valueStringIgnorecase)
    {
        m_valueStringIgnorecase = StringUtils.checkStringLength(valueStringIgnorecase,
                                                                3000);
    }

    /**
     * Builds a multi-line dump, one quoted field per line between "<==" and "==>" markers; an item
     * id of 7 prints as m_itemId = '7'.
     */
    public String toString()
    {
        return ("<== object 'GenCtgItaItemAttributes'\n"
                + "    m_companyId = '" + m_companyId + "'\n"
                + "    m_catalogId = '" + m_catalogId + "'\n"
                + "    m_itemId = '" + m_itemId + "'\n"
                + "    m_nodeId = '" + m_nodeId + "'\n"
                + "    m_valueNumeric = '" + m_valueNumeric + "'\n"
                + "    m_valueString = '" + m_valueString + "'\n"
                + "    m_versionId = '" + m_versionId + "'\n"
                + "    m_nextVersionId = '" + m_nextVersionId + "'\n"
                + "    m_occurrenceId = '" + m_occurrenceId + "'\n"
                + "    m_valueStringIgnorecase = '" + m_valueStringIgnorecase + "'\n"
                + "==>\n");
    }

    /**
     * Object.clone copies every field by value, so the two String fields share the same String
     * objects, which neither copy can change because Java strings are immutable.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Ids default to -1 until set by the full constructor or a setter.
     */
    protected int m_companyId     = -1;
    protected int m_catalogId     = -1;
    protected int m_itemId        = -1;
    protected int m_nodeId        = -1;
    /**
     * Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not the most negative
     * one, so the default is a tiny positive number rather than zero or a negative value.
     */
    protected double m_valueNumeric   = Double.MIN_VALUE;
    /**
     * Strings default to empty rather than null, matching what the constructor stores for a null
     * argument.
     */
    protected String m_valueString = "";
    protected int m_versionId     = -1;
    protected int m_nextVersionId = -1;
    protected int m_occurrenceId  = -1;
    protected String m_valueStringIgnorecase = "";
}
