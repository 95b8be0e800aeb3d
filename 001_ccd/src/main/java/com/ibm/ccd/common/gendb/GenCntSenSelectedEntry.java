package com.ibm.ccd.common.gendb;

import com.ibm.ccd.common.util.StringUtils;

/**************************************************************************************************
 * GenCntSenSelectedEntry is a class which defines an object that encapsulates
 * data from table TCNT_SEN_SELECTED_ENTRY.
 *
 * @see GenCntSenSelectedEntryTable
 
 *
 *************************************************************************************************/
public class GenCntSenSelectedEntry implements Cloneable
{
    /**
     * Shared zero-length array, passed to toArray so that the result has this element type.
     */
    public static final GenCntSenSelectedEntry[] EMPTY_ARRAY = new GenCntSenSelectedEntry[0];

    /**
     * -1 is the value of an ID that has not been set, matching the read default used by the table
     * classes.
     */
    protected int m_companyId = - 1;
    protected int m_selectionId = - 1;
    protected int m_srcContainerId = - 1;
    protected int m_selectedContainerId = - 1;
    protected int m_entryId = - 1;
    /**
     * Defaults to an empty string instead of null, so code that reads it does not have to check
     * for null.
     */
    protected String m_getChildren = "";

    /**
     * Construct an empty instance of GenCntSenSelectedEntry
     */
    public GenCntSenSelectedEntry()
    {
    }

    /**
     * Constructs an instance of GenCntSenSelectedEntry
     * @param companyId
     * @param selectionId
     * @param srcContainerId
     * @param selectedContainerId
     * @param entryId
     * @param getChildren
     */
    public GenCntSenSelectedEntry(int companyId,
                                  int selectionId,
                                  int srcContainerId,
                                  int selectedContainerId,
                                  int entryId,
                                  String getChildren)
    {
        m_companyId = companyId;
        m_selectionId = selectionId;
        m_srcContainerId = srcContainerId;
        m_selectedContainerId = selectedContainerId;
        m_entryId = entryId;
        // Null becomes "" before the 80-character check, so this field is never null when the
        // object is built through this constructor.
        m_getChildren = StringUtils.checkStringLength(null == getChildren ? "" : getChildren, 80);
    }

    /**
     * Retrieve the value of the column <code>COMPANY_ID</code>.
     * @return The value of the column <code>COMPANY_ID</code>.
     */
    public int getCompanyId()
    {
        return m_companyId;
    }

    /**
     * Set the value of the column <code>COMPANY_ID</code>.
     * @param companyId The new value for column <code>COMPANY_ID</code>
     */
    public void setCompanyId(int companyId)
    {
        m_companyId = companyId;
    }

    /**
     * Retrieve the value of the column <code>SELECTION_ID</code>.
     * @return The value of the column <code>SELECTION_ID</code>.
     */
    public int getSelectionId()
    {
        return m_selectionId;
    }

    /**
     * Set the value of the column <code>SELECTION_ID</code>.
     * @param selectionId The new value for column <code>SELECTION_ID</code>
     */
    public void setSelectionId(int selectionId)
    {
        m_selectionId = selectionId;
    }

    /**
     * Retrieve the value of the column <code>SRC_CONTAINER_ID</code>.
     * @return The value of the column <code>SRC_CONTAINER_ID</code>.
     */
    public int getSrcContainerId()
    {
        return m_srcContainerId;
    }

    /**
     * Set the value of the column <code>SRC_CONTAINER_ID</code>.
     * @param srcContainerId The new value for column <code>SRC_CONTAINER_ID</code>
     */
    public void setSrcContainerId(int srcContainerId)
    {
        m_srcContainerId = srcContainerId;
    }

    /**
     * Retrieve the value of the column <code>SELECTED_CONTAINER_ID</code>.
     * @return The value of the column <code>SELECTED_CONTAINER_ID</code>.
     */
    public int getSelectedContainerId()
    {
        return m_selectedContainerId;
    }

    /**
     * Set the value of the column <code>SELECTED_CONTAINER_ID</code>.
     * @param selectedContainerId The new value for column <code>SELECTED_CONTAINER_ID</code>
     */
    public void setSelectedContainerId(int selectedContainerId)
    {
        m_selectedContainerId = selectedContainerId;
    }

    /**
     * Retrieve the value of the column <code>ENTRY_ID</code>.
     * @return The value of the column <code>ENTRY_ID</code>.
     */
    public int getEntryId()
    {
        return m_entryId;
    }

    /**
     * Set the value of the column <code>ENTRY_ID</code>.
     * @param entryId The new value for column <code>ENTRY_ID</code>
     */
    public void setEntryId(int entryId)
    {
        m_entryId = entryId;
    }

    /**
     * Retrieve the value of the column <code>GET_CHILDREN</code>.
     * @return The value of the column <code>GET_CHILDREN</code>.
     */
    public String getGetChildren()
    {
        return m_getChildren;
    }

    /**
     * Set the value of the column <code>GET_CHILDREN</code>.
     * @param getChildren The new value for column <code>GET_CHILDREN</code>
     */
    public void setGetChildren(String getChildren)
    {
        // Unlike the constructor, this does not turn null into "". A null argument is passed
        // straight to checkStringLength.
        m_getChildren = StringUtils.checkStringLength(getChildren, 80);
    }

    /**
     * To string
     * @return  To string
     */
    public String toString()
    {
        // Lists every field between start and end markers, one per line, for logging.
        return "<== object 'GenCntSenSelectedEntry'\n    " +
              "m_companyId = '" + m_companyId + "'\n" +
              "    m_selectionId = '" + m_selectionId + "'\n" +
              "    m_srcContainerId = '" + m_srcContainerId + "'\n" +
              "    m_selectedContainerId = '" + m_selectedContainerId + "'\n" +
              "    m_entryId = '" + m_entryId + "'\n" +
              "    m_getChildren = '" + m_getChildren + "'\n" +
              "==>\n";
    }

    /**
     * The copy is shallow. That is enough here, since every field is a primitive or an immutable
     * String.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }


}
