/*
 * Generates the Java source of an enum class, and optionally a JavaScript constants file, from one
 * enum element of an XML DOM tree. writeEnumClass reads the element's attributes and its "entry"
 * children, checks the symbolic names, and fills parallel arrays of symbolic names, database
 * names, string values and int values. It then builds the source text in one StringBuffer by
 * calling checkDbNamesForDuplicates, genValueArrays, genEnumArray, genSymNames and genAllTheRest
 * in that order, and writes the buffer through GenUtils. The helpers share only that buffer and
 * the arrays passed in. An enum named TimezoneEnum gets extra offset and time zone members.
 */
package com.ibm.ccd.common.generate;

import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

@SuppressWarnings({"unchecked","rawtypes"})
public class EnumGenerator {
    public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. "
    + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, "
    + "duplication or disclosure restricted by GSA ADP "
    + "Schedule Contract with IBM Corp.";
    /**
     * The directory that all generated enums are put in.
     * e.g. src/java/com/ibm/ccd/common/enums/gen
     */
    private static final String ENUM_OBJ_DIR = Const.TOP
        + "/src/java/com/ibm/ccd/common/enums/gen/";
    /**
     * The name of the attr in the XML that contains the database name.
     */
    private static final String DB_NAME = "dbvalue";
    /**
     * The name of the attr in the XML that contains the string value.
     */
    private static final String STR_VALUE = "strvalue";
    /**
     * The name of the attr in the XML that contains the int value.
     */
    private static final String INT_VALUE = "intvalue";
    /**
     * The name of the attr in the XML that contains the symbolic name.
     */
    private static final String SYM = "sym";
    /**
     * The name of the attr in the XML that tells us if a
     * localized enum is to be generated <br>
     * (default is true).
     */
    private static final String LOCALIZE = "localize";
    /**
     * The name of the attibute in the enum XML that indicates if
     * a JS class representing this enum should also be generated.
     */
    private static final String JAVASCRIPT = "js";
    /**
     * The directory that all generated enums (javascript) are put in.
     * e.g. public_html/js/enums/
     */
    private static final String ENUM_JS_OBJ_DIR = Const.TOP
        + "/public_html/js/enums/";
    
    // When the enum's name attribute equals this value, the generator also reads a timezoneid
    // attribute per entry, keeps the drop-down unsorted, adds offset helpers and emits an
    // offset-aware getEnumFromDbName.
    private static final String TIMEZONE_ENUM_CLASS = "TimezoneEnum";
    /**
     * Generates a java class for the given enum XML.
     *
     * @param enumNode The enum DOM tree to parse and generate Java output from.
     */
    public static final void writeEnumClass(Node enumNode) {
        Element enumElement     = (Element)enumNode;
        String className        = enumElement.getAttribute("name");
        // Defaults are passed to StringUtils.checkBoolean, so an absent localize attribute counts
        // as true and an absent js attribute counts as false.
        boolean localize        = StringUtils.checkBoolean(enumElement.getAttribute(LOCALIZE), true);
        boolean genJs           = StringUtils.checkBoolean(enumElement.getAttribute(JAVASCRIPT), false);
        PrintWriter jsOut       = null;
        String outputFileName   = ENUM_OBJ_DIR + className + ".java";
        File outputFile         = new File(outputFileName);
        
        // The JS file is opened and its header and constructor function are written before any
        // entry is read, so the entry loop can append one constant line per entry. If the file
        // cannot be opened, the method prints the exception and returns without generating the
        // Java class either.
        try {
            if(genJs) {
                String jsFileName = ENUM_JS_OBJ_DIR + className + ".js";
                jsOut = new PrintWriter(new FileOutputStream(jsFileName));
                jsOut.println("// This is a generated file (via EnumGenerator)\n"
                    + "// Any changes made here will be lost\n\n");
                //generate enclosing class
                jsOut.println("function " + className + "() {}");
            }
        } catch(FileNotFoundException e) {
            System.out.println("FileNotFoundException: [" + e +"]");
            return;
        }
        ArrayList entries;

        try {
            // Any failure while collecting the "entry" nodes is rethrown unchecked, with the
            // original exception's text appended to the message.
            entries = XMLUtils.findNodes(enumNode, "entry");
        }
        catch(Exception e) {
            throw new RuntimeException("Error parsing XML...\n" + e);
        }
        StringBuffer sb = new StringBuffer(2048);
        // Parallel arrays indexed by entry position: index i in each array describes the same
        // entry, and the generated class relies on that alignment when it builds enums[i] from
        // dbNames[i], strIndices[i] and intValues[i].
        String[] symNames = new String[entries.size()];
        String[] dbNames = new String[entries.size()];
        // Stays null for every class except TimezoneEnum; each later use is guarded by the same
        // class-name check.
        String[] javaTimezoneIds = null;
        if(className.equals(TIMEZONE_ENUM_CLASS)){
        	javaTimezoneIds = new String[entries.size()];
        }
        String[] strIndices = new String[entries.size()];
        int[] intValues = new int[entries.size()];
        // Holds the int value given to the next entry that has no intvalue attribute.
        int next = 0;
        // Used as a set of symbolic names already seen in this enum.
        Map symNameMap = new HashMap(entries.size());
        for(int i = 0; i < entries.size(); i++) {
            Node entry = (Node)entries.get(i);
            Element entryElement = (Element)entry;
            String rawSymbolicName = entryElement.getAttribute(SYM);
            if(rawSymbolicName == null || rawSymbolicName.equals("")) {
                System.err.println("Error: Empty symbolic name found for type: " + className);
                System.exit(1);
            }
            // The raw name is kept as well, because it becomes the JS constant's value and the
            // fallback for missing dbvalue and strvalue attributes. Upper-casing happens before
            // normalization, so "red" and "RED" produce the same symbolic name.
            String symbolicName = StringUtils.toCstStyleString(rawSymbolicName.toUpperCase());
            if(jsOut != null) {
               // Writes a line of the form ClassName.SYMBOLIC_NAME = 'rawName'; to the JS file.
               // This happens before the checks below run.
               jsOut.println(className+'.'+symbolicName+" = '"+rawSymbolicName+"';");
            }
            if(!StringUtils.checkCstStyleString(symbolicName)) {
                System.err.println("Error: Symbolic names can only hold alphanumeric characters or '_': " + symbolicName + " type: " + className);
                System.exit(1);
            }
            // Names are compared after normalization, so raw names that differ only in case are
            // reported as duplicates and the process exits with status 1.
            if(symNameMap.get(symbolicName) != null) {
                System.err.println("Error: Duplicate symbolic name found: " + symbolicName + " in type: " + className);
                System.exit(1);
            }
            else {
                symNameMap.put(symbolicName, symbolicName);
            }
            symNames[i] = symbolicName;
            dbNames[i] = entryElement.getAttribute(DB_NAME);
            // A missing or empty dbvalue falls back to the raw symbolic name, which is known to be
            // non-empty at this point.
            if(dbNames[i] == null || dbNames[i].equals("")) {
                dbNames[i] = rawSymbolicName;
            }
            if(className.equals(TIMEZONE_ENUM_CLASS)){
            	// A missing timezoneid becomes "" rather than null. The timezone array generation
            	// tests for exactly "".
            	javaTimezoneIds[i] = StringUtils.checkString(entryElement.getAttribute("timezoneid"),"");
            }
            strIndices[i] = entryElement.getAttribute(STR_VALUE);
            if(!localize && strIndices[i] == null || strIndices[i].equals("")) {
            	strIndices[i] = rawSymbolicName;
            } else if(strIndices[i] == null || strIndices[i].equals("")) {
                System.err.println("Error: No string value found for: " + className + "/" + rawSymbolicName);
            }
            // Worked example of int values: entries with intvalue absent, "5", absent and "1" get
            // 0, 5, 6 and 1. An explicit value resets the counter to one past itself. Non-numeric
            // text throws NumberFormatException out of this method.
            String intValue = entryElement.getAttribute(INT_VALUE);
            if(intValue != null && !intValue.equals("")) {
                int val = Integer.parseInt(intValue);
                intValues[i] = val;
                next = val + 1;
            }
            else {
                intValues[i] = next++;
            }
        }
        // Header, package and imports shared by both the localized and the non-localized forms of
        // the generated class.
        sb.append(
                  "// This is a generated file (via GenLocale)\n"
                  + "// Any changes made here will be lost\n\n"
                  + "package com.ibm.ccd.common.enums.gen;\n"
                  + "import com.ibm.ccd.common.enums.*;\n"
                  + "import com.ibm.ccd.common.context.AustinContext;\n"
                  + "import com.ibm.ccd.common.locale.ResourceList;\n"
                  + "import com.ibm.ccd.common.error.AustinException;\n"
                  + "import com.ibm.ccd.common.web.webobjects.controls.*;\n"
                  + "import java.util.*;\n"
                  + "import java.io.*;\n\n");
        // A localized class extends Enum and stores an int resource index per entry. A
        // non-localized class extends NonLocalizedEnum and stores the literal string. The same
        // flag decides which string array is emitted and whether getStrValues takes a context.
        if(localize) {
        	sb.append(
        			"public final class " + className + " extends com.ibm.ccd.common.enums.Enum {\n\n");
            sb.append(
                "    private " + className + "(String dbName, int strIndex, int intValue){ super(dbName, strIndex, intValue); }\n\n");
        }
        else {
        	sb.append(
        			"public final class " + className + " extends NonLocalizedEnum {\n\n");
            sb.append(
                "    private " + className + "(String dbName, String str, int intValue){\n"
                + "        super(dbName, str, intValue);\n"
                + "    }\n\n");
        }
        sb.append(
                  "public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {\n" +
                  "    return  newDropDown(ctx, name, null);\n" +
                  "}\n\n");
        // The getStrValues call is written with or without ctx so that it matches the signature
        // genAllTheRest emits for the same localize value.
        sb.append(
                  "  public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {\n" +
                  "        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name,  getStrValues(" + (localize ? "ctx" : "") + "), getDbNames());\n" +
                  "        if(value != null) {\n" +                  
                  "            ctrl.setValue(value);\n"  +
                  "        }");
	   
        // TimezoneEnum drop-downs keep the XML entry order instead of sorting.
        if (className.equals(TIMEZONE_ENUM_CLASS)) {
        	sb.append("\n     ctrl.setSorted(SelectInputCtrl.DONT_SORT);");        	
        } 
        
        sb.append("\n   return ctrl;");
        
        sb.append("\n   }\n\n");
        
        // The generated getOffset returns the text after the first comma of the database name, or
        // the whole name if there is no comma. For example, a db value "EST,-300" yields "-300",
        // which the lookups below parse as minutes.
        if (className.equals(TIMEZONE_ENUM_CLASS)) {
        	sb.append("  public String getOffset() {\n" +
                      "        int index = db.indexOf(\",\");\n" +
                      "        if (index != -1) {\n" +
                      "            return db.substring(index+1);\n" +
                      "        } else {\n" +
                      "            return db;\n" +
                      "        }\n" +
                      "    }\n\n");

        	// Needs at least one entry: with none, the final-element line below reads index -1 and
        	// throws ArrayIndexOutOfBoundsException.
        	sb.append("  public static final String[] javaTimezones = new String[] {\n");
        	// Every entry except the last is followed by a comma. The last one is written after
        	// the loop without a comma.
        	for (int z=0; z<javaTimezoneIds.length-1; z++ ) {
        		if ("".equals(javaTimezoneIds[z])) {
        			// An empty timezoneid is written as a bare identifier instead of a quoted
        			// string, so compiling the generated class fails until the attribute is set
        			// for that entry.
        			sb.append("     ").append("UNSET_JAVA_TIMEZONE_ID_FOR_TIMEZONE_ENUM_").append(z).append(",//please check original enum xmls to make sure timezoneid attribute is correctly set\n"); 
        		}else {
        			sb.append("     \"").append(javaTimezoneIds[z]).append("\",\n"); 
        		}
        	} 
        	sb.append("     \"").append(javaTimezoneIds[javaTimezoneIds.length-1]).append("\"\n");
        	sb.append("  };\n\n");

        	sb.append("/**\n");
        	sb.append("*we need to get real java timezone from user's timezone setting\n");
        	sb.append("* @return java timezone object\n");
        	sb.append("*/\n\n");
        	sb.append(" public com.ibm.icu.util.TimeZone getUserJavaTimezone(){\n");
        	sb.append("     return com.ibm.icu.util.TimeZone.getTimeZone(javaTimezones[num]);\n"); 
        	sb.append(" }\n\n");

        	sb.append("/**\n");
        	sb.append("*when a user is created, we need to set its default timezone, which should match server timezone\n");
        	sb.append("* @return WPC timezone str for user setting\n");
        	sb.append("*/\n\n");
        	sb.append(" public static String getDefaultWPCTimezoneId()\n");
        	sb.append(" {\n");
        	sb.append("     com.ibm.icu.util.TimeZone defaultTimezone = com.ibm.icu.util.TimeZone.getDefault();\n"); 
        	// The raw offset is in milliseconds, and dividing by 60000 gives minutes. For example,
        	// -18000000 ms becomes -300, which is matched against each entry's getOffset. The
        	// generated method throws AustinException when no entry has that offset.
        	sb.append("     return getDBNameFromRawOffset(defaultTimezone.getRawOffset()/(60*1000));\n"); 
        	sb.append(" }\n\n");
        	
			sb.append("\n   public static String getDBNameFromRawOffset(int minutes) {\n" +
					"        TimezoneEnum[] enums = getEnums();\n" +
					"        for (int i = 0; i < enums.length; i++) {\n" +
					"            TimezoneEnum e = enums[i];\n" +
					"            if (Integer.parseInt(e.getOffset())== minutes) {\n" +
					"                return e.db;\n" +
					"            }\n" +
					"        }\n" +
					"        throw new AustinException(\"There isn't a time zone with the same offset in minutes '\" + minutes + \"'\");\n" +
			        "    }\n\n");
        }
        
        // Runs after every entry has been read and before any generation. A duplicate throws
        // before the file is written.
        checkDbNamesForDuplicates(dbNames, className);
        // This call order is required in the generated class: static fields are initialized in
        // textual order, so the value arrays must precede the enums array that indexes them, and
        // the static map initializers emitted last read both.
        genValueArrays(dbNames, strIndices, intValues, sb, localize);
        genEnumArray(className, dbNames.length, sb, localize);
        genSymNames(symNames, sb, dbNames.length, intValues, className);
        genAllTheRest(sb, className, localize);
        sb.append("}\n");
        try {
            // Writes the finished buffer to the .java path, and any I/O failure is rethrown
            // unchecked. The JS writer is closed afterwards; all of its content was written during
            // the entry loop.
            GenUtils.writeFileCheckingFileChanged(outputFile, sb.toString(), false);
        }
        catch(IOException e) {
            throw new RuntimeException("Error writing file...\n" + e);
        }
        if(jsOut != null) {
            jsOut.close();
        }
    }

    /**
     * Write the database names, int values and string index/name into
     * the StringBuffer.<br>
     * i.e.
     * <code><pre>
     * public static final String[] dbNames = new String[] {
     *     "C_IBM",
     *     "Grad_IBM",
     *     "SI_IBM"
     * };
     * public static final int[] strIndices = new int[] {
     *     ResourceList.IBM_CUSTOMER,
     *     ResourceList.IBM_GRAD,
     *     ResourceList.IBM_SYSTEM_INTEGRATOR
     * };
     * </pre></code>
     */
    private static final void genValueArrays(String dbNames[], String strIndices[], int intValues[], StringBuffer sb, boolean localize) {
        // The last flag leaves the comma off the final element, so the emitted array initializer
        // has no trailing comma.
        sb.append("    public static final String[] dbNames = new String[] {");
        for(int i = 0; i < dbNames.length; i++) {
            boolean last = i + 1 >= dbNames.length;
            sb.append("\n        \"" + dbNames[i] + "\"" + (last ? "" : ","));
        }
        sb.append("\n    };\n\n");
        if(localize) {
        	// Each strvalue is emitted as a field name on ResourceList, so it must name an int
        	// constant there for the generated class to compile.
        	sb.append("    public static final int[] strIndices = new int[] {");
            for(int i = 0; i < strIndices.length; i++) {
                boolean last = i + 1 >= strIndices.length;
                sb.append("\n        ResourceList." + strIndices[i] + (last ? "" : ","));
            }
            sb.append("\n    };\n\n");
        }
        else {
            // Non-localized strings are emitted as quoted literals. If strvalue was empty, this
            // holds the entry's raw symbolic name.
            sb.append("    public static final String[] nonLocalizedStrValues = new String[] {");
            for(int i = 0; i < strIndices.length; i++) {
                boolean last = i + 1 >= strIndices.length;
                sb.append("\n        \"" + strIndices[i] + "\"" + (last ? "" : ","));
            }
            sb.append("\n    };\n\n");        	
        }
        sb.append("    public static final int[] intValues = new int[] {");
        for(int i = 0; i < intValues.length; i++) {
            boolean last = i + 1 >= intValues.length;
            sb.append("\n        " + intValues[i] + (last ? "" : ","));
        }
        sb.append("\n    };\n\n");
    }

    /**
     * Write the enum array (enums)
     * <code><pre>
     * private  static final IBMCstType[] enums =  new IBMCstType[] {
     *    new IBMCstType(dbNames[0], strIndices[0], intValues[0]),
     *    new IBMCstType(dbNames[1], strIndices[1], intValues[1])
     * };
     * </pre></code>
     */
    private static final void genEnumArray(String className, int length, StringBuffer sb, boolean localize) {
        // Element i is constructed from index i of the arrays that genValueArrays emitted earlier,
        // referenced by name rather than by copied values. With zero entries this emits an empty
        // initializer.
        sb.append("private  static final " + className + "[] enums =  new " + className + "[] {");
        for(int i = 0; i < length; i++) {
            boolean last = i + 1 >= length;
            if(localize) {
            	sb.append("\n new " + className + "(dbNames[" + i + "], strIndices[" + i + "], intValues[" + i + "])" + (last ? "" : ","));
            }
            else {
            	sb.append("\n new " + className + "(dbNames[" + i + "], nonLocalizedStrValues[" + i + "], intValues[" + i + "])" + (last ? "" : ","));            	
            }
        }
        sb.append("\n};\n\n");
    }

    /**
     * Write the symbol names into the StringBuffer.<br>
     * i.e.
     * <code><pre>
     * public static final int IBM_CUSTOMER = 0;
     * public static final int IBM_GRAD = 1;
     * public static final IBMCstType IBM_CUSTOMER_ENUM = enums[0];
     * public static final IBMCstType IBM_GRAD_ENUM = enums[1];
     * </pre></code>
     */
    private static final void genSymNames(String[] symNames, StringBuffer sb, int length, int[] intValues, String className) {
        // The int constants take each entry's int value, while the _ENUM constants take its
        // position. For example, int values 5 and 6 give FOO = 5, BAR = 6, FOO_ENUM = enums[0] and
        // BAR_ENUM = enums[1].
        for(int i = 0; i < length; i++) {
            sb.append("    public static final int " + symNames[i] + " = " + intValues[i] + ";\n");
        }
        for(int i = 0; i < length; i++) {
            sb.append("    public static final " + className + " " + symNames[i] + "_ENUM = enums[" + i + "];\n");
        }
    }


    /**
     * Writes the lookup maps and the accessor and lookup methods
     * of the generated class.
     */
    private static final void genAllTheRest(StringBuffer sb, String className, boolean localize) {
        // The static block fills two maps: one keyed by database name, and one keyed by the int
        // value converted to a String with "" + value. getEnumFromIntValue converts its argument
        // the same way. If int values repeat, the later entry replaces the earlier one in that
        // map.
        sb.append(
                  // All the rest...the actual body of the class
                  "    private static Map dbNameToEnum = new HashMap();\n"
                  + "    private static Map intValueToEnum = new HashMap();\n\n"
                  + "    static {\n"
                  + "        for(int i = 0; i < dbNames.length; i++) {\n"
                  + "            dbNameToEnum.put(dbNames[i], enums[i]);\n"
                  + "            intValueToEnum.put(\"\" + intValues[i], enums[i]);\n"
                  + "        }\n"
                  + "    }\n"
                  + "    public final static " + className + "[] getEnums() {\n"
                  + "        return enums;\n"
                  + "    }\n\n"
                  + "    public final static String[] getDbNames() {\n"
                  + "        return dbNames;\n"
                  + "    }\n\n"
     
                  + "    public final static int[] getIntValues() {\n"
                  + "        return intValues;\n"
                  + "    }\n\n");
        // Only TimezoneEnum gets this lookup. A database name without a comma is read as an hour
        // offset and compared in minutes, so "-5" matches the entry whose offset is -300. Text
        // that does not parse falls back to the map through the NumberFormatException handler. An
        // unmatched name throws AustinException.
        if(className.equals(TIMEZONE_ENUM_CLASS)) {
            sb.append("    public static final TimezoneEnum getEnumFromDbName(String dbName) {\n" +
                      "        TimezoneEnum timezone = null;\n" +
                      "        try {\n" +
                      "            if (com.ibm.ccd.common.util.StringUtils.checkString(dbName, null) != null && dbName.indexOf(\",\") == -1) {\n" +
                      "                //be compitable to eariler version\n" +
                      "                TimezoneEnum[] enums = getEnums();\n" +
                      "                for (int i = 0; i < enums.length; i++) {\n" +
                      "                    TimezoneEnum e = enums[i];\n" +
                      "                    if (Integer.parseInt(e.getOffset()) == Integer.parseInt(dbName) * 60) {\n" +
                      "                        timezone = e;\n" +
                      "                        break;\n" +
                      "                    }\n" +
                      "                }\n" +
                      "            } else {\n" +
                      "                timezone = (TimezoneEnum) dbNameToEnum.get(dbName);\n" +
                      "            }\n" +
                      "        } catch (NumberFormatException e) {\n" +
                      "            timezone = (TimezoneEnum) dbNameToEnum.get(dbName);\n" +
                      "        }\n" +
                      "        if (timezone == null) {\n" +
                      "            throw new AustinException(\"Can't find the TimezoneEnum with the dbName '\" + dbName + \"'\");\n" +
                      "        }\n" +
                      "        return timezone;\n" +
                      "    }\n\n");
        }
        else {
            // For other classes, an unknown database name yields null from the map lookup.
            sb.append("    public static final " + className + "  getEnumFromDbName(String dbName) {\n"
                      + "        return (" + className + ") dbNameToEnum.get(dbName);\n"
                      + "    }\n\n");
        }
        sb.append("    public static final " + className + " getEnumFromIntValue(int intValue) {\n"
                  + "        return (" + className + ") intValueToEnum.get(\"\" + intValue);\n"
                  + "    }\n\n");
        // The localized getStrValues resolves every resource index through ctx on each call.
        // getEnumFromStrValue scans the entries in order, comparing each resolved message, and
        // returns the first match or throws AustinException.
        if(localize) {
        	sb.append(
                    "    public final static String[] getStrValues(AustinContext ctx) {\n" +
                    "        String[] strValues = new String[strIndices.length];\n" +
                    "        for (int i = 0; i < strIndices.length; i++) {\n" +
                    "            strValues[i] = ctx.getMessage(strIndices[i], null);\n" +
                    "        }\n" +
                    "        return strValues;\n" +
                    "    }\n\n" +
                    "    public static final " + className + " getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {\n" +
                    "        for (int i = 0; i < strIndices.length; i++) {\n" +
                    "            if (ctx.getMessage(strIndices[i], null).equals(strName)) {\n" +
                    "                return enums[i];\n" +
                    "            }\n" +
                    "        }\n" +
                    "        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{ strName }));\n" +
                    "    }\n\n");
        }
        else {
            // A non-localized enum adds a third map, keyed by the literal string. Its lookup
            // returns null for an unknown string, and a repeated string maps to the last entry
            // that has it.
            sb.append(
                    "    private static Map strValueToEnum = new HashMap();\n\n" +
                    "    static {\n" +
                    "        for(int i = 0; i < dbNames.length; i++) {\n" +
                    "            strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);\n" +
                    "        }\n" +
                    "    }\n" +
                    "    public final static String[] getStrValues() {\n" +
                    "        return nonLocalizedStrValues;\n" +
                    "    }\n\n");
        	
        	sb.append("    public static final " + className + " getEnumFromStrValue(String strName) {\n" +
                      "        return (" + className + ") strValueToEnum.get(strName);\n    }\n\n");
        }
    }

    // Comparison is exact and case-sensitive through the HashSet, so "abc" and "ABC" are both
    // accepted, while two identical names throw RuntimeException naming the value and the class.
    private static void checkDbNamesForDuplicates(String[] dbNames, String className) {
        HashSet set = new HashSet();
        for(int i = 0; i < dbNames.length; i++) {
            String val = dbNames[i];
            if(set.contains(val)) {
                throw new RuntimeException("Fatal error: found duplicate dbname [" + val + "] while generating enum [" + className + "]");
            }
            set.add(val);
        }
    }

    /**
     * Replaces characters that are not allowed inside Java names
     * (spaces and some punctuation) with '_'.
     */
    private static final String getJavaName(String s) {
        // The output has the same length as the input, because each character is either copied or
        // replaced one for one.
        StringBuffer buf = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++) {
            char c;
            // Each listed character becomes '_' and all others are kept. For example, "a.b-c d"
            // becomes "a_b_c_d".
            switch(c = s.charAt(i)) {
            case ' ':
            case '$':
            case '.':
            case '-':
            case '#':
            case '/':
            case '{':
            case '}':
                buf.append('_');
                break;
            default:
                buf.append(c);
                break;

            }
        }
        return buf.toString();
    }
}
