/*
 * Holds the running counters for a script run in one mutable object. Each of the fourteen int
 * counters has a getter, a setter, a one-step increment and an increment by a given amount.
 * Callers update the counters as work proceeds, then read them back or ask for localized summaries
 * of warnings, errors and error lines; each summary links to a CSV document under a directory path
 * the caller supplies. Nothing here synchronizes access, so an instance shared between threads
 * needs outside coordination.
 */
package com.ibm.ccd.common.interpreter.util;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.menu.Tools;

import java.io.UnsupportedEncodingException;

public class ScriptStats
{
    public static final String  copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
 
    /**
     * All counters are plain ints. Incrementing past Integer.MAX_VALUE wraps to a negative number,
     * and the incr(int) forms accept negative amounts, which lower the count.
     */
    private int _linesProcessedCnt = 0;
    private int _itemsProcessedCnt = 0;
    private int _itemsAddedCnt = 0;
    private int _itemsDeletedCnt = 0;
    private int _itemsModifiedCnt = 0;
    private int _warningCnt = 0;
    private int _errorCnt = 0;
    private int _errorLineCnt = 0;
    private int _failedValidationCnt = 0;
    private int _icmsAddedCnt = 0;
    private int _itemsNotFoundCnt = 0;
	private int _dupItemsFoundCnt = 0;
	private int _itemsCheckedOut = 0;
	private int _itemsAlreadyCheckedOut = 0;
	
    /**
     * Sets every counter to zero, the same values the field initializers already give.
     */
    public ScriptStats()
    {
        _linesProcessedCnt = 0;
        _itemsProcessedCnt = 0;
        _itemsAddedCnt = 0;
        _itemsDeletedCnt = 0;
        _itemsModifiedCnt = 0;
        _warningCnt = 0;
        _errorCnt = 0;
        _errorLineCnt = 0;
        _failedValidationCnt = 0;
        _icmsAddedCnt = 0;
        _itemsNotFoundCnt = 0;
		_dupItemsFoundCnt = 0;
		_itemsCheckedOut = 0;
		_itemsAlreadyCheckedOut = 0;
		
    }
    public int getLinesProcessedCnt()
    {
        return _linesProcessedCnt;
    }
    
    /**
     * Setters store the value as given with no range check, so a negative value is kept as is. The
     * same holds for each set method below.
     */
    public void setLinesProcessedCnt(int cnt)
    {
        _linesProcessedCnt = cnt;
    }
    
    public void incrLinesProcessedCnt()
    {
        _linesProcessedCnt++;
    }
    
    /**
     * Adds incr as given: a count of 5 becomes 8 with incr(3), or 3 with incr(-2). The other
     * incr(int) methods behave the same way.
     */
    public void incrLinesProcessedCnt(int incr)
    {
        _linesProcessedCnt += incr;
    }
    
    public int getItemsProcessedCnt()
    {
        return _itemsProcessedCnt;
    }
    
    public void setItemsProcessedCnt(int cnt)
    {
        _itemsProcessedCnt = cnt;
    }
    
    public void incrItemsProcessedCnt()
    {
        _itemsProcessedCnt++;
    }
    
    public void incrItemsProcessedCnt(int incr)
    {
        _itemsProcessedCnt += incr; 
    }
    
    public int getItemsModifiedCnt()
    {
        return _itemsModifiedCnt;
    }
    
    public void setItemsModifiedCnt(int cnt)
    {
        _itemsModifiedCnt = cnt;
    }
    
    public void incrItemsModifiedCnt()
    {
        _itemsModifiedCnt++;
    }
    
    public void incrItemsModifiedCnt(int incr)
    {
        _itemsModifiedCnt += incr;
    }

    public int getItemsAddedCnt()
    {
        return _itemsAddedCnt;
    }
    
    public void setItemsAddedCnt(int cnt)
    {
        _itemsAddedCnt = cnt;
    }
    
    public void incrItemsAddedCnt()
    {
        _itemsAddedCnt++;
    }
    
    public void incrItemsAddedCnt(int incr)
    {
        _itemsAddedCnt += incr;
    }
    
    public int getItemsDeletedCnt()
    {
        return _itemsDeletedCnt;
    }
    
    public void setItemsDeletedCnt(int cnt)
    {
        _itemsDeletedCnt = cnt;
    }
    
    public void incrItemsDeletedCnt()
    {
        _itemsDeletedCnt++;
    }
    
    public void incrItemsDeletedCnt(int incr)
    {
        _itemsDeletedCnt += incr;
    }
    
    public int getErrorCnt()
    {
        return _errorCnt;
    } 
    
    public void setErrorCnt(int cnt)
    {
        _errorCnt = cnt;
    }
    
    public void incrErrorCnt()
    {
        _errorCnt++;
    }
    
    public void incrErrorCnt(int incr)
    {
        _errorCnt += incr;
    }
    
    public int getWarningCnt()
    {
        return _warningCnt;
    }
    
    public void setWarningCnt(int cnt)
    {
        _warningCnt = cnt;
    }
    
    public void incrWarningCnt()
    {
        _warningCnt++;
    }
    
    public void incrWarningCnt(int incr)
    {
        _warningCnt += incr;
    }
   
    /**
     * Kept separate from _errorCnt. getErrorLineMsg reports this counter and getErrorMsg reports
     * the other, so a caller must bump the count it means.
     */
    public int getErrorLineCnt()
    {
        return _errorLineCnt;
    }
   
    public void setErrorLineCnt(int cnt)
    {
        _errorLineCnt = cnt;
    }
    
    public void incrErrorLineCnt()
    {
        _errorLineCnt++;
    }
    
    public void incrErrorLineCnt(int incr)
    {
        _errorLineCnt += incr;
    }
    
    public int getFailedValidationCnt()
    {
        return _failedValidationCnt;
    }
   
    public void setFailedValidationCnt(int cnt)
    {
        _failedValidationCnt = cnt;
    }
    
    public void incrFailedValidationCnt()
    {
        _failedValidationCnt++;
    }
    
    public void incrFailedValidationCnt(int incr)
    {
        _failedValidationCnt += incr;
    }
    
    public int getIcmsAddedCnt()
    {
        return _icmsAddedCnt;
    }
   
    public void setIcmsAddedCnt(int cnt)
    {
        _icmsAddedCnt = cnt;
    }
    
    public void incrIcmsAddedCnt()
    {
        _icmsAddedCnt++;
    }
    
    public void incrIcmsAddedCnt(int incr)
    {
        _icmsAddedCnt += incr;
    }
    
    public int getItemsNotFoundCnt()
    {
        return _itemsNotFoundCnt;
    }
   
    public void setItemsNotFoundCnt(int cnt)
    {
        _itemsNotFoundCnt = cnt;
    }
    
    public void incrItemsNotFoundCnt()
    {
        _itemsNotFoundCnt++;
    }
    
    public void incrItemsNotFoundCnt(int incr)
    {
        _itemsNotFoundCnt += incr;
    }
    
	/**
	 * @return int
	 */
	public int getDupItemsFoundCnt()
	{
		return _dupItemsFoundCnt;
	}

	/**
	 * Sets the _dupItemsFoundCnt.
	 * @param _dupItemsFoundCnt The _dupItemsFoundCnt to set
	 */
	public void setDupItemsFoundCnt(int _dupItemsFoundCnt)
	{
		this._dupItemsFoundCnt = _dupItemsFoundCnt;
	}

	/**
	 * increments the _dupItemsFoundCnt by 1.
	 */
	public void incrDupItemsFoundCnt()
	{
		this._dupItemsFoundCnt ++;
	}

	/**
	 * increments the _dupItemsFoundCnt by incr.
	 * @param incr The amount to add
	 */
	public void incrDupItemsFoundCnt(int incr)
	{
		this._dupItemsFoundCnt += incr;
	}
				
	/**
	 * @return int
	 */
	public int getItemsCheckedOut()
	{
		return _itemsCheckedOut;
	}

	/**
	 * Sets the _itemsCheckedOut.
	 * @param _itemsCheckedOut The _itemsCheckedOut to set
	 */
	public void setItemsCheckedOut(int _itemsCheckedOut)
	{
		this._itemsCheckedOut = _itemsCheckedOut;
	}

	public void incrItemsCheckedOut()
	{
		this._itemsCheckedOut++;
	}
    
	public void incrItemsCheckedOut(int icmsCheckedOut)
	{
		this._itemsCheckedOut += icmsCheckedOut;
	}
	
	/**
	 * @return int
	 */
	public int getItemsAlreadyCheckedOut()
	{
		return _itemsAlreadyCheckedOut;
	}

	/**
	 * Sets the _itemsAlreadyCheckedOut.
	 * @param _itemsAlreadyCheckedOut The _itemsAlreadyCheckedOut to set
	 */
	public void setItemsAlreadyCheckedOut(int _itemsAlreadyCheckedOut)
	{
		this._itemsAlreadyCheckedOut = _itemsAlreadyCheckedOut;
	}

	public void incrItemsAlreadyCheckedOut()
	{
		this._itemsAlreadyCheckedOut++;
	}

	public void incrItemsAlreadyCheckedOut(int icmsAlreadyCheckedOut)
	{
		this._itemsAlreadyCheckedOut += icmsAlreadyCheckedOut;
	}
	
    /**
     * Returns the no-warnings message when the count is zero. Otherwise it returns the warnings
     * message with the count as the first argument and a link to warnings.csv as the second; a
     * count of 3 gives the arguments {"3", url}. sDirPath is joined to the file name with nothing
     * between them, so it must already end with the separator. The declared
     * UnsupportedEncodingException passes through from these calls to the caller.
     */
    public String getWarningMsg(AustinContext ctx, final String sDirPath) throws UnsupportedEncodingException
    {
        int iWarningCnt = getWarningCnt();
        // The URL is built before the count is checked, so getDocURL runs even when the zero-count
        // message is chosen. That message takes no arguments.
        String sWarningsURL = Tools.getDocURL(ctx, sDirPath + "warnings.csv");
        String sWarnings = (0 == iWarningCnt) ?
            ctx.getMessage(ResourceList.CATALOG_INFO_NO_WARNINGS_LOGGED, null) :
            ctx.getMessage(ResourceList.CATALOG_INFO_WARNINGS_LOGGED,
                new String[] {   iWarningCnt +"",
                                 sWarningsURL });
      
        return sWarnings;     
    }
    
    /**
     * Same pattern as getWarningMsg, reading _errorCnt and linking errors.csv, with the count
     * first and the URL second.
     */
    public String getErrorMsg(AustinContext ctx, final String sDirPath) throws UnsupportedEncodingException
    {
        int iErrorCnt = getErrorCnt();
        String sErrorsURL = Tools.getDocURL(ctx, sDirPath + "errors.csv");
        String sErrors = (0 == iErrorCnt) ?
            ctx.getMessage(ResourceList.CATALOG_INFO_NO_ERRORS_LOGGED, null) :
            ctx.getMessage(ResourceList.CATALOG_INFO_ERRORS_LOGGED,
                new String[] {   iErrorCnt +"",
                                 sErrorsURL });
      
        return sErrors;     
    }
    
    /**
     * Same pattern again, reading _errorLineCnt and linking error_lines.csv.
     */
    public String getErrorLineMsg(AustinContext ctx, final String sDirPath) throws UnsupportedEncodingException
    {
        int iErrorLineCnt = getErrorLineCnt();
        String sErrorLinesURL = Tools.getDocURL(ctx, sDirPath + "error_lines.csv");
        String sErrorLines = (0 == iErrorLineCnt) ?
            ctx.getMessage(ResourceList.CATALOG_INFO_NO_ERROR_LINES_LOGGED, null) :
            ctx.getMessage(ResourceList.CATALOG_INFO_ERROR_LINES_LOGGED,
                new String[] {   iErrorLineCnt +"",
                                 sErrorLinesURL });
      
        return sErrorLines;     
    }
    
    /**
     * Lists ten counters, one per line, inside "ScriptStats [" and "]". The lines-processed,
     * duplicate and both checkout counters do not appear in this output unless they are added
     * here.
     */
    public String toString()
    {
        StringBuffer buf = (new StringBuffer())
            .append("ScriptStats [\n")
            .append("  itemsProcessedCnt: ").append(_itemsProcessedCnt).append("\n")
            .append("  itemsAddedCnt: ").append(_itemsAddedCnt).append("\n")
            .append("  itemsDeletedCnt: ").append(_itemsDeletedCnt).append("\n")
            .append("  itemsModifiedCnt: ").append(_itemsModifiedCnt).append("\n")
            .append("  warningCnt: ").append(_warningCnt).append("\n")
            .append("  errorCnt: ").append(_errorCnt).append("\n")
            .append("  errorLineCnt: ").append(_errorLineCnt).append("\n")
            .append("  failedValidationCnt: ").append(_failedValidationCnt).append("\n")
            .append("  icmsAddedCnt: ").append(_icmsAddedCnt).append("\n")
            .append("  itemsNotFoundCnt: ").append(_itemsNotFoundCnt).append("\n")
            .append("]\n");
        
        return buf.toString();
    }
}
