/*
 * Imports an XML Schema file as a new spec and saves it through the catalog manager. The
 * constructor checks the name and type and creates a fresh mutable spec. If an archive entry is
 * given, it unzips the archive first. It then reads the file in its declared encoding, parses it
 * with ParseXMLSchema and attaches a root node to the parser. toDB relies on that prepared parser
 * and spec: it rejects a duplicate name, builds the tree, sets the company and primary key, and
 * saves. Export is not supported, and main runs the import from the command line inside one
 * transaction.
 */
package com.ibm.ccd.content.impexp;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.DelimitedStringTools;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.content.impexp.xml_schema.ParseXMLSchema;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDNode;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.INamed;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.io.File;
import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * XML Bridge class to the SchemaSpec bean. It handles the transformation of an XSD into an AUSTIN SpecBean
 */
public class SpecXSDBridge implements IBridge {
    public static final String copyright = "Licensed Material - Property of Example Vendor " +
            ", 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights " +
            "Reserved. US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by GSA ADP " +
            "Schedule Contract with Example Vendor.";
    // ==============================================  class variables  =======
    private AustinContext m_ctx;
    /**
     * Created by the constructor, filled while the parser builds its tree, then saved and returned
     * by toDB.
     */
    private IMutableSpec m_spec;
    /**
     * Starts as the caller's name but is replaced by a display name found in the schema, so toDB
     * looks up and reports the final name.
     */
    private String m_specName;
    private String m_specType;
    private String m_fileSpecFileType;
    /**
     * Applied in toDB only when the spec type is the primary spec type; it is ignored for other
     * types.
     */
    private String m_primaryKeyPath;
    /**
     * Set up and given its root node in the constructor; toDB only calls createTree on it, so toDB
     * depends on the constructor finishing.
     */
    private ParseXMLSchema m_parser;
    private static Logger logger = Logger.getLogger(SpecXSDBridge.class.getName());

    /**
     * Create an xml bridge for a schema spec, read from the given XSD file
     * (optionally contained in a zip archive).
     */
    public SpecXSDBridge(AustinContext ctx, String filename,
            String specName, String specType, String primaryKeyPath, String maxAncestors,
            String topLevelNamespace, String topLevelName, String archivedFilename, String fileSpecFileType)
    {
        this.m_ctx = ctx;
        this.m_specName = specName;
        this.m_specType = specType;
        this.m_primaryKeyPath = primaryKeyPath;
        // The spec is created before the arguments are checked, so a validation failure below
        // leaves this spec unused.
        this.m_spec = this.m_ctx.getCatalogMgr().newSpec();
        this.m_spec.setXSDImport(true);
        this.m_fileSpecFileType = fileSpecFileType;
        logger.debug("The m_specName " + this.m_specName + " topLevelName " + topLevelName + " topLevelNamespace = " + topLevelNamespace);
        if ((null == specName) || (specName.equals(""))) {
            throw new AustinException("Spec Name cannot be empty.");
        }
        if (StringUtils.isEmpty(specType)) {
            throw new AustinException("Spec Type must be defined.");
        }
        this.m_spec.setName(this.m_specName);
        this.m_spec.setType(this.m_specType);

        // The type enum is read back from the spec after setType, and only file and market specs
        // get a file type. For those two types a null file type fails, and for any other type the
        // value is ignored.
        if ((this.m_spec.getSpecType() == SpecTypeEnum.FILE_SPEC_ENUM) || (this.m_spec.getSpecType() == SpecTypeEnum.MKT_SPEC_ENUM)) {
            if (null == this.m_fileSpecFileType) {
                throw new AustinException("File Type must be defined.");
            }
            this.m_spec.setAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db, this.m_fileSpecFileType);
        }

        
        //Create our trigo node so we can find the root node.
        try {
            // Here filename is the archive and archivedFilename is the entry inside it. For
            // example, archive in.zip with entry a/b.xsd becomes <tempDir>/a/b.xsd, and that path
            // is used for the rest of the constructor.
            if (archivedFilename!=null) {
                String tempDir = FileUtils.newTempDirectory(m_ctx).toString();
                FileUtils.unzip(filename,tempDir);
                filename = new File(tempDir,archivedFilename).toString();
            }
            AustinReader reader=null;
            int maxAncestorsInt;
            try {
                // The encoding comes from the file's first non-blank line. StringUtils.checkString
                // substitutes Const.CHARSET_VALUE for a missing value before the reader is opened
                // with it.
                String xmlFileEncoding =  XMLDBBridgeFactory.getXMLFileEncoding(filename);
                xmlFileEncoding = StringUtils.checkString(xmlFileEncoding, Const.CHARSET_VALUE);
                reader = new AustinReader(filename,xmlFileEncoding);
            }catch (Exception e) {
                e.printStackTrace();
                throw new AustinException("Could not read file" + filename,e);
            }
            try {
                // The parser gets one more than the requested ancestor limit, so "3" becomes 4. A
                // null or non-numeric value throws and falls back to 1.
                maxAncestorsInt = new Integer(maxAncestors).intValue()+1;
            } catch (Exception n) {
                maxAncestorsInt = 1;
            }
            this.m_parser = new ParseXMLSchema(maxAncestorsInt,topLevelNamespace, topLevelName);
            // The parser reads the schema through the reader opened above, using the file's
            // declared encoding.
            this.m_parser.initializeTree(filename,reader);

            // A display name located in the schema overrides the spec name set above, and
            // m_specName takes it too, so the duplicate check in toDB uses the saved name.
            String spec_display_name = this.m_parser.locateDisplayName(this.m_specName);
            if (spec_display_name!=null) {
                specName = spec_display_name;
                this.m_specName = specName;
                this.m_spec.setName(specName);
            }
            // The root node is built only after any display-name override, so it receives the same
            // name the spec now carries.
            XSDNode rootNode = new TrigoXSDNode(this.m_ctx, this.m_spec, specName).createRootNode();
            // createTree in toDB works from this root node, so it must be set here.
            this.m_parser.setM_rootNode(rootNode);
        } catch (Exception e) {
            throw new AustinException(e);
        }
    }

    /**
     * Convert xml to ccd db
     */
    public INamed toDB() {
        // First check for duplicate spec
        ISpec old_spec = this.m_ctx.getCatalogMgr().getSpecByName(this.m_specName, this.m_ctx.getCompanyId());
        // The duplicate lookup is scoped to the context's company and runs before createTree, so a
        // clash stops the import before the tree is built.
        if (null != old_spec) {
            // throw exception on duplicate spec
            throw new AustinException(this.m_ctx.getMessage(ResourceList.IMPEXP_ERROR_DUPLICATE_SPEC,  // $NON-NLS-$
                    new Object[]{this.m_specName}));
        }

        // Process the tree
        try {
            this.m_parser.createTree();
        } catch (Exception e) {
            e.printStackTrace();
            // The exception's message is rethrown on its own when one exists; otherwise the whole
            // exception is wrapped.
            if (null != e.getMessage()) {
                throw new AustinException(e.getMessage());
            }
            throw new AustinException(e);
        }

        // set the rest of the data
        this.m_spec.setCompanyId(this.m_ctx.getCompanyId());

        // The comparison uses the type string the caller passed in against the primary type's db
        // name.
        if (SpecTypeEnum.PRIMARY_SPEC_ENUM.db.equals(this.m_specType)) {
            this.m_spec.setPrimaryKeyAttributePath(this.m_primaryKeyPath);
        }

        // save it
        this.m_spec.toDB(0);
        // The same spec object that was saved is returned.
        return this.m_spec;
    }

 
    /**
     * Convert db to xml
     */
    public Document toXML() {
        // Both toXML variants always throw, so this bridge supports import only.
        throw new AustinException("XML Schema Export not implemented here.");
    }

    /**
     * Convert db to xml
     */
    public Document toXML(String sAction) throws AustinException {
        throw new AustinException("XML Schema Export not implemented here.");
    }

    public static void main(String[] argv) {
        AustinContext ctx = new AustinContext();
        // With no arguments or a lone --help, printUsage prints the usage and exits with status 0,
        // so nothing after this runs.
        if (0 == argv.length || (argv.length == 1 && "--help".equals(argv[0]))) {  // $NON-NLS-$
            printUsage(0);
        }

        // The import runs only when the database schema is synchronized; otherwise a message is
        // printed and the program exits.
        if (new DBSchemaVersion(ctx).isSynchronized()) {
            // Everything below shares this one transaction. It is committed only after toDB
            // succeeds, rolled back on any exception and cleaned up in the finally block.
            ctx.getDBContext().useTransaction();
            try {
                // parse the input parameters
                HashMap hmParameters = TestUtils.parseInputParameters(argv);
                // and get all individual parameters
                String sCompanyCode = (String) hmParameters.get("company_code");  // $NON-NLS-$
                // Each parameter is passed through StringUtils.checkString with a null fallback,
                // so the null checks further down treat missing parameters as absent.
                sCompanyCode 		= StringUtils.checkString(sCompanyCode, null);
                
                String sFileType		= (String) hmParameters.get("file_type"); // $NON-NLS$
                sFileType 			= StringUtils.checkString(sFileType, null);
                
                String sFileName		= (String) hmParameters.get("file_name"); // $NON-NLS$
                sFileName 			= StringUtils.checkString(sFileName, null);
                
                String sSpecName		= (String) hmParameters.get("spec_name"); // $NON-NLS$
                sSpecName 			= StringUtils.checkString(sSpecName, null);
                
                String sSpecType		= (String) hmParameters.get("spec_type"); // $NON-NLS$
                sSpecType 			= StringUtils.checkString(sSpecType, null);
                
                String sPrimaryKeyPath = (String) hmParameters.get("primary_key_path"); // $NON-NLS$
                sPrimaryKeyPath = StringUtils.checkString(sPrimaryKeyPath, null);
                
                String sMaxAncestors = (String) hmParameters.get("max_ancestors"); // $NON-NLS$
                sMaxAncestors = StringUtils.checkString(sMaxAncestors, null);
                
                String sTopLevelNamespace = (String) hmParameters.get("top_level_namespace"); // $NON-NLS$
                sTopLevelNamespace = StringUtils.checkString(sTopLevelNamespace, null);
                
                String sTopLevelName = (String) hmParameters.get("top_level_name"); // $NON-NLS$
                sTopLevelName = StringUtils.checkString(sTopLevelName, null);
                
                String sArchiveFilePath = (String) hmParameters.get("archive_file_path"); // $NON-NLS$
                sArchiveFilePath = StringUtils.checkString(sArchiveFilePath, null);
                
                // Either a file name or an archive entry path must be given. Both values are
                // handed to the bridge, which treats the file name as the archive when an entry
                // path is present.
                if ((null == sFileName) && (null == sArchiveFilePath)) {
                    throw new AustinException("No file specified for import");
                }
                if (null == sCompanyCode) {
                	throw new AustinException("Import failed No company specified");
                }

                // Spec Name MUST be specified
                if (null == sSpecName) {
                	throw new AustinException("No name specified for spec");
                }
                
                // get a bridge and import from XML
                ctx.getSecurityContext().setCompanyId(1);
                // An unknown company code is only reported on stderr; no bridge is built, nothing
                // is committed, and the program still exits with status 0.
                boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
                if (!bSucc) {
                	System.err.println("--- Unknown company code <" + sCompanyCode + ">");
                }
                else {
                    // Create an instance of the bridge.
                    IBridge bridge = new SpecXSDBridge(ctx, sFileName, sSpecName, sSpecType, sPrimaryKeyPath, sMaxAncestors, 
                            sTopLevelNamespace, sTopLevelName, sArchiveFilePath, sFileType);
                    // Create the bean
                    bridge.toDB();
                    
                    // Commit our changes.
                    ctx.getDBContext().commit();
                    // Report success.
                    System.out.println("Spec " + sSpecName + " was uploaded completely from file " + sFileName);
                }
            }
            catch (Exception excp) {
                ctx.getDBContext().rollback();
                excp.printStackTrace();
            }
            finally {
                ctx.getDBContext().cleanUp();
            }
        }
        else {
            System.out.println("TestAllScripts: Database Schema not in step with WPC version");  // $NON-NLS-$
        }
        // The exit status is 0 whether the import succeeded, failed or was skipped.
        System.exit(0);
    }

    /**
     * Print usage.
     * @param nReturnCode return code
     **/
    public static void printUsage(int nReturnCode) {
        // The allowed file and spec types are listed from each enum's dbNames joined with "|", so
        // new enum values show up in the usage text.
        System.out.println("Usage:" +
                "\n\t-company_code=aaa " +
                "\n\t-file_name=aaa " +
                "\n\t-file_type=["+DelimitedStringTools.arrayToDelim(SpecFileTypeEnum.dbNames,"|")+"] " +
                "\n\t-spec_name=aaa " +
                "\n\t-spec_type=["+DelimitedStringTools.arrayToDelim(SpecTypeEnum.dbNames,"|")+"] " +
                "\n\t-primary_key_path=aaa " +
                "\n\t-max_ancestors=aaa " +
                "\n\t[-top_level_namespace=aaa] " +
                "\n\t[-top_level_name=aaa]" +
                "\n\t--help");
        System.exit(nReturnCode);
    }

}
