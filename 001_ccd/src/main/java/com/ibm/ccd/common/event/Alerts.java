package com.ibm.ccd.common.event;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.IQuery;
import com.ibm.ccd.common.db.Int1DProcessor;
import com.ibm.ccd.common.db.QueryExec;
import com.ibm.ccd.common.enums.gen.ActionableStatusEnum;
import com.ibm.ccd.common.enums.gen.ActionableTypeEnum;
import com.ibm.ccd.common.enums.gen.RecipientTypeEnum;
import com.ibm.ccd.common.event.common.Oper;
import com.ibm.ccd.common.generate.GenLocale;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.util.SQLCommonConst;
import com.ibm.ccd.common.util.StringUtils;

import java.util.StringTokenizer;

public class Alerts
{
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
	private static Logger logger = Logger.getLogger(Alerts.class.getName());

	/**
	<PRE>
	Function to take a string representation of an Alerts input condition and return
	a formatted display string that appears as a list of Alert conditions that are set.

	Alerts input condition strings consist of several conditions separated by '&amp;', each
	made of elements separated by the '|', as in the following examples:

	Example 1: "Host Name|155|14_PTOTAL"
	Example 2: "Host Name|155|14_PTOTALf&Instance Name|155|14_INST"
	</PRE>

	@param s	The Alerts input condition string.
	@return		The formatted display string.
	*/
	public static StringBuffer displayCondition ( AustinContext ctx, String s )
	{
		Oper oper = new Oper( ctx );
		// put conditions into an array: split them at the "&"
		StringTokenizer st = new StringTokenizer(s, "&");
		// The array is sized before any token is read, because countTokens() only counts the
		// tokens still left.
		String[] inputConds = new String[st.countTokens()];
		String usrInp, fieldName;
		int operationMsgId, inputIndex;

		// convert "C1|159|12_C1&C4|233|25_PRIO...." to "Host name=xx.."
		if(st.countTokens() > 0)
		{
			inputIndex = 0;
			// put each input condition into the array
			while (st.hasMoreTokens())
			{
				// Runs of '&' count as one separator, so empty conditions are never stored.
				inputConds[inputIndex++] = st.nextToken();
			}
		}

		StringBuffer condition = new StringBuffer( 100 );

		if(inputConds.length > 0)
		{
			condition.append ("<table border=0 cellpadding=1 cellspacing=1>");
			// for each condition.. break pieces into fieldName, operator, usrInp
			for (int displayIndex = 0; displayIndex < inputConds.length; displayIndex++)
			{
				condition.append ("<tr>");
				st = new StringTokenizer(inputConds[displayIndex], "|");
				try
				{
					while (st.hasMoreTokens())
					{
						fieldName = ctx.getMessage( ResourceList.getId( GenLocale.getParamNameMsg( st.nextToken() ) ) );
						// The middle token is an index into oper.OperationMsgs; a non-numeric or
						// out-of-range index ends up in the catch below.
						operationMsgId   = oper.OperationMsgs[Integer.parseInt(st.nextToken())];
						// The user's value is escaped before it is put into HTML, while field
						// names and messages are added as they are.
						usrInp        = escapeHtml( st.nextToken() );
						condition.append ("<td>" + ctx.getMessage( operationMsgId, new Object[] { fieldName,usrInp}) + "</td>");
					}
				}
				catch(Exception e)
				{
					logger.error( "Exception occured", e );
				}
			}
			condition.append ("</table>");
		}

		// display to user

		StringBuffer sb = new StringBuffer( "<table><tr>\n" );

			sb.append( "<td valign=top> " + ctx.getMessage( ResourceList.ALERTS_INFO_CHOSEN, null ) + "</td>\n" );
			// An empty condition buffer means the input had no tokens; a null input already fails
			// at the tokenizer.
			sb.append( "<td><b>" + ( condition.toString().equals( "" ) ? ctx.getMessage( ResourceList.ALERTS_INFO_NO_CONDITION_SET, null ) : condition.toString() ) + "</b></td>\n" );


		sb.append( "</tr></table>\n" );

		return sb;
	}

	/**
	<PRE>
	Check to see if there are any alerts for a specified event. The alert
	to check must be for the current event, current company, and for the
	current user. The condition must also match.

	An example of a valid single condition is:
	Asset ID|155|12_ASSETID
	</PRE>

	@param eventId		The name of the event to check
	@param condParmName	The name of the parameter being checked. This must map to the way it is stored with XML.
	@param condValue	The value for which the conditions are being held, e.g. the Asset ID of the event in a 155 assetid search.
	@return				Display for alert check for event
	*/
	public static String checkAlert ( AustinContext ctx, String eventId, String condParmName, String condValue )
	{
		// A single condition is wrapped into one-element arrays so both overloads build the same
		// query.
		return Alerts.checkAlert(ctx, eventId, new String[]{condParmName}, new String[]{condValue} );
	}
	public static String checkAlert ( AustinContext ctx, String eventName, String[] condParmName, String[] condValue )
	{
		// This placeholder is returned when the count is zero, missing, or the query fails.
		String ret = "<center> - </center>";
		try
		{
			IQuery Query = ctx.getDBContext().newQuery(
				SQLCommonConst.getAlertsQueryStr(
					eventName, ctx.getSecurityContext().getUserId(), ctx.getCompanyId(), condParmName, condValue
				)
			);
			Query.setErrMsg("Could not get the right CHECKALERT");
			int[] dbCount = (int[]) Query.execute(Int1DProcessor.inst());

			if( dbCount != null && dbCount.length > 0 )
			{
				// Only a non-zero first count yields a link to the alerts page with the count
				// beside it.
				if( dbCount[0] != 0 )
				{
					ret = "<center><a href='" + com.ibm.ccd.common.menu.Tools.getURL( ctx, ResourceList.PAGE_OBJ_ALERTS_DISPLAY ) + "'>" + ctx.getImageString( ResourceList.COMMON_IMAGE_ALERT_ICON, -1, -1, "absmiddle" ) + "</a>&nbsp;" + dbCount[0] + "</center>";
		}
			}
		}
		catch( Exception e )
		{
			logger.warn( "Error checking alert status", e );
		}

		return ret;
	}

	/**
	Counts the current user's event alerts for the given action description.
	Returns -1 if there are none or the lookup fails.
	*/
	public static int checkAlertForDescriptionID( AustinContext ctx, int descId )
	{
		try
		{
			String[][] dbCount	= QueryExec.countAlertsForDescId( ctx,
									ActionableTypeEnum.TRIGO_EVENT_ALERT_ENUM.db,
									descId,
									RecipientTypeEnum.USER_ENUM.db,
									ctx.getSecurityContext().getUserId(),
									ctx.getSecurityContext().getEffCmpId(),
									ActionableStatusEnum.DELETED_ENUM.db );
			// A count of "0" falls through to -1, just as a missing row or an error does.
			if( dbCount != null && dbCount.length > 0 && !"0".equals( dbCount[0][0] ) )
					return StringUtils.checkInt( dbCount[0][0], -1 );
		}
		catch( Exception e )
		{
			logger.warn( "Error checking alert status", e );
		}
		return -1;
	}

	/**
	 * Escapes the five HTML-special characters; a null input throws.
	 */
	private static String escapeHtml( String s )
	{
		StringBuffer out = new StringBuffer( s.length() + 16 );
		for( int i = 0; i < s.length(); i++ )
		{
			char c = s.charAt( i );
			switch( c )
			{
				case '<':  out.append( "&lt;" ); break;
				case '>':  out.append( "&gt;" ); break;
				case '&':  out.append( "&amp;" ); break;
				case '"':  out.append( "&quot;" ); break;
				case '\'': out.append( "&#39;" ); break;
				default:   out.append( c );
			}
		}
		return out.toString();
	}

	public static void main ( String[] args )
	{
		AustinContext ctx = new AustinContext();
		ctx.getSecurityContext().validate( "demo_user", "PASSWORD_PLACEHOLDER", "acme" );
		System.out.println ( checkAlert( ctx, EventXML.DB_TO_MKT + "", "synid", "12" ) );
		// Exits with status 1 even when the check succeeds.
		System.exit( 1 );
	}
}
