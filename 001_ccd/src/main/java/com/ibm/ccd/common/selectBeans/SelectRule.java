/*
 * Static helper for rule pages. getSequence reads the request's "doit" action and decides which
 * link sequence number the page continues with.
 */
package com.ibm.ccd.common.selectBeans;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class SelectRule {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/selectBeans/SelectRule.java#1 $";

    @SuppressWarnings("unused")
    private static final String cvsTagName = "$Name:  $";

    public SelectRule() {
    }

    // not implemented yet
    public static String displayFullSelect() {
        return "not implemented...";
    }

    // not implemented yet
    public static String displaySelect() {
        return "not implemented...";
    }

    // keeps the current link sequence, except when a rule edit form is
    // committed, added to or deleted from
    public static int getSequence(int current, int sequence,
            HttpServletRequest request) throws AustinException {
        // "-1" matches none of the rule actions below, so a request without "doit" keeps the
        // current sequence.
        String doit = StringUtils.checkString(request.getParameter("doit"),
                "-1");
        // A commit returns the supplied sequence unchanged; an add or delete steps one back, so a
        // sequence of 5 gives 4.
        if (doit.equals("rule_edit_form_commit")) {
            return sequence;
        } else if (doit.equals("rule_edit_form_add")
                || doit.equals("rule_edit_form_del")) {
            return sequence - 1;
        }

        // default
        return current;
    }
}
