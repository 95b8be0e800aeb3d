/*
 * Wraps an IWorkflow as an INamed, reporting the workflow's name and a type built from the
 * workflow constant plus an optional whichBean label. The workflow is either passed in or created
 * through the context's workflow manager. The two-argument constructor chains to the one-argument
 * one and then sets the label.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

public class WorkflowBean implements INamed
{

    public static final String copyright = "Licensed Material - Property of Acme Labs "
            + ", 5724-I68. Copyright Acme Labs 2000, 2007 - All Rights "
            + "Reserved. US Government Users Restricted Rights - Use, "
            + "duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with Acme Labs.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/WorkflowBean.java#1 $";

    private static final String cvsTagName = "$Name$";

    public WorkflowBean(AustinContext ctx)
    {
        super();
        // Any exception while creating the workflow is discarded, which leaves bean null until
        // setBean supplies one.
        try
        {
            bean = ctx.getWorkflowMgr().newWorkflow();
        }
        catch (Exception e)
        {}
    }

    public WorkflowBean(IWorkflow wfl)
    {
        bean = wfl;
    }

    public WorkflowBean(IWorkflow wfl, String whichBean)
    {
        this(wfl);

        // The label is kept only when checkString yields a non-empty string, so a null or empty
        // label leaves the plain type.
        if (!StringUtils.checkString(whichBean, "").equals(""))
        {
            this.whichBean = whichBean;
        }
    }

    public IWorkflow getBean()
    {
        return bean;
    }

    public void setBean(IWorkflow object)
    {
        bean = object;
    }

    public String getType()
    {
        // With whichBean "draft", this returns the type constant, a space and "draft", and
        // getWhichString gives "_draft".
        if (whichBean != null)
        {
            return type + " " + whichBean;
        }
        else
        {
            return type;
        }
    }

    public String getName()
    {
        return bean.getName();
    }

    public String getWhichString()
    {
        if (whichBean != null)
        {
            return "_" + whichBean;
        }
        else
        {
            return "";
        }
    }

    //--- DATA MEMBERS ---
    IWorkflow bean;

    String whichBean = null;

    private static final String type = AvailableBeanTypes.TYPE_WORKFLOW;

}
