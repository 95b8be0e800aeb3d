package com.ibm.ccd.common.util;

import com.ibm.ccd.common.context.AustinContext;

/**
 * This util should be used when we send a mail.
 * It expects a message string and the AustinContext
 */
public class 
EmailNotification 
{
	public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";
	
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/EmailNotification.java#1 $";
	private static final String cvsTagName = "$Name$";
	
	public static boolean sendNotification(AustinContext ctx, String Message,String listOfUsers, String subject)
	{
		try
		{	
				//Create reference to the bean		
				EmailBean eb = new EmailBean( listOfUsers, subject,Message);
				// Returns the result reported by send.
				return eb.send();
		}
		catch(Exception e)
		{
			//check for exception and return false in that case
			//and display appropriate message
			System.out.println("Exception in EmailNotification:"+e);
			return false;
		}
	}

}
