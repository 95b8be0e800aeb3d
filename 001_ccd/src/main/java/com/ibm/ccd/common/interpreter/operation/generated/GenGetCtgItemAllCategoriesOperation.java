/*
 * Gets all the categories an item belongs to by passing the item and an optional category tree to
 * ScriptOperationsItem.getCtgItemAllCategories. _init takes a required item child and an optional
 * tree child, and _invoke evaluates whichever of them are present. execute forwards both with the
 * context map and, unlike the other operations here, reads no AustinContext itself. getJava emits
 * the same call with fully qualified casts.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.ICategoryTree;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenGetCtgItemAllCategoriesOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetCtgItemAllCategoriesOperation.class.getName());


    protected IOperation m_iopItem         = null;
    protected IOperation m_iopCtr         = null;


    /**
     * The item child is required, since get(0) throws on an empty list; the tree child is read
     * only when a second entry exists.
     */
    protected void _init(ArrayList al) throws AustinException {

        m_iopItem         = (IOperation)al.get(0);
        if (al.size() > 1) {
        	m_iopCtr		= (IOperation)al.get(1);
        }
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

        IItem item = null;
		ICategoryTree ctr = null;


        if ( m_iopItem != null ) {
            item= (IItem)(m_iopItem.invoke(hmContext));
        }
        // Without a tree child the tree stays null, and that null is passed to
        // getCtgItemAllCategories.
        if ( m_iopCtr != null ) {
            ctr= (ICategoryTree)(m_iopCtr.invoke(hmContext));
        }



    	return execute( hmContext , item , ctr );

    }


	// gets all the categories that an item belongs to
	public static Object execute(HashMap hmContext , IItem item , ICategoryTree ctr) 
		throws AustinException {
			return ScriptOperationsItem.getCtgItemAllCategories(hmContext, item, ctr);
	}


    /**
     * No type name is reported for this operation.
     */
    public String getReturnType() {
        return null;
    }

    public String getJava() {

        String item = (m_iopItem == null) ? "null" : m_iopItem.getJava();
        String ctr = (m_iopCtr == null) ? "null" : m_iopCtr.getJava();



        StringBuffer sb = new StringBuffer();
        // For example, an item child rendering it with no tree child gives execute(hmContext ,
        // (com.ibm.ccd.content.interfaces.IItem) it,
        // (com.ibm.ccd.content.interfaces.ICategoryTree) null).
        sb.append(("GenGetCtgItemAllCategoriesOperation.execute(hmContext , (" + "com.ibm.ccd.content.interfaces.IItem"+") " + item 
        		+ ", (" + "com.ibm.ccd.content.interfaces.ICategoryTree"+") " + ctr +")"));
        return sb.toString();
    }


    public HashSet getImports() {
		// The content interfaces are added to the parent's set so generated code can refer to them
		// by their short names.
		HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.content.interfaces.IItem");
        hs.add("com.ibm.ccd.content.interfaces.ICategory");
        hs.add("com.ibm.ccd.content.interfaces.ICategoryTree");
		return hs;
    }

}
