/*
 * Holds a category or location filter over a named container, made of a list of Integer filter
 * options and an optional list of TextPath values. The constructor turns missing lists into empty
 * ones and rejects the unassigned options on location filters. The rest of the class renders the
 * predicate as text, e.g. filter_cat({Ctr}, subtree + level(2), {a} + {b}).
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.serialized.interfaces.ISimplePredicate;

import java.util.ArrayList;
import java.util.Iterator;

public class SimpleLocCatPredicate implements ISimplePredicate {
    public static final String copyright = "Licensed Material - Property of Example Corp. All Rights Reserved.";


    /**
     * Any value other than sym.FILTER_CAT prints as filter_loc.
     */
    int m_iFilterType;

    String m_sCtrName;

    ArrayList m_alFilterOptions;

    ArrayList m_alPaths;

    public SimpleLocCatPredicate(
            int iFilterType,
            String sCtrName,
            ArrayList alFilterOptions,
            ArrayList alPaths) {
        m_iFilterType = iFilterType;
        m_sCtrName = sCtrName;
        // Null lists become empty so the string builders below can iterate without null checks.
        m_alFilterOptions = (null == alFilterOptions) ? new ArrayList() : alFilterOptions;
        m_alPaths = (null == alPaths) ? new ArrayList() : alPaths;

        // the search does not support unassigned filters together with location filters
        if ((sym.FILTER_LOC == m_iFilterType)
                && (m_alFilterOptions.contains(ISimplePredicate.UNASSIGNED)
                    || m_alFilterOptions.contains(ISimplePredicate.NOUNASSIGNED))) {
            throw new AustinException(
                    "Cannot use UNASSIGNED or NOUNASSIGNED filters with location filters.");
        }
    }

    public String toString() {
        String paths = getPathsString();

        return getFilterTypeString() + "(" + "{" + m_sCtrName + "}, " + getFilterOptionsString()
                + ((null != paths) ? (", " + paths) : "") + ")";
    }

    String getFilterTypeString() {
        return (sym.FILTER_CAT == m_iFilterType) ? "filter_cat" : "filter_loc";
    }

    /**
     * Returns null rather than an empty string when there are no paths, which makes toString leave
     * out the trailing path part.
     */
    String getPathsString() {
        if (0 == m_alPaths.size()) {
            return null;
        }

        StringBuffer sbPaths = new StringBuffer(1000);
        boolean bFirst = true;

        for (Iterator i = m_alPaths.iterator(); i.hasNext(); ) {
            if (!bFirst) {
                sbPaths.append(" + ");
            }

            bFirst = false;

            TextPath tp = (TextPath) i.next();
            sbPaths.append("{" + tp.toString() + "}");
        }

        return sbPaths.toString();
    }

    /**
     * Joins the options with " + "; with no options the result is empty, giving e.g.
     * filter_loc({Ctr}, ).
     */
    String getFilterOptionsString() {
        StringBuffer sbFilterOptions = new StringBuffer(1000);
        boolean bFirst = true;

        for (Iterator i = m_alFilterOptions.iterator(); i.hasNext(); ) {
            if (!bFirst) {
                sbFilterOptions.append(" + ");
            }

            bFirst = false;

            Integer filterOption = (Integer) i.next();

            sbFilterOptions.append(filterOptionToString(filterOption));
        }

        return sbFilterOptions.toString();
    }

    /**
     * The named constants print as keywords; an option equal to none of them prints as its number,
     * so 3 gives level(3).
     */
    public String filterOptionToString(Integer filterOption) {
        if (ISimplePredicate.LEVEL_ALL == filterOption) {
            return "level(all)";
        } else if (ISimplePredicate.SUBTREE == filterOption) {
            return "subtree";
        } else if (ISimplePredicate.NOSUBTREE == filterOption) {
            return "nosubtree";
        } else if (ISimplePredicate.UNASSIGNED == filterOption) {
            return "unassigned";
        } else if (ISimplePredicate.NOUNASSIGNED == filterOption) {
            return "nounassigned";
        } else {
            return "level(" + filterOption.intValue() + ")";
        }
    }
}
