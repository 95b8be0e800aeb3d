package com.ibm.ccd.common.excel.interfaces;

import com.ibm.ccd.common.error.AustinException;

/**
 * Style values are passed as constant names, so one caller can drive both HSSF and XSSF
 * implementations.
 */
public interface IExcelCellStyle {
	public static final String copyright =
												"Licensed Material - Property of Example Vendor , 0000-X00. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";	

	 /*
	  *   		the different color palettes available to HSSF
	  */
			public static final String  BLACK = "BLACK";
			/**
			 * Colour names follow the HSSF indexed palette, so custom colours cannot be named
			 * here; byte-based colours apply only to XSSF.
			 */
			public static final String  BROWN = "BROWN";
			public static final String  OLIVE_GREEN = "OLIVE_GREEN";
			public static final String  DARK_GREEN = "DARK_GREEN";
			public static final String  DARK_TEAL = "DARK_TEAL";		
			public static final String  DARK_BLUE = "DARK_BLUE";
			public static final String  INDIGO = "INDIGO";
			public static final String        GREY_80_PERCENT = "GREY_80_PERCENT";
			public static final String        DARK_RED = "DARK_RED";
			public static final String        ORANGE = "ORANGE";
			public static final String        DARK_YELLOW = "DARK_YELLOW";
			public static final String        GREEN = "GREEN";
			public static final String        TEAL = "TEAL";
			public static final String        BLUE = "BLUE";
			public static final String        BLUE_GREY = "BLUE_GREY";
			public static final String        GREY_50_PERCENT = "GREY_50_PERCENT";
			public static final String        RED = "RED";
			public static final String        LIGHT_ORANGE = "LIGHT_ORANGE";
			public static final String        LIME = "LIME";
			public static final String        SEA_GREEN = "SEA_GREEN";
			public static final String        AQUA = "AQUA";
			public static final String        LIGHT_BLUE = "LIGHT_BLUE";
			public static final String        VIOLET = "VIOLET";
			public static final String        GREY_40_PERCENT = "GREY_40_PERCENT";
			public static final String        PINK = "PINK";
			public static final String        GOLD = "GOLD";
			public static final String        YELLOW = "YELLOW";
			public static final String        BRIGHT_GREEN = "BRIGHT_GREEN";
			public static final String        TURQUOISE = "TURQUOISE";
			public static final String        SKY_BLUE = "SKY_BLUE";
			public static final String        PLUM = "PLUM";
			public static final String        GREY_25_PERCENT = "GREY_25_PERCENT";
			public static final String        ROSE = "ROSE";
			public static final String        TAN = "TAN";
			public static final String        LIGHT_YELLOW = "LIGHT_YELLOW";
			public static final String        LIGHT_GREEN = "LIGHT_GREEN";
			public static final String        LIGHT_TURQUOISE = "LIGHT_TURQUOISE";
			public static final String        PALE_BLUE = "PALE_BLUE";
			public static final String        LAVENDER = "LAVENDER";
			public static final String        WHITE = "WHITE";
			public static final String        CORNFLOWER_BLUE = "CORNFLOWER_BLUE";
			public static final String        LEMON_CHIFFON = "LEMON_CHIFFON";
			public static final String        MAROON = "MAROON";
			public static final String        ORCHID = "ORCHID";
			public static final String        CORAL = "CORAL";
			public static final String        ROYAL_BLUE = "ROYAL_BLUE";
			public static final String        LIGHT_CORNFLOWER_BLUE = "LIGHT_CORNFLOWER_BLUE";

	/**
	 * these are the horizontal alignments 
	 */
	public static final String ALIGN_GENERAL = "ALIGN_GENERAL";
	/**
	 * These horizontal alignment names are resolved to HSSF constants by lookup, so spelling must
	 * match exactly.
	 */
	public static final String ALIGN_LEFT = "ALIGN_LEFT";
	public static final String ALIGN_CENTER = "ALIGN_CENTER";
	public static final String ALIGN_RIGHT = "ALIGN_RIGHT";
	public static final String ALIGN_FILL = "ALIGN_FILL";
	public static final String ALIGN_JUSTIFY = "ALIGN_JUSTIFY";
	public static final String ALIGN_CENTER_SELECTION = "ALIGN_CENTER_SELECTION";
	
	/**
	 * these are the vertical alignments 
	 */
	public static final String VERTICAL_TOP = "VERTICAL_TOP";
	/**
	 * These must match the keys in ExcelVerticalAlignments; any other string is rejected with an
	 * AustinException.
	 */
	public static final String VERTICAL_CENTER = "VERTICAL_CENTER";
	public static final String VERTICAL_BOTTOM = "VERTICAL_BOTTOM";
	public static final String VERTICAL_JUSTIFY = "VERTICAL_JUSTIFY";
	
	
	/*
	 * 
	 * 	the various border styles
	 */
	public static final String BORDER_NONE = "BORDER_NONE";
	/**
	 * Border names apply to all four setBorder methods; each side is set independently.
	 */
	public static final String BORDER_THIN = "BORDER_THIN";
	public static final String BORDER_MEDIUM = "BORDER_MEDIUM";
	public static final String BORDER_DASHED = "BORDER_DASHED";
	public static final String BORDER_HAIR = "BORDER_HAIR";
	public static final String BORDER_THICK = "BORDER_THICK";
	public static final String BORDER_DOUBLE = "BORDER_DOUBLE";
	public static final String BORDER_DOTTED = "BORDER_DOTTED";
	public static final String BORDER_MEDIUM_DASHED = "BORDER_MEDIUM_DASHED";
	public static final String BORDER_DASH_DOT = "BORDER_DASH_DOT";
	public static final String BORDER_MEDIUM_DASH_DOT = "BORDER_MEDIUM_DASH_DOT";
	public static final String BORDER_DASH_DOT_DOT = "BORDER_DASH_DOT_DOT";
	public static final String BORDER_MEDIUM_DASH_DOT_DOT = "BORDER_MEDIUM_DASH_DOT_DOT";
	public static final String BORDER_SLANTED_DASH_DOT = "BORDER_SLANTED_DASH_DOT";
	
	/*
	 *     Fill pattern.
	 */
	public static final String NO_FILL = "NO_FILL";
	/**
	 * With SOLID_FOREGROUND only the foreground colour shows, so set the pattern together with
	 * setFillForegroundColor.
	 */
	public static final String SOLID_FOREGROUND = "SOLID_FOREGROUND";
	public static final String FINE_DOTS = "FINE_DOTS";
	public static final String ALT_BARS = "ALT_BARS";
	public static final String SPARSE_DOTS = "SPARSE_DOTS";
	public static final String THICK_HORZ_BANDS = "THICK_HORZ_BANDS";
	public static final String THICK_VERT_BANDS = "THICK_VERT_BANDS";
	public static final String THICK_BACKWARD_DIAG = "THICK_BACKWARD_DIAG";
	public static final String THICK_FORWARD_DIAG = "THICK_FORWARD_DIAG";
	public static final String BIG_SPOTS = "BIG_SPOTS";
	public static final String BRICKS = "BRICKS";
	public static final String THIN_HORZ_BANDS = "THIN_HORZ_BANDS";
	public static final String THIN_VERT_BANDS = "THIN_VERT_BANDS";
	public static final String THIN_BACKWARD_DIAG = "THIN_BACKWARD_DIAG";
	public static final String THIN_FORWARD_DIAG = "THIN_FORWARD_DIAG";
	public static final String SQUARES = "SQUARES";
	public static final String DIAMONDS = "DIAMONDS";
	
	/** 
	 *  Default constants
	 */
	public static final String DATA_FORMAT_GENERAL = "General";
	/** Not grouped */
	public static final String DATA_FORMAT_NUMBER_1 = "0";
	/** Not grouped */
	public static final String DATA_FORMAT_NUMBER_DEFAULT = "0.00";
	/** Grouped */
	public static final String DATA_FORMAT_NUMBER_2 = "#,##0";
	/** Grouped */
	public static final String DATA_FORMAT_NUMBER_3 = "#,##0.00";
	/** Negative numbers in () */
	public static final String DATA_FORMAT_NUMBER_4 = "($#,##0_);($#,##0)";
	/** Negative numbers - Red */
	public static final String DATA_FORMAT_NUMBER_5 = "($#,##0_);[Red]($#,##0)";
	/** Negative numbers in () */
	public static final String DATA_FORMAT_NUMBER_6 = "($#,##0.00);($#,##0.00)";
	/** Negative numbers in () - Red */
	public static final String DATA_FORMAT_NUMBER_7 = "($#,##0.00_);[Red]($#,##0.00)";
	/**
	 * Percent formats display the stored value multiplied by 100, so 0.25 shows as "25%" with 0%
	 * and "25.00%" with 0.00%.
	 */
	public static final String DATA_FORMAT_NUMBER_8 = "0%";
	public static final String DATA_FORMAT_NUMBER_9 = "0.00%";
	/**
	 * Scientific format shows 12345 as "1.23E+04".
	 */
	public static final String DATA_FORMAT_NUMBER_10 = "0.00E+00";
	/**
	 * The fraction formats show one or two digit denominators, for example 0.5 shows as "1/2".
	 */
	public static final String DATA_FORMAT_NUMBER_11 = "# ?/?";
	public static final String DATA_FORMAT_NUMBER_12 = "# ??/??";
	/** m/d/yy */
	public static final String DATA_FORMAT_DATE_1 = "m/d/yy";
	/** d-mmm-yy */
	public static final String DATA_FORMAT_DATE_2 = "d-mmm-yy";
	/** d-mmm */
	public static final String DATA_FORMAT_DATE_3 = "d-mmm";
	/** mmm-yy */
	public static final String DATA_FORMAT_DATE_4 = "mmm-yy";
	/** h:mm AM/PM */
	public static final String DATA_FORMAT_DATE_5 = "h:mm AM/PM";
	/** h:mm:ss AM/PM */
	public static final String DATA_FORMAT_DATE_6 = "h:mm:ss AM/PM";
	/** h:mm */
	public static final String DATA_FORMAT_DATE_7 = "h:mm";
	/** h:mm:ss */
	public static final String DATA_FORMAT_DATE_8 = "h:mm:ss";
	/** m/d/yy h:mm */
	public static final String DATA_FORMAT_DATE_DEFAULT = "m/d/yy h:mm";
	

	/**
	 * assigns font to cell
	 * @param excelCellFont
	 */
	public void setFont(IExcelCellFont excelCellFont) throws AustinException;
	
	/**
	 * sets the fill color for the excel cell Style
	 * @param excelEnumFillForegroundColor = excel accepted colors IExcel.BLACK or IExcel.BROWN, etc(accepted constant names for colors)
	 * or byte[] value in case of XSSF
	 * 
	 */
	public void setFillForegroundColor(String excelEnumFillForegroundColor) throws AustinException ;
	
	/**
	 * sets the fill Background color for the excel cell Style
	 * @param excelEnumFillForegroundColor = excel accepted colors IExcel.BLACK or IExcel.BROWN, etc(accepted constant names for colors)
	 * or byte[] value in case of XSSF
	 * 
	 */
	public void setFillBackgroundColor(String excelEnumFillForegroundColor)throws AustinException;

	/**
	 * 	sets the fill pattern for the excel cell Style
	 * @param excelFillPatternId  = excel accepted values: (IExcel.NO_FILL or IExcel.SOLID_FOREGROUND, etc)
	 */
	public void setFillPattern(String excelFillPatternId) throws AustinException;

	/**
	 * sets the indention for the excel cellstyle
	 * @param indention
	 */
	public void setIndention(short indention);

	/**
	 * sets the alignment for the excel cell
	 * @param excelAlignmentId  = excel accepted values: (IExcel.ALIGN_GENERAL or IExcel.ALIGN_LEFT, etc)
	 */
	public void setAlignment(String excelAlignmentId) throws AustinException;

	/**
	 * sets the vertical alignment for the excel over/externally sheet cellstyle
	 * @param excelVerticalAlignmentId  = excel accepted values: (IExcel.VERTICAL_TOP or IExcel.VERTICAL_CENTER, etc)
	 */
	public void setVerticalAlignment(String excelVerticalAlignmentId) throws AustinException;

	/**
	 * sets the wrapstyle  for the excel cellstyle
	 * @param wrapText
	 */
	public void setWrapText(Boolean wrapText);

	/**
	 * sets the left border  for the excel cellstyle
	 * @param excelLeftBorderId = excel accepted values: (IExcel.BORDER_NONE or IExcel.BORDER_THIN,etc)
	 */
	public void setBorderLeft(String excelLeftBorderId) throws AustinException;
	
	/**
	 * sets the right border  for the excel cellstyle
	 * @param excelRightBorderId = excel accepted values: (IExcel.BORDER_NONE or IExcel.BORDER_THIN,etc)
	 */
	public void setBorderRight(String excelRightBorderId) throws AustinException;
	
	/**
	 * sets the top border  for the excel cellstyle
	 * @param excelTopBorderId = excel accepted values: (IExcel.BORDER_NONE or IExcel.BORDER_THIN,etc)
	 */
	public void setBorderTop(String excelTopBorderId) throws AustinException;

	/**
	 * sets the bottom border style for the excel cellstyle
	 * @param excelBottomBorderId = excel accepted values: (IExcel.BORDER_NONE or IExcel.BORDER_THIN,etc)
	 */
	public void setBorderBottom(String excelBottomBorderId) throws AustinException;

	/**
	 * modify the left border color for this cell
	 * @param excelThemeColor = excel accepted values: (IExcel.BLACK or IExcel.BROWN,etc) for HSSF, or byte[] for XSSF
	 */
	public void setLeftBorderColor(String excelThemeColor) throws AustinException;

	/**
	 * modify the right border color for the those cells
	 * @param excelThemeColor = excel accepted values: (IExcel.BLACK or IExcel.BROWN,etc) for HSSF, or byte[] for XSSF
	 */
	public void setRightBorderColor(String excelThemeColor) throws AustinException;

	/**
	 * modify the top border color for the those cells
	 * @param excelThemeColor = excel accepted values: (IExcel.BLACK or IExcel.BROWN,etc) for HSSF, or byte[] for XSSF
	 */
	public void setTopBorderColor(String excelThemeColor) throws AustinException;

	/**
	 * modify the bottom border color for the those cells
	 * @param excelThemeColor = excel accepted values: (IExcel.BLACK or IExcel.BROWN,etc) for HSSF, or byte[] for XSSF
	 */
	public void setBottomBorderColor(String excelThemeColor) throws AustinException;

	/**
	 * sets the data format 
	 * @param dataFormat accepted values IExcelCellStyle.DATA_FORMAT_NUMBER_1...12, DATA_FORMAT_DATE_1...8
	 */
	public void setDataFormat(String dataFormat) throws AustinException;
}
