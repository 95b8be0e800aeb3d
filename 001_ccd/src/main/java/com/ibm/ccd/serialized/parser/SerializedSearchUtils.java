package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.SearchPredicateEnum;
import com.ibm.ccd.common.error.AustinException;

public class SerializedSearchUtils {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


    public static SearchPredicateEnum[] getSearchPredicatesValidForBasicType(
            BasicTypeEnum basicType) {
        SearchPredicateEnum[] aValidSearchPredicates;

        if (10 == basicType.num) {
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

    // operator codes: 2 <, 3 >, 4 <=, 5 >=, 8 ==, 11 contains, 12 startswith,
    // 13 endswith, 14 isempty, 16 between
    public static int[] getSymOperatorsValidForSymType(
            int iExprType) {
        int[] valid = null;

        switch (iExprType) {
            case 31:
                valid = new int[]{
                        8,
                        5,
                        4,
                        3,
                        2,
                        16,
                        14
                };
                break;
            case 32:
            case 41:
                valid = new int[]{
                        8,
                        11,
                        12,
                        13,
                        14
                };
                break;
            case 40:
                valid = new int[]{
                        8,
                        5,
                        4,
                        3,
                        2,
                        14
                };
                break;
            case 42:
                valid = new int[]{
                        8,
                        14
                };
                break;
            default:
                throw new AustinException("Invalid type.");
        }

        return valid;
    }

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

    public static SearchPredicateEnum convertSymOperatorToSearchPredicate(int iOperator) {
        SearchPredicateEnum searchPredicate = null;

        switch (iOperator) {
            case 8:
                searchPredicate = SearchPredicateEnum.EQ_ENUM;
                break;
            case 11:
                searchPredicate = SearchPredicateEnum.CONTAINS_ENUM;
                break;
            case 12:
                searchPredicate = SearchPredicateEnum.BEGINS_WITH_ENUM;
                break;
            case 13:
                searchPredicate = SearchPredicateEnum.ENDS_WITH_ENUM;
                break;
            case 5:
                searchPredicate = SearchPredicateEnum.GE_ENUM;
                break;
            case 3:
                searchPredicate = SearchPredicateEnum.GT_ENUM;
                break;
            case 4:
                searchPredicate = SearchPredicateEnum.LE_ENUM;
                break;
            case 2:
                searchPredicate = SearchPredicateEnum.LT_ENUM;
                break;
            case 14:
                searchPredicate = SearchPredicateEnum.EMPTY_ENUM;
                break;
            case 16:
                searchPredicate = SearchPredicateEnum.BETWEEN_ENUM;
                break;
            default:
                throw new AustinException("Invalid operator.");
        }

        return searchPredicate;
    }

    public static String convertSearchPredicateToOperatorString(SearchPredicateEnum predicate) {
        String sOp = null;

        switch (predicate.num) {
            case 9:
                sOp = "==";
                break;
            case 1:
                sOp = "contains";
                break;
            case 2:
                sOp = "startswith";
                break;
            case 3:
                sOp = "endswith";
                break;
            case 5:
                sOp = ">=";
                break;
            case 7:
                sOp = ">";
                break;
            case 6:
                sOp = "<=";
                break;
            case 8:
                sOp = "<";
                break;
            case 4:
                sOp = "isempty";
                break;
            default:
                throw new AustinException("Invalid operator.");
        }

        return sOp;
    }

    public static int convertBasicTypeToSymType(BasicTypeEnum basicType) {
        if (null == basicType) {
            throw new AustinException("Invalid node type.");
        }

        int iSymType;

        switch (basicType.num) {
            case 0:
            case 1:
            case 4:
            case 6:
            case 7:
            case 8:
            case 10:
            case 13:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
                iSymType = 41;
                break;
            case 2:
            case 9:
            case 11:
            case 12:
            case 15:
                iSymType = 40;
                break;
            case 3:
                iSymType = 31;
                break;
            case 5:
                iSymType = 42;
                break;
            case 14:
                iSymType = 32;
                break;
            default:
                throw new AustinException("Invalid type.");
        }

        return iSymType;
    }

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
        java.util.Arrays.sort(merged);

        int i;
        int j;

        for (i = 0, j = 0; i < merged.length; i++, j++) {
            merged[j] = merged[i];

            while (((i + 1) < merged.length) && (merged[i] == merged[i + 1])) {
                i++;
            }
        }

        if (j == merged.length) {
            return merged;
        } else {
            int[] res = new int[j];
            System.arraycopy(merged, 0, res, 0, j);
            return res;
        }
    }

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
        int iLength = 0;
        int i;
        int j;

        for (i = 0, j = 0; i < a1.length; i++) {
            int v1 = a1[i];

            while ((j < a2.length) && (v1 > a2[j])) {
                j++;
            }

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
