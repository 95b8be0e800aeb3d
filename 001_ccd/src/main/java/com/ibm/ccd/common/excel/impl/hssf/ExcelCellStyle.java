package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelAlignments;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelBorders;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelColors;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelDataFormats;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelFillPatterns;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelVerticalAlignments;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * 
 * <p>Section: <I>Excel Cell Style</I></p> 
 * 
 * Description: This will hold any relevant information about a cell style 
 * in Excel. 
 * 
 */
public class ExcelCellStyle implements IExcelCellStyle {

  /**
   * Wrapped POI style; every setter writes straight through to it, so changes show on every cell
   * that shares this style.
   */
  private HSSFCellStyle     cellStyle  = null;

  private static final String DATA_FORMAT_DATE_1_DISPLAY = "m/d/yyyy";
  private static final String DATA_FORMAT_DATE_DEFAULT_DISPLAY = "m/d/yyyy h:mm";
  /**
   * Keys are built-in POI date format strings, values are the forms shown to users; the
   * LinkedHashMap keeps insertion order so display lists come out in the order the static block
   * adds them.
   */
  private static final Map mDateFormats = new LinkedHashMap();
  
  /**
   * Class Constructor
   */
  public ExcelCellStyle(HSSFCellStyle hssfCellStyle) {
    cellStyle = hssfCellStyle;
  }

  /**
   * To set the HSSFFont object for this cell style.
   * 
   * @param font
   * @throws AustinException
   */
  public void setFont(IExcelCellFont font) throws AustinException {
    // The cast means the font must be this package's ExcelCellFont; any other IExcelCellFont
    // implementation fails with ClassCastException.
    HSSFFont hssfFont = ((ExcelCellFont) font).getHSSFFont();
    this.cellStyle.setFont(hssfFont);
  }

  
  /**
   * To set the foreground fill color of this cell style.
   * 
   * @param sColor
   * @throws AustinException
   */
  public void setFillForegroundColor(String sColor) throws AustinException {
    // Color names are turned into palette indexes by ExcelColors; the same lookup is used for fill
    // and all four border colors.
    short index = ExcelColors.getIndexForColor(sColor);
    cellStyle.setFillForegroundColor(index);
  }

  
  /**
   * To set the background fill color of this cell style.
   * 
   * @param sColor
   * @throws AustinException
   */
  public void setFillBackgroundColor(String sColor) throws AustinException {
    short index = ExcelColors.getIndexForColor(sColor);
    cellStyle.setFillBackgroundColor(index);
  }

  
  /**
   * Sets the fill pattern for this style. 
   * 
   * @param sFillPattern
   * @throws AustinException
   */
  public void setFillPattern(String sFillPattern) throws AustinException {
    // Pattern, alignment and border setters all map a name to a POI short code through a helper
    // before touching the style.
    short shFillPattern = ExcelFillPatterns.getStyle(sFillPattern);
    this.cellStyle.setFillPattern(shFillPattern);

  }

  /**
   * Sets the index of indention for this style.
   * 
   * @param indent
   */
  public void setIndention(short indent) {
    this.cellStyle.setIndention(indent);

  }

  /**
   * Sets the alignment for this cell style. 
   * 
   * @param sAlignment
   * @throws AustinException
   */
  public void setAlignment(String sAlignment) throws AustinException {
    short shAlignment = ExcelAlignments.getStyle(sAlignment);
    this.cellStyle.setAlignment(shAlignment);
  }

  /**
   * Sets the vertical alignment for this cell style.
   * 
   * @param sVerticalAlignment
   * @throws AustinException
   */
  public void setVerticalAlignment(String sVerticalAlignment)
      throws AustinException {
    short shVerticalAlignment = ExcelVerticalAlignments
        .getStyle(sVerticalAlignment);
    this.cellStyle.setVerticalAlignment(shVerticalAlignment);
  }

  /**
   * Sets the text wrapping specifier for this cell style.
   * 
   * @param bWrap
   */
  public void setWrapText(Boolean bWrap) {
    // The Boolean is unboxed here, so passing null throws NullPointerException.
    this.cellStyle.setWrapText(bWrap);
  }

  /**
   * Sets the left border style for this cell.
   * 
   * @param sBorderLeft
   * @throws AustinException
   */
  public void setBorderLeft(String sBorderLeft) throws AustinException {
    short shBorderLeft = ExcelBorders.getStyle(sBorderLeft);
    this.cellStyle.setBorderLeft(shBorderLeft);
  }

  /**
   * Sets the right border style for this cell.
   * 
   * @param sBorderRight
   * @throws AustinException
   */
  public void setBorderRight(String sBorderRight) throws AustinException {
    short shBorderRight = ExcelBorders.getStyle(sBorderRight);
    this.cellStyle.setBorderRight(shBorderRight);

  }

  /**
   * Sets the top border style for this cell.
   * 
   * @param sBorderTop
   * @throws AustinException
   */
  public void setBorderTop(String sBorderTop) throws AustinException {
    short shBorderTop = ExcelBorders.getStyle(sBorderTop);
    this.cellStyle.setBorderTop(shBorderTop);
  }

  /**
   * Sets the bottom border style for this cell.
   * 
   * @param sBorderBottom
   * @throws AustinException
   */
  public void setBorderBottom(String sBorderBottom) throws AustinException {

    short shBorderBottom = ExcelBorders.getStyle(sBorderBottom);
    this.cellStyle.setBorderBottom(shBorderBottom);
  }

  /**
   * Sets the left border color for this cell style.
   * 
   * @param sColor
   * @throws AustinException
   */
  public void setLeftBorderColor(String sColor) throws AustinException {
    short index = ExcelColors.getIndexForColor(sColor);
    this.cellStyle.setLeftBorderColor(index);

  }

  /**
   * Sets the right border color for this cell style.
   * 
   * @param sColor
   * @throws AustinException
   */
  public void setRightBorderColor(String sColor) throws AustinException {
    short index = ExcelColors.getIndexForColor(sColor);
    this.cellStyle.setRightBorderColor(index);

  }

  /**
   * To set the top border color for this cell style.
   * 
   * @param sColor
   * @throws AustinException
   */
  public void setTopBorderColor(String sColor) throws AustinException {
    short index = ExcelColors.getIndexForColor(sColor);
    this.cellStyle.setTopBorderColor(index);

  }

  /**
   * Sets the bottom border color for this cell style.
   * 
   * @param sColor
   * @throws AustinException
   */
  public void setBottomBorderColor(String sColor) throws AustinException {

    short index = ExcelColors.getIndexForColor(sColor);
    this.cellStyle.setBottomBorderColor(index);

  }

  /**
   * To get the HSSFCellStyle object of the existing cell style.
   * 
   * @return HSSFCellStyle
   */
  public HSSFCellStyle gethssfCellStyle() {
    // Returns the live POI style, not a copy; changes made through it affect this wrapper too.
    return cellStyle;
  }
  

  /**
   * @see com.ibm.ccd.common.excel.interfaces.IExcelCellStyle#setDataFormat(java.lang.String)
   */
  public void setDataFormat(String sDataFormat) throws AustinException {
    // Verify this is valid string
    ExcelDataFormats.validateDataFormat(sDataFormat);
    
    // Only built-in POI formats are looked up here; a custom format string is not added to the
    // workbook.
    this.cellStyle.setDataFormat( HSSFDataFormat.getBuiltinFormat( sDataFormat ) );
    
  }

	/**
	 * Returns the built-in date formats mapped to their display forms.
	 * 
	 * @return Map
	 */
	public static Map getDateFormatsForDisplay() {
		// Returns the shared static map itself, so a caller that changes it changes it for every
		// caller.
		return mDateFormats;
	}

	static {
		// The short-year built-in is shown with a four-digit year, as is the date-time entry
		// below; the others display unchanged.
		mDateFormats.put("m/d/yy", DATA_FORMAT_DATE_1_DISPLAY);
		mDateFormats.put("d-mmm-yy", "d-mmm-yy");
		mDateFormats.put("d-mmm", "d-mmm");
		mDateFormats.put("mmm-yy", "mmm-yy");
		mDateFormats.put("h:mm AM/PM", "h:mm AM/PM");
		mDateFormats.put("h:mm:ss AM/PM", "h:mm:ss AM/PM");
		mDateFormats.put("h:mm", "h:mm");
		mDateFormats.put("h:mm:ss", "h:mm:ss");
		mDateFormats.put("m/d/yy h:mm", DATA_FORMAT_DATE_DEFAULT_DISPLAY);
	}
	
}
