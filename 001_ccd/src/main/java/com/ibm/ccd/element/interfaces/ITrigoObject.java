package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;

import java.util.Comparator;

/**
 * This interface is for implementing objects that Trigo engine encounters. Then scriptmanager and validation managers
 * can pass in ITrigoObjects to the trigo interface methods.
 * @see ISpecView
 * @see INode
 *
 */
public interface ITrigoObject extends IUnique {
    
    final public static String copyright = 
	"Licensed Material - Property of IBM , 5724-I68. "+
	"Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "+
	"US Government Users Restricted Rights - Use, duplication or disclosure "+
	"restricted by GSA ADP Schedule Contract with IBM Corp.";

    
	/**
	 * Constant set to true, kept with this interface for rule evaluation.
	 */
	public final static boolean EVAL_VALIDATION_RULES = true;
	
	/**
     * the companyid of the trigo obj 
     * @return
     */
    public int getCompanyId();
    /**
     * context of the trigo obj 
     * @return
     */
    public AustinContext getContext();
    
    /**
     * Script context type of this object.
     */
    public ScriptContextEnum getScriptContextType();
    
    /**
     * Reads and writes attribute values by path; both can throw.
     */
    public String getAttributeValue(String path) throws AustinException;
    public void setAttributeValue(String path, String value) throws AustinException;
    
    /**
     * Orders objects by the decimal text of getId, not by number: 10 sorts before 9 because "1" is
     * less than "9".
     */
    class CompareITrigoObject implements Comparator {
		public CompareITrigoObject() {}
		/**
		 * This is an overload, not an override of Object.equals; it is true when compare returns
		 * 0.
		 */
		public boolean equals(Object ob1, Object ob2) { 
			return (this.compare(ob1, ob2) == 0);
		}
		public int compare(Object ob1, Object ob2) {
			// Throws ClassCastException if either argument is not an ITrigoObject.
			String arr1 = ((ITrigoObject) ob1).getId() + ""; 
			String arr2 = ((ITrigoObject) ob2).getId() + "";
			return arr1.compareTo(arr2);
		}
	}
}
