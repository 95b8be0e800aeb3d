package com.ibm.ccd.common.context;

import com.ibm.ccd.common.context.common.EventContext;
import com.ibm.ccd.common.context.common.GUIContext;
import com.ibm.ccd.common.context.common.LocalContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.context.common.PageMgr;
import com.ibm.ccd.common.context.common.SecurityContext;
import com.ibm.ccd.common.context.common.SessionContext;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.context.interfaces.IDateContext;
import com.ibm.ccd.common.context.interfaces.IEventContext;
import com.ibm.ccd.common.context.interfaces.IGUIContext;
import com.ibm.ccd.common.context.interfaces.ILocalContext;
import com.ibm.ccd.common.context.interfaces.ILocaleContext;
import com.ibm.ccd.common.context.interfaces.IPageMgr;
import com.ibm.ccd.common.context.interfaces.ISecurityContext;
import com.ibm.ccd.common.context.interfaces.ISessionContext;
import com.ibm.ccd.common.db.DBManagerInstance;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.AustinPage;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.SubMenu2;
import com.ibm.ccd.common.util.Companies;
import com.ibm.ccd.common.util.EncryptionUtil;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.concurrency.interfaces.ILockMgr;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.connectivity.interfaces.IQueueMgr;
import com.ibm.ccd.content.common.CatalogMgr;
import com.ibm.ccd.content.common.CtgViewMgr;
import com.ibm.ccd.content.common.EntryProcessorStatusMgr;
import com.ibm.ccd.content.common.LkpMgr;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ICtgViewMgr;
import com.ibm.ccd.content.interfaces.IDataSource;
import com.ibm.ccd.content.interfaces.ILkpMgr;
import com.ibm.ccd.docstore.common.DocStoreMgr;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;
import com.ibm.ccd.ldap.common.LDAPMgr;
import com.ibm.ccd.perf.common.MemoryMonitor;
import com.ibm.ccd.perf.interfaces.IPerfLog;
import com.ibm.ccd.rendering.common.RenderingMgr;
import com.ibm.ccd.rendering.interfaces.IRenderingMgr;
import com.ibm.ccd.report.common.ReportMgr;
import com.ibm.ccd.report.interfaces.IReportMgr;
import com.ibm.ccd.serialized.common.DBDrivenSequenceGenerator;
import com.ibm.ccd.serialized.common.ISequenceGenerator;
import com.ibm.ccd.workflow.common.WorkflowMgr;
import com.ibm.ccd.workflow.interfaces.IWorkflowMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.naming.ldap.InitialLdapContext;
import javax.servlet.http.HttpServletRequest;

/**
 * The AustinContext class.  This class is used to track context information within a particular instance.
 */
public class AustinContext {

    /** Standard logger class for this object. */
    protected static Logger logger = Logger.getLogger(AustinContext.class.getName());

    public static String serviceBindString = null;

    // Context Objects.
    protected IDataSource dataSource = null;
    protected ICatalogMgr catalogMgr = null;
    protected ICtgViewMgr ctgViewMgr = null;
    protected IDocStoreMgr docStoreMgr = null;
    protected LDAPMgr ldapMgr = null;
    protected IEventContext eventContext = null;
    protected IGUIContext guiContext = null;
    protected ILkpMgr lkpMgr = null;
    protected ILocalContext localContext = null;
    protected ILocaleContext localeContext = null;
    protected IPageMgr pageMgr = null;
    protected IRenderingMgr renderingMgr = null;
    protected IReportMgr reportMgr = null;
    protected ISecurityContext securityContext = null;
    protected ISessionContext sessionContext = null;
    protected InitialLdapContext ldapContext = null;    //LDAP context
    protected IWorkflowMgr workflowMgr = null;
    protected IQueueMgr queueMgr = null;
    
    protected EntryProcessorStatusMgr eps = null;
    
    protected ISequenceGenerator sequenceGenerator = null;

    // simple boolean to track if the object is valid (e.g. its multi-threading plumbing hasn't been shut off)
    protected boolean _valid = true;
    
    // Is this run through the interrupter and does it require access to script in >= 1 layer of processing
    protected boolean m_bIsInterrupted = false;
    protected boolean m_bIsInScript = false;
    // A variable to hold the current status of whether a workflow event is being processed
    protected boolean m_isProcessingWorkflowEvent = false;
    protected static final boolean NEW_CONTEXT = true;
    protected static final boolean REFRESH_CONTEXT = false;

    /** Constructs a new AustinContext object. */
    public AustinContext() {

        // initialize the context
        initContext(NEW_CONTEXT);
    }

    /**
     * Rebuilds every per-context manager and hands each one this context. When bNewOrRefresh is
     * REFRESH_CONTEXT (false), the existing securityContext and localeContext are kept, so the
     * security context must already exist, or resetLocaleCache throws a NullPointerException.
     */
    public void initContext(boolean bNewOrRefresh) {
        sessionContext = new SessionContext();
        sessionContext.initContext(this);
        if (bNewOrRefresh) {
            securityContext = new SecurityContext();
            securityContext.initContext(this);
        } else {
            // On refresh the security context object survives and only its locale cache is reset,
            // so the identity it holds carries over into the rebuilt managers.
            securityContext.resetLocaleCache();
        }
        catalogMgr = new CatalogMgr();
        catalogMgr.initContext(this);
        ctgViewMgr = new CtgViewMgr();
        ctgViewMgr.initContext(this);
        docStoreMgr = new DocStoreMgr();
        docStoreMgr.initContext(this);
        ldapMgr = new LDAPMgr();
        ldapMgr.initContext(this);
        eventContext = new EventContext();
        eventContext.initContext(this);
        guiContext = new GUIContext();
        guiContext.initContext(this);
        lkpMgr = new LkpMgr();
        lkpMgr.initContext(this);
        localContext = new LocalContext();
        localContext.initContext(this);
        workflowMgr = new WorkflowMgr();
        workflowMgr.initContext(this);
        queueMgr = new QueueManager();
        queueMgr.initContext(this);
        pageMgr = new PageMgr();
        pageMgr.initContext(this);
        reportMgr = new ReportMgr();
        reportMgr.initContext(this);
        renderingMgr = new RenderingMgr();
        renderingMgr.initContext(this);

        eps = new EntryProcessorStatusMgr();
        eps.initContext(this);
        
        // Unlike the other managers, the sequence generator takes the context in its constructor
        // rather than through initContext.
        sequenceGenerator = new DBDrivenSequenceGenerator(this);
        
        // The locale context is created last and only for a new context. Managers initialised
        // above cannot rely on getLocaleContext() during their own initContext on first
        // construction, because it is still null then.
        if (bNewOrRefresh) {
            localeContext = new LocaleContext();
            localeContext.initContext(this);
        }
    }

    /**
     * Cleans up the state for this instance by running the logout script if it exists.
     */
    public void cleanUpContextForLogout() {
        // Session, rendering and DB state are cleaned before the logout script runs, so the script
        // sees the context after those cleanUp calls.
        if (null != getSessionContext()) {
            getSessionContext().cleanUp();
        }
        if (null != getRenderingMgr()) {
            getRenderingMgr().cleanUp();
        }
        // Clean up the db context
        if (null != getDBContext()) {
            getDBContext().cleanUp();
        }
        // The logout script receives the logged-in user and the LDAP context under the script
        // context enum keys.
        try {
            HashMap hmContext = new HashMap();
            hmContext.put(ScriptContextEnum.LOGIN_USER_ENUM.db, getSecurityContext().getUser());
            hmContext.put(ScriptContextEnum.USER_LDAPCTX_ENUM.db, getLDAPContext());

            String sScriptPath = "scripts/logout/Logout.wpcs";
            Script sc = Script.getScriptFromDocstore(this, null, sScriptPath, false);
            sc.run(this, "Logout Script ...", hmContext);
        } catch (AustinException ae) {
            logger.error("austin exception while running logout script" + ae);
            try {
                if (getLDAPContext() != null) {
                    getLDAPContext().close();
                }
            } catch (Exception le) {
                logger.error(" Exception while closing ldapcontext" + le);
            }
        } catch (Exception e) {
            logger.error("exception while running logout script" + e);
            try {
                if (getLDAPContext() != null) {
                    getLDAPContext().close();
                }
            } catch (Exception le) {
                logger.error(" Exception while closing ldapcontext" + le);
            }
        }
    }
    
    public ILocalContext getLocalContext() { return localContext; }
    public InitialLdapContext getLDAPContext() { return ldapContext; }
    public ILocaleContext getLocaleContext() { return localeContext; }
    /**
     * The DB context, perf log, lock manager and date context are not fields. They are looked up
     * per calling thread through ThreadResource, so two threads sharing this context get different
     * instances.
     */
    public IDBContext getDBContext() { return ThreadResource.getResourceForCurrentThread(this).getDBContext(); }
    public IPerfLog getPerfLog() { return ThreadResource.getResourceForCurrentThread(this).getPerfLog(); }
    public ILockMgr getLockMgr() { return ThreadResource.getResourceForCurrentThread(this).getLockMgr(); }
    public IGUIContext getGUIContext() { return guiContext; }
    public ISessionContext getSessionContext() { return sessionContext; }
    public IEventContext getEventContext() { return eventContext; }
    public ISecurityContext getSecurityContext() { return securityContext; }
    public ICatalogMgr getCatalogMgr() { return catalogMgr; }
    public IDocStoreMgr getDocStoreMgr() { return docStoreMgr; }
    public LDAPMgr getLDAPMgr() { return ldapMgr; }
    public IReportMgr getReportMgr() { return reportMgr; }
    public IRenderingMgr getRenderingMgr() { return renderingMgr; }
    public ILkpMgr getLkpMgr() { return lkpMgr; }
    public IDateContext getDateContext() { return ThreadResource.getResourceForCurrentThread(this).getDateContext(); }
    public IWorkflowMgr getWorkflowMgr() { return workflowMgr; }
    public IQueueMgr getQueueMgr() { return queueMgr; }
    public IPageMgr getPageMgr() { return pageMgr; }
    public EntryProcessorStatusMgr getEntryProcessorStatusMgr() { return eps; }
    public ICtgViewMgr getCtgViewMgr() { return ctgViewMgr; }
    public ISequenceGenerator getSequenceGenerator() { return sequenceGenerator; }
    
    /**
     * Returns the value of the message identified by the given index for the current locale.
     *
     * @param index is the resource id of the message
     *
     * @return The value of resource identified.
     */
    public String getMessage(int index) {
        // toString() is called on the looked-up message, so a null result from the locale context
        // raises a NullPointerException here.
        return getLocaleContext().getMessage(index).toString();
    }

    /**
     * Returns the JavaScript escaped value of the message identified by the given index for the current locale.
     * @param index is the resource id of the message to be fetched.
     * @return the JavaScript escaped value of the message identified by the given index 
     * for the current locale.
     */
    public String getJavaScriptMessage(int index) {
        return StringUtils.escapeForJS(getMessage(index));
    }
    
    /**
     * Returns the value of the message identified by the given index for the current locale.
     * Also retrieves the passed in parameters and replaces the parameter substitution token with the provided
     *  <code>args</code>.
     *
     * @param index is the resource id of the message
     * @param args the parameters to replace the parameter substitution tokens with.
     *
     * @return The value of resource identified.
     */
    public String getMessage(int index, Object[] args) {
        return getLocaleContext().getMessage(index, args);
    }

    /**
     * Returns the JavaScript escaped value of the message identified by the given index for the current locale.
     * Also retrieves the passed in parameters and replaces the parameter substitution token with the provided
     *  <code>args</code>.
     *
     * @param index is the resource id of the message
     * @param args the parameters to replace the parameter substitution tokens with.
     *
     * @return the JavaScript escaped value of the message identified by the given index for the current locale.
     */
    public String getJavaScriptMessage(int index, Object[] args) {
        return StringUtils.escapeForJS(getMessage(index, args));
    }

    /**
     * getCustomMessage - retrieves the value of the custom message identified by the given string key.
     *
     * @param index is the resource id of the message.
     *
     * @return String
     */
    public String getCustomMessage(String index) {
        return getLocaleContext().getCustomMessage(index);
    }

    /**
     * getCustomMessage - retrieves the value of the custom message identified by the given string key
     * and replaces parms with options.
     *
     * @param index is the resource id of the message.
     * @param args is the options for parameter substitution tokens {0...n} in the <code>message</code>
     *
     * @return String
     */
    public String getCustomMessage(String index, Object[] args) {
        return getLocaleContext().getCustomMessage(index, args);
    }

    /**
     * getMessageByNameAndLocale - retrieves the value of the message identified
     * by the given string key and locale.
     *
     * @param index is the resource id of the message.
     * @param loc is the locale of the given resource to be returned.
     *
     * @return String
     */
    public String getMessageByNameAndLocale(String index, Locale loc) {
        return getLocaleContext().getMessageByNameAndLocale(index, loc);
    }

    /**
     * getMessageByIdAndLocale - retrieves the value of the message identified
     * by the given resource id and locale.
     *
     * @param index is the resource id of the message.
     * @param loc is the locale of the given resource to be returned.
     *
     * @return String
     */
    public String getMessageByIdAndLocale(int index, Locale loc) {
        return getLocaleContext().getMessageByIdAndLocale(index,loc);
    }

    /**
     * getCustomMessageByNameAndLocale - retrieves the value of the custom message identified
     * by the given string key and locale.
     *
     * @param index is the resource id of the message.
     * @param loc is the locale of the given resource to be returned.
     *
     * @return String
     */
    public String getCustomMessageByNameAndLocale(String index, Locale loc) {
        return getLocaleContext().getCustomMessageByNameAndLocale(index, loc);
    }

    /**
     * Returns an error message description for the error identified by the given index for the current locale.
     *
     * @param index is the resource id of the message
     *
     * @return The error message description of resource identified.
     */
    public String getErrorMessageDescription(int index) {
        return getLocaleContext().getErrorMessageDescription(index);
    }

    /**
     * Gets the image identified by the given <code>index</code>.
     * @param index is the resource id of the message
     * @return the image identified by the given <code>index</code>.
     */
    public MessageBundle.Image getImage(int index) {
        return getLocaleContext().getImage(index);
    }

    /**
     * Gets the image identified by the given <code>index</code> and assigns the given <code>name</code> 
     * to the image tag created using this method.
     * @param index is the resource id of the message
     * @param name an image name for the image tag created using this method.
     * @return the image identified by the given <code>index</code> and <code>name</code>.
     */
    public MessageBundle.Image getImage(int index, String name) {
        // The looked-up image is duplicated with the new name rather than renamed, so the locale
        // context's copy is left unchanged.
        MessageBundle.Image img = getLocaleContext().getImage(index);
        // Return a new copy with the name parameter
        return MessageBundle.dup(this, img, null, -1, -1, null, name);
    }

    /**
     * getImageSrc - Returns an image source for the message identified by the given index for the current locale.
     *
     * @param index is the resource id of the message
     *
     * @return The image source tag for the resource identified.
     */
    public String getImageSrc(int index) {
        return getLocaleContext().getImageSrc(index);
    }

    /**
     * getImageAlt - Returns an image alt text for the message identified by the
     * given index for the current locale.
     *
     * @param index is the resource id of the message
     *
     * @return The alt text for the resource identified.
     */
    public String getImageAlt(int index) {
        return getLocaleContext().getImageAlt(index);
    }

    /**
     * getImageString - Returns a string representation for the image identified by the given index for the current locale.
     * This string can be used as the value of a content based resource.
     *
     * @param index is the resource id of the image
     *
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index) {
        return getLocaleContext().getImageString(index);
    }

    /**
     * getImageString - Returns a string representation for the image identified by the given index for the
     * current locale.  This string can be used as the value of a content based resource. An alt parameter
     * can be provided.
     *
     * @param index is the resource id of the image.
     * @param alt is the alt text.
     *
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index, String alt) {
        return getLocaleContext().getImageString(index, alt);
    }

    /**
     * getImageString - Returns a string representation for the image identified by the given index for the
     * current locale.  This string can be used as the value of a content based resource. An alignment and border
     * size can be provided.
     *
     * @param index is the resource id of the image.
     * @param align is the alignment of the image in the resource.
     * @param border is the border size for the image.
     *
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index, String align, int border) {
        return getLocaleContext().getImageString(index, align, border);
    }

    /**
     * getImageString - Returns a string representation for the image identified by the given index for the
     * current locale.  This string can be used as the value of a content based resource. An alignment, width
     * height and border size can be provided.
     *
     * @param index is the resource id of the image.
     * @param alt is the alt text of the image (optional).
     * @param width is the width of the image.
     * @param height is the height of the image.
     * @param align is the alignment of the image in the resource (required).
     * @param border is the border size for the image.
     *
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index, String alt, int width,
            int height, String align, int border) {
        return getLocaleContext().getImageString(index, alt, width, height, align, border);
    }

    /**
     * getImageString - Returns a string representation for the image identified by the given index for the
     * current locale.  This string can be used as the value of a content based resource. An alignment and border
     * size can be provided.
     *
     * @param index is the resource id of the image.
     * @param align is the alignment of the image in the resource.
     * @param alt is the alt text of the image (not used).
     * @param border is the border size for the image.
     *
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index, String align, String alt, int border) {
        // alt is accepted but not passed on; this behaves exactly like getImageString(index,
        // align, border).
        return getLocaleContext().getImageString(index, align, border);
    }

    /**
     * getImageString - Returns a string representation for the image identified by the given index for the
     * current locale.  This string can be used as the value of a content based resource. width
     * height and border size can be provided.
     *
     * @param index is the resource id of the image.
     * @param width is the width of the image.
     * @param height is the height of the image.
     * @param border is the border size for the image.
     *
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index, int width, int height, int border) {
        return getLocaleContext().getImageString(index, width, height, border);
    }

    /**
     * getImageString - Returns a string representation for the image identified by the given index for the
     * current locale.  This string can be used as the value of a content based resource. width
     * height and align text can be provided.
     *
     * @param index is the resource id of the image.
     * @param width is the width of the image.
     * @param height is the height of the image.
     * @param align is the align text of the image.
     *
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index, int width, int height, String align) {
        return getLocaleContext().getImageString(index, width, height, align);
    }

    /**
     * Returns a string representation (tag) for the image identified by the given index for the
     * current locale, using the given image <code>name</code> in the tag.
     *
     * @param index is the resource id of the image
     * @param width is the width of the image.
     * @param height is the height of the image.
     * @param align is the align text of the image.
     * @param name name of the image in the image tag.
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index, int width, int height, String align, String name) {
        return getLocaleContext().getImageString(index, width, height, align, name);
    }

    /**
     * getImageString - Returns a string representation for the image identified by the given index for the
     * current locale.  This string can be used as the value of a content based resource. width
     * height and align text can be provided.
     *
     * @param index is the resource id of the image.
     * @param alt is the alt text of the image.
     * @param width is the width of the image.
     * @param height is the height of the image.
     * @param align is the align text of the image.
     * @param name name of the image in the image tag.
     *
     * @return The image string tag for the resource identified.
     */
    public String getImageString(int index, String alt, int width, int height, String align, String name) {
        return getLocaleContext().getImageString(index, alt, width, height, align, name);
    }

    /**
     * Returns the image map identified by the given index for the current locale.
     *
     * @param index is the resource id of the map
     *
     * @return The image map bean for the resource identified.
     */
    public MessageBundle.Map getMap(int index) {
        return getLocaleContext().getMap(index);
    }

    /**
     * Returns the image map text identified by the given index for the current locale.
     *
     * @param index is the resource id of the map
     *
     * @return The map text for the resource identified.
     */
    public String getMapText(int index) {
        return getLocaleContext().getMapText(index);
    }

    /**
     * Returns the image map alt identified by the given index for the current locale.
     *
     * @param index is the resource id of the map
     *
     * @return The map alt text for the resource identified.
     */
    public String getMapAlt(int index) {
        return getLocaleContext().getMapAlt(index);
    }

    /**
     * Returns a string representation for the map identified by the given index for the current locale.
     * This string can be used as the value of a content based resource.
     *
     * @param index is the resource id of the map
     *
     * @return The map string for the resource identified.
     */
    public String getMapString(int index) {
        return getLocaleContext().getMapString(index);
    }

    /**
     * getPage
     *
     * @param index int
     * @return AustinPage
     */
    public AustinPage getPage(int index) {
        return getLocaleContext().getPage(index);
    }

    /**
     * Returns the page id identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return The page id.
     */
    public String getPageId(int index) {
        return getLocaleContext().getPageId(index);
    }

    /**
     * Returns the page id identified by the given string key for the current locale.
     *
     * @param index is the key of the page
     *
     * @return The page id.
     */
    public String getPageId(String index) {
        return getLocaleContext().getPageId(index);
    }

    /**
     * Returns the page name identified by the given index for the current locale.
     *
     * @param index is the resource id of the page.
     *
     * @return The page name.
     */
    public String getPageName(int index) {
        return getLocaleContext().getPageName(index);
    }

    /**
     * Returns the page name identified by the given string key for the current locale.
     *
     * @param index is the key of the page.
     *
     * @return The page name.
     */
    public String getPageName(String index) {
        return getLocaleContext().getPageName(index);
    }

    /**
     * Returns the page title identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return The page title.
     */
    public String getPageTitle(int index) {
        return getLocaleContext().getPageTitle(index);
    }

    /**
     * Returns the page URL identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return The page URL.
     */
    public String getPageURL(int index) {
        return getLocaleContext().getPageURL(index);
    }

    /**
     * Returns the page URL identified by the given key for the current locale.
     *
     * @param index is the name of the page (a way to lookup a page by a key value).
     *
     * @return The page URL.
     */
    public String getPageURL(String index) {
        return getLocaleContext().getPageURL(index);
    }

    /**
     * Returns the page description identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return The page description.
     */
    public String getPageDescription(int index) {
        return getLocaleContext().getPageDescription(index);
    }

    /**
     * Returns the page add flag identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return the page add flag.
     */
    public boolean getPageAddFlag(int index) {
        return getLocaleContext().getPageAddFlag(index);
    }

    /**
     * Returns the page bookmark flag identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return true if the user should be allowed to bookmark the page, false otherwise.
     */
    public boolean getPageBookmarkableFlag(int index) {
        return getLocaleContext().getPageBookmarkableFlag(index);
    }

    /**
     * Returns the page expandable flag identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return true if the page should always expand to allow more content, false otherwise.
     */
    public boolean getPageExpandableFlag(int index) {
        return getLocaleContext().getPageExpandableFlag(index);
    }

    /**
     * Returns the Austin only flag identified by the given index for the current locale.
     *
     * @param index is the resource id of the page.
     *
     * @return true if the page should be displayed to Austin only users, false otherwise.
     */
    public boolean getPageAustinOnlyFlag(int index) {
        return getLocaleContext().getPageAustinOnlyFlag(index);
    }

    /**
     * Returns the Austin only flag identified by the given key for the current locale.
     *
     * @param index is the key of the page.
     *
     * @return true if the page should be displayed to Austin only users, false otherwise.
     */
    public boolean getPageAustinOnlyFlag(String index) {
        return getLocaleContext().getPageAustinOnlyFlag(index);
    }

    /**
     * Returns the page color scheme identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return The page color scheme.
     */
    public String getPageColorScheme(int index) {
        return getLocaleContext().getPageColorScheme(index);
    }

    /**
     * Returns the page autogen identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return The page autogen.
     */
    public String getPageAutoGen(int index) {
        return getLocaleContext().getPageAutoGen(index);
    }

    /**
     * Returns the main page of the layout page identified by the given index for the current locale.
     *
     * @param index is the resource id of the page
     *
     * @return The layout page's main page.
     */
    public String getLayoutPageMainPage(int index) {
        return getLocaleContext().getLayoutPageMainPage(index);
    }

    /**
     * Returns the menu identified by the given index for the current locale.
     *
     * @param index is the resource id of the menu
     *
     * @return The menu bean for the resource identified.
     */
    public SubMenu2 getMenu(int index) {
        return getLocaleContext().getMenu(index);
    }

    /**
     * Returns the ArrayList of top level menus.
     *
     * @return ArrayList - The top level menus.
     */
    public ArrayList getTopMenus() {
        return getLocaleContext().getTopMenus();
    }

    /**
     * getCompanyId   - get the effective companyId for this session
     *
     * @return int
     */
    public int getCompanyId() {
        // Returns the effective company id, which may differ from the security context's own
        // company id that isAustin checks.
        return getSecurityContext().getEffCmpId();
    }

    /**
     * isAustin   - boolean indicating true  if the user is an Austin user
     *            - boolean indicating false if the user is not an Austin user
     *
     * @return boolean
     */
    public boolean isAustin() {
        // Company id 1 marks the Austin-level company; initializedContext sets this same value
        // before it looks up the company.
        return (1 == getSecurityContext().getCompanyId());
    }

    /**
     * isValid
     *
     * @return boolean
     */
    public boolean isValid() {
        return _valid;
    }

    /**
     * setValid
     *
     * @param valid boolean
     */
    public void setValid(boolean valid) {
        _valid = valid;
    }

    /**
     * Keeps the existing security and locale contexts and rebuilds the rest through the refresh
     * path of initContext.
     */
    public void cleanContextForNewUser() {
        initContext(REFRESH_CONTEXT);
    }

    /**
     * Cleans up the state for this instance.
     */
    public void cleanUp() {
    	cleanUp(true);
    }
    /**
     * Flushes the session's short-term cache and then, when bCleanUpResources is true, releases
     * this context's thread resources. The release sits in finally, so it still happens when the
     * flush throws, even though the catch returns.
     */
    public void cleanUp(boolean bCleanUpResources) {
        try {
            // Clean up the session context
            if (null != getSessionContext()) {
                getSessionContext().flushShortTermCache();
            }
        } catch (Throwable t) {
        	logger.error("Caught error in cleanUp", t);
        	t.printStackTrace();
        	return;
        } finally {
        	if(bCleanUpResources)
	            // Clean up thread resources
	            ThreadResource.cleanUpResourcesForCtx(this);
        	
        }
    }

    /**
     * isInterrupted
     * 
     * @return boolean - True if the AustinContext has hit the interrupter
     */
    public boolean isInterrupted() {
        return m_bIsInterrupted;
    }

    /**
     * setInterrupted
     * 
     * @param bIsInterrupted - boolean value to set interrupted flag
     */
    public void setInterrupted(boolean bIsInterrupted) {
        m_bIsInterrupted = bIsInterrupted;
    }

    /**
     * setLDAPContext
     * 
     * @param ldapCtx - InitialLdapContext
     */
    public void setLDAPContext(InitialLdapContext ldapCtx) {
        this.ldapContext = ldapCtx;
    }

    // static variable to hold the resources used per userId::hashCode key
    protected static HashMap m_hmUsageSummary;
    static {
        // Runs once on class load, so the memory monitor is initialised before any getStatus call.
        MemoryMonitor.init();
        m_hmUsageSummary = new HashMap(64);
    }

    /**
     * getStatus - a static method to provide System STATUS information
     *
     * @return String - HTML block with usage data
     */
    public static String getStatus() {
        // System.gc() is only a request, so the memory figure below may still include uncollected
        // garbage. The figure is used bytes divided by 1000, e.g. 52,000,000 bytes is shown as
        // "52000k".
        System.gc(); // hint at the JVM we want to clear some garbage
        Runtime rt = Runtime.getRuntime();
        long totalusage = rt.totalMemory() - rt.freeMemory();
        MessageBundle defaultBundle = new MessageBundle(LocaleContext.getDefaultLocale());
        StringBuffer cacheUsage = new StringBuffer(1000);

        cacheUsage.append("<ul><li>").append(defaultBundle.getMessage(ResourceList.SYSSTATUS_INFO_STATUS_INFO).toString()).append("<ul>");
        // When memory monitoring is off, the status-info heading message is appended in place of
        // cache usage.
        if (!MemoryMonitor.getENABLE_MEMMON()) {
            cacheUsage.append(defaultBundle.getMessage(ResourceList.SYSSTATUS_INFO_STATUS_INFO).toString());
        } else {
            cacheUsage.append(MemoryMonitor.getHTMLCacheUsage());
        }

        // Memory usage and the DB manager status come first, with the cache usage block appended
        // after them.
        return ("<ul>"
                + "<li><b>" + defaultBundle.getMessage(ResourceList.SYSSTATUS_INFO_MEMORY_USAGE)
                + (totalusage / 1000) + "k</b></li>"
                + "</ul>"
                + DBManagerInstance.getInstance().getStatus())
                + cacheUsage.toString();
    }

    /**
     * getSessionUsage - a static method to report on the active sessions
     *
     * This method iterates over the m_hmUsageSummary HashMap which contains
     * associations between the userId::hashCode and the list of context impacted resources.
     * This method will walk through the list and format the contents.
     *
     *
     * @return String - formatted data
     */
    public static String getSessionUsage() {
        Iterator i;

        StringBuffer sb = new StringBuffer(2000);
        // The count is the number of userId::hashCode keys, one per recorded context, not the
        // number of distinct users.
        sb.append("\n\n Session Count = " + m_hmUsageSummary.size() + "\n");

        i = m_hmUsageSummary.keySet().iterator();

        while (i.hasNext()) {
            Iterator x;
            String key = (String) i.next();
            Set usageSet = (Set) m_hmUsageSummary.get(key);
            if (null != usageSet) {
                sb.append("\n\t\tKey " + key + " TOTAL [" + usageSet.size() + "]\n");
                x = usageSet.iterator();

                while (x.hasNext()) {
                    String name = (String) x.next();
                    sb.append("\t\t\t\t" + name + "\n");
                }
            }
        }

        return (sb.toString());

    }

    /**
     * recordSessionUsage - records the given name under this context's userId::hashCode key
     *
     * @param sName String
     */
    public void recordSessionUsage(String sName) {

        int userId = getSecurityContext().getUserId();
        int hashCode = this.hashCode();

        // The key combines the user id with this object's identity hash. For example, user 42 with
        // hash 1234 gives "42::1234", so two contexts for the same user are counted apart.
        String key = userId + "::" + hashCode;

        Set setBox = (Set) m_hmUsageSummary.get(key);

        if (null == setBox) {
            setBox = new HashSet();
            m_hmUsageSummary.put(key, setBox);
        }

        // Names are kept in a set, so recording the same name twice for a context has no effect.
        setBox.add(sName);
    }

    /**
     * getCategoryDisplayPathDelimiter - returns the delimiter to be used to separate path elements in a category display path
     *
     * @return String - the cat full path delimiter
     */
    public String getCategoryDisplayPathDelimiter() {
        return (getImage(ResourceList.CATALOG_IMAGE_DATA_ENTRY_CATEGORY_FULL_PATH_DELIMITER).toString(-1, -1, "absmiddle"));
    }

    /**
     * isInScript - Is the context already in running through script processing
     * @return boolean - true iff the context is in Script
     */
    public boolean isInScript() {
        return m_bIsInScript;
    }
    /**
     * setIsInScript - set the flag for whether processing is already in script
     * @param value boolean - if true, it sets flag
     */
    public void setIsInScript(boolean value) {
        m_bIsInScript = value;
    }

    /**
     * Gets the workflow event in progress value. True if a workflow event is being processed by the event manager or
     *  workflow manager.
     * @return true if a workflow event is being processed by the event manager or workflow manager.
     */
    public boolean isProcessingWorkflowEvent() {
        return m_isProcessingWorkflowEvent;
    }

    /**
     * Sets the workflow event in progress value - used to determine if the current austin context is running under
     * a workflow event.
     * @param isProcessingWorkflowEvent true if a workflow event is being processed, false otherwise.
     */
    public void setProcessingWorkflowEvent(boolean isProcessingWorkflowEvent) {
        this.m_isProcessingWorkflowEvent = isProcessingWorkflowEvent;
    }

     /**
     * Calls EncryptionUtil.initializeContextUsingLoginInfo with the request's URI and querystring to authenticate the user.
     * @param request HttpServletRequest - used to determine the querystring and RequestURI
     * @return boolean - the result of EncryptionUtil.initializeContextUsingLoginInfo.
     */
    public boolean initializeContextFromRequest(HttpServletRequest request)
    {
           // Get the request string
        String sUrl = request.getRequestURI();
        // Get the parameters
        String sQuery = request.getQueryString();
        // Add on the parameters
        if(null != sQuery && 0 != sQuery.length())
            sUrl = sUrl + "?" + sQuery;

        // Now initialize the context from login.
        return EncryptionUtil.initializeContextUsingLoginInfo(this, sUrl);
    }

    /**
     * Takes a company code and user name, and initializes this AustinContext to represent that user.
     * @param sCompanyCode String - The code that represents the company that the user name is in
     * @param sUserName String - the name of the user we're authenticating
     * @throws com.ibm.ccd.common.error.AustinException - if the company or user is not found.
     */
    public void initializedContext(String sCompanyCode, String sUserName ) throws AustinException {
            // Set to Austin level security
            getSecurityContext().setCompanyId(1);
            // get the company
            GenSecCmpCompany cmp =  GenSecCmpCompanyTable.getByCode(this, sCompanyCode);
            if(null == cmp){
                throw new AustinException(getMessage(ResourceList.SECURITY_ERROR_INVALID_COMPANY, new Object[]{sCompanyCode}));
            }

            // get the user
            GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(this, sUserName, cmp.getCompanyId());

            if(null == genUser){
                throw new AustinException(getMessage(ResourceList.SECURITY_ERROR_INVALID_USER, new Object[]{sUserName}));
            }
            // Prime the user data for this company.
            getSecurityContext().getUserData(genUser.getUserId(), genUser.getCompanyId());


    }

    /**
     * Creates a new AustinContext initialized to the given user in the DB.
     * @param sCompanyCode
     * @param sUserName
     * @return the initialized context
     * @throws com.ibm.ccd.common.error.AustinException
     */
    public static AustinContext getInitializedContext(String sCompanyCode, String sUserName) throws AustinException
    {
        // A fresh context runs the NEW_CONTEXT path first, so its security and locale contexts
        // exist before the user lookup.
        AustinContext ctx = new AustinContext();
        ctx.initializedContext(sCompanyCode, sUserName);
        return ctx;
    }


    /**
     * Returns whether or not this type implementation of the context supports accessing the database.
     * @return whether or not this type implementation of the context supports accessing the database.
     */
    public boolean supportsDatabase() {
        return true;
    }


    public Set getCompanyLocales() throws AustinException
    {
        // The COMPANY_LOCALES attribute holds the company's locales as a comma-separated string,
        // which is parsed into a set.
        String locales = Companies.getCompanyAttribute(this, "COMPANY_LOCALES");
        return LocaleUtils.getLocalesFromCSVLocaleString(locales);
    }

    /**
     * Calls initializedContext, which declares AustinException; if that is checked, this method
     * must catch or declare it. The company code and user name are read from the other context's
     * security context and resolved again against the database here.
     */
    public void initializedContextForUserData(AustinContext ausCtx) {
        initializedContext(ausCtx.getSecurityContext().getCompanyCode(), ausCtx.getSecurityContext().getUsername());
    }

    /**
     * The data source is never set in initContext; it stays null until setDataSource is called.
     */
    public IDataSource getDataSource() {
        return dataSource;
    }

    public void setDataSource(IDataSource dataSource) {
        this.dataSource = dataSource;
    }

}
