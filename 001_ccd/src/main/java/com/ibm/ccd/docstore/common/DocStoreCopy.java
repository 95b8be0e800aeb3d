package com.ibm.ccd.docstore.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.IExecutable;
import com.ibm.ccd.common.util.IProgress;
import com.ibm.ccd.common.util.SynchProgress;

import java.util.HashMap;

/**
 * Execute docstoreCopy. Copy an existing docStore file to a new node.
 *
 */

public class DocStoreCopy implements IExecutable {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " +
    "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government " +
    "Users Restricted Rights - Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";


    /**
     * this definition is used for source control. it provides help in
     * identifying the version of software used to make this change. this is not
     * used
     */
    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/docstore/common/DocStoreCopy.java#1 $";

    /**
     * this definition is used for source control. it provides help in
     * identifying the version of software used to make this change. this is not
     * used
     */
    private static final String cvsTagName = "$Name:  $";

    private AustinContext ctx;

    String returnValue;

    IProgress m_progress = null;


    /**
     * Return String[] of required parameters with names
     *
     * @return  parameter list
     **/
    public String[] getRequiredParams() {
        // These two names are the only keys execute reads, and their count is the exact number of
        // parameters it accepts.
        return new String[] { "source_path", "destination_path" };

    }

    /**
     * Return String[] of parameters which may be added or changed. Typically
     * used to handled virtual parameters which appear to the user in the GUI as
     * parameters but are really some kind of complex object.
     *
     * @return  a parameter list
     */
    public String[] getAddedParams() {
        // no virtual parameters
        return new String[0];
    }

    /**
     * Return progress percent [0..100] >=100 means completed
     *
     * @return  current percent
     */
    public int getProgress() {
        // no progress
        if (m_progress == null) {
            // Before execute has created the progress object the task reports 0 percent.
            return 0;
        } else {
            // Reads lock on the progress object so a value written by the executing thread is seen
            // here.
            synchronized (m_progress) {
                return m_progress.getPercentCompleted();
            }
        }
    }

    /**
     * Kill current execution
     *
     * @return  true if successfully killed
     */
    public boolean _kill() {
        // not able to kill
        return false;
    }

    /**
     * Return a description of what this method does.
     *
     * @param ctx       Austin Context object
     * @return  a description
     */
    public String getDescription(AustinContext ctx) {
        return ctx.getMessage(ResourceList.DOCSTORE_INFO_COPY_FILE_TO_DOCSTORE)
                .toString();
    }

    /**
     * The method that actually does the work of the Executable.
     *
     * @param ctx Austin context
     * @param parameters parameters for this method
     * @return  action success
     * @throws AustinException if the number of parameters is wrong
     */
    public boolean execute(AustinContext ctx, HashMap parameters)
            throws AustinException {

        this.ctx = ctx;
        // The status starts as the processing message and is replaced only after a successful
        // copy, so a failed copy leaves processing as the return value.
        returnValue = ctx.getMessage(
                ResourceList.CATALOG_INFO_PROCESSING).toString() + "\n";


        // Only the count is checked, not the keys, so two entries with other names pass here and
        // leave both paths null below.
        if (parameters.size() != getRequiredParams().length) {
            throw new AustinException("Wrong number of parameters.");
        }

        m_progress = new SynchProgress(ctx);
        String sSrcPath = (String) parameters.get("source_path");
        String sDstPath = (String) parameters.get("destination_path");

        // The source is resolved through the doc store manager before copying; a failure in get or
        // copy propagates out of execute before the completed message is set.
        ctx.getDocStoreMgr().copy(ctx.getDocStoreMgr().get(sSrcPath), sDstPath);
        returnValue = ctx.getMessage(ResourceList.DOCSTORE_INFO_COPY_COMPLETED)
            .toString();
        // Progress is set to 100 only after the copy returns, which marks the task as completed
        // as described for getProgress.
        m_progress.setPercentCompleted(100);

        return true;
    }

    /*
     * This is the return value of execute. It returns the current running status if execute
     * is still running
     *
     * @return the result message
     */
    public String getReturnValue() {
        // Before execute runs, returnValue is null and ctx is also still unset, so this branch
        // depends on ctx having been assigned by a call to execute.
        if (returnValue == null) {
            return ctx.getMessage(ResourceList.CATALOG_INFO_PROCESSING).toString() +"\n";
        } else {
            return returnValue;
        }
    }
}
