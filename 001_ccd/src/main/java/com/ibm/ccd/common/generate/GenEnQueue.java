package com.ibm.ccd.common.generate;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.File;
import java.io.FileReader;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 *  Event generation program. This reads in an XML file containing event groups and
 *  events and generates the EventXML and Enqueue java sources from it.<br>
 *
 */
public class GenEnQueue {
    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private static int nodeCounter;
    //core event info
    private static StringBuffer eventIds, groupImage,
            eventLevelArray, eventGroupArray, eventNameArray, alertableArray,
            usageEvents, descArray, AuditorArray, eventHandlerArray, paramArray,
            enqueCode, groupDefn, groupIndex, groupDefnAbbr;
    private static final String TAB = "   ";
    private static final String TAB2 = TAB + TAB;
    private static final String GROUP_INFO = "EVENT_GROUP_INFO_";
    private static final String EVENT_INFO = "EVENT_DESC_INFO_";
    private static final String xmlFile = "/src/java/com/ibm/ccd/common/event/EventXML.java";
    private static final String enQueufile = "/src/java/com/ibm/ccd/common/event/Enqueue.java";

    /*
    * Given a string convert it to capitalized format with spaces converted to underscore
    * eg. This that and the other thing is transformed to THIS_THAT_AND_THE_OTHER_THING
    * @param resourceName source string
    * @return formatted string
    */
    public static final String formatName(String resourceName) {
        StringBuffer formattedName = new StringBuffer(resourceName.length() + 1);
        resourceName = resourceName.toUpperCase();
        boolean isLeadingSpace = true; //initially treat all spaces as leading spaces
        boolean sawSpace = false;
        char c;
        for (int i = 0; i < resourceName.length(); i++) {
            if ((c = resourceName.charAt(i)) == ' ') {
                sawSpace = true;
            } else {
                if (sawSpace && !isLeadingSpace) {
                    formattedName.append('_');
                    sawSpace = false;
                }

                isLeadingSpace = false;
                formattedName.append(c);
            }
        }
        return formattedName.toString();
    }

    private static String sFinalOrNot;

    static {
        sFinalOrNot = "true".equals(Configuration.getValue("production_code")) ? "final " : "";
    }

    /**
     *  Main method for this application.
     *
     *@param  argv    arguments passed in via command line.
     */
    public static void main(String[] argv) {
        if (argv.length != 1) {
            System.err.println("Usage: GenEnQueue <xml-file>");
            System.exit(1);
        }

        try {

            // xml file to read in
            String xmlName = argv[0];

            //core info
            groupDefnAbbr = new StringBuffer(1000);
            groupImage = new StringBuffer(1000);
            groupDefn = new StringBuffer(1000);
            groupIndex = new StringBuffer(1000);
            eventIds = new StringBuffer(1000);
            eventLevelArray = new StringBuffer(1000);
            eventGroupArray = new StringBuffer(1000);
            eventNameArray = new StringBuffer(1000);
            descArray = new StringBuffer(1000);
            alertableArray = new StringBuffer(1000);
            usageEvents = new StringBuffer(1000);
            descArray = new StringBuffer(1000);
            AuditorArray = new StringBuffer(1000);
            eventHandlerArray = new StringBuffer(1000);
            paramArray = new StringBuffer(1000);
            enqueCode = new StringBuffer(1000);

            //init headers
            groupImage.append(TAB + "public static " + sFinalOrNot + "String[] groupImage = new String[] { ");
            groupDefn.append(TAB + "public static " + sFinalOrNot + "String[] groups = new String[] { ");
            groupIndex.append(TAB + "public static " + sFinalOrNot + "String[] groupsIndex = new String[] { ");
            groupDefnAbbr.append(TAB + "public static " + sFinalOrNot + "String[] groupsAbbr = new String[] { ");
            eventLevelArray.append(TAB + "public static " + sFinalOrNot + "String[] eventLevel = new String[] { ");
            eventGroupArray.append(TAB + "public static " + sFinalOrNot + "String[] eventGroup = new String[] { ");
            eventNameArray.append(TAB + "public static " + sFinalOrNot + "String[] eventName = new String[] { ");
            descArray.append(TAB + "public static " + sFinalOrNot + "String[] eventDesc = new String[] { ");
            usageEvents.append(TAB + "public static " + sFinalOrNot + "boolean[] eventUsage = new boolean[] { ");
            alertableArray.append(TAB + "public static " + sFinalOrNot + "boolean[] eventAlertable = new boolean[] {");
            AuditorArray.append(TAB + "public static " + sFinalOrNot + "String[] eventAuditor = new String[] {");
            eventHandlerArray.append(TAB + "public static " + sFinalOrNot + "String[] eventHandler = new String[] { ");
            paramArray.append(TAB + "public static " + sFinalOrNot + "String[] eventParamNameType = new String[] { ");
            enqueCode.append(
                    "//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n" +
                            "//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n" +

                            "package com.ibm.ccd.common.event;\n\n" +

                            "/** \n" +
                            "*  This file is auto-generated by GenEnQueue. DO NOT EDIT!!!\n" +
                            "*  \n" +
                            "*  generated by GenEnQueue from file. \n" +
                            "*/\n\n" +
                            "import com.ibm.ccd.common.context.AustinContext;\n" +
                            "import com.ibm.ccd.common.error.AustinException;\n" +
                            "import com.ibm.ccd.common.logger.*;\n" +
                            "public class Enqueue {\n" +
                            "   " + "private static Logger logger = Logger.getLogger(Enqueue.class.getName());");

            //process the XML document defining the events
            System.out.print("Starting to parse XML document " + xmlName);
            processXML(xmlName);
            System.out.print(".....Parse Complete ");
            enqueCode.append("\n} \n");

            StringBuffer s = new StringBuffer(100000);
            s.append("//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n" +
                    "//This file is generated by GenEnQueue!! DO NOT EDIT!!!\n" +

                    "package com.ibm.ccd.common.event;\n\n" +

                    "/** \n" +
                    "*  This file is auto-generated by GenEnQueue. DO NOT EDIT!!!\n" +
                    "*  \n" +
                    "*  generated by GenEnQueue from file. \n" +
                    "*  at " + new Date() + "\n" +
                    "*/\n\n" +

                    "public class EventXML {\n" +
                    TAB + "public static int getEventId(String Name) {\n " +
                    TAB + "    for(int i=0; i < eventName.length; i++) { \n" +
                    TAB + "       if (eventName[i].equals(Name)) \n" +
                    TAB + "           return i; \n" +
                    TAB + "     } \n" +
                    TAB + "     return -1; \n" +
                    TAB + "}\n");

            s.append(groupImage + "\n");
            s.append(groupDefn + "\n");
            s.append(groupIndex + "\n");
            s.append(groupDefnAbbr + "\n");
            s.append(eventIds + "\n");
            s.append(eventLevelArray + TAB + "}; \n");
            s.append(eventGroupArray + TAB + "}; \n");
            s.append(eventNameArray + TAB + "}; \n");
            s.append(descArray + TAB + "}; \n");
            s.append(usageEvents + TAB + "}; \n");
            s.append(alertableArray + TAB + "}; \n");
            s.append(AuditorArray + TAB + "}; \n");
            s.append(eventHandlerArray + TAB + "}; \n");
            s.append(paramArray + TAB + "}; \n");
            s.append("}");

            File xmlFile = new File(Const.TOP + GenEnQueue.xmlFile);
            GenUtils.writeFileCheckingFileChanged(xmlFile, s.toString(), false);

            File enFile = new File(Const.TOP + enQueufile);
            GenUtils.writeFileCheckingFileChanged(enFile, enqueCode.toString(), false);

            System.out.println(">>> Generation Complete ");

        } catch (Exception e) {
            e.printStackTrace();
        }

        System.exit(0);
    }

    private static void processXML(String xmlFile) {
        try {

            Document doc = XMLUtils.read(new FileReader(xmlFile), true);
            doc.getDocumentElement().normalize();

            // parse nodes...
            Node nodeRoot = doc.getDocumentElement();

            AustinNode evtXML = new AustinNode(nodeRoot);
            AustinNode groups[] = evtXML.getNodes("group", false);
            nodeCounter = 0;
            for (int g = 0; g < groups.length; g++) {
                String groupName = groups[g].getValue("@name");
                String p = (g == 0) ? ("") : (",");

                //groups
                groupDefn.append(p + "\n" + TAB2 + "\"" + groupName + "\"");
                groupIndex.append(p + "\n" + TAB2 + "\"" + GROUP_INFO + formatName(groupName.toUpperCase()) + "\"");
                groupImage.append(p + "\n" + TAB2 + "\"" + groups[g].getValue("@icon") + "\"");
                String s = groupName.toUpperCase().substring(0, 3); //get the first 3 letters of the name
                groupDefnAbbr.append(p + "\n" + TAB2 + "\"" + s + "\"");

                AustinNode events[] = groups[g].getNodes("event", false);
                for (int e = 0; e < events.length; e++) {
                    processEvent(groupName, events[e]);
                    nodeCounter++;
                }
            }
            groupImage.append(" };");
            groupDefn.append(" };");
            groupIndex.append(" };");
            groupDefnAbbr.append(" };");

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Incomplete\n");
            System.exit(1);
        }
    }

    private static void processEvent(String gName, AustinNode eventNode) throws AustinException {
        String p = (nodeCounter == 0) ? ("") : (",");
        String currentName = eventNode.getValue("@name", true).toUpperCase();
        if (currentName.length() > 100) {
            throw new AustinException("Name " + currentName + " too long");
        }

        //for eventIds
        eventIds.append(TAB + "public static " + sFinalOrNot + "int " + currentName + " = " + nodeCounter + ";\n");
        //for group name code
        eventGroupArray.append(p + "\n" + TAB2 + "\"" + gName + "\"");
        //for event level code
        eventLevelArray.append(p + "\n" + TAB2 + "\"" + checkLevel(eventNode.getValue("@level", true)) + "\"");
        //for event name code
        eventNameArray.append(p + "\n" + TAB2 + "\"" + currentName + "\"");
        //for event description
        descArray.append(p + "\n" + TAB2 + "\"" + EVENT_INFO + formatName(currentName) + "\"");
        // for usage
        usageEvents.append(p + "\n" + TAB2 + checkUsage(eventNode.getValue("@usage", false)));
        //for alertable
        alertableArray.append(p + "\n" + TAB2 + checkAlertable(eventNode.getValue("@alertable", true)));
        // for Auditor
        AuditorArray.append(p + "\n" + TAB2 + "\"" + replaceNull(eventNode.getValue("@auditor", false)) + "\"");
        //for event handler class
        eventHandlerArray.append(p + "\n" + TAB2 + "\"" + replaceNull(eventNode.getValue("@eventHandler", false)) + "\"");

        AustinNode params[] = eventNode.getNodes("params/param", false);
        if (params != null) {
            paramArray.append(p + "\n" + TAB2 + "\"");
            for (int pr = 0; pr < params.length; pr++) {
                if (pr > 0) {
                    paramArray.append("|");
                }
                paramArray.append(params[pr].getValue("@name", true) + "|" + params[pr].getValue("@type", true) + "|" + params[pr].getValue("@view", true));
            }
            paramArray.append("\"");
        }
        else {
            paramArray.append(p + "\n" + TAB2 + "\"\"");
        }
        //generate the enQueue method for this event
        enqueCode.append(TAB + "public static void enQueue" + toCamel(eventNode.getValue("@name", true), true) + "(AustinContext ctx, String message");
        if (params != null) {
            for (int pr = 0; pr < params.length; pr++) {
                enqueCode.append(", String " + params[pr].getValue("@name", true));
            }
        }
        enqueCode.append(")  {" +
                " \n" + TAB2 + "String[] vars = new String[] {");
        if (params != null) {
            for (int pr = 0; pr < params.length; pr++) {
                String c = (pr == 0) ? ("") : (",");
                enqueCode.append(c + "\n" + TAB2 + TAB2 + TAB2 + params[pr].getValue("@name", true));
            }
        }
        enqueCode.append("\n                  };\n");
        enqueCode.append("\n" + TAB2 + "try \n" + TAB2 + "{\n");
        enqueCode.append(TAB2 + TAB + "ctx." + "getEventContext().insertEvent(message, \"" + currentName + "\", vars);\n");
        enqueCode.append(TAB2 + TAB + "ctx.getEventContext().flush(); \n" + TAB2 + "} \n");
        enqueCode.append("\n" + TAB2 + "catch (AustinException ae) {");
        enqueCode.append("\n" + TAB2 + TAB + "logger.info(\"" + "A message --  \"" + " + message + " + "\" -- failed to log\", ae);" + " \n" + TAB2 + "}\n");
        enqueCode.append("\n" + TAB + "}");

    }

    private static String checkLevel(String value) {
        if (value.toUpperCase().equals("INF")) {
            return "INF";
        } else if (value.toUpperCase().equals("WAR")) {
            return "WAR";
        } else if (value.toUpperCase().equals("ERR")) {
            return "ERR";
        } else if (value.toUpperCase().equals("SYS")) {
            return "SYS";
        } else return "INF";

    }

    private static String replaceNull(String value) {

        return (value != null) ? (value) : ("");
    }

    private static String checkUsage(String value) {
        if (value != null) {
            if ("Y".compareTo(value.toUpperCase()) == 0)
                return "true";
            return "false";
        } else {
            return "false";
        }
    }


    private static String checkAlertable(String value) {
        if ("Y".compareTo(value.toUpperCase()) == 0)
            return "true";
        return "false";
    }

    private static String checkDesc(String text) {

        return text.replace('|', '!').replace('\n', ' ').trim();


    }

    private static String toCamel(String name, boolean classname) {
        StringBuffer sb = new StringBuffer();
        boolean toUpper = classname;
        char c;
        char[] char_array = name.toCharArray();
        for (int i = 0; i < char_array.length; i++) {
            c = char_array[i];
            if (c == '_') {
                toUpper = true;
            } else {
                //Convert the case of this letter
                c = (toUpper) ? (Character.toUpperCase(c)) : (Character.toLowerCase(c));
                sb.append(c);
                toUpper = false;
            }
        }
        return sb.toString();
    }

}
