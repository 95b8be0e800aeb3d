/*
 * Supplies Oracle-dialect SQL text, date patterns, type names and Java source snippets as
 * constants and static builder methods, so that callers can assemble DDL, queries and generated
 * row adaptor classes without writing database syntax themselves. Each builder is a standalone
 * string concatenation. Most of the name-taking builders print an error and return null when the
 * name is null or empty, so callers must check for null. The only shared state is the pair of
 * lazily filled Class fields at the end, which the static initializers of DB_BLOB_CLASS and
 * DB_BIT_VARCHAR_CLASS assign while the class loads.
 */
package com.ibm.ccd.common.util;

/**
 * This is the Oracle database specific property file containing,
 * SQL statement related properties to be used in other code,
 * instead of putting these Austin field values as
 * constants in code.
 **/



public class DBConst {

	public static final String copyright             = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static final String cvsHeader              = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/util/oracle/DBConst.java#1 $";

	private static final String cvsTagName             = "$Name:  $";

	// Absolute/generic values
	public static final  String DBNAME                 = "oracle";

	public static final String GENSCHEMA_USETHIS_SEARCH_COLUMN  = "off";

	public static final String DB2JAVA                 = "yyyy-MM-dd HH:mm:ss";

	/**
	 * In an English locale this pattern always yields 11 characters (2 + 1 + 3 + 1 + 4), which is
	 * the value held in STANDARD_DATE_STRING_LENGTH.
	 */
	public static final String JAVA2DB_DATE            = "dd-MMM-yyyy";

	/**
	 * Text formatted with this pattern matches the 'DD-MON-RRRR HH24:MI:SS' mask of
	 * TIMESTAMP_BIND_STR and of getTimestampBindStr.
	 */
	public static final String JAVA2DB_DATETIME        = "dd-MMM-yyyy HH:mm:ss";

	/**
	 * This is year-first, like DB2JAVA, and matches the mask of SCC_TIMESTAMP_BIND_STR rather than
	 * that of TIMESTAMP_BIND_STR.
	 */
	public static final String JAVA2DB_TIMESTAMP       = "yyyy-MM-dd HH:mm:ss";

	public static final String NULL_DATE               = "";

	/**
	 * getDynamicSelectionRuleDateColumnStr uses this as its cutoff: a search string of at most 11
	 * characters is compared by day only, and a longer one is compared with its time of day.
	 */
	public static final int    STANDARD_DATE_STRING_LENGTH = 11;

	public static final String NVL_CLAUSE              = "NVL";

	public static final int DB_NUMBER_SQL_TYPE = 3;
	public static final int DB_NUMBER_SQL_TYPE_SCALE = 12;

	// The MINIMUM_MULTIROW_COLUMN_SIZE is the "cutoff" column size value. If any of the columns'
	// size within the table's (with the Table Change Option MultiRow = 1) Primary Key is greater
	// than or equal to (>=) this value, then multi-row bulk operations are generated. If no column
	// is equal to or greater than this value then the multi-row bulk operations
	// will not be generated ( generation will be skipped with a warning ).
	public static final int MINIMUM_MULTIROW_COLUMN_SIZE = 3000;

	// For explain plan generation
	public static final String PLAN_TABLE_NAME         = "PLAN_TABLE";

	public static final String EXPLAINPLAN_STMT_ID     = "statement_id";


	// Bind strings used when binding timestamp and date values
	public static final String TIMESTAMP_BIND_STR      = "TO_DATE(?, 'DD-MON-RRRR HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN')";

	/**
	 * The bound parameter must be text in the year-first layout. NLS_DATE_LANGUAGE = AMERICAN
	 * makes Oracle read month names in English whatever the session language is.
	 */
	public static final String SCC_TIMESTAMP_BIND_STR  = "TO_DATE(?, 'YYYY-MM-DD HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN')";

	/**
	 * This pairs with JAVA2DB_DATE: the bound text must be a day-month-year value such as the
	 * 11-character output of that pattern.
	 */
	public static final String DATE_BIND_STR           = "TO_DATE (?, 'DD-MON-YYYY' ,'NLS_DATE_LANGUAGE = AMERICAN')";

	// key word used to find first row in que table
	public static final String GET_FIRST_ROW           = "WHERE que_id = (SELECT Min(que_id) FROM tevt_que_queue)";

	// Austin field types

	public static final String LONG_TYPE               = "number";

	/**
	 * LONG_TYPE, INTEGER_TYPE and DECIMAL_TYPE all map to "number", so the generated column type
	 * alone cannot tell these three field kinds apart.
	 */
	public static final String INTEGER_TYPE            = "number";

	public static final String DECIMAL_TYPE            = "number";

	public static final String CHAR_TYPE               = "char";

	public static final String VARCHAR_TYPE            = "varchar2";

	// note BLOB_TYPE and the JDBC blob type java.sql.Blob are two distinct types
	public static final String BLOB_TYPE               = "blob";

	public static final String DATE_TYPE               = "date";

	/**
	 * On this database, binary varchar columns are declared with Oracle's raw type.
	 */
	public static final String VARCHAR_FOR_BIT_DATA_TYPE = "raw";



	//********************************************
	//****** Start Blob / BnryData / BinVrchar section *******

	// BLOB definitions, "blob" is the column type defined by Oracle.
	public static final String DB_BLOB_INSERT_STR      = "empty_blob()";

	// Class used for blob values.
	public static final Class DB_BLOB_CLASS = (DBConst.blobClass == null) ? (blobClass = classForName("java.sql.Blob")) : DBConst.blobClass;

	// datatype to declare the blob type in the file row adaptor class.
	public static final String BLOB_VARIABLE_DECLARATION_STR    = "byte[]";

	// variable name to use in the table row adptor class.  Type Blob is declared
	// within the JDBC "java.sql" package
	public static final String BLOB_TYPE_TABLEROWADAPTOR_STR    = "Blob";


	// Options appended when creating indexes.
	public static final String INDEX_CREATION_OPTIONS           = " NOLOGGING";

	/**
	 * This is Java source text pasted into a generated class, and it needs that class to declare a
	 * byte[] field named m_blob. In the generated code the blob and binary-data getters return
	 * that field, and the bit-varchar getter returns null.
	 */
	public static final String GET_BLOB_VALUE_METHOD            = "    public byte[] getBinaryDataValue() {\n" +
	"        return m_blob;\n" +
	"    }\n \n \n" +
	"    public byte[] getBlobValue() {\n" +
	"        return m_blob;\n" +
	"    }\n \n \n" +
	"    public byte[] getVarcharForBitDataValue() {\n" +
	"        return null;\n" +
	"    }\n \n \n";

	/**
	 * This holds text identical to GET_BLOB_VALUE_METHOD, so on this database the generated class
	 * gets the same three getters whichever constant a caller picks.
	 */
	public static final String GET_BLOB_OR_BIT_VARCHAR_VALUE_METHOD = "    public byte[] getBinaryDataValue() {\n" +
	"        return m_blob;\n" +
	"    }\n \n \n" +
	"    public byte[] getBlobValue() {\n" +
	"        return m_blob;\n" +
	"    }\n \n \n" +
	"    public byte[] getVarcharForBitDataValue() {\n" +
	"        return null;\n" +
	"    }\n \n \n";

	public static final String DB_BLOB_DEFAULT_VALUE_STR        = "InputStream blobVal;\n";

	// Class used for bit varchar values.
	public static final Class DB_BIT_VARCHAR_CLASS = (DBConst.longVarcharForBitDataClass == null)
												    ? (longVarcharForBitDataClass = classForName("com.ibm.ccd.common.util.LongVarcharForBitData"))
												    : DBConst.longVarcharForBitDataClass;


	/**
	 * Bit varchar values are held in generated code as plain byte arrays, the same Java type that
	 * BLOB_VARIABLE_DECLARATION_STR uses.
	 */
	public static final String BIT_VARCHAR_STR                 = "byte[]";

	//Oracle does not have bit varchar maximum length
	public static final int BIT_VARCHAR_MAXIMUM_LENGTH = 0;

	/**
	 * This is the class name emitted into generated table row adaptors, and it matches the class
	 * that DB_BIT_VARCHAR_CLASS loads.
	 */
	public static final String BIT_VARCHAR_TYPE_TABLEROWADAPTOR_STR = "LongVarcharForBitData";



	//****** End Blob / BnryData / BinVrchar section *******
	//********************************************



	public static final String DB_SPECIFIC_CLASS_HEADER_IMPORT_STR       = "\nimport java.sql.*;";

	public static final String DB_SPECIFIC_TABLE_CLASS_HEADER_IMPORT         = "\nimport java.sql.*;";

	/**
	 * For example, "T1" gives "drop table T1 cascade constraints". In Oracle the cascade clause
	 * also drops the foreign keys of other tables that reference T1, so the drop is not blocked by
	 * them.
	 */
	public static final String getDropTableStr (  String table_name)
	{
		if (table_name != null && table_name.length() > 0)
		{
			return "drop table " + table_name + " cascade constraints";
		}
		else
		{
			System.err.println ("Error: Table name passed to getDropTableStr method in DBConst is empty");
			return null;
		}
	}

	/**
	 * For example, "SEQ" gives "SEQ.nextval " with a trailing space, so the caller can append the
	 * next SQL token directly.
	 */
	public static final String getSequenceNextvalStr (  String seq_name)
	{
		if (seq_name != null && seq_name.length() > 0)
		{
			return seq_name + ".nextval ";
		}
		else
		{
			System.err.println ("Error: Sequence name passed to getSegetSequenceNextvalStr method in DBConst is empty");
			return null;
		}
	}

	public static final String getDropSequenceStr (  String seq_name)
	{
		if (seq_name != null && seq_name.length() > 0)
		{
			return "drop sequence " + seq_name;
		}
		else
		{
			System.err.println ("Error: Sequence name passed to getDropSequenceStr method in DBConst is empty");
			return null;
		}
	}

	/**
	 * Converting to text with a day-only mask and parsing that text back drops the time of day. A
	 * value taken at any hour becomes midnight of the same day, so two timestamps on the same day
	 * compare as equal.
	 */
	public static final String getTimeStampDatePartStr (  String column_name)
	{
		if (column_name != null && column_name.length() > 0)
		{
			return "to_date(to_char(" + column_name + ", 'DD-MON-YYYY'), 'DD-MON-YYYY')";
		}
		else
		{
			System.err.println ("Error: Column name passed to getTimeStampDatePartStr method in DBConst is empty");
			return null;
		}
	}

	/**
	 * TERMINATE_STR and the three commit strings below are all a single newline, so on this
	 * database statement terminators and commit markers add only a line break.
	 */
	public static final        String   TERMINATE_STR     = "\n";

	public static final        String   COMMIT_OFF_STR    = "\n";

	public static final        String   COMMIT_STR        = "\n";

	public static final        String   COMMIT_ON_STR     = "\n";



	/**
	 * On Oracle the column needs no wrapping, so a non-empty name comes back unchanged.
	 */
	public static final String getTimeStampStr (  String column_name)
	{
		if (column_name != null && column_name.length() > 0)
		{
			return column_name;
		}
		else
		{
			System.err.println ("Error: Column name passed to getTimeStampStr method in DBConst is empty");
			return null;
		}
	}

	/**
	 * For timestamps, Oracle specific uses no rounding.
	 */
	public static final String roundUpTimestamp(String sVal)
	{
		// The input is returned as given, including null, so callers get the same precision they
		// passed in.
		return sVal;
	}


	/**
	 *  Oracle specific format for a bind string to set timestamp input param.
	 */
	public static final String getTimestampBindStr(String dateValue) {

		// dateValue is placed verbatim between single quotes, and a null dateValue becomes the
		// text null inside them. The text must follow the day-month-year-time mask, as produced by
		// JAVA2DB_DATETIME.
		return  " TO_DATE('"+ dateValue +"', 'DD-MON-RRRR HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN')" ;
	}


	/**
	 * For example, a date string d and a format f give to_date('d', 'f','NLS_DATE_LANGUAGE =
	 * AMERICAN'). Unlike the other builders, this method reports empty input on standard output.
	 */
	public static final String getDateFormatStr (  String dateString,String format)
	{
		if (dateString != null && dateString.length() > 0)
		{
			return "to_date(" + "'"+dateString +"', '"+ format+"'"+ "," +
			"'NLS_DATE_LANGUAGE = AMERICAN')";
		}
		System.out.println ("Error: Column name passed to getDateFormatStr method in DBConst is empty");
		return null;
	}

	/**
	 * With no mask, Oracle parses the quoted text using the session's default date format, so the
	 * input must already match that format.
	 */
	public static final String getDateFormatStr (  String dateString)
	{
		if (dateString != null && dateString.length() > 0)
		{
			return "to_date(" + "'"+dateString +"')" ;
		}
		System.out.println ("Error: Column name passed to getDateFormatStr method in DBConst is empty");
		return null;
	}


	/**
	 * Both this method and getDateToChar emit to_char with no format, so Oracle's default
	 * conversion for the column's type decides the text.
	 */
	public static final String getIntToChar (  String columnName)
	{
		if (columnName != null && columnName.length() > 0)
		{
			return "to_char(" + columnName + " )";
		}
		else
		{
			System.err.println ("Error: Column name passes to getIntToChar method in DBConst is empty");
			return null;
		}
	}

	public static final String getCharToInt (  String columnName)
	{
		if (columnName != null && columnName.length() > 0)
		{
			return "to_number(" + columnName + " )";
		}
		else
		{
			System.err.println ("Error: Column name passes to getCharToInt method in DBConst is empty");
			return null;
		}
	}

	/**
	 * This emits the same to_number text as getCharToInt, so integer and decimal conversions are
	 * built the same way.
	 */
	public static final String getCharToDecimal (  String columnName)
	{
		if (columnName != null && columnName.length() > 0)
		{
			return "to_number(" + columnName + " )";
		}
		else
		{
			System.err.println ("Error: Column name passes to getCharToDecimal method in DBConst is empty");
			return null;
		}
	}

	/**
	 * The substring is quoted but source is not, so source is usually a column or expression. For
	 * example, ("col", "-", 1, 2) gives instr(col,'-',1,2), which is the position of the second
	 * "-" searching from character 1, or 0 if there is none.
	 */
	public static final String getInstr (  String source, String substring, int position, int occurence)
	{
		if (source != null && source.length() > 0 && substring != null && substring.length() > 0)
		{
			return "instr(" + source + ",'" + substring + "'," + position + "," + occurence + ")";
		}
		else
		{
			System.err.println ("Error: Either source or the substring is null");
			return null;
		}
	}

	/**
	 * This leaves out the occurrence argument, so Oracle looks for the first match starting at
	 * position.
	 */
	public static final String getInstr (  String source, String substring, int position)
	{
		if (source != null && source.length() > 0 && substring != null && substring.length() > 0)
		{
			return "instr(" + source + ",'" + substring + "'," + position +  ")";
		}
		else
		{
			System.err.println ("Error: Either source or the substring is null");
			return null;
		}
	}

	public static final String getDateToChar (  String columnName)
	{
		if (columnName != null && columnName.length() > 0)
		{
			return "to_char(" + columnName + ")";
		}
		else
		{
			System.err.println ("Error: Column name passed to getDateToChar method in DBConst is empty");
			return null;
		}
	}



	/**
	 * In Oracle, NOWAIT makes a row-locking query fail at once instead of waiting when the rows
	 * are already locked.
	 */
	public static final String getNoWaitClause()
	{
		return  "nowait";
	}



	/**
	 * For example, alias "n", table "t", 1 and 5 give (SELECT n FROM (SELECT rownum n FROM t WHERE
	 * rownum <= 5) WHERE n >= 1).
	 */
	public static final String getRowNumBetweenValue (  String tablename, String columnName, String alias, int value1, int value2) {

		// The inner query numbers up to value2 rows of tablename, and the outer query keeps those
		// numbered value1 or higher. This gives value2 - value1 + 1 values when the table has
		// enough rows: for 3 and 7 that is five values. If value1 is greater than value2, no rows
		// are returned.
		String query = "(SELECT "+ alias + " FROM (SELECT rownum "+ alias + " FROM "+ tablename +" WHERE rownum <= "+value2+") WHERE "+ alias +" >= "+value1+") ";

		return query;
	}


	/**
	 * ipVal must be in the 11-character day-month-year layout; the datetime variant below also
	 * needs the hour, minute and second part.
	 */
	public static final String getDynamicSelectionDateStr (  String ipVal){
		return "TO_DATE ('"+ipVal +"', 'DD-MON-YYYY','NLS_DATE_LANGUAGE = AMERICAN' )";

	}

	public static final String getDynamicSelectionDateTimeStr(String ipVal){
		return "TO_DATE ('"+ipVal +"', 'DD-MON-YYYY HH24:MI:SS' ,'NLS_DATE_LANGUAGE = AMERICAN')";

	}

	/**
	 * A null searchString returns null without printing anything, and columnName is not checked.
	 * For example, a search string in the DD-MON-YYYY layout is 11 characters and takes the
	 * date-only branch, while DD-MON-YYYY HH24:MI:SS text is 20 characters and takes the datetime
	 * branch. The column is formatted with the matching mask so that both sides of the comparison
	 * have the same precision.
	 */
	public static final String getDynamicSelectionRuleDateColumnStr (  String columnName, String searchString ){
		if(searchString==null)  return null;
		String str =null;
		// A search string no longer than a plain date compares by date only
		if (searchString.length() <= STANDARD_DATE_STRING_LENGTH) {

			str = "to_date(to_char("+columnName+", 'DD-MON-YYYY','NLS_DATE_LANGUAGE = AMERICAN'), 'DD-MON-YYYY','NLS_DATE_LANGUAGE = AMERICAN')" ;

		}
		else {
			str =  "to_date(to_char("+columnName+", 'DD-MON-YYYY HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN'), 'DD-MON-YYYY HH24:MI:SS','NLS_DATE_LANGUAGE = AMERICAN')";
		}

		return str;
	}



	/**
	 * This emits a generated method that writes the byte-array field named by java_name to the
	 * caller's stream. When bGZip is true it decompresses the bytes through a 1024-byte buffer,
	 * and otherwise it writes them as stored. A null field writes nothing, and any exception is
	 * wrapped in AustinException.
	 */
	public static final  String getBlobGetterMethod (  String javaDocStr, String getter, String java_name){
		StringBuffer returnString = new StringBuffer();
		returnString.append(javaDocStr);

		returnString.append("    public void " + getter + "(OutputStream outstream, boolean bGZip) throws AustinException {\n");


		returnString.append("        try {\n");
		returnString.append("            byte[] buffer = new byte[1024];\n");
		returnString.append("            int length = -1;\n");
		returnString.append("            //InputStream instream = null;\n");
		returnString.append("            GZIPInputStream instream = null;\n");
		returnString.append("            if (" + java_name + " != null) {\n");
		returnString.append("                if (bGZip) {\n");
		returnString.append("                    //instream = new GZIPInputStream(" + java_name + ".getBinaryStream());\n");
		returnString.append("                    instream = new GZIPInputStream(new ByteArrayInputStream(" + java_name + "));\n");
		returnString.append("                    while ((length = instream.read(buffer)) != -1)\n");
		returnString.append("                        outstream.write(buffer, 0, length);\n");
		returnString.append("                    instream.close();\n");
		returnString.append("                }");
		returnString.append("                else\n");
		returnString.append("                    outstream.write(" + java_name + ");\n");
		returnString.append("            }\n");
		returnString.append("        }\n");
		returnString.append("        catch (Exception e) {\n");
		returnString.append("            throw new AustinException(\"Failed trying to retrieve a blob\", e);\n");
		returnString.append("        }\n");
		returnString.append("    }\n\n");

		return returnString.toString();
	}


	/**
	 * This emits the counterpart of getBlobGetterMethod: the generated setter reads the whole
	 * input stream into memory, gzips it when bGZip is true, and stores the bytes in the field
	 * named by java_name.
	 */
	public static final  String getBlobSetterMethod (  String javaDocStr, String setter, String java_name)
	{
		StringBuffer returnString = new StringBuffer();
		returnString.append(javaDocStr);
		returnString.append("    //NOTE: This only works if you are using a transaction!  Commit to save the file to the db.\n");
		returnString.append("    public void " + setter + "(InputStream instream, boolean bGZip) throws AustinException {\n");


		returnString.append("        try {\n");
		// In the generated code the buffer size is the stream's available() count when that is
		// positive and 4096 otherwise. If 10 bytes are available the buffer holds 10, and the read
		// loop still continues until end of stream.
		returnString.append("            int size = instream.available();\n");
		returnString.append("            byte buffer[] = new byte[4096];\n");
		returnString.append("            if (size > 0)\n");
		returnString.append("                buffer = new byte[size];\n");
		returnString.append("            int length = -1;\n");
		returnString.append("            if (bGZip) {\n");
		returnString.append("                ByteArrayOutputStream byteArrStream = new ByteArrayOutputStream();\n");
		returnString.append("                GZIPOutputStream outstream = new GZIPOutputStream(byteArrStream);\n");
		returnString.append("                while ((length = instream.read(buffer)) != -1)\n");
		returnString.append("                    outstream.write(buffer, 0 ,length);\n");
		// finish() writes the gzip trailer, so it must run before toByteArray(); otherwise the
		// stored bytes would be an incomplete gzip stream that the getter's GZIPInputStream cannot
		// read to the end.
		returnString.append("                outstream.finish();\n");
		returnString.append("                " + java_name + " = byteArrStream.toByteArray();\n");
		returnString.append("                outstream.close();\n");
		returnString.append("            }\n");
		returnString.append("            else {\n");
		returnString.append("               ByteArrayOutputStream outstream = new ByteArrayOutputStream();\n");
		returnString.append("               while ((length = instream.read(buffer)) != -1)\n");
		returnString.append("                   outstream.write(buffer, 0, length);\n");
		returnString.append("             " + java_name + " = outstream.toByteArray();\n");
		returnString.append("              outstream.close();\n");
		returnString.append("            }\n");
		returnString.append("        }\n");
		returnString.append("        catch (Exception e) {\n");
		returnString.append("            throw new AustinException(\"Failed trying to update a blob\", e);\n");
		returnString.append("        }\n");
		returnString.append("    }\n\n");
		return returnString.toString();
	}

	/**
	 * This emits a static blobUpdate method that writes byteParm into the document blob row
	 * matching both cmpId and docId. It returns the result of Query.executeUpdate and wraps any
	 * SQLException in AustinException.
	 */
	public static final  String getBlobUpdateMethod()
	{
		StringBuffer blobUpdateStr  = new StringBuffer();

		blobUpdateStr.append("\n\n");
		blobUpdateStr.append("    public static int blobUpdate(AustinContext ctx,byte[] byteParm,int cmpId,int docId)\n");
		blobUpdateStr.append("    throws AustinException { \n");

		blobUpdateStr.append("\n");
		// The doubled backslashes produce \n escapes inside the generated string literal, so the
		// emitted query text contains line breaks. The three question marks are bound in the order
		// byteParm, cmpId, docId.
		blobUpdateStr.append("         String query = \" UPDATE tdoc_dbl_doc_blob \\n\"\n");
		blobUpdateStr.append("                     +\"SET dbl_blob = ?         \\n\"\n");
		blobUpdateStr.append("                     +\"WHERE dbl_cmp_id = ?     \\n\"\n");
		blobUpdateStr.append("                     +\"AND dbl_doc_id = ?     \\n\";\n");
		blobUpdateStr.append("         int res = -1;\n");
		blobUpdateStr.append("\n");
		blobUpdateStr.append("         try {\n");
		blobUpdateStr.append("             res = Query.executeUpdate(ctx, query, byteParm, cmpId, docId," +
		"ctx.getDBContext().getConnection() );\n");
		blobUpdateStr.append("         }\n");
		blobUpdateStr.append("         catch(SQLException se){\n");
		blobUpdateStr.append("             throw new AustinException(\"Error occured while updating Blob\", se);\n");
		blobUpdateStr.append("         }\n");
		blobUpdateStr.append("         return res;\n");
		blobUpdateStr.append("    }\n");
		blobUpdateStr.append("\n\n");

		return blobUpdateStr.toString();
	}


	// *********************
	public static final String getBlobValueToStringStr(String java_name) {
		// Blob values in generated code are already byte arrays, so the variable name is used
		// unchanged.
		return java_name;
	}

	/**
	 * objectType must not be null, because equalsIgnoreCase is called on it. Unlike most builders
	 * here, invalid input returns an empty string rather than null, so callers can append the
	 * result without checking it. For example, (any, "IDX_TS", "index") gives "tablespace IDX_TS".
	 */
	public static final String getTblSpcStr(String tblTablespaceName, String indxTablespaceName, String objectType) {

		String s = "";

		if(objectType.equalsIgnoreCase("TABLE")){
			// The trim check also rejects names made only of spaces, so no "tablespace" clause is
			// emitted with a blank name.
			if((tblTablespaceName == null)||(tblTablespaceName.length()<=0)||(tblTablespaceName.trim().equals(""))){
				System.err.println ("Error: tblTablespaceName passed to getTblSpcStr method in DBConst is empty");
			}else{
				s = "tablespace " +  tblTablespaceName;
			}

		}else if(objectType.equalsIgnoreCase("INDEX")){
			if((indxTablespaceName == null)||(indxTablespaceName.length()<=0)||(indxTablespaceName.trim().equals(""))){
				System.err.println ("Error: indxTablespaceName passed to getTblSpcStr method in DBConst is empty");
			}else{
				s = "tablespace " +  indxTablespaceName;
			}
		}else{
			System.err.println ("Error: objectType not valid");
		}

		return s;
	}


	// *********************
	public static final String getLimitRowsClause(int noRows) { return " WHERE ROWNUM < " +noRows; }

	/**
	 * Both limit clauses use strict less-than, so noRows 10 admits rows 1 to 9. This form starts
	 * with AND so it can extend a WHERE clause that already exists.
	 */
	public static final String getLimitRowsClause2(int noRows) { return " AND ROWNUM < " +noRows; }

	/**
	 *  Returns the query listing the given sequences whose increment differs from sequenceBatchSize.
	 */
	public static final String getSequenceListQueryByNameAndIncrement(String sequencesToUse, String dbUserName, int sequenceBatchSize){
		// sequencesToUse goes inside IN (...) as given, so the caller must pass quoted,
		// comma-separated names. user_sequences lists only the connected user's sequences.
		return  "select sequence_name, last_number from user_sequences where increment_by != "+sequenceBatchSize+" AND sequence_name in ("+sequencesToUse+")";
	}

	/**
	 *  Returns the query for the increment by of the sequence name.
	 */
	public static final String getSequenceIncrementByName(String sequenceName, String dbUserName) {
		// sequenceName is matched exactly, and Oracle stores unquoted names in upper case, so the
		// case of the argument matters.
		return "select increment_by from user_sequences where  sequence_name = '"+sequenceName+"'";
	}

	/*
	 *  Returns the query for the information of this index by name.
	 */
	public static final String getIndexByname(String indexname, String dbUserName) {
		return "select * from USER_IND_COLUMNS where INDEX_NAME = '"+ indexname+"'";
	}
	/*
	 *  Returns the query for the information of this sequence by name.
	 */
	public static final String getSequenceByName(String sequenceName, String dbUserName) {
		return "select * from USER_SEQUENCES  where SEQUENCE_NAME = '" + sequenceName +"'";
	}


	/**
	 * The trailing space lets callers append the next token directly.
	 */
	public static final String DB_SYS_DATE = "SYSDATE ";

	public static final String TO_CHAR_FUNCTION_STR = "to_char";


	public static final String INSTR = "INSTR";

	public static final boolean NUMBER_TYPE_LENGTH_FLAG        = true;

	public static final String ROWID                           = "ROWID";

	public static final int    SUBSTR_START_INDEX              = 0;

	/**
	 * TO_NUMBER(NULL) and TO_DATE(NULL) give a null that carries a number or date type, which
	 * helps where Oracle must match column types, such as across set operators. For varchar2 a
	 * bare NULL is used.
	 */
	public static final String DB_INTEGER_NULL_STR             = "TO_NUMBER(NULL)";

	public static final String DB_NUMBER_NULL_STR              = "TO_NUMBER(NULL)";

	public static final String DB_DATE_NULL_STR                = "TO_DATE(NULL)";

	public static final String DB_VARCHAR2_NULL_STR            = "NULL";

	/**
	 * Each alias is a single space, so inserting one adds only whitespace to the SQL.
	 */
	public static final String DUMMY_ALIAS_01  = " ";
	public static final String DUMMY_ALIAS_02  = " ";
	public static final String DUMMY_ALIAS_03  = " ";

	/**
	 * MINUS is Oracle's set-difference operator: it keeps the rows of the first query that the
	 * second query does not return.
	 */
	public static final String MINUS_SET_OPERATOR  = "MINUS";

	// the isolation level specifier string that db specific code can use in building user queries
	// for select only statements.
	public static final String COMMITTED_READ_ISOLATION_LEVEL_SPECIFIER = "";


	// Oracle's 'nologging' attribute
	public static final String NOLOGGING   = " NOLOGGING ";

   /**
    * This declaration has no initializer, so the value assigned earlier by DB_BLOB_CLASS's
    * initializer survives. Adding "= null" here would clear it after DB_BLOB_CLASS was set,
    * although DB_BLOB_CLASS would keep its own reference.
    */
   static Class blobClass;
   static Class longVarcharForBitDataClass;

	// Loads a class by name, rethrowing a missing class as NoClassDefFoundError
	static Class classForName(String className)
	{
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			// Because this is an Error, a missing class propagates unchanged out of DBConst's
			// static initialization and DBConst fails to load.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
