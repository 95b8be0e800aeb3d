/*
 * Translates timezones between three forms: raw offsets, localized timezone strings and the
 * encoded database names kept by TimezoneEnum. Each method delegates to a TimezoneEnum lookup and
 * turns a failed or null lookup into an IllegalArgumentException. The stored context is used only
 * where text is read or produced.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.pim.interfaces.utils.TimezoneResolver;

public class TimezoneResolverImpl implements TimezoneResolver {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. " +
			"Copyright Acme Software 2000, 2007 - All Rights Reserved. " +
			"US Government Users Restricted Rights - " +
			"Use, duplication or disclosure restricted by GSA ADP Schedule " +
			"Contract with Acme Software.";

	/**
	 * Passed to the string-based lookups; the offset and database-name lookups do not use it.
	 */
	AustinContext ctx;

	public TimezoneResolverImpl(AustinContext ctx) {
		super();
		this.ctx = null;
		this.ctx = ctx;
	}

	/**
	 * Any AustinException from the offset lookup becomes an IllegalArgumentException that names
	 * the offset.
	 */
	public String getEncodedFormFromOffset(int offset) {
		try {
			String dbName = TimezoneEnum.getDBNameFromRawOffset(offset);
			return dbName;
		} catch(AustinException ae) {
			throw new IllegalArgumentException("XXX: No known timezone for offset "+offset);
		}
	}

	public String getEncodedFormFromTimezoneString(String timezoneString) {
		try {
			TimezoneEnum tzEnum = TimezoneEnum.getEnumFromStrValue(ctx, timezoneString);
			// The lookup can return null rather than throw, so both outcomes end in the same
			// IllegalArgumentException.
			if (null!=tzEnum)
				return tzEnum.db;
			throw new IllegalArgumentException("XXX: No known timezone for passed timezone string");
		} catch(AustinException ae) {
			throw new IllegalArgumentException("XXX: No known timezone for passed timezone string");
		}
	}

	public String getOffsetFromEncodedForm(String encodedTimezone) {
		try {
			TimezoneEnum enm = TimezoneEnum.getEnumFromDbName(encodedTimezone);
			if (null!=enm)
				return enm.getOffset();
			throw new IllegalArgumentException("XXX: No known timezone for passed encoded timezone");
		} catch(AustinException ae) {
			throw new IllegalArgumentException("XXX: No known timezone for passed encoded timezone");
		}
	}

	/**
	 * The reverse of getEncodedFormFromTimezoneString: it decodes the database name, then renders
	 * that timezone as a string through ctx.
	 */
	public String getTimezoneStringFromEncodedForm(String encodedTimezone) {
		try {
			TimezoneEnum enm = TimezoneEnum.getEnumFromDbName(encodedTimezone);
			if (null!=enm)
				return enm.toString(ctx);
			throw new IllegalArgumentException("XXX: No known timezone for passed encoded timezone");
		} catch(AustinException ae) {
			throw new IllegalArgumentException("XXX: No known timezone for passed encoded timezone");
		}
	}

	public String[] getAllTimezoneStrings() {
		return TimezoneEnum.getStrValues(ctx);
	}

	public String[] getAllEncodedTimezoneStrings() {
		// Returns TimezoneEnum.dbNames directly, so callers share that array.
		return TimezoneEnum.dbNames;
	}

}
