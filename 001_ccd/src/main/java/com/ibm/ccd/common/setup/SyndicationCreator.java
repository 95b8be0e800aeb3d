/*
 * Creates one syndication record from a set of names. It serves both as a command-line tool (main)
 * and as a constructor that can be called directly. The constructor resolves each name into an id
 * under the effective company: market spec, catalog, spec map, selection, distributions and
 * approver. It picks the export script type from the syndication type, may insert an approval
 * request, and then inserts the syndication. main parses "-key=value" arguments, loads the creator
 * user into the context's security context, and runs the constructor inside a database transaction
 * that it commits or rolls back. The security context must hold that user before the constructor
 * runs, because the constructor reads the effective company id from it.
 */
package com.ibm.ccd.common.setup;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.enums.gen.RequestStatusEnum;
import com.ibm.ccd.common.enums.gen.RequestTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgCtgCatalogTable;
import com.ibm.ccd.common.gendb.GenCtgSelSelection;
import com.ibm.ccd.common.gendb.GenCtgSelSelectionTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.gendb.GenSecScuUser;
import com.ibm.ccd.common.gendb.GenSecScuUserTable;
import com.ibm.ccd.common.interpreter.util.ScriptManager;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.DbContainer;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.HashMap;

/**
 * This class creates a syndication.
 */
public class SyndicationCreator
{    
    /**
     *  Constructor - creates a syndication as defined by a set of parameters.
     * @param ctx the AustinContext
     * @param mktSpecName the name of the content spec
     * @param catalogName the name of the catalog
     * @param specMapName the name of the spec map
     * @param exportScriptName the name of the script to generate the syndication
     * @param sApproverUserName the approver user
     * @param charsetName the character set
     * @param sParamsDocPath the params doc document
     * @param sSynName the name of the syndication
     * @param distName the distribution
     * @param sSelectionName the selection
     * @param synType the type of syndication
     * @param diffType the diff type
     * @throws AustinException when a database error occurs
     */
    public SyndicationCreator(AustinContext ctx, String mktSpecName, String catalogName, String specMapName, String exportScriptName, String sApproverUserName,
                                String charsetName, String sParamsDocPath, String sSynName, String distName, String sSelectionName, SyndicationTypeEnum synType, String diffType) throws AustinException  
    {
        // Delegates with a null distribution group name, so the group id stored in the syndication
        // stays an empty string.
        this(ctx, mktSpecName, catalogName, specMapName, exportScriptName, sApproverUserName,
                 charsetName, sParamsDocPath, sSynName, distName, null, sSelectionName, synType, diffType);
    }
             
    /**
     * The constructor - creates a syndication as defined by a set of parameters
     * @param ctx - the AustinContext
     * @param mktSpecName - Spec Name (Market Spec)
     * @param catalogName
     * @param specMapName
     * @param exportScriptName
     * @param sApproverUserName
     * @param charsetName
     * @param sParamsDocPath
     * @param sSynName
     * @param distName
     * @param distGroupName the distribution group
     * @param sSelectionName
     * @param synType the type of syndication
     * @param diffType the diff type
     * @throws AustinException when a database error occurs
     */
    public SyndicationCreator(AustinContext ctx, String mktSpecName, String catalogName, String specMapName, String exportScriptName, String sApproverUserName,
                                String charsetName, String sParamsDocPath, String sSynName, String distName, String distGroupName, String sSelectionName, SyndicationTypeEnum synType, String diffType) throws AustinException  
    {
        // The effective company id comes from the security context and scopes the spec, catalog
        // and approver lookups below, so the caller must have loaded user data first.
        effCmpId = ctx.getSecurityContext().getEffCmpId();
        //We need to validate our ids.
        ISpec mktSpec = null;
        // A missing market spec aborts before anything is written, using the spec type's display
        // name in the message.
        mktSpec = ctx.getCatalogMgr().getSpecByName(mktSpecName, effCmpId);
        if(null == mktSpec){
            throw new AustinException(SpecTypeEnum.MKT_SPEC_ENUM.toString(ctx) + " <" + mktSpecName + "> does not exist.");
        }
        ICatalog ctg = null;
        // With no catalog name, the catalog manager's newCatalog() result is used instead of a
        // lookup; a name that is given but not found throws.
        if(null == catalogName){ //we need this one to exist.
            ctg = ctx.getCatalogMgr().newCatalog();
        }else{ //Unless we have a catalog name specified...
            DbContainer gctg = GenCtgCtgCatalogTable.getByName(ctx, effCmpId,catalogName);
            if (null == gctg) {
              throw new AustinException("Catalog <" + catalogName + "> does not exist.");
            }
            ctg = ctx.getCatalogMgr().getCatalogById(gctg.getId());
        }
        ISpecMap specMap = null;
        // Unlike the spec and catalog lookups, the spec map lookup is not passed the company id.
        specMap = ctx.getCatalogMgr().getSpecMapByName(specMapName);

        if (null == specMap) {
            throw new AustinException("Spec Map <" + specMapName + "> does not exist.");
        }

        // The selection id starts from the Checks default and is replaced only when the named
        // selection exists and belongs to the catalog chosen above; a selection from another
        // catalog is silently ignored.
        int selectionId = Checks.checkSelectionId(null);
        GenCtgSelSelection aSel = GenCtgSelSelectionTable.getByName(ctx, ctx.getCompanyId(), sSelectionName);
        if(aSel != null && aSel.getCatalogId() == ctg.getId())
            selectionId = aSel.getSelectionId();
        // Content is always exported from Const.MAX_VERSION, while versionId stays -1 unless a
        // diff syndication sets it below.
        int ctgVersionId = Const.MAX_VERSION;
        int versionId = -1;

        // figure out what kind of script to use. They type was already
        // determined so just map it to the corresponding script type.
        ScriptTypeEnum ste;
        // Only two syndication types are accepted: full content maps to CTG_EXPORT and content
        // diff maps to CTG_DIFF_EXPORT. Any other type throws here, before any request or
        // syndication row is inserted.
        if (synType == SyndicationTypeEnum.CONTENT_ALL_ENUM)
            ste = ScriptTypeEnum.CTG_EXPORT_ENUM;
        else if(synType == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM)
            ste = ScriptTypeEnum.CTG_DIFF_EXPORT_ENUM;
        else{
            //someone broke the assumed logic
            throw new RuntimeException("unexpected syndication type [" + synType +
                "]");
        }

        // get the two versions that we are computing the difference from.
        if(synType == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM){
            // The version list is in descending order, so element 0 is the catalog's newest
            // version, and that becomes the diff's base version.
            GenCtgVerVersion[] versions = ctx.getCatalogMgr().getDescOrderedVersionListForObject(ctg);
            versionId = (versions[0]).getId();
        }

        // The stored script path is derived from both the script type and the script name, so the
        // same name resolves differently for full and diff exports.
        String scriptPath = ScriptManager.getScriptPath(ste, exportScriptName);

        //Build Dist ID, and Dist Group ID start
        String distId = "";
        // A null or empty distribution name leaves distId as the empty string.
        if((distName != null) && (!distName.equals(""))){
            Distribution [] dist = Distribution.getByNameList(ctx, distName);
            for(int i = 0; i < dist.length; i++){
                distId = dist[i].getDistributionId() + "|";
            }
        }
        
        //Dist Group check
        String distGroupId = "";
        // A null or empty group name leaves distGroupId as the empty string, which is always the
        // case when the thirteen-argument constructor is used.
        if((distGroupName != null) && (!distGroupName.equals(""))){
            DistributionGroup [] distGroup = DistributionGroup.getByNameList(ctx, distGroupName);
            for(int i = 0; i < distGroup.length; i++){
                distGroupId = distGroup[i].getDistributionGroupId() + "|";
            }
        }
        //Build Dist ID end
        
        int requestId = Checks.checkRequestId(null);
        // The approver is optional. When it is given, a NEW request of type SYNDICATION is
        // inserted with an id from the request sequence, and that id is linked to the syndication.
        // An unknown approver throws instead.
        if (sApproverUserName != null) {
            // Check approver user exists
            GenSecScuUser genApprover = GenSecScuUserTable.getByUserCompany(ctx, sApproverUserName, effCmpId);
            if (genApprover != null) {
                // Create a request
                GenAppReqRequest req = new GenAppReqRequest();
                req.setApproverId(genApprover.getUserId());
                req.setStatus(RequestStatusEnum.NEW_ENUM.db);
                req.setType(RequestTypeEnum.SYNDICATION_ENUM.db);
                req.setCmpId(effCmpId);
                // The id is taken from the sequence before insertAll so that the same value can be
                // stored on the request and passed into the syndication record.
                requestId = GenAppReqRequestTable.getSequence(ctx);
                req.setId(requestId);
                GenAppReqRequestTable.insertAll(ctx, req);
            }
            else {
                throw new AustinException("Approver <" + sApproverUserName + "> does not exist.");
            }
        }

        // A diff syndication with a null or empty diff type defaults to DiffTypeEnum.ALL. A
        // full-content syndication keeps whatever was passed, including null.
        if((synType == SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM) && ((null == diffType)||(diffType.length() == 0)))
            diffType = DiffTypeEnum.ALL_ENUM.db;

        // The record's arguments follow the generated constructor order, so a swap here silently
        // stores ids in the wrong columns. The company id comes from ctx.getCompanyId(), and the
        // syndication id is the table's SYNDICATION_ID_DEFAULT_VALUE.
        GenCtgSynSyndication genSyn = new GenCtgSynSyndication(ctx.getCompanyId(), GenCtgSynSyndicationTable.SYNDICATION_ID_DEFAULT_VALUE, 
                                                            synType.db, 
                                                            mktSpec.getId(), 
                                                            scriptPath, 
                                                            exportScriptName, 
                                                            ctg.getId(), 
                                                            specMap.getId(), 
                                                            ctgVersionId, 
                                                            ctg.getPrimaryCategoryTreeId(),
                                                            versionId, 
                                                            diffType,
                                                            selectionId, 
                                                            Checks.checkJobId(null),
                                                            distId,
                                                            distGroupId,
                                                            requestId,
                                                            charsetName,
                                                            sParamsDocPath,
                                                            sSynName);

        Syndication syn = new Syndication(ctx, genSyn);
        // Insertion is the constructor's last step. When called from main, this insert and any
        // request row above are committed or rolled back together.
        syn.insert(ctx);
    }

    /**
     * Command-line entry point; the process exits with status 0 whether or not creation succeeds.
     */
    public static void main(String [] argv)throws AustinException
    {
        // Syndication properties
        String companyCode = null ;
        String mktSpecName = null;
        String catalogName = null;
        String specMapName = null;
        String exportScriptName = null;
        String creatorUserName = null;
        String sApproverUserName = null;
        String sCharsetName = null;
        String sParamsDocPath = null;
        String sSynName = null;
        String sDistName = null;
        String sSelectionName = null;
        SyndicationTypeEnum synType; 
        String diffType = null;
                
        // Usage and command line parameter parsing
        if( argv.length < 6 ){
            System.err.println("\nUsage: java com.ibm.ccd.common.setup.SyndicationCreator \n" +
                                "-company_code=cmpCode \n"+
                                "-market_spec_name=mktSpecName \n"+
                                "-catalog_name=catalogName \n"+
                                "-spec_map_name=specMapName \n"+
                                "-export_script_name=exportScriptName \n"+
                                "-creator_user_name=creatorUserName \n"+
                                "-syndication_name=synName \n"+
                                "[-approver_user_name=ApproverUserName] \n"+
                                "[-charset_name=CharsetName] \n"+
                                "[-distribution_name=NAME] \n"+
                                "[-selection_name=NAME] \n"+
                                "[-syn_type=TYPE] \n"+
                                "[-diff_type=TYPE]"); 
            System.exit(0);         
        }
        // Each option is read by its key without the leading dash. For example,
        // "-catalog_name=Shoes" yields the key catalog_name.
        HashMap hmParameters = TestUtils.parseInputParameters(argv);
        companyCode = StringUtils.checkString((String)hmParameters.get("company_code"),null);
        mktSpecName = StringUtils.checkString((String)hmParameters.get("market_spec_name"),null);
        catalogName = StringUtils.checkString((String)hmParameters.get("catalog_name"),null);
        specMapName = StringUtils.checkString((String)hmParameters.get("spec_map_name"),null);
        exportScriptName = StringUtils.checkString((String)hmParameters.get("export_script_name"),null);
        creatorUserName = StringUtils.checkString((String)hmParameters.get("creator_user_name"),null);
        sApproverUserName = StringUtils.checkString((String)hmParameters.get("approver_user_name"),null);
        // The charset falls back to Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE, and the params
        // document path falls back to an empty string.
        sCharsetName = StringUtils.checkString((String)hmParameters.get("charset_name"), Const.FILE_DOWNLOAD_DEFAULT_CHARSET_VALUE);
        sParamsDocPath = StringUtils.checkString((String)hmParameters.get("params_doc_path"),"");
        sSynName = StringUtils.checkString((String)hmParameters.get("syndication_name"),null);
        sDistName = StringUtils.checkString((String)hmParameters.get("distribution_name"),null);
        sSelectionName = StringUtils.checkString((String)hmParameters.get("selection_name"),null);
        // When -syn_type is absent, the full-content type's db name is used, so the constructor
        // picks the CTG_EXPORT script type.
        synType = SyndicationTypeEnum.getEnumFromDbName(
                StringUtils.checkString((String)hmParameters.get("syn_type"), SyndicationTypeEnum.CONTENT_ALL_ENUM.db) );
        // The diff type is read raw, without a default; the constructor supplies ALL for diff
        // syndications.
        diffType = (String) hmParameters.get("diff_type");
        // The syndication name is the only option checked here, and it is checked before any
        // context or database access.
        if((sSynName == null) || (sSynName.equals("")))
            throw new RuntimeException("syndication name not specified");
       
        // Initialize
        AustinContext ctx = new AustinContext();                                          
        try {
            // The company code scopes the creator user lookup. Loading that user's data into the
            // security context is what gives the constructor its effective company id.
            GenSecCmpCompany cmp = GenSecCmpCompanyTable.getByCode(ctx, companyCode);
            if (cmp == null) {
                throw new AustinException("Invalid Company <" + companyCode + "> does not exist.");
            }   
            GenSecScuUser genUser = GenSecScuUserTable.getByUserCompany(ctx, creatorUserName, cmp.getCompanyId());
            if (genUser != null){
                // Set the user data
                ctx.getSecurityContext().getUserData(genUser.getUserId(), genUser.getCompanyId());
            }else{
                throw new AustinException("Invalid User <" + creatorUserName + "> does not exist.");
            }
        } catch (AustinException e) {
            throw new AustinException("Invalid User <" + creatorUserName + "> does not exist.");
        }

        // Begin transacting...
        ctx.getDBContext().useTransaction();            
        try {
           
            new SyndicationCreator(ctx, mktSpecName, catalogName, specMapName, exportScriptName, sApproverUserName, 
                    sCharsetName, sParamsDocPath, sSynName, sDistName, sSelectionName, synType, diffType);
                       
            ctx.getDBContext().commit();
            System.out.println("The export was created successfully.");
        } 
        catch (Exception e){
            // Any exception, including the RuntimeException for an unsupported syndication type,
            // is rolled back and printed instead of being rethrown.
            ctx.getDBContext().rollback();
            e.printStackTrace(System.err);
        }  
        System.exit(0);
    }

    /**
     * Set once in the constructor from the security context and read by each company-scoped lookup
     * that follows.
     */
    int effCmpId;
    Syndication syn;

    public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
        + "Copyright Examplesoft Corp. 2000, 2007 - All Rights Reserved. "
        + "US Government Users Restricted Rights - Use, duplication or disclosure "
        + "restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
}
