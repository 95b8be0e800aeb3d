/*
 * Decides which entries may leave an approval step by recording the current user's approval in
 * each entry's collaboration-area record. That record stores flattened attributes: four id lists
 * (pending users, pending roles, approved users and approved roles) and a running comment.
 * getEntrySetForMoveOut moves the user's own id, and each pending role the user holds, from
 * pending to approved. An entry passes once both pending lists are empty after such a match, or at
 * once if the user administers the collaboration area. Otherwise the updated attributes and an
 * availability flag are written back and the entry stays. showAttributes renders the same lists as
 * performer names for debug logging.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.WorkflowPerformerTypeEnum;
import com.ibm.ccd.common.enums.gen.WorkflowStepExitValueEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntArrayList;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntry;
import com.ibm.ccd.common.gendb.GenWflCaeCollAreaEntryTable;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.common.Attributes;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A workflow step in which an entry moves on only once all pending users and roles
 * have approved it, or a collaboration area administrator approves it.
 * 
 */
public class AndApprovalStep extends AbstractStep {

    public static final String copyright = "Licensed Material - Property of Acme Systems , 5724-I68. "
            + "Copyright Acme Systems 2000, 2007 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Acme Systems.";

    /**
     * Attribute key for user ids that still have to approve. The ids are stored as decimal
     * strings, because they are matched against the current user through indexOf(userId + "").
     */
    public static final String NOT_YET_APPROVED_USERS_KEY = "Pending Approval (Users)";

    /**
     * Attribute key for role performer ids that still have to approve. Each value is read with
     * Integer.parseInt, so it must be a decimal string.
     */
    public static final String NOT_YET_APPROVED_ROLES_KEY = "Pending Approval (Roles)";

    /**
     * Key that receives each user id once it is moved out of the pending users list.
     */
    public static final String APPROVED_USERS_KEY = "Approved (Users)";

    /**
     * Key that receives each role id once a user holding that role approves.
     */
    public static final String APPROVED_ROLES_KEY = "Approved (Roles)";

    /**
     * @param ctx AustinContext
     * @param wfl IWorkflow
     * @param name String
     * @throws AustinException AustinException
     * 
     */
    public AndApprovalStep(AustinContext ctx, IWorkflow wfl, String name) throws AustinException
    {
        super(ctx, wfl, name);
    }

    /**
     * @param evt IWorkflowEvent
     * @param entryIds int[]
     * @param stepAtPath IStepAtPath
     * @param hmEntryIdToExitValue FastIntObjectHashMap
     * @return int[]
     * @throws AustinException AustinException
     */
    public int[] getEntrySetForMoveOut(IWorkflowEvent evt, int[] entryIds, IStepAtPath stepAtPath,
            FastIntObjectHashMap hmEntryIdToExitValue) throws AustinException
    {
        // Returns the subset of entryIds that may move out, in input order. An entry whose exit
        // value is not APPROVED passes unchanged. An APPROVED entry passes only when every
        // required approval is in, or when the user is an admin of the collaboration area.
        ICollaborationArea ca = evt.getCollaborationArea();
        String comment = evt.getComment();

        FastIntArrayList approvedEntries = new FastIntArrayList();

        // The numeric id is matched against the pending user list. The name is used for the role
        // permission check, the admin check and the comment header.
        int userId = m_ctx.getSecurityContext().getUserId();
        String userName = m_ctx.getSecurityContext().getUsername();
        logger.debug("AndApprovalStep.getEntrySetForMoveOut, userId :[" + userId + "]");

        int iStepAtPathId = stepAtPath.getId();
        String pathAsText = stepAtPath.getPathAsText();

        // True only when this method opened the transaction itself. Only then does it commit,
        // reopen or roll back, so a caller's transaction is left for the caller to finish.
        boolean bPersonalTransaction = false;

        if (!m_ctx.getDBContext().inTransaction()) {
            m_ctx.getDBContext().useTransaction();
            bPersonalTransaction = true;
        }
        try {
            // A null entryIds is returned as null, and an empty array gives an empty result; the
            // finally block still commits a transaction this method opened.
            if (entryIds == null) { return entryIds; }
            for (int i = 0; i < entryIds.length; i++) {
                int entryId = entryIds[i];
                logger.debug(
                        "AndApprovalStep(" + pathAsText + ").getEntrySetForMoveOut entry id: ["
                                + entryId + "]"
                                + (String) hmEntryIdToExitValue.get(entryId));
                // Only entries whose mapped exit value equals the APPROVED db value need approval
                // bookkeeping. Any other value, or no mapping, goes to the else branch and moves
                // out untouched.
                if (WorkflowStepExitValueEnum.APPROVED_ENUM.db.equals(
                        hmEntryIdToExitValue.get(entryId))) {
                    try {
                        // The approval state row is keyed by company, collaboration area,
                        // step-at-path and entry. When no row exists, the entry is left out of the
                        // result and nothing is written.
                        GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable
                                .getByCaStepPathIdEntryId(m_ctx, m_ctx
                                        .getCompanyId(), ca.getId(), iStepAtPathId, entryId);
                        if (cae != null) {
                            String data = cae.getData();
                            IAttributes attributes = Attributes.unflatten(data);

                            // getValues can give null when a key was never stored; a null pending
                            // list is treated below the same as an empty one.
                            ArrayList notYetApprovedUserIds = attributes
                                    .getValues(NOT_YET_APPROVED_USERS_KEY);
                            ArrayList notYetApprovedRoleIds = attributes
                                    .getValues(NOT_YET_APPROVED_ROLES_KEY);

                            ArrayList approvedUserIds = attributes.getValues(APPROVED_USERS_KEY);
                            ArrayList approvedRoleIds = attributes.getValues(APPROVED_ROLES_KEY);

                            // Prior comment history, with "" passed to checkString as the
                            // fallback.
                            String commentSoFar = StringUtils
                                    .checkString(attributes
                                            .getValue("COMMENT"), "");
                            String newComment = commentSoFar;

                            HashMap hmAttributes = new HashMap();

                            // A non-empty event comment is appended to the history as "[user,
                            // current date-time] comment\n". For example, user jdoe writing "ok"
                            // adds one such line after the existing text.
                            if (comment != null && comment.length() > 0) {
                                newComment += "[" + userName + ", " + m_ctx.getDateContext()
                                        .getCurrentDateTime() + "] " + comment + "\n";
                                attributes.setValue(
                                        "COMMENT", newComment);

                                ArrayList al = new ArrayList();
                                al.add(comment);

                                hmAttributes.put("COMMENT", al);
                            }
                            // Set when the user matches a pending user id or holds a pending role.
                            // Without a match the entry can only pass through the admin rule.
                            boolean bFoundUser = false;
                            if (notYetApprovedUserIds != null) {
                                // The approved list is created on the first approval so that add
                                // has a list to append to.
                                if (approvedUserIds == null) {
                                    approvedUserIds = new ArrayList();
                                }

                                // The int id is turned into a string to match the stored values,
                                // and only the first occurrence is removed. Example: pending
                                // ["5","9"] and user 5 gives pending ["9"] and approved ["5"].
                                int iIndexUserId = notYetApprovedUserIds.indexOf(userId + "");
                                if (-1 != iIndexUserId) {
                                    notYetApprovedUserIds.remove(iIndexUserId);
                                    approvedUserIds.add(userId + "");
                                    attributes.setValues(
                                            NOT_YET_APPROVED_USERS_KEY, notYetApprovedUserIds);
                                    attributes.setValues(APPROVED_USERS_KEY, approvedUserIds);

                                    bFoundUser = true;
                                }
                            }
                            if (notYetApprovedRoleIds != null) {
                                if (approvedRoleIds == null) {
                                    approvedRoleIds = new ArrayList();
                                }

                                // Every pending role is tested against the user's permissions, so
                                // one user can clear several roles in a single call.
                                for (int k = 0; k < notYetApprovedRoleIds.size(); k++) {
                                    int iRolePerformerId = Integer
                                            .parseInt((String) notYetApprovedRoleIds.get(k));

                                    WorkflowPerformer rolePerformer = new WorkflowPerformer(
                                            m_ctx, iRolePerformerId, WorkflowPerformerTypeEnum.ROLE_ENUM);

                                    ArrayList performers = new ArrayList();
                                    performers.add(rolePerformer);

                                    if (m_ctx.getWorkflowMgr().isUserPermissioned(
                                            userName, performers)) {
                                        // Example: pending roles ["3","7"] for a user who holds
                                        // both. At k=0 "3" is removed; k-- and the loop increment
                                        // bring k back to 0, where "7" now sits and is checked.
                                        notYetApprovedRoleIds.remove(k);
                                        // the next role has shifted into index k
                                        k--;

                                        approvedRoleIds.add(iRolePerformerId + "");
                                        bFoundUser = true;

                                        attributes.setValues(
                                                NOT_YET_APPROVED_ROLES_KEY, notYetApprovedRoleIds);
                                        attributes.setValues(APPROVED_ROLES_KEY, approvedRoleIds);

                                    }
                                }
                            }

                            if (bFoundUser) {
                                logger
                                        .debug("AndApprovalStep.getEntrySetForMoveOut, user="
                                                + userName
                                                + " WAS found among approvers for entry="
                                                + entryId);
                            } else {
                                logger
                                        .debug("AndApprovalStep.getEntrySetForMoveOut, user="
                                                + userName
                                                + " WAS NOT found among approvers for entry="
                                                + entryId);
                            }

                            logger
                                    .debug("AndApprovalStep.getEntrySetForMoveout, approvals attributes for entry="
                                            + entryId + " are now=" + showAttributes(attributes));

                            System.out.println("attributes2 [" + attributes + "]");

                            // Admin status is checked for every entry, because it overrides
                            // whatever is still pending.
                            boolean userIsAdminForCA = ca.isUserAdmin(userName);

                            // The entry passes if the user matched and both pending lists are null
                            // or empty, or if the user is an admin. Example: user 5 approves but
                            // ["9"] is still pending, so the entry is held; an admin passes it
                            // even with ids pending. A non-admin who matches nothing never passes,
                            // even if the lists are already empty.
                            if ((bFoundUser && ((notYetApprovedUserIds == null)
                                            || ((notYetApprovedUserIds != null) && (notYetApprovedUserIds
                                                    .size() == 0)))
                                    && ((notYetApprovedRoleIds == null)
                                            || ((notYetApprovedRoleIds != null) && (notYetApprovedRoleIds
                                                    .size() == 0))))

                                    || (userIsAdminForCA)) {
                                logger
                                        .debug("AndApprovalStep.getEntrySetForMoveOut, entry="
                                                + entryId + " is APPROVED");
                                approvedEntries.add(entryId);
                                // The event takes the full accumulated history, not just this
                                // user's text.
                                evt.setComment(newComment);
                            } else {
                                // Availability change for a held entry: 'N' becomes 'Y', 'R'
                                // becomes 'P', 'P' and 'Y' stay as they are, and any other value
                                // becomes 'Y'.
                                char caeCurrentAvailable = cae.getAvailable();
                                switch (caeCurrentAvailable) {
                                case 'N':
                                    // If required for all, should we set it to single?
                                    cae.setAvailable('Y');
                                    break;
                                case 'P':
                                    cae.setAvailable('P');
                                    break;
                                case 'R':
                                    cae.setAvailable('P');
                                    break;
                                case 'Y':
                                    // Leave it
                                    cae.setAvailable('Y');
                                    break;
                                default:
                                // Reset to Y
                                    cae.setAvailable('Y');
                                break;
                                }
                                // The reduced pending lists and the new comment are flattened and
                                // stored together with the availability, so the next approver
                                // starts from this state.
                                cae.setData(attributes.flatten());
                                GenWflCaeCollAreaEntryTable.updateDataAndAvailability(m_ctx, cae);

                                // When this method owns the transaction, each held entry's update
                                // is committed and a fresh transaction is opened before the next
                                // entry is handled.
                                if (bPersonalTransaction) {
                                    m_ctx.getDBContext().commit();
                                    m_ctx.getDBContext().useTransaction();
                                }
                            }
                        }
                    } catch (AustinException ae) {
                        // An AustinException reaches the outer catch, which rolls back an owned
                        // transaction. Any other exception is printed, the entry is left out of
                        // the result and the loop goes on to the next entry.
                        throw ae;
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    approvedEntries.add(entryId);
                }
            }

            if (approvedEntries.size() > 0) {
                logger.debug("approvedEntries:[" + approvedEntries.size() + "]");
            }
            return approvedEntries.toNativeArray();
        } catch (AustinException e) {
            // Rollback happens only for a transaction this method opened; a caller's transaction
            // is left for the caller.
            if (bPersonalTransaction) {
                m_ctx.getDBContext().rollback();
            }
            throw e;
        } finally {
            // An owned transaction is committed on every exit path, including the early return for
            // null input.
            if (bPersonalTransaction) {
                m_ctx.getDBContext().commit();
            }
        }
    }

    /**
     * This method is for debugging purposes.
     * 
     * @param ca ICollaborationArea
     * @param iStepAtPathId int
     * @param iEntryId int
     * @return String
     * @throws AustinException AustinException
     */
    public String showAttributes(ICollaborationArea ca, int iStepAtPathId, int iEntryId)
            throws AustinException
    {

        // Reads the same row that getEntrySetForMoveOut uses and renders its stored approval
        // state. Unlike that method, a missing row throws an AustinException naming the entry and
        // this step's id.
        GenWflCaeCollAreaEntry cae = GenWflCaeCollAreaEntryTable.getByCaStepPathIdEntryId(
                m_ctx, m_ctx.getCompanyId(), ca.getId(), iStepAtPathId, iEntryId);
        if (cae != null) {
            String data = cae.getData();

            IAttributes attributes = Attributes.unflatten(data);
            return showAttributes(attributes);

        } else {
            throw new AustinException("Entry : " + iEntryId + " not found in the step: " + getId());
        }
    }

    /**
     * This method is for debugging purposes Compact form
     * 
     * @param attributes the approval attributes of an entry
     * @return the pending and approved users and roles, and the comments, as text
     * @throws AustinException AustinException
     * @throws NumberFormatException if a stored performer id is not a number
     */
    public String showAttributes(IAttributes attributes) throws AustinException {
        // Writes one "label: a, b" line for each non-empty list, with each id resolved to a
        // performer name, followed by a COMMENT section. Example: pending users ["5"] and approved
        // roles ["3"] give two lines, one with the name of user 5 and one with the name of role 3.
        // Empty lists produce nothing, so an empty state gives "".
        StringBuffer sb = new StringBuffer();

        ArrayList nauids = new ArrayList();
        ArrayList auids = new ArrayList();

        ArrayList narids = new ArrayList();
        ArrayList arids = new ArrayList();

        ArrayList notYetApprovedUserIds = attributes
                .getValues(NOT_YET_APPROVED_USERS_KEY);
        ArrayList notYetApprovedRoleIds = attributes
                .getValues(NOT_YET_APPROVED_ROLES_KEY);

        ArrayList approvedUserIds = attributes.getValues(APPROVED_USERS_KEY);
        ArrayList approvedRoleIds = attributes.getValues(APPROVED_ROLES_KEY);

        ArrayList comments = attributes.getValues("COMMENT");

        // Ids in the user lists resolve as USER performers and ids in the role lists as ROLE
        // performers; a non-numeric id throws NumberFormatException.
        if (notYetApprovedUserIds != null) {
            for (int i = 0; i < notYetApprovedUserIds.size(); i++) {
                int iUserPerformerId = Integer.parseInt((String) notYetApprovedUserIds
                        .get(i));
                WorkflowPerformer userPerformer = new WorkflowPerformer(m_ctx, iUserPerformerId, WorkflowPerformerTypeEnum.USER_ENUM);
                nauids.add(userPerformer.getName());
            }
        }
        if (nauids.size() > 0) {
            sb.append("Pending Approval (Users): " + StringUtils.getCommaSeperatedList(nauids)
                    + "\n");
        }

        if (notYetApprovedRoleIds != null) {
            for (int i = 0; i < notYetApprovedRoleIds.size(); i++) {
                int iRolePerformerId = Integer.parseInt((String) notYetApprovedRoleIds
                        .get(i));
                WorkflowPerformer rolePerformer = new WorkflowPerformer(m_ctx, iRolePerformerId, WorkflowPerformerTypeEnum.ROLE_ENUM);
                narids.add(rolePerformer.getName());
            }
        }
        if (narids.size() > 0) {
            sb.append("Pending Approval (Roles): " + StringUtils.getCommaSeperatedList(narids)
                    + "\n");
        }

        if (approvedUserIds != null) {
            for (int i = 0; i < approvedUserIds.size(); i++) {
                int iUserPerformerId = Integer.parseInt((String) approvedUserIds
                        .get(i));
                WorkflowPerformer userPerformer = new WorkflowPerformer(m_ctx, iUserPerformerId, WorkflowPerformerTypeEnum.USER_ENUM);
                auids.add(userPerformer.getName());
            }
        }
        if (auids.size() > 0) {
            sb.append("Approved (Users): " + StringUtils.getCommaSeperatedList(auids) + "\n");
        }

        if (approvedRoleIds != null) {
            for (int i = 0; i < approvedRoleIds.size(); i++) {
                int iRolePerformerId = Integer.parseInt((String) approvedRoleIds
                        .get(i));
                WorkflowPerformer rolePerformer = new WorkflowPerformer(m_ctx, iRolePerformerId, WorkflowPerformerTypeEnum.ROLE_ENUM);
                arids.add(rolePerformer.getName());
            }
        }
        if (arids.size() > 0) {
            sb.append("Approved (Roles): " + StringUtils.getCommaSeperatedList(arids) + "\n");
        }

        // Each stored COMMENT value goes on its own line. getEntrySetForMoveOut stores the whole
        // history as one value, so that history prints as a single block.
        if (comments != null && comments.size() > 0) {
            sb.append("\nCOMMENT:\n");
            for (int i = 0; i < comments.size(); i++) {
                sb.append((String) comments.get(i) + "\n");
            }
        }
        return sb.toString();
    }
}
