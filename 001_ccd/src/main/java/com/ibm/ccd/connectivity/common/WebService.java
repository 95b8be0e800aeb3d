package com.ibm.ccd.connectivity.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.WebServiceProtocolEnum;
import com.ibm.ccd.common.enums.gen.WebServiceStyleEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.error.LocalizedException;
import com.ibm.ccd.common.gendb.GenWbsWbsWebservice;
import com.ibm.ccd.common.gendb.GenWbsWbsWebserviceTable;
import com.ibm.ccd.common.gendb.GenWbsWtrTransaction;
import com.ibm.ccd.common.gendb.GenWbsWtrTransactionTable;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.SQLConstJava;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.soap.common.IWSDLCache;
import com.ibm.ccd.soap.common.SOAPWebService;
import com.ibm.ccd.soap.common.WSDLCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Encapsulates a web service. Webservices are persisted in the database and may be deployed or undeployed.
 * A deployed web service must have a class (within the current classpath) that implements it, or a script
 * for implementation. A deployed web service also defines one web service endpoint URL.
 *
 */
public abstract class WebService
{
    /**
     * Set by _initialize; every accessor reads through it, so an object must be initialized before
     * use.
     */
    private GenWbsWbsWebservice m_dbWbs = null;

    public static String PRODUCT_CENTER_URL_PROPERTY = "product_center_url";
    private static final String AXIS_NAMESPACE = "http://xml.apache.org/axis/wsdd/";
    private static final String AXIS_PROVIDER_NAMESPACE = "http://xml.apache.org/axis/wsdd/providers/java/";
    private static final String W3C_XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    /**
     * Shared by all instances and filled lazily by validateWBSConfig. Static methods must call
     * that before using it.
     */
    protected static AustinContext wbsCtx;
    private static Logger logger = Logger.getLogger(WebService.class.getName());
    protected static String trigoUrl;

   /**
    * Create a new WebService. The caller of this method must save this object
    * in order to persist it to the database.
    *
    * @param name                   Name of the web service.
    * @param implclass      			Java class implementing the web service, if there is one.
    * @param desc                   Description.
    * @param protocol               Protocol.
    * @param style                  Style.
    * @param storeIncoming			Whether incoming documents should be stored.
    * @param storeOutgoing			Whether outgoing documents should be stored.
    * @param deployed               Whether the web service is to be deployed to the underlying SOAP engine.
    * @return                       The new WebService object.
    */
   public static WebService createWebService(String name,                                    
                                             String implclass, 
                                             String desc,
                                             String protocol,                                             
                                             String style,                                             
                                             boolean storeIncoming,
                                             boolean storeOutgoing,
                                             boolean deployed)
   {
	   // Default document paths are chosen from what is free at call time; nothing reserves them
	   // until documents are created there. authRequired is passed as null, which createWebService
	   // treats as false.
	   return createWebService(name, implclass, desc,
               _getWsdlDocPathForName(name), _getWsddDocPathForName(name),
               protocol, style, _getImplScriptPathForName(name),
               storeIncoming, storeOutgoing, deployed, false, false); //by default, request and response validation are not skipped
   }

   /**
    * Create a new WebService. The caller of this method must save this object
    * in order to persist it to the database.
    *
    * @param name                   Name of the web service.
    * @param implclass      			Java class implementing the web service, if there is one.
    * @param desc                   Description.
    * @param protocol               Protocol.
    * @param style                  Style.
    * @param storeIncoming			Whether incoming documents should be stored.
    * @param storeOutgoing			Whether outgoing documents should be stored.
    * @param deployed               Whether the web service is to be deployed to the underlying SOAP engine.
    * @param authRequired           Authetication required for this web service?
    * @param skipRequestValidation  Skip Request Validation
    * @param skipResponseValidation Skip response Validation
    * @return                       The new WebService object.
    */
   public static WebService createWebService(String name,                                    
                                             String implclass, 
                                             String desc,
                                             String protocol,                                             
                                             String style,                                             
                                             boolean storeIncoming,
                                             boolean storeOutgoing,
                                             boolean deployed,
                                             Boolean authRequired,
                                             boolean skipRequestValidation,
                                             boolean skipResponseValidation)
   {
	   return createWebService(name, implclass, desc,
               _getWsdlDocPathForName(name), _getWsddDocPathForName(name),
               protocol, style, _getImplScriptPathForName(name),
               storeIncoming, storeOutgoing, deployed, authRequired, skipRequestValidation, skipResponseValidation);
   }

   /**
    * Create a new WebService. The caller of this method must save this object
    * in order to persist it to the database.
    *
    * @param name                   Name of the web service.
    * @param implclass  	        Java class implementing the web service, if there is one.
    * @param desc                   Description.
    * @param wsdlDocPath            Path to the wsdl file.
    * @param wsddDocPath            Path to the wsdd file. Set to null for none.
    * @param protocol               Protocol.
    * @param style                  Style.
    * @param implScriptPath         Path to implementation script. Set to null for none.
    * @param storeIncoming			Whether incoming documents should be stored.
    * @param storeOutgoing			Whether outgoing documents should be stored.
    * @param deployed               Whether the web service is to be deployed to the underlying SOAP engine.
    * @param skipRequestValidation  SKip Request Validation
    * @param skipResponseValidation Skip Response Validstion
    * @return                       The new WebService object.
    */
   public static WebService createWebService(String name, 
                                             String implclass, 
                                             String desc,
                                             String wsdlDocPath,
                                             String wsddDocPath,
                                             String protocol,                                             
                                             String style,
                                             String implScriptPath,
                                             boolean storeIncoming,
                                             boolean storeOutgoing,
                                             boolean deployed,
                                             boolean skipRequestValidation,
                                             boolean skipResponseValidation)
   {
	   return createWebService(name, implclass, desc,
               wsdlDocPath, wsddDocPath, protocol, style, implScriptPath,
               storeIncoming, storeOutgoing, deployed, null, skipRequestValidation, skipResponseValidation);
   }

   /**
    * Create a new WebService. The caller of this method must save this object
    * in order to persist it to the database.
    *
    * @param name                   Name of the web service.
    * @param implclass  	        Java class implementing the web service, if there is one.
    * @param desc                   Description.
    * @param wsdlDocPath            Path to the wsdl file.
    * @param wsddDocPath            Path to the wsdd file. Set to null for none.
    * @param protocol               Protocol.
    * @param style                  Style.
    * @param implScriptPath         Path to implementation script. Set to null for none.
    * @param storeIncoming			Whether incoming documents should be stored.
    * @param storeOutgoing			Whether outgoing documents should be stored.
    * @param authRequired           Authetication required for this web service? Null means not required.
    * @param deployed               Whether the web service is to be deployed to the underlying SOAP engine.
    * @param skipRequestValidation  SKip Request Validation
    * @param skipResponseValidation Skip Response Validstion
    * @return                       The new WebService object.
    */
   public static WebService createWebService(String name, 
                                             String implclass, 
                                             String desc,
                                             String wsdlDocPath,
                                             String wsddDocPath,
                                             String protocol,                                             
                                             String style,
                                             String implScriptPath,
                                             boolean storeIncoming,
                                             boolean storeOutgoing,
                                             boolean deployed,
                                             Boolean authRequired,
                                             boolean skipRequestValidation,
                                             boolean skipResponseValidation)
   {
       // A null authRequired means authentication is not required.
       validateWBSConfig();
       // Authentication
       boolean createIsAuthRequired = false;
       if(authRequired != null){
    	   createIsAuthRequired = authRequired;
       }
       
      // The name must be unused before an object is built. The returned object is not persisted
      // until save is called.
      WebService wbs = getWebServiceByName(name);
      if (wbs != null)
      {
    	  // A clash is reported differently when the existing service belongs to another company.
    	  if (wbs.getCmpId() != wbsCtx.getCompanyId()) {
    		  throw new LocalizedException("A Web Service with the name '" + name + 
  				      "'has already been created in another company ",
                      ResourceList.WBS_INFO_WBS_EXISTS_IN_ANOTHER_CMP,
                      new Object[] {name}
                  );
    	  }
    	  else {
    		  throw new LocalizedException("A Web Service with the name '" + name + 
  				      "' already exists",
                      ResourceList.WBS_INFO_WBS_EXISTS,
                      new Object[] {name}
                  );
    	  }
      }
      
      // Only SOAP over HTTP is supported; any other protocol value is rejected.
      if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
      {
          wbs = new SOAPWebService();
          // -1 marks the object as not yet stored. save relies on this to read back the generated
          // id after insert.
          wbs._initialize(-1, wbsCtx.getCompanyId(), name, implclass, desc,
                              wsdlDocPath,
                              wsddDocPath,
                              protocol,
                              style,
                              implScriptPath, 
                              storeIncoming, storeOutgoing, deployed, createIsAuthRequired, skipRequestValidation, skipResponseValidation);
      }
      else
      {
          throw new LocalizedException("Tried to create Web Service with unknown protocol " + protocol,
                  ResourceList.WBS_INFO_TRIED_UNKNOW_PROTOCOL,
              new Object[] {protocol}
         );
      }

      return wbs;
   }

   /**
    * Get a WebService object from the database based on name.
    *
    * @param name  Name of the web service to retrieve.
    * @return      The WebService with the given name.
    */
   public static WebService getWebServiceByName(String name)
   {
       validateWBSConfig();
       // Returns null when no row has this name, and throws for a stored protocol other than SOAP
       // over HTTP.
       GenWbsWbsWebservice wbsDb = GenWbsWbsWebserviceTable.getWebServiceByName(wbsCtx, name);
       WebService wbs = null;
       if (wbsDb != null)
       {
          String protocol = wbsDb.getProtocol();

          // depending on the protocol, create the WBS object and return it
          if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
          {
              wbs = new SOAPWebService();
              wbs._initialize(
                        wbsDb.getId(),
                        wbsDb.getCmpId(),
                        wbsDb.getName(),
                        wbsDb.getImplclass(),
                        wbsDb.getDesc(),
                        wbsDb.getWsdlDocPath(),
                        wbsDb.getWsddDocPath(),
                        protocol,
                        wbsDb.getStyle(),
                        wbsDb.getImplScriptPath(),
                        "Y".equals(wbsDb.getStoreIncoming()),
                        "Y".equals(wbsDb.getStoreOutgoing()),
                        "Y".equals(wbsDb.getDeployed()),
                        "Y".equals(wbsDb.getAuthRequired()),
                        "Y".equals(wbsDb.getSkipRequestValidation()),
                        "Y".equals(wbsDb.getSkipResponseValidation())
                  );
          }
          else
          {
              throw new LocalizedException("Tried to get Web Service with unknown protocol " + protocol,
                      ResourceList.WBS_INFO_TRIED_UNKNOW_PROTOCOL,
                  new Object[] {protocol}
              );
          }
       }
       
       return wbs;
   }

   /**
    * Get a WebService object from the database based on id.
    *
    * @param id  Id of the web service to retrieve.
    * @return    The WebService with the given id.
    */
   public static WebService getWebServiceById(int id)
   {
       validateWBSConfig();
       // Lookup by id is limited to the current company, so an id belonging to another company
       // yields null.
       GenWbsWbsWebservice wbsDb = GenWbsWbsWebserviceTable.getWebServiceByCompanyAndId(wbsCtx, wbsCtx.getCompanyId(), id);
       WebService wbs = null;
       if (wbsDb != null)
       {
           boolean authRequired = false;
           String protocol = wbsDb.getProtocol();
    	   
          // depending on the protocol, create the WBS object and return it
          if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
          {
              wbs = new SOAPWebService();
              wbs._initialize(
                        wbsDb.getId(),
                        wbsDb.getCmpId(),
                        wbsDb.getName(),
                        wbsDb.getImplclass(),
                        wbsDb.getDesc(),
                        wbsDb.getWsdlDocPath(),
                        wbsDb.getWsddDocPath(),
                        protocol,
                        wbsDb.getStyle(),
                        wbsDb.getImplScriptPath(),
                        "Y".equals(wbsDb.getStoreIncoming()),
                        "Y".equals(wbsDb.getStoreOutgoing()),
                        "Y".equals(wbsDb.getDeployed()),
                        "Y".equals(wbsDb.getAuthRequired()),
                        "Y".equals(wbsDb.getSkipRequestValidation()),
                        "Y".equals(wbsDb.getSkipResponseValidation())
                  );
               
          }
          else
          {
              throw new LocalizedException("Tried to get Web Service with unknown protocol " + protocol,
                      ResourceList.WBS_INFO_TRIED_UNKNOW_PROTOCOL,
                  new Object[] {protocol}
              );
          }
       }
       
       return wbs;
   }

   /**
    * Retrieve the WTR objects matching the given web service and arrival date range.
    *
    * @param wbsId                      Id of the web service; null or empty for all.
    * @param fromDateValue              the date of the beginning of the search
    * @param toDateValue                the date of the end of the search (inclusive).
    * @return                           the corresponding list of GenWbsWtrTransaction
    */
   public static GenWbsWtrTransaction[] getTransactions(String wbsId, final Date fromDateValue, final Date toDateValue)
   {
       validateWBSConfig();
       StringBuffer query = new StringBuffer();
       
       query.append("SELECT * FROM wtr \n");

       // Tracks whether WHERE has been written, so the first filter present gets WHERE and later
       // ones get AND. With no id and no dates, every row of wtr is returned, newest first.
       boolean where = false;

       // A non-numeric wbsId makes Integer.parseInt throw NumberFormatException before any query
       // runs.
       if(wbsId!=null && wbsId.trim().length() > 0) {
           if (!where) {
               where = true;
               query.append(" WHERE ");
           }
           else
               query.append(" AND ");
            // the id is numeric; parsing it keeps arbitrary text out of the query
            query.append("wtr_wbs_id = "+Integer.parseInt(wbsId.trim()) + " \n");
       }
       
       if (fromDateValue!=null) {
           if (!where) {
               where = true;
               query.append(" WHERE ");
           }
           else
               query.append(" AND ");
           query.append("wtr_arrival_time >= ");
           query.append(SQLConstJava.formatDate(wbsCtx, fromDateValue)); 
           query.append("\n");
       }
       
       if (toDateValue!=null) {
           Calendar cal = Calendar.getInstance();
           cal.setTime(toDateValue);
           // The end date is inclusive: one calendar day is added and the bound below is strict.
           // For example, a toDateValue at midnight starting day D becomes "arrival < midnight
           // starting D+1", which keeps every arrival on day D. If toDateValue carries a time of
           // day, the bound is that time plus 24 hours.
           cal.add(Calendar.DATE, 1);
           
           if (!where) {
               where = true;
               query.append(" WHERE ");
           }
           else
               query.append(" AND ");
           query.append("wtr_arrival_time < ");
           query.append(SQLConstJava.formatDate(wbsCtx, cal.getTime())); 
           query.append(" \n ");
       }
       query.append(" ORDER BY wtr_arrival_time DESC");
       
       String sQuery = query.toString();
       
       logger.debug("Query is " + sQuery);
       
       return GenWbsWtrTransactionTable.execDynQuery(wbsCtx, sQuery);
   }

   /**
    * List waht's in the WTR object for a certain transaction. 
    */
   public void listTransactions()
   {
       validateWBSConfig();
       // Lists only transactions of this service, by its current id.
       GenWbsWtrTransaction[] transactions = GenWbsWtrTransactionTable.getTransactionByWbsId(wbsCtx, this.getId());
       
       for (int i = 0; i < transactions.length; i++)
       {
           GenWbsWtrTransaction transaction = transactions[i];
           
           String incomingPath = transaction.getIncomingPath();
           if (!"".equals(incomingPath) && (incomingPath != null))
           {
               wbsCtx.getDocStoreMgr().get(incomingPath).getContent(System.out);
           }
           
           String outgoingPath = transaction.getOutgoingPath();
           if (!"".equals(outgoingPath) && (outgoingPath != null))
           {
               wbsCtx.getDocStoreMgr().get(outgoingPath).getContent(System.out);
           }
           
           logger.debug("Date:" + transaction.getArrivalTime());
       }
   }

   /**
    * Insert a new object into the database.
    */
   public void dbInsert()
   {
       validateWBSConfig();
       GenWbsWbsWebserviceTable.insert(wbsCtx, m_dbWbs);
   }
         
   /**
    * Update the database.
    */
   public void dbUpdate()
   {
       validateWBSConfig();
       GenWbsWbsWebserviceTable.updateAllById(wbsCtx, m_dbWbs);
   }

   /**
    * Save any changes for this web service in the database. Validation of the implclass, WSDD, WSDL, ImplScript, and name
    * are done.
    */
   public void save()
   {
       save(true);
   }
   
   /**
    * Save any changes for this web service in the database. Validation of the implclass, WSDD, ImplScript, and name
    * is always done; validation of the WSDL is optional.
    */
   public void save(boolean bValidateWSDL)
   {
      validateWBSConfig();
      _validateProtocol();
      _validateStyle();
      _validateProtocolVariables();
      if (bValidateWSDL)
      {
          _validateWSDL();
      }
      
      // Without a WSDD path, an empty WSDD document is created at a free default path, so the
      // record always points at an existing document. Empty content passes _validateWSDD(String,
      // ...) without any checks.
      if (getWsddDocPath() != null && getWsddDocPath().trim().length() > 0)
          _validateWSDD();
      else
      {
          String wsddDocPath = _getWsddDocPathForName(getName());
          IDoc wsddDoc = wbsCtx.getDocStoreMgr().create(wsddDocPath, false);
          wsddDoc.setContent("");
          setWsddDocPath(wsddDocPath);
      }
      
      // A java-based service gets an empty implementation script when it has none. This lets
      // _validateImplScript find a document, and empty content does not trigger the
      // java-plus-script conflict.
      if (isJavaBased(false))
      {
          // A class that cannot be loaded is rejected only for a service marked deployed; an
          // undeployed service may name any class.
          if (isDeployed() && !isImplclassInstantiable()) {
              throw new AustinException(getContextForWebServices().getMessage(ResourceList.WBS_INFO_BAD_IMPLCLASS));
          }
          
          if (getImplScriptPath() == null || getImplScriptPath().trim().length() == 0) 
          {
              String implScriptPath = _getImplScriptPathForName(getName());
              IDoc implScript = wbsCtx.getDocStoreMgr().create(implScriptPath, false);
              implScript.setContent("");
              setImplScriptPath(implScriptPath);
          }
      }
      // Must follow the block above, which guarantees a java-based service has a script path to
      // look up.
      _validateImplScript();
      // Trims the name and writes it back, so the trimmed name is what gets inserted or updated.
      _validateName();

      // The transaction is committed, rolled back and cleaned up here only when this call opened
      // it. Inside a caller's transaction, that caller decides the outcome.
      boolean bTransactionOwnedHere = (!wbsCtx.getDBContext().inTransaction());
      String txToken = null;
      if (bTransactionOwnedHere)
          txToken = wbsCtx.getDBContext().useTransaction("WebService.save");
      
      // The stored row is read before deploying. Its absence selects insert over update, and its
      // deployed flag is what gets restored if saving fails.
      GenWbsWbsWebservice dbWbs = GenWbsWbsWebserviceTable.getWebServiceByCompanyAndId(wbsCtx, wbsCtx.getCompanyId(), getId());
      
          try {
              // Deployment runs before the database write, and both are in the same try. A failure
              // in either resets the in-memory deployed flag and, when owned here, rolls the
              // transaction back.
              _deploy(isDeployed());
              if (dbWbs == null) dbInsert();
              else dbUpdate();
              if (bTransactionOwnedHere)
                  wbsCtx.getDBContext().commit(txToken);
          } catch (Exception e) {
              // restore the stored deployed flag (or not deployed for a new service) when saving fails
              if (dbWbs == null)
                  setDeployed(false);
              else
                  setDeployed("Y".equals(dbWbs.getDeployed()));
              if (bTransactionOwnedHere)
                  wbsCtx.getDBContext().rollback(txToken);
              logger.error("Error saving web services", e);
              throw new LocalizedException((isDeployed()?"Deployment":"Undeployment") + " failed",
                      (isDeployed()?ResourceList.WBS_INFO_DEPLOYMENT_FAILED:ResourceList.WBS_INFO_UNDEPLOYMENT_FAILED));
          }  finally {
              if (bTransactionOwnedHere)
                  wbsCtx.getDBContext().cleanUp();
          }
          // A new service carries id -1 until it is inserted. The generated id is read back by
          // name so later WSDD generation sees the real id.
          if (getId() == -1)
          {
              // set the new id for WSDD generation
              GenWbsWbsWebservice dbWbsForId = GenWbsWbsWebserviceTable.getWebServiceByName(wbsCtx, getName());
              if (dbWbsForId != null)
                  m_dbWbs.setId(dbWbsForId.getId());
          }
          
          // Runs after every successful save, even with bValidateWSDL false. The WSDL is then
          // parsed here, and a parse failure surfaces as an AustinException.
          this._updateWSDLCache();
          
   }
   
   /**
    * Update web service WSDL in cache from wsdl script
    */
   private void _updateWSDLCache() {
	   IWSDLCache wsdlCache = WSDLCache.getInstance();
       String serviceName = getName();
       String scriptPath = getWsdlDocPath();
       IDoc docScript = wbsCtx.getDocStoreMgr().get(scriptPath);
       long timestamp = docScript.getLastModifiedTimeStampMs();
       
       // The cache is keyed by service name and the WSDL document's last-modified time. Null means
       // no entry or an outdated one, and the document is parsed again.
       Object wsdlDoc = wsdlCache.getWSDLByServiceName(serviceName, timestamp);
       if (wsdlDoc == null) {       
            Reader docReader = docScript.getContentReader();
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness keeps namespace URIs on the parsed WSDL nodes.
            dbf.setNamespaceAware(true);
    		try {
    			Document doc = dbf.newDocumentBuilder().parse(new InputSource(docReader));
    			wsdlCache.addToCache(serviceName,timestamp,doc);
    		} catch (SAXException  e) {
    			logger.error("Error in paring WSDL for service "+serviceName);
    			throw new AustinException(e);
    		} catch (IOException  e) {
    			logger.error("IO Error in paring WSDL for service "+serviceName);
    			throw new AustinException(e);
    		}  catch (ParserConfigurationException  e) {
    			logger.error("Error in paring WSDL for service "+serviceName);
    			throw new AustinException(e);
    		}
       }
   }


    /**
     * Delete this web service from the database.
     */
   public void delete()
   {
       validateWBSConfig();
      try {
          // Undeploys before touching the database, so a failed undeploy leaves the row in place.
          // Only AustinException is translated here; other exceptions propagate unchanged.
          _deploy(false);
      } catch (AustinException e) {
          throw new LocalizedException("Deletion of service '" + getName() + "' failed because it could not be undeployed.",
                  ResourceList.WBS_INFO_DELETION_FAIL,
              new Object[] {getName()}
          );
      }
     
      // The delete is limited to the current company.
      GenWbsWbsWebserviceTable.delByCompanyAndId(wbsCtx, wbsCtx.getCompanyId(), m_dbWbs.getId());
      
      IWSDLCache wsdlCache = WSDLCache.getInstance();
      wsdlCache.removeFromCache(getName());
   }

   public int getId()
   {
      return m_dbWbs.getId();
   }

   public int getCmpId()
   {
      return m_dbWbs.getCmpId();
   }

   public void setCmpId(int cmpId)
   {
      m_dbWbs.setCmpId(cmpId);
   }

   public String getName()
   {
      return m_dbWbs.getName();
   }

   public void setName(String name)
   {
      m_dbWbs.setName(name);
   }

   public String getImplclass()
   {
      return m_dbWbs.getImplclass();
   }

   public void setImplclass(String implclass)
   {
      m_dbWbs.setImplclass(implclass);
   }

   public String getDesc()
   {
      return m_dbWbs.getDesc();
   }

   public void setDesc(String desc)
   {
      m_dbWbs.setDesc(desc);
   }

   public String getUrl()
   {
      return _getUrlForProtocol(getProtocol(), getName());
   }

   public String getWsdlUrl()
   {
      // The WSDL is served from the endpoint URL with a "?wsdl" query appended.
      return getUrl() + "?wsdl";
   }

   public String getWsdlDocPath()
   {
      return m_dbWbs.getWsdlDocPath();
   }

   public void setWsdlDocPath(String wsdlDocPath)
   {
      m_dbWbs.setWsdlDocPath(wsdlDocPath);
   }

   public String getWsddDocPath()
   {
      return m_dbWbs.getWsddDocPath();
   }

   public void setWsddDocPath(String wsddDocPath)
   {
      m_dbWbs.setWsddDocPath(wsddDocPath);
   }

   public String getProtocol()
   {
      return m_dbWbs.getProtocol();
   }

   public void setProtocol(String protocol)
   {
      m_dbWbs.setProtocol(protocol);
   }

   public boolean isAuthRequired()
   {
      // Stored as "Y"/"N"; any other value, including null, reads as false.
      return "Y".equals(m_dbWbs.getAuthRequired());
   }

   public void setAuthRequired(boolean authRequired)
   {
      m_dbWbs.setAuthRequired((authRequired) ? "Y" : "N");
   }

   public String getStyle()
   {
      return m_dbWbs.getStyle();
   }

   public void setStyle(String style)
   {
      m_dbWbs.setStyle(style);
   }

   public String getImplScriptPath()
   {
      return m_dbWbs.getImplScriptPath();
   }

   public void setImplScriptPath(String implScriptPath)
   {
      m_dbWbs.setImplScriptPath(implScriptPath);
   }

   public boolean getStoreIncoming()
   {
       return "Y".equals(m_dbWbs.getStoreIncoming());
   }

   public void setStoreIncoming(boolean storeIncoming)
   {
	   m_dbWbs.setStoreIncoming((storeIncoming) ? "Y" : "N");
   }

   public boolean getStoreOutgoing()
   {
       return "Y".equals(m_dbWbs.getStoreOutgoing());
   }

   public void setStoreOutgoing(boolean storeOutgoing)
   {
	   m_dbWbs.setStoreOutgoing((storeOutgoing) ? "Y" : "N");
   }
   
   public boolean getSkipRequestValidation()
   {
       return "Y".equals(m_dbWbs.getSkipRequestValidation());
   }

   public void setSkipRequestValidation(boolean skipRequestValidation)
   {
    m_dbWbs.setSkipRequestValidation((skipRequestValidation) ? "Y" : "N");
   }
   
   public boolean getSkipResponseValidation()
   {
       return "Y".equals(m_dbWbs.getSkipResponseValidation());
   }

   public void setSkipResponseValidation(boolean skipResponseValidation)
   {
    m_dbWbs.setSkipResponseValidation((skipResponseValidation) ? "Y" : "N");
   }

   /**
    * Set if the deployments is up-to-date or not.
    *
    * @param deployed Set to true if deployment matches this instance, false otherwise.
    */
   public void setDeployed(boolean deployed)
   {
      logger.debug("Setting deployed to " + deployed + " for object " + m_dbWbs.hashCode());
      // The logged hashCode identifies which record instance changed. Only the flag on this record
      // changes until save runs.
      m_dbWbs.setDeployed((deployed) ? "Y" : "N");
   }

   public boolean isDeployed()
   {
      return "Y".equals(m_dbWbs.getDeployed());
   }

    /**
     * Returns the implementation script.
     *
     * @return The implementation script loaded from the docstore.
     */
    public Script getImplScript()
    {
        validateWBSConfig();
        String scriptPath = getImplScriptPath();
        String sMsg =  "No script defined for web service " + getName() +
               ". Expected location was " + scriptPath;
        int msgId = ResourceList.WBS_INFO_SCRIPT_NOT_FOUND; 
        Object[] msgArgs = {  getName(), scriptPath };
        LocalizedException.LocalizeExceptionInfo lei =
            new LocalizedException.LocalizeExceptionInfo(sMsg, msgId, msgArgs);
        // The script path is used exactly as stored. With warnOnFailure true, a missing script is
        // reported using the message built above.
        return (Script.getScriptFromDocstore(
          wbsCtx,
          null, // requestors locale
          scriptPath, // docstore path exactly as configured
          true, // warnOnFailure
          lei));
    }

    /**
     * Get whether the instance is java-based or not. This is determined by
     * checking if there is an implclass set for this instance.
     *
     * @return Whether the instance is java-based or not.
     */
   public boolean isJavaBased(boolean checkInstantiable)
   {
      // A null or blank implclass means the service is script-based.
      if (getImplclass() == null || getImplclass().trim().length() <= 0)
      {
         return false;
      }
      
      // With checkInstantiable, a named class that cannot be loaded also counts as not java-based.
      if (checkInstantiable)
          return isImplclassInstantiable();
      else
          return true;
   }
   
   /**
    * Indicates whether the implclass is instantiable.
    *
    * @return Whether the implclass is instantiable.
    */
   public boolean isImplclassInstantiable()
   {
      // Class.forName also runs the class's static initialization. Catching Throwable makes
      // linkage errors and initializer failures count as not instantiable, and no instance is
      // created.
      boolean ok = true;
      try
      {
         Class.forName(getImplclass());
      }
      catch (ClassNotFoundException cnfe)
      {
         ok = false;
      }
      catch (Throwable t)
      {
         ok = false;
      }

      return ok;
   }

   /**
    * Set up the WebService.
    *
    * @param id                  Id of the web service.
    * @param cmpId               Id of the company the WS was created for.
    * @param name                Name of the web service.
    * @param implclass           Java class implementing the web service, if there is one.
    * @param desc                Description.
    * @param wsdlDocPath         Path to the wsdl file.
    * @param wsddDocPath         Path to the wsdd file. Set to null for none.
    * @param protocol            Protocol.
    * @param style               Style.
    * @param implScriptPath      Path to implementation script. Set to null for none.
    * @param storeIncoming	     Whether incoming documents should be stored.
    * @param storeOutgoing	     Whether outgoing documents should be stored.
    * @param isAuthRequired      Is authorization required for this web service?
    * @param deployed            Whether the web service is to be deployed to the underlying SOAP engine.
    * @param skipRequestValidation	  SKip the request validation
    * @param skipResponseValidation	  SKip the response validation
    */
   public void _initialize(int id,
                              int cmpId, 
                              String name, 
                              String implclass, 
                              String desc,
                              String wsdlDocPath,
                              String wsddDocPath,
                              String protocol,                                             
                              String style,
                              String implScriptPath,
                              boolean storeIncoming,
                              boolean storeOutgoing,
                              boolean deployed,
                              boolean isAuthRequired,
                              boolean skipRequestValidation,
                              boolean skipResponseValidation)
   {
      // The stored url columns always receive fixed text. getUrl and getWsdlUrl do not read them
      // and derive the address from protocol and name.
      m_dbWbs = new GenWbsWbsWebservice(id,
                                      cmpId,
                                      name,
                                      implclass,
                                      desc,
                                      "url",
                                      "wsdl url",
                                      wsdlDocPath,
                                      wsddDocPath,
                                      protocol,
                                      style,
                                      implScriptPath,
                                      (storeIncoming) ? "Y" : "N",
                                      (storeOutgoing) ? "Y" : "N",
                                      (deployed) ? "Y" : "N",
                                      (isAuthRequired) ? "Y" : "N",
                                      (skipRequestValidation) ? "Y" : "N",
                                      (skipResponseValidation) ? "Y" : "N"
                                   );
   }

   /**
    * Perform deployment/undeployment.
    * @param deployed If the instance is to be deployed or undeployed.
    */
   protected abstract void _deploy(boolean deployed);
   /**
    * Do protocol specific validation.
    */
   protected void _validateProtocolVariables() { }

   /**
    * Generate default URL for given web service name and protocol.
    * @param protocol Protocol to use.
    * @param name Web service name to use.
    */
   private static String _getUrlForProtocol(String protocol, String name)
   {
      if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
      {
         // The endpoint is the SOAP base URL, a slash, then the service name.
         return SOAPWebService.getSoapBaseUrl() + "/" + name;
      }
      else
      {
         throw new LocalizedException("Tried to get default URL for unknown protocol " + protocol,
                 ResourceList.WBS_INFO_GET_URL_FOR_UNKNOWN_PROTOCOL,
             new Object[] {protocol}
          );
      }
   }

   /**
    * Returns the default path for a WSDL document, for a service named name.
    *
    * @param name    Name of the Web Service.
    */
   public static String _getWsdlDocPathForName(String name)
   {
       validateWBSConfig();
      String docpath = null;
      int index = 0;
      do
      {
         // Probes suffixes 0, 1, 2, … until the docstore has no document at that path. If name0
         // and name1 exist, this returns the WSDL directory + name + "2". The index is appended
         // with no separator.
         docpath = DirectoriesEnum.WBS_WSDL_DIR_ENUM.str + name + (index++);
      } while (wbsCtx.getDocStoreMgr().get(docpath, false) != null);
      return docpath;
   }

   /**
    * Returns the default path for a WSDD document, for a service named name.
    *
    * @param name  Name of the Web Service.
    */
   public static String _getWsddDocPathForName(String name)
   {
       validateWBSConfig();
      String docpath = null;
      int index = 0;
      do
      {
         // Same probing as the WSDL path, in the WSDD directory.
         docpath = DirectoriesEnum.WBS_WSDD_DIR_ENUM.str + name + (index++);
      } while (wbsCtx.getDocStoreMgr().get(docpath, false) != null);
      return docpath;      
   }

   /**
    * Returns the default path for a WebService implemenation script document, for a service named name.
    *
    * @param name  Name of the Web Service.
    */
   public static String _getImplScriptPathForName(String name)
   {
       validateWBSConfig();
      String docpath = null;
      int index = 0;
      do
      {
         // Same probing as the WSDL path, in the scripts directory.
         docpath = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str + name + (index++);
      } while (wbsCtx.getDocStoreMgr().get(docpath, false) != null);
      return docpath;      
   }

   /**
    * Retrieves the base URL to Trigo
    */
   public static String getTrigoUrl() 
   {
      return trigoUrl;
   }


   //
   // Validation functions
   //

   /**
    * Validate the protocol.
    */
   private void _validateProtocol()
   {
      String protocol = this.getProtocol();

      if (WebServiceProtocolEnum.SOAP_HTTP_ENUM.db.equals(protocol))
      {
         return;
      }
      else
      {
         throw new LocalizedException("Protocol '" + protocol + "' is not a valid Web Service protocol.",
                 ResourceList.WBS_INFO_PROTOCOL_NOT_VALID,
             new Object[] {protocol}
         );
      }
   }
   
   /**
    * Validate the style.
    */
   private void _validateStyle()
   {
      String style = this.getStyle();

      // Only RPC/encoded and document/literal are accepted.
      if (WebServiceStyleEnum.SOAP_STYLE_RPC_ENCODED_ENUM.db.equals(style) ||
          WebServiceStyleEnum.SOAP_STYLE_DOCUMENT_LITERAL_ENUM.db.equals(style))
      {
         return;
      }
      else
      {
         throw new LocalizedException("Style '" + style + "' is not a valid Web Service style.",
                     ResourceList.WBS_INFO_STYLE_NOT_VALID,
                 new Object[] {style}
             );
      }
   }

   /**
    * Validate that the WSDL can be opened and is valid XML.
    */
   private void _validateWSDL()
   {
        validateWBSConfig();
       try
       {
           String scriptPath = this.getWsdlDocPath();
           IDoc docScript = wbsCtx.getDocStoreMgr().get(scriptPath);
           if (docScript == null) {
               throw new LocalizedException("Could not find WSDL in docstore; expected location was '" + scriptPath + "'",
                         ResourceList.WBS_INFO_CAN_NOT_FIND_WSDL,
                 new Object[] {scriptPath}
             );
    }
           
           _validateWSDL(docScript.getContent());
       }
       catch (Exception e)
       {
           logger.debug(e);
           throw new LocalizedException("WSDL is not valid XML", ResourceList.WBS_INFO_WSDL_NOT_VALID_XML);
       }
   }

   /**
    * Validate the given WSDL text
    * @param wsdlString the WSDL text
    */
   public static void _validateWSDL(String wsdlString)
   {
       try
       {
           Reader docReader = new BufferedReader(new StringReader(wsdlString));
           DOMParser parser = new DOMParser();
           // Only well-formedness is checked; the parsed document is discarded.
           parser.parse(new InputSource(docReader));
       }
       catch (Exception e)
       {
           logger.debug(e);
           throw new LocalizedException("WSDL is not valid XML", ResourceList.WBS_INFO_WSDL_NOT_VALID_XML);
       }
   }

   /**
    * Validate that the WSDD can be opened, is valid XML, and matches this service's name, implementation and style.
    */
   private void _validateWSDD()
   {
        validateWBSConfig();
       String wsddPath = this.getWsddDocPath();
       
       if (wsddPath != null && wsddPath.trim().length() > 0)
       {
          // A missing WSDD document is reported as a parse failure.
          IDoc docWSDD = wbsCtx.getDocStoreMgr().get(wsddPath, false);
          if (docWSDD == null)
          {
              throw new LocalizedException("Unable to parse WSDD", 
                                           ResourceList.WBS_INFO_WSDD_PARSE_FAILURE);
          }
          String wsddString = docWSDD.getContent();

          _validateWSDD(wsddString, getName(), getImplclass(), getStyle());
       }
   }

   /**
    * Update the prefixes table with prefix-->Namespace URI entries for the namespaces declared on the given node
    * @param prefixes The prefixes table
    * @param node The node to align
    */
   private static void updatePrefixes(HashMap prefixes, Node node)
   {
       // Records "xmlns:p" declarations under key "p", and a default "xmlns" declaration under the
       // empty key. Entries already in the table are overwritten.
       NamedNodeMap nnm = node.getAttributes();
       for (int attr = 0; attr < nnm.getLength(); attr++)
       {
           Node n = nnm.item(attr);
           if ("xmlns".equals(n.getPrefix()) && (n.getLocalName() != null) && 
                W3C_XMLNS_NAMESPACE.equals(n.getNamespaceURI()))
                prefixes.put(n.getLocalName(), n.getNodeValue());
                        if ((n.getPrefix() == null) && n.getLocalName().equals("xmlns") && 
                                W3C_XMLNS_NAMESPACE.equals(n.getNamespaceURI()))
                                prefixes.put("", n.getNodeValue());
       }
   }

   /**
    * Validate that an Axis provider matches the requested WS style
    * @param prefixes The prefix table
    * @param prefix The prefix used for the provider
    * @param provider The provider name
    * @param style The WS style
    * @exception AustinException if the provider is not in the Axis Provider namespace or the style and provider don't match
    */
   private static void validateAxisProvider(HashMap prefixes, String prefix, String provider, String style)
    throws AustinException
   {
       validateWBSConfig();
       // A prefix with no recorded declaration means the provider namespace cannot be resolved,
       // and it is rejected as a bad provider.
       String uri = (String)prefixes.get(prefix);
       if (uri == null)
           throw new AustinException(getContextForWebServices().getMessage(ResourceList.WBS_INFO_WSDD_BAD_PROVIDER));
       // The URI is normalized to end in "/" so it matches AXIS_PROVIDER_NAMESPACE whether or not
       // the declaration has the final slash.
       if (!uri.endsWith("/"))
           uri = uri + "/";
       // The provider must be in the Axis Java provider namespace and be one of the two provider
       // names.
       if (!AXIS_PROVIDER_NAMESPACE.equals(uri) || 
           !((provider.equals(SOAPWebService.TRIGO_DOCUMENTPROVIDER_NAME)) || 
            (provider.equals(SOAPWebService.TRIGO_RPCPROVIDER_NAME))))
           throw new AustinException(getContextForWebServices().getMessage(ResourceList.WBS_INFO_WSDD_BAD_PROVIDER));
       // The provider must also match the style: document/literal needs the document provider, and
       // RPC/encoded needs the RPC provider.
       if ((WebServiceStyleEnum.SOAP_STYLE_DOCUMENT_LITERAL_ENUM.toString(wbsCtx).equals(style) && 
           !provider.equals(SOAPWebService.TRIGO_DOCUMENTPROVIDER_NAME)) ||
           (WebServiceStyleEnum.SOAP_STYLE_RPC_ENCODED_ENUM.toString(wbsCtx).equals(style) &&
           !provider.equals(SOAPWebService.TRIGO_RPCPROVIDER_NAME)))
            throw new AustinException(getContextForWebServices().getMessage(ResourceList.WBS_INFO_WSDD_PROVIDER_MISMATCH));
   }

   /**
    * Validates the WSDD
    * @param wsddString the deployment WSDD
    * @param wsName the WS name
    * @param implclass the requested implementation class name
    * @param style the requested style
    */
   public static void _validateWSDD(String wsddString, String wsName, String implclass, String style)
   {
        validateWBSConfig();
       // check if able to parse as XML document
       if (wsddString.trim().length() > 0) 
       {
           Document doc = null;

           try
           {
               Reader docReader = new BufferedReader(new StringReader(wsddString));
               DOMParser parser = new DOMParser();
               parser.parse(new InputSource(docReader));
               doc = parser.getDocument();
           }
           catch (Exception e)
           {
               logger.debug(e);
               throw new LocalizedException("WSDD is not valid XML", ResourceList.WBS_INFO_WSDD_NOT_VALID_XML);
           }
           if (doc == null)
           {
               throw new LocalizedException("Unable to parse WSDD", ResourceList.WBS_INFO_WSDD_PARSE_FAILURE);
           }

           // strip out any comments.
           removeComments(doc);
           
           // check structure of doc: root node, 1 deploy wsdd
           NodeList rootList = doc.getChildNodes();
           // The document must have exactly one child node, the deployment root.
           if (rootList.getLength() != 1)
              throw new LocalizedException("WSDD must have exactly 1 root node.", ResourceList.WBS_INFO_WSDD_MUST_HAVE_ONE_ROOT);
           Element root = (Element)rootList.item(0);
           if (!AXIS_NAMESPACE.equals(root.getNamespaceURI())) {
               throw new LocalizedException("Bad Namespace for WSDD", ResourceList.WBS_INFO_WSDD_BAD_NAMESPACE);
           }
           if (!"deployment".equals(root.getLocalName())) {
               throw new LocalizedException("Not a deployment WSDD", ResourceList.WBS_INFO_WSDD_NOT_DEPLOY);
           }
           
           // parse root namespaces
           HashMap prefixes = new HashMap();
           // Prefixes declared on the root are collected first. Declarations on the service
           // element are added later and override root entries with the same prefix.
           updatePrefixes(prefixes, root);

           // check how many  'service' tags; 1. 
           NodeList serviceList = root.getElementsByTagNameNS(AXIS_NAMESPACE,"service");
           // getElementsByTagNameNS searches all descendants of the root, not only direct
           // children, and exactly one service element must be found in that whole subtree.
           if (serviceList.getLength() != 1)
              throw new LocalizedException("WSDD may only be used to deploy 1 WPC service at a time", ResourceList.WBS_INFO_WSDD_MUST_HAVE_ONE_SERVICE);
           Element service = (Element)serviceList.item(0);
           // The service name must equal the web service name exactly, case included.
           if (!service.getAttribute("name").equals(wsName)) {
               throw new LocalizedException("WSDD service name does not match specified WPC Web Service name", ResourceList.WBS_INFO_WSDD_NAME_MISMATCH);
           }
           
           // check the provider: its prefix must map to the Axis Java provider namespace
           updatePrefixes(prefixes, service);
           String provider = service.getAttribute("provider");
           // A provider written as "prefix:local" is split at the first colon. The prefix is
           // resolved through the collected declarations, and the local part is checked as the
           // provider name.
           if ((provider.indexOf(':') != -1) && (provider.indexOf(':') != provider.length()))
           {
               String prefix = provider.substring(0, provider.indexOf(':'));
               String nprovider = provider.substring(provider.indexOf(':') + 1, provider.length());
               validateAxisProvider(prefixes, prefix, nprovider, style);
           }
           else
           {
               // A provider without a colon is resolved through the default namespace, which
               // updatePrefixes records under the empty prefix.
               validateAxisProvider(prefixes, "", provider, style); // default provider namespace
            }
           
           // check the "className" parameter against the implementation class
           NodeList paramList = service.getElementsByTagNameNS(AXIS_NAMESPACE, "parameter");

        for (int paramIdx = 0; paramIdx < paramList.getLength(); paramIdx++) {
            Element param = (Element) paramList.item(paramIdx);
            String name = param.getAttribute("name");
            String value = param.getAttribute("value");
            if (name.equals("className") && !value.equals(implclass))
                throw new LocalizedException(
                    "WSDD service implementation class does not match specified WPC Web Service implementation class",
                    ResourceList.WBS_INFO_WSDD_BAD_IMPLCLASS);
        }
       }
   }

   /**
    * Remove all comments from a document
    * @param node the node in which to search for comments; recursively examines all children
    */
   public static void removeComments(Node node)
   {
       // Walks the tree depth-first and detaches each comment from its parent.
       if (node.getNodeType() == Node.COMMENT_NODE)
       {
           node.getParentNode().removeChild(node);
       }
       else
       {
           // since we're removing from "live" nodelist; make copy of childrens
           // and examine.
           NodeList children = node.getChildNodes();
           // Children are copied first because the NodeList is live. Removing a comment while
           // iterating it directly would shift indices and skip the next sibling.
           Node[] localchildren = new Node[children.getLength()];
           for (int i = 0; i < children.getLength(); i++)
               localchildren[i] = children.item(i);
           for (int i = 0; i < localchildren.length; i++)
               removeComments(localchildren[i]);
       }
   }

   /**
    * Ensure no overlap between javaclass based and script based
    */
   private void _validateImplScript()
   {
       validateWBSConfig();
       String scriptPath = this.getImplScriptPath();
       IDoc docScript = wbsCtx.getDocStoreMgr().get(scriptPath);

       // The implementation script document must exist even for java-based services. save creates
       // an empty one for them beforehand.
       if (docScript == null) {
           throw new LocalizedException("Could not find implementation script in docstore; expected location was '" + scriptPath + "'",
                                        ResourceList.WBS_INFO_CAN_NOT_FIND_SCRIPT,
                   new Object[] {scriptPath}
               );
   }
       
       // A service is either java-based or script-based. A non-blank script together with an
       // implclass is rejected.
       if (docScript.getContent().trim().length() > 0 && isJavaBased(false)) {
           throw new AustinException(getContextForWebServices().getMessage(ResourceList.WBS_INFO_JAVA_AND_SCRIPT));
       }
   }

   /**
    * Performs some validation on the WS name.
    */
   private void _validateName()
   {
      // check for empty
      String name = this.getName().trim();
      setName(name);
      if ("".equals(name))
      {
         throw new LocalizedException("Web Service Name is empty", ResourceList.WBS_INFO_EMPTY_WBS_NAME);
      }

      // check for spaces
      for (int i = 0; i < name.length(); i++)
      {
         // Any whitespace character is rejected, not only spaces, because the name is used in URLs
         // and docstore paths.
         if (Character.isWhitespace(name.charAt(i)))
         {
            throw new LocalizedException("A Web Service Name may not contain whitespace", ResourceList.WBS_INFO_WBS_NAME_CONTAIN_SPACE);
         }
      }

      // check for existence

      WebService wbs = WebService.getWebServiceByName(name);

      if(wbs != null)
      {
         // Another service with this name but a different id is a conflict. The message says
         // whether that service belongs to this company or another one.
         if(wbs.getId() != this.getId())
         {
        	 if (wbs.getCmpId() != this.getCmpId()) {  // check if the webservice is already created for another company
        		  throw new LocalizedException("A Web Service with the name '" + name + 
        				  "'has already been created in another company ",
        	                      ResourceList.WBS_INFO_WBS_EXISTS_IN_ANOTHER_CMP,
        	                      new Object[] {name}
        	                  );
        	 }
        	 else {
        		  throw new LocalizedException("A Web Service with the name '" + name + 
        				  "' already exists",
        	                      ResourceList.WBS_INFO_WBS_EXISTS,
        	                      new Object[] {name}
        	                  );
        	 }
        }
      }
   }
  
   public static AustinContext getContextForWebServices()
   {
       // Initializes the shared context on demand, so configuration errors surface here as well.
       validateWBSConfig();
	   return wbsCtx;
   }

   public String toString()
   {
      return m_dbWbs.toString();
   }
   
   /**
     * Validate thet WBS is properly configured.
     */
   public static void validateWBSConfig() 
   {
        // Lazily fills the shared static context and base URL on first use. Once set, neither
        // value is read from configuration again.
        if (wbsCtx == null || trigoUrl == null) {
            // Required values for WBS
            if (wbsCtx == null) {
                // Both soap_company and soap_user must be non-blank. Both are checked and logged
                // before the single error is thrown, so every missing value is reported.
                String companyCode = Configuration.getValue("soap_company");
                String userName = Configuration.getValue("soap_user");
    
                boolean company = true;
                boolean user = true;
    
                if (companyCode == null || companyCode.trim().length() == 0) {
                    company = false;
                    logger.error("soap_company is not set correctly in common.properties");
                }
    
                if (userName == null || userName.trim().length() == 0) {
                    user = false;
                    logger.error("soap_user is not set correctly in common.properties");
                }
    
                if (!company || !user) {
                    throw new LocalizedException("WPC SOAP needs to be configured with a valid company and username",
                                                 ResourceList.WBS_INFO_NEED_TO_CONFIG_SOAP);
                }
    
                try {
                    // A context that cannot be obtained for the configured company and user is
                    // reported as the same configuration error.
                    wbsCtx = AustinContext.getInitializedContext(companyCode, userName);
                } catch (AustinException e) {
                    logger.error(
                        "Error obtaining context for web services using soap_user (" + userName + "), soap_company(" +
                            companyCode + ")", e);
                    throw new LocalizedException("WPC SOAP needs to be configured with a valid company and username",
                                                 ResourceList.WBS_INFO_NEED_TO_CONFIG_SOAP);
                }
            }
    
            if (trigoUrl == null) {
                // The configuration file takes precedence. The trigo_url system property is read
                // only when the configured value is null or blank.
                trigoUrl = Configuration.getValue(PRODUCT_CENTER_URL_PROPERTY);
                // if unable to get from configuration file, then attempt to obtain product center URL from system property
                if (trigoUrl == null || trigoUrl.trim().length() == 0)
                    trigoUrl = System.getProperty("trigo_url");

                // make sure it's set, whether via configuration file or system property
                if (trigoUrl == null || trigoUrl.trim().length() == 0)
                {
                    logger.error("" + PRODUCT_CENTER_URL_PROPERTY + " is not set correctly in common.properties");
                    throw new LocalizedException("Property '" + PRODUCT_CENTER_URL_PROPERTY + "' needs to be set.",
                                                 ResourceList.WBS_INFO_NEED_TO_SET_URL,
                                                 new Object[] { PRODUCT_CENTER_URL_PROPERTY });
                }
                // The value is trimmed, and one trailing slash is removed so callers can append
                // "/" plus a path. Only a single slash is stripped.
                trigoUrl = trigoUrl.trim();
                if (trigoUrl.endsWith("/"))
                    trigoUrl = trigoUrl.substring(0, trigoUrl.length() - 1);
            }
        }
   }

   /**
    * Redeploy all web services that are marked as deployed in the database.
    */
   public static void deployDeployed()
   {
       validateWBSConfig();
       // All objects are built before any is deployed, so an unknown protocol in any row aborts
       // before anything is deployed.
       GenWbsWbsWebservice[] wbs_dbs = GenWbsWbsWebserviceTable.getByDeployed(wbsCtx, "Y");
       WebService[] wbs = new WebService[wbs_dbs.length];
       for (int i = 0; i < wbs_dbs.length; ++i) {
           String protocol = wbs_dbs[i].getProtocol();
           if (protocol.equals(WebServiceProtocolEnum.SOAP_HTTP_ENUM.db)) {
               wbs[i] = new SOAPWebService();
               wbs[i]._initialize(wbs_dbs[i].getId(), wbs_dbs[i].getCmpId(), wbs_dbs[i].getName(),
                   wbs_dbs[i].getImplclass(), wbs_dbs[i].getDesc(), wbs_dbs[i].getWsdlDocPath(),
                   wbs_dbs[i].getWsddDocPath(),
                   protocol, wbs_dbs[i].getStyle(), wbs_dbs[i].getImplScriptPath(),
                   "Y".equals(wbs_dbs[i].getStoreIncoming()), "Y".equals(wbs_dbs[i].getStoreOutgoing()),
                   "Y".equals(wbs_dbs[i].getDeployed()), "Y".equals(wbs_dbs[i].getAuthRequired()),
                   "Y".equals(wbs_dbs[i].getSkipRequestValidation()), "Y".equals(wbs_dbs[i].getSkipResponseValidation()));
           } else
               throw new LocalizedException("Tried to get Web Service with unknown protocol " + protocol,
                   ResourceList.WBS_INFO_TRIED_UNKNOW_PROTOCOL, new Object[] { protocol });
       }
       // Deploys in row order. An exception from one _deploy stops the remaining ones.
       for (int i = 0; i < wbs.length; ++i)
           wbs[i]._deploy(true);
   }
}
