/*
 * Moves the company's distributions between the database and XML entity nodes in both directions.
 * _export reads every distribution of the current company, writes the selected ones (or all of
 * them when "*" is requested) through writeDistToXML, and then reports each requested name that
 * has no match. _import walks the Distribution nodes and hands each one to buildDistFromXML, which
 * checks the action mode against whether the name exists and then creates, updates or deletes it.
 * On a normal run, nodes that fail are queued in the shared pending container;
 * importPendingObjects later fills m_alPendingObj with the queued names and runs _import again,
 * which removes each success from the queue. Each entry point sets expimpLogger before the private
 * helpers log through it.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDisDstMktDistribution;
import com.ibm.ccd.common.gendb.GenDisDstMktDistributionTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class DistributionsExporterImporter extends AbstractExporterImporter
{
	public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. " +
		"Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. " +
		"US Government Users Restricted Rights - " +
		"Use, duplication or disclosure restricted by GSA ADP Schedule " +
		"Contract with Examplesoft Corp.";
	
	private static Logger logger = Logger.getLogger(DistributionsExporterImporter.class.getName());
	
	//XML Constants
	private static final String XML_DISTRIBUTIONS			= "Distributions";
	/**
	 * The element name is the enum's db key, the same key used to queue and dequeue pending
	 * distributions in _import.
	 */
	private static final String XML_DISTRIBUTION			= ExportTypeEnum.DISTRIB_ENUM.db;
	private static final String XML_NAME					= "Name";
	private static final String XML_ACTION					= "Action";
	private static final String XML_DIST_TYPE				= "DistributionType";
	private static final String XML_DEST_TYPE				= "DestinationType";
	private static final String XML_EMAIL					= "Email";
	private static final String XML_HOST_NAME				= "HostName";
	private static final String XML_USER_ID					= "UserId";
	private static final String XML_PASSWORD				= "Password";
	private static final String XML_PATH					= "Path";
	private static final String XML_FROM					= "From";
	private static final String XML_TO						= "To";
	private static final String XML_SUBJECT					= "Subject";
	private static final String XML_LOCAL_PATH				= "LocalPath";
	
	//Class member variables
	private ExportImportLogger expimpLogger;
	/**
	 * A null value means a normal import: every node is processed and failures are queued. A
	 * non-null value holds the names to retry. _import then skips all other names and removes
	 * successes from the queue instead of adding failures.
	 */
	private ArrayList m_alPendingObj	= null;

	
	/**
	 *  Returns the type - Distributions
	 */
	protected String getExportImportType()
	{
		return XML_DISTRIBUTIONS;
	}
	
	/**
	 *  Returns the Distributions Entity type
	 */
	protected String getEntityType()
	{
		return XML_DISTRIBUTION;
	}
	
	/**
	 *  Imports Distributions
	 */
	protected void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger) throws AustinException
	{
		expimpLogger = impLogger;
		int nTotalCount = 0;
		int nCurrCount  = 1;
		
		AustinNode[] aan = anRoot.getNodes( XML_DISTRIBUTION, false );
		// With no Distribution nodes, an error is logged but nothing is thrown, so the rest of the
		// environment import carries on.
		if( aan == null )
		{
			// file doesn't have any Distributions.
			String sMsg = ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_XML_FILE_FOR_DISTS, new Object[]{m_sFileName});
			expimpLogger.logError( ctx, sMsg );				
			return; // return without error.
		}	

		// Progress totals count only what will be attempted. For example, with 10 nodes in the
		// file but 3 pending names, messages read "n of 3".
		if(null!=m_alPendingObj)
			nTotalCount = m_alPendingObj.size();
		else
			nTotalCount = aan.length;

		//Loop through all the Distributions in the config file
		for( int i = 0; i < aan.length; i++ )
		{
			String sDistributionName = aan[i].getValue( XML_NAME );

			//If this distribution is not in the pending object list, then skip it.
			//This processing is used in case of pending objects. If this is a regular import
			//from config files, the condition below will always be true and the objects 
			//will be imported as usual.
			if(null!=m_alPendingObj && !m_alPendingObj.contains(sDistributionName))
				continue;

			// Every processed node is wrapped in a begin/end perf iteration keyed by the same
			// label string, so the label built here and the one at the end must stay identical.
			ctx.getPerfLog().beginIteration("Distribution Import: ["+sDistributionName+"]");
			
			// buildDistFromXML returns false on a mode conflict or an AustinException, and has
			// already logged the reason itself.
			if( buildDistFromXML( ctx, aan[i] ) )
			{				
				if(null!=m_alPendingObj)
				{
					// The pending entry is matched on file name plus distribution name. It must be
					// built the same way as the one added in the failure branch, or it will not be
					// found.
					m_envPendingObjects.removeObjectFromList( ExportTypeEnum.DISTRIB_ENUM.db,
							 new PendingImportObjInfo( m_sFileName, sDistributionName ) );					
				}
				
				// The mode is read again here only to choose the success message. The fallback
				// passed to checkString is the same CREATE_OR_UPDATE that buildDistFromXML uses.
				String sActionMode = StringUtils.checkString(aan[i].getValue( XML_ACTION, false ),  "CREATE_OR_UPDATE");				
				int msgIndex =  getMessageIndexForImportInActionMode(sActionMode);
				
				// nCurrCount advances only on success, so a run of 3 with one failure ends at "2
				// of 3".
				expimpLogger.logMessage( ctx, ctx.getMessage( msgIndex,
					new Object[]{ sDistributionName } ), nCurrCount++, nTotalCount);
			}
			else
			{
				// On a pending run, failures are not queued again. They stay in the queue because
				// only successes are removed.
				if(null==m_alPendingObj)
				{
					//This is not a pending object, so we can put it in the list.
					m_envPendingObjects.addObject( ExportTypeEnum.DISTRIB_ENUM.db,
							new PendingImportObjInfo( m_sFileName, sDistributionName ) );
				}			
			}
			
			ctx.getPerfLog().endIteration("Distribution Import: ["+sDistributionName+"]");
		}
	}
	
	/**
	 * Exports a list of distributions from the configuration xml file
	 * @param colDistributions	The list of distributions to export.
	 */
	protected void _export(AustinContext ctx, Writer writer, Collection colDistributions, ExportImportLogger expLogger) throws AustinException
	{
		expimpLogger = expLogger;

		try
		{
			// On the "*" path one mode is shared by all distributions. Otherwise it is looked up
			// again for each matching name.
			String sActionMode  	    = null;
		
			//Set this flag to true. It will be flagged as false once an actual export is done.
			abortXML = true;

			// Check if export all
			boolean bExportAll = ObjNameAndActionMode.contains(colDistributions, "*");			
		
			// Every distribution of the company is fetched once. The requested names are matched
			// against this array, not fetched one by one.
			Distribution[] dists = Distribution.getByCompany( ctx, ctx.getCompanyId() );
			// abortXML is still true at this point, so an empty or null result returns with
			// nothing marked as exported.
			if( (dists != null && dists.length == 0) || dists == null )
			{
				// In this case, we dont have distributions to export, so return
				expimpLogger.logInfo( ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_NO_DISTS_DEFINED) );
				return;
			}
			
			int nCurrCount = 1;
			int nTotalCount  = 0;
			// With "*", the total is the number of distributions in the company. Otherwise it is
			// the number of requested entries, including names that later turn out not to exist.
			nTotalCount = (bExportAll) ? dists.length : colDistributions.size();
			
			if(bExportAll)
				sActionMode  = ObjNameAndActionMode.getActionModeForObjectName(colDistributions, "*");

			for( int i = 0; i < dists.length; i++ )
			{		
				if(bExportAll ||  ObjNameAndActionMode.contains(colDistributions, dists[i].getName()) )
				{			
					if(!bExportAll)
						sActionMode  = ObjNameAndActionMode.getActionModeForObjectName(colDistributions, dists[i].getName());
			
					ctx.getPerfLog().beginIteration("Distribution Export: ["+dists[i].getName()+"]"+sActionMode);
					
					// abortXML is cleared by the first entity written successfully, so it stays
					// true only if every write fails or nothing matched.
					if( writeDistToXML( ctx, writer, dists[i], sActionMode) )
					{
						// flag it as an actual export was done
						abortXML = false;
					
           				// The success message depends on the action mode, as on the import side.
           				int msgIndex = getMessageIndexForExportInActionMode(sActionMode);

						expimpLogger.logMessage( ctx, ctx.getMessage( msgIndex, new Object[]{ dists[i].getName() } ), nCurrCount++, nTotalCount );    
					}
					
					ctx.getPerfLog().endIteration("Distribution Export: ["+dists[i].getName()+"]"+sActionMode);
				}
			}
			
			//Validation to check if an entity was found for each name provided.
			if( !bExportAll )
			{
				// This second pass checks each requested name with a fresh lookup. The matching
				// loop above silently skips names it does not find, so this is where they get
				// reported.
				Iterator it = colDistributions.iterator();
				while( it.hasNext() )
				{
					String sDist = (String)((ObjNameAndActionMode)it.next()).getObjName();

					Distribution dist = null;
					try
					{
						// The finally block logs the invalid-name error both when the lookup
						// returns null and when it throws. In the second case the exception then
						// reaches the outer catch.
						dist = Distribution.getByName( ctx, sDist );
					}
					finally
					{
						if( dist == null )
						{
							String sMsg = ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_INVALID_DIST_NAME, new Object[]{sDist});
							expimpLogger.logError( ctx, sMsg );
						}
					}
				}
			}
		}
		catch( Exception e )
		{
			// Any failure during export is logged here and swallowed, despite the throws clause,
			// so the caller goes on to other entity types.
			expimpLogger.logError( ctx,
				ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_DISTS) );
			logger.error ( "ERROR exporting [Distributions]" , e );
		}
	}
	
	/**
	 *  Writes each distribution to the XML
	 */
	private boolean writeDistToXML( AustinContext ctx, Writer writer, Distribution dist, String sActionMode )
	{
		// The header, Name and Action are always written. A DELETE entity carries nothing else,
		// because buildDistFromXML reads only the name and mode before deleting.
		try
		{
			String sDistName        = dist.getName();
			    
            writeEntityHeader( writer );
			writeEntityAttribute( writer, XML_NAME, sDistName );
            writeEntityAttribute( writer, XML_ACTION, sActionMode );
						
            if(!"DELETE".equals(sActionMode))
            {
				String sDistType		= dist.getDistributionType();
				String sDestinationType	= dist.getDestinationType();
				String sEmail			= dist.getEmail();
				String sHostName		= dist.getHostname();
				String sUserId			= dist.getUserid();
				String sPassword		= dist.getPassword();
				String sPath			= dist.getPath();
				String sFrom			= dist.getFrom();
				String sTo				= dist.getTo();
				String sSubject			= dist.getSub();
				String sLocalPath		= dist.getLocalPath();
	
				// write out the attributes
				writeEntityAttribute( writer, XML_DIST_TYPE, sDistType );
				writeEntityAttribute( writer, XML_DEST_TYPE, sDestinationType );
				writeEntityAttribute( writer, XML_EMAIL, sEmail );
				writeEntityAttribute( writer, XML_HOST_NAME, sHostName );
				writeEntityAttribute( writer, XML_USER_ID, sUserId );
				writeEntityAttribute( writer, XML_PASSWORD, sPassword );
				writeEntityAttribute( writer, XML_PATH, sPath );
				writeEntityAttribute( writer, XML_FROM, sFrom );
				writeEntityAttribute( writer, XML_TO, sTo );
				writeEntityAttribute( writer, XML_SUBJECT, sSubject );
				writeEntityAttribute( writer, XML_LOCAL_PATH, sLocalPath );           	
            }            
            // The footer closes the entity. The method reports success only once the footer has
            // been written.
            writeEntityFooter( writer );
            return true;
		}
		catch( IOException ie )
		{
			expimpLogger.logError( ctx,
				ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_DIST, new Object[]{ dist.getName() } ) );
			logger.error ( new StringBuffer().append("ERROR exporting [").append( dist.getName() ).append("]").toString(), ie );
			// Returning false keeps this distribution out of the export count and leaves abortXML
			// unchanged.
			return false;
		}
	}
	
	/**
	 *  Builds the distribution from the AustinNode and does the commit to db.
	 *  If this is part of environment export/import, then it would be within a transaction.
	 */
	private boolean buildDistFromXML(AustinContext ctx, AustinNode an)
	{
		// The name is the lookup key both here and in the pending queue, so it decides create
		// versus update.
		String sDistName        = an.getValue( XML_NAME , false );
		String sActionMode   	= StringUtils.checkString(an.getValue( XML_ACTION, false ),  "CREATE_OR_UPDATE");
		Distribution dist;

		try
		{
			
			//Check if the object alreay exists		
			dist = Distribution.getByName( ctx, sDistName );
			
			// Mode versus existence: a missing name fails for UPDATE and DELETE, and an existing
			// name fails for CREATE. CREATE_OR_UPDATE passes either way and picks its path by
			// existence. For example, CREATE on an existing name is logged and returns false,
			// which queues it as pending.
			if(dist == null )
			{
				if("UPDATE".equals(sActionMode))
				{
					expimpLogger.logError( ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[]{ sDistName } ) );
					return false;
				}
				else if("DELETE".equals(sActionMode))
				{
					expimpLogger.logError( ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[]{ sDistName } ) );
					return false;
				}				
			}
			else //distribution exists
			{
				if("CREATE".equals(sActionMode))
				{
					expimpLogger.logError( ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT, new Object[]{ sDistName } ) );
					return false;
				}				
			}
			
			// Deletion happens only after the check above, so the name is known to exist here.
			if("DELETE".equals(sActionMode))
				return deleteDistribution(ctx, sDistName);
			
			String sDistType		= an.getValue( XML_DIST_TYPE, false );
			String sDestinationType	= an.getValue( XML_DEST_TYPE, false );
			String sEmail			= an.getValue( XML_EMAIL, false );
			String sHostName		= an.getValue( XML_HOST_NAME, false );
			String sUserId			= an.getValue( XML_USER_ID, false );
			String sPassword		= an.getValue( XML_PASSWORD, false );
			String sPath			= an.getValue( XML_PATH, false );
			String sFrom			= an.getValue( XML_FROM, false );
			String sTo				= an.getValue( XML_TO, false );
			String sSubject			= an.getValue( XML_SUBJECT, false );
			String sLocalPath		= an.getValue( XML_LOCAL_PATH, false );

			boolean bIsNew = false;

			// A null dist here means the mode is CREATE or CREATE_OR_UPDATE, since the other modes
			// already returned.
			if( dist == null )
			{
				// create an entry
				bIsNew = true;
				dist = new Distribution();
			}  		

			// Set the fields in the dist
			dist.setCompanyId( ctx.getCompanyId() );
			dist.setName( sDistName );
			dist.setType( sDistType );
			dist.setDestinationType( sDestinationType );
			dist.setEmail( sEmail );
			dist.setHostname( sHostName );
			dist.setUserid( sUserId );
			dist.setPassword( sPassword );
			dist.setPath( sPath );
			dist.setFrom( sFrom );
			dist.setTo( sTo );
			dist.setSub( sSubject );
			dist.setLocalPath( sLocalPath );

			if(bIsNew)
			{
				//Create the distribution
				dist.commitToDb( ctx );
			}
			else
			{
				//Update the distribution
				GenDisDstMktDistribution genDist;  		
				// The existing row is fetched by company and name, each field is copied from the
				// XML, and the row is written back with update.
				genDist = GenDisDstMktDistributionTable.getByName( ctx, ctx.getCompanyId(), sDistName );				

				genDist.setType(sDistType);
				genDist.setDestination(sDestinationType);
				genDist.setEmail(sEmail);
				genDist.setHostname(sHostName);
				genDist.setUserid(sUserId);
				genDist.setPassword(sPassword);
				genDist.setPath(sPath);
				genDist.setFrom(sFrom);
				genDist.setTo(sTo);
				genDist.setSub(sSubject);
				genDist.setLocalpath(sLocalPath);

				GenDisDstMktDistributionTable.update(ctx,genDist);
			}			
		}
		catch( AustinException ae )
		{
			// The rollback undoes this context's open work, then false is returned so _import
			// queues the name as pending on a normal run.
			ctx.getDBContext().rollback();
			expimpLogger.logError( ctx,
				ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_DIST, new Object[]{ sDistName } ) );
			logger.error( new StringBuffer().append("ERROR importing [").append( sDistName ).append("]").toString(), ae );
			return false;
			
		}
		dist=null;
		return true;
	}	
	
	
	/**
	 *   Import the pending distributions
	 */
	public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger impLogger ) throws AustinException
	{
	    expimpLogger = impLogger;

	    try
		{        
		    // A null iterator means nothing is queued, and m_alPendingObj is left untouched.
		    Iterator it = pendingObjects.getObjIterator( ExportTypeEnum.DISTRIB_ENUM.db ); //Get the interator for distributions 
		    if(it == null)
		        return; // no pending distributions for this company		    
		    
		    //Prepare a list of names of pending distributions
		    m_alPendingObj = new ArrayList();
		    // Names are gathered from every pending entry, but the config file path comes only
		    // from the first entry.
		    String sFileName = null;
		    int nCount = 0;
	        while(it.hasNext())
	        {
	            PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo)it.next();
	            m_alPendingObj.add(pendingObjInfo.sObjName);
	            if(0==nCount)
	                sFileName = pendingObjInfo.sFilePath;
	            nCount++;
	        }
		    
		    //Import the config file
			AustinReader reader = new AustinReader( sFileName );			
			// The file is parsed again and passed to _import. Because m_alPendingObj is now set,
			// _import processes only the queued names.
			AustinNode anRoot = new AustinNode( XMLUtils.read( reader, false ).getDocumentElement() );

			//Process the distributions section
			_import(ctx, anRoot, impLogger);
		}
		catch( IOException ie )
        {
            // Only IOException is caught here. AustinException from parsing or import propagates
            // to the caller.
            expimpLogger.logError( ctx,
                ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_PENDING_DISTS));
		    logger.error ( "Importing pending distributions", ie );
        }		
	}

	
	/**
	 * Deletes the distribution.
	 * 
	 * @param ctx
	 * @param sDistName
	 */
	private boolean deleteDistribution(AustinContext ctx, String sDistName)
	{
		 // The distribution is looked up again by name to get the id that deleteById needs.
		 Distribution dist_obj = Distribution.getByName( ctx,sDistName );
		 
		 try
		 {
			 Distribution.deleteById(ctx, dist_obj.getDistributionId());
			 expimpLogger.logMessage( ctx, ctx.getMessage(ResourceList.DISTRIBUTION_INFO_COMMIT_SUCCESSFUL).toString());
		 }
		 catch(Exception e)
		 {
			 // Any exception during delete gives a fixed error text and false. The name and cause
			 // are not logged.
			 expimpLogger.logError( ctx,"Error deleting Distribution");
			 return false ;
		 }
		return true;
	}

	/**
	 * Distributions report no dependents to export alongside them.
	 */
	public List getDependentsForExport(AustinContext ctx, String sObjType, Object sACGName)
	{
		return null;
	}
	
	/**
	 * No dependents are reported on import either.
	 */
	public List getDependentsForImport(AustinContext ctx, String sType, String sName, Object sPath)
	{
		return null;
	}
}
