package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * This operation can be used in an  
 *	Object java(Object[] args)
 *  {
 *  }
 *  where args[0]] is a IExcelCellStyle
 *  where args[1]] is a String
 * 
 */

public class GenSetRightBorderColorOperation extends COperation {

private static Logger logger = Logger.getLogger(GenSetRightBorderColorOperation.class.getName());

protected IOperation m_iopCellStyle = null;
protected IOperation m_iopColor = null;



	@Override
	protected void _init(ArrayList al)  throws AustinException {
		// Index 0 is the cell style and index 1 the colour; both entries must be present.
		m_iopCellStyle  = (IOperation) al.get(0);
		m_iopColor  = (IOperation) al.get(1);

		return ;
	}

	@Override
	protected Object _invoke(HashMap hmContext) throws AustinException {
		// An absent operand yields null, which execute then rejects.
		IExcelCellStyle cellStyle  = ( m_iopCellStyle == null ? null : (IExcelCellStyle) m_iopCellStyle.invoke(hmContext));


		String color  = ( m_iopColor == null ? null : (String) m_iopColor.invoke(hmContext));



		return execute(hmContext,  cellStyle,  color);
	}

	/**
	 * 
	 * this method sets the border color of the right side in the given
	 * cell style to the given input color.
	 *
	 * @param hmContext - that contains the script context, 
	 * 						IExcelCellStyle : value of type IExcelCellStyle
	 * 						String the color of the cell border
	 * 
	 */

	public static Object execute(HashMap hmContext, 

		IExcelCellStyle cellStyle , 

		String color )   throws AustinException {


		// Both arguments are checked before use so a script error is reported as an
		// AustinException naming the call rather than a NullPointerException.
		if (null == cellStyle) {
			throw new AustinException("cellStyle::setRightBorderColor was called on a null ExcelCellStyle object");
		}
		if (null == color) {
			throw new AustinException("cellStyle::setRightBorderColor was called with a null color String ");
		}
		 // Only the right border colour is changed; other sides of the cell style keep their
		 // values.
		 cellStyle.setRightBorderColor (color);
		   return null;		
		

	}



	public String getReturnType() {
		String s = null;
		return s;
	}	

	public String getJava() {
		String cellStyle = (this.m_iopCellStyle == null ? "null" : this.m_iopCellStyle.getJava());
		String color = (this.m_iopColor == null ? "null" : this.m_iopColor.getJava());

		StringBuffer sb = new StringBuffer();
		sb.append("GenSetRightBorderColorOperation.execute(hmContext , ");
		sb.append("(com.ibm.ccd.common.excel.interfaces.IExcelCellStyle) "+cellStyle  );
		// Casts are fully qualified, so no extra imports are added for the generated source.
		sb.append(", (java.lang.String) "+color  );
		sb.append(")");
	return (sb.toString());
	}


	public HashSet getImports() {
		HashSet hs = super.getImports();
		return hs;
	}	
	
}
