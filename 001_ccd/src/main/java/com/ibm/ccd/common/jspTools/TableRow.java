/*
 * Holds the data for one table row: column values, arguments, optional per-column extra data, a
 * header number, markup placed before and after the row, and, for collapsible rows, the titles
 * used by a clickable toggle cell. The constructor stores the caller's arrays by reference, so
 * later changes to those arrays show through the getters. showAllColumns starts false and changes
 * only through its setter.
 */
package com.ibm.ccd.common.jspTools;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.StringUtils;

class TableRow {
    
    String[] columns;
    String[] args;
    String[] columnsExtraData;
    int headerNum;
    String extra_data_before;
    String extra_data_after;
    boolean bCollapsible;
    String collapsibleRowTitle;
    String showRowTitle;
    String hideRowTitle;
    boolean showAllColumns; // if the user did not specify that they wanted all columns to be displayed automatically, this is false
    AustinContext ctx;
    
    public TableRow(AustinContext ctx, String[] columns, String[] args, String[] columnsExtraData, int headerNum, String sExtraDataBefore, String sExtraDataAfter,
    		boolean bCollapsible, String sCollapsibleRowTitle, String sShowRowTitle, String sHideRowTitle) {
    	this.columns = columns;
    	this.args = args;
    	this.columnsExtraData = columnsExtraData;
        this.headerNum = headerNum;
        this.extra_data_before = sExtraDataBefore;
        this.extra_data_after = sExtraDataAfter;
        this.bCollapsible = bCollapsible;
        this.collapsibleRowTitle = sCollapsibleRowTitle;
        // The show and hide titles are kept only for a collapsible row; a non-collapsible row
        // reports empty strings from both getters even if titles were passed in.
        if (this.bCollapsible) {
            this.showRowTitle = sShowRowTitle;
            this.hideRowTitle = sHideRowTitle;
        } 
        else {
            this.showRowTitle = "";
            this.hideRowTitle = "";
        }
        showAllColumns = false;
        this.ctx = ctx;

    }
    
    /**
     * Builds a non-collapsible row with no per-column extra data, so getColumnsExtraData returns
     * null and all three collapsible titles are empty strings.
     */
    public TableRow(AustinContext ctx, String[] columns, String[] args, int headerNum, String sExtraDataBefore, String sExtraDataAfter) {
        this(ctx, columns, args, null, headerNum, sExtraDataBefore, sExtraDataAfter, false, "", "", "");
        this.ctx = ctx;
    }
    
    public int getHeaderNum() {
        return headerNum;
    }
    
    public String[] getColumns() {
        return this.columns;
    }
    
    public String[] getArgs() {
        return args;
    }
    
    public String[] getColumnsExtraData() {
    	return this.columnsExtraData;
    }
    
    public String getExtraDataBefore() {
        return this.extra_data_before;
    }

    public String getExtraDataAfter() {
        return this.extra_data_after;
    }

    public boolean getCollapsible() {
        return bCollapsible;
    }
    
    public String getCollapsibleTitle() {
        return collapsibleRowTitle;
    }
    
    public String getShowCollapsibleTitle() {
        return showRowTitle;
    }
    
    public String getHideCollapsibleTitle() {
        return hideRowTitle;
    }
    /**
     * Builds one td that spans colspan columns; clicking it calls toggleNextTableRow with the
     * label, show label and hide label, each escaped for a JavaScript string literal, followed by
     * howmany as a bare number. The showLabel is also appended after the webdings glyph as the
     * cell's visible text, e.g. colspan 3 with howmany 2 gives a cell spanning three columns whose
     * call ends with ",2);".
     */
    public String getCollapsibleRow (int colspan, String label, String showLabel,
    								 String hideLabel, int howmany) {
        StringBuffer str = new StringBuffer();
    	str.append ("<td colspan='").append(colspan).append("' style='cursor:hand; font-size:8pt; color:#000000; font-weight:bold;' align='left' onClick=\"toggleNextTableRow(this, '");
    	str.append(StringUtils.escapeForJS(label)).append("', '").append(StringUtils.escapeForJS(showLabel)).append("', '").append(StringUtils.escapeForJS(hideLabel)).append("',").append(howmany).append(");\">");
        str.append("<font face='webdings'>6</font>").append(showLabel).append("</td>");
    	return str.toString();
    }
    
    public boolean getShowAllColumns() {
        return showAllColumns;
    }

    public void setShowAllColumns(boolean showAllColumns) {
        this.showAllColumns = showAllColumns;
    }
}
