/*
 * Sends documents, or a plain message when there are none, to a set of destinations, and queues
 * start, completed and failed events around each send. execute turns the pipe-separated
 * distribution ids and group ids into one map keyed by distribution id, then calls distribute once
 * per entry. distribute picks a channel from the distribution type: email, FTP, HTTP post, custom
 * script, Ariba catalog upload or staging-area copy. Message-only POST and FTP sends wrap the text
 * in a temporary XML doc held in m_messageAsDoc, which is shared for the rest of that execute call
 * and deleted at its end. After every destination has been tried, documents flagged for deletion
 * after distribution are removed from the doc store.
 */
package com.ibm.ccd.connectivity.queuemgr;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.LocModeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.event.Enqueue;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.common.interpreter.util.ScriptFileTools;
import com.ibm.ccd.common.interpreter.util.ScriptLog;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.EmailBean;
import com.ibm.ccd.common.util.FTPBean;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.Poster;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.ariba.CatalogUploadRequest;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.QueueManager;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.w3c.dom.Document;

public class Distributor {

   /**
    * COPYRIGHT
    */
   public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * rcs header
    */
   private static final String cvsHeader  = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/connectivity/queuemgr/Distributor.java#1 $";

   /**
    * rcs tag name
    */
   private static final String cvsTagName = "$Name$";
   
   private static Logger logger = Logger.getLogger(Distributor.class.getName());
   

   /**
    * Temporary doc that carries the message text for POST and FTP sends when no documents were
    * given. It is built lazily by initializeMessageAsDoc, reused by every later destination in the
    * same execute call, and deleted and reset to null when execute finishes. Because it is per
    * instance, calls that overlap on one Distributor would share it.
    */
   private IDoc m_messageAsDoc   = null;
                         
   /**
    * Read once when the class loads. While this option is off, distribute only logs non-staging
    * sends and reports them as successful.
    */
   private static boolean m_bRemoteMessageDelivery = com.ibm.ccd.common.util.Configuration.isOptionOn("remote_message_delivery");

   /**
    * default constructor
    */
   public Distributor() {};

   /*
    * ------------------------------------------------------------------------------
    * PUBLIC METHODS
    * ------------------------------------------------------------------------------
    */
   /**
    * Distributes the given documents or message to the listed distributions and groups.
    *
    * @return always true
    * @param ctx
    * @param parameters documents, distribution ids, group ids and message content
    * @throws AustinException
    */
   public boolean execute(AustinContext ctx,
                          HashMap parameters)
      throws AustinException {

      // Every parameter may be absent. With no "_idocs" entry, or an empty array, only the message
      // is delivered and no distribution events are queued.
      IDoc[] aDocs = (IDoc[]) parameters.get("_idocs");
      String dists = StringUtils.checkString((String) parameters.get("_dist_ids"),  null);
      String groups = StringUtils.checkString((String) parameters.get("_dist_group_ids"),  null);
      // If no message content is supplied, a localized text from the context's message resources
      // is used instead.
      String message = StringUtils.checkString((String) parameters.get("_message_content"),
                                               ctx.getMessage(ResourceList.QMGR_INFO_NO_MESSAGE_AVAILABLE,
                                                              null));
                                                             
      // Keyed by distribution id as a string, so a distribution named directly and again through a
      // group, or in two groups, is served only once. For example, ids "3|7" plus a group holding
      // 7 and 9 give the keys "3", "7" and "9", which means three sends.
      HashMap distributionList = new HashMap();

      // turn ids into distribution list
      if(null != dists) {
         // StringTokenizer skips empty tokens, so "3||7" yields just the two ids 3 and 7.
         StringTokenizer dtok = new StringTokenizer(dists, "|");
         while(dtok.hasMoreTokens()) {
            Distribution d = Distribution.getById(ctx, Checks.checkDistId(dtok.nextToken()));
            distributionList.put(Integer.toString(d.getDistributionId()),
                                 d);
         }
      }

      // take groups and add each distribution to the list
      if(null != groups) {
         StringTokenizer gtok = new StringTokenizer(groups, "|");
         while(gtok.hasMoreTokens()) {
            // Each group is expanded into its member distributions. They are merged into the same
            // map, so ids repeated across groups collapse into one entry.
            DistributionGroup grp = new DistributionGroup(ctx, Checks.checkGroupId(gtok.nextToken()));
            Distribution[] d = grp.getDistributions(ctx);
            for(int i = 0 ; i < d.length; i++) {
               distributionList.put(Integer.toString(d[i].getDistributionId()), 
                                    d[i]);
            }
         }
      }

      // grab time of distribution
      String sTime = ctx.getDateContext().getCurrentDateTimeWithSeconds();
      // Start, completed and failed events are queued only when there are documents to send.
      // Message-only deliveries run silently. The single timestamp taken above is shared by every
      // destination, so all staging-area copies from one call carry the same prefix.
      boolean bValidOutgoingDoc = (null != aDocs && 0 != aDocs.length);
      
    
      // HashMap iteration order is unspecified, so destinations are not served in the order their
      // ids were given.
      Iterator itr = distributionList.values().iterator();
      while(itr.hasNext()) {

         // begin alert
      	Distribution dist = (Distribution) itr.next();

      	String sDistName = dist.getDistributionName();      	
		if (bValidOutgoingDoc) {
            String sEventMsg = ctx.getMessage(ResourceList.DISTRIBUTION_INFO_STARTING_TO_DISTRIBUTE,
                                                		       new Object[] {sDistName}).toString();
		    Enqueue.enQueueDocDistributionStarted(ctx, sEventMsg, sDistName);
		}

         // distribute
         boolean bSuccess = distribute(ctx, dist, aDocs, message, sTime);
		 
		 // The channel's boolean result decides whether a completed or a failed event is queued
		 // for this distribution.
		 if (bValidOutgoingDoc) {
	         if(bSuccess) {
	            String sEventMsg = ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DOCUMENT_WAS_DISTRIBUTED,
	                                              new Object[] {sDistName}).toString();
	            Enqueue.enQueueDocDistributionCompleted(ctx, sEventMsg, sDistName);
	         } else {
	            String sEventMsg = ctx.getMessage(ResourceList.DISTRIBUTION_INFO_DELIVERY_OF_THE_DOCUMENT,
	                                              new Object[] {sDistName}).toString();
	            Enqueue.enQueueDocDistributionFailed(ctx, sEventMsg, sDistName);
	         }
		}
      } // end of iteration across distributions

      // process deletes
      if(aDocs!=null) {
         for(int i=0; i < aDocs.length; i++) {
            IDoc doc = aDocs[i];
            // Deletion runs only after every destination has been tried, even if some sends
            // failed. The attribute is parsed with Boolean, so only "true" in any letter case
            // counts; null or any other text keeps the doc.
            boolean bDeleteOnDistribution = new Boolean(doc.getAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db)).booleanValue();
            if(bDeleteOnDistribution) {
               ctx.getDocStoreMgr().delete(doc.getPath());
            }
         }
      }

      // process deletes
      if(m_messageAsDoc != null) {
         // The message doc is not in aDocs, so the loop above never reaches it and it is removed
         // here. Resetting the field makes the next execute call build a fresh doc holding its own
         // message.
         ctx.getDocStoreMgr().delete(m_messageAsDoc.getPath());
         m_messageAsDoc = null;
      }
      return true;
   }
      
   /**
    * Sends to one destination and returns that channel's success flag. A null destination or an
    * unknown type gives false. When remote delivery is off, every type except staging area returns
    * true without sending anything. With null documents, email sends a message-only mail, custom
    * passes null to its script, and staging area copies nothing.
    */
   public boolean distribute(AustinContext ctx, 
                             Distribution destination, 
                             IDoc[] aDocs,
                             String message,
                             String sTime
                             )
	      throws AustinException {         
         
         if(destination == null) {
            return false;
         }
         // The distribution's stored type name is mapped to a LocModeEnum, and that enum's num
         // field selects the branch below.
         LocModeEnum enDistType = LocModeEnum.getEnumFromDbName(destination.getDistributionType());

		IDoc[] aDisDocs = aDocs;
		// POST and FTP without documents send the message itself as a document
		if ( (enDistType.num == LocModeEnum.POST || enDistType.num == LocModeEnum.FTP)
			&& aDocs == null) {
	        // Created on first need and then reused. With three message-only POST or FTP
	        // destinations, one temporary doc is made, and it is named after the first
	        // destination.
	        if (m_messageAsDoc == null)
	        	initializeMessageAsDoc(ctx, destination, message);
			aDisDocs = new IDoc[1];
			aDisDocs[0] = m_messageAsDoc;	
		}
		
		// check for don't send remote flag
		if (!m_bRemoteMessageDelivery && enDistType.num != LocModeEnum.STAGING_AREA) {
			String sTxt = "Remote message delivery off: should send message (subject: '" + destination.getSub() +
				"') " +
				"via '" + destination.getDestinationType() + "' " + 
				"to '" + destination.getTo() + "'";
			// With two docs the log text ends in " (doc 0: <path>) (doc 1: <path>)".
			if (null == aDisDocs || 0 == aDisDocs.length)
				sTxt += " (No docs attached)";
			else
				for (int i=0; i<aDisDocs.length; i++) {
					IDoc doc = aDisDocs[i];
					sTxt += " (doc " + i + ": " + doc.getPath() + ")";
				}
			
			logger.warn(sTxt);
			return true;
		}


        // Every case returns directly, so no branch falls through into the next.
        switch ( enDistType.num ) {
               // EMAIL
            case LocModeEnum.EMAIL:{
            	return sendEmail(ctx, destination, aDisDocs, message);
               }
               // FTP
            case LocModeEnum.FTP:{
            	return sendFtp(ctx, destination, aDisDocs);
               }
               // POST
            case LocModeEnum.POST:{
            	return sendPost(ctx, destination, aDisDocs);
               }
               // CUSTOM
            case LocModeEnum.CUSTOM:{
            	return sendCustom(ctx, destination, aDisDocs);
               }
               // ARIBA CATALOG UPLOAD
            case LocModeEnum.ARIBA_CATALOG_UPLOAD:{
            	return sendAribaCtgUpload(ctx, destination, aDisDocs);
               }
               // STAGING AREA
            case LocModeEnum.STAGING_AREA:{
            	return sendStagingArea(ctx, destination, aDisDocs, sTime);
               }
               // INVALID METHOD
            default:{
               return false;
            }
         }
   }

   private void initializeMessageAsDoc(AustinContext ctx, 
   								Distribution destination,
   								String sMessage)
        throws AustinException {
	   // The thread name, distribution name and current time to the second make the name distinct
	   // for different threads and destinations within the same second. The path is then escaped
	   // for use as a file name.
	   String threadName = Thread.currentThread().getName();  
	   String sDocStorePath =  "" +  DirectoriesEnum.PUBLIC_HTML_DIR_ENUM.str +
	   							     DirectoriesEnum.TMP_DIR_ENUM.str + "/" + threadName +
	                       "_" + destination.getDistributionName() + "_" +
	                       ctx.getDateContext().getCurrentDateTimeWithSeconds();
   	  // The message is HTML-escaped so that characters such as < and & cannot break the
   	  // surrounding XML element.
   	  String sMessageXML = "<?xml version=\"1.0\"?><Message>" + 
                            StringUtils.escapeForHTML(sMessage) +
                            "</Message>";
   	  m_messageAsDoc = ctx.getDocStoreMgr().create(StringUtils.escapeFileName(sDocStorePath),
                                                   true);
      m_messageAsDoc.setContent(sMessageXML);
      m_messageAsDoc.setAttribute(DocAttrsEnum.CHARSET_ENUM.db,Const.CHARSET_VALUE);
      m_messageAsDoc.setAttribute(DocAttrsEnum.CONTENT_TYPE_ENUM.db,"text/xml");                                                   
      m_messageAsDoc.setAttribute(DocAttrsEnum.DELETE_AFTER_DISTRIBUTION_ENUM.db, "TRUE");                                                   

   }   

   /**
    * Uses the distribution's email address as the single recipient.
    */
   private static boolean sendEmail(AustinContext ctx, Distribution destination, IDoc[] aDocs, String message) {
   	return sendEmail(ctx, destination.getEmail(), aDocs, message);
   }
   
   /**
    * With no documents, one mail is sent whose subject is the message itself if it is under 50
    * characters; otherwise a generic localized notification subject is used. A 30-character
    * message becomes the subject, while an 80-character one does not. With documents, one mail
    * goes out per document, each with the same body. Mails are handed to QueueManager.sendEmail,
    * so the result is true once they are queued.
    */
   private static boolean sendEmail(AustinContext ctx, String destination, IDoc[] aDocs, String message) {

      if (aDocs == null) {
         EmailBean tmp = new EmailBean();
         tmp.addToAddress(destination);
         if (message.length() < 50) 
         	tmp.setSubject(message);
         else
         	tmp.setSubject(ctx.getMessage(ResourceList.DISTRIBUTION_INFO_WPC_NOTIFICATION).toString());
         tmp.setBody(message);
         QueueManager.sendEmail(ctx, tmp);
   	} else {
         for (int i=0; i<aDocs.length; i++) {
            IDoc document = aDocs[i];

            String sSubject = "";

			// A document without a path gets the message-style subject, which names only the
			// company. The check further down then leaves it without an attachment.
			if (document.getPath() != null ) {
				sSubject = ctx.getMessage(ResourceList.QMGR_INFO_EMAIL_DOCUMENT_SUBJECT,
													 new Object[] {ctx.getSecurityContext().getEffCmpName(),StringUtils.getNameFromPath(document.getPath())});
			} else {
				sSubject = ctx.getMessage(ResourceList.QMGR_INFO_EMAIL_MESSAGE_SUBJECT,
													 new Object[] {ctx.getSecurityContext().getEffCmpName()});
				
			}
            EmailBean tmp = new EmailBean();
            tmp.addToAddress(destination);
            tmp.setSubject(sSubject);
			if (document != null && document.getPath() != null )
            	tmp.attachDocument(document);
            tmp.setBody(message);
            QueueManager.sendEmail(ctx, tmp);
		}
	}
	return true;

   }

   /**
    * For each document, downloads it to a local distributor folder under Const.TOP. It then
    * uploads that file in binary mode over port 21 to the destination host and path, using the
    * destination's user id and password. A null document path counts as a failure. An empty array
    * returns true.
    */
   private static boolean sendFtp(AustinContext ctx, Distribution destination, IDoc[] aDocs) {

		boolean bSuccess = true;

      for (int i=0; i<aDocs.length; i++) {
         

         IDoc document = aDocs[i];
				 if(document.getPath() == null) {
				 		bSuccess = false;
				 } else {
		     FTPBean ftp = null;
		
		     try {
		         String sPrefix =
		            Const.TOP+"/public_html/created_files/distributor/";
		
		         String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());              
		         String sFullPathName = sPrefix + sRelativeFileName;
		         // The local file takes the last segment of the document path as its name, so
		         // documents that share a name reuse the same local file, one after another.
		         ctx.getDocStoreMgr().download(document, sFullPathName);              
		
		         ftp = new FTPBean(destination.getCompanyId(), destination.getHostname(), "21");
		         // upload the file
				 boolean ret = ftp.putFile(destination.getUserid(),
		                                destination.getPassword(),
		                                "BINARY",
		                                sPrefix,
		                                destination.getPath(),
		                                sRelativeFileName,
		                                ctx);
		
		                                
		          // A false result from putFile is logged with the FTP bean's message and becomes
		          // this document's outcome.
		          if (!ret)
		            logger.error("error sending file via ftp to : " + destination.getHostname() +
		                                     "\n Reason: " + (ftp!=null?ftp.getMessage():""));
		          
		           bSuccess = ret;
		      } catch (Exception e) {
		         logger.error("error sending file via ftp to : " + destination.getHostname() +
		                                     "\n Reason: " + (ftp!=null?ftp.getMessage():""), e);   
					bSuccess = false;
		      } 
				}
 
				// Stops at the first failure, so the remaining documents are not tried and false
				// is returned.
				if(!bSuccess) {
					break;
				}        
			}

         return bSuccess;

   }

	/**
	 * For each document, downloads it into the company's tmp directory, posts the file to the
	 * destination host through Poster.sendFile with the destination's user id, then deletes the
	 * local copy. Processing stops at the first failure, and a null document path counts as one.
	 */
	private static boolean sendPost(AustinContext ctx, Distribution destination, IDoc[] aDocs) {

		boolean bSuccess = true;
      for (int i=0; i<aDocs.length; i++) {

			IDoc document = aDocs[i];

			if(document.getPath() == null) {
				bSuccess = false;
			} else {
				String sFullPathName = null;
				try {
					String sPrefix = FileUtils.getDirOffSupplierBase(ctx,
																	 ctx.getCompanyId(),
																	 DirectoriesEnum.TMP_DIR_ENUM.str);
	
											
					String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());
					sFullPathName = sPrefix + sRelativeFileName;
                    
                    File fTmp = new File(sFullPathName);
                    // Any file left under the same name is removed before the download. A failed
                    // delete here is ignored.
                    fTmp.delete();
                    
					ctx.getDocStoreMgr().download(document, sFullPathName);
					Poster.sendFile(destination.getHostname(),
					  					sFullPathName,
					  					destination.getUserid());

					// The local copy is deleted right after a successful post. The finally block
					// below tries again if the file is still there, for example when sending
					// threw.
					File file = new File(sFullPathName);
					boolean deleteFlag = file.delete();
					if (!deleteFlag) {
						logger.error("Unable to delete downloaded file : " +         
									 file.getName());
					}
					bSuccess = true;
				}
				catch (Exception e) {
					logger.error("error posting file to " + "[" + destination.getHostname() + "]", e);
					bSuccess = false;
				}
				finally {
					// remove the file if it is still there
					if (sFullPathName != null) {
						File file = new File(sFullPathName);
						if (file.exists()) {
							boolean deleteFlag = file.delete();
							if (!deleteFlag) {
								logger.error("Unable to delete downloaded file : " +         
											 file.getName());
							}
						}
					}
				}
			}
																				   
			// As with FTP, the first failed document ends the loop and the method returns false.
			if(!bSuccess) {
				break;
			}
		}
		return bSuccess;

	}  
        
   /**
    * The upload address comes from the ariba_catalog_upload_url setting, with a built-in default.
    * Each document is downloaded, renamed to a fixed catalog file name, and sent with a request
    * built from the destination's host, path, recipients, credentials and subject. The file is
    * then deleted. Null documents mean nothing is sent and the result is true.
    */
   private static boolean sendAribaCtgUpload(AustinContext ctx, Distribution destination, IDoc[] aDocs) {

		boolean bSuccess = true;
        String sURL = Configuration.getValue("ariba_catalog_upload_url", "https://service.ariba.com/ANCatalogProcessor.aw/ad/catalog");

		for (int i=0; aDocs != null && i<aDocs.length; i++) {
			IDoc document = aDocs[i];
			if(document.getPath() == null) {
				bSuccess = false;
			} else {
			   CatalogUploadRequest ctgUpReq = new CatalogUploadRequest();

                    try {
                        String sPrefix =
                          Const.TOP+"/public_html/created_files/distributor/";
			
                        String sRelativeFileName = StringUtils.getNameFromPath(document.getPath());              
                    	String sFullPathName = sPrefix + sRelativeFileName;

                   	System.err.println("sRelativeFileName: " + sRelativeFileName);
			 System.err.println("sFullPathName: " + sFullPathName);
                    	ctx.getDocStoreMgr().download(document, sFullPathName);
                    	String sNewFullPathName;

                        // The destination's email field selects the catalog format. Exactly "CXML"
                        // gives catalog.xml, and any other value gives catalog.cif. Because the
                        // name is fixed, consecutive documents reuse the same file.
                        if ((destination.getEmail()) .equals ("CXML")) {
                           sNewFullPathName = sPrefix + "catalog.xml";
                        } else  {
                           sNewFullPathName = sPrefix + "catalog.cif";
                        }  

		    	    File sourceFile = new File(sFullPathName);
			    	File destFile = new File(sNewFullPathName);

			    	// Any file left under the new name by an earlier run is removed first; if the
			    	// rename fails, this document is not uploaded.
			    	destFile.delete();
			    	if (!sourceFile.renameTo(destFile)) {
			    		throw new Exception("Unable to rename file : " + sourceFile.getName());
			    	}

                    	Document xmlDoc = ctgUpReq.buildRequest(destination.getHostname(),
                                                        destination.getPath(),
                                                        destination.getTo(),
                                                        destination.getFrom(),
                                                        destination.getPassword(),
                                                        destination.getUserid(),
			                                            destination.getSub());

                    	ctgUpReq.send(xmlDoc, 
                                      sNewFullPathName,
                                      sURL);

						// A failed delete after sending is only logged and does not change the
						// document's success.
						boolean deleteFlag = destFile.delete();
						if (!deleteFlag) {
							logger.error("Unable to delete file : " +         
										 destFile.getName());
						}
			            bSuccess = true;
			  	}
			  	catch (Exception e) {
			        logger.error("error uploading catalog file to ariba " + "[" + sURL + "]", e);
                		bSuccess = false;
                }
            }
            
		    if(!bSuccess) {
		    	break;
		    }        
        }
        return bSuccess;

	}

   /**
    * Runs a script taken from the distribution scripts folder plus the destination path, inside a
    * database transaction. The script's context holds the documents, error and warning logs, and
    * an output file named catalog.out. After the run, the logs and output files are saved to a
    * timestamped reports folder and the transaction commits. Any exception rolls back and returns
    * false, and cleanUp always runs.
    */
   private static boolean sendCustom(AustinContext ctx, Distribution destination, IDoc[] aDocs) {
   	
   	boolean bSuccess = true;
   	// The transaction starts before the try block, so commit, rollback and cleanUp always pair
   	// with it.
   	ctx.getDBContext().useTransaction();
   	try {
		String sScriptPath = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str +
                       destination.getPath();
		Script script = Script.getScriptFromDocstore(ctx, null, sScriptPath, true);
   		HashMap hmContext = new HashMap();
   		hmContext.put(ScriptContextEnum.DOCS_ENUM.db, aDocs);
   		ScriptLog.addErrAndWrn(ctx, hmContext);
      	ScriptFileTools.newScriptFile(hmContext,
                                    ScriptContextEnum.OUT_ENUM.db,
                                    "catalog.out");
			 script.run(ctx, 
                  sScriptPath, 
                  hmContext);

   		// The report folder is named by the current time to the second, so two custom runs within
   		// the same second write into one folder.
   		String sDirPath = DirectoriesEnum.DISTRIBUTION_REPORTS_DIR_ENUM
         .str + ctx.getDateContext().getCurrentDateTimeWithSeconds() +"/";
   		ScriptLog.saveErrAndWrn(ctx, hmContext, sDirPath);
   		ScriptFileTools.saveFilesToDocStore(ctx, hmContext, sDirPath);
   		ctx.getDBContext().commit();
   	} catch (Exception e) {
   		ctx.getDBContext().rollback();
   		logger.error("error running custom distribution", e);
   		bSuccess = false;
   	} finally{
   		ctx.getDBContext().cleanUp();
   	}
   	return bSuccess;

   }

   /**
    * Copies each document into the destination path, each in its own transaction. After the
    * commit, it queues an event naming the file and the staging area. A failure rolls back only
    * that document and is logged, and the loop goes on to the next one.
    */
   private static boolean sendStagingArea(AustinContext ctx, Distribution destination, IDoc[] aDocs, String sTime) {

      for (int i=0; aDocs != null && i<aDocs.length; i++) {
         
      	ctx.getDBContext().useTransaction();
         try {
			// The staging-area name is the last segment of the destination path's parent and is
			// used only in the event text.
			String sStagingArea = StringUtils.getNameFromPath(
									StringUtils.getParentPath
											(destination.getPath()));
            IDoc document = aDocs[i];
       		// The destination path is joined directly to the timestamp, so it must end with a
       		// separator to act as a folder. A doc named report.csv with timestamp T is copied to
       		// "<path>T - report.csv".
       		String sNewPath = destination.getPath() + sTime +
       						 " - " + StringUtils.getNameFromPath(document.getPath());
         	ctx.getDocStoreMgr().copy(document, sNewPath);
         	// The commit comes before the event is queued, so the event refers to a copy that is
         	// already stored.
         	ctx.getDBContext().commit();
			String tmp = ctx.getMessage(ResourceList.DISTRIBUTION_INFO_FILE_AVAILABLE,
                                        new Object[] {StringUtils.getNameFromPath(document.getPath()
                                                                                 ),sStagingArea}).toString();
         	Enqueue.enQueueNewFileInStagingArea(ctx, 
         					tmp,
         					ctx.getCompanyId() + "",
							sNewPath);
          } catch (Exception e) {
              ctx.getDBContext().rollback();
              logger.error("error running custom distribution", e);
          } finally{
          	ctx.getDBContext().cleanUp();
          }
      }

   // always return true
   return true;

 }   
   
} // end of class
