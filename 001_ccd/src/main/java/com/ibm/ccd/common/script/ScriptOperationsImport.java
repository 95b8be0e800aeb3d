/*
 * Script-callable operations that create data import feeds and syndication exports, attach a file
 * to an existing feed, start an import or export by name, and clear a script variable. Each
 * operation takes the interpreter's context map first. createImport and createExport read their
 * optional settings from a map by fixed key names, build the object through a creator constructor,
 * and report "Done" or an "Error :" string instead of throwing. loadImport and
 * startAggregationByName look the feed up by name, so a feed with that name must already exist.
 */
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationArea;
import com.ibm.ccd.common.gendb.GenWflCoaCollaborationAreaTable;
import com.ibm.ccd.common.interpreter.generation.GenerateImportScript;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.setup.FeedCreator;
import com.ibm.ccd.common.setup.SyndicationCreator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.steps.StepAtPath;

import java.util.HashMap;

/** This class contains the interpreter script operations for data imports and exports.
 */
public class ScriptOperationsImport {

    public static final String  copyright =
       "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static Logger logger = Logger.getLogger(ScriptOperationsImport.class.getName());


    /** Create an import with the given circumstances.
     */
    public static Object createImport(HashMap hmContext, String sImportName,
            String sImportType, String sSourceName,
            String sFileSpecName, String sCatalogName, String sSpecMapName,
            String sCategoryTreeName, String sScriptName, String sACGName,
			HashMap optionalArgs,
            AustinContext ctx ) {

		// These are the defaults when optionalArgs is null: no charset, not a collaboration area,
		// no step path, no parameters document, no import semantic and no approver.
		String sCharsetName = null;
		Boolean bIsCollaborationArea = Boolean.FALSE;
		String sWflStepPath = null;
		String sParamsDocPath = null;
		String sImportSemantic = null;
		String sApproverUserName = null;
		if (optionalArgs != null) {
			sCharsetName = (String)optionalArgs.get("sCharsetName");
			// A map without this key yields null here, which replaces the FALSE default; the null
			// check below treats that as false.
			bIsCollaborationArea = (Boolean)optionalArgs.get("bIsCollaborationArea");
			sWflStepPath = (String)optionalArgs.get("sWflStepPath");
			sParamsDocPath = (String)optionalArgs.get("sParamsDocPath");
			sImportSemantic = (String)optionalArgs.get("sImportSemantic");
			sApproverUserName = (String)optionalArgs.get("sApproverUserName");
		}
		
        boolean isColArea =  false;
        if( null != bIsCollaborationArea){
            isColArea = bIsCollaborationArea.booleanValue();
        }

        // The step path is resolved only for collaboration area imports that name a step;
        // otherwise sWflStepPath goes to FeedCreator unchanged, possibly null.
        if(isColArea && (null != sWflStepPath) ){
            // the collaboration area is named after the catalog or the category tree
            String colAreaName = "";
            if( sImportType.equals(FeedTypeEnum.ITEM_FEED_ENUM.db)){
                colAreaName = sCatalogName;
            }
            else if( sImportType.equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db)){
                colAreaName = sCategoryTreeName;
            }
            // get the wfl id for the collaboration area
            GenWflCoaCollaborationArea coa = GenWflCoaCollaborationAreaTable.getByName(ctx,ctx.getCompanyId(), colAreaName);
            // The workflow id ties the step path to the workflow that belongs to the collaboration
            // area.
            int wflId = coa.getWflId();

            // call stepatpath constructor which does validations and getPath gives path name
            // which starts at the 0 at separated by . 0.3.4
            StepAtPath stepAtPath = new StepAtPath(ctx,sWflStepPath,wflId);
            // The caller's step path is replaced by the path StepAtPath resolved, so FeedCreator
            // receives that form rather than the raw input.
            sWflStepPath  = stepAtPath.getPath();
        }


        // organize defaults:
        try {
		  // With no script given, a default import script is generated from the spec named
		  // sFileSpecName, and its name is used for the feed.
		  if (sScriptName == null) {
		     ISpec spec = ctx.getCatalogMgr().getSpecByName(sFileSpecName,ctx.getCompanyId());
		     GenerateImportScript gen = new GenerateImportScript(ctx,spec);
		     sScriptName = gen.generateDefault();
		  }
         // The constructor itself creates the feed; the instance is not kept.
         new FeedCreator(ctx, sImportName, sImportType, sImportSemantic,
                         sSourceName, sFileSpecName, sCatalogName, sSpecMapName,
                         sCategoryTreeName, sScriptName, sApproverUserName, sCharsetName,
						 sParamsDocPath, sACGName, sWflStepPath);
         System.err.println("The dataImport <"+sImportName+"> was created successfully");
         return "Done";
        } catch(Exception e) {
          e.printStackTrace(System.err);
          return "Error :" +e;
        }
    } // end createImport()


    /**
     * Stores a file for an existing feed, and returns "Done" or "Error" instead of throwing, since
     * any Throwable is caught.
     */
    public static Object loadImport(HashMap hmContext, String sImportName,
            String sPath, AustinContext ctx ) {
        try {
           // The stored file name is the part after the last "/", so "/data/in/items.csv" gives
           // "items.csv"; a path without "/" makes lastIndexOf return -1, and the whole path is
           // kept.
           String sFileName =
              sPath.substring(sPath.lastIndexOf("/")+1);
           Feed feed = Feed.getByName(ctx,sImportName);
           Aggregation.storeFtfForFeed(ctx,
                                       feed.getFeedId(),
                                       sFileName, sPath);
           System.out.println("+++ Loaded feed file <"+sPath+"> for <"+
                              sImportName+">");
           return "Done";
        } catch (Throwable e) {
           System.out.println("--- Failed to load feed file <"+sPath+"> for <"+
                              sImportName+">");
           e.printStackTrace();
           return "Error";
        }
    } // end loadImport( 


    /** Start the import with the given name. */
    public static Object startAggregationByName(HashMap hmContext,
            String sName, String sDocPath, AustinContext ctx ) {
        // The feed row is looked up by company and name, and its load job is run on sDocPath;
        // loadProcess's result is returned as is, and exceptions are not caught here.
        GenCtgFeeFeed feed = GenCtgFeeFeedTable.getByName(
          ctx,ctx.getCompanyId(),sName);
        int job_id = feed.getLoadJobId();
        return Aggregation.loadProcess(ctx,job_id,sDocPath, null);
    } // end startAggregationByName(

    /** Create a syndication / export with the given circumstances.
     */
    public static Object createExport(HashMap hmContext,
									  String marketSpecName, String catalogName, String specMapName,
									  String exportScriptName, String syndicationName,
									  HashMap optionalArgs,
									  AustinContext ctx ) {					   		
        // organize defaults:
        try {
		// Any setting missing from optionalArgs, or all of them when the map is null, stays null
		// and is passed to SyndicationCreator that way.
		String approverUserName = null;
		String charsetName = null;
		String distributionName = null;
		String distributionGroupName = null;
		String selectionName = null;
		String synType = null;
		String diffType = null;
		String sParamsDocPath = null;
		if (optionalArgs != null) {
			approverUserName = (String)optionalArgs.get("approverUserName");
			charsetName = (String)optionalArgs.get("charsetName");
			distributionName = (String)optionalArgs.get("distributionName");
			distributionGroupName = (String)optionalArgs.get("distributionGroupName");
			selectionName = (String)optionalArgs.get("selectionName");
			synType = (String)optionalArgs.get("synType");
			diffType = (String)optionalArgs.get("diffType");
			sParamsDocPath = (String)optionalArgs.get("sParamsDocPath");
		} 
			// When synType is missing, checkString supplies the db name of CONTENT_ALL, so the
			// enum lookup receives a value even with no type given.
			SyndicationTypeEnum synTypeEnum = 
				SyndicationTypeEnum.getEnumFromDbName(
							StringUtils.checkString(synType, SyndicationTypeEnum.CONTENT_ALL_ENUM.db));
			// The constructor creates the syndication; the instance is not kept.
			new SyndicationCreator(ctx, marketSpecName, catalogName, specMapName,
								   exportScriptName, approverUserName, charsetName,
								   sParamsDocPath, syndicationName,
								   distributionName, distributionGroupName,
								   selectionName, synTypeEnum, diffType);
            System.err.println("The Export <"+syndicationName+"> was created successfully");
            return "Done";
        } catch(Exception e) {
            e.printStackTrace(System.err);
            return "Error :" +e;
        }
    } // end createExport()


    /** Start the syndication with the given name. */
    public static Object startExportByName( HashMap hmContext, String sName,
            AustinContext ctx ) {
        // Returns TRUE after running the named syndication at once, or FALSE when no syndication
        // has that name.
        Syndication syn = Syndication.getByName( ctx, sName );
        if( syn != null ){
           syn.runNow( ctx );
           return Boolean.TRUE;
        }
        return Boolean.FALSE;
    } // end startExportByName()


    /** Set to disable batch processing. */
    public static Object disableBatchProcessingForItems( HashMap hmContext ) {
        // Setting the item merge set variable to null in the script context disables batch
        // processing for items in later item operations of this script.
        COperation.setVariable( hmContext, ScriptContextEnum.ITEM_MERGE_SET_ENUM.db, null);
        return null;
    } // end disableBatchProcessingForItems()

} // end class
