package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsEntry;
import com.ibm.ccd.content.interfaces.ICategory;
import com.ibm.ccd.serialized.common.EntryChangedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that lists attribute paths added by a new entry, optionally restricted to a
 * location.
 */
public class GenGetAddedAttributePathsNewEntryOperation extends COperation  {

    private static Logger logger = Logger.getLogger(GenGetAddedAttributePathsNewEntryOperation.class.getName());
    protected IOperation m_iopEcd = null;
    protected IOperation m_iopLocation = null;

    protected void _init(ArrayList operands) throws AustinException {
        this.m_iopEcd = (IOperation) operands.get( 0 );
        // The location operand is optional; with a single operand it stays null and null is passed
        // on.
        if (operands.size() > 1) {
            this.m_iopLocation = (IOperation) operands.get( 1 );
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Invokes the static implementation method that does the heavy lifting.
        EntryChangedData ecd = (this.m_iopEcd != null) ? (EntryChangedData) this.m_iopEcd.invoke(hmContext) : null;
        // A null location field yields a null argument, which the entry helper receives as is.
        ICategory location = (this.m_iopLocation != null) ? (ICategory) this.m_iopLocation.invoke(hmContext) : null;
        
        return execute(hmContext, ecd , location);
    }

    /**
     * Gets the list of added Attributes located anywhere in this entry's hierarchy.
     * 
     * <text locid="script.GetAddedAttributePathsNewEntry.text">
     * Gets the list of Attributes that were added as a result of a New Entry or Model
     * operation.
     * </text>
     * </comment>
     * @param ecd (com.ibm.ccd.serialized.common.EntryChangedData)
     *     <comment locid="script.GetAddedAttributePathsNewEntry.parm.ecd.comment">
     *     EntryChangedData object.
     *     </comment>
     * 
     * @param location (com.ibm.ccd.content.interfaces.ICategory)
     *     <comment locid="script.GetAddedAttributePathsNewEntry.parm.location.comment">
     *     This is the location of the added entry.
     *     </comment>
     * 
     * @return atts (ArrayList)
     *     <comment locid="script.GetAddedAttributePathsNewEntry.return.atts.comment">
     *     Array of Attribute Paths.
     *     </comment>
     */
    public static Object execute(final HashMap hmContext,
                                 final EntryChangedData ecd,
                                 final ICategory        location)
            throws AustinException
    {
        // All work is delegated, so null handling for the changed-data object and the location is
        // decided there.
        return (Object) ScriptOperationsEntry.getAddedAttributePathsNewEntry(ecd, location);
    }


    public String getReturnType()
    {
        return  null;  
    }

    public String getJava() {
        String ecd = (this.m_iopEcd == null) ? "null" : this.m_iopEcd.getJava();
        String location = (this.m_iopLocation == null) ? "null" : this.m_iopLocation.getJava();
        // A missing location operand is rendered as the literal null so the generated call keeps
        // both arguments.
        String parameters = "hmContext , (EntryChangedData) "+ecd+", (ICategory) "+location;
        StringBuffer sb = new StringBuffer();
        sb.append("GenGetAddedAttributePathsNewEntryOperation.execute(" + parameters + ")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        // Imports cover the changed-data and category types named in the casts of the generated
        // call.
        hs.add("com.ibm.ccd.serialized.common.*");
        hs.add("com.ibm.ccd.content.interfaces.*");
        return hs;
    }
}
