package com.ibm.ccd.common.util;

import com.ibm.ccd.common.austinBeans.CatalogBean;
import com.ibm.ccd.common.austinBeans.CatalogVersionBean;
import com.ibm.ccd.common.austinBeans.CategoryTreeBean;
import com.ibm.ccd.common.austinBeans.ContainerTypeBean;
import com.ibm.ccd.common.austinBeans.ScriptBean;
import com.ibm.ccd.common.austinBeans.ScriptTypeBean;
import com.ibm.ccd.common.austinBeans.SpecBean;
import com.ibm.ccd.common.austinBeans.UniqueObjectVersionBean;
import com.ibm.ccd.common.austinBeans.WorkflowBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.interfaces.ISessionContext;
import com.ibm.ccd.common.error.AustinException;

/**
 * The beans a user's selections are kept in between the pages of a session: the current catalog,
 * category tree, container type, catalog version, specs, script and workflow. Each getter returns
 * the bean kept in the session, creating an empty one on first use, so changes made to the bean
 * last for the rest of the session.
 */
public class SessionBeanBasket
{
    /**
     * The prefix keeps these keys apart from other session attributes under the same names.
     */
    private static final String KEY_PREFIX = "SessionBeanBasket.";

    private static final String CTG = "ctg";
    private static final String CAT_TREE = "cattree";
    private static final String CONTAINER_TYPE = "containertype";
    private static final String CTG_VER = "ctgver";
    private static final String SPEC = "spec";
    private static final String FILE_SPEC = "filespec";
    private static final String PK_SPEC = "pkspec";
    private static final String MKT_SPEC = "mktspec";
    private static final String SCRIPT = "script";
    private static final String SCRIPT_TYPE = "scripttype";
    private static final String UNIQUE_OBJECT_VERSION = "uniqueobjectversion";
    private static final String WORKFLOW = "workflow";

    /**
     * Each key is read back with a cast to one bean type, so storing another type under it makes
     * that getter throw ClassCastException.
     */
    private static Object get(AustinContext ctx, String sKey)
    {
        return ctx.getSessionContext().getFromSession(KEY_PREFIX + sKey);
    }

    private static void put(AustinContext ctx, String sKey, Object bean)
    {
        ctx.getSessionContext().saveIntoSession(KEY_PREFIX + sKey, bean);
    }

    /**
     * Gets the catalog selected in this session.
     */
    public static CatalogBean getCtg(AustinContext ctx)
    {
        return getCtg(ctx, null);
    }

    /**
     * Gets a catalog selected in this session; whichBean tells several apart (such as a source
     * and a destination), null is the plain one.
     */
    public static CatalogBean getCtg(AustinContext ctx, String whichBean)
    {
        // For example, whichBean "src" uses "SessionBeanBasket.ctg.src", and null uses
        // "SessionBeanBasket.ctg".
        String sKey = null == whichBean ? CTG : CTG + "." + whichBean;
        CatalogBean bean = (CatalogBean) get(ctx, sKey);
        if (null == bean)
        {
            // The new bean is stored at once, so later calls in the session return this same
            // instance.
            bean = new CatalogBean(ctx, null, whichBean);
            put(ctx, sKey, bean);
        }
        return bean;
    }

    /**
     * Gets the category tree selected in this session.
     */
    public static CategoryTreeBean getCatTree(AustinContext ctx)
    {
        CategoryTreeBean bean = (CategoryTreeBean) get(ctx, CAT_TREE);
        if (null == bean)
        {
            bean = new CategoryTreeBean(null, null);
            put(ctx, CAT_TREE, bean);
        }
        return bean;
    }

    /**
     * Gets the container type selected in this session (a catalog at first).
     */
    public static ContainerTypeBean getContainerTypeBean(AustinContext ctx)
    {
        ContainerTypeBean bean = (ContainerTypeBean) get(ctx, CONTAINER_TYPE);
        if (null == bean)
        {
            bean = new ContainerTypeBean();
            put(ctx, CONTAINER_TYPE, bean);
        }
        return bean;
    }

    /**
     * Forgets the catalog, category tree and container type selected in this session.
     */
    public static void clearContainerInfo(AustinContext ctx)
    {
        ISessionContext session = ctx.getSessionContext();
        // Only the plain catalog key is reset. Catalogs kept under a whichBean key stay in the
        // session.
        session.saveIntoSession(KEY_PREFIX + CTG, null);
        session.saveIntoSession(KEY_PREFIX + CAT_TREE, null);
        session.saveIntoSession(KEY_PREFIX + CONTAINER_TYPE, null);
    }

    /**
     * Gets the catalog version selected in this session.
     */
    public static CatalogVersionBean getCtgVer(AustinContext ctx)
    {
        CatalogVersionBean bean = (CatalogVersionBean) get(ctx, CTG_VER);
        if (null == bean)
        {
            bean = new CatalogVersionBean();
            put(ctx, CTG_VER, bean);
        }
        return bean;
    }

    /**
     * Gets a spec selected in this session; whichBean tells several apart.
     */
    public static SpecBean getSpec(AustinContext ctx, String whichBean)
    {
        // The key is "spec" or "spec.<whichBean>". These keys are separate from the file, primary
        // and market spec keys, so getSpec(ctx, null) never returns the file spec.
        return getSpecBean(ctx, null == whichBean ? SPEC : SPEC + "." + whichBean);
    }

    /**
     * Gets the file spec selected in this session.
     */
    public static SpecBean getFileSpec(AustinContext ctx)
    {
        return getSpecBean(ctx, FILE_SPEC);
    }

    /**
     * Gets the primary spec selected in this session.
     */
    public static SpecBean getPkSpec(AustinContext ctx)
    {
        return getSpecBean(ctx, PK_SPEC);
    }

    /**
     * Gets the destination (market) spec selected in this session.
     */
    public static SpecBean getMktSpec(AustinContext ctx)
    {
        return getSpecBean(ctx, MKT_SPEC);
    }

    /**
     * Shared by all the spec getters. Each key holds its own bean.
     */
    private static SpecBean getSpecBean(AustinContext ctx, String sKey)
    {
        SpecBean bean = (SpecBean) get(ctx, sKey);
        if (null == bean)
        {
            bean = new SpecBean(null);
            put(ctx, sKey, bean);
        }
        return bean;
    }

    /**
     * Gets the script of a script type being worked on in this session.
     */
    public static ScriptBean getScriptBean(AustinContext ctx, int iType) throws AustinException
    {
        // There is one bean per script type; for example, type 3 uses "script.3". If the
        // constructor throws, nothing is stored, and the next call tries again.
        String sKey = SCRIPT + "." + iType;
        ScriptBean bean = (ScriptBean) get(ctx, sKey);
        if (null == bean)
        {
            bean = new ScriptBean(ctx, iType);
            put(ctx, sKey, bean);
        }
        return bean;
    }

    /**
     * Gets the script type chosen in this session.
     */
    public static ScriptTypeBean getScriptTypeBean(AustinContext ctx)
    {
        ScriptTypeBean bean = (ScriptTypeBean) get(ctx, SCRIPT_TYPE);
        if (null == bean)
        {
            bean = new ScriptTypeBean();
            put(ctx, SCRIPT_TYPE, bean);
        }
        return bean;
    }

    /**
     * Gets the object version selected in this session.
     */
    public static UniqueObjectVersionBean getUniqueObjectVersion(AustinContext ctx)
    {
        UniqueObjectVersionBean bean = (UniqueObjectVersionBean) get(ctx, UNIQUE_OBJECT_VERSION);
        if (null == bean)
        {
            bean = new UniqueObjectVersionBean(null);
            put(ctx, UNIQUE_OBJECT_VERSION, bean);
        }
        return bean;
    }

    /**
     * Gets the workflow being worked on in this session.
     */
    public static WorkflowBean getWorkflowBean(AustinContext ctx)
    {
        WorkflowBean bean = (WorkflowBean) get(ctx, WORKFLOW);
        if (null == bean)
        {
            // The bean is built with ctx only the first time. Later calls return the stored bean,
            // even when they pass a different context.
            bean = new WorkflowBean(ctx);
            put(ctx, WORKFLOW, bean);
        }
        return bean;
    }
}
