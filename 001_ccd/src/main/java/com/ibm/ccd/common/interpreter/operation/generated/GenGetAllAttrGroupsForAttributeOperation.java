package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsAttr_group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Script operation that lists the attribute groups using a given attribute path.
 */
public class GenGetAllAttrGroupsForAttributeOperation extends COperation  {

    private static Logger logger = Logger.getLogger(GenGetAllAttrGroupsForAttributeOperation.class.getName());
    protected IOperation m_iopAttrPath = null;

    protected void _init(ArrayList operands) throws AustinException {
        // The only operand, at index 0, must evaluate to a path string.
        this.m_iopAttrPath = (IOperation) operands.get( 0 );
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {
        // Invokes the static implementation method that does the heavy lifting.
        String attrPath = (this.m_iopAttrPath != null) ? (String) this.m_iopAttrPath.invoke(hmContext) : null;
        
        return execute(hmContext, attrPath);
    }

    /**
     * Gets a listing of all AttrGroups corresponding to the input Attribute Path
     * 
     * <text locid="script.GetAllAttrGroupsForAttribute.text">
     * This function returns a listing of all of the Attribute Groups that are using this Attribute Path.
     * </text>
     * </comment>
     * @param attrPath (String)
     * 
     * @return attrGroups (java.util.ArrayList)
     *     <comment locid="script.GetAllAttrGroupsForAttribute.return.attrGroups.comment">
     *     ArrayList of AttrGroup paths.
     *     </comment>
     */
    public static Object execute(final HashMap hmContext,
                                 final String        attrPath)
            throws AustinException
    {
        // The database context from the script context map is passed along with the map itself to
        // the helper.
        AustinContext ctx = (AustinContext) hmContext.get( ScriptContextEnum.CTX_ENUM.db );

        // Null path handling and the result shape are decided by the attribute-group helper.
        return (Object) ScriptOperationsAttr_group.getAllAttrGroupsForAttribute(hmContext, attrPath,ctx);
    }


    public String getReturnType()
    {
        return  null;  
    }

    public String getJava() {
        String attrPath = (this.m_iopAttrPath == null) ? "null" : this.m_iopAttrPath.getJava();
        
        StringBuffer sb = new StringBuffer();
        // The generated call casts the operand to String to match the static execute signature.
        sb.append("GenGetAllAttrGroupsForAttributeOperation.execute(hmContext , (String) "+attrPath+")" );
        return sb.toString();
    }

    public HashSet getImports() {
        HashSet hs = super.getImports();
        // These packages let generated code refer to element interfaces and utilities without full
        // names.
        hs.add("com.ibm.ccd.element.interfaces.*");
        hs.add("com.ibm.ccd.element.common.*");
        hs.add("com.ibm.ccd.common.util.*");
        return hs;
    }
}
