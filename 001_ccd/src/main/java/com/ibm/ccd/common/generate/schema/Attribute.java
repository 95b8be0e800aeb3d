package com.ibm.ccd.common.generate.schema;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.DBConst;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Attribute represents a single column of a generated table and row class.
 * It holds the SQL and Java type information of the column and builds the
 * SQL column definition and the Java declaration, getter and setter code.
 */
class Attribute {
    /**
     * Kept as a public constant so the notice travels with the compiled class.
     */
    public static final String copyright = "Licensed Material - Property of Example Vendor , 0000-000. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    static final String TAB = "    ";
    static final String NUMBER_TYPE = "number";
    static final String VARCHAR2_TYPE = "varchar2";
    static final String CHAR_TYPE = "char";
    static final String CHAR_STR_TYPE = "char_str";
    static final String DATE_TYPE = "date";
    static final String BLOB_TYPE = "blob";
    static final String DB2_BIT_VARCHAR_TYPE = "long varchar for bit data";
    static final String ORA_BIT_VARCHAR_TYPE = "raw";

    final String DEFAULT_NUMBER_VALUE = "-1";
    final String DEFAULT_STRING_VALUE = "\"\"";
    final String DEFAULT_CHAR_VALUE = "(char) 0";

    String name;
    String db_type;
    Class java_type;
    String length;
    String default_value;
    String java_name;
    String sql_name;
    /** The variable name to be used from a java insert */
    String insert_java_name; 
    /** The name of the table name synonym string for this column */
    String table_syn;
    /** boolean tells if this attribute is a sequence field */
    boolean isseq = false;
    /** boolean tells if this attribute is a primary key */
    boolean isKey = false;
    /** boolean tells if this attribute is a multi-row column; its setter skips the length check */
    boolean isMultiRow = false;
    /** boolean tells if this attribute is the row order column */
    boolean isRowOrder = false;
    /** boolean tells if this attribute is the compress column */
    boolean isCompress = false;
    /** boolean tells if this attribute is a modUserId field */
    boolean isModUserId = false;
    /** boolean tells if this attribute is a modTime field */
    boolean isModTime = false;
    /** boolean tells if this attribute is a isSubstringOf field */
    boolean isSubstringOf = false;
    /** boolean tells if this attribute is a useThisFlag */
    boolean useThisFlag = false;
    /** String substring search type for column */
    String substringOf;
    /* Helps search logic */
    int maxCharsOnRow;
    /* Helps search logic */
    int maxSearchLength;
    /* Helps search typedown logic */
    String substringOfVal;
    /* Helps search typedown logic */
    String useThisFlagVal;
    
    TableAndRowAdapterClassesGenerator tableAndRow;
    static Class stringClass, dateClass;

    /**
     * Switches and constructs an attribute based on type and parameters
     * @param tableRowClassesGenerator the table row classes
     *                                 to which this attribute belongs
     * @param name the name of the attribute
     * @param db_type a string describing the attribute type (NUMBER, CHAR,
     *                DATE, and so on)
     * @param length the length of the attribute element
     * @param isseq true if the attribute is an seq field
     * @param isKey true if the attribute is a primary key
     * @param isModUserId true if the attribute is a modUserId field
     * @param isModTime true if the attribute is a modTime field
     * @param defaultValue the default value to be used for the attribute
     * @param checkSuffix the class suffix used for applying checks to values
     *                    in attributes of this type
     * @param parseClassName the class name prefix of the generated Table class
     * @param substringOfVal the substring search type (none, default, specific)
     * @param maxSearchLength the maximum search length
     * @param maxCharsOnRow the maximum characters on row
     * @param useThisFlagVal information for substring on row search
     * @exception AustinException if the sql type is invalid
     */
    public Attribute(TableAndRowAdapterClassesGenerator tableRowClassesGenerator,
                    String name,
                    String db_type,
                    String length,
                    boolean isseq,
                    boolean isKey,
                    boolean isMultiRow,
                    boolean isRowOrder,
                    boolean isCompress,
                    boolean isModUserId,
                    boolean isModTime,
                    String defaultValue,
                    String checkSuffix,
                    String parseClassName,
                    String maxSearchLength,
                    String maxCharsOnRow,
                    String useThisFlagVal,
                    String substringOfVal,
                    String table_syn) throws AustinException {
        this.table_syn = table_syn;
        tableAndRow = tableRowClassesGenerator;
        this.name = name;
        this.length = length;
        this.isseq = isseq;
        this.isKey = isKey;
        this.isMultiRow = isMultiRow;
        this.isRowOrder = isRowOrder;
        this.isCompress = isCompress;
        this.isModUserId = isModUserId;
        this.isModTime = isModTime;
        // Java member and SQL column names both come from the generator, so naming rules stay in
        // one place; insert_java_name keeps the raw name.
        java_name = tableRowClassesGenerator.getJavaMemberColumnName(this.name);
        insert_java_name = this.name;
        sql_name = tableRowClassesGenerator.getSqlColumnName(this.name);

        // A null or empty value means 0; any other text must be a plain integer or
        // Integer.parseInt throws NumberFormatException out of the constructor.
        if (maxSearchLength != null && !"".equals(maxSearchLength)) {
            this.maxSearchLength = Integer.parseInt(maxSearchLength);
        } else {
            this.maxSearchLength = 0;
        }
        this.substringOfVal = substringOfVal;
        this.useThisFlagVal = useThisFlagVal;
        substringOf = substringOfVal;
        // Any non-empty substring search type marks the column as a substring search field.
        if (!substringOfVal.equals("")) {
            isSubstringOf = true;
        }
        // Only the exact lowercase value "on" turns the flag on; "ON" or "true" leave it off.
        useThisFlag = (useThisFlagVal.equals("on")) ? true : false;

        // Same rule as maxSearchLength: null or empty means 0.
        if (maxCharsOnRow != null && !maxCharsOnRow.equals("")) {
            this.maxCharsOnRow = Integer.parseInt(maxCharsOnRow);
        } else {
            this.maxCharsOnRow = 0;
        }

        // The type names are matched case-sensitively against the lowercase constants, so "NUMBER"
        // is rejected as an invalid sql type.
        if (db_type.equals(NUMBER_TYPE)) {
            dataTypeNUMBER(name, length, defaultValue);
        } else if (db_type.equals(CHAR_TYPE)) {
            dataTypeCHAR(db_type, length, defaultValue);
        } else if (db_type.equals(CHAR_STR_TYPE)) {
            dataTypeCHAR_STR();
        } else if (db_type.equals(DATE_TYPE)) {
            dataTypeDATE();
        } else if (db_type.equals(VARCHAR2_TYPE)) {
            dataTypeVARCHAR2(defaultValue);
        } else if (db_type.equals(BLOB_TYPE)) {
            dataTypeBLOB();
        } else if (db_type.equals(DB2_BIT_VARCHAR_TYPE)) {
            // Both bit-data spellings share one handler, and it stores ORA_BIT_VARCHAR_TYPE as
            // db_type.
            dataTypeBIT_VARCHAR();
        } else if (db_type.equals(ORA_BIT_VARCHAR_TYPE)) {
            dataTypeBIT_VARCHAR();
        } else {
            throw new AustinException("Invalid sql type '" + db_type + "'");
        }

        if (checkSuffix != null && !checkSuffix.equals("")) {
            // The constant named here is built from the class prefix and the upper-cased name; for
            // example "Item" and "price" give "ItemTable.PRICE_DEFAULT_VALUE".
            TableAndRowAdapterClassesGenerator.genChecksFor(checkSuffix, java_type,
                                    parseClassName + "Table." + name.toUpperCase() + "_DEFAULT_VALUE");
        }
    }

    /**
     * Defines a column with a NUMBER data type
     * @param name The name of the column
     * @param length the number of digits of the number, and optionally, the digits to the right of the decimal point
     * @param defaultValue The default value of the column
     */
    private void dataTypeNUMBER(String name, String length, String defaultValue) {
        // Runs outside the try below, so a non-numeric length throws NumberFormatException to the
        // caller instead of exiting.
        int[] parsedLength = parseLength(length);
        // Used when no default is given, whatever Java type is chosen below.
        default_value = "-1";

        // Check length <= 38 digits
        if (parsedLength[0] < 1 || parsedLength[0] > 38 || parsedLength[1] < 0 || parsedLength[1] > parsedLength[0]) {
            System.err.println("Error in " + "length attribute out-of-bounds; must be (]0,39],[0,38]), where (first nos >= second nos.). Got:  " + parsedLength[0] + "," + parsedLength[1]);
            System.exit(1);
        }

        try {
            // Any scale gives a double; with no scale, more than 9 digits gives a long, because a
            // 10-digit value can exceed Integer.MAX_VALUE (2147483647). For example "12,2" gives
            // double, "12" gives long, "9" or an empty length gives int.
            if (parsedLength[1] > 0) {
                java_type = double.class;
                if (defaultValue != null) {
                    // "null" in any case maps to the MIN_VALUE constant of the chosen type,
                    // written as source text for the generated class.
                    if (defaultValue.toUpperCase().equals("NULL")) {
                        default_value = "Double.MIN_VALUE";
                    } else {
                        // The default is re-parsed and printed, so it is normalized; for example
                        // "5" becomes "5.0" for a double column.
                        default_value = "" + Double.parseDouble(defaultValue);
                    }
                }
                db_type = "number";
            } else if (parsedLength[0] > 9) {
                java_type = long.class;
                if (defaultValue != null) {
                    if (defaultValue.toUpperCase().equals("NULL")) {
                        default_value = "Long.MIN_VALUE";
                    } else {
                        default_value = "" + Long.parseLong(defaultValue);
                    }
                }
                db_type = "number";
            } else {
                java_type = int.class;
                if (defaultValue != null) {
                    if (defaultValue.toUpperCase().equals("NULL")) {
                        default_value = "Integer.MIN_VALUE";
                    } else {
                        default_value = "" + Integer.parseInt(defaultValue);
                    }
                }
                db_type = NUMBER_TYPE;
            }
        } catch (NumberFormatException e) {
            // java_type is set before the parse that can fail, so it is never null when this
            // message is built.
            System.err.println("Incorrect default value specified for Attribute '" + name + "' of type '" + java_type.getName() + "': " + defaultValue);
            System.exit(1);
        }
    }

    /**
     * Defines a column with a CHAR data type
     * @param db_type The database type of the column
     * @param length the length of the column
     * @param defaultValue The default value of the column
     */
    private void dataTypeCHAR(String db_type, String length, String defaultValue) {
        // Utils picks between char and String from the length.
        java_type = Utils.getJavaTypeFromDbType(db_type, length);
        if (java_type == char.class) {
            if (defaultValue != null) {
                // Only the first character of the given default is kept; an empty default string
                // throws StringIndexOutOfBoundsException.
                default_value = "'" + defaultValue.charAt(0) + "'";
            } else {
                default_value = DEFAULT_CHAR_VALUE;
            }
        } else {
            // A String-typed char column always starts as the empty string literal; the given
            // default is not used.
            default_value = DEFAULT_STRING_VALUE;
        }
        this.db_type = CHAR_TYPE;
    }

    /**
     * Defines a column with a char_str data type
     */
    private void dataTypeCHAR_STR() {
        // The String class is looked up once and cached in a static field shared by all
        // attributes.
        java_type = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        default_value = DEFAULT_STRING_VALUE;
        // char_str columns are stored as CHAR_TYPE, so later checks never see CHAR_STR_TYPE in
        // db_type.
        db_type = CHAR_TYPE;
    }

    /**
     * Defines a column with a DATE data type
     */
    private void dataTypeDATE() {
        java_type = dateClass == null ? (dateClass = classForName("java.util.Date")) : dateClass;
        // "null" is the literal Java source text for the generated member's initial value.
        default_value = "null";
        db_type = DATE_TYPE;
    }

    /**
     * Defines a column with a VARCHAR2 data type
     * @param defaultValue The default value of the column
     */
    private void dataTypeVARCHAR2(String defaultValue) {
        java_type = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
        // The default is wrapped in double quotes unchanged to form a Java string literal in the
        // generated source.
        if (defaultValue != null)
            default_value = "\"" + defaultValue + "\"";
        else
            default_value = DEFAULT_STRING_VALUE;

        db_type = VARCHAR2_TYPE;
    }

    /**
     * Defines a column with a BLOB data type
     */
    private void dataTypeBLOB() {
        java_type = com.ibm.ccd.common.util.DBConst.DB_BLOB_CLASS;
        default_value = "null";
        db_type = BLOB_TYPE;
    }

    /**
     * Defines a column with a LONG VARCHAR FOR BIT DATA data type
     */
    private void dataTypeBIT_VARCHAR() {
        java_type = DBConst.DB_BIT_VARCHAR_CLASS;
        default_value = "null";
        // Both bit-data types end up as ORA_BIT_VARCHAR_TYPE, whichever name was given.
        db_type = ORA_BIT_VARCHAR_TYPE;
    }

    /**
     * Gets the length of the data element
     * @return the length as an int (assumed to be positive, nonzero value)
     */
    public int getLength() {
        // Works only when length is a single integer; a value such as "12,2" or "" throws
        // NumberFormatException.
        return (Integer.parseInt(length));
    }

    /**
     * Parses the string representation of a data element
     * @param length the original string of the element
     * @return a pair of ints representing the length, and number of
     * decimal places for a number
     */
    private int[] parseLength(String length) {
        // Defaults of precision 9 and scale 0 apply to any position the string leaves out; for
        // example "" gives {9,0}, "5" gives {5,0} and "12, 2" gives {12,2}.
        int[] res = new int[2];
        res[0] = 9;
        res[1] = 0;
        int i = 0;
        // At most two comma-separated tokens fit; a third throws ArrayIndexOutOfBoundsException.
        for (StringTokenizer st = new StringTokenizer(length, ","); st.hasMoreTokens(); ) {
            res[i++] = Integer.parseInt(st.nextToken().trim());
        }
        return res;
    }

    /**
     * Returns a string for the insertion of values into prepared SQL
     * statements.
     *
     * @return a string corresponding to the substitution for this attribute's
     *         SQL column
     */
    public String getPreparedStatementString() {
        if (db_type.equals(DATE_TYPE)) {
            // Dates are bound as text, so the placeholder converts with a fixed format and the
            // AMERICAN date language to make month abbreviations parse the same in any session.
            return "TO_DATE(?, 'DD-MON-RRRR HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN')";
        }
        return "?";
    }

    /**
     * Builds the SQL column definition for this attribute
     * @param put_comma if true, add a trailing comma
     * @param pkList list of primary key fields
     * @return the SQL column definition
     * @exception AustinException if the attribute cannot generate the
     *      SQL String
     */
    public String buildSqlColumn(boolean put_comma, ArrayList pkList) throws AustinException {
        String dbType = db_type;
        // Padding the column name to 30 characters lines up the type names in the generated DDL.
        String col = TAB + StringUtils.padRight(sql_name, 30, ' ') + dbType;
        if (!db_type.equals(NUMBER_TYPE) && db_type.equals(NUMBER_TYPE)) {
        }
        // The raw length text, including a "p,s" pair, is copied into the type, as in
        // number(12,2).
        if (!length.equals("")) {
            col += "(" + length + ")";
        }
        // Only columns listed in pkList get "not null"; all others are nullable.
        if (!pkList.isEmpty() && pkList.contains(sql_name)) {
            col = StringUtils.padRight(col, 17, ' ') + " not null";
            if (put_comma) {
                col += ",";
            }
            col += "\n";
        } else {
            if (put_comma) {
                col += ",";
            }
            col += "\n";
        }
        return col;
    }

    /**
     * Builds the Java member declaration for this attribute.
     * The member is initialized with the attribute's default value,
     * except for a DATE, which is declared without an initializer.
     * BLOB and bit data members are declared as byte arrays.
     *
     * @return the Java member declaration of this attribute
     * @exception AustinException if the string cannot be built
     */
    public String buildJavaDeclaration() throws AustinException {
        StringBuffer stringBuffer = new StringBuffer("");

        stringBuffer.append(TAB).
            append("protected ");

        // A DATE member gets no initializer, leaving the Java default of null.
        if (db_type.equals(DATE_TYPE)) {
            stringBuffer.append(java_type.getName()).append(" ").append(java_name).append(";\n");
        } else {
            // The substring check guards against type names shorter than four characters.
            if ((db_type.length() >= 4) && (db_type.substring(0, 4).equals("blob"))) {
                stringBuffer.append("byte[]");
            } else if (db_type.equals(DB2_BIT_VARCHAR_TYPE)) {
                stringBuffer.append("byte[]");
            } else if (db_type.equals(ORA_BIT_VARCHAR_TYPE)) {
                stringBuffer.append("byte[]");
            } else {
                stringBuffer.append(java_type.getName());
            }

            stringBuffer.append(" ").append(java_name).append(" = ").append(default_value).append(";\n");
        }

        return stringBuffer.toString();
    }

    /**
     * Returns the getter call for this attribute.
     *
     * @return a String containing the getter call
     * @exception AustinException if the string cannot be built
     */
    public String buildGetters() throws AustinException {
        // Only the call text, such as getFoo(), is returned, not a method body.
        String getter = StringUtils.toCamel("get_" + name, false);
        StringBuffer returnString = new StringBuffer("");
        returnString.append(getter + "()");
        return returnString.toString();
    }

    /**
     * Returns a string containing the getter and setter methods for the Table and Row classes.
     *
     * @return a String containing the getter and setter functions
     * @exception AustinException if the string cannot be built
     */
    public String buildGetSet() throws AustinException {
        String getter = StringUtils.toCamel("get_" + name, false);
        String setter = StringUtils.toCamel("set_" + name, false);
        StringBuffer returnString = new StringBuffer();

        // BLOB columns get fixed accessors that read m_blob plus getter and setter bodies supplied
        // by DBConst, instead of the generic pair below.
        if ((db_type.length() >= 4) && (db_type.substring(0, 4).equals("blob"))) {
            returnString.append("    public byte[] getBinaryDataValue() {").append("\n").
                         append("        return m_blob;").append("\n").
                         append("    }").append("\n").append(" ").append("\n").append(" ").append("\n").
                         append("    public byte[] getBlobValue() {").append("\n").
                         append("        return m_blob;").append("\n").
                         append("    }").append("\n").append(" ").append("\n").append(" ").append("\n").
                         append("    public byte[] getVarcharForBitDataValue() {").append("\n").
                         append("        return null;").append("\n").
                         append("    }").append("\n").append(" ").append("\n").append(" ").append("\n");

            returnString.append(DBConst.getBlobGetterMethod(Utils.formatJavaDoc(getter), getter, java_name));
            returnString.append(DBConst.getBlobSetterMethod(Utils.formatJavaDoc(setter), setter, java_name));
        } else {
            // Bit-data columns are exposed as byte[] whatever java_type holds.
            String appropriateJavaType = (!db_type.equals(DB2_BIT_VARCHAR_TYPE) && !db_type.equals(ORA_BIT_VARCHAR_TYPE)) ? java_type.getName() : "byte[]";

            returnString.append(Utils.formatJavaDoc(getter));
            returnString.append("    public ").
                append(appropriateJavaType).
                append(" ").
                append(getter).
                append("(){\n").
                append("        return ").
                append(java_name).
                append(";\n").
                append("    }\n\n");

            returnString.append(Utils.formatJavaDoc(setter));
            returnString.append("    public void ").
                append(setter).
                append("(").
                append(appropriateJavaType).
                append(" ").
                append(StringUtils.toCamel(name, false)).
                append(") {\n");
            // The length check is emitted only for String members; char columns without a declared
            // length use a limit of 1, others the declared length.
            if (java_type == (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass)) {
                int length;
                if ((db_type.equals(CHAR_TYPE) || db_type.equals(CHAR_STR_TYPE)) && this.length.equals("")) {
                    length = 1;
                } else {
                    length = getLength();
                }
                // Multi-row columns are assigned directly so that longer values are not cut or
                // rejected by the length check.
                if (isMultiRow) {
                    returnString.append("        ").append(java_name).append(" = ").append(StringUtils.toCamel(name, false)).append(";\n");
                } else {
                    returnString.append("        ").append(java_name).append(" = ").append(Utils.buildCheckStringLength(StringUtils.toCamel(name, false), length)).append(";\n");
                }
            } else {
                // Non-String members are assigned without any check.
                returnString.append("        ").append(java_name).append(" = ").append(StringUtils.toCamel(name, false)).append(";\n");
            }
            returnString.append("    }\n\n");
        }

        return returnString.toString();
    }

    /**
     * Loads the class with the given name
     * @param className A string of the name of the class
     * @return the class represented by the string
     */
    static Class classForName(String className) {
        try {
            // The checked exception becomes an Error, so callers need no throws clause for core
            // classes that always exist.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
