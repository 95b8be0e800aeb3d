package com.ibm.ccd.search.widgets.criteria;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.enums.gen.UserSettingEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.globalization.DateGlobalizationHelper;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.DateInputCtrl;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.common.DBTypeUtility;
import com.ibm.ccd.element.common.TypeConversionException;
import com.ibm.ccd.element.interfaces.IContainer;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.util.SearchUtils;
import com.ibm.ccd.search.widgets.util.SearchCriteriaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 *  This class represents the criteria for searching by node names.  For example:
 *    [name is like Joe%]
 *    [age >= 12]
 *    [registrationDate between 7/1/01 and 12/31/01]
 */
public class  NodeSearchCriteria extends  AbstractEntrySearchCriteria

{
    public static final String copyright =
    "Licensed Material - Property of Examplesoft , 5724-I68. " +
    "Copyright Examplesoft 2000, 2007 - All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with Examplesoft.";
    
    private static Logger logger = Logger.getLogger(NodeSearchCriteria.class.getName());

    private INode m_node;

    /** The relationshipCatalog var. */
    private String m_relationshipCatalog;

    private ArrayList m_alSearchData = new ArrayList(); //used only by the BETWEEN operator.
    private boolean m_bIsFullDate; //used only by the DateInputCtrl format.

    /** An optimization value used to capture the internal Date Object for display purposes. */
    private Object cachedDateObj = null;

    /**
     * Constructor
     */
    public NodeSearchCriteria(IContainer container, INode node)
    {
        // [0]-- default name for <this>.
        super(container, "[" + node.getPath() + "]");
        m_node = node;
        m_bIsFullDate = false;
    }

    /**
     *  This function makes sure the search data is valid.  If it isn't,
     *  AustinExceptions are thrown.  For example, exception is thrown if the data is a string when
     *  it should be a date.  The context is needed because we might need to know what the userSetting is for the datetime format for example.
     */
    @Override
	public boolean isSearchDataValid(AustinContext ctx) throws AustinException
    {
        // Lookup tables, relationships and the EMPTY predicate skip conversion and always count as
        // valid. The data is normalised in place: m_sSearchData and m_alSearchData may be
        // rewritten here.
        try
        {
        	// only doing the code below if the node is not a lookup table, or a relationship,
        	// and the predicate is not EMPTY

            if ((BasicTypeEnum.LOOKUP_TABLE_ENUM != getNode().getBasicType()) &&
                (BasicTypeEnum.RELATIONSHIP_ENUM != getNode().getBasicType()) &&
                (!getPredicate().db.equals(SearchPredicateEnum.EMPTY_ENUM.db)))
            {
                // determine the userSetting to use for parsing the string to a date
                String dateTimeOutputFormat;

                // A full date from DateInputCtrl uses that control's own pattern, which usually
                // includes the time; otherwise the user's output-format setting is used, with an
                // empty string when the setting is absent.
                if (m_bIsFullDate)
                	dateTimeOutputFormat = DateInputCtrl.dateTimeFormatString;
                else
                {
                	dateTimeOutputFormat =
                	    StringUtils.checkString(ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEOUTPUTFORMAT_ENUM.db,"DEFAULT_INSTANCE"),"");
                }

                // based on the basic type enum for the node, convert the data into an object
                Object obj =
                    DBTypeUtility.convertStringToValueWithBasicTypeEnum(
                        m_sSearchData,
                        getNode().getBasicType(),
						false,
                        dateTimeOutputFormat,
                        ctx.getLocaleContext().getLocale());

                if (obj instanceof Date)
                {
                    // cache the internal date object,
                    // and convert back to string in java date format.
                    cachedDateObj = obj;

                    String dateInJavaFormat =
                    	DateGlobalizationHelper.formatDate((Date)obj, "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US );
                    	// Slot 0 is overwritten with the parsed date re-rendered in the fixed US
                    	// pattern, so the BETWEEN path later sees both bounds in one
                    	// locale-independent form. This set assumes slot 0 already exists, which
                    	// setSearchData guarantees for index 0.
                    	m_alSearchData.set(0,dateInJavaFormat);

                    // In the between case you have two dates.
                    if (m_alSearchData.size() > 1 &&
                        m_alSearchData.get(1)   != null &&
                       !((String)m_alSearchData.get(1)).trim().equals("")    )
                    {
                    	// The second bound is parsed with the same format and locale as the first,
                    	// so both ends of a range are read alike; only the first date is kept in
                    	// cachedDateObj.
                    	obj =
                            DBTypeUtility.convertStringToValueWithBasicTypeEnum(
                                ((String)m_alSearchData.get(1)).trim(),
                                getNode().getBasicType(),
								false,
                                dateTimeOutputFormat,
                                ctx.getLocaleContext().getLocale());
                    	m_alSearchData.set(1,
                            DateGlobalizationHelper.formatDate((Date)obj, "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US ));
                    }
                }
                else if (obj instanceof Double)
                {
                    // Doubles are rewritten in fixed-point form so the query never carries
                    // exponent notation such as 1.0E7.
                    m_sSearchData = SearchUtils.doubleToFixedPoint(((Double)obj).doubleValue());
                }
                else
                    m_sSearchData = obj!=null ? obj.toString() : "";
            }
           return true;
        }
        catch (AustinException e)
        {
            // Rethrown unchanged so it is not wrapped by the conversion handler below.
            throw e;
        }
        catch (TypeConversionException e)
        {
            // Conversion failures reach callers as AustinException, the only checked type this
            // method declares.
            throw new  AustinException(e);
        }
    }

    /**
     *  This function is part of this classes interface.
     *  Use this method to set the search data when specified by the user in the UI.
     *  If there are two search data params, assume the callee knows this, and set the search data
     *  in the right order. (e.g. date1 and date2).
     */
    @Override
	public void setSearchData(Object oSearchData)
    {
    	setSearchData(oSearchData, 0, false);
    }


    /**
     *  This function is part of this classes interface.
     *  Use this method to set the search data when there are two search data params during a BETWEEN clause.
     *
     *  @param iIndex - Ordinal numbering from 0.  For example, otherParams.get(0) is a date.
     *  @param bIsFullDate - false means to use default format pattern (DefaultDateFor..); true means using the format pattern supplied by DateInputCtrl (which usually includes the time).
     */
    public void  setSearchData(Object oSearchData, int iIndex, boolean bIsFullDate)
    {
        // Any new input invalidates the date cached by an earlier validation, so getSearchData
        // falls back to the raw string until validation runs again.
        cachedDateObj=null;
        m_bIsFullDate = bIsFullDate;

        String sSearchData = oSearchData==null ? null : oSearchData.toString();
        sSearchData = StringUtils.checkString(sSearchData, "", true);  //no whitespace, please.
        if (m_alSearchData.size() > iIndex)
            m_alSearchData.set(iIndex, sSearchData);
        else
        {   // Ordinal number is bigger than my size. Backfill with empty strings up to the ordinal number...
            // Gaps are filled with "" so the list stays dense and the value lands at exactly
            // iIndex. For example, setting index 2 on an empty list gives ["", "", value].
            if (iIndex > (m_alSearchData.size()))
            {
                for (int i=m_alSearchData.size(); i<iIndex; i++)
                    m_alSearchData.add(i, "");
            }
            m_alSearchData.add(iIndex, sSearchData);
        }

        // Only slot 0 mirrors into m_sSearchData; the second BETWEEN bound lives only in the list.
        if (iIndex==0)
            m_sSearchData = sSearchData;
    }

    /**
     *  For dates, this method returns a java format date.
     *  (The getQuery method returns a String suitable for direct SQL.)
     *
     *  @return the search data.
     */
    @Override
	public String getSearchData()
    {
        String result = null;
        if (BasicTypeEnum.DATE_ENUM == getNode().getBasicType())
        {
            // The cached Date is used whenever validation has run, so the returned text is always
            // in the fixed US Java date pattern.
            if (cachedDateObj!=null)  // [1] Most of the time...
                result = DateGlobalizationHelper.formatDate((Date)cachedDateObj, "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US );
            else          // [2] after it has been set by setSearchData, but before isSearchDataValid.
                result = m_sSearchData;
        }
        else
            result = m_sSearchData;
        return result;
    }

    /**
     *  This function returns a readable name and some search data if exists.
     */
    @Override
	public String  toString()
    {
       return (super.toString() + "NODE=[" + getNode().getPath() + "]\n");
    }


    /**
     * print the path of this SearchCriteria
     */
	public String  getPath() {
        return getNode().getPath();
    }


    /**
     *  This function returns an id String that identifies this object instance.
     */
	public String  getId()
    {
        return  getContainer().getId() + "_" + getNode().getPath() + "searchByNode";
    }

    /**
     * This method returns the SQL query string equivalent for this search criteria. The Austin context might be needed
     * when doing locale specific stuff (read as 'DBCS'.)
     * @return String the SQL equivalent query for this criteria
      *
     */
    @Override
	public String getQuery()
    {
        // Without a context, seconds precision is taken as false, so non-date-only dates round to
        // the minute.
        return getQuery(null);
    }


    /**
     *  This function returns the SQL query string equivalent for this search criteria. The Austin context might be needed
     *  when doing locale specific stuff (read as 'DBCS'.)
     */
    @Override
	public String getQuery(AustinContext ctx)
    {
	// for now we use the value of this to keep extra stuff in the query itself,
	// rather then asking for the results to contain it.
    	String sResult     = getExtraPredicate();
    	// Subclasses may change both the prefix and the operand; the prefix is prepended to every
    	// query form below.
    	String sLeftOperand= getLeftOperand();

        if (getNode().isLink())
        {
            sResult += ( getQueryForLinkingNode(sLeftOperand) );
        }
        else if (getNode().getBasicType().num == BasicTypeEnum.RELATIONSHIP) // relationship
        {
            sResult += ( getQueryForRelationship(sLeftOperand) ) ;
        }
        else
        {
            // Rounding is in seconds. A date-only node spans a whole day (86400 s); a datetime
            // whose input format lacks seconds spans a minute (60 s); 0 means an exact match.
            int dateRoundingValue = 0;  //ie, what is the assumed time.
            if (getNode().isDateOnly())
                dateRoundingValue = 60*60*24;  // ie, one day in seconds.
            else if (!userSettingSecondsPrecision(ctx))
                dateRoundingValue = 60;

            // date type with an equals predicate
            if (dateRoundingValue!=0 && getNode().getBasicType().num == BasicTypeEnum.DATE &&
                getPredicate().num == SearchPredicateEnum.EQ) {
                // An equals on a rounded date is turned into a range so that any time inside the
                // day or minute matches.
                sResult += ( getQueryForDateEquals(sLeftOperand, dateRoundingValue)   ) ;
            }
            else if( getPredicate().num == SearchPredicateEnum.BETWEEN) { // between
                // This applies to any basic type with the between predicate, not only dates, and
                // needs a second value in slot 1 of the list.
                sResult += ( getQueryForBetweenDates(sLeftOperand, dateRoundingValue) );
            }
            else  // [2]
            {
                sResult += ( getQueryForRegularNode(sLeftOperand, dateRoundingValue) );
            }
        }
        return sResult;

    }


    /**
     * This method is most used for: adding path conditions for  containmentSearches.
     * @return - a String that is appended to the query. OR returns an empty String. Never NULL.
     */
    protected String getExtraPredicate()
    {
      return "";
    }


    /**
     * This method is most used for: determine whether the name of an attribute or a fully qualified XPath query.
     * @return something like "attributes['drawingNumber']" or "object->partNumber".
     */
    protected String getLeftOperand()
    {
        // For example, a path of a/b gives the object prefix followed by ['a/b'].
        return  getObjectForQueryString()  +  "['" + getPath() + "']" ;
    }


    /**
     * This method is a helper for the getQuery(ctx) method.
     * @param sLeftOperand - use something like: "A.name"
     */
    protected String getQueryForRegularNode(String sLeftOperand, int dateRoundingValue)
    {
        String sRightOperand = "";
        String searchData = this.getSearchData();

        //For strings only, upper case everything. Also, *only* attributes can be indexed.
        	if (!isLocationSearchCriteria() &&
            	SearchUtils.doesSearchIgnoreCase() &&
            	getNode().isIndexed() &&
                SearchUtils.canIgnoreCaseForBasicType(getNode().getBasicType()))
        	{
        		// Both sides are upper-cased together; casing only one side would make the match
        		// case-sensitive in one direction.
        		sLeftOperand = "upper("  + sLeftOperand + ")";
        		searchData   = SearchUtils.toUpperCaseForSearchString(searchData);
        	}

        	String sOperator = SearchUtils.buildStringOperatorFromSearchPredicate(isNegated(), getPredicate());
        	SqlColumnType columnType = SearchUtils.getSqlColumnTypeForNode(getNode());

		sRightOperand = SearchCriteriaUtils.buildRightOperandFromSearchData(searchData,
											      columnType,
											      getPredicate(),
											      true,  // it has to be a parameter.
											      dateRoundingValue);

        return sLeftOperand + " " + sOperator + " " + sRightOperand;
    }

    /** Generates a range query using the same date for both start AND endDate.
     * This method is a helper for the getQuery(ctx) method.
     */
    protected String getQueryForDateEquals(String sLeftOperand, int dateRoundingValue)
    {
    	String sDate = this.getSearchData();
    	// The same date is passed as both ends, and realBetween is false, so the start-after-end
    	// swap and the exact-equals shortcut are skipped.
    	return doGetQueryForBetweenDates(sLeftOperand, sDate, sDate, dateRoundingValue, false);
    }

    protected String getQueryForBetweenDates(String sLeftOperand, int dateRoundingValue)
    {
    	String sStartDate = this.getSearchData();
    	// Slot 1 holds the end date; the index fails if the list has fewer than two entries.
    	String sEndDate   = (String)m_alSearchData.get(1);
    	return doGetQueryForBetweenDates(sLeftOperand, sStartDate, sEndDate, dateRoundingValue, true);
    }

    /**
     * Does the user's datetime input format include seconds?
     * @param ctx
     * @return
     */
    private boolean userSettingSecondsPrecision(AustinContext ctx)
    {
    	String userInputFormat =
    		(ctx==null)?null: ctx.getSecurityContext().getUserSettingValue(UserSettingEnum.DATETIMEINPUTFORMAT_ENUM.db,"DEFAULT_INSTANCE");
    	// Only formats ending in ":ss" count, compared case-insensitively after trimming, so
    	// "HH:mm:ss" qualifies and "HH:mm" does not.
    	return (userInputFormat!=null) && userInputFormat.trim().toLowerCase().endsWith(":ss");
    }

    /**
     * This method takes in the left operand and the two dates and returns a range condition
     * (>= start and <= end), or an equals condition when both dates are the same and no rounding is used.
     */
    private String doGetQueryForBetweenDates(String sLeftOperand, String sStartDate, String sEndDate, int dateRoundingValue,
    										 boolean realBetween)
    {
    	StringBuffer sb = new StringBuffer();

    	if (realBetween)
    	{
    		// Both strings must be parseable; the code reaches them through the fixed pattern that
    		// isSearchDataValid writes.
    		Date startDate = DateUtils.parseDate(sStartDate);
    		Date endDate   = DateUtils.parseDate(sEndDate);

    		// Reversed bounds are swapped, so a range given backwards still matches the same span.
    		if (startDate.after(endDate))
    		{
    			String sTempDate = sStartDate;
    			sStartDate = sEndDate;
    			sEndDate =sTempDate;
    		}
    		else if (startDate.equals(endDate) && dateRoundingValue==0)
    		{
    			// With equal bounds and no rounding, a single equality replaces the range.
    			sb.append(sLeftOperand);
        		sb.append(" ");
        		sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(this.isNegated(), SearchPredicateEnum.EQ_ENUM));
        		sb.append(" ");

    			SqlColumnType columnType = SearchUtils.getSqlColumnTypeForNode(getNode());

    			sb.append(SearchCriteriaUtils.buildRightOperandFromSearchData(sStartDate,
					      columnType,
					      SearchPredicateEnum.EQ_ENUM,
					      true,  // it has to be a parameter.
					      0));
        		return sb.toString();
    		}
    	}

    	// normal BETWEEN case (ie, startDate is before endDate).
    	sb.append("(");
    	sb.append(sLeftOperand);
    	sb.append(" ");
    	sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(this.isNegated(), SearchPredicateEnum.GE_ENUM));
    	sb.append(" ");

        SqlColumnType columnType = SearchUtils.getSqlColumnTypeForNode(getNode());

		sb.append(SearchCriteriaUtils.buildRightOperandFromSearchData(sStartDate,
										      columnType,
										      SearchPredicateEnum.GE_ENUM,
										      true,  // it has to be a parameter.
										      dateRoundingValue));

		// When negated, each operator is inverted and the pair joined with OR, which follows De
		// Morgan: not (x >= a and x <= b) is x < a or x > b.
		if (this.isNegated())
			sb.append(" OR ");
		else
			sb.append(" AND ");

		sb.append(sLeftOperand);
		sb.append(" ");
        sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(this.isNegated(), SearchPredicateEnum.LE_ENUM));
    	sb.append(" ");

    	sb.append(SearchCriteriaUtils.buildRightOperandFromSearchData(sEndDate,
										      columnType,
										      SearchPredicateEnum.LE_ENUM,
										      true,  // it has to be a parameter.
										      dateRoundingValue));

		sb.append(")");

		return sb.toString();
    }

    /**
     * This is a helper method for the getQuery(ctx) Method. Generate something like "object['link']['name'] = value".
     */
    protected String getQueryForLinkingNode(String sLeftOperand)
    {
        StringBuffer sb = new StringBuffer();

        sb.append(sLeftOperand);

        SearchPredicateEnum predicateEnum= this.getPredicate();

        // empty predicate
        if ((predicateEnum.num == SearchPredicateEnum.EMPTY) &&
            (!this.isNegated()) )
        {
           // "Is null" is emitted only for the non-negated empty predicate; negated empty falls
           // through to the linked-node form below.
           sb.append(" is null");
           return sb.toString();
        }

        try
        {
          // The container must be an ICatalog; a failed cast or lookup is reported as a localized
          // linked-node-not-found error naming this path.
          INode linkedNode = ((ICatalog) this.getContainer()).getLinkedNode(getNode());
          sb.append( new StringBuffer().append("['").append(linkedNode.getPath()).append("'] ").toString());
        }
        catch (Exception  e)
        {
          LocalizedException parseException = new LocalizedException("Linked node for the linked attribute could not be found.", e);
          parseException.setMsg( ResourceList.SEARCH_ERROR_LINKED_NODE_NOT_FOUND,
                             new Object[]{ this.getPath() } );
          throw (parseException);
        }

        sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(this.isNegated(), this.getPredicate()));
        sb.append(" ");

        SqlColumnType columnType = SearchUtils.getSqlColumnTypeForNode(getNode());

        String sRightOperand =
        SearchCriteriaUtils.buildRightOperandFromSearchData(this.getSearchData(),
                                                                      columnType,
                                                                      this.getPredicate(),
                                                                      true, // it has to be a parameter.
                                                                      0);
        sb.append(sRightOperand);

        return sb.toString();
     }

    /**
      * This method is a helper for the getQuery(ctx) Method. Generate something like:
      * object['rel'].catalog.name = 'catalog' and object['rel'].pk = value
      */
    protected String getQueryForRelationship(String sLeftOperand)
    {
        StringBuffer sb = new StringBuffer();

        SearchPredicateEnum predicateEnum= this.getPredicate();

        // empty predicate
        if ((SearchPredicateEnum.EMPTY == predicateEnum.num))
        {
          sb.append(sLeftOperand);
          sb.append(" ");

          // For the empty predicate, the operator string alone ends the clause, with no right
          // operand.
          sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(this.isNegated(), predicateEnum));
        }
        else
        {
          // Trimmed because the operand is reused twice below, once before ".catalog.name" and
          // once before ".pk".
          sLeftOperand = sLeftOperand.trim();
          sb.append(sLeftOperand);
          sb.append( new StringBuffer()
                               .append(".catalog.name").append(" = '")
                               .append(m_relationshipCatalog).append("' and ").toString());

          // The catalog name is written as a literal, not a parameter, and is null unless
          // setRelationshipSearchData has run.
          sb.append(new StringBuffer().append(sLeftOperand).append(".pk ").toString());
          sb.append(SearchUtils.buildStringOperatorFromSearchPredicate(this.isNegated(), predicateEnum));
          sb.append(" ");

          String sRightOperand =
            SearchCriteriaUtils.buildRightOperandFromSearchData(this.getSearchData(),
                                                                SqlColumnType.STRING,
                                                                predicateEnum,
                                                                true, // it has to be a parameter.
                                                                0);
          sb.append(sRightOperand);
        }


        return sb.toString();
     }


    /**
     * This method is just a getter.
     */
    public INode getNode()
    {
        return m_node;
    }


    /**
     * This function sets the search data when the criteria actually represents a relationship attribute.
     */
    public void setRelationshipSearchData(String sCatalogName, String sSearchData)
    {
      m_relationshipCatalog = sCatalogName;
      m_sSearchData = sSearchData;
    }

    private static  boolean isEmptyString(String s)
        { return ((s == null) || (s.trim().length() == 0)); }

    /**
     *  This method must be overridden by criteria who's Search Data values are non-string types.
     *  If a criteria requires more Search Data values to be valid, do any checks necessary to determine
     *  whether a valid number of such values has been entered.
     *  @return  0   if no values have been entered.
     *          -N   if some values have been entered,
     *              but fewer than this criteria requires. Return -(# of m_alSearchData)
     *           1   if values have been entered for each m_alSearchData's
     */
    @Override
	public int  isSearchDataSpecified()
    {        
    	int result;
        // date type with a between predicate
        if ((m_node.getBasicType().num == BasicTypeEnum.DATE) &&
            ((getPredicate()!=null) &&
             (getPredicate().num == SearchPredicateEnum.BETWEEN)))
        {
            // Fewer than two entries returns minus the count, so a single entry gives -1 and an
            // empty list gives 0.
            if (m_alSearchData.size() < 2)
                result = - m_alSearchData.size(); // Here I flag "insufficient data" by returning a negative value.
            else
            {
            	boolean haveD1, haveD2;
                    // Blank or whitespace-only entries count as missing.
                    haveD1 = ( ! isEmptyString( ((String)m_alSearchData.get(0)) ) );
                    haveD2 = ( ! isEmptyString( ((String)m_alSearchData.get(1)) ) );

                    // An exclusive-or test...
                    if ( haveD1 & haveD2)
                        result = 1;
                    else if (haveD1 ^ haveD2)
                       result = -1;
                    else
                       result = 0;
            }
        }
        else // other stuff
        {
            result = super.isSearchDataSpecified();
        }
        return result;
    }

}
