/*
 * Adds the default access control group, with the description "Default Access Control Group",
 * either to every company or to one company. With -all=yes it loops over all companies, sets each
 * one as the effective company and inserts the group with that company's id. Otherwise it checks
 * cmp_code, resolves it to a company and inserts the group for that company. Both paths end by
 * exiting the process.
 */
package com.ibm.ccd.common.security;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ObjectGroupEnum;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;

import java.util.HashMap;

/**
 * inserts the default access control group for one company or for all companies.
 */
public class InsertDefaultObjectGroup
{
	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/InsertDefaultObjectGroup.java#1 $";
	private final static String cvsTagName = "$Name:  $";

	/**
	 * print usage
	 */
	public static void printUsage()
	{
		// printUsage also exits the process, so main stops at its call when cmp_code is missing.
		System.out.println("Usage: InsertDefaultObjectGroup [-all=yes | -cmp_code=aaa");
		System.exit(0);
	}

	/**
	 * main
	 */
	public static void main(String args[])
	{
		HashMap hmParameters = TestUtils.parseInputParameters(args);
		AustinContext ctx = new AustinContext();
		// "all" takes effect only when its value is exactly "yes"; a missing value becomes "", and
		// any other value falls through to the cmp_code path.
		if (hmParameters.containsKey("all")
		  && StringUtils.checkString((String)hmParameters.get("all"), "").equals("yes"))
		{
			try
			{
				GenSecCmpCompany[] all = GenSecCmpCompanyTable.getAll(ctx);
				for (int i=0; i < all.length; i++)
				{
					// init the context using this company
					ctx.getSecurityContext().setEffCmpId(all[i].getCompanyId());
					int iCmpId = all[i].getCompanyId();
					String sCmpName = all[i].getCompanyName();
					System.out.print("inserting default object group for company <" + sCmpName +">...");
					ctx.getSecurityContext().insertObjectGroup(
					  ObjectGroupEnum.DEFAULT_ENUM.db, "Default Access Control Group",
					  iCmpId);
					System.out.println("done");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.exit(1);
			}
		}
		else
		{
			// A missing cmp_code yields null here, which leads to the usage message and exit.
			String sCompanyCode = StringUtils.checkString((String)hmParameters.get("cmp_code"), null);
			if (sCompanyCode == null)
			{
				printUsage();
			}
			try
			{
				ctx.getSecurityContext().setCompanyId(1);
				if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode))
				{
					System.err.println("--- Unknown company code <" + sCompanyCode + ">");
					System.exit(1);
				}
				GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, sCompanyCode);
				// When getByCode returns null, the insert still runs, with id -1 and an empty name
				// in the message.
				int iCmpId = -1;
				String sCmpName = "";
				if (null != cmp)
				{
					iCmpId = cmp.getCompanyId();
					sCmpName = cmp.getCompanyName();
				}
				System.out.print(
				  "inserting default object group for company <" + sCmpName +">...");
				ctx.getSecurityContext().insertObjectGroup(ObjectGroupEnum.DEFAULT_ENUM.db,
				  "Default Access Control Group", iCmpId);
				System.out.println("done");
			}
			catch (Exception e)
			{
				e.printStackTrace();
				System.exit(1);
			}
		}
		// This line runs only after one of the two branches has completed without exiting.
		System.exit(0);
	}
}
