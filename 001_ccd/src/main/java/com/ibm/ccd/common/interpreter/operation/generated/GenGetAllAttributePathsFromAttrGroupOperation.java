package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;
import com.ibm.ccd.element.interfaces.IAttrGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that returns the attribute paths contained in an attribute group.
 */
public class GenGetAllAttributePathsFromAttrGroupOperation extends COperation  {

    private static Logger logger = Logger.getLogger(GenGetAllAttributePathsFromAttrGroupOperation.class.getName());
    protected IOperation m_iopAttrGroup = null;

    protected void _init(ArrayList operands) throws AustinException {
        // The only operand, at index 0, must evaluate to an attribute group.
        this.m_iopAttrGroup = (IOperation) operands.get( 0 );
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Invokes the static implementation method that does the heavy lifting.
        IAttrGroup attrGroup = (this.m_iopAttrGroup != null) ? (IAttrGroup) this.m_iopAttrGroup.invoke(hmContext) : null;
        
        return execute(hmContext, attrGroup);
    }

    /**
     * Returns a list of Attribute Paths in the supplied Attribute Group
     * 
     * <text locid="script.GetAllAttributePathsFromAttrGroup.text">
     * This function returns a list of Attribute Paths in an Attribute Group.
     * </text>
     * </comment>
     * @param attrGroup (com.ibm.ccd.element.interfaces.IAttrGroup)
     *     <comment locid="script.GetAllAttributePathsFromAttrGroup.parm.attrGroup.comment">
     *     The Attribute Group.
     *     </comment>
     * 
     * @return atts (HashMap)
     *     <comment locid="script.GetAllAttributePathsFromAttrGroup.return.atts.comment">
     *     HashMap of Attribute Paths.
     *     </comment>
     */
    public static Object execute(final HashMap hmContext,
                                 final IAttrGroup    attrGroup)
            throws AustinException
    {
        // The database context is read from the script context map and handed to the helper with
        // the map.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

        // Per the documented return, the paths come back as a map rather than a list.
        return (Object) ScriptOperationsAttr_group.getAllAttributePathsFromAttrGroup(hmContext, attrGroup, ctx);
    }


    public String getReturnType()
    {
        return  null;  
    }

    public String getJava() {
        String attrGroup = (this.m_iopAttrGroup == null) ? "null" : this.m_iopAttrGroup.getJava();
        
        StringBuffer sb = new StringBuffer();
        // The cast uses the fully qualified interface name so the generated code compiles whatever
        // is imported.
        sb.append("GenGetAllAttributePathsFromAttrGroupOperation.execute(hmContext , (com.ibm.ccd.element.interfaces.IAttrGroup) "+attrGroup+")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        return hs;
    }
}
