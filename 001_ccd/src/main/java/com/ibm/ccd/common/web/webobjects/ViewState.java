package com.ibm.ccd.common.web.webobjects;

import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.web.webobjects.controls.CheckboxInputCtrl;
import com.ibm.ccd.common.web.webobjects.controls.InputCtrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Collects name/value pairs of controls at render time so a later request can be diffed against
 * what was shown.
 */
public class ViewState {

    public static final String copyright =
        "Licensed Material - Property of Example Vendor , 5724-I68. " +
        "Copyright Example Vendor 2000, 2007 - All Rights Reserved. " +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
        "ADP Schedule Contract with Example Vendor.";
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/web/webobjects/ViewState.java#1 $";
    private static final String cvsTagName = "$Name$";

    private List attributes = new ArrayList();

    /**
     *   add -  Add a control to the viewstate.
     *   @param ctrl - A Control to add to the viewstate.
     *   @return - VOID
     */
    public void add(InputCtrl ctrl) {
        String value = ctrl.getValue();
        // Null values are stored as "" so they compare equal to a missing request parameter after
        // checkString in getChangedAttributes.
        if (value == null)
            value = "";
        // Disabled controls are left out because browsers do not post disabled fields, which would
        // otherwise always show as changed.
        if (ctrl.isDisabled() == false)
            attributes.add(new String[] { ctrl.getName(), value });
    }

    /**
     *   add -  Add a checkbox control to the viewstate.
     *   @param ctrl - A checkbox Control to add to the viewstate.
     *   @return - VOID
     */
    public void add(CheckboxInputCtrl ctrl) {
        // An unchecked box is recorded as "", matching the absent parameter an unchecked checkbox
        // produces on submit.
        String value = "";
        if (ctrl.isChecked())
            value = ctrl.getValue();
        attributes.add(new String[] { ctrl.getName(), value });
    }

    /**
     *   add -  Add an array Control to the viewstate.
     *   @param ctrl - An array of Controls to add to the viewstate.
     *   @return - VOID
     */
    public void add(InputCtrl[] ctrls) {
        for (int i = 0; i < ctrls.length; i++)
            add(ctrls[i]);
    }

    /**
     *   getHiddenInput - Outputs the contents of the Viewstate as a hidden input
     *       field suitable for input to an HTML FORM.
     *   @return - A String containing the HTML representation.
     */
    public String getHiddenInput() {
        StringBuffer buf = new StringBuffer();
        buf.append("<input type=hidden name=VIEWSTATE value='");
        boolean first = true;
        for (Iterator it = attributes.iterator(); it.hasNext();) {
            String[] nameValue = (String[])it.next();
            // Pairs are joined as "name=value" with commas, e.g. "a=1,b=" for two controls;
            // escaping is applied to each piece including its leading comma.
            buf.append(StringUtils.escapeForHTML((first ? "" : ",") + nameValue[0] + "=" + nameValue[1]));
            first = false;
        }
        buf.append("'>\n");
        return buf.toString();
    }

    /**
     *   getChangedAttributes - Given an HttpServletRequest object, look inside for a
     *       viewstate and diff that viewstate with the current values in the
     *       request. Store the differences in a list of non-matching rows and return.
     *   @param request - An HttpServletRequest object to extract the viewstate information from.
     *   @return changed - A List containg the changed properties.
     */
    public static List getChangedAttributes(HttpServletRequest request) {
        List changed = new ArrayList();
        String postedViewState = request.getParameter("VIEWSTATE");
        // Parsing splits on "," then "=", so a name or value that itself contains either character
        // will not round-trip.
        List params = StringUtils.split(postedViewState, ",");
        for (Iterator it = params.iterator(); it.hasNext();) {
            String param = (String)it.next();
            List nameValue = StringUtils.endWithDelimSplit(param, "=");
            String name = (String)nameValue.get(0);
            String value = "";
            // A pair with an empty value may split into one element, so the value defaults to "".
            if (nameValue.size() == 2)
                value = (String)nameValue.get(1);
            String newValue = request.getParameter(name);
            // A parameter missing from the request is treated as "", so only real differences are
            // reported.
            newValue = StringUtils.checkString(newValue, "");
            if (!value.equals(newValue))
                changed.add(new String[] { name, newValue });
        }
        return changed;
    }
}
