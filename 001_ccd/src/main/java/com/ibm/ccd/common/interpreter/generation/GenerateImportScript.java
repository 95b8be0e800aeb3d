package com.ibm.ccd.common.interpreter.generation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.BidiNumShapesEnum;
import com.ibm.ccd.common.enums.gen.BidiOrientationEnum;
import com.ibm.ccd.common.enums.gen.BidiSwapEnum;
import com.ibm.ccd.common.enums.gen.BidiTextShapesEnum;
import com.ibm.ccd.common.enums.gen.BidiTypeOfTextEnum;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.enums.gen.SchemaFacetEnum;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.BidiUtils;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.content.interfaces.ILookupTable;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.synchronize.DBSchemaVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenerateImportScript {
	
    static final public String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	
    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/generation/GenerateImportScript.java#1 $";
    private static final String cvsTagName = "$Name$";
	
    // Used to identify the attributes that have been generated
    public static final String VALUE_FOR_GENERATED_FIELD = "yes";


    public GenerateImportScript(AustinContext ctx, ISpec spec) {
		m_ctx=ctx;
		m_spec=spec;
    }

    public GenerateImportScript(AustinContext ctx, ISpec spec, int id){
		m_ctx=ctx;
		m_spec=spec;
		m_specmap_id=id;
    }

    /**
     * Generate the default script for the given spec, using the file type
     * and delimiter stored on the spec.
     *
     * @return the path to the script (the same one as in getScriptPath())
     */
    public String generateDefault() throws AustinException {

	// generateDefault, deleteDefaultGeneratedScripts and getScriptPath must build this path the
	// same way, or the default script would be deleted or looked up at a different location from
	// where it was written.
	String sScriptPath = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_IMPORT_SCRIPT,
											new Object[] { DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + m_spec.getName() } );

		generate(sScriptPath, null, null);

		return sScriptPath;
    }


    public void deleteDefaultGeneratedScripts(){
	String sScriptPath = m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_IMPORT_SCRIPT,
											new Object[] { DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + m_spec.getName() } );
	m_ctx.getDocStoreMgr().delete(sScriptPath);		
     }

    /** 
     * Gets the path of the generated script for this spec.
     *
     * @return the path of the generated script
     */
    public String getScriptPath() {
	return  m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_IMPORT_SCRIPT,
											new Object[] { DirectoriesEnum.CTG_IMPORT_SCRIPTS_DIR_ENUM.str + m_spec.getName() } );
    }
	
	
    /**
     * Generates the script for a given spec
     *
     * @param sNewScriptPath the new file name of the generated script
     * @param sFileType the type of the generated script.
     *        e.g., "Delimited" , "Excel", "Fixed Width", "XML"
     * @param sDelimiter any user chosen delimiter used to parse the file.
     */
    public void generate(String sNewScriptPath, String sFileType, String sDelimiter) throws AustinException {
		StringBuffer sbScript = new StringBuffer();
		ArrayList alNodes;
		if (null == sFileType)
		{

			// The spec's stored type is used only when the caller passes none. A spec with no type
			// fails here, before any script text is built.
			sFileType = m_spec.getAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db);
			if (sFileType == null)
				throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_FILE_TYPE, null));

		}
		
		

		// If the ignore-header attribute is missing or not an integer, the count falls back to 0
		// and no header lines are skipped.
		int nHeader = StringUtils.checkInt(m_spec.getAttributeValue(SpecAttributeEnum.IGNORE_HEADER_ENUM.db), 0);

	// no script is generated for this file type
	if (sFileType.equals(SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.db)) {
		// This return comes before anything is written, so this file type leaves no script in the
		// cache and none in the doc store.
		return;
	}
	
	// build a parser cursor
	if (sFileType.equals(SpecFileTypeEnum.EXCEL_ENUM.db)) {
	    sbScript.append("var book = new ExcelBook();\n");
	    sbScript.append("var sheet = book.getExcelSheet(0);\n");
	    sbScript.append("var parser = new ExcelParser(sheet);\n\n");

	    // ignore the header line(s)
	    for (int i = 0; i < nHeader; i++)
			sbScript.append("parser.splitLine();\n");
	    if (nHeader != 0)
			sbScript.append("\n");
	}
	else {
		// ignore header lines (use in stream for that)
	    for (int i = 0; i < nHeader; i++)
			sbScript.append("in.nextLine();\n");
		if (sFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db)) {
			// get the file delimiter
			if (null == sDelimiter)
			{
				// The same fallback applies to the delimiter, but it is needed only for the
				// delimited type.
				sDelimiter = m_spec.getAttributeValue(SpecAttributeEnum.DELIMITER_ENUM.db);
				if (sDelimiter == null)
					throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_FILE_DELIMITER, null));
			}
	    	// The delimiter is escaped because it is placed inside a quoted string literal in the
	    	// script.
	    	sbScript.append("var parser = newDelimParser(in, \"" + StringUtils.escapeStringCst(sDelimiter) + "\");\n");
		}
		else if (sFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db))
	    sbScript.append("var parser = newDelimParser(in, \"\\t\");\n");
		else if (sFileType.equals(SpecFileTypeEnum.CSV_ENUM.db))
	    sbScript.append("var parser = newCSVParser(in);\n");
		else if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db)) {
			sbScript.append("var parser = newFixedWidthParser(in, ");
			alNodes = m_spec.getOrderedAttributeNodeList();
			// Each field width is written comma-separated in attribute order. For example, lengths
			// 10, 5 and 8 produce "newFixedWidthParser(in, 10, 5, 8);".
			for (int i = 0; i < alNodes.size(); i++) {
				if (i > 0)
					sbScript.append(", ");
				INode node = (INode)alNodes.get(i);
				sbScript.append(node.getLength());
			}
			sbScript.append(");\n");
		}
		else if (sFileType.equals(SpecFileTypeEnum.XML_ENUM.db)) {
			// Script for XML file type is not yet finalized.
			sbScript.append("//XML Import Script not yet implemented");
			System.out.println("XML Import Script not yet implemented.");

		} else
			throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GENERATE_SCRIPT_FOR_FILE_TYPE, new Object[] { sFileType }));

	}
	
	// parse the file line by line
	sbScript.append("var bDone = false;\n");
	sbScript.append("while(!bDone)\n");
	sbScript.append("{\n");
	sbScript.append("    var attrs = parser.splitLine();\n");
	// splitLine returning null marks end of input, and that ends the loop.
	sbScript.append("    bDone = (null == attrs);\n");
	sbScript.append("    if (!bDone)\n");
	sbScript.append("    {\n");
	sbScript.append("        var itemAttrs = [];\n");

	INode nod;
	BasicTypeEnum attribType = null;
	ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();
	// The position i in the ordered path list is also the column index into attrs. That only holds
	// while getOrderedAttributePathList and the parser's column order agree, and for fixed width
	// that order comes from getOrderedAttributeNodeList.
	for (int i = 0; i < alAttrPaths.size(); i++) {
	    String sPath = (String)alAttrPaths.get(i);
	    
		nod = m_spec.getINode(sPath);
		String sPathCst = StringUtils.escapeStringCst(sPath);
	    attribType = getNodeType(nod);
		// bidi facets of the node
		String typeOfText= nod.getAttributeValue(SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM.db);
		String orientation= nod.getAttributeValue(SchemaFacetEnum.BIDI_ORIENTATION_ENUM.db);
		String swap= nod.getAttributeValue(SchemaFacetEnum.BIDI_SWAP_ENUM.db);
		String numShapes= nod.getAttributeValue(SchemaFacetEnum.BIDI_NUMSHAPES_ENUM.db);
		String textShapes= nod.getAttributeValue(SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM.db);
	
		// Missing bidi facets are defaulted only when a transform is needed, so every argument
		// written to bidiTransform is non-null.
		if(BidiUtils.needBidiSupport( numShapes,orientation, swap,textShapes,typeOfText))
		{
			if(typeOfText == null)//If the node does not have a typeOfText set to implicit
			{	
				typeOfText= BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
			}
												
			if(orientation == null)//If the node does not have a orientation set to LTR
			{	
				orientation = BidiOrientationEnum.LTR_ENUM.db;
			}
												
			if(swap == null) // If node does not have swapping property set to yes
			{	
				swap = BidiSwapEnum.YES_ENUM.db;
			}
												
			if(numShapes == null) // If node does not have numShapes property set to NOMINAL
			{	
				numShapes = BidiNumShapesEnum.NOMINAL_ENUM.db;
			}
			
			if(textShapes == null) // If node does not have textShapes property set to NOMINAL
			{	
				textShapes= BidiTextShapesEnum.NOMINAL_ENUM.db;
			}
								
			sbScript.append("        attrs["+i+"] = bidiTransform(attrs["+i+"],\""+"IMPORT"+"\",\""+StringUtils.escapeStringCst(typeOfText)+"\",\""+StringUtils.escapeStringCst(orientation)+"\",\""+StringUtils.escapeStringCst(swap)+"\",\""+StringUtils.escapeStringCst(numShapes)+"\",\""+StringUtils.escapeStringCst(textShapes)+"\");\n");					
			sbScript.append("\n");
		}
		
		String localeValue = nod.getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db);
		String localeVar = null;
		Locale locale = null;
		// Only these three basic type numbers get a locale variable, and they are the same numbers
		// the date and number branches below test for. When no locale is set, localeVar stays null
		// and the literal text "null" is written into the parse call.
		if (null != attribType && (attribType.num == BasicTypeEnum.DATE || attribType.num == BasicTypeEnum.NUMBER || attribType.num == BasicTypeEnum.CURRENCY)) //types that are parsed with a locale
		{
	    if (null != StringUtils.checkString(localeValue, null)) //the node has a valid locale string
			{
				locale = LocaleUtils.getLocaleFromLocaleString(localeValue);
				// A locale prints as, for example, "en_US". With the suffix this becomes "en_US_4"
				// for attribute 4, and any character that is not a letter, digit or underscore is
				// replaced so the name is a valid script identifier. The index keeps names unique
				// across attributes that share a locale.
				localeVar = toIdentifier(new StringBuffer(locale+"_").append(i)+"");
				sbScript.append("        var "+localeVar+" =new Locale(\""+StringUtils.escapeStringCst(locale.getLanguage())+"\",\""+StringUtils.escapeStringCst(locale.getCountry())+"\");\n");						
			}
			else
			{
				//use the default locale of the user settings.
				//in this case, the parse functions on the back end
				//can handle this as a null value as the locale.
				sbScript.append("        //using the locale of user setting \n");						
			}
		}
		
	    if (null != attribType && attribType.num == BasicTypeEnum.DATE) // its a date
	    { 
	    
	    	String sAttribPattern = nod.getAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db);
	    	if (null == StringUtils.checkString(sAttribPattern, null))
			{
				// A null here is concatenated as the bare word null, so the script passes a null
				// value to parseDate rather than a quoted string.
				sAttribPattern = null; //use the default date format of the locale if specified
										//its important to pass in an actual variable, not the string "null"
				sbScript.append("        //using the default format of locale \n");						
			}
			else
				sAttribPattern = "\""+StringUtils.escapeStringCst(sAttribPattern)+"\"";

			if (sFileType.equals(SpecFileTypeEnum.EXCEL_ENUM.db))
			{
				sbScript.append("        if(attrs["+i+"] != null) \n");
				sbScript.append("        {\t\n");
				// The sentinel -12345.54321 comes back only when the cell is not numeric. A
				// numeric cell is taken as a date stored as a double, and any other value is
				// parsed as text.
				sbScript.append("        \tif(checkDouble(attrs["+i+"],-12345.54321) != -12345.54321)\n");
				sbScript.append("        \t{\t\n");
				sbScript.append("        \t\tvar date = getDateFromDoubleValue(toDouble(attrs["+i+"]));\n");
				sbScript.append("        \t\titemAttrs[\"" + sPathCst + "\"] = date;\n");
				sbScript.append("        \t}\t\n");
				sbScript.append("        \telse\t\n");
				sbScript.append("        \t{\t\n");
	    		sbScript.append("        \t\titemAttrs[\"" + sPathCst + "\"] = parseDate(attrs[" + i + "], " + sAttribPattern +" , " +localeVar+");\n");
				sbScript.append("        \t}\t\n");
				sbScript.append("        }\t\n");

			}
			else
	    		sbScript.append("        itemAttrs[\"" + sPathCst + "\"] = parseDate(attrs[" + i + "], " + sAttribPattern + "," + localeVar + ");\n");
			sbScript.append("\n");
		}
		else if (null!= attribType && (attribType.num == BasicTypeEnum.NUMBER || attribType.num == BasicTypeEnum.CURRENCY))
		{ 
			String sNumberFormat = nod.getAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db);
			if (null == StringUtils.checkString(sNumberFormat, null))
			{
				//use the locale's default pattern
				//its important to pass in an actual variable, not the string "null"
					sNumberFormat = null;
					sbScript.append("        //using locale's default pattern\n");		
			}
			else
					sNumberFormat = "\""+StringUtils.escapeStringCst(sNumberFormat)+"\"";

			sbScript.append("        itemAttrs[\"" + sPathCst + "\"] = parseNumber(attrs[" + i + "], " + sNumberFormat + "," + localeVar + ");\n");
			sbScript.append("\n");
			
		}
		else if (null!= attribType && attribType.num == BasicTypeEnum.TIMEZONE ) //timezone values are converted to their DB value
		{
			sbScript.append("        itemAttrs[\"" + sPathCst + "\"] = parseTimeZoneToDBValue(attrs[" + i + "]);\n");
			sbScript.append("\n");
		}
		else if (sFileType.equals(SpecFileTypeEnum.EXCEL_ENUM.db) && (null != attribType) && (attribType.num == BasicTypeEnum.INTEGER)) //integers in excel are basically floats, so have to convert
		{ 
			// Excel returns numbers as floating values, so integer columns are converted
			// explicitly.
			sbScript.append("        itemAttrs[\"" + sPathCst + "\"] = toInteger(attrs[" + i + "]);\n");
		}
		else
			sbScript.append("        itemAttrs[\"" + sPathCst + "\"] = attrs[" + i + "];\n");
	}
	
	sbScript.append("        var itemValidatedAttrs = validateMappedAttribs(itemAttrs);\n");
	sbScript.append("        if (null != itemValidatedAttrs)\n");
	sbScript.append("        {\n");	
	sbScript.append("            var item = buildCtgItem();\n");	
	// set the mapped attributes on the item
	sbScript.append("            item.setCtgItemMappedAttribs(itemValidatedAttrs);\n");	

	for (int i = 0; i < alAttrPaths.size(); i++) {
	    String sPath = (String)alAttrPaths.get(i);
			
		// Category columns are mapped only after the item is built, because mapCtgItemToCategory
		// needs the item. A missing category is created from the raw column value. The delimiter
		// facet must be present because the generated lookup splits on it.
		if (BasicTypeEnum.CATEGORY_ENUM == m_spec.getINode(sPath).getBasicType())
		{
			String sCategoryDelimiter=null;
			sCategoryDelimiter = m_spec.getINode(sPath).getAttributeValue(SchemaFacetEnum.CATEGORY_DELIMITER_ENUM.db);
			
			// A category node with no delimiter facet aborts generation before anything is cached
			// or stored.
			if(null==sCategoryDelimiter)
				throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GET_CATEGORY_DELIMITER, null));

	    	sbScript.append("         var category=getCategoryTreeByName().getCategoryByPath(attrs[" + i + "],\"" + StringUtils.escapeStringCst(sCategoryDelimiter) + "\");");
			sbScript.append("if(category==null)");
			sbScript.append("{ ");
			sbScript.append("             category = getCategoryTreeByName().buildCategory(attrs[" + i + "]);\n");
			sbScript.append(" }");

			sbScript.append("            item.mapCtgItemToCategory(category, false, true);\n");	
	
		}
	}
	
	// save the item
	sbScript.append("            item.saveCtgItem();\n");	
	sbScript.append("        }\n");	
	sbScript.append("    }\n");	
	sbScript.append("}\n");	
	
	
	// Build the script in cache
	ScriptCache.getInstance().buildScript(m_ctx, sbScript.toString(), false, null, sNewScriptPath, true);

	// Creating the default script in the DocStore
	IDoc docScript = m_ctx.getDocStoreMgr().create(sNewScriptPath,false);
	// The spec id and name attributes tie the stored doc back to its spec, and the generated flag
	// marks it as produced by this class.
	docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, m_spec.getId() + "");
	docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
	docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
	docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
	docScript.setContent(sbScript.toString());
	docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, VALUE_FOR_GENERATED_FIELD);
		
    }

	//Datatype check. If the node is lookup then get the datatype from the lookup spec
	private BasicTypeEnum getNodeType(INode node)
	{
		// For a lookup node the column value is a key into the lookup table, so its parse type
		// comes from the lookup spec's primary key. If the table id is missing, checkInt yields
		// -1; if the table is not found, the node's own type is used.
		if(node.getBasicType().num == BasicTypeEnum.LOOKUP_TABLE)
		{
			int lkp_table_id  = StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);

			ILookupTable lkp = m_ctx.getLkpMgr().getById(lkp_table_id, Const.MAX_VERSION);
			if(lkp != null)
			{
				return lkp.getSpec().getPrimaryKeyNode().getBasicType();
			}
		}
		
		return node.getBasicType();
	}

	// Builds a script variable name from the given text
	private static String toIdentifier(String s)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			sb.append((Character.isLetterOrDigit(c) || c == '_') ? c : '_');
		}
		return sb.toString();
	}

    /**
     * This is the main method of the GenerateImportScript class it is used
     * to generate a feed script into the database for a given spec.
     */
    public static void main( String[] argv )
    {
		AustinContext ctx = new AustinContext();

		if (0 == argv.length || (1 == argv.length && "--help".equals(argv[0])))
	    	printUsage(0);
 
 		DBSchemaVersion schemaVersion = new DBSchemaVersion(ctx);
		if(!schemaVersion.isSynchronized()){
			System.out.println("GenerateImportScript: Database Schema not in step with WPC version");
			System.exit(0);
		}

		// The whole run shares one transaction. It is committed only if no exception is raised,
		// and an unknown company or spec still commits after printing its message.
		ctx.getDBContext().useTransaction();

		try {
	    	HashMap hmParameters = TestUtils.parseInputParameters(argv);
	    
	    	// extract parameters
	    	String sCompanyCode = StringUtils.checkString((String)hmParameters.get("company_code"), "trigo");
	    	String sSpecName = StringUtils.checkString((String)hmParameters.get("spec_name"), "");
	    	String sNewScriptPath = StringUtils.checkString((String)hmParameters.get("new_script_path"),"/tmp/script");
	    	String sFileType = (String)hmParameters.get("file_type");
	    	String sDelimiter = (String)hmParameters.get("delimiter");
	    	boolean bDefault = "true".equals(StringUtils.checkString((String)hmParameters.get("default"), "false"));

	    	// adjust company_id
	    	ctx.getSecurityContext().setCompanyId(1);
	    	boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);

	    	if (!bSucc)
				System.err.println ("--- Unknown company code <" + sCompanyCode + ">");
	    	else {
				// get spec
				ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName,ctx.getCompanyId());
				if (null == spec)
		    		System.err.println ("--- Unknown spec <" + sSpecName + ">");
				else {
		    		// it's all here, generate script
		    		GenerateImportScript gen = new GenerateImportScript(ctx,spec);
		    		// With default=true, the file type, delimiter and path arguments are ignored
		    		// and everything is taken from the spec.
		    		if (bDefault) {
						gen.generateDefault();
						System.out.println ("+++ Generated default script for <" + sSpecName + ">");
					}
					else {
						gen.generate(sNewScriptPath, sFileType, sDelimiter);
						System.out.println ("+++ Generated script <" + sNewScriptPath + ">");
					}
				}
	    	}
	    	ctx.getDBContext().commit();
		} 
		catch (Exception e) {
	    	ctx.getDBContext().rollback();
	    	e.printStackTrace();
		}
		finally {
	    	ctx.getDBContext().cleanUp();
		}    
		
		// The process always exits with status 0, even after a failure.
		System.exit(0);
	}


    public static void printUsage(int nReturnCode) {
		System.out.println(
			   	"Usage:\n" +
			   	"-spec_name=xxx [-new_script_path=yyy -file_type=f -delimiter=d] [-default=true]\n" +
			   	"--help");
			   	
		System.exit(nReturnCode);
    }
	

    // Private members
    protected AustinContext m_ctx;
    protected ISpec m_spec;
    private int m_specmap_id;

}
