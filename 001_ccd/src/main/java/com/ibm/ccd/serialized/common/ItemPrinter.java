/*
 * Command-line tool that prints one serialized item: it reads -itemId=..., checks it, opens a
 * context, loads the item's SerializedTree through ItemIterator and prints its string form. A
 * missing or rejected argument, or --help, prints usage and exits.
 */
package com.ibm.ccd.serialized.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.TestUtils;

import java.util.HashMap;

public class ItemPrinter
{
    public static final String copyright = "Licensed Material - Property of IBM" + 
    " , 5724-I68." + " Copyright IBM Corp. 2000, 2007 - All Rights Reserved." + 
    " US Government Users Restricted Rights - Use, duplication or disclosure" + 
    " restricted by GSA ADP Schedule Contract with IBM Corp.";
    
	public static void main(String[] argv){
		if (argv.length < 1 || "--help".equals(argv[0]))
		{
			printUsage(0);
		}
        
		HashMap hmParameters = TestUtils.parseInputParameters(argv);
		
		String itemId = (String)hmParameters.get("itemId");
		if (Checks.checkItemId(itemId) < 0)
		{
			printUsage(0);
		}
		
		AustinContext ctx = AustinContext.getInitializedContext("trigo", "trigo_root");
		
		// The id becomes a one-row query so that ItemIterator fetches just that item's details;
		// only the first result is printed.
		String sql = "select "+itemId+" as itm_id from dual";
				
		ItemIterator iter = new ItemIterator(ctx, sql);
		SerializedTree st = (SerializedTree) iter.next();
		System.out.println("ITEM [" + itemId + "]");
		System.out.println(st.toString());
	}

	public static void printUsage(int nReturnCode)
	{
		System.out.println("Usage:\n" +
				"-itemId=xyz\n" +
				"--help");
		// Exits the JVM with the given code; both callers pass 0.
		System.exit(nReturnCode);
	}
	
}
