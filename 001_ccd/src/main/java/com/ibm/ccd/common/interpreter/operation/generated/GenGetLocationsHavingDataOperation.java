package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * <p><b>Description :</b></p>
 * <p>Implementation of the austin operation </p>
 * <p><b>Usage Constraints :</b></p>
 * <p>None</p>
 * <p><b>Assumptions :</b></p>
 * <p>None</p>
 * <p><b>Responsibilities :</b></p>
 * <ul>
 * <li>Implement the operation's behavior</li>
 * <li>Call <code>ScriptOperationsItem.getEntryLocationsHavingData(ctx, entry, locOrCtr)</code> to get the locations of the entry having data.</li>
 * </ul>
 * <p><b>Failure Mechanisms :</b></p>
 * <p>None</p>
 */
public class GenGetLocationsHavingDataOperation extends COperation  {

	/**
	 * Stores the logger for application trace/log 
	 */
	private static com.ibm.ccd.common.logger.Logger logger = com.ibm.ccd.common.logger.Logger.getLogger(loadClass("com.ibm.ccd.common.interpreter.operation.generated.GenGetLocationsHavingDataOperation").getName());
	
	/**
	 * operand $entry 
	 */
	protected IOperation m_iopEntry = null;
	/**
	 * operand $locOrCtr 
	 */
	protected IOperation m_iopLocOrCtr = null;

	/**
	 * <p><b>Usage Constraints :</b></p>
	 * <p>None</p>
	 * <p><b>Exceptions :</b></p>
	 * <p>None</p>
	 * <p><b>Assumptions:</b></p>
	 * <p>None</p>
	 * <p><b>Parameters :</b></p>
	 * <ul>
	 * <li>operands - list of austin engine internal operation</li>
	 * </ul>
	 * <p><b>Return :</b></p>
	 * None
	 * <p><b>Description :</b></p>
	 * Initializing the operation class
	 */
	protected void _init(ArrayList /* IOperation */ operands) throws AustinException {
		// Index 0 is the entry and index 1 the location or container. Two operands are required,
		// and get throws if either is absent.
		m_iopEntry  = (IOperation) operands.get(0);
		m_iopLocOrCtr  = (IOperation) operands.get(1);
		
	}

    /**
	 * <p><b>Usage Constraints :</b></p>
     * <p> None</p>
     * Exceptions :
     * <ul>
     * <li> An error occurs or parameters fail validation</li>
     * </ul>
     * <p><b>Assumptions:</b></p>
     * <p>None</p>
     * <p><b>Parameters :</b></p>
     * <ul>
	 * <li>hmContext - context object of the operation</li>
     * </ul>
	 * <p><b>Return :</b></p>
	 * Object - of the interpreter 
	 *  
	 * <p><b>Description :</b></p>
	 */
	protected Object /** Object result coerced */ _invoke(HashMap hmContext) throws AustinException {
		// The entry must evaluate to an IItem, otherwise the cast fails. A missing operand passes
		// null through.
		IItem entry = (IItem) ((m_iopEntry != null) ? m_iopEntry.invoke(hmContext) : null);
		// The second operand is kept untyped because it may be a category or a hierarchy. The
		// called method decides which it is.
		Object locOrCtr = (Object) ((m_iopLocOrCtr != null) ? m_iopLocOrCtr.invoke(hmContext) : null);
		return execute(hmContext, entry, locOrCtr);
	}

    /**
	 * <p><b>Usage Constraints :</b></p>
     * <p> None</p>
     * Exceptions :
     * <ul>
     * <li> An error occurs or parameters fail validation</li>
     * </ul>
     * <p><b>Assumptions:</b></p>
     * <p>None</p>
     * <p><b>Parameters :</b></p>
     * <ul>
	 * <li>hmContext - context object of the operation</li>
	 * <li>entry - entry needed for executing script operation</li>
     * <li>locOrCtr - category or hierarchy </li>
     * </ul>
	 * <p><b>Return :</b></p>
	 * Object - of the interpreter 
	 * 
	 * <p><b>Description :</b></p>
	 * Implementation of the operation 
	 */
	public static Object /** Object result coerced */ execute(HashMap hmContext, IItem entry, Object locOrCtr) throws AustinException {

		// The database context is read from the script context map under the db key. If it is not
		// present, null is passed on to the item operation.
		AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		
		// hmContext itself is not forwarded; only the context object and the operands are.
		return ScriptOperationsItem.getEntryLocationsHavingData(ctx, entry, locOrCtr);
	}

	
    /**
	 * <p><b>Usage Constraints :</b></p>
     * <p> None</p>
     * Exceptions :
     * <ul>
     * <li> None</li>
     * </ul>
     * <p><b>Assumptions:</b></p>
     * <p>None</p>
     * <p><b>Parameters :</b></p>
     * None
	 * <p><b>Return :</b></p>
	 * String representation of the java return type
	 *  
	 * <p><b>Description :</b></p>
	 * Returns the java type return type
	 */
	public String /** type return type */ getReturnType() {
		return null;
	}

    /**
	 * <p><b>Usage Constraints :</b></p>
     * <p> None</p>
     * Exceptions :
     * <ul>
     * <li> None</li>
     * </ul>
     * <p><b>Assumptions:</b></p>
     * <p>None</p>
     * <p><b>Parameters :</b></p>
     * None
	 * <p><b>Return :</b></p>  
	 * String from its toString() representation
	 * 
	 * <p><b>Description :</b></p>
	 * 1)Generating a java expression in the form of a string corresponding to that operation<br>
	 * and it's operands.
	 * 2)Generate java code for the the operation.
	 */
	public String /** string Java equivallent */ getJava() {
		String entry = (m_iopEntry == null) ? "null" : m_iopEntry.getJava();
		String locOrCtr = (m_iopLocOrCtr == null) ? "null" : m_iopLocOrCtr.getJava();
		StringBuffer sb = new StringBuffer();
		// The cast text must stay in step with the parameter types of execute, or the generated
		// source will not compile.
		sb.append(("GenGetLocationsHavingDataOperation.execute(hmContext , (IItem) " + entry + ", (Object) " + locOrCtr + ")"));
		return sb.toString();	
	}

    /**
	 * <p><b> Usage Constraints :</b></p>
     * <p> None</p>
     * <p><b> Assumptions :</b></p>
     * <p>None</p>
     * <p><b> Parameters :</b></p>
     * None
     * <p><b> Exceptions :</b></p>
     * <p>None</p>
     * <p><b> Description :</b></p>
     * Method to get import which is needed to execute the operation
     */
	public HashSet /** strings */ getImports() {
		HashSet hs = super.getImports();
		{ hs.add("com.ibm.ccd.element.interfaces.*");
		hs.add("com.ibm.ccd.content.interfaces.*");
		hs.add("com.ibm.ccd.content.common.CategorySet");
		hs.add("java.util.*"); }
		return hs;
	}


	/**
	 * A failed lookup of this class's own name becomes NoClassDefFoundError during static
	 * initialisation.
	 */
	static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}
}
