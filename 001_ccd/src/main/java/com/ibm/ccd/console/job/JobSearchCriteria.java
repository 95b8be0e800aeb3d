/*
 * Describes one search condition over scheduler jobs for the console and turns it into SQL.
 * getQuery chooses by search type among four statements, each of which selects distinct SCJ_JOB_ID
 * values as ID for the current company only. The three typed searches append the inherited
 * getSQLForCondition text to the column they compare; the default case applies no extra condition.
 * The label passed to the superclass is the localized enum name in brackets.
 */
package com.ibm.ccd.console.job;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ConsoleSearchCriteriaEnum;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.console.common.AbstractSearchCriteria;

public class JobSearchCriteria extends AbstractSearchCriteria
{
	public static final String copyright = "Licensed Material - Property of Example Vendor. All Rights Reserved.";
	
	private static Logger logger = Logger.getLogger(JobSearchCriteria.class.getName());
	
	protected AustinContext m_ctx = null;
	
	/**
	 * Defaults to the all-jobs type; both constructors overwrite it with the given type.
	 */
	protected ConsoleSearchCriteriaEnum  m_enSearchType= ConsoleSearchCriteriaEnum.DEFAULT_ALL_ENUM;

	public JobSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType, int iVersionId)
	{
		super("["+enSearchType.toString(ctx)+"]");
		m_ctx = ctx;
		m_enSearchType = enSearchType;
	}

	public JobSearchCriteria(AustinContext ctx, ConsoleSearchCriteriaEnum enSearchType)
	{
		this(ctx, enSearchType,  Const.MAX_VERSION);
	}

	public String toString()
	{
		return super.toString() + "SEARCH_TYPE=[" + m_enSearchType.db + "]\n";
	}

	public String getQuery()
	{
		String sQuery = null;

		// Any type other than DESCRIPTION, CREATED_BY and CREATED_BY_USERID, including
		// DEFAULT_ALL, falls to the default branch and matches every job of the company.
		switch( m_enSearchType.num )
		{
			case ConsoleSearchCriteriaEnum.DESCRIPTION: // job description
				sQuery = getSearchQueryForJobDescription();
				break;
			case ConsoleSearchCriteriaEnum.CREATED_BY: // creator name
				sQuery = getSearchQueryForCreator();
				break;
			case ConsoleSearchCriteriaEnum.CREATED_BY_USERID: // creator user id
				sQuery = getSearchQueryForCreatorUserId();
				break;
				
			default: // Place all searches that should return all jobs in here
				sQuery = getSearchQueryDefaultAll();
				break;
		}

		return sQuery;
	}

	/**
	 * @return query for all jobs of the company
	 */
	private String getSearchQueryDefaultAll()
	{
		String sQuery =
				"\n SELECT DISTINCT SCJ_JOB_ID ID " 
					+ "\n   FROM TSCH_SCJ_JOB " 
					+ "\n  WHERE SCJ_COMPANY_ID = "+m_ctx.getCompanyId(); 

		return sQuery;
	}
	

	/**
	 * @return query for jobs matching the creator's full name
	 */
	private String getSearchQueryForCreator()
	{
		// Joins each job to its creator and compares the uppercased "first last" name, so "Ann
		// Lee" is tested as "ANN LEE".
		String sQuery =
				"\n SELECT DISTINCT SCJ_JOB_ID ID " 
					+ "\n   FROM TSCH_SCJ_JOB, TSEC_SCU_USER "
					+ "\n  WHERE SCJ_COMPANY_ID = "+m_ctx.getCompanyId()+"\n"
					+ "    AND SCU_USER_ID = SCJ_USER_ID "+"\n"
					+ "    AND UPPER(SCU_FIRST_NAME || ' ' || SCU_LAST_NAME) " +getSQLForCondition();


		return sQuery;
	}
	
	/**
	 * @return query for jobs matching the creator's user id
	 */
	private String getSearchQueryForCreatorUserId()
	{
		// Compares the stored creator id directly; JobConsole uses this with an exact numeric
		// match on the current user's id.
		String sQuery =
				"\n SELECT DISTINCT SCJ_JOB_ID ID " 
					+ "\n   FROM TSCH_SCJ_JOB "
					+ "\n  WHERE SCJ_COMPANY_ID = "+m_ctx.getCompanyId()+"\n"
					+ "    AND SCJ_USER_ID "+ getSQLForCondition();


		return sQuery;
	}
	
	/**
	 * @return query for jobs matching the description, ignoring bold tags
	 */
	private String getSearchQueryForJobDescription()
	{
		// Strips bold tags before the uppercased comparison, so "<b>Nightly</b> export" is tested
		// as "NIGHTLY EXPORT".
		String replaceSql="replace(replace(scj_description,'<b>',''),'</b>','')";
		
		String sQuery =
				"\n SELECT DISTINCT SCJ_JOB_ID ID " 
					+ "\n   FROM TSCH_SCJ_JOB " 
					+ "\n  WHERE SCJ_COMPANY_ID = "+m_ctx.getCompanyId()+"\n"
					+ "    AND UPPER("+replaceSql+")" +getSQLForCondition();

			return sQuery;
	}
}
