package com.ibm.ccd.console.interfaces;

import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.enums.gen.ConsoleSortingCriteriaEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.SortingOrderEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.element.interfaces.ITrigoObjectSet;

import java.util.List;

public interface IConsole {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    
    /**
     * Renders the console output; it is declared to throw AustinException, so any step it drives
     * may fail.
     */
    public void display() throws AustinException;
    public void startTableForm(String sFormName) throws AustinException;
    /**
     * Overload taking a flag; implementations decide what it changes in the form.
     */
    public void startTableForm(boolean christie) throws AustinException;
    public void startTableForm() throws AustinException;
    public String getTableFormName();
    public void endTableForm() throws AustinException;
    
    public void displayReloadForm() throws AustinException;
    public void startReloadForm() throws AustinException;
    public void endReloadForm() throws AustinException;
    public String getReloadFormName();
    
    public String getStringParameter(String sParamName, String sDefaultValue);
    public int getIntParameter(String sParamName, int iDefault);
    
    public int getTotalRows();
    public String getTitle();
    public String getBackLinkParameters();
    public void initialize() throws AustinException;
    public void cleanup() throws AustinException;
    /* /////////////////////////////////////////////////////////////////////////
     // Form column display functions
     // ///////////////////////////////////////////////////////////////////// */
    /**
     * 
     * Creates an array of column names and returns that array
     * 
     * @return  String[] - array of column names to add to display
     *
     */
    public String[] getColumnHearders();
    /**
     * The column arrays are read by column position; ItemSelectionConsole keeps each one as long
     * as its five headers.
     */
    public String[] getColumnSizes();
    public String[] getColumnHeadersExtraData();
    /**
     * Holds one sort enum int per column. ItemSelectionConsole puts 0 where a column has no sort
     * criterion.
     */
    public int[] getSortColumns();
    public int getDefaultSortColumn();
    /**
     * Holds one search enum int per column, with 0 where a column has no search criterion.
     */
    public int[] getSearchColumns();
    public boolean [] getRequiredColumns();
    
    public java.util.List getBasicSearchCriterions();

    /**
     * For joins, this may be a little odd :)<br>
     * The joins needed should be added here
     */
    public ISearchCriteria getSearchCriterion(ConsoleSearchCriteriaEnum enSearchType, boolean bNegateSearchFunction, SearchPredicateEnum enSearchPredicate, String sSearchString);
    public ISortCriteria getSortCriteria(ConsoleSortingCriteriaEnum enSortingType, SortingOrderEnum enSortOrder);
    /**
     * this will need to get a set object with the list of ids.
     * Pretty well any data can be entered into it except po's.
     * This data is to be used in processTrigoObjectSet
     */
    public ITrigoObjectSet getTrigoObjectSet(int[] aIdList);
    /**
     * Called with the set from getTrigoObjectSet; an implementation may do nothing here.
     */
    public void processTrigoObjectSet(ITrigoObjectSet trigoObjectSet) throws AustinException;
    
    /**
     * This is where it all comes together.
     * Note: the index is the row number.
     */
    public String[] processTrigoObject(Object trigoObject, int iIndex) throws AustinException;
    /**
     * These are args that will be used in <tr> tags.
     * Possible things could be style=""
     */
    public String[] getRowArgumentsForTrigoObject(Object trigoObject);
    

    
    
}
