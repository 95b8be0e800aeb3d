/*
 * Lets a script map a category to a set of organizations through the interpreter. The argument
 * operations kept by _init are evaluated by _invoke, and the resulting category, HashMap and
 * optional flag go unchanged to ScriptOperationsCategory via the static execute, which reads
 * nothing from the context map itself; getJava renders the same call as source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenMapCategoryToOrganizationsOperation extends COperation {
    private static Logger logger = Logger.getLogger(GenMapCategoryToOrganizationsOperation.class.getName());
    protected IOperation m_iopCategory = null;
    protected IOperation m_iopList = null;
    protected IOperation m_iopBAdd = null;
    /**
     * Two leading entries are required, since ArrayList.get throws on a missing index; the third,
     * if given, supplies the add flag.
     */
    protected void _init(ArrayList al) throws AustinException {
        // Get mandatory arguments
        m_iopCategory = (IOperation)(al.get(0));
        m_iopList = (IOperation)(al.get(1));
        // Get optional arguments
        if (al.size() > 2)
            m_iopBAdd = (IOperation)(al.get(2));
        }
    protected Object _invoke(HashMap hmContext) throws AustinException {
        ICategory category = (m_iopCategory != null) ? ((ICategory) m_iopCategory.invoke(hmContext)) : null;
        HashMap list = (m_iopList != null) ? ((HashMap) m_iopList.invoke(hmContext)) : null;
        // When no flag operation was given, bAdd stays null and execute receives null, leaving its
        // meaning to mapCategoryToOrganizations.
        Boolean bAdd = (m_iopBAdd != null) ? ((Boolean) m_iopBAdd.invoke(hmContext)) : null;
        return execute(hmContext, category, list, bAdd);
    }
    public static Object execute(HashMap hmContext, ICategory category, HashMap list, Boolean bAdd) throws AustinException {
        return ScriptOperationsCategory.mapCategoryToOrganizations(hmContext, category, list, bAdd);
    }
    public String getReturnType(){return null;}
    public String getJava() {
        String category = (m_iopCategory == null) ? "null" : m_iopCategory.getJava();
        String list = (m_iopList == null) ? "null" : m_iopList.getJava();
        String bAdd = (m_iopBAdd == null) ? "null" : m_iopBAdd.getJava();
        StringBuffer sb = new StringBuffer();
        // The category cast is written fully qualified, whereas the HashMap cast uses the simple
        // name.
        sb.append("GenMapCategoryToOrganizationsOperation.execute(hmContext"
             + " , "
             + "(com.ibm.ccd.content.interfaces.ICategory) " +  category
             + ", (HashMap) " +  list
             + ", (Boolean) " +  bAdd
             + ")");
        return sb.toString();
        }
        public HashSet getImports() {
            // Contributes both category interface names to the import set returned by the parent.
            HashSet hs = super.getImports();
            hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
            hs.add("com.ibm.ccd.content.interfaces.ICategory");
            return hs;
        }
}
