/*
 * Maps between three vocabularies used by serialized search: schema basic types, the parser's sym
 * token codes for expression types and operators, and SearchPredicateEnum values with their
 * operator text. getSearchPredicatesValidForBasicType chains the other conversions: it turns a
 * basic type into a sym type, the sym type into its allowed operator list, and each operator into
 * a predicate. Unknown types and operators throw AustinException rather than yielding null. The
 * remaining helpers compare, merge and intersect int arrays, and the intersection treats
 * SerializedSearchQuery.ALL_LOCATIONS as the whole set of locations.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;

public class SerializedSearchUtils {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


    /**
     * Returns the predicates a search on the given basic type may offer, in the same order as the
     * operator list of its sym type. For example DATE maps to sym.DATE, whose seven operators
     * become EQ, GE, LE, GT, LT, BETWEEN and EMPTY.
     */
    public static SearchPredicateEnum[] getSearchPredicatesValidForBasicType(
            BasicTypeEnum basicType) {
        SearchPredicateEnum[] aValidSearchPredicates;

        // Lookup tables are limited to equality and emptiness here, even though
        // convertBasicTypeToSymType classes them as strings, which would also allow contains,
        // startswith and endswith.
        if (BasicTypeEnum.LOOKUP_TABLE == basicType.num) {
            aValidSearchPredicates = new SearchPredicateEnum[2];
            aValidSearchPredicates[0] = SearchPredicateEnum.EQ_ENUM;
            aValidSearchPredicates[1] = SearchPredicateEnum.EMPTY_ENUM;
        } else {
            int[] aValidSymOperators = SerializedSearchUtils
                    .getSymOperatorsValidForSymType(convertBasicTypeToSymType(basicType));
            aValidSearchPredicates = new SearchPredicateEnum[aValidSymOperators.length];

            for (int i = 0; i < aValidSymOperators.length; i++) {
                int symOperator = aValidSymOperators[i];
                aValidSearchPredicates[i] = SerializedSearchUtils.convertSymOperatorToSearchPredicate(symOperator);
            }
        }

        return aValidSearchPredicates;
    }

    /**
     * Lists the sym operators allowed for a sym expression type in a new array on each call. Only
     * dates get OP_BETWEEN, and every listed type allows OP_EQEQ and OP_ISEMPTY.
     */
    public static int[] getSymOperatorsValidForSymType(
            int iExprType) {
        int[] valid = null;

        switch (iExprType) {
            case sym.DATE:
                valid = new int[]{
                        sym.OP_EQEQ,
                        sym.OP_GEQ,
                        sym.OP_LEQ,
                        sym.OP_GT,
                        sym.OP_LT,
                        sym.OP_BETWEEN,
                        sym.OP_ISEMPTY
                };
                break;
            // Relationships are searched by text, so they share the string operator set.
            case sym.RELATIONSHIP:
            case sym.LITERAL_STRING:
                valid = new int[]{
                        sym.OP_EQEQ,
                        sym.OP_CONTAINS,
                        sym.OP_STARTSWITH,
                        sym.OP_ENDSWITH,
                        sym.OP_ISEMPTY
                };
                break;
            case sym.LITERAL_NUMBER:
                valid = new int[]{
                        sym.OP_EQEQ,
                        sym.OP_GEQ,
                        sym.OP_LEQ,
                        sym.OP_GT,
                        sym.OP_LT,
                        sym.OP_ISEMPTY
                };
                break;
            case sym.LITERAL_BOOLEAN:
                valid = new int[]{
                        sym.OP_EQEQ,
                        sym.OP_ISEMPTY
                };
                break;
            // Any other type throws, so the method never returns null.
            default:
                throw new AustinException("Invalid type.");
        }

        return valid;
    }

    /**
     * Scans the allowed operators in order; an unknown expression type throws from the lookup
     * instead of returning false.
     */
    public static boolean isSymOperatorValidForSymType(int iOperator, int iExprType) {
        boolean bValid = false;

        int[] aOperators = SerializedSearchUtils.getSymOperatorsValidForSymType(iExprType);

        for (int i = 0; i < aOperators.length; i++) {
            if (iOperator == aOperators[i]) {
                bValid = true;
                break;
            }
        }

        return bValid;
    }

    /**
     * Maps each sym comparison operator to its search predicate one to one; tokens with no
     * predicate, such as OP_AND, throw.
     */
    public static SearchPredicateEnum convertSymOperatorToSearchPredicate(int iOperator) {
        SearchPredicateEnum searchPredicate = null;

        switch (iOperator) {
            case sym.OP_EQEQ:
                searchPredicate = SearchPredicateEnum.EQ_ENUM;
                break;
            case sym.OP_CONTAINS:
                searchPredicate = SearchPredicateEnum.CONTAINS_ENUM;
                break;
            case sym.OP_STARTSWITH:
                searchPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
                break;
            case sym.OP_ENDSWITH:
                searchPredicate = SearchPredicateEnum.ENDS_WITH_ENUM;
                break;
            case sym.OP_GEQ:
                searchPredicate = SearchPredicateEnum.GE_ENUM;
                break;
            case sym.OP_GT:
                searchPredicate = SearchPredicateEnum.GT_ENUM;
                break;
            case sym.OP_LEQ:
                searchPredicate = SearchPredicateEnum.LE_ENUM;
                break;
            case sym.OP_LT:
                searchPredicate = SearchPredicateEnum.LT_ENUM;
                break;
            case sym.OP_ISEMPTY:
                searchPredicate = SearchPredicateEnum.EMPTY_ENUM;
                break;
            case sym.OP_BETWEEN:
                searchPredicate = SearchPredicateEnum.BETWEEN_ENUM;
                break;
            default:
                throw new AustinException("Invalid operator.");
        }

        return searchPredicate;
    }

    /**
     * Gives the operator text used in serialized queries, the same text
     * SimpleBinOpPredicate.opToStr prints for the matching operator. Only the nine predicates
     * listed have text; any other, BETWEEN included, throws.
     */
    public static String convertSearchPredicateToOperatorString(SearchPredicateEnum predicate) {
        String sOp = null;

        switch (predicate.num) {
            case SearchPredicateEnum.EQ:
                sOp = "==";
                break;
            case SearchPredicateEnum.CONTAINS:
                sOp = "contains";
                break;
            case SearchPredicateEnum.BEGINS_WITH:
                sOp = "startswith";
                break;
            case SearchPredicateEnum.ENDS_WITH:
                sOp = "endswith";
                break;
            case SearchPredicateEnum.GE:
                sOp = ">=";
                break;
            case SearchPredicateEnum.GT:
                sOp = ">";
                break;
            case SearchPredicateEnum.LE:
                sOp = "<=";
                break;
            case SearchPredicateEnum.LT:
                sOp = "<";
                break;
            case SearchPredicateEnum.EMPTY:
                sOp = "isempty";
                break;
            default:
                throw new AustinException("Invalid operator.");
        }

        return sOp;
    }

    /**
     * Collapses schema basic types into the three literal kinds plus date and relationship; a null
     * type throws AustinException before the switch is reached.
     */
    public static int convertBasicTypeToSymType(BasicTypeEnum basicType) {
        if (null == basicType) {
            throw new AustinException("Invalid node type.");
        }

        int iSymType;

        switch (basicType.num) {
            // Every text-like, image, URL or grouping type, lookup tables among them, is searched
            // as a string.
            case BasicTypeEnum.BINARY:
            case BasicTypeEnum.CATEGORY:
            case BasicTypeEnum.TIMEZONE:
            case BasicTypeEnum.GROUPING:
            case BasicTypeEnum.IMAGE:
            case BasicTypeEnum.IMAGE_URL:
            case BasicTypeEnum.LOOKUP_TABLE:
            case BasicTypeEnum.PASSWORD:
            case BasicTypeEnum.STRING:
            case BasicTypeEnum.STRING_ENUMERATION:
            case BasicTypeEnum.THUMBNAIL_IMAGE:
            case BasicTypeEnum.THUMBNAIL_IMAGE_URL:
            case BasicTypeEnum.URL:
                iSymType = sym.LITERAL_STRING;
                break;
            // Numeric types, including number enumerations and sequences, share the number
            // operators.
            case BasicTypeEnum.CURRENCY:
            case BasicTypeEnum.INTEGER:
            case BasicTypeEnum.NUMBER:
            case BasicTypeEnum.NUMBER_ENUMERATION:
            case BasicTypeEnum.SEQUENCE:
                iSymType = sym.LITERAL_NUMBER;
                break;
            case BasicTypeEnum.DATE:
                iSymType = sym.DATE;
                break;
            case BasicTypeEnum.FLAG:
                iSymType = sym.LITERAL_BOOLEAN;
                break;
            case BasicTypeEnum.RELATIONSHIP:
                iSymType = sym.RELATIONSHIP;
                break;
            default:
                throw new AustinException("Invalid type.");
        }

        return iSymType;
    }

    /**
     * Compares two int matrices row by row in order without sorting the rows; two rows that are
     * the same array or are both null count as equal.
     */
    public static boolean areArraysEqual(
            int[][] aa1,
            int[][] aa2) {
        if (aa1 == aa2) {
            return true;
        }
        if ((null == aa1) || (null == aa2)) {
            return false;
        }
        if (aa1.length != aa2.length) {
            return false;
        }

        for (int i = 0; i < aa1.length; i++) {
            if (!areArraysEqual(aa1[i], aa2[i], false)) {
                return false;
            }
        }

        return true;
    }

    /**
     * When sort is true, sorted copies are compared, so order does not matter but the count of
     * each repeated value still does: {2,1} equals {1,2}, while {1,1,2} differs from {1,2,2}. The
     * callers' arrays are left untouched.
     */
    public static boolean areArraysEqual(
            int[] a1,
            int[] a2,
            boolean sort) {
        if (a1 == a2) {
            return true;
        }
        if ((null == a1) || (null == a2)) {
            return false;
        }
        if (a1.length != a2.length) {
            return false;
        }

        int[] b1 = a1;
        int[] b2 = a2;

        if (sort) {
            b1 = new int[a1.length];
            b2 = new int[a2.length];

            System.arraycopy(a1, 0, b1, 0, a1.length);
            System.arraycopy(a2, 0, b2, 0, a2.length);

            java.util.Arrays.sort(b1, 0, b1.length);
            java.util.Arrays.sort(b2, 0, b2.length);
        }

        for (int i = 0; i < b1.length; i++) {
            if (b1[i] != b2[i]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the sorted union of two int arrays without duplicates. If either array is null, or
     * both are the same array, an input is returned as is, with no sorting or removal of
     * duplicates.
     */
    public static int[] mergeArrays(
            int[] a1,
            int[] a2) {
        if (a1 == a2) {
            return a1;
        }
        if (null == a1) {
            return a2;
        }
        if (null == a2) {
            return a1;
        }

        int[] merged = new int[a1.length + a2.length];
        System.arraycopy(a1, 0, merged, 0, a1.length);
        System.arraycopy(a2, 0, merged, a1.length, a2.length);
        // Sorting brings equal values together so the loop below can drop repeats in place.
        java.util.Arrays.sort(merged);

        int i;
        int j;

        // j is the write position and i skips over each run of equal values. For {3,1} and {1,2},
        // the sorted {1,1,2,3} is compacted to {1,2,3} with j ending at 3.
        for (i = 0, j = 0; i < merged.length; i++, j++) {
            merged[j] = merged[i];

            while (((i + 1) < merged.length) && (merged[i] == merged[i + 1])) {
                i++;
            }
        }

        // j equals the length only when nothing was dropped; otherwise the compacted prefix is
        // copied into an array of exact size.
        if (j == merged.length) {
            return merged;
        } else {
            int[] res = new int[j];
            System.arraycopy(merged, 0, res, 0, j);
            return res;
        }
    }

    /**
     * Intersects two ascending arrays of location ids in one merge walk. ALL_LOCATIONS is matched
     * by reference and stands for every location, so the other array is returned unchanged. A null
     * input and an empty intersection both give null, never an empty array.
     */
    public static int[] intersectLocArrays(
            int[] a1,
            int[] a2) {
        if ((null == a1) || (null == a2)) {
            return null;
        }
        if (SerializedSearchQuery.ALL_LOCATIONS == a1) {
            return a2;
        }
        if (SerializedSearchQuery.ALL_LOCATIONS == a2) {
            return a1;
        }

        // both a1 and a2 are sorted
        int[] tmpArray = new int[a1.length];
        // tmpArray is sized to a1 because the intersection cannot be longer; iLength counts the
        // matches written so far.
        int iLength = 0;
        int i;
        int j;

        // j only moves forward, so each array is read once. For {1,3,5} and {3,4,5}: 1 is below 3
        // and skipped, 3 matches, then j moves past 3 and 4 to match 5, giving {3,5}.
        for (i = 0, j = 0; i < a1.length; i++) {
            int v1 = a1[i];

            while ((j < a2.length) && (v1 > a2[j])) {
                j++;
            }

            // Once a2 is used up, no later and larger a1 value can match.
            if (j == a2.length) {
                break;
            }

            if (v1 == a2[j]) {
                tmpArray[iLength++] = v1;
            }
        }

        if (0 == iLength) {
            return null;
        }

        int[] resArray = new int[iLength];

        for (i = 0; i < iLength; i++) {
            resArray[i] = tmpArray[i];
        }

        return resArray;
    }
}
