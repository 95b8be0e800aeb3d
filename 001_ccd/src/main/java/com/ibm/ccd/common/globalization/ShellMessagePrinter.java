/*
 * Command-line tool that prints one localized resource message to standard output. main reads the
 * message_index and locale parameters, falling back to Const.DEFAULT_LOCALE when no locale is
 * given. It checks the locale against the context's locale list, sets it on the context, and then
 * prints the message or a not-found message.
 */
package com.ibm.ccd.common.globalization;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.TestUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * This class is part of the Globalization infrastructure. Primary purpose is to
 * print to the standard output a message from the resources for a specific locale
 *
 *
 * 
 * 
 */

public class ShellMessagePrinter {

    //copyright
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
 	private static void usage()
    {
        System.out.println
        ("$JAVA_RT com.ibm.ccd.common.globalization.ShellMessagePrinter --message_index=abc --locale=xyz");

    }

    public static void main(String[] argv)
    {
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        String messageIndex = (String)hmParameters.get("message_index");
        String userLocale = (String)hmParameters.get("locale");
        
        // Without a message index there is nothing to print, so usage is shown and the process
        // exits with status -1.
        if (messageIndex == null) {
            usage();
            System.exit(-1);
        }
        
        if (userLocale == null) {
            userLocale = Const.DEFAULT_LOCALE;
        }
 
        boolean isAvailableLocale = false;

        AustinContext ctx = new AustinContext();
        ArrayList al = ctx.getLocaleContext().getLocales();
        // Locales are compared by their toString text, so the argument must match that text
        // exactly.
        for (int j=0; j<al.size();j++)
        {
            if (al.get(j).toString().equals(userLocale))
            {
                isAvailableLocale = true;
                break;
            }
        }
        
        // The invalid-locale message is printed before setLocale runs, so it uses the context's
        // starting locale.
        if (!isAvailableLocale) {
            System.out.println( 
                    ctx.getMessage(ResourceList.GENERAL_INFO_INVALID_LOCALE, new Object[]{userLocale}));
            System.exit(-1);
        }
        
        // The locale must be set before getMessage so that the printed text uses it.
        ctx.getLocaleContext().setLocale(userLocale);
        
        try {
            // Any exception thrown here is reported as message-not-found for the given index.
            System.out.println(ctx.getMessage(ResourceList.getId(messageIndex)));
        }
        catch (Exception e) {
            /* assume the exception was caused by a wrong index */
            System.out.println(ctx.getMessage(ResourceList.GENERAL_INFO_MESSAGE_NOT_FOUND, new Object[]{messageIndex}));
        }
        
        
    }
	
	
}
