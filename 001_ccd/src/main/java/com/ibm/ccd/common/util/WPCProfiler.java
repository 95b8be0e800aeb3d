package com.ibm.ccd.common.util;

import com.ibm.ccd.admin.interfaces.IRemoteSvc;
import com.ibm.ccd.admin.util.RMIUtils;
import com.ibm.ccd.common.enums.gen.AdminCheckEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Title:       WPCProfiler
 * Description: Class used to profile Commerce Collaboration  
 */
public class WPCProfiler
{
  
    public static final String copyright =
        "Licensed Material - Property of Acme " + 
        "" +
        ", 5724-I68. " + 
        "Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme Ltd.";

    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_0_1/main/src/java/com/ibm/ccd/admin/common/WPCProfiler.java#4 $";

    private static final String cvsTagName =
        "$Name$";

    /**
     * Print usage
     * 
     */
    public static void printUsage(int nReturnCode)
    {
        System.out.print("Usage: WPCProfiler -c=<count> -s=<delay>");
    }   

    /**
     * Get list of RMI services
     * @return ArrayList of services
     */
    public static ArrayList getRMIServices()
         
    {
        ArrayList alSvcFullNames = RMIUtils.findSvcFullNames();
        if((null == alSvcFullNames) || (0 == alSvcFullNames.size()))
        {
            System.err.println("no objects bound");
        } 
        return alSvcFullNames;
    }
    
    /**
     * Get service status for target service
     * @param sSvcFullName
     * @return String service status
     * @throws Exception
     */
    public static String getSvcStatus(String sSvcFullName)
         throws Exception
    {
        IRemoteSvc svc = RMIUtils.getSvc(sSvcFullName);
        AdminCheckEnum check = RMIUtils.checkSvc(svc);

        // only a running service can report its own status
        if(check == AdminCheckEnum.RUNNING_ENUM)
        {              
            // Only this branch returns text in the format logStatus parses. The other message
            // lacks its markers, so main reports it and skips logStatus for a service that is
            // not running.
            return svc.getSvcStatus();
        }
        else
        {
            return "service '" + sSvcFullName + "' is " +
                check.getNonLocalizedString();
        }                       
    }    
    
    /**
     * get formatted iteration log string
     * @param iteration iteration number 
     * @return formatted iteration
     */
    public static String getIterLogString(int iteration)
    {
        // Left-pads the number to six digits so lines sort by iteration; 42 gives "ITER000042".
        // Numbers past 999999 keep only their last six digits.
        String str = "000000" + iteration;
        return "ITER" + str.substring(str.length() - 6);
    }
    
    /**
     * log stats
     * @param statString string from service
     * @param service service name
     * @param iteration iteration number
     */
    public static void logStatus(String statString, 
                                 String service, int iteration)
    {
        // The added offsets are the lengths of the search markers (28, 8, 9, 25, 10), so each
        // start points just past its marker. If the first marker is absent, indexOf gives -1 and
        // start becomes 27, so the substring that follows reads the wrong text or throws.
        int start = statString.indexOf("#trigo_ops#mem_stats# used: ") + 28;
        int end = statString.indexOf(", free: ", start);
        String memUsed = statString.substring(start,end);
        // Each field is read from where the previous one ended, so the markers must appear in this
        // order in the status text.
        start = end + 8;
        end = statString.indexOf(", total: ", start);
        String memFree = statString.substring(start,end);
        start = end + 9;
        end = statString.indexOf(", -->", start);
        String memTotal = statString.substring(start,end);
        // The broker section is searched from the start of the string again, so it may come before
        // or after the memory section.
        start = statString.indexOf("#trigo_ops#broker# size: ") + 25;
        end = statString.indexOf(", in-use: ", start);
        String connPoolSize = statString.substring(start,end);
        start = end + 10;
        end = statString.indexOf(", -->", start);
        String connUsed = statString.substring(start,end);
        
        // Columns 11 to 19 of Date.toString() are the HH:mm:ss time.
        System.out.println(service + "," + getIterLogString(iteration) + "," 
            + new Date().toString().substring(11, 19) + ","
            + memUsed + "," + memFree + "," + memTotal + ","
            + connPoolSize + "," + connUsed);
    }

    /**
     * Main
     * @param argv
     * @throws Exception
     */  
    public static void main(String[] argv)
        throws Exception      
    {
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        int count = StringUtils.checkInt((String) hmParameters.get("c"), 10000);
        int delay = StringUtils.checkInt((String) hmParameters.get("s"), 10);
        ArrayList alServices = getRMIServices();
        ArrayList alProfiledServices = new ArrayList();
        for(int i = 0; i < alServices.size(); i++)
        {
            String sSvcFullName = (String) alServices.get(i);
            // Only scheduler, appsvr and workflowengine services are polled. A null or empty
            // service list makes the following loops run zero times.
            if((sSvcFullName.indexOf("/scheduler/") != -1) ||
               (sSvcFullName.indexOf("/appsvr/") != -1) ||
               (sSvcFullName.indexOf("/workflowengine/") != -1))
            {
                alProfiledServices.add(sSvcFullName);                
            }
        }
        System.out.println("service,iteration,time,memUsed,memFree,memTotal,connPoolSize,connUsed");        
        long start = System.currentTimeMillis();
        for (int j = 1; j <= count; j++)
        {
            for(int i = 0; i < alProfiledServices.size(); i++)
            {
                String sSvcFullName = (String) alProfiledServices.get(i); 
                String sStatus = getSvcStatus(sSvcFullName);
                if (sStatus.indexOf("#trigo_ops#mem_stats# used: ") == -1)
                {
                    System.err.println(sStatus);
                    continue;
                }
                logStatus(sStatus, sSvcFullName, j);
            }
            // Measured against the fixed schedule start + (j-1)*delay seconds rather than the
            // previous iteration, so sleep time does not drift. With delay 10 and iteration 3
            // finishing 21.5 s after start, timetaken is 1500 ms and the loop sleeps 8500 ms.
            long timetaken = System.currentTimeMillis() - start -
                (j - 1) * delay * 1000;
            // the iteration may already have used up the whole delay
            long sleepTime = (1000 * delay) - timetaken;
            if (sleepTime > 0)
            {
                Thread.sleep(sleepTime);
            }
        }
        // Ends the JVM explicitly so that any non-daemon threads left by the RMI lookups cannot
        // keep the process alive.
        System.exit(0);
    }
}
