package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroup;
import com.ibm.ccd.common.gendb.GenRssRsaSearchAttrGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.ArraySet;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.element.common.AttrGroupDataGatherer;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;
import com.ibm.ccd.search.common.SearchAttrGroup;
import com.ibm.ccd.workflow.common.steps.StepAtPath;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchTemplatesExporterImporter extends AbstractExporterImporter
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	private static Logger logger = Logger.getLogger( SearchTemplatesExporterImporter.class.getName() );

	private static final String SEARCH_TEMPLATES_XML = "SearchTemplates";

	private static final String SEARCH_TEMPLATE_XML = "SearchTemplate";

	private static final String ACTION_XML = "Action";

	private static final String SEARCH_TEMPLATE_NAME_XML = "Name";

	private static final String SEARCH_TEMPLATE_CONTAINER_NAME_XML = "ContainerName";

	private static final String SEARCH_TEMPLATE_STEP_NAME_XML = "StepName";

	private ArrayList m_alPendingObj = null;

	private ExportImportLogger expimpLogger = null;

	/**
	 Writes the selected search templates to the export XML, one
	 "SearchTemplate" entity per template.
	 ***/
	protected void _export(	AustinContext ctx,
							Writer writer,
							Collection objectNames, ExportImportLogger expLogger )
			throws AustinException
	{
		
		expimpLogger = expLogger;
		// abortXML stays true unless at least one template is written successfully below.
		abortXML = true;
		// With "*" every template is exported, and the single action mode given for "*" applies to
		// all of them.
		boolean bExportAll = ObjNameAndActionMode.contains( objectNames, "*" );
		String name = null;
		String sActionMode = null;
		Map templateNames = SearchAttrGroup.getSearchAttrGroupNames( ctx );

		if ( ( null != templateNames ) && ( templateNames.size() > 0 ) )
		{

			int nTotalCount = templateNames.size();
			//start at one instead of zero.
			int nCurrCount = 1;

			if ( bExportAll )
				sActionMode = ObjNameAndActionMode.getActionModeForObjectName( objectNames, "*" );

			Iterator iter = templateNames.keySet().iterator();
			while ( iter.hasNext() )
			{
				name = (String) iter.next();
				String[] details = (String[]) templateNames.get( name );
				SearchAttrGroup template = (SearchAttrGroup) SearchAttrGroup.getByName( ctx,details[0] );
				String sTemplateName = template.getName();

				if ( bExportAll || ObjNameAndActionMode.contains( objectNames, sTemplateName ) )
				{
					if ( !bExportAll )
						sActionMode = ObjNameAndActionMode.getActionModeForObjectName( objectNames, sTemplateName );

					try
					{

						if ( writeSearchTemplateToXML( ctx, writer, template, sActionMode ) )
						{
							int msgIndex = getMessageIndexForExportInActionMode( sActionMode );
							expimpLogger.logMessage(
									ctx,
									ctx.getMessage(	msgIndex,
													new Object[]
													{ sTemplateName } ),
									nCurrCount++, nTotalCount );
							// Any single successful write clears the abort flag, even if other
							// templates fail.
							abortXML = false;
						}
					}
					catch ( Exception ioe )
					{
						expimpLogger.logError(
								ctx,
								ctx.getMessage(	ResourceList.ENVEXPIMP_ERROR_EXPORTING_ST,
												new Object[]
												{ sTemplateName } ) );
						logger.error( "ERROR exporting [" + ExportTypeEnum.SEARCH_TEMPLATES_ENUM.db + "]" ,ioe );
					}
				}
			}
			// Each explicitly requested name is checked separately, so a name with no matching
			// template is reported instead of being silently skipped. This check runs only when at
			// least one template is defined.
			if(!bExportAll)
			{
				Iterator iterNames = objectNames.iterator();
				while ( iterNames.hasNext() )
				{
					name = (String) ( (ObjNameAndActionMode) iterNames.next() ).getObjName();
					if(!SearchAttrGroup.exists(ctx,name))
					{
						expimpLogger.logError(ctx,"Search Template Not Found");
					}
				}
			}
		}
		else
		{
			expimpLogger.logInfo( ctx, ctx.getMessage( ResourceList.ENVEXPIMP_INFO_NO_STS_DEFINED ) );
		}
	}

	/**
	 Imports the search templates found beneath the given root node.
	 ***/
	protected void _import( AustinContext ctx, AustinNode anRoot, ExportImportLogger impLogger ) throws AustinException
	{
		
		
		expimpLogger = impLogger;
		int nCurrCount = 1;
		int nTotalCount = 0;
		AustinNode[] searchTemplateNodes = anRoot.getNodes( this.SEARCH_TEMPLATE_XML, false );

		//if the standard search template tag returns nothing, maybe its the tag at the top (like in delete so it can apply to all search templates).
		if ( null == searchTemplateNodes )
			searchTemplateNodes = anRoot.getNodes( getEntityType(), false );

		if ( null == searchTemplateNodes )
			return;

		// Falls back to nodes tagged with the entity type when no "SearchTemplate" nodes exist, so
		// a top-level entry (such as a delete applied to all templates) is still read. If both
		// lookups return null, there is nothing to import.
		if ( null != m_alPendingObj )
			nTotalCount = m_alPendingObj.size();
		else
			nTotalCount = searchTemplateNodes.length;

		for ( int i = 0; i < searchTemplateNodes.length ; i++ )
		{
			String sSearchTemplateName = searchTemplateNodes[i].getValue( SEARCH_TEMPLATE_NAME_XML );

			// On a normal import m_alPendingObj is null and every node is processed. During a
			// pending re-import only the names queued earlier are retried, and the others in the
			// same file are skipped.
			if ( null == m_alPendingObj || m_alPendingObj.contains( sSearchTemplateName ) )
			{
				if ( buildSearchTemplateFromXML( ctx, searchTemplateNodes[i], expimpLogger ) )
				{
					// A pending object that now imports successfully is taken off the pending
					// list, so later passes do not retry it.
					if ( null != m_alPendingObj )
						this.m_envPendingObjects.removeObjectFromList(	ExportTypeEnum.SEARCH_TEMPLATES_ENUM.db,
																		new PendingImportObjInfo( m_sFileName, sSearchTemplateName ) );

					// Without an Action value, the mode defaults to CREATE_OR_UPDATE. The same
					// default is used when building the template, so both agree on which message
					// applies.
					String sActionMode = StringUtils.checkString(	searchTemplateNodes[i].getValue( ACTION_XML, false ),
																	"CREATE_OR_UPDATE" );
					int msgIndex = getMessageIndexForImportInActionMode( sActionMode );
					expimpLogger.logMessage(
							ctx,
							ctx.getMessage(	msgIndex,
											new Object[]
											{ sSearchTemplateName } ),
							nCurrCount++, nTotalCount );
				}
				else
				{
					// A failed template is queued as pending only on the first pass. During a
					// pending re-import it is not queued again, because it is already on the list.
					if ( null == m_alPendingObj )
						m_envPendingObjects.addObject(	ExportTypeEnum.SEARCH_TEMPLATES_ENUM.db,
														new PendingImportObjInfo( m_sFileName, sSearchTemplateName ) );
				}
			}
		}
	}

	/**
	 Return the entity type we are working with.
	 ***/
	protected String getEntityType()
	{
		return ExportTypeEnum.SEARCH_TEMPLATES_ENUM.db;
	}

	/**
	 Return the name at the top of the xml file
	 ***/
	protected String getExportImportType()
	{
		return SEARCH_TEMPLATES_XML;
	}

	/**
	 Build a search template from the information held in the XML passed in.
	 Returns true if successful, false otherwise.

	 @param	ctx	the AustinContext
	 @param	an	the AustinNode containing the portion of XML holding the data to be imported
	 @return	a boolean being true if the building of the object succeeded, false otherwise
	 ***/
	private boolean buildSearchTemplateFromXML( AustinContext ctx, AustinNode an, ExportImportLogger expimpLogger )
	{
		
		boolean bSuccess = false;
		String searchTemplateName = null;
		
		String sActionMode = StringUtils.checkString(	an.getValue( ACTION_XML, false ),
														"CREATE_OR_UPDATE" );

		try
		{
			searchTemplateName = an.getValue( SEARCH_TEMPLATE_NAME_XML );
			
			// Action mode is checked against existence first. CREATE on an existing template and
			// UPDATE or DELETE on a missing one are refused before anything is changed.
			if(SearchAttrGroup.exists(ctx,searchTemplateName))
			{
				if( sActionMode.equals("CREATE"))
				{
					expimpLogger.logError(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_CREATE_MODE_INVALID_FOR_EXISTENT_OBJECT,new Object[]
					                      				{ searchTemplateName }));
					return false;
				}
			}
			else
			{
				if(sActionMode.equals("UPDATE"))
					{
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_UPDATE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[]
							{ searchTemplateName }));
					return false;
					}
				else if(sActionMode.equals("DELETE"))
					{
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_DELETE_MODE_INVALID_FOR_NON_EXISTENT_OBJECT, new Object[]		                        
					                                         { searchTemplateName }));
					return false;
					}
			}

			if ( sActionMode.equals( "DELETE" ) )
			{
				try
				{
					// The delete runs in its own transaction. It is rolled back on any failure,
					// and cleanUp runs on every path.
					ctx.getDBContext().startTransaction();
					SearchAttrGroup.delete( ctx, SearchAttrGroup.getByName( ctx, searchTemplateName ).getId() );
					ctx.getDBContext().commit();
				}
				catch ( Exception e )
				{
					expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_ST, new Object[]
							{ searchTemplateName }));
					ctx.getDBContext().rollback();
					return false;
				}
				finally
				{
					ctx.getDBContext().cleanUp();
				}
				return true;
			}
			else
			{
//				template name already set above
				String containerName = an.getValue( SEARCH_TEMPLATE_CONTAINER_NAME_XML );
				String stepName = an.getValue( SEARCH_TEMPLATE_STEP_NAME_XML );

				// get container id, search attr group id
				// steps not yet supported
				AttrGroupDataGatherer agdg = new AttrGroupDataGatherer( ctx );
				// The template's id is the id of the attribute collection with the same name, so
				// that collection must already exist. If the lookup returns -1, the import stops
				// here.
				int searchAttrGroupId = agdg.getIdByName( searchTemplateName );
				if ( searchAttrGroupId == -1 )
				{
//					 todo how to handle this error
					expimpLogger.logError(ctx, "Attribute Collection not found for search template" );
					return false;
				}
				int containerId = -1;
				// stepId stays -1 on insert, so step information read from the XML is not stored.
				int stepId = -1;
				// An empty step name means the container is a catalog. Any other value means it is
				// a workflow, whose id is used as the container id.
				if ( stepName.equals( "" ) )
				{
//					get catalog id currently
					containerId = ctx.getCatalogMgr().getCatalogIdByName( containerName );
				}
				else
				{
					IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowByName( containerName );
					containerId = wfl.getId();
				}

//				 this can be create, update, create or update, entire import is always create or update
				if ( SearchAttrGroup.exists( ctx, searchTemplateName ) )
				{
					// On update, the existing row is looked up by name and given the attribute
					// collection's id. Container and step are not changed.
					GenRssRsaSearchAttrGroup genRsa = GenRssRsaSearchAttrGroupTable.getByName(	ctx,
																								ctx.getCompanyId(),
																								searchTemplateName );
					genRsa.setId( searchAttrGroupId );
					GenRssRsaSearchAttrGroupTable.update( ctx, genRsa );
				}
				else
				{
					GenRssRsaSearchAttrGroup genRsa = new GenRssRsaSearchAttrGroup(	searchAttrGroupId,
																					ctx.getCompanyId(),
																					Checks.USER_ID_DEFAULT_VALUE,
																					containerId,
																					stepId,
																					searchTemplateName );
					GenRssRsaSearchAttrGroupTable.insert( ctx, genRsa );
				}

				bSuccess = true;
			}
		}
		catch ( Exception e )
		{
			expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_IMPORTING_ST, new Object[]
			                 				{ searchTemplateName }));
			bSuccess = false;
		}

		return bSuccess;
	}

	/**
	 Append to the export XML the entity containing the information
	 regarding the passed in Search Template.

	 @param	ctx			the AustinContext
	 @param	writer		the Writer we are writing to
	 @param	template	the search template we are examining the details of
	 @param	sActionMode	the action mode written for the template
	 @return	a boolean being true if the search template was successfully written, false otherwise
	 ***/
	private boolean writeSearchTemplateToXML( AustinContext ctx, Writer writer, SearchAttrGroup template, String sActionMode )
	{
		
		String name = template.getName();
		
		try
		{
			String containerName = null;
			String stepName = "";
			//only used if not delete
			if ( !sActionMode.equals( "DELETE" ) )
			{
				//look up the container and step names by the ids held in the SearchAttrGroup object
				containerName = ctx.getCatalogMgr()
						.getCatalogNameById( template.getContainerId() );
				// A container id with no catalog name is treated as a workflow, and only then is a
				// step name written. For a catalog, the step name is written as an empty string.
				// On import, that empty string is what selects the catalog branch.
				if ( null == containerName )
				{
					IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById( template.getContainerId() );
					containerName = wfl.getName();
					IStepAtPath step = StepAtPath.getById( ctx, template.getStepId() );
					stepName = step.getStep().getName();
				}

			}

			//writes the entity name for each template <SearchTemplate
			writeEntityHeader( writer );
			//writes the name and action attributes of the template
			writeEntityAttribute( writer, SEARCH_TEMPLATE_NAME_XML, name );
			writeEntityAttribute( writer, ACTION_XML, sActionMode );
			if ( !sActionMode.equals( "DELETE" ) )
			{
				writeEntityAttribute( writer, this.SEARCH_TEMPLATE_CONTAINER_NAME_XML, containerName );
				writeEntityAttribute( writer, this.SEARCH_TEMPLATE_STEP_NAME_XML, stepName );

			}
			
			//now finishes the <SearchTemplate</SearchTemplate tag
			writeEntityFooter( writer );
			return true;
		}
		catch ( IOException e )
		{
	
			// Only IOException is caught here. Lookup failures propagate to the caller in _export,
			// which logs them per template.
			expimpLogger.logError(ctx,ctx.getMessage(ResourceList.ENVEXPIMP_ERROR_EXPORTING_ST, new Object[]                                                                          
			                     				{ name }));
			logger.error( "exporting [" + name + "]" ,e);

			return false;
		}
	}

	/**
	 Imports pending search templates from the XML file specified.

	 @param	ctx	the AustinContext
	 @exception	AustinException	should the import fail, this exception will be thrown
	 ***/
	public void importPendingObjects( AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger expimpLogger ) throws AustinException
	{
		
		try
		{
			Iterator it = pendingObjects.getObjIterator( ExportTypeEnum.SEARCH_TEMPLATES_ENUM.db );
			if ( null == it )
				return;

			// Setting this list switches _import into pending mode for this instance, and the list
			// is kept after this call returns.
			m_alPendingObj = new ArrayList();

			String sFileName = null;
			int nCount = 0;

			while ( it.hasNext() )
			{
				PendingImportObjInfo pendingObjInfo = (PendingImportObjInfo) it.next();
				m_alPendingObj.add( pendingObjInfo.sObjName );
				// The file path is taken from the first pending entry only. All pending search
				// templates are read from that one file.
				if ( 0 == nCount )
				{
					sFileName = pendingObjInfo.sFilePath;
				}
				nCount++;
			}

			AustinReader reader = new AustinReader( sFileName );
			AustinNode anRoot = new AustinNode( XMLUtils.read( reader, false ).getDocumentElement() );
			_import( ctx, anRoot, expimpLogger );
		}
		catch ( IOException ie )
		{
			expimpLogger.logError(ctx, "Error importing pending search templates");
			logger.error( "importing pending search templates" ,ie);
		}
	}

	/**
	 Dependent on the catalog or workflow holding the template and on its attribute collection.

	 @param	ctx					the AustinContext
	 @param	sObjType			the Object Type
	 @param	sSearchTemplateName	a Object identifying the search template to examine
	 @return	a list of dependent export objects
	 ***/
	public List getDependentsForExport( AustinContext ctx, String sObjType, Object sSearchTemplateName )
	{

		ArrayList alDependents = new ArrayList();

		SearchAttrGroup template = (SearchAttrGroup) SearchAttrGroup.getByName( ctx, sSearchTemplateName.toString() );

		String containerName = ctx.getCatalogMgr()
				.getCatalogNameById( template.getContainerId() );
		// A null catalog name means the container id belongs to a workflow, using the same rule as
		// the export writer.
		if ( null == containerName )
		{
			IWorkflow wfl = ctx.getWorkflowMgr().getWorkflowById( template.getContainerId() );
			containerName = wfl.getName();
			Set wflSet = new ArraySet();
			wflSet.add( containerName );
			alDependents.add( new ObjTypeAndNames( ExportTypeEnum.WORKFLOW_ENUM.db, wflSet ) );
		}
		else
		{
			Set ctgSet = new ArraySet();
			ctgSet.add( containerName );
			alDependents.add( new ObjTypeAndNames( ExportTypeEnum.CATALOG_ENUM.db, ctgSet ) );
		}

		Set attrColSet = new ArraySet();
		attrColSet.add( sSearchTemplateName.toString() );
		alDependents.add( new ObjTypeAndNames( ExportTypeEnum.ATTR_COLS_ENUM.db, attrColSet ) );

		return alDependents;
	}

	/**
	 Dependent on Catalog

	 @param	ctx	the AustinContext
	 @param	sType	the Object Type
	 @param	sName	a String identifying the search template to examine
	 @param	sPath	a String identifying the path to the XML file
	 @return	a list of dependent objects
	 @throws	IOException	if the file containing the XML cannot be read from
	 ***/
	public List getDependentsForImport( AustinContext ctx, String sType, String sName, Object sPath ) throws IOException
	{
		ArrayList alDependentObjs = new ArrayList();
		Set conSet = new ArraySet();

		AustinReader reader = null;
		try
		{
			reader = new AustinReader( (String) sPath );
		}
		catch ( IOException e )
		{
			// A read failure is only printed, which leaves reader null for the parse that follows.
			e.printStackTrace();
		}

		AustinNode anRoot = new AustinNode( XMLUtils.read( reader, false ).getDocumentElement() );

		// Nodes are looked up by the entity-type tag here, not by "SearchTemplate" as in _import.
		AustinNode[] searchTemplateNodes = anRoot.getNodes( ExportTypeEnum.SEARCH_TEMPLATES_ENUM.db, false );

		if ( null != searchTemplateNodes )
		{

			for ( int i = 0; i < searchTemplateNodes.length ; i++ )
			{
				AustinNode an = searchTemplateNodes[i];
				String sSearchTemplateName = searchTemplateNodes[i].getValue( SEARCH_TEMPLATE_NAME_XML );

				if ( sName.equals( sSearchTemplateName ) )
				{

					String containerName = an.getValue( SEARCH_TEMPLATE_CONTAINER_NAME_XML );
					conSet.add( containerName );
				}
			}
		}

		// Every container found is reported as a catalog, even if it was exported as a workflow.
		// Nothing is added when no node matches the name.
		if ( conSet.size() > 0 )
			alDependentObjs.add( new ObjTypeAndNames( ExportTypeEnum.CATALOG_ENUM.db, conSet ) );

		return alDependentObjs;
	}
}
