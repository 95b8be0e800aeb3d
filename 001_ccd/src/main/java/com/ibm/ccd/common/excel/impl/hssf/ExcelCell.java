/*
 * Adapts one POI cell to string-named types. getExcelCellType turns POI's integer type into a
 * label, splitting numeric cells into DATE or NUMERIC by their format. Each setCellValue overload
 * checks that label before writing and throws when the value kind does not match. Callers must
 * therefore set the cell type, or a date-formatted style, before writing a value.
 */
package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelCellTypes;
import com.ibm.ccd.common.excel.interfaces.IExcelCell;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;

import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * <p><b>Description:</b><br>
 * Wrapper around a cell in a worksheet</p>
 */
public class ExcelCell implements IExcelCell {
    private HSSFCell cell;
    public final static String copyright="Licensed Material - Property of IBM "
                                        + ", 5724-I68. "
                                        + "Copyright IBM Corp. "
                                        + "2000, 2007 - All Rights Reserved. "
                                        + "US Government Users Restricted Rights - "
                                        + "Use, duplication or disclosure restricted by "
                                        + "GSA ADP Schedule Contract with IBM Corp.";

    public ExcelCell(HSSFCell hssfCell) {
        this.cell=hssfCell;
    }

    /**
     * The label is converted through ExcelCellTypes, and the resulting code goes straight to POI.
     */
    public void setCellType(String sType) throws AustinException {
        int iType = ExcelCellTypes.getCellTypeFromString(sType);
        cell.setCellType(iType);
    }

    public void setCellValue(Date value) throws AustinException {
        String type = getExcelCellType();
        // Dates are stored as numbers, so a plain numeric cell also accepts a Date. A STRING,
        // BLANK or UNKNOWN cell throws.
        if (("DATE".equals(type)) || ("NUMERIC".equals(type))) {
            cell.setCellValue(value);
        }
        else {
            String msg = "Date value supplied, but cell type is " + type;
            throw new AustinException(msg);
        }
    }

    public void setCellValue(String value) throws AustinException {
        String type = getExcelCellType();
        // This is true for any non-null argument. A null value matches neither branch, so nothing
        // is written and no error is raised.
        if (value instanceof String) {
            if ("STRING".equals(type)) {
                cell.setCellValue(value);
            }
            else {
                String msg = "String value supplied, but cell type is " + type;
                throw new AustinException(msg);
            }
        }
    }

    public void setCellValue(double value) throws AustinException {
        String type = getExcelCellType();
        if ("NUMERIC".equals(type)) {
            cell.setCellValue(value);
        }
        else {
            String msg = "Numeric value supplied, but cell type is " + type;
            throw new AustinException(msg);
        }
    }

    /**
     * The Float is widened to double before storing. A null Float throws when unboxed.
     */
    public void setCellValue(Float value) throws AustinException {
        String type = getExcelCellType();
        if ("NUMERIC".equals(type)) {
            double doubleNumber = value.doubleValue();
            cell.setCellValue(doubleNumber);
        }
        else {
            String msg = "Numeric value supplied, but cell type is " + type;
            throw new AustinException(msg);
        }
    }

    public void setExcelStyle(IExcelCellStyle cellStyle) {
        // Only the HSSF-backed ExcelCellStyle works here; any other implementation fails the cast.
        HSSFCellStyle hssfCellstyle = ((ExcelCellStyle)cellStyle).gethssfCellStyle();
        cell.setCellStyle(hssfCellstyle);
    }

    public String getExcelCellType() {
        // Formula and error cells fall through to UNKNOWN, so every value setter rejects them.
        String type="UNKNOWN";
        int iCellType = cell.getCellType();
        switch (iCellType) {
            case (HSSFCell.CELL_TYPE_STRING):
                type = "STRING";
                break;
            case (HSSFCell.CELL_TYPE_BOOLEAN):
                type = "BOOLEAN";
                break;
            case (HSSFCell.CELL_TYPE_BLANK):
                type = "BLANK";
                break;
            case (HSSFCell.CELL_TYPE_NUMERIC):
                // A numeric cell reports DATE when its style's data format is a date format. For
                // example, a cell holding 39000 reports DATE under a date style and NUMERIC under
                // a general one.
                if (HSSFDateUtil.isCellDateFormatted(cell)) {
                    type = "DATE";
                }
                else {
                    type = "NUMERIC";
                }
                break;
            default:
                break;
        }
        return type;
    }

    public short getCellDataFormat() {
        // Returns the format index from the cell's style, not anything about the value.
        return cell.getCellStyle().getDataFormat();
    }

    public Date getDateCellValue() {
        return cell.getDateCellValue();
    }

    public Double getNumericCellValue() {
        return new Double(cell.getNumericCellValue());
    }

    public Boolean getBooleanCellValue() {
        return new Boolean(cell.getBooleanCellValue());
    }

    public String getStringCellValue() {
        return cell.getStringCellValue();
    }

    public String getExcelCellEncoding() {
        short encoding = cell.getEncoding();
        // Any encoding other than the two known ones reads as UNKNOWN.
        String sReturn = "UNKNOWN";
        switch (encoding) {
            case HSSFWorkbook.ENCODING_UTF_16:
                sReturn = "UTF_16";
                break;
            case HSSFWorkbook.ENCODING_COMPRESSED_UNICODE:
                sReturn = "COMPRESSED_UNICODE";
                break;
            default:
                break;
        }
        return sReturn;
    }

    /**
     * Names other than the two labels are ignored, and a null name throws.
     */
    public void setEncoding(String encoding) {
        if (encoding.equals("UTF_16")) {
            cell.setEncoding(HSSFWorkbook.ENCODING_UTF_16);
        }
        else if (encoding.equals("COMPRESSED_UNICODE")) {
            cell.setEncoding(HSSFWorkbook.ENCODING_COMPRESSED_UNICODE);
        }
    }

    public Boolean isCellDateFormatted() {
        return new Boolean(HSSFDateUtil.isCellDateFormatted(cell));
    }

    public Integer getCellNum() {
        return new Integer(cell.getCellNum());
    }
}
