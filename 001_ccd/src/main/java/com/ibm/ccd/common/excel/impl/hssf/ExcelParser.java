package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelRow;
import com.ibm.ccd.common.parsing.Parser;

/**
 * Reads the rows of an excel sheet one by one, as the parsers of text files read lines: each
 * call to splitLine gives the cell values of the next row as strings. Rows that do not exist or
 * have no cells are skipped; a missing cell in a row gives "".
 */
public class ExcelParser extends Parser {

	private Excelsheet sheet;

	/** The next row to read. */
	private int iNextRow;

	/**
	 * The last row index to read, or -1 for an empty sheet, so that splitLine returns null at
	 * once.
	 */
	private int iLastRow;

	public ExcelParser(Excelsheet sheet) {
		super();
		this.sheet = sheet;
		this.iNextRow = sheet.getFirstRowNumInSheet().intValue();
		// An empty sheet has no rows at all, which its last row number (0) does not show.
		this.iLastRow = 0 == sheet.getPhysicalNumberOfRowsInSheet().intValue()
			? -1 : sheet.getLastRowNumInSheet().intValue();
	}

	/**
	 * Returns the cell values of the next row, or null after the last row.
	 */
	public String[] splitLine() throws AustinException {
		// nbLines stays 0 unless a row is returned.
		nbLines = 0;
		while (iNextRow <= iLastRow) {
			Integer rowIndex = new Integer(iNextRow++);
			IExcelRow row = sheet.getRowInSheet(rowIndex);
			// Rows without cells are skipped as blank lines are.
			if (row == null || 0 == row.getPhysicalNumberOfCells().intValue())
				continue;
			// The last cell index plus one gives the value count: a last index of 4 gives 5
			// values, and any gaps are filled with "".
			int nbCells = row.getLastCellNumInRow().intValue() + 1;
			String[] values = new String[nbCells];
			StringBuffer sbLine = new StringBuffer();
			for (int i = 0; i < nbCells; i++) {
				Integer colIndex = new Integer(i);
				String value = null;
				if (row.getCellObj(colIndex) != null)
					value = sheet.getExcelCellValueAsStringAtIndex(rowIndex, colIndex);
				values[i] = value == null ? "" : value;
				if (i > 0)
					sbLine.append(',');
				sbLine.append(values[i]);
			}
			// line joins the values with commas, for example "a,,c" for a row whose middle cell is
			// empty.
			line = sbLine.toString();
			nbLines = 1;
			return values;
		}
		line = null;
		return null;
	}
}
