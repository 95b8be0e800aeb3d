package com.ibm.ccd.search.util;

import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.parser.sym;
import com.ibm.ccd.search.query.SearchResultSet;
import com.ibm.ccd.search.sql.SqlColumnType;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

public class SearchUtils {

    public static final String copyright = "Licensed Material - Property of IBM"
            + " , 5724-I68. "
            + "Copyright IBM Corp. 2000, 2007"
            + " - All Rights Reserved."
            + " US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with IBM Corp.";

    public static final String SEARCH_DEFAULT_DATE_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";
    
    /**
     * Returns a SqlColumnType enum based on the basic type and link-ability of
     * the INode passed in.
     * 
     * @param node
     *            The node to derive the type of.
     * 
     * @return SqlColumnType Enum describing the type of the INode.
     * @throws LocalizedException
     *             If the node or its type is not valid for search.
     */
    public static SqlColumnType getSqlColumnTypeForNode(INode node) {

        if ((node == null) || (node.getBasicType() == null))
            throw new LocalizedException("Invalid node type.",ResourceList.SEARCH_INFO_INVALID_NODE_TYPE);

        SqlColumnType retVal = null;
        // get the type
        BasicTypeEnum typeEnum = node.getBasicType();
        int type = typeEnum.num;

        // if it is linked reference, it needs special handling since it has
        // not only a join table, but its own table.
        if (node.isLink()) {
            switch (type) {
            // string-valued types
            case BasicTypeEnum.BINARY:
            case BasicTypeEnum.TIMEZONE:
            case BasicTypeEnum.IMAGE:
            case BasicTypeEnum.IMAGE_URL:
            case BasicTypeEnum.PASSWORD:
            case BasicTypeEnum.STRING:
            case BasicTypeEnum.STRING_ENUMERATION:
            case BasicTypeEnum.THUMBNAIL_IMAGE:
            case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
            case BasicTypeEnum.URL:
            case BasicTypeEnum.LONG_TEXT:
                retVal = SqlColumnType.LINK_STR_ITEM;
                break;

            // numeric types
            case BasicTypeEnum.CURRENCY:
            case BasicTypeEnum.INTEGER:
            case BasicTypeEnum.NUMBER:
            case BasicTypeEnum.NUMBER_ENUMERATION:
            case BasicTypeEnum.SEQUENCE:
                retVal = SqlColumnType.LINK_INT_ITEM;
                break;
            }
        }

        if (retVal != null)
            return retVal;
        // the switch is on the basic type of the node
        switch (type) {
        // string-valued types
        case BasicTypeEnum.BINARY:
        case BasicTypeEnum.TIMEZONE:
        case BasicTypeEnum.IMAGE:
        case BasicTypeEnum.IMAGE_URL:
        case BasicTypeEnum.PASSWORD:
        case BasicTypeEnum.STRING:
        case BasicTypeEnum.STRING_ENUMERATION:
        case BasicTypeEnum.THUMBNAIL_IMAGE:
        case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
        case BasicTypeEnum.URL:
        case BasicTypeEnum.LONG_TEXT:
            retVal = SqlColumnType.STRING;
            break;

        // these types cannot be searched
        case BasicTypeEnum.CATEGORY:
        case BasicTypeEnum.GROUPING:
            throw new LocalizedException("Invalid node type.",ResourceList.SEARCH_INFO_INVALID_NODE_TYPE);

        // numeric types
        case BasicTypeEnum.CURRENCY:
        case BasicTypeEnum.INTEGER:
        case BasicTypeEnum.NUMBER:
        case BasicTypeEnum.NUMBER_ENUMERATION:
        case BasicTypeEnum.SEQUENCE:
            retVal = SqlColumnType.NUMBER;
            break;

        case BasicTypeEnum.DATE:
            // this is a date
            retVal = SqlColumnType.DATE;
            break;

        case BasicTypeEnum.FLAG:
            // this is a boolean
            retVal = SqlColumnType.BOOL;
            break;

        case BasicTypeEnum.LOOKUP_TABLE:
            // look-up table
            retVal = SqlColumnType.LOOKUP_TABLE;
            break;

        case BasicTypeEnum.RELATIONSHIP:
            // this is a reference type
            retVal = SqlColumnType.RELATIONSHIP;
            break;

        default:
            throw new LocalizedException("Invalid type.",ResourceList.SEARCH_INFO_INVALID_TYPE);
        }

        return retVal;

    } // end getSqlColumnTypeForNode()


    /**
     * This routine converts a search operator to the string value that is used
     * in the SQL for each op.
     * 
     * @return the operator that can be placed into a where
     *         clause between two expressions.
     * @param opType
     *            the type of operator, i.e. equals, not equals, like, null, gt, lt,
     *            ...
     * @param addNot
     *            whether the negated form is wanted, for the operators that have one
     */
    public static String convertOpTypeToSqlString(int opType, boolean addNot) {
        // Only OP_ISNULL, OP_EXISTS and OP_LIKE honour addNot. IN and the relational operators
        // ignore it. OP_EXISTS maps to a null test, so negating it yields "is null".
        switch (opType) {
        case sym.OP_ISNULL:
            return addNot ? "is not null" : "is null";
        case sym.OP_EXISTS:
            return addNot ? "is null" : "is not null";
        case sym.OP_IN:
            return "in";

        case sym.OP_GE:
            /* ">=" */
            return ">=";
        case sym.OP_GT:
            /* ">" */
            return ">";
        case sym.OP_LE:
            /* "<=" */
            return "<=";
        case sym.OP_LT:
            /* "<" */
            return "<";
        case sym.OP_EQ:
            /* "=" */
            return "=";
        case sym.OP_NE:
            return "!=";
        case sym.OP_LIKE:
            return addNot ? "not like" : "like";
        default:
            throw new LocalizedException("Operator is not supported: "
                    + opType,ResourceList.SEARCH_INFO_OPERATOR_NOT_SUPPORT, new Object[] { String.valueOf(opType) });
        }
    } // end convertOpTypeToSqlString(int op)

    /**
     * Gives the subquery keyword for the two existence operators and throws for every other
     * operator. OP_ISNULL with addNot false gives "not exists", the opposite of OP_EXISTS.
     */
    public static String convertSpecialOpTypeToSqlString(int opType, boolean addNot) {
        switch (opType) {
        case sym.OP_ISNULL:
            // the meaning of addNot is inverted for this operator
            return addNot ? "exists" : "not exists";
        case sym.OP_EXISTS:
            return addNot ? "not exists" : "exists";
        default:
            throw new LocalizedException("Operator is not supported: "
                    + opType,ResourceList.SEARCH_INFO_OPERATOR_NOT_SUPPORT, new Object[] { String.valueOf(opType) });
        }

    }

    /**
     * Returns true if the operator is valid for the type of the column.
     * 
     * @return TRUE if the operator is allowed on the type. Returns FALSE
     *         otherwise.
     */
    public static boolean isOperatorValidForColumnType(
            int op 
            ,SqlColumnType columnType)
    {
        // get the available operators for the column type
        int[] validOps = columnType.getOperators();

        // iterate through the valid ops
        int i = 0;
        // A linear scan over the operators of the column type. An empty operator array always
        // yields false, and a null columnType throws.
        for (i = 0; i < validOps.length; i++) {
            if (op == validOps[i])
                return true; // found a match
        }

        return false; // no match
    } // end isOperatorValidForColumnType()

    /**
     * Returns true if the constant type is valid for the type of the column.
     * 
     * @return TRUE if the constant type matches the column's. Returns FALSE
     *         otherwise.
     */
    public static boolean isConstTypeValidForColumnType(
            int constType
            ,SqlColumnType columnType)
    {
        // Requires an exact match of the constant type code. No widening between types is done.
        return columnType.getConstType() == constType;
    }


    /*
     * For strings, valid operators are relational operators ( =, != >,
     * >=, etc...) and like operators (like, starts with, contains).
     * 
     * @param bNegate negation, i.e. "=" becomes "!="
     */
    public static String buildStringOperatorFromSearchPredicate(boolean bNegate,
            SearchPredicateEnum searchPred)
    {
        // Never returned empty, because every unhandled predicate throws. A null searchPred fails
        // on .num.
        String strOp = "";
        if (!bNegate) {
            switch (searchPred.num) {
            case SearchPredicateEnum.EXACT_MATCH:
                strOp = "=";
                break;
            case SearchPredicateEnum.CONTAINS:
            case SearchPredicateEnum.BEGINS_WITH:
            case SearchPredicateEnum.ENDS_WITH:
                strOp = "like";
                break;
            case SearchPredicateEnum.EMPTY:
                strOp = "is null";
                break;
            case SearchPredicateEnum.GE:
                strOp = ">=";
                break;
            case SearchPredicateEnum.LE:
                strOp = "<=";
                break;
            case SearchPredicateEnum.GT:
                strOp = ">";
                break;
            case SearchPredicateEnum.LT:
                strOp = "<";
                break;
            case SearchPredicateEnum.EQ:
                strOp = "=";
                break;
            case SearchPredicateEnum.NEQ:
                strOp = "!=";
                break;
            default:
                throw new LocalizedException("Invalid operator.",ResourceList.SEARCH_INFO_INVALID_OPERATOR);
            }
        }
        // negated relational semantics.
        else {
            switch (searchPred.num) {
            case SearchPredicateEnum.EXACT_MATCH:
                strOp = "!=";
                break;
            case SearchPredicateEnum.CONTAINS:
            case SearchPredicateEnum.BEGINS_WITH:
            case SearchPredicateEnum.ENDS_WITH:
                strOp = "not like";
                break;
            case SearchPredicateEnum.EMPTY:
                strOp = "is not null";
                break;
            case SearchPredicateEnum.GE:
                strOp = "<";
                break;
            case SearchPredicateEnum.LE:
                strOp = ">";
                break;
            case SearchPredicateEnum.GT:
                strOp = "<=";
                break;
            case SearchPredicateEnum.LT:
                strOp = ">=";
                break;
            case SearchPredicateEnum.EQ:
                strOp = "!=";
                break;
            case SearchPredicateEnum.NEQ:
                strOp = "=";
                break;
            default:
                throw new LocalizedException("Invalid operator.",ResourceList.SEARCH_INFO_INVALID_OPERATOR);
            }
        }

        return strOp;
    } // end buildStringOperatorFromSearchPredicate()


    public static String escapeSqlLikeOrEqualForSearch(String value,
            SearchPredicateEnum searchPredicate)
    {
        String res = "";

        // like predicates get like escaping, all others equal escaping
        switch (searchPredicate.num) {
        case SearchPredicateEnum.CONTAINS:
        case SearchPredicateEnum.BEGINS_WITH:
        case SearchPredicateEnum.ENDS_WITH:
            res = StringUtils.escapeSqlLikeForSearch(value);
            break;

        default:
            res = escapeSqlEqualForSearch(value);
            break;
        }

        return res;
    }

    /**
     * Escape a search string by doubling each single quote so that quotes in the
     * middle of the string do not break the SQL literal.
     * @param value
     *            value to escape
     * @return String escaped value
     */
    public static String escapeSqlEqualForSearch(String value) {
        // A null value throws here. The buffer starts at the input length and grows by one per
        // quote, e.g. O'Brien (7 chars) becomes O''Brien (8 chars).
        int len = value.length();

        StringBuffer sb = new StringBuffer(len);

        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);

            if (c == '\'') {
                sb.append(c);
            }

            sb.append(c);
        }

        return sb.toString();
    }

    /**
     * Converts an operator to its display name. Use when displaying a predicate to the screen or
     * a file for debugging.
     * 
     * @param op
     *            the op
     * 
     * @return the string
     */
    public static String convertOpToString(int op)
    {
        switch (op) {
        case sym.OP_AND:
            return "AND";
        case sym.OP_OR:
            return "OR";
        case sym.OP_NOT:
            return "NOT";
        case sym.OP_IN:
            return "IN";
        case sym.OP_ISNULL:
            return "IS NULL";
        case sym.OP_EXISTS:
            return "EXISTS";
        case sym.OP_LIKE:
            return "LIKE";
        /* ">=" */
        case sym.OP_GE:
            return ">=";
        /* ">" */
        case sym.OP_GT:
            return ">";
        /* "<=" */
        case sym.OP_LE:
            return "<=";
        /* "<" */
        case sym.OP_LT:
            return "<";
        /* "=" */
        case sym.OP_EQ:
            return "=";
        /* "!=" */
        case sym.OP_NE:
            return "!=";
        default:
            throw new LocalizedException( 
                    "Unexpected value for operator: " + op,ResourceList.SEARCH_INFO_UNEXPECTED_OPERATOR, new Object[] { String.valueOf(op) });
        }
    }

    /**
     * Get the toString depth offset
     * 
     * @param depth
     *            the depth
     * 
     * @return a string of depth spaces
     */
    public static String getToStringDepthOffset(int depth) {
        StringBuffer depthOffset = new StringBuffer();

        // A zero or negative depth gives an empty string.
        for (int i = 0; i < depth; i++) {
            depthOffset.append(' ');
        }

        return depthOffset.toString();
    }


    /**
     * Converts a literal type to a string for debugging purposes.
     * 
     * @return the name of the literal type
     * @param literalType
     *            the type of literal.
     */
    public static String convertLiteralTypeToString(int literalType) {
        switch (literalType) {
        case sym.LITERAL_STRING:
            return "String";
        case sym.LITERAL_NUMBER:
            return "Number";
        // This case uses sym.DATE, not a LITERAL_ constant. An unknown type throws with the
        // unexpected-type resource.
        case sym.DATE:
            return "Date";
        case sym.LITERAL_BOOLEAN:
            return "Boolean";
        default:
            throw new LocalizedException(
                    "Unexpected value for operator: " + literalType,ResourceList.SEARCH_INFO_UNEXPECTED_TYPE
                    , new Object[] { String.valueOf(literalType) });
        }
    }

    /**
     * create a query for the current versions of items or categories whose ids
     * come from a subquery or, if there is none, from a list of entity ids.
     * 
     * @param isItem
     * @param subQuery
     * @param entityIds
     * @return the query
     */
    public static String getIdQuery(boolean isItem, String subQuery,
            final int[] entityIds) {

        StringBuffer sb = new StringBuffer("SELECT ");

        String idColumn = isItem ? "ITM_ID" : "CAT_ID";
        String nextVersionColumn = isItem ? "ITM_NEXT_VERSION_ID" : "CAT_NEXT_VERSION_ID";
        String table = isItem ? "ITM" : "CAT";
        sb.append(idColumn).append(" FROM ").append(table);
        sb.append(" WHERE ").append(nextVersionColumn).append(" = 999999999 "); // current version
        sb.append(" AND ").append(idColumn).append(" IN ( ");

        // without a subquery the int list is converted to a string of comma sep values
        if (subQuery != null) {
            sb.append("select c1 from (" + subQuery + ") " + " ");
        }
        else {
            String idStr = StringUtils.getCommaSeperatedList(entityIds);
            sb.append(idStr + " ");
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * get the ids for search result  based upon type (cat or itm)
     * 
     * @param sqlSearchResultSet
     * @param isItem
     *            true for items, false for categories
     * @return the ids
     */
    public static int[] getEntityIds(SearchResultSet sqlSearchResultSet, boolean isItem) {
        // Stays -1 unless a matching column is found. A match stores the metadata position plus
        // one, e.g. position 0 is read with getInt(1). The first matching column wins.
        int entryColumnIndex = -1;
        SqlColumnType[] metaData = sqlSearchResultSet.getMetaData();
        if (metaData != null && metaData.length > 0) {
            for (int i = 0; i < metaData.length; i++) {
                if ((isItem && metaData[i].equals(SqlColumnType.ITEM)
                        || (!isItem && metaData[i].equals(SqlColumnType.CATEGORY) ))) {
                    entryColumnIndex = i + 1;
                    break;
                }
            }
        }

        if (entryColumnIndex < 0) {
            throw new AustinException("no item or category column in select clause");
        }

        // The array is sized from size(), so size() must equal the number of rows next() delivers.
        // Fewer rows leave trailing zeros and more rows run past the array.
        int[] ids = new int[sqlSearchResultSet.size()];

        int i = 0;
        while (sqlSearchResultSet.next()) {
            int entryId = sqlSearchResultSet.getInt(entryColumnIndex);
            ids[i] = entryId;
            i++;
        }

        return ids;
    }

    /*
     * Converts a path string to an internal path string for searching by
     * replacing the given delimiter with the internal one.
     * @param path the path string
     * @param delim the delimiter to replace
     * @return a path with the delimiter replaced
     */
    public static String internalPathFromPath(String path, char delim) {

        return path.replace(delim, '\uf8ff'); // Private Use Area[E000-F8FF]
    }

    
    /**  get the uppercase Search string for use in search operators, using the
     *   default locale of the locale context rather than the JVM default.
     * 
     * @param valueString String to be converted
     * @return uppercase String, or null if valueString is null
     * 
     */
    public static String toUpperCaseForSearchString(final String valueString)
    {
        if (valueString != null)
        {
            // The case mapping depends on the locale, e.g. under a Turkish locale "i" uppercases
            // to a dotted capital I. Callers that compare results must uppercase with the same
            // locale.
            return valueString.toUpperCase(LocaleContext.getDefaultLocale());
        }

        return null;
    }

     /** Reads the configuration entry search_ignorecase (default "No").
        
         @return true if the entry is "Yes", ignoring case
     */
     public static boolean doesSearchIgnoreCase() 
     {
        String value = Configuration.getValue("search_ignorecase", "No");
        // The configuration is read on every call. Any casing of "Yes" gives true, and any other
        // value, including a missing entry, gives false.
        boolean searchIgnorecase = value.equalsIgnoreCase("Yes");
        return searchIgnorecase;
    }
     
     
     /**
      * checks the basictype where an insensitive comparison makes sense
      * 
      * @param basicType
      * 
      * @return true if the basic type can be searched insensitively
      */
     public static boolean canIgnoreCaseForBasicType(BasicTypeEnum basicType) {
         // This set is narrower than the string group in getSqlColumnTypeForNode. TIMEZONE and
         // LONG_TEXT map to STRING columns there but return false here. A null basicType throws.
         final int typeNum = basicType.num;
         return (typeNum == BasicTypeEnum.BINARY ||
                 typeNum == BasicTypeEnum.IMAGE || 
                 typeNum == BasicTypeEnum.IMAGE_URL ||
                 typeNum == BasicTypeEnum.PASSWORD || 
                 typeNum == BasicTypeEnum.STRING ||
                 typeNum == BasicTypeEnum.STRING_ENUMERATION || 
                 typeNum == BasicTypeEnum.THUMBNAIL_IMAGE ||
                 typeNum == BasicTypeEnum.THUMBNAIL_IMAGE_URL || 
                 typeNum == BasicTypeEnum.URL);
     }
     
     private static HashMap formatters = new HashMap();
     /**
      * Formats a double value without scientific notation, using the US locale.
      * 
      * @param doubleValue double the value to be formatted
      * @return String the formatted string
      */
     public static String doubleToFixedPoint(double doubleValue) {
         return doubleToFixedPoint(doubleValue, Locale.US);
     }
     
     /**
      * Formats a double value without scientific notation.
      * The formatters are cached per locale in the formatters map.
      * 
      * @param doubleValue double the value to be formatted
      * @param locale the Locale
      * @return String the formatted string
      */
     public static String doubleToFixedPoint(double doubleValue, Locale locale) {
         // Cached DecimalFormat instances are shared across threads and DecimalFormat is not
         // thread-safe, so the lookup, the creation and the format call all stay inside this one
         // lock. Any other access to formatters must synchronize on the same map.
         DecimalFormat df = null;
         synchronized (formatters) {
             // retrieve formatter for locale, if not created you get null
             df = (DecimalFormat) formatters.get(locale);
             if (df == null) {
                 // create formatter for locale
                 df = createDecimalFormatter(locale);
                 // only cache if you got a formatter
                 if (df != null) {
                     formatters.put(locale, df);
                 }
             }
             // format using the locale based formatter or String.valueOf if
             // formatter wasn't available
             return (df != null) ? df.format(doubleValue) : String.valueOf(doubleValue);
         }
     }
     
     /**
      * Creates a decimal formatter
      * 
      * @param locale Locale
      * @return DecimalFormat the formatter, or null if the locale has no DecimalFormat
      */
     private static DecimalFormat createDecimalFormatter(Locale locale) {
         DecimalFormat df = null;
         // A null locale uses the JVM default NumberFormat. HashMap accepts the null key, so that
         // formatter is cached like any other.
         NumberFormat nf = locale == null ? NumberFormat.getInstance() : NumberFormat.getInstance(locale);
         if (nf instanceof DecimalFormat) {
             df = (DecimalFormat) nf;
             // The pattern gives at least one integer digit, one to twelve fraction digits and no
             // grouping separator, e.g. 1.0E10 gives "10000000000.0", 0.5 gives "0.5" and 1.0/3
             // gives "0.333333333333". The decimal separator still comes from the locale, so it is
             // ',' under a German locale.
             df.applyPattern("#0.0###########"); //$NON-NLS-1$
         }
         return df;
     }

}
