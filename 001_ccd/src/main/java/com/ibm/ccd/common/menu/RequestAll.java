package com.ibm.ccd.common.menu;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AustinLayoutPage;
import com.ibm.ccd.common.locale.AustinPage;
import com.ibm.ccd.common.locale.ResourceList;

import java.net.URL;
import java.util.Vector;

/**
 * RequestAll loads all pages.
 * <p>Note: This doesn't load Layouts.
 */
public class RequestAll
{
	public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	private final static String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/menu/RequestAll.java#1 $";
	private final static String cvsTagName = "$Name$";

	public static void main(String args[])
	{
		Vector vURLObjs = new Vector(ResourceList.LAST_PAGE);
		AustinContext ctx = new AustinContext();

		for (int i = 0; i < ResourceList.LAST_PAGE; i++)
		{
			AustinPage ap = ctx.getPage(i);

			if (ap instanceof AustinLayoutPage) continue;

			// Looks the page up a second time instead of reusing ap, so it relies on getPage
			// returning the same kind of object for the same index.
			vURLObjs.addElement(ctx.getPage(i));
		}

		String webserverUrl = "";

		// The pages are collected before this check, so a missing argument is only reported after
		// that work.
		if (args.length > 0)
			webserverUrl = ("http://" + args[0]);
		else
		{
			System.out.println("Usage: java RequestAll <webserver address> (ex: " +
					"java RequestAll \"10.20.1.56:9100\"");
			System.exit(1);
		}

		// request the pages in reverse order

		for (int i = vURLObjs.size() - 1; i >= 0; i--)
		{
			AustinPage urlObj = (AustinPage) vURLObjs.elementAt(i);

			System.out.print("Caching " + webserverUrl + urlObj.getURL() + "...");

			try
			{
				URL url = new URL(webserverUrl + urlObj.getURL());
				// getContent opens the connection and reads the response; the result is discarded
				// because only the request matters.
				url.getContent();
				System.out.println("done");
			} catch (Exception e)
			{
				System.out.print("failed ");
				System.out.println("[" + e.toString() + "]");
			}
		}

		System.exit(0);
	}
}
