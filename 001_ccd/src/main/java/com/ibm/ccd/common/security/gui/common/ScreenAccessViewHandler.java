/*
 * Applies a role's screen page privilege edits from a submitted form. It reads which page object
 * actions were checked, compares them with the actions the role already holds, and writes the
 * difference back in one database transaction. handleSecurityAccessInfo takes the request and the
 * role id from its data array and builds name tables of held and checked actions. It then walks
 * the actions of each object type to sort PAGE_OBJ_ entries into ones to insert and ones to
 * remove. Last it removes, inserts and rewrites the role's screen action list, commits, and
 * returns a success message plus any privilege messages; a failure returns the empty string.
 */
package com.ibm.ccd.common.security.gui.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.gendb.GenSecOacObjectAction;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.security.ObjectActionInfo;
import com.ibm.ccd.common.security.ObjectTypeInfo;
import com.ibm.ccd.common.security.gui.interfaces.ISecurityAccessInfoViewHandler;
import com.ibm.ccd.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

public class ScreenAccessViewHandler implements ISecurityAccessInfoViewHandler {

    public static final String copyright =
            "Licensed Material - Property of Examplesoft "
            + ", 5724-I68. Copyright Examplesoft Inc. 2000, 2007 - All Rights Reserved."
                    + " US Government "
                    + "Users Restricted Rights - Use, duplication or disclosure "
                    + "restricted by GSA ADP Schedule Contract with Examplesoft Inc.";

    private static final String cvsHeader =
            "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/security/gui/common/ScreenAccessViewHandler.java#1 $";

    private static final String cvsTagName = "$Name$";

    /**
     * data must hold the HttpServletRequest at index 0, a String at index 1 and an Integer role id
     * at index 2; a null at index 2 throws on unboxing before any lookup or transaction starts.
     */
    public String handleSecurityAccessInfo(AustinContext ctx, Object[] data) {
        // Collects privilege messages joined by <br>; it starts empty, so the first message gets
        // no leading separator.
        String displayMess = "";
        HttpServletRequest request = (HttpServletRequest) data[0];
        String doit = (String) data[1];
        int roleIDField = (Integer) data[2];

        String sMessage = "";
        boolean anythingChanged = false;

        int companyId = ctx.getSecurityContext().getCompanyId();
        String roleNameField =
                StringUtils.checkString(request.getParameter("roleNameField"),
                        "");

        GenSecOacObjectAction[] object_actions = new GenSecOacObjectAction[0];

        // A failed lookup returns the empty message without changing anything.
        try {
            object_actions =
                    ctx.getSecurityContext().getObjectTypeActionsForRole(
                            roleIDField);
        } catch (Exception e) {
            return sMessage;
        }

        // The insert and remove tables are keyed by action objects rather than names, so their key
        // sets can be turned straight into GenSecOacObjectAction arrays for the write calls later.
        Hashtable ht = new Hashtable(1);
        Hashtable ht_insertable = new Hashtable(1);
        Hashtable ht_removable = new Hashtable(1);

        // Maps the name of each action the role holds now to an empty string; only the keys
        // matter, so the table works as a set of names and duplicate names collapse to one entry.
        ht = new Hashtable(object_actions.length);

        for (int j = 0; j < object_actions.length; j++) {

            String oac_name = object_actions[j].getName();

            ht.put(oac_name, "");

        }

        String checkBoxName = "oacCheckBox";

        // getParameterValues returns null when no box was submitted; the checked table then stays
        // empty, so every held PAGE_OBJ_ action the loop meets becomes removable.
        String oacs_in_chkboxes[] = request.getParameterValues(checkBoxName);

        Hashtable ht_oacs_in_chkboxes = new Hashtable(1);

        if (oacs_in_chkboxes != null) {
            ht_oacs_in_chkboxes = new Hashtable(oacs_in_chkboxes.length + 1);

            for (int pg = 0; pg < oacs_in_chkboxes.length; pg++) {
                ht_oacs_in_chkboxes.put(oacs_in_chkboxes[pg], "");
            }

        }

        // Everything from here to commit shares one transaction; the catch rolls it back and the
        // finally block cleans up the DB context on both paths.
        ctx.getDBContext().useTransaction();

        try {

            boolean successfull = true;

            // Compare the checked page objects with the role's current actions
            ArrayList al_object_type_ids = ObjectTypeInfo.getObjectTypeIds();

            // Visits each object type id and each of its action ids, looking the action up by id;
            // an id with no action object is skipped by the null check.
            for (int i = 0; i < al_object_type_ids.size(); i++) {

                int obt_id = ((Integer) al_object_type_ids.get(i)).intValue();

                ArrayList al_object_action_ids = new ArrayList();

                al_object_action_ids =
                        ObjectTypeInfo.getObjectActionsForObjectType(obt_id);

                for (int a = 0; a < al_object_action_ids.size(); a++) {

                    int oac_id =
                            ((Integer) al_object_action_ids.get(a)).intValue();

                    GenSecOacObjectAction object_action =
                            ObjectActionInfo.getObjectAction(oac_id);

                    if (null != object_action) {
                        String oac_name = object_action.getName();

                        String oac_code = object_action.getDesc();

                        // Only actions whose names start with PAGE_OBJ_ can land in the insert or
                        // remove tables.
                        if ((oac_name.indexOf("PAGE_OBJ_") == 0)
                                && (oac_name.indexOf("Screen__") != 0)) {

                            // Example: the role holds PAGE_OBJ_A and PAGE_OBJ_B and the form
                            // checks PAGE_OBJ_A and PAGE_OBJ_C; C is checked but not held, so it
                            // is insertable, B is held but unchecked, so it is removable, and A
                            // needs nothing.
                            if (ht_oacs_in_chkboxes.containsKey(oac_name)) {

                                if (!ht.containsKey(oac_name)) {
                                    ht_insertable.put(object_action, "");
                                }
                            } else {
                                if (ht.containsKey(oac_name)) {
                                    ht_removable.put(object_action, "");
                                    ht_oacs_in_chkboxes.remove(oac_name);
                                }
                            }
                        }
                    }

                }

            }

            Set i_keySet = ht_insertable.keySet();
            Set r_keySet = ht_removable.keySet();

            GenSecOacObjectAction[] oacs =
                    ctx.getSecurityContext()
                            .getScreenObjectTypeActionsForRole(roleIDField);

            // Copied into an ArrayList because Arrays.asList gives a fixed-size list that would
            // reject the addAll and remove calls below.
            ArrayList al_oacs = new ArrayList(Arrays.asList(oacs));

            al_oacs.addAll(i_keySet);

            // Removes the first entry equal to each removable action; it must be in the list,
            // since indexOf would give -1, remove(-1) would throw and the catch would roll back
            // the whole change.
            for (Iterator r = r_keySet.iterator(); r.hasNext();) {

                GenSecOacObjectAction oac = (GenSecOacObjectAction) r.next();

                al_oacs.remove(al_oacs.indexOf(oac));

            }

            GenSecOacObjectAction[] removable_oacs =
                    (GenSecOacObjectAction[]) r_keySet
                            .toArray(new GenSecOacObjectAction[0]);

            ctx.getSecurityContext().removeObjectActionsForRole(
                    ctx.getCompanyId(), roleIDField, removable_oacs);

            // Messages are built from al_oacs, which by now holds the inserted actions and lacks
            // the removed ones, so they describe the role after this edit, checked against the
            // default object group.
            String curMsg = ctx.getSecurityContext().generatePrivilegeMessages(roleIDField, ctx.getSecurityContext().getDefaultObjectGroupId(), al_oacs);

            GenSecOacObjectAction[] insertable_oacs =
                    (GenSecOacObjectAction[]) i_keySet
                            .toArray(new GenSecOacObjectAction[0]);

            ctx.getSecurityContext().insertObjectActionsForRole(
                    ctx.getCompanyId(), roleIDField, insertable_oacs);

            oacs =
                    (GenSecOacObjectAction[]) al_oacs
                            .toArray(new GenSecOacObjectAction[0]);

            ctx.getSecurityContext().updateObjectActionsForRole(
                    ctx.getCompanyId(), roleIDField, oacs);

            if (!curMsg.equals("")) {
                if (!displayMess.equals(""))
                    displayMess += "<br>";
                displayMess += curMsg;
            }

            // The success text is set only after commit, so a failure before it leaves sMessage
            // empty for the catch to return.
            ctx.getDBContext().commit();

            if (successfull) {
                sMessage =
                        ctx
                                .getMessage(
                                        ResourceList.GENERAL_INFO_MODIFICATION_SUCCESSFUL)
                                .toString();
                if ((null != displayMess) && (!displayMess.equals(""))) {
                    sMessage = sMessage + "<p>" + displayMess;
                }
            }

        } catch (Exception e) {
            // Undoes the removal, insertion and update together.
            ctx.getDBContext().rollback();
            return sMessage;
        } finally {
            ctx.getDBContext().cleanUp();
        }

        return sMessage;

    }

}
