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
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.BidiUtils;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.LocaleUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class GenerateCatalogToCatalogExportScript {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$


    private static final String cvsHeader =
        "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/generation/GenerateCatalogToCatalogExportScript.java#1 $"; //$NON-NLS-1$
    private static final String cvsTagName = "$Name$"; //$NON-NLS-1$

    /**
     * Context
     */
	protected AustinContext m_ctx;

    /**
     * {@link com.ibm.ccd.element.interfaces.ISpec ISpec}
     */
    protected ISpec m_spec;
    
    /**
     * {@link com.ibm.ccd.common.enums.gen.SyndicationTypeEnum SyndicationTypeEnum} 
     * (set by first constructor)
     */
    protected SyndicationTypeEnum m_enSyndType;

    /**********************
     * Constructor 1 : 
     * Create a new generator for the export script matching the syndication type
     * @param ctx The context
     * @param spec Spec to use
     * @param enSyndType Create a content script or an image script ?
     *************************/
    public GenerateCatalogToCatalogExportScript(AustinContext ctx, ISpec spec,
    											SyndicationTypeEnum enSyndType)
    {
    	m_ctx = ctx;
    	m_spec = spec;
    	m_enSyndType = enSyndType;
    }


    /**********************
     * Constructor 2 : 
     * Create a new generator for all types of export scripts
     * @param ctx The context
     * @param spec spec to use
     *************************/
    public GenerateCatalogToCatalogExportScript(AustinContext ctx,
    											ISpec spec)
    {
    	m_ctx = ctx;
    	m_spec = spec;
    }
    

    /************* 
     * Automatic generation of all scripts
     *************/    
	public void generateAll() throws AustinException
	{
		generateContentScripts();
		
		generateContentDifferencesScripts();
		
		// Image scripts are only generated when at least one spec attribute has one of the basic
		// types the image script looks for. A spec without such attributes gets content scripts
		// only.
		if(doesSpecHaveImageAttrib())
		{
			generateImageScripts();
			
			generateImageDifferencesScripts();
		}
	}
    
	
	/************* 
	 * Generator method used when the generator is built with 
	 * the m_enSyndType field
     * @exception AustinException
     *************/    
	public void generate() throws AustinException
	{
		// The syndication number picks the script family: CONTENT_ALL gives the full content
		// scripts, CONTENT_DIFF_SYND and CONTENT_DIFF the content difference script, IMAGE_ALL the
		// image script, IMAGE_DIFF_SYND and IMAGE_DIFF the image difference script. Any other
		// number throws instead of silently generating nothing.
		switch(m_enSyndType.num)
		{
			case SyndicationTypeEnum.CONTENT_ALL:
				generateContentScripts();
				break;
				
			case SyndicationTypeEnum.CONTENT_DIFF_SYND:
			case SyndicationTypeEnum.CONTENT_DIFF:
				generateContentDifferencesScripts();
				break;
				
			case SyndicationTypeEnum.IMAGE_ALL:
				generateImageScripts();
				break;
				
			case SyndicationTypeEnum.IMAGE_DIFF_SYND:
			case SyndicationTypeEnum.IMAGE_DIFF:
				generateImageDifferencesScripts();
				break;
				
			default:
				throw new AustinException("Invalid Arguments");
		}
	}
		
	/*****************************
	 * Generate all content scripts
	 * (CSV, TAB, FW)
	 * @throws AustinException
	 *****************************/
	public void generateContentScripts() throws AustinException
	{
		// Create CSV export script
		generateContentScriptCSV(false);

		// Create Fixed Width export script
		generateContentScriptFW(false);
		
		// Create Tab Delimited export script
		generateContentScriptTab(false);
	}
	
	/*****************************
	 * Generate all content difference scripts
	 * (equivalent full scripts catalogue
	 *  arranged according to diffStatus,
	 *  in CSV format)
	 * @throws AustinException
	 *****************************/
	public void generateContentDifferencesScripts() throws AustinException
	{
		// Create CSV export difference script
		generateContentScriptCSV(true);
	}
	
	/*****************************
	 * Generate images script
	 * (zip all images)
	 * @throws AustinException
	 *****************************/
	public void generateImageScripts() throws AustinException
	{
		generateImagesScript(false);
	}
	
	/*****************************
	 * Generate images difference script
	 * (zip only modified images)
	 * @throws AustinException
	 *****************************/
	public void generateImageDifferencesScripts() throws AustinException
	{
		generateImagesScript(true);
	}
	
	/*******************************************************
	 * Return true if the spec contains at least one attribute
	 * of an image type (basic type 7, 18 or 0).
	 * @return boolean
	 * @exception AustinException
	 *******************************************************/
	private boolean doesSpecHaveImageAttrib() throws AustinException
	{
		boolean bHasImageAttrib = false;
		
		// Get attribute list.
        ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();
        
        // The loop stops at the first image-typed attribute, because one match is enough to
        // decide. An empty attribute list returns false.
        for (int i = 0; i < alAttrPaths.size() && !bHasImageAttrib; i++)
        {
			String sPath = (String) alAttrPaths.get(i);
			
			// Get attribute type.
			BasicTypeEnum enAttrType = m_spec.getINode(sPath).getBasicType();

			// These three type numbers must stay the same as the ones tested in
			// generateImagesScript. Otherwise this check and the generated zip loop would disagree
			// about which attributes hold images.
			if (enAttrType.num == BasicTypeEnum.IMAGE ||
				enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE ||
				enAttrType.num == BasicTypeEnum.BINARY)

        		bHasImageAttrib = true;
        }
		
		return bHasImageAttrib;
    }

	/*******************************************************
	 * Generate the export script for the specified spec, where output format is CSV.
	 *
	 * @param bDiffStatusAsFirstField Whether the "diffStatus" should be added as first field
	 * @return The path of the new script.
	 * @exception AustinException if the script can't be generated
	 *******************************************************/
	public String generateContentScriptCSV(boolean bDiffStatusAsFirstField) throws AustinException
	{
		// The script name comes from a localized message that includes the spec name. The same
		// flag selects both the message and the target directory, so difference scripts never land
		// in the full-export directory.
		String sScriptName = bDiffStatusAsFirstField
				? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_CSV,
								   new Object[] { m_spec.getName() })
				: m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_CSV,
								   new Object[] { m_spec.getName() });
		String sScriptPath = bDiffStatusAsFirstField ?
				   new StringBuffer().append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString()
				   :
				   new StringBuffer().append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString();
		
		// Passing null as the delimiter is fine here, because only the DELIMITED file type reads
		// it.
		generateContentScript(sScriptPath, 
							  SpecFileTypeEnum.CSV_ENUM.db, 
							  null, 
							  bDiffStatusAsFirstField);
		return sScriptPath;
	}


	/*******************************************************
	 * Generate the export script for the specified spec, where output format is Fixed Width.
	 *
	 * @param bDiffStatusAsFirstField Whether the "diffStatus" should be added as first field
	 * @return The path of the new script.
	 * @exception AustinException if the script can't be generated
	 *******************************************************/
	public String generateContentScriptFW(boolean bDiffStatusAsFirstField) throws AustinException
	{
		String sScriptName = bDiffStatusAsFirstField
				? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_FIXEDWIDTH,
								   new Object[] { m_spec.getName() })
				: m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_FIXEDWIDTH,
								   new Object[] { m_spec.getName() });
		String sScriptPath = bDiffStatusAsFirstField ?
				   new StringBuffer().append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString()
				   :
				   new StringBuffer().append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString();
		
		generateContentScript(sScriptPath, 
							  SpecFileTypeEnum.FIXEDWIDTH_ENUM.db, 
							  null, 
							  bDiffStatusAsFirstField);
		return sScriptPath;
	}


	/*******************************************************
	 * Generate the export script for the specified spec, where output format is Tab-Delimited.
	 *
	 * @param bDiffStatusAsFirstField Whether the "diffStatus" should be added as first field
	 * @return The path of the new script.
	 * @exception AustinException if the script can't be generated
	 *******************************************************/
	public String generateContentScriptTab(boolean bDiffStatusAsFirstField) throws AustinException
	{
		String sScriptName = bDiffStatusAsFirstField
				? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_TAB,
								   new Object[] { m_spec.getName() })
				: m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_TAB,
								   new Object[] { m_spec.getName() });
		String sScriptPath = bDiffStatusAsFirstField ?
				   new StringBuffer().append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString()
				   :
				   new StringBuffer().append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString();
		
		generateContentScript(sScriptPath, 
							  SpecFileTypeEnum.TAB_DELIMITED_ENUM.db, 
							  null, 
							  bDiffStatusAsFirstField);
		return sScriptPath;
	}


	/*******************************************************
	 * Generate the export script for the specified spec, where output format is Pipe-Delimited.
	 *
	 * @param bDiffStatusAsFirstField Whether the "diffStatus" should be added as first field
	 * @return The path of the new script.
	 * @exception AustinException if the script can't be generated
	 *******************************************************/
	public String generateContentScriptPipeDelim(boolean bDiffStatusAsFirstField) throws AustinException
	{
		String sScriptName = bDiffStatusAsFirstField
				? m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_PIPE,
								   new Object[] { m_spec.getName() })
				: m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_PIPE,
								   new Object[] { m_spec.getName() });
		String sScriptPath = bDiffStatusAsFirstField ?
				   new StringBuffer().append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString()
				   :
				   new StringBuffer().append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString();
		
		// Only the pipe variant passes a delimiter, because it is the only one using the generic
		// DELIMITED file type.
		generateContentScript(sScriptPath, 
							  SpecFileTypeEnum.DELIMITED_ENUM.db, 
							  "|",
							  bDiffStatusAsFirstField);
		return sScriptPath;
	}


	/*******************************************************
	 * Generate the export script for the specified spec.
	 *
	 * @param sNewScriptPath Path of the script document to create.
	 * @param sFileType Type of file to be exported or imported.  For supported values, see
	 *					{@link com.ibm.ccd.common.enums.gen.SpecFileTypeEnum SpecFileTypeEnum}.
	 * @param sDelimiter Delimiter to be used for "Delimited" files.
	 * @param bDiffStatusAsFirstField Whether the "diffStatus" should be added as first field
	 * @exception AustinException if the script can't be generated
	 *******************************************************/
	public void generateContentScript(String sNewScriptPath,
									  String sFileType,
									  String sDelimiter,
									  boolean bDiffStatusAsFirstField) throws AustinException
	{
		// The generated script loops over every catalog item. It only writes a row when
		// validateMappedAttribs returns non-null, so items that fail validation produce no output
		// line.
		StringBuffer sbScript = new StringBuffer();

		// create the header
		sbScript.append("var item;\n"); //$NON-NLS-1$
		sbScript.append("forEachCtgItem(item)\n"); //$NON-NLS-1$
		sbScript.append("{\n"); //$NON-NLS-1$

		sbScript.append("    var itemAttrs = item.getCtgItemMappedAttribs();\n"); //$NON-NLS-1$
		sbScript.append("    var itemValidatedAttrs = validateMappedAttribs(itemAttrs);\n"); //$NON-NLS-1$
		sbScript.append("    if (null != itemValidatedAttrs)\n"); //$NON-NLS-1$
		sbScript.append("    {\n"); //$NON-NLS-1$

		// Add per-attribute formatting code if needed
		for ( int i = 0; i < m_spec.getOrderedAttributePathList().size(); i++)
		{
		    String sPath = (String) m_spec.getOrderedAttributePathList().get(i);
		    INode nod = m_spec.getINode(sPath);
		    BasicTypeEnum attribType = nod.getBasicType();

		    // The attribute's own locale facet wins. If the attribute has none, the user's current
		    // locale is used, so the same spec can format differently for different users.
		    String localeValue = nod.getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db);
		    if (localeValue == null)
			    localeValue = m_ctx.getLocaleContext().getLocale().toString();
		    
		    Locale locale = LocaleUtils.getLocaleFromLocaleString(localeValue);

		    // If it's Date, add the formatting code
		    if (attribType != null && attribType.num == BasicTypeEnum.DATE)
		    {
			    String sAttribPattern = nod.getAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db);			    
			    // A date attribute without a format facet is exported as stored, with no
			    // formatDate call.
			    if (sAttribPattern != null)
			    {
			        // The locale variable is named after the locale string plus the attribute
			        // index, for example "fr_FR_3". The index keeps each attribute's declaration
			        // distinct when several attributes share a locale.
			        sbScript.append("        var ").append(new StringBuffer().append(locale).append("_").append(i).toString()) //$NON-NLS-1$ //$NON-NLS-2$
			                .append(" =new Locale(\"").append(locale.getLanguage()).append("\",\"").append(locale.getCountry()).append("\");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				    sbScript.append (new StringBuffer().append("        itemValidatedAttrs[\"").append(sPath).append("\"] = \n") //$NON-NLS-1$ //$NON-NLS-2$
				                     .append("        itemValidatedAttrs[\"").append(sPath).append("\"].formatDate(\"") //$NON-NLS-1$ //$NON-NLS-2$
				                     .append(sAttribPattern)
				                     .append("\","). //$NON-NLS-1$
				                      append(locale).append("_").append(i). //$NON-NLS-1$
			                      append(");\n\n"). //$NON-NLS-1$
			                  toString());
			    }
		    }

		    // If it's Number, add the formatting code
		    if (attribType != null && attribType.num == BasicTypeEnum.NUMBER)
		    {
			    String sNumberFormat = nod.getAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db);			    
			    // Likewise, a number attribute without a format facet is exported unformatted.
			    if (sNumberFormat != null)
			    {
			        sbScript.append("        var ").append(new StringBuffer().append(locale).append("_").append(i).toString()) //$NON-NLS-1$ //$NON-NLS-2$
			                .append(" =new Locale(\"").append(locale.getLanguage()).append("\",\"").append(locale.getCountry()).append("\");\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				    sbScript.append (new StringBuffer().append("        itemValidatedAttrs[\"").append(sPath).append("\"] = \n") //$NON-NLS-1$ //$NON-NLS-2$
				                     .append("        itemValidatedAttrs[\"").append(sPath).append("\"].formatNumber(\"") //$NON-NLS-1$ //$NON-NLS-2$
				                     .append(sNumberFormat)
				                     .append("\","). //$NON-NLS-1$
				                      append(locale).append("_").append(i). //$NON-NLS-1$
			                      append(");\n\n"). //$NON-NLS-1$
			                  toString());
			    }
		    }

		    // If it's Time, add the formatting code
		    if (attribType != null && attribType.num == BasicTypeEnum.TIMEZONE)
		    {
			    // Time values are always rewritten through getTimeZoneOffsetFromDBValue.
			    // checkString turns a missing value into "" first, so the call never receives
			    // null.
			    sbScript.append (new StringBuffer().append("        itemValidatedAttrs[\"").append(sPath).append("\"] = \n") //$NON-NLS-1$ //$NON-NLS-2$
			                     .append("        getTimeZoneOffsetFromDBValue(checkString(itemValidatedAttrs[\"").append(sPath).append("\"], \"\"));\n\n") //$NON-NLS-1$ //$NON-NLS-2$
			                  .toString());
		    }

		    String typeOfText = nod.getAttributeValue(SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM.db);
		    String orientation = nod.getAttributeValue(SchemaFacetEnum.BIDI_ORIENTATION_ENUM.db);
		    String swap = nod.getAttributeValue(SchemaFacetEnum.BIDI_SWAP_ENUM.db);
		    String numShapes = nod.getAttributeValue(SchemaFacetEnum.BIDI_NUMSHAPES_ENUM.db);
		    String textShapes = nod.getAttributeValue(SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM.db);
		    // The defaults are filled in only after needBidiSupport has seen the raw facets. A
		    // facet that is null therefore cannot by itself trigger bidi handling. Once bidi
		    // handling is triggered, bidiTransform always receives all five arguments.
		    if (BidiUtils.needBidiSupport(numShapes, orientation, swap, textShapes, typeOfText))
		    {
			    if (typeOfText == null)
				    typeOfText = BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
			    if (orientation == null)
				    orientation = BidiOrientationEnum.LTR_ENUM.db;
			    if (swap == null)
				    swap = BidiSwapEnum.YES_ENUM.db;
			    if (numShapes == null)
				    numShapes = BidiNumShapesEnum.NOMINAL_ENUM.db;
			    if (textShapes == null)
				    textShapes = BidiTextShapesEnum.NOMINAL_ENUM.db;

			    sbScript.append (new StringBuffer().append("        itemValidatedAttrs[\"").append(sPath).append("\"] =\n") //$NON-NLS-1$ //$NON-NLS-2$
			                     .append("        bidiTransform(checkString(itemValidatedAttrs[\"").append(sPath).append("\"], \"\"),\n") //$NON-NLS-1$ //$NON-NLS-2$
			                             .append("   \"EXPORT\",\""). //$NON-NLS-1$
			                      append(typeOfText).append("\",\""). //$NON-NLS-1$
			                      append(orientation).append("\",\""). //$NON-NLS-1$
			                      append(swap).append("\",\""). //$NON-NLS-1$
			                      append(numShapes).append("\",\""). //$NON-NLS-1$
			                      append(textShapes).
			                  append("\");\n\n"). //$NON-NLS-1$
			                  toString());
		    }
		}
		// output data for each row
		if (sFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
			sbScript.append(new StringBuffer().append("        out.writeln(buildDelim(\"") //$NON-NLS-1$
								.append(StringUtils.escapeStringCst(sDelimiter))
								.append("\" , \"\\\"\", \n") //$NON-NLS-1$
								.toString());
		else if (sFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db))
			sbScript.append("        out.writeln(buildDelim(\"\\t\", \"\\\"\", \n"); //$NON-NLS-1$
		else if (sFileType.equals(SpecFileTypeEnum.CSV_ENUM.db))
			sbScript.append("        out.writeln(buildCSV(\n"); //$NON-NLS-1$
		else if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
			sbScript.append("        out.writeln(buildFixedWidth(\n"); //$NON-NLS-1$
		else
			throw new AustinException(m_ctx.getMessage(
				ResourceList.INTERPRETER_ERROR_UNABLE_TO_GENERATE_SCRIPT_FOR_FILE_TYPE,
				new Object[] { sFileType }));
			
		// When requested, the diff status is the first value in the row.
		if (bDiffStatusAsFirstField) 
			sbScript.append(new StringBuffer().append("            item.getCtgItemDiffStatus()").append(sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db) ? ", 1" : "").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		
		// Get attribute list.
        ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();
        
        // For each attribute in the list...
        for (int i = 0; i < alAttrPaths.size(); i++)
        {
			// Every value except the first needs a separating comma. When diffStatus already fills
			// the first slot, the attribute at index 0 needs one too.
			if (i > 0 || bDiffStatusAsFirstField) 
				sbScript.append(",\n"); //$NON-NLS-1$

			String sPath = (String) alAttrPaths.get(i);

			sbScript.append(new StringBuffer().append("            checkString(itemValidatedAttrs[\"").append(sPath).append("\"], \"\")").toString()); //$NON-NLS-1$ //$NON-NLS-2$
	        
	        // Add attribute maximum length if building a fixed width table...
	        if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
	        	sbScript.append(new StringBuffer().append(", ").append(m_spec.getINode(sPath).getLength()).toString()); //$NON-NLS-1$
        }
        
        // This closes both the build call and out.writeln, then the validation block and the item
        // loop, so it must match the opening lines written above.
        sbScript.append("));\n"); //$NON-NLS-1$
        sbScript.append("    }\n"); //$NON-NLS-1$
        sbScript.append("}\n"); //$NON-NLS-1$

        // Build the script into a document.
        boolean jspMode = false;
        // The script is built from its text, cached under the path, before the document is
        // created and filled. Both use the same path.
        ScriptCache.getInstance().buildScript(m_ctx, sbScript.toString(), jspMode, (ArrayList) null,
            sNewScriptPath, true);

        // Create doc to store the newly generated script.
        IDoc docScript = m_ctx.getDocStoreMgr().create(sNewScriptPath, false);
        // The spec id is appended to an empty buffer only to turn it into a string attribute.
        docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db,
        		new StringBuffer().append(m_spec.getId()).append("").toString()); //$NON-NLS-1$
        docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
        docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false"); //$NON-NLS-1$
        docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
        // The "yes" generated flag and the "false" JSP-like flag mark this document as a
        // generated, plain script.
        docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes"); //$NON-NLS-1$
        docScript.setContent(sbScript.toString());
	}

	/*********************************************************
	 * Generate an export script that adds all images at the same time to a zip archive
	 * @param bOnlyModifiedImages Is a scope restriction on the modified images asked ?
	 * @return String The path of the new script
	 * @exception AustinException
	 *********************************************************/
    public String generateImagesScript(boolean bOnlyModifiedImages) throws AustinException
    {
		// Difference and full image exports write to differently named zip files, so both can
		// exist side by side.
		StringBuffer sbScript = new StringBuffer();

		// create the header
		if (bOnlyModifiedImages)
			sbScript.append("var zip_archive = new ZipArchive(\"updated_images.zip\"); \n"); //$NON-NLS-1$
		else
			sbScript.append("var zip_archive = new ZipArchive(\"images.zip\"); \n"); //$NON-NLS-1$

		// These two script arrays are keyed by image file name and persist across all items. A
		// name that was zipped, or that failed once, is skipped for later items and attributes, so
		// each file is added or reported at most once.
		sbScript.append("var hm_image_file_name_list = []; \n"); //$NON-NLS-1$
		sbScript.append("var hm_no_image_found_list = []; \n"); //$NON-NLS-1$
		sbScript.append("\n"); //$NON-NLS-1$
		
		
		sbScript.append("var item;\n"); //$NON-NLS-1$
		sbScript.append("forEachCtgItem(item) \n"); //$NON-NLS-1$
		sbScript.append("{ \n"); //$NON-NLS-1$
		sbScript.append("    itemAttrs = item.getCtgItemMappedAttribs(); \n"); //$NON-NLS-1$
		sbScript.append("    itemValidatedAttrs = validateMappedAttribs(itemAttrs); \n"); //$NON-NLS-1$
		sbScript.append("    if (null != itemValidatedAttrs) \n"); //$NON-NLS-1$
		sbScript.append("    { \n"); //$NON-NLS-1$

		// Get attribute list.
		ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();

		// For each attribute in the list...
		for ( int i = 0; i < alAttrPaths.size(); i++)
		{
			String sPath = (String) alAttrPaths.get(i);

			// Get attribute type.
			BasicTypeEnum enAttrType = m_spec.getINode(sPath).getBasicType();

			if (enAttrType.num == BasicTypeEnum.IMAGE ||
				enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE ||
				enAttrType.num == BasicTypeEnum.BINARY)
			{
				// An empty image value is skipped by the "" test that follows.
				sbScript.append(new StringBuffer().append("        var image_file_name = checkString(itemValidatedAttrs[\"").append(sPath).append("\"], \"\"); \n").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				sbScript.append("        if ((image_file_name != \"\") && (hm_image_file_name_list[image_file_name] == null) \n"); //$NON-NLS-1$
				sbScript.append("                                    && (hm_no_image_found_list[image_file_name] == null)"); //$NON-NLS-1$
				// In difference mode, getCtgFileDiffStatus adds one more condition, and the
				// closing parenthesis is appended with it. Both branches must close the
				// if-condition exactly once.
				if (bOnlyModifiedImages)
				{
					sbScript.append("\n                                    && getCtgFileDiffStatus(image_file_name))"); //$NON-NLS-1$
				}
				else
					sbScript.append(") \n"); //$NON-NLS-1$
				
				sbScript.append("        { \n"); //$NON-NLS-1$
				sbScript.append("            if (getCtgFileExists(image_file_name)) \n"); //$NON-NLS-1$
				sbScript.append("            { \n"); //$NON-NLS-1$
				// A file is listed in the output only after it was actually added to the zip. A
				// failed add is logged and recorded so it is not retried.
				sbScript.append("                if (zip_archive.addCtgFile(image_file_name)) \n"); //$NON-NLS-1$
				sbScript.append("                { \n"); //$NON-NLS-1$
				sbScript.append("                    out.println(image_file_name); \n"); //$NON-NLS-1$
				sbScript.append("                    hm_image_file_name_list[image_file_name] = true; \n"); //$NON-NLS-1$
				sbScript.append("                } \n"); //$NON-NLS-1$
				sbScript.append("                else \n"); //$NON-NLS-1$
				sbScript.append("                { \n"); //$NON-NLS-1$
				sbScript.append("                    logError(image_file_name, \"Unable to add file to zip archive\"); \n"); //$NON-NLS-1$
				sbScript.append("                    hm_no_image_found_list[image_file_name] = true; \n"); //$NON-NLS-1$
				sbScript.append("                } \n"); //$NON-NLS-1$
				sbScript.append("            } \n"); //$NON-NLS-1$
				sbScript.append("            else \n"); //$NON-NLS-1$
				sbScript.append("            { \n"); //$NON-NLS-1$
				sbScript.append("                logError(image_file_name, \"Physical file with this name does not exist\"); \n"); //$NON-NLS-1$
				sbScript.append("                hm_no_image_found_list[image_file_name] = true; \n"); //$NON-NLS-1$
				sbScript.append("            } \n"); //$NON-NLS-1$
				sbScript.append("        } \n"); //$NON-NLS-1$
				sbScript.append("\n"); //$NON-NLS-1$
			}
		}
		sbScript.append("    } \n"); //$NON-NLS-1$
		sbScript.append("} \n"); //$NON-NLS-1$
		sbScript.append("\n"); //$NON-NLS-1$
		// The archive is closed once, after all items have been processed.
		sbScript.append("zip_archive.closeZipArchive(); \n"); //$NON-NLS-1$

		String sScriptName = bOnlyModifiedImages
							 ? m_ctx.getMessage(
								   ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_IMAGES,
								   new Object[] { m_spec.getName() })
							 : m_ctx.getMessage(
								   ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_IMAGES,
								   new Object[] { m_spec.getName() });
		String sScriptPath = bOnlyModifiedImages ?
				   new StringBuffer().append(DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString()
				   :
				   new StringBuffer().append(DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str)
					.append(sScriptName)
					.toString();

		// Build the script into a document.
		boolean jspMode = false;
		ScriptCache.getInstance().buildScript(m_ctx, sbScript.toString(), jspMode, (ArrayList) null,
			sScriptPath, true);

		// Create doc to store the newly generated script.
		IDoc docScript = m_ctx.getDocStoreMgr().create(sScriptPath, false);
		docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db,
		    new StringBuffer().append(m_spec.getId()).append("").toString()); //$NON-NLS-1$
		docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
		docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false"); //$NON-NLS-1$
		docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
		docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes"); //$NON-NLS-1$
		docScript.setContent(sbScript.toString());

		return sScriptPath;
    }


	/******************************************************
	 * main for command-line processing.
	 *******************************************************/
	public static void main(String argv[])
	{
		final AustinContext ctx = new AustinContext();
		// With no arguments or only --help, printUsage exits the process before any transaction is
		// opened.
		if (0 == argv.length || (argv.length == 1 && "--help".equals(argv[0]))) //$NON-NLS-1$
		{
			printUsage(0);
		}

		ctx.getDBContext().useTransaction();
		try
		{
			final HashMap hmParameters = TestUtils.parseInputParameters(argv);
			// A missing company code, script path or "all" flag falls back to a default. A missing
			// spec name becomes "", which then fails the spec lookup.
			final String sCompanyCode = StringUtils.checkString((String) hmParameters.get("company_code"), "trigo"); //$NON-NLS-1$ //$NON-NLS-2$
			final String sSpecName = StringUtils.checkString((String) hmParameters.get("spec_name"), ""); //$NON-NLS-1$ //$NON-NLS-2$
			final String sNewScriptPath = StringUtils.checkString((String) hmParameters.get("new_script_path"), "/tmp/script"); //$NON-NLS-1$ //$NON-NLS-2$
			final String sFileType = (String) hmParameters.get("file_type"); //$NON-NLS-1$
			final String sDelimiter = (String) hmParameters.get("delimiter"); //$NON-NLS-1$
			final boolean bAll = "true".equals(StringUtils.checkString((String) hmParameters.get("all"), "false")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			// The company id is set to 1 before the effective company is resolved from the code.
			ctx.getSecurityContext().setCompanyId(1);
			boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
			if (!bSucc)
			{
				// An unknown company or spec is only reported on stderr. The transaction is still
				// committed below, with nothing generated.
				System.err.println(new StringBuffer().append("--- Unknown company code <").append(sCompanyCode).append(">").toString()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else
			{
				final ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
				if (null == spec)
				{
					System.err.println(new StringBuffer().append("--- Unknown spec <").append(sSpecName).append(">").toString()); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else
				{
					GenerateCatalogToCatalogExportScript gen = new GenerateCatalogToCatalogExportScript(ctx, spec);
					if (bAll)
					{
						gen.generateAll();
						System.out.println(new StringBuffer().append("+++ Generated all scripts for <").append(sSpecName).append(">").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					else
					{
						// When -all is not set, only a single content script is generated, using
						// the given file type and delimiter. A missing or unsupported file_type
						// throws and the transaction rolls back.
						gen.generateContentScript(sNewScriptPath, sFileType, sDelimiter, false);
						System.out.println(new StringBuffer().append("+++ Generated script <").append(sNewScriptPath).append(">").toString()); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}

			// Commit happens only when no exception was thrown. Any failure rolls back every
			// document created in this run.
			ctx.getDBContext().commit();
		}
		catch (Exception e)
		{
			ctx.getDBContext().rollback();
			e.printStackTrace();
		}
		finally
		{
			ctx.getDBContext().cleanUp();
		}

		// The process exits with 0 even after an exception or an unknown spec. The exit code does
		// not signal failure.
		System.exit(0);

	}


	/**
	 * Print the usage info
	 * @param nReturnCode Return code to exit with
	 */
	public static void printUsage(int nReturnCode)
	{
		System.out.println(
			"Usage:\n" + //$NON-NLS-1$
			"-spec_name=xxx [-new_script_path=yyy] (-file_type=f -delimiter=d | -all=true)\n" + //$NON-NLS-1$
			"--help"); //$NON-NLS-1$

		// printUsage always terminates the process with the given code.
		System.exit(nReturnCode);
	}
}
