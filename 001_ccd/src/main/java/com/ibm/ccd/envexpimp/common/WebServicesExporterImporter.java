package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWbsWbsWebservice;
import com.ibm.ccd.common.gendb.GenWbsWbsWebserviceTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.WebService;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * exports and imports web services
 */
public class WebServicesExporterImporter extends AbstractExporterImporter {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. " + "Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - " + "Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * logger for error logging
     */
    private static Logger logger = Logger.getLogger(WebServicesExporterImporter.class.getName());

    private static final String XML_WEBSERVICES = "WebServices";
    private static final String XML_WEBSERVICE = ExportTypeEnum.WEBSERVICE_ENUM.db;
    private static final String XML_WS_NAME = "Name";
    private static final String XML_WS_ACTION = "Action";
    private static final String XML_WS_IMPLCLASS = "ImplClass";
    private static final String XML_WS_DESC = "Description";
    private static final String XML_WS_PROTOCOL = "Protocol";
    private static final String XML_WS_STYLE = "Style";
    private static final String XML_WS_STORE_IN = "StoreRequests";
    private static final String XML_WS_STORE_OUT = "StoreResponses";
    private static final String XML_WS_DEPLOYED = "Deployed";
    private static final String XML_WS_AUTH_REQ = "AuthReq";
    private static final String XML_WS_SKIP_REQUEST_VALIDATIONS = "SkipRequestValidations";
    private static final String XML_WS_SKIP_RESPONSE_VALIDATIONS = "SkipResponseValidations";
    private static final String XML_WS_WSDL_DOC_PATH = "WSDLPath";
    private static final String XML_WS_WSDD_DOC_PATH = "WSDDPath";
    private static final String XML_WS_IMPL_DOC_PATH = "ImplementationScriptPath";
    private static final String XML_WS_WSDL = "WSDL";
    private static final String XML_WS_WSDD = "WSDD";
    private static final String XML_WS_IMPL_SCRIPT = "ImplementationScript";

    private ExportImportLogger m_expimpLogger;

    /**
     * List of web services skipped during import
     */
    private ArrayList m_alPendingObj = null;

    /*** ---------------------- implement methods defined in abstract superclass ----------------*/

    protected String getExportImportType() {
        return XML_WEBSERVICES;
    }

    protected String getEntityType() {
        return XML_WEBSERVICE;
    }

    /**
     * @see AbstractExporterImporter#_import(AustinContext, AustinNode, ExportImportLogger)
     */
    protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException {
        // The logger is stored in a field so the private helpers called below can report through
        // it.
        m_expimpLogger = impLogger;

        int nTotalCount = 0;
        int nCurrCount = 1;

        // get the list of webservices that need to be imported
        AustinNode[] aan = anRoot.getNodes(XML_WEBSERVICE, false);

        // invalid xml file?
        if (aan == null) {
            m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_XML_FILE_FOR_WS, new Object[] { m_sFileName }));
            return;
        }

        // On a pending pass, m_alPendingObj holds only the names still waiting, so the progress
        // total counts those and not every node in the file.
        if (m_alPendingObj != null) {
            nTotalCount = m_alPendingObj.size();
        } else {
            nTotalCount = aan.length;
        }

        for (int i = 0; i < aan.length; i++) {

            // get the name of the current webservice that we are going to import
            String sWebServiceName = aan[i].getValue(XML_WS_NAME);

            // if there is no pending list, or if the current webservice is still pending
            if (m_alPendingObj == null || m_alPendingObj.contains(sWebServiceName)) {
                if (buildWebServiceFromXML(ctx, aan[i])) {
                    // if there is pending objects defined, because it was already processed,
                    // delete it from the pending object hashmap
                    if (m_alPendingObj != null) {
                        // A retried web service that now imports is taken off the environment-wide
                        // pending list.
                        m_envPendingObjects.removeObjectFromList(ExportTypeEnum.WEBSERVICE_ENUM.db, new PendingImportObjInfo(m_sFileName, sWebServiceName));
                    }
                    // check the import/export action mode
                    String sActionMode = StringUtils.checkString(aan[i].getValue(XML_WS_ACTION, false), "CREATE_OR_UPDATE");
                    int msgIndex = getMessageIndexForImportInActionMode(sActionMode);
                    // nCurrCount advances only on success, so failed entries leave gaps against
                    // nTotalCount.
                    m_expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sWebServiceName }), nCurrCount++, nTotalCount);
                } else {
                    // if there is no pending objects defined because it was not processed
                    // add it to the pending objects hashmap
                    if (m_alPendingObj == null) {
                        // Failures are queued for a later retry only on the first pass; a failed
                        // retry is not queued again.
                        m_envPendingObjects.addObject(ExportTypeEnum.WEBSERVICE_ENUM.db, new PendingImportObjInfo(m_sFileName, sWebServiceName));
                    }
                }

                ctx.getPerfLog().endIteration("WebService Import: [" + sWebServiceName + "]");
            }
        }
    }

    /**
     * @see AbstractExporterImporter#_export(AustinContext, java.io.Writer,
     *      java.util.Collection, ExportImportLogger)
     */
    protected void _export(AustinContext ctx, java.io.Writer writer, Collection colWebServices, ExportImportLogger expLogger) throws AustinException {

        m_expimpLogger = expLogger;

        // abortXML starts true and is cleared only once at least one web service has been written,
        // so an export that writes nothing leaves it set.
        try {
            // check if all webservices are going to be exported
            boolean bExportAll = ObjNameAndActionMode.contains(colWebServices, "*");
            String sWebServiceName = null;
            abortXML = true;
            String sActionMode = null;

            // if all webservices are going to be exported, use the action mode given for "*"
            if (bExportAll) {
                sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colWebServices, "*");
            }

            // get all webservices
            GenWbsWbsWebservice ws_defs[] = GenWbsWbsWebserviceTable.getByCompany(ctx, ctx.getCompanyId());

            // if the ws_defs object is not null but the length is 0 it means there is no object defined
            if ((ws_defs != null && ws_defs.length == 0) || (ws_defs == null)) {
                m_expimpLogger.logInfo(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_WSS_DEFINED));
                return;
            }

            // The progress total is the number of rows when exporting all, otherwise the number of
            // requested names. For example, 2 requested names out of 10 rows gives a total of 2.
            int nTotalCount = (bExportAll ? ws_defs.length : colWebServices.size());
            int nCurrCount = 1;
            // for all objects in the array returned
            for (int i = 0; i < ws_defs.length; i++) {
                sWebServiceName = ws_defs[i].getName();
                // if we want to export all webservices or the current webservice has
                // been requested in the colWebServices object export it
                if (bExportAll || ObjNameAndActionMode.contains(colWebServices, sWebServiceName)) {
                    // if we are not going to export all objects
                    if (!bExportAll)
                        // set the action mode for the current webservice the one specified in the user request
                        sActionMode = ObjNameAndActionMode.getActionModeForObjectName(colWebServices, sWebServiceName);

                    ctx.getPerfLog().beginIteration("WebService Export: [" + sWebServiceName + "]");
                    // nCurrCount advances only on a successful write, so failed rows do not move
                    // the progress counter.
                    if (writeWebServiceToXML(ctx, writer, ws_defs[i], sActionMode)) {
                        abortXML = false;
                        int msgIndex = getMessageIndexForExportInActionMode(sActionMode);
                        m_expimpLogger.logMessage(ctx, ctx.getMessage(msgIndex, new Object[] { sWebServiceName }), nCurrCount++, nTotalCount);
                    }
                    ctx.getPerfLog().endIteration("WebService Export: [" + sWebServiceName + "]");
                }
            }

            // if all webservices werent exported verify if there is at least one webservice not
            // found and log an error
            if (!bExportAll) {
                // Each requested name is looked up again so that names with no matching web
                // service are reported. Matched names were already written in the loop above.
                Iterator it = colWebServices.iterator();
                while (it.hasNext()) {
                    sWebServiceName = (String) ((ObjNameAndActionMode) it.next()).getObjName();

                    // get the webservice that we want to export
                    WebService ws = null;
                    // The finally block logs the error even when the lookup throws. The exception
                    // then goes on to the outer catch, which ends the whole export.
                    try {
                        ws = WebService.getWebServiceByName(sWebServiceName);
                    } finally {
                        // if the current webservice does not exist write an error
                        if (ws == null) {
                            m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_WS_NAME, new Object[] { sWebServiceName }));
                        }
                    }
                }
            }
        } catch (Exception generic) {
            // Any failure in the export, including in the name check, is logged once here and not
            // rethrown.
            m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_WSS));
            logger.error("ERROR exporting [" + XML_WEBSERVICES + "]", generic);
        }
    }

    /**
     * @see AbstractExporterImporter#importPendingObjects(AustinContext, EnvObjectContainer, ExportImportLogger)
     */
    public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger) throws AustinException {
        m_expimpLogger = impLogger;
        try {
            // get the pending objects iterator
            Iterator it = pendingObjects.getObjIterator(XML_WEBSERVICE);

            if (it == null) {
                // if the iterator is empty simple return from this method
                return;
            }

            // Each call builds a new list, replacing any names left from an earlier call.
            m_alPendingObj = new ArrayList();

            String sFileName = null;
            int nCount = 0;
            // iterate throug the pending objects 
            while (it.hasNext()) {
                PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) it.next();
                // for each webservice add it to the list
                m_alPendingObj.add(pendingObjInfo.sObjName);
                // we just get the file path once because there will be always only one file per pending object
                if (nCount == 0) {
                    sFileName = pendingObjInfo.sFilePath;
                }
                nCount++;
            }
            // open the file that contains all pending webservices and import them
            com.ibm.ccd.common.util.AustinReader reader = new com.ibm.ccd.common.util.AustinReader(sFileName);
            AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());
            // _import sees a non-null m_alPendingObj and so runs as a pending pass.
            _import(ctx, anRoot, impLogger);
        } catch (java.io.IOException ie) {
            // Only IOException is caught here; AustinException from _import propagates to the
            // caller.
            m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_WSS));
            logger.error("Importing pending web services", ie);
        }
    }

    /**
     * @see AbstractExporterImporter#getDependentsForExport(AustinContext, String, Object)
     */
    public List getDependentsForExport(AustinContext ctx, String sObjType, Object sACGName) {
        //no dependents
        return null;
    }

    /**
     * @see AbstractExporterImporter#getDependentsForImport(AustinContext, String, String, Object)
     */
    public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath) throws java.io.IOException {
        //no dependents
        return null;
    }

    /*** ---------------------- private methods ---------------------*/

    /**
     * writes to an XML the webservice passed as parameter
     * @param   ctx             context            
     * @param   writer          stream to which we will write the file, because we need to be consistant
     *                          with the content of the rest of the file writer is passed as parameter
     * @param   wbsDb           GenWbsWbsWebservice object (row in the database) which represents the webservice
     * @param   sActionMode     action mode written for the webservice
     * @return  true if the webservice was exported successfully, false otherwise
     */
    private boolean writeWebServiceToXML(AustinContext ctx, java.io.Writer writer, GenWbsWbsWebservice wbsDb, String sActionMode) {
        try {
            // write the webservice as an xml
            writeEntityHeader(writer);
            writeEntityAttribute(writer, XML_WS_NAME, wbsDb.getName());
            writeEntityAttribute(writer, XML_WS_ACTION, sActionMode);

            // if we arent in delete mode put the attributes definition pair within
            // the webservice tag
            if (!sActionMode.equals("DELETE")) {
                // Document contents are read before anything else is written. A null content
                // becomes "", so the CDATA sections are always present.
                String sScriptContent = StringUtils.checkString(ctx.getDocStoreMgr().get(wbsDb.getImplScriptPath()).getContent(), "");
                String sWSDLContent = StringUtils.checkString(ctx.getDocStoreMgr().get(wbsDb.getWsdlDocPath()).getContent(), "");
                String sWSDDContent = StringUtils.checkString(ctx.getDocStoreMgr().get(wbsDb.getWsddDocPath()).getContent(), "");

                writeEntityAttribute(writer, XML_WS_IMPLCLASS, wbsDb.getImplclass());
                writeEntityAttribute(writer, XML_WS_DESC, wbsDb.getDesc());
                writeEntityAttribute(writer, XML_WS_PROTOCOL, wbsDb.getProtocol());
                writeEntityAttribute(writer, XML_WS_STYLE, wbsDb.getStyle());
                // Each document path is written next to its content, so import can recreate the
                // document at the same path.
                writeEntityAttribute(writer, XML_WS_WSDL_DOC_PATH, wbsDb.getWsdlDocPath());
                writeEntityAttributeWithCDATA(writer, XML_WS_WSDL, sWSDLContent);
                writeEntityAttribute(writer, XML_WS_WSDD_DOC_PATH, wbsDb.getWsddDocPath());
                writeEntityAttributeWithCDATA(writer, XML_WS_WSDD, sWSDDContent);
                writeEntityAttribute(writer, XML_WS_IMPL_DOC_PATH, wbsDb.getImplScriptPath());
                writeEntityAttributeWithCDATA(writer, XML_WS_IMPL_SCRIPT, sScriptContent);
                // Database flags are stored as "Y". Anything else is exported as "false", and "Y"
                // as "true".
                writeEntityAttribute(writer, XML_WS_STORE_IN, "" + "Y".equals(wbsDb.getStoreIncoming()));
                writeEntityAttribute(writer, XML_WS_STORE_OUT, "" + "Y".equals(wbsDb.getStoreOutgoing()));
                writeEntityAttribute(writer, XML_WS_DEPLOYED, "" + "Y".equals(wbsDb.getDeployed()));
                writeEntityAttribute(writer, XML_WS_AUTH_REQ, "" + "Y".equals(wbsDb.getAuthRequired()));
                writeEntityAttribute(writer, XML_WS_SKIP_REQUEST_VALIDATIONS, "" + "Y".equals(wbsDb.getSkipRequestValidation()));
                writeEntityAttribute(writer, XML_WS_SKIP_RESPONSE_VALIDATIONS, "" + "Y".equals(wbsDb.getSkipResponseValidation()));
            }
            writeEntityFooter(writer);
        } catch (java.io.IOException e) {
            m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_WS, new Object[] { wbsDb.getName() }));
            logger.error("exporting [" + wbsDb.getName() + "]", e);
            // A write failure is logged and reported as false; _export then skips the progress
            // message for this entry.
            return false;
        }
        return true;
    }

    /**
     * reads from the passed DOM an object of class WebService and writes it to the database
     * @param   ctx                     austin context     
     * @param   an                      DOM representing the webservice in the XML file
     * @return  boolean                 True if the webservice was created successfully false otherwise
     */
    private boolean buildWebServiceFromXML(AustinContext ctx, AustinNode an) {
        String sWebServiceName = an.getValue(XML_WS_NAME);
        // A missing Action defaults to CREATE_OR_UPDATE.
        String sActionMode = StringUtils.checkString(an.getValue(XML_WS_ACTION, false), "CREATE_OR_UPDATE");
        // try to retrieve the webservice with the corresponding name from the database
        WebService ws = WebService.getWebServiceByName(sWebServiceName);
        // do a series of validations based on the action mode and the presence of the webservice
        if (ws != null) {
            if (sActionMode.equals("CREATE")) {
                m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[] { sWebServiceName }));
                return false;
            }
        } else {
            if (sActionMode.equals("UPDATE")) {
                m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] { sWebServiceName }));
                return false;
            } else if (sActionMode.equals("DELETE")) {
                m_expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[] { sWebServiceName }));
                return false;
            }
        }

        // Past the checks above, DELETE is reached only when ws is not null.
        if (sActionMode.equals("DELETE")) {
            try {
                // start a new transaction
                ctx.getDBContext().startTransaction();
                ws.delete();
                // commit transaction
                ctx.getDBContext().commit();
                return true;
            } catch (Exception e) {
                //rollback transaction
                ctx.getDBContext().rollback();
                m_expimpLogger.logError(ctx, "Error importing WebService " + sWebServiceName);
                return false;
            } finally {
                ctx.getDBContext().cleanUp();
            }
        }

        String sDesc = an.getValue(XML_WS_DESC);
        // ImplClass, WSDDPath, WSDD, AuthReq and both skip-validation values are read as optional.
        // A missing value becomes "" or false.
        String sImplClass = StringUtils.checkString(an.getValue(XML_WS_IMPLCLASS, false), "");
        String sWSDLDocPath = an.getValue(XML_WS_WSDL_DOC_PATH);
        String sWSDDDocPath = StringUtils.checkString(an.getValue(XML_WS_WSDD_DOC_PATH, false), "");
        String sProtocol = an.getValue(XML_WS_PROTOCOL);
        String sStyle = an.getValue(XML_WS_STYLE);
        String sImplScriptPath = an.getValue(XML_WS_IMPL_DOC_PATH);
        // The StoreRequests, StoreResponses and Deployed values are read with the default getValue
        // call, unlike the optional ones above. When readable, a value that checkBoolean cannot
        // parse becomes false.
        boolean bStoreIncoming = StringUtils.checkBoolean(an.getValue(XML_WS_STORE_IN), false);
        boolean bStoreOutcoming = StringUtils.checkBoolean(an.getValue(XML_WS_STORE_OUT), false);
        boolean bDeployed = StringUtils.checkBoolean(an.getValue(XML_WS_DEPLOYED), false);
        boolean bIsAuthReq = StringUtils.checkBoolean(an.getValue(XML_WS_AUTH_REQ, false), false);
        boolean skipRequestValidations = StringUtils.checkBoolean(an.getValue(XML_WS_SKIP_REQUEST_VALIDATIONS, false), false);
        boolean skipResponseValidations = StringUtils.checkBoolean(an.getValue(XML_WS_SKIP_RESPONSE_VALIDATIONS, false), false);
        String sWSDL = StringUtils.checkString(an.getValue(XML_WS_WSDL), "");
        String sWSDD = StringUtils.checkString(an.getValue(XML_WS_WSDD, false), "");
        String sImplScript = StringUtils.checkString(an.getValue(XML_WS_IMPL_SCRIPT), "");

        try {
            // create/retrieve the WSDL doc and set its content
            IDoc wsdlDoc = ctx.getDocStoreMgr().get(sWSDLDocPath, false);
            if (wsdlDoc == null) {
                wsdlDoc = ctx.getDocStoreMgr().create(sWSDLDocPath);
            }
            wsdlDoc.setContent(sWSDL);

            // create/retrieve the WSDD doc and set its content
            IDoc wsddDoc = ctx.getDocStoreMgr().get(sWSDDDocPath, false);
            if (wsddDoc == null) {
                wsddDoc = ctx.getDocStoreMgr().create(sWSDDDocPath);
            }
            wsddDoc.setContent(sWSDD);

            // create/retrieve the Implementation script doc and set its content
            IDoc implScriptDoc = ctx.getDocStoreMgr().get(sImplScriptPath, false);
            if (implScriptDoc == null) {
                implScriptDoc = ctx.getDocStoreMgr().create(sImplScriptPath);
            }
            implScriptDoc.setContent(sImplScript);

            // if the webservice has to be updated just get the attributes from the DOM
            // and set them in the webservice
            if (ws != null) {
                ws.setName(sWebServiceName);
                ws.setImplclass(sImplClass);
                ws.setDesc(sDesc);
                ws.setAuthRequired(bIsAuthReq);
                ws.setSkipRequestValidation(skipRequestValidations);
                ws.setSkipResponseValidation(skipResponseValidations);
                ws.setProtocol(sProtocol);
                ws.setStyle(sStyle);
                ws.setWsdlDocPath(sWSDLDocPath);
                ws.setWsddDocPath(sWSDDDocPath);
                ws.setImplScriptPath(sImplScriptPath);
                ws.setStoreIncoming(bStoreIncoming);
                ws.setStoreOutgoing(bStoreOutcoming);
                ws.setDeployed(bDeployed);
            } else {
                // if we dont have to update the webservice just insert a new one.
                ws = WebService.createWebService(sWebServiceName, sImplClass, sDesc, sWSDLDocPath, sWSDDDocPath, sProtocol, sStyle, sImplScriptPath, bStoreIncoming, bStoreOutcoming, bDeployed, new Boolean(bIsAuthReq), skipRequestValidations, skipResponseValidations);
            }
            // Only AustinException is caught here. Other runtime exceptions propagate to _import,
            // and the documents written above stay in place.
            ws.save();
            return true;
        } catch (AustinException ae) {
            logger.error("ERROR importing [" + sWebServiceName + "]", ae);
            m_expimpLogger.logError(ctx, "Error importing WebService " + sWebServiceName);
            return false;
        }
    }
}
