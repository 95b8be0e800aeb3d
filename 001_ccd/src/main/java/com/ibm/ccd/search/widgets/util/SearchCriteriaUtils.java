package com.ibm.ccd.search.widgets.util;

import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.DateUtils;
import com.ibm.ccd.search.sql.SqlColumnType;
import com.ibm.ccd.search.util.SearchUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class SearchCriteriaUtils {

	// Build right operand string from input search data per column type
	// and predicate. useEscapeKeyword indicates whether the search is
	// capable of using " ESCAPE '\'" as a syntax when a LIKE pattern is
	// applied to a text value containing one of the reserved characters
	// '_', '%', or '\'. For column type DATE, the date is rounded if
	// dateRoundingValue does not equal 0; only the comparison predicates
	// allow rounding.
	public static String buildRightOperandFromSearchData(String searchData,
			SqlColumnType columnType,
			SearchPredicateEnum predicate,
			boolean useEscapeKeyword,
			int dateRoundingValue) {
		// Returns before searchData is read, so null data is accepted for EMPTY.
		if (predicate.num == SearchPredicateEnum.EMPTY)
			return ""; // no right operand

		String rightOperand = "";

		if (columnType == SqlColumnType.STRING ||
				columnType == SqlColumnType.LINK_STR_ITEM ||
				columnType == SqlColumnType.RELATIONSHIP) {

			// In all cases where either an ESCAPE char '\' or
			// a wildcard is required, we need to add a ' prefix
			// and/or suffix. So it is easy here for all SQL
			// predicate types to surround all search data with
			// the ' (single quote), which is a string literal
			// delimiter in SQL.
			String sEscapedString = searchData;

			// Modify sEscapedString by converting '_', '%', and
			// '\' to their escaped equivalents (escape character
			// is backslash, one backslash = '\\')
			sEscapedString =
					SearchUtils.escapeSqlLikeOrEqualForSearch(
							sEscapedString, predicate);

			// ESCAPE syntax is only needed if something was escaped
			boolean addEscapeSuffix = isAddEscapeSuffix(sEscapedString);

			// Only the three LIKE predicates get wildcards and the ESCAPE clause. Every other
			// predicate gets a plain quoted literal, even when something was escaped.
			switch (predicate.num) {
				case SearchPredicateEnum.CONTAINS: // wildcard on both sides
					rightOperand = "'%" + sEscapedString + "%'";

					if (addEscapeSuffix && useEscapeKeyword)
						rightOperand = rightOperand +
						" ESCAPE '\\'";
					break;
				case SearchPredicateEnum.BEGINS_WITH: // trailing wildcard
					rightOperand = "'" + sEscapedString + "%'";

					if (addEscapeSuffix && useEscapeKeyword)
						rightOperand = rightOperand +
						" ESCAPE '\\'";
					break;
				case SearchPredicateEnum.ENDS_WITH: // leading wildcard
					rightOperand = "'%" + sEscapedString + "'";
					if (addEscapeSuffix && useEscapeKeyword)
						rightOperand = rightOperand +
						" ESCAPE '\\'";
					break;
				default:
					rightOperand = "'" + sEscapedString + "'";
					break;
			}
		}
		else if (columnType == SqlColumnType.NUMBER ||
				columnType == SqlColumnType.LINK_INT_ITEM) {
			if (searchData != null) {
				try {
					new BigDecimal(searchData.trim());
				} catch (NumberFormatException e) {
					throw new AustinException(
							"Invalid numeric search value '" +
							searchData + "'");
				}
			}
			// The value was only checked after trimming; the untrimmed text is what is returned.
			// Null passes through unchecked.
			rightOperand = searchData;
		}
		else if (columnType == SqlColumnType.BOOL) {
			// Any text other than "true", in any case, becomes false. Null data throws
			// NullPointerException here.
			rightOperand = (searchData.equalsIgnoreCase("TRUE")) ?
					"true" : "false";
		}
		else if (columnType == SqlColumnType.DATE) {
			String sRoundedDate = searchData;

			// round "more than xxx" (> and >= preds) down, to
			// typical 12:00:00 AM or beginning of the
			// day/hour/minute used in date search in most UIs
			//
			// round "less than xxx" (< and <= preds) up, to typical
			// 11:59:59 PM or end of the day/hour/minute
			// used in date search in most UIs. e.g., "less than"
			// search for date "10/27/2006" denotes an answer set
			// containing all dates/times "up to and including
			// 10/27/2006 11:59:59 PM".

			if (dateRoundingValue != 0) {
				switch (predicate.num) {
					// GE and LT pass a negative value, so roundDate sets the chosen fields to
					// their minimum. For example, 14:25:37 with 3600 becomes 14:00:00.
					case SearchPredicateEnum.GE:
					case SearchPredicateEnum.LT:
						sRoundedDate = roundDate(
								sRoundedDate, -dateRoundingValue);
						break;
					// LE and GT pass the positive value, so the chosen fields go to their maximum.
					// For example, 14:25:37 with 86400 becomes 23:59:59. Milliseconds are left as
					// they are.
					case SearchPredicateEnum.LE:
					case SearchPredicateEnum.GT:
						sRoundedDate = roundDate(
								sRoundedDate, dateRoundingValue);
						break;
					default:
						// Reached only when rounding is requested; predicate.num indexes the array
						// of database names.
						throw new AustinException(
								"Invalid predicate '" +
								SearchPredicateEnum.getDbNames()[
								predicate.num] +
								"' for roundDates");
				}
			}
			// Single quotes are doubled so the value cannot end the SQL string literal early.
			if (sRoundedDate != null)
				sRoundedDate = sRoundedDate.replace("'", "''");
	            // The pattern is the format of Date.toString(), which roundDate(String, int)
	            // returns. Unrounded data is used as given, so it must already be in that form.
	            rightOperand = "date('" + sRoundedDate + "', '" +
				"EEE MMM dd HH:mm:ss zzz yyyy" + "')";
		} else if (columnType == SqlColumnType.LOOKUP_TABLE) {
			// Modify search string by converting '_', '%', and '\'
			// to their escaped equivalents (escape character is
			// backslash, one backslash = '\\')
			String sEscapedString = SearchUtils.
			escapeSqlLikeOrEqualForSearch(searchData, predicate);
			rightOperand = "'" + sEscapedString + "'";
		} else {
			// unsupported column type
			throw new LocalizedException("Invalid column type: "+columnType,
					ResourceList.SEARCH_INFO_INVALID_COLUMN_TYPE, 
					new Object[]{String.valueOf(columnType)});
		}

		return rightOperand;
	}

	/**
	 * True when the text holds a backslash followed by _, % or another backslash.
	 */
	static boolean isAddEscapeSuffix(String escapedData) {
		boolean addSuffix = false;

		int underscoreIndex = escapedData.indexOf("\\_");
		int percentIndex = escapedData.indexOf("\\%");
		int backslashIndex = escapedData.indexOf("\\\\");

		// when existing \_, \%, \\ in the escapedData, we
		// will add ESCAPE syntax at the end of SQL
		if (underscoreIndex != -1 ||
				percentIndex != -1 ||
				backslashIndex != -1)
			addSuffix = true;

		return addSuffix;
	}

	//
	// Support for query-related date rounding.
	//

	public static Date roundDate(Date oldDate, int to) {
		Date newDate = oldDate;

		// Zero returns the same Date instance unchanged.
		if (to != 0) {
			int absTo;
			int minSec;
			int hour;
			if (to > 0) {
				absTo = to;

				minSec = 59;
				hour = 23;
			} else {
				absTo = -to;

				minSec = 0;
				hour = 0;
			}
			// Only a minute, an hour or a day in seconds is accepted; any other nonzero value
			// throws.
			if (absTo != 60 && absTo != 3600 && absTo != 86400) {
				throw new AustinException(
						"SearchCriteriaUtils.roundDate called "+
						"with invalid 'to' value: "+Integer.toString(to));
			}

			Calendar cal = Calendar.getInstance();
			cal.setTime(oldDate);

			// The checks are cumulative: 3600 sets seconds and minutes, and 86400 also sets the
			// hour.
			if (absTo >= 60)
				cal.set(Calendar.SECOND, minSec);
			if (absTo >= 3600)
				cal.set(Calendar.MINUTE, minSec);
			if (absTo >= 86400)
				cal.set(Calendar.HOUR_OF_DAY, hour);

			newDate = cal.getTime();
		}

		return newDate;
	}

	public static String roundDate(String sDate, int to) {
		return (roundDate(DateUtils.parseDate(sDate), to)).toString();
	}

    /**
     * Defaults: ESCAPE syntax allowed, no date rounding.
     */
    public static String buildRightOperandFromSearchData(String searchData,
            SqlColumnType columnType,
            SearchPredicateEnum predicate) {
        return buildRightOperandFromSearchData
        (searchData, columnType, predicate, true, 0);
    }

    public static String buildRightOperandFromSearchData(String searchData,
            SqlColumnType columnType,
            SearchPredicateEnum predicate,
            boolean useEscapeKeyword) {
        return buildRightOperandFromSearchData
        (searchData, columnType, predicate, useEscapeKeyword, 0);
    }

}
