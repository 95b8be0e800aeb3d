/*
 * Builds a map between two category trees for the script interpreter. Two operands are evaluated
 * in order against the shared context map and passed to
 * ScriptOperationsCategory.getCategoryTreeMap, together with the AustinContext read from that map.
 * getJava writes the matching execute call as source text.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsCategory;
import com.ibm.ccd.content.interfaces.ICategoryTree;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * returns category tree map
 */
public class GenGetCategoryTreeMapOperation
	extends COperation
{

	protected IOperation m_iopCtr1 = null;
	protected IOperation m_iopCtr2 = null;

	private static Logger logger = Logger.getLogger (GenGetCategoryTreeMapOperation.class.getName());

	protected void _init(ArrayList operations)
		throws AustinException
	{
                 // Both operands are required, so a list with fewer than two entries makes
                 // ArrayList.get throw IndexOutOfBoundsException during _init rather than when the
                 // operation is invoked.
                 this.m_iopCtr1 = (IOperation)operations.get(0);
                 this.m_iopCtr2 = (IOperation)operations.get(1);
	}

	protected Object _invoke(HashMap hmContext)
		throws AustinException
	{
		// ctr1 is evaluated before ctr2, and each keeps its position when passed to the delegate,
		// so the operand order in the script decides which tree comes first.
		ICategoryTree ctr1 = (m_iopCtr1!=null)?(ICategoryTree)m_iopCtr1.invoke(hmContext):null;
		ICategoryTree ctr2 = (m_iopCtr2!=null)?(ICategoryTree)m_iopCtr2.invoke(hmContext):null;
		return(execute(hmContext, ctr1, ctr2));
	}

	public static Object execute(HashMap hmContext, ICategoryTree ctr1, ICategoryTree ctr2)
		throws AustinException
	{
		// If the map has no entry under the CTX_ENUM key, ctx is null and is passed on as null.
		AustinContext ctx = (AustinContext)hmContext.get(ScriptContextEnum.CTX_ENUM.db);
		return(ScriptOperationsCategory.getCategoryTreeMap(hmContext, ctr1, ctr2, ctx));
	}

	// PUBLIC abstract method definitions
	public String getReturnType()
	{
		return(null);
	}

	public String getJava()
	{
		String ctr1 = (this.m_iopCtr1==null)?"null":this.m_iopCtr1.getJava();
		String ctr2 = (this.m_iopCtr2==null)?"null":this.m_iopCtr2.getJava();

		StringBuffer sb = new StringBuffer();
		sb.append("GenGetCategoryTreeMapOperation.execute(hmContext " + ", (com.ibm.ccd.content.interfaces.ICategoryTree) "+ ctr1+ ", (com.ibm.ccd.content.interfaces.ICategoryTree) "+ ctr2+ ")");
		return(sb.toString());
	}

	public HashSet getImports()
		{
		HashSet imports = super.getImports();
		return(imports);
	}

}
