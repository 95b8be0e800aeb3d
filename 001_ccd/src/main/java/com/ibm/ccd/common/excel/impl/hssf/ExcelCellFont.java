/*
 * Wraps a POI font created by a workbook and turns string and boxed arguments into the primitive
 * codes POI expects. Bold weight, underline and color names are mapped through the helper tables.
 * Changes apply to the wrapped font in place, and getHSSFFont hands out that same live object.
 */
package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelBoldWeights;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelColors;
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelUnderlines;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;

import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * <p><b>Description:</b><br>
 * Cell Font properties</p>
 */
public class ExcelCellFont implements IExcelCellFont
{
    public final static String copyright="Licensed Material - Property of IBM "
                                                     + ", 5724-I68. "
                                                     + "Copyright IBM Corp. "
                                                     + "2000, 2007 - All Rights Reserved. "
                                                     + "US Government Users Restricted Rights - "
                                                     + "Use, duplication or disclosure restricted by "
                                                     + "GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Package-visible and set once by the constructor. Every setter changes this font in place, so
     * a change shows wherever the font is used.
     */
    HSSFFont font = null;

    public ExcelCellFont(HSSFFont hssfFont) {

        font = hssfFont;
    }

    public void setFontName(String sFontName) {

        font.setFontName(sFontName);
    }

    public void setFontHeight(Short height) {

        // The height is in twentieths of a point, so 240 gives a 12-point font. A null Short
        // throws when unboxed.
        font.setFontHeight(height.shortValue());
    }

    public void setItalic(Boolean bItalic) {

        font.setItalic(bItalic.booleanValue());
    }

    public void setBoldWeight(String sBoldWeight) {

        // The weight name is mapped to POI's short code by ExcelBoldWeights. What an unrecognized
        // name yields depends on that helper.
        short index = ExcelBoldWeights.getIndexForBoldWeight(sBoldWeight);
        font.setBoldweight(index);

    }

    public void setUnderline(String sUnderline) {

        byte index = ExcelUnderlines.getIndexForUnderline(sUnderline);
        font.setUnderline(index);

    }

    public void setStrikeout(Boolean bStrikeOut) {

        font.setStrikeout(bStrikeOut.booleanValue());
    }

    /**
     * This is the only setter that declares the exception. The index comes from the ExcelColors
     * name table.
     */
    public void setColor(String sColor) throws AustinException {

        short index = ExcelColors.getIndexForColor(sColor);
        font.setColor(index);
    }

    public HSSFFont getHSSFFont() {

        return font;
    }

}
