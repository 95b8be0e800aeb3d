package com.ibm.ccd.common.excel.impl.hssf.helpers;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.logger.Logger;

import java.util.Hashtable;

import org.apache.poi.hssf.usermodel.HSSFCell;

/**
 * Maps cell type names from IExcelCell to HSSF cell types.
 */
public class ExcelCellTypes {

	private static Logger logger = Logger.getLogger(ExcelCellTypes.class.getName());

	/* hashtable of the cell type names and their HSSF cell types */
	private static Hashtable hashOfCellTypes = null;

	/**
	 * Must stay index-aligned with validIntCellTypes. A date is stored in a numeric cell.
	 */
	private static final String[] validStringCellTypes =	{IExcelCell.STRING,
															IExcelCell.NUMERIC,
															IExcelCell.DATE,
															IExcelCell.BOOLEAN,
															IExcelCell.BLANK,
														};
	/**
	 * DATE and NUMERIC both give CELL_TYPE_NUMERIC, so the returned type alone cannot tell which
	 * of the two names was asked for.
	 */
	public static final Integer[] validIntCellTypes =	{new Integer(HSSFCell.CELL_TYPE_STRING),
															new Integer(HSSFCell.CELL_TYPE_NUMERIC),
															new Integer(HSSFCell.CELL_TYPE_NUMERIC),
															new Integer(HSSFCell.CELL_TYPE_BOOLEAN),
															new Integer(HSSFCell.CELL_TYPE_BLANK),
														};

	static{
		hashOfCellTypes = new Hashtable();
		for (int i=0; i<validStringCellTypes.length; i++){
			// Names are exact, case-sensitive keys.
			hashOfCellTypes.put(validStringCellTypes[i], validIntCellTypes[i]);
		}
	}

	/**
	 * Gets the HSSF cell type for a cell type name (STRING, NUMERIC, DATE, BOOLEAN or BLANK).
	 * Any other name is logged and thrown as AustinException.
	 */
	public static int getCellTypeFromString(String sCellType) throws AustinException{
		// Null is checked first because Hashtable.get(null) throws NullPointerException. A null
		// name therefore fails with the same AustinException as an unknown one.
		Integer iType = null == sCellType ? null : (Integer) hashOfCellTypes.get(sCellType);
		if (null == iType) {
			String msg = new StringBuffer().append("Supplied ").append(sCellType).append(
				" String is not a valid Cell Type.").toString();
			AustinException ae = new AustinException(msg);
			logger.error(msg, ae);
			throw ae;
		}
		return iType.intValue();
	}

	/**
	 * Returns the internal array itself.
	 */
	public static String[] getAllCellTypes(){
		return validStringCellTypes;
	}
}
