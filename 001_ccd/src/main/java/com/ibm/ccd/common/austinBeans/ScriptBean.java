/*
 * Holds one stored script document: its text, its directory, and its attributes as string
 * key/value pairs kept by DocBean. The constructor maps a ScriptTypeEnum value to a document type
 * name and calls init, which clears the content and attributes and picks the type's directory.
 * Setters for spec, input spec and marketplace ids also look up the matching display name and
 * store it beside the id, so readers get the name without a lookup. toDB compiles the text through
 * ScriptCache before the DocBean save, and getDesc turns the stored type back into a localized
 * label.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.ScriptTypeEnum;
import com.ibm.ccd.common.error.Assertion;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenSecCmpCompany;
import com.ibm.ccd.common.gendb.GenSecCmpCompanyTable;
import com.ibm.ccd.common.generate.GenLocale;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.HashMap;

/**
 * Java bean class represents Script object
 */
public class ScriptBean extends DocBean
{
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/ScriptBean.java#1 $";
    private static final String cvsTagName = "$Name$";
    public static final int NEW = 0;
    public static final int EDIT = 1;
    /**
     * Editing flag held only for callers; nothing in this class reads it.
     */
    protected boolean m_bEditingMode;
    /**
     * Context kept from the constructor, so getInputSpecName and getDesc can localize text without
     * being passed one.
     */
    protected AustinContext ctx;
    /**
     * A ScriptTypeEnum value; it chooses the directory in init and makes scriptTypeRequiresParams
     * true only for REPORT.
     */
    protected int m_nScriptType;

    /**
     * Set by init and setAccessMode; init clears the generated flag only when it is 0.
     */
    private int m_accessMode;

    /** Constructor */
    public ScriptBean( AustinContext ctx, int type ) throws AustinException
    {
        this.ctx = ctx;
        m_bEditingMode = false;
        m_nScriptType = type;
        // The type is used as an index into the db-name array, so it must fall within that array's
        // bounds.
        String dbName = ScriptTypeEnum.getDbNames()[m_nScriptType];
        // These three types get a "_SCRIPT" suffix, for example CATALOG becomes "CATALOG_SCRIPT";
        // getDesc strips that suffix again to find the enum.
        if( dbName.equals( "CATALOG" ) || dbName.equals( "DISTRIBUTION" )
                || dbName.equals( "WORKFLOW_STEP" ) )
            setType( dbName + "_SCRIPT" );
        else
            setType( dbName );

        // Access mode -1 means init leaves the generated attribute alone.
        init( type, -1 );
    }

    public void setScriptType( int type )
    {
        m_nScriptType = type;
    }

    public int getScriptType()
    {
        return m_nScriptType;
    }

    public boolean scriptTypeRequiresParams()
    {
        return ( m_nScriptType == ScriptTypeEnum.REPORT );
    }

    /**
     * Resets the bean to an empty script of the given type: empty content, a new attribute map,
     * and the directory for that type. Because the map is replaced, any attribute set before this
     * call is lost, so set ids and specs afterwards.
     */
    public void init( int type, int accessMode ) throws AustinException
    {
        setContent( "" );
        setAttributes( new HashMap() );
        m_nScriptType = type;
        m_accessMode = accessMode;
        if( m_accessMode == 0 )// access mode 0 clears the generated flag
            setAttribute( DocAttrsEnum.GENERATED_ENUM.db, "" );
        String dir = getScriptDirFromScriptType( type );
        setDir( dir );
    }

    /**
     * Maps each script type to its document store directory; getScriptPaths and
     * getScriptWithAttributes search under the directory chosen here.
     */
    public static String getScriptDirFromScriptType( int type )
    {
        String dir = null;
        switch( type )
        {
            case ScriptTypeEnum.CTG_IMPORT:
                dir = DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.CTG_EXPORT:
                dir = DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.CTG_DIFF_EXPORT:
                dir = DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.CATALOG:
                dir = DirectoriesEnum.CTG_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.CATEGORY_TREE:
                dir = DirectoriesEnum.CTR_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.ENTRY_PREVIEW:
                dir = DirectoriesEnum.ENTRY_PREVIEW_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.CATALOG_PREVIEW:
                dir = DirectoriesEnum.CATALOG_PREVIEW_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.ENTRY_BUILD:
                dir = DirectoriesEnum.ENTRY_BUILD_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.ENTRY_MACRO:
                dir = DirectoriesEnum.ENTRY_MACRO_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.PO_IMPORT:
                dir = DirectoriesEnum.PO_IMPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.PO_EXPORT:
                dir = DirectoriesEnum.PO_EXPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.PO_STATUS_UPDATE_IMPORT:
                dir = DirectoriesEnum.PO_STATUS_UPDATE_IMPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.IMG_EXPORT:
                dir = DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.IMG_DIFF_EXPORT:
                dir = DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.CTR_IMPORT:
                dir = DirectoriesEnum.CTR_IMPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.LKP_IMPORT:
                dir = DirectoriesEnum.LKP_IMPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.DISTRIBUTION:
                dir = DirectoriesEnum.DISTRIBUTION_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.REPORT:
                dir = DirectoriesEnum.REPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.WBS:
                dir = DirectoriesEnum.WBS_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.TRIGGER:
                dir = DirectoriesEnum.TRIGGER_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.SECURE_TRIGGER:
                dir = DirectoriesEnum.SECURE_TRIGGER_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.WORKFLOW_STEP:
                dir = DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.QMSG_PROCESSOR:
                dir = DirectoriesEnum.QMSG_PROCESSOR_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.CTLG_CTLG_EXPORT:
                dir = DirectoriesEnum.CTLG_CTLG_EXPORT_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.TRIGO_APP:
                dir = DirectoriesEnum.TRIGO_APP_SCRIPTS_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.LOGIN:
                dir = DirectoriesEnum.LOGIN_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.LOGOUT:
                dir = DirectoriesEnum.LOGOUT_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.LDAP_USR_FETCH:
                dir = DirectoriesEnum.LDAP_USR_FETCH_DIR_ENUM.str;
                break;
            case ScriptTypeEnum.SEARCH_RESULT_REPORT:
                dir = DirectoriesEnum.SEARCH_RESULT_REPORT_SCRIPTS_DIR_ENUM.str;
                break;
            // Any type without a case goes to the assertion helper; if that call returns, dir is
            // still null and null is returned.
            default:
                Assertion.fellThroughSwitch( type );
                break;
        }

        return dir;
    }

    /**
     * Adds a line break to the text before storing it, so the stored script always ends with a
     * newline.
     */
    public void setContent( AustinContext ctx, String sContent )
            throws AustinException
    {
        sContent += "\n";
        super.setContent( sContent );
    }

    public void toDB( AustinContext ctx ) throws AustinException
    {
        // build script and in case of error do not save, but throw the
        // exception
        String sContent = getContent() + "\n"; // add eol at the end
        // Boolean.valueOf gives true only for "true", ignoring case; the "false" default from
        // getJspLike and any other value both mean not JSP-like.
        boolean bJspLike = Boolean.valueOf( getJspLike() );
        String scriptPath = getPath();

        // The script is compiled here, before the save. If the build throws, super.toDB is never
        // reached and nothing is stored.
        ScriptCache.getInstance().buildScript( ctx, sContent, bJspLike, null,
                scriptPath, true );

        super.toDB( ctx );
    }

    public void fromDb( AustinContext ctx ) throws AustinException
    {
        super.fromDb( ctx );
    }

    /** Get the paths of all documents under this bean's script directory */
    public String[] getScriptPaths( AustinContext ctx ) throws AustinException
    {
        // Lists every document path under the directory that init chose for this bean's script
        // type.
        return ctx.getDocStoreMgr().getSubTree( getDir() );
    }

    /** Get the documents under this bean's script directory matching the given attributes */
    public String[] getScriptWithAttributes( AustinContext ctx,
            String[] asAttrNames, String[] asAttrValues, boolean[] abEqual )
            throws AustinException
    {
        // Searches the same directory; the three arrays are passed together, so entry i of each
        // describes one attribute test.
        return ctx.getDocStoreMgr().getDocsWithAttributes( getDir(),
                asAttrNames, asAttrValues, abEqual );
    }

    public String getJspLike()
    {
        // With no attribute set, the answer is "false".
        return getAttribute( DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false" );
    }

    public void setJspLike( String sJspLike )
    {
        setAttribute( DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, sJspLike );
    }

    // input spec id
    public void setInputSpecId( AustinContext ctx, int sScriptInputSpecId )
            throws AustinException
    {
        // The id is stored first. The spec is then looked up so its name can be stored next to it;
        // if no spec is found, the localized "none" message is stored as the name.
        setAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, Integer
                .toString( sScriptInputSpecId ) );// SPEC_ID_ATTR
        ISpec spec = null;
        boolean mutable = true;
        {
            spec = ctx.getCatalogMgr().getSpecById( sScriptInputSpecId );
        }
        String sScriptInputSpecName = ( null != spec ) ? spec.getName() : ctx
                .getMessage( ResourceList.AUSTINBEANS_INFO_NONE ).toString();
        setAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db,
                sScriptInputSpecName );// input spec name
    }

    public String getInputSpecId()
    {
        // With no attribute, the id is Checks.SPEC_ID_DEFAULT_VALUE turned into a string;
        // needInputParameters checks this value.
        return getAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_ID_ENUM.db, ""
                + Checks.SPEC_ID_DEFAULT_VALUE );// SPEC_ID_ATTR
    }

    public boolean needInputParameters()
    {
        // True when the stored input spec id, or the default, passes Checks.isSpecIdValid; the
        // result tells callers whether to ask for input values before running.
        return ( Checks.isSpecIdValid( getInputSpecId() ) );
    }

    public String getInputSpecName()
    {
        // Reads the name that setInputSpecId stored. With no name stored, it returns the localized
        // "none" text, using the context field set in the constructor.
        return getAttribute( DocAttrsEnum.ATTR_SCRIPT_INPUT_SPEC_NAME_ENUM.db, ctx
                .getMessage( ResourceList.AUSTINBEANS_INFO_NONE ).toString() );// input spec
                                                                    // name
    }

    // specialized methods
    // spec id
    public String getSpecName()
    {
        return getAttribute( DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, "" );
    }

    public String getSpecId()
    {
        return getAttribute( DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "" );
    }

    public void setSpecId( AustinContext ctx, int sSpecId )
            throws AustinException
    {
        // Like setInputSpecId, it stores the id and then the looked-up name, but it uses "-" when
        // the spec is not found.
        setAttribute( DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, Integer.toString( sSpecId ) );

        ISpec spec = null;
        boolean mutable = true;
        {
            spec = ctx.getCatalogMgr().getSpecById( sSpecId );
        }
        String sSpecName = ( null != spec ) ? spec.getName() : "-";
        setAttribute( DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, sSpecName );
    }

    // catalog id
    // default is Checks.CATALOG_ID_DEFAULT_VALUE
    public int getCatalogId()
    {
        // The stored string, or the default id as a string, is passed to Checks.checkCatalogId,
        // which gives the int result.
        return Checks.checkCatalogId( getAttribute( DocAttrsEnum.CATALOG_ID_ENUM.db, ""
                + Checks.CATALOG_ID_DEFAULT_VALUE ) ); // CATALOG_ID_ATTR
    }

    public void setCatalogId( int ctgId ) throws AustinException
    {
        setAttribute( DocAttrsEnum.CATALOG_ID_ENUM.db, Integer.toString( ctgId ) );// CATALOG_ID_ATTR
    }

    // catalog export source id
    // default is Checks.CATALOG_ID_DEFAULT_VALUE
    public int getSourceCatalogId()
    {
        // Same pattern as getCatalogId, but it reads the attribute for the source catalog of a
        // catalog-to-catalog export.
        return Checks.checkCatalogId( getAttribute(
                DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db, ""
                        + Checks.CATALOG_ID_DEFAULT_VALUE ) ); // CATALOG_ID_ATTR
    }

    public void setSourceCatalogId( int ctgId ) throws AustinException
    {
        setAttribute( DocAttrsEnum.CATALOG_CATALOG_EXPORT_SOURCE_CATALOG_ID_ENUM.db, Integer
                .toString( ctgId ) );// CATALOG_ID_ATTR
    }

    // catalog export destination id
    // default is Checks.CATALOG_ID_DEFAULT_VALUE
    public int getDestinationCatalogId()
    {
        // Same pattern again, for the destination catalog of that export.
        return Checks.checkCatalogId( getAttribute(
                DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db, ""
                        + Checks.CATALOG_ID_DEFAULT_VALUE ) ); // CATALOG_ID_ATTR
    }

    public void setDestinationCatalogId( int ctgId ) throws AustinException
    {
        setAttribute( DocAttrsEnum.CATALOG_CATALOG_EXPORT_DEST_CATALOG_ID_ENUM.db, Integer
                .toString( ctgId ) );// CATALOG_ID_ATTR
    }

    // category tree id
    // default is Checks.CATEGORY_TREE_ID_DEFAULT_VALUE
    public int getCategoryTreeId()
    {
        // The stored category tree id, or its default, is turned into an int by
        // Checks.checkCategoryTreeId.
        return Checks.checkCategoryTreeId( getAttribute( DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, ""
                + Checks.CATEGORY_TREE_ID_DEFAULT_VALUE ) ); // CATEGORY_TREE_ID_ATTR
    }

    public void setCategoryTreeId( int ctrId ) throws AustinException
    {
        setAttribute( DocAttrsEnum.CATEGORY_TREE_ID_ENUM.db, Integer.toString( ctrId ) );// CATEGORY_TREE_ID_ATTR
    }

    // container id
    // default is Checks.ID_DEFAULT_VALUE
    public int getContainerId()
    {
        // With no attribute, Checks.ID_DEFAULT_VALUE is used as the starting value.
        return Checks.checkCategoryTreeId( getAttribute( DocAttrsEnum.CONTAINER_ID_ENUM.db, ""
                + Checks.ID_DEFAULT_VALUE ) ); // CONTAINER_ID_ATTR
    }

    public void setContainerId( int containerId )
    {
        setAttribute( DocAttrsEnum.CONTAINER_ID_ENUM.db, Integer.toString( containerId ) );// CONTAINER_ID_ATTR
    }

    // container type enum
    public ContainerTypeEnum getContainerType()
    {
        // A null default lets a missing attribute be told apart from a stored one.
        String containerType = getAttribute( DocAttrsEnum.CONTAINER_TYPE_ENUM.db, null );
        if( containerType != null )
        {
            // The stored value is the enum's db name, the form that setContainerType writes.
            return ContainerTypeEnum.getEnumFromDbName( containerType );
        }
        else
            return null;
    }

    public void setContainerType( int containerType )
    {
        // The int is turned into its enum, and the enum's db name is stored, so getContainerType
        // can map it back.
        ContainerTypeEnum cte = ContainerTypeEnum
                .getEnumFromIntValue( containerType );
        setAttribute( DocAttrsEnum.CONTAINER_TYPE_ENUM.db, cte.db );
    }

    public String getMarketplaceName()
    {
        return getAttribute( DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, "" );
    }

    public String getMarketplaceId()
    {
        // With no attribute, the id is "-1".
        return getAttribute( DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, "-1" );
    }

    public boolean getEditingMode()
    {
        return m_bEditingMode;
    }

    public void setEditingMode( boolean bEditingMode )
    {
        m_bEditingMode = bEditingMode;
    }

    public void setMarketplaceId( AustinContext ctx, int sMarketplaceId )
            throws AustinException
    {
        setAttribute( DocAttrsEnum.ATTR_MARKETPLACE_ID_ENUM.db, sMarketplaceId + "" );
        GenSecCmpCompany genCmp = null;
        // The company row supplies the marketplace name, which is stored beside the id. If no row
        // is found, "-" is stored instead.
        genCmp = GenSecCmpCompanyTable.getById( ctx, sMarketplaceId );

        String sMarketplaceName = ( null != genCmp ) ? genCmp.getCompanyName()
                : "-";
        setAttribute( DocAttrsEnum.ATTR_MARKETPLACE_NAME_ENUM.db, sMarketplaceName );
    }

    public int getAccessMode()
    {
        return m_accessMode;
    }

    public void setAccessMode( int mode )
    {
        m_accessMode = mode;
    }

    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append( "ScriptBean [\n" );
        buf.append( "super:\n" );
        buf.append( super.toString() );
        buf.append( "this:\n" );
        buf.append( "m_bEditingMode: " + m_bEditingMode + "\n" );
        buf.append( "m_nScriptType: " + m_nScriptType + "\n" );
        // The catalog id goes through getCatalogId, so the output shows the default value when no
        // id was ever set.
        buf.append( "_ctgid: " + getCatalogId() + "\n" );
        buf.append( "]" );
        return buf.toString();
    }

    /**
     * Finds a localized description for the stored type. A plain enum db name is used directly. A
     * name with a "_SCRIPT" suffix is cut back, so "DISTRIBUTION_SCRIPT" resolves as
     * "DISTRIBUTION". Any other type goes to a message lookup, which falls back to fixed English
     * text on any error.
     */
    public String getDesc()
    {
        String msg = "";
        String type = getType();

        if( null != ScriptTypeEnum.getEnumFromDbName( type ) )
            msg = ScriptTypeEnum.getEnumFromDbName( type ).toString( ctx );

        else if( type.indexOf( "_SCRIPT" ) > 0 )
            msg = ScriptTypeEnum.getEnumFromDbName(
                    type.substring( 0, type.indexOf( "_SCRIPT" ) ) ).toString(
                    ctx );

        else
        {
            // Builds the message key name from the type and then resolves it to a resource id;
            // either step may fail and end in the catch below.
            String msgName = GenLocale.getSelBeanTextTypeSelectMsg( getType() );
            try
            {
                int msgIdx = ResourceList.getId( msgName );
                msg = ctx.getMessage( msgIdx ).toString();
            }
            catch( Exception e )
            {
                msg = "No message for current select: " + msgName;
            }
        }
        return msg;
    }
}
