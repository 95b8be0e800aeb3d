/*
 * Generates interpreter scripts that export a spec's catalog items, and stores each one as a
 * document in the doc store. A content script loops over every item with forEachCtgItem and
 * validates its mapped attributes. It then rewrites date, number, time zone and bidi values and
 * writes one line per item as CSV, tab, pipe-delimited or fixed-width text, or one row of an Excel
 * sheet. An image script instead adds each image, thumbnail or binary file that an item references
 * to a zip archive. A flag on each generator switches to a differences variant, which is stored in
 * a separate directory and, for content, puts the item's diff status first; each delete method
 * rebuilds the same localized, spec-named path its generator used. A command-line main drives the
 * class inside a database transaction.
 */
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
import com.ibm.ccd.common.excel.impl.hssf.helpers.ExcelDataFormats;
import com.ibm.ccd.common.interpreter.engine.Script;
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

/**
 * This class is responsible to generate export scripts for any spec.
 */
public class GenerateExportScript
{
    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/generation/GenerateExportScript.java#1 $";

    private static final String cvsTagName = "$Name$";

    /**
     * Supplies the localized script names, the doc store that holds generated scripts and the
     * lookup-table manager that getNodeType uses.
     */
    protected AustinContext m_ctx;
    /**
     * Spec whose ordered attribute paths drive every generated script; the order of
     * getOrderedAttributePathList fixes the column order of the output.
     */
    protected ISpec m_spec;
    /**
     * Read only by generate() to choose which script family to build; it stays null when the
     * two-argument constructor is used.
     */
    protected SyndicationTypeEnum m_enSyndType;

    /**
     * Use this form when generate() will be called, since that method switches on the syndication
     * type.
     */
    public GenerateExportScript(AustinContext ctx, ISpec spec, SyndicationTypeEnum enSyndType)
    {
        m_ctx = ctx;
        m_spec = spec;
        m_enSyndType = enSyndType;
    }

    /**
     * Leaves the syndication type unset, which suits generateAll and the explicit generate and
     * delete methods, none of which read it.
     */
    public GenerateExportScript(AustinContext ctx, ISpec spec)
    {
        m_ctx = ctx;
        m_spec = spec;
    }

    /**
     * Builds the full and differences content scripts first, then builds the two image scripts
     * only when some attribute holds an image, thumbnail or binary file, so a spec without such
     * attributes gets no image scripts.
     */
    public void generateAll()
    throws AustinException
    {
        generateContentScripts();
        generateContentDifferencesScripts();
        if (doesSpecHaveImageAttrib())
        {
            generateImageScripts();
            generateImageDifferencesScripts();
        }
    }

    /**
     * Uses the same doesSpecHaveImageAttrib test as generateAll, so whether image scripts are
     * deleted depends on the spec's attributes at the time of this call.
     */
    public void deleteAllGeneratedScripts()
    throws AustinException
    {
        deleteContentScripts();
        deleteContentDifferencesScripts();
        if (doesSpecHaveImageAttrib())
        {
            deleteImageScripts();
            deleteImageDifferencesScripts();
        }
    }

    public void generate()
    throws AustinException
    {
        // Cases CONTENT_DIFF_SYND and CONTENT_DIFF both give content difference scripts and cases
        // IMAGE_DIFF_SYND and IMAGE_DIFF both give image difference scripts. Any other number,
        // including a type that was never set, fails. The two-argument constructor leaves
        // m_enSyndType null, so this method then throws a NullPointerException.
        switch (m_enSyndType.num) {

            // CONTENT_ALL and IMAGE_ALL build the full, non-differences scripts covering every
            // item.
            case SyndicationTypeEnum.CONTENT_ALL: generateContentScripts();
                    break;

            case SyndicationTypeEnum.CONTENT_DIFF_SYND:

            case SyndicationTypeEnum.CONTENT_DIFF: generateContentDifferencesScripts();
                    break;

            case SyndicationTypeEnum.IMAGE_ALL: generateImageScripts();
                    break;

            case SyndicationTypeEnum.IMAGE_DIFF_SYND:

            case SyndicationTypeEnum.IMAGE_DIFF: generateImageDifferencesScripts();
                    break;

            default: throw new AustinException("Invalid Arguments");
        }

    }

    /**
     * Writes four full content scripts in turn: CSV, fixed width, tab and Excel. An exception from
     * one of them means the later formats are not attempted.
     */
    public void generateContentScripts()
    throws AustinException
    {
        generateContentScriptCSV(false);
        generateContentScriptFW(false);
        generateContentScriptTab(false);
        generateContentScriptExcel(false);
    }

    /**
     * Removes the full CSV, fixed-width and tab scripts by rebuilding their paths from the spec's
     * current name.
     */
    public void deleteContentScripts()
    throws AustinException
    {
        deleteContentScriptCSV(false);
        deleteContentScriptFW(false);
        deleteContentScriptTab(false);
    }

    /**
     * Differences variants are built only for CSV and Excel; each puts the item's diff status
     * before the attribute values.
     */
    public void generateContentDifferencesScripts()
    throws AustinException
    {
        generateContentScriptCSV(true);
        generateContentScriptExcel(true);
    }

    public void deleteContentDifferencesScripts()
    {
        deleteContentScriptCSV(true);
    }

    /**
     * Builds the full image script, the one covering every referenced file, without the
     * changed-file filter.
     */
    public void generateImageScripts()
    throws AustinException
    {
        generateImagesScript(false);
    }

    public void deleteImageScripts()
    {
        deleteImagesScript(false);
    }

    /**
     * Builds the image script that zips only files whose diff status marks them as changed.
     */
    public void generateImageDifferencesScripts()
    throws AustinException
    {
        generateImagesScript(true);
    }

    public void deleteImageDifferencesScripts()
    {
        deleteImagesScript(true);
    }

    /**
     * Scans the ordered attribute paths and stops at the first image, thumbnail or binary
     * attribute; a spec with no attributes returns false.
     */
    private boolean doesSpecHaveImageAttrib()
    throws AustinException
    {
        boolean bHasImageAttrib = false;
        ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();

        for (int i=0; i<alAttrPaths.size() && bHasImageAttrib == false; i++)
        {
            String sPath = (String) alAttrPaths.get(i);
            BasicTypeEnum enAttrType = m_spec.getINode(sPath).getBasicType();
            // attribute types whose values are files exported as images
            if( enAttrType.num == BasicTypeEnum.IMAGE ||
                enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE ||
                enAttrType.num == BasicTypeEnum.BINARY)
            {
                bHasImageAttrib = true;
            }
        }

        return bHasImageAttrib;
    }

    /**
     * Takes the script name from a localized message filled with the spec name and prefixes it
     * with the export or differences-export directory constant. For example, with
     * bDiffStatusAsFirstField true the path is CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str followed by
     * the differences CSV name. Returns that path so callers can find the stored script.
     */
    public String generateContentScriptCSV(boolean bDiffStatusAsFirstField)
    throws AustinException
    {
        String sScriptName = (bDiffStatusAsFirstField) ? 
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_CSV, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_CSV, new Object[] {m_spec.getName()});
        // Plain concatenation; no separator is added between directory and name here.
        String sScriptPath = (bDiffStatusAsFirstField) ?
            (new StringBuffer()).append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        // CSV passes no delimiter because generateContentScript chooses buildCSV from the file
        // type alone.
        generateContentScript(sScriptPath, SpecFileTypeEnum.CSV_ENUM.db, null, bDiffStatusAsFirstField);
        return sScriptPath;
    }

    /**
     * Must derive the name and directory exactly as generateContentScriptCSV does; otherwise the
     * delete targets a path the generator never wrote.
     */
    public void deleteContentScriptCSV(boolean bDiffStatusAsFirstField)
    {
        String sScriptName = (bDiffStatusAsFirstField) ? 
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_CSV, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_CSV, new Object[] {m_spec.getName()});
        String sScriptPath = (bDiffStatusAsFirstField) ?
            (new StringBuffer()).append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        m_ctx.getDocStoreMgr().delete(sScriptPath);
    }

    /**
     * Follows the same path rule as the CSV generator, using the fixed-width message keys; the
     * generated call passes each attribute's node length as its field width.
     */
    public String generateContentScriptFW(boolean bDiffStatusAsFirstField)
    throws AustinException
    {
        String sScriptName = (bDiffStatusAsFirstField) ?
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_FIXEDWIDTH, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_FIXEDWIDTH, new Object[] {m_spec.getName()});
        String sScriptPath = (bDiffStatusAsFirstField) ?
            (new StringBuffer()).append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        generateContentScript(sScriptPath, SpecFileTypeEnum.FIXEDWIDTH_ENUM.db, null, bDiffStatusAsFirstField);
        return sScriptPath;
    }

    /**
     * Rebuilds the fixed-width script path in order to delete it; keep this in step with
     * generateContentScriptFW.
     */
    public void deleteContentScriptFW(boolean bDiffStatusAsFirstField)
    {
        String sScriptName = (bDiffStatusAsFirstField) ?
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_FIXEDWIDTH, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_FIXEDWIDTH, new Object[] {m_spec.getName()});
        String sScriptPath = (bDiffStatusAsFirstField) ?
            (new StringBuffer()).append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        m_ctx.getDocStoreMgr().delete(sScriptPath);
    }

    /**
     * Tab scripts need no delimiter argument because generateContentScript emits a literal tab for
     * this file type.
     */
    public String generateContentScriptTab(boolean bDiffStatusAsFirstField)
    throws AustinException
    {
        String sScriptName = (bDiffStatusAsFirstField) ?
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_TAB, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_TAB, new Object[] {m_spec.getName()});
        String sScriptPath = (bDiffStatusAsFirstField) ?
            (new StringBuffer()).append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        generateContentScript(sScriptPath, SpecFileTypeEnum.TAB_DELIMITED_ENUM.db, null, bDiffStatusAsFirstField);
        return sScriptPath;
    }

    /**
     * Excel output writes rows into a workbook that the generated script itself saves to the doc
     * store, rather than writing text lines to out.
     */
    public String generateContentScriptExcel(boolean bDiffStatusAsFirstField)
    throws AustinException
    {
        String sScriptName = (bDiffStatusAsFirstField) ?
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_EXCEL, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_EXCEL, new Object[] {m_spec.getName()});
        String sScriptPath = (bDiffStatusAsFirstField) ?
            (new StringBuffer()).append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        generateContentScript(sScriptPath, SpecFileTypeEnum.EXCEL_ENUM.db, null, bDiffStatusAsFirstField);
        return sScriptPath;
    }

    /**
     * Rebuilds the tab script path in order to delete it; keep this in step with
     * generateContentScriptTab.
     */
    public void deleteContentScriptTab(boolean bDiffStatusAsFirstField)
    {
        String sScriptName = (bDiffStatusAsFirstField) ?
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_TAB, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_TAB, new Object[] {m_spec.getName()});
        String sScriptPath = (bDiffStatusAsFirstField) ?
            (new StringBuffer()).append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        m_ctx.getDocStoreMgr().delete(sScriptPath);
    }

    /**
     * Called by neither generateAll nor generate(). It is the only generator that hands a
     * delimiter, a pipe, to generateContentScript, which escapes it into the buildDelim call.
     */
    public String generateContentScriptPipeDelim(boolean bDiffStatusAsFirstField)
    throws AustinException
    {
        String sScriptName = (bDiffStatusAsFirstField) ?
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_PIPE, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_PIPE, new Object[] {m_spec.getName()});
        String sScriptPath = (bDiffStatusAsFirstField) ?
            (new StringBuffer()).append(DirectoriesEnum.CTG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.CTG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        generateContentScript(sScriptPath, SpecFileTypeEnum.DELIMITED_ENUM.db, "|", bDiffStatusAsFirstField);
        return sScriptPath;
    }

    /**
     * Assembles the script text in numbered stages: declarations, the per-item loop, in-place
     * reformatting of the validated values, the format-specific output call with one argument per
     * attribute and, for Excel, a final save. It then builds the script at sNewScriptPath and
     * writes it as a doc tagged with the spec id and name, a non-JSP-like flag, the standard
     * charset and a generated marker. sFileType must match one of the SpecFileTypeEnum db values
     * handled below; sDelimiter is used only for DELIMITED.
     */
    public void generateContentScript(String sNewScriptPath, String sFileType,
                                      String sDelimiter, boolean bDiffStatusAsFirstField)
    throws AustinException
    {
        // Build the actual script
        StringBuffer sbScript = new StringBuffer();
        // Excel differs at every stage. It declares workbook, row and cell variables, leaves dates
        // and numbers unformatted so they can go into native cells, and replaces the out.writeln
        // call with per-cell writes.
        boolean excel = false;
        if (sFileType.equals(SpecFileTypeEnum.EXCEL_ENUM.db))
        {
            excel = true;
        }

        // 1. items
        sbScript.append("var item;\n");
        if (excel)
        {
            sbScript.append("// For Excel create a book and sheet to export to.\n");
            sbScript.append("var book = new ExcelBook();\n");
            sbScript.append("var sheet = book.createExcelSheet();\n");
            sbScript.append("var row;\n");
            // rowIndex starts at 0 and rises once per validated item, so the first item lands in
            // the sheet's first row.
            sbScript.append("var rowIndex=0;\n");
            sbScript.append("var style;\n");
        }
        sbScript.append("forEachCtgItem(item)\n");

        // 2. item attribute values
        sbScript.append("{\n");
        sbScript.append("    var itemAttrs = item.getCtgItemMappedAttribs();\n");
        // When validateMappedAttribs returns null for an item, the generated if below skips that
        // item, so it produces no output line or row.
        sbScript.append("    var itemValidatedAttrs = validateMappedAttribs(itemAttrs);\n");

        // 3. validated item attribute values
        sbScript.append("    if (null != itemValidatedAttrs)\n");
        sbScript.append("    {\n");
        if (excel)
        {
            sbScript.append("        var cell;\n");
            sbScript.append("        var cellIndex=0;\n");
            sbScript.append("        var attrDate;\n");
            sbScript.append("        var attrString;\n");
            sbScript.append("        var attrNum;\n");
        }
        // The first pass over the attributes rewrites values inside itemValidatedAttrs, so the
        // output stage can read every attribute the same way whatever formatting it received.
        for (int i = 0; i < m_spec.getOrderedAttributePathList().size() ; i++){
            String sPath = (String) m_spec.getOrderedAttributePathList().get(i);
            INode nod = m_spec.getINode(sPath);
            // Lookup attributes take the type of their table's primary key, so a lookup keyed by a
            // date or number gets the same formatting as that type.
            BasicTypeEnum attribType = getNodeType(nod);
            String localeValue = nod.getAttributeValue(SchemaFacetEnum.LOCALE_ENUM.db);
            String localeVar = null;
            Locale locale = null;
            String excelFormat = null;

            //3.1 check the locale of date and number attributes
            if (attribType != null &&
                    (attribType.num == BasicTypeEnum.DATE ||
                       attribType.num == BasicTypeEnum.NUMBER ||
                       attribType.num == BasicTypeEnum.CURRENCY) )
            {
                // A declared locale facet yields a script variable named from the locale string
                // and the attribute index. For example, locale fr_FR on the attribute at index 2
                // emits var fr_FR_2 =new Locale("fr","FR"); and sets localeVar to fr_FR_2. The
                // index keeps names distinct when several attributes share a locale, and the
                // variable is declared for Excel scripts too.
                if (null != StringUtils.checkString(localeValue ,null))
                {
                    //format the date,time or numeric data to the locale format
                    locale = LocaleUtils.getLocaleFromLocaleString(localeValue);
                    sbScript.append("        var " ).append(new StringBuffer().append(locale).append("_").append(i).toString())
                              .append(" =" ).append("new Locale(").append("\"").append(locale.getLanguage()).append("\"")
                              .append(",").append("\"").append(locale.getCountry()).append("\");\n");

                    localeVar = (new StringBuffer().append(locale).append("_").append(i).toString());
                }
                else
                {
                    sbScript.append("        //using the locale of user setting \n");
                }
            }

            // Skipped for Excel, where the raw date goes into a numeric cell that carries its own
            // display format.
            if (attribType != null && attribType.num == BasicTypeEnum.DATE && !excel)
            {
                //3.2 formatting date
                String sAttribPattern = nod.getAttributeValue(SchemaFacetEnum.DATE_FORMAT_ENUM.db);

                if (null == StringUtils.checkString(sAttribPattern ,null))
                {
                    sAttribPattern = null;
                    sbScript.append("        //using the datetime output format of user setting \n");
                }
                else
                {
                    // Wraps the pattern in double quotes so it becomes a string literal in the
                    // generated script.
                    sAttribPattern = (new StringBuffer().append("\"" ).append(sAttribPattern).append("\"").toString());
                }

                // When the pattern or the locale is absent, StringBuffer.append writes the word
                // null, so the script receives formatDate(null,null). For example, pattern
                // yyyy-MM-dd with locale variable fr_FR_2 gives formatDate("yyyy-MM-dd",fr_FR_2).
                sbScript.append((new StringBuffer().append("        itemValidatedAttrs[\"" ).append(sPath )
                        .append("\"] = \n        itemValidatedAttrs[\"").append(sPath)
                        .append("\"].formatDate(").append(sAttribPattern)
                        .append(",").append(localeVar)
                        .append(");\n\n").toString()));
            }

            // Number and currency share the number-format facet and, like dates, are left raw for
            // Excel.
            if (attribType != null && (attribType.num == BasicTypeEnum.NUMBER ||
                    attribType.num == BasicTypeEnum.CURRENCY) && !excel)

            {
                //3.3 formatting number (decimal,integer)
                String sNumberFormat = nod.getAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db);

                if (null == StringUtils.checkString(sNumberFormat ,null))
                {
                    sNumberFormat = null;
                    sbScript.append("        //using locale's default pattern \n");
                }
                else
                {
                    sNumberFormat = new StringBuffer().append("\"" ).append(sNumberFormat ).append("\"").toString();
                }


                // Same shape as the date call: formatNumber takes the quoted pattern or null, then
                // the locale variable or null.
                sbScript.append ((new StringBuffer().append("        itemValidatedAttrs[\"" ).append(sPath)
                        .append("\"] = \n        itemValidatedAttrs[\"").append(sPath)
                        .append("\"].formatNumber(").append(sNumberFormat)
                        .append(",").append(localeVar)
                        .append(");\n\n").toString()));
            }

            // Applies to every output type, Excel included; the stored value is read with an
            // empty-string default before the offset lookup.
            if (attribType != null && attribType.num == BasicTypeEnum.TIMEZONE)
            {
                // export the stored value as its time zone offset
                sbScript.append ((new StringBuffer().append("        itemValidatedAttrs[\"" ).append(sPath)
                        .append("\"] = \n        getTimeZoneOffsetFromDBValue(checkString(itemValidatedAttrs[\"").append(sPath)
                        .append("\"], \"\"));\n\n"  ).toString()));
            }

            //3.4 BIDI handling
            String typeOfText = nod.getAttributeValue(SchemaFacetEnum.BIDI_TYPEOFTEXT_ENUM.db);
            String orientation = nod.getAttributeValue(SchemaFacetEnum.BIDI_ORIENTATION_ENUM.db);
            String swap = nod.getAttributeValue(SchemaFacetEnum.BIDI_SWAP_ENUM.db);
            String numShapes = nod.getAttributeValue(SchemaFacetEnum.BIDI_NUMSHAPES_ENUM.db);
            String textShapes = nod.getAttributeValue(SchemaFacetEnum.BIDI_TEXTSHAPES_ENUM.db);

            // A bidi transformation is added only when BidiUtils reports that the five facets need
            // one. Unset facets then default to implicit text, left-to-right orientation, swap on,
            // and nominal number and text shapes.
            if ( BidiUtils.needBidiSupport(numShapes,orientation,swap,textShapes,typeOfText))
            {
                if (typeOfText ==null)
                {
                    typeOfText = BidiTypeOfTextEnum.IMPLICIT_ENUM.db;
                }

                if (orientation == null)
                {
                    orientation = BidiOrientationEnum.LTR_ENUM.db;
                }

                if (swap == null)
                {
                    swap = BidiSwapEnum.YES_ENUM.db;
                }

                if (numShapes ==null)
                {
                    numShapes = BidiNumShapesEnum.NOMINAL_ENUM.db;
                }

                if ( textShapes ==null)
                {
                    textShapes = BidiTextShapesEnum.NOMINAL_ENUM.db;
                }

                // The five settings are emitted as quoted strings after the EXPORT argument, in
                // the order type of text, orientation, swap, number shapes, text shapes.
                sbScript.append((new StringBuffer().append("        itemValidatedAttrs[\"" ).append(sPath).
                              append("\"] =\n        bidiTransform(checkString(itemValidatedAttrs[\"").append(sPath).
                              append("\"], \"\"),\n   \"EXPORT\",\"").append(typeOfText ).
                              append("\",\"").append(orientation).append("\",\"").append(swap).
                              append("\",\"").append(numShapes).append("\",\"").append(textShapes).append("\");\n\n").toString()));
            }

        }


        // Opens the output call for the file type; the loop below appends its arguments and stage
        // 5 closes it. Any file type not handled here throws after the formatting stage is
        // appended but before anything is built or stored.
        if (sFileType.equals(SpecFileTypeEnum.DELIMITED_ENUM.db))
        {
            // The delimiter is escaped with escapeStringCst before it goes inside the generated
            // string literal; the second buildDelim argument is a double quote.
            sbScript.append((new StringBuffer().append("        out.writeln(buildDelim(\"" ).
                            append(StringUtils.escapeStringCst(sDelimiter)).append("\" , \"\\\"\", \n").toString()));
        }
        else if (sFileType.equals(SpecFileTypeEnum.TAB_DELIMITED_ENUM.db))
        {
            // The tab case writes the escape sequence \t into the script, so the interpreter sees
            // a tab inside its string literal.
            sbScript.append("        out.writeln(buildDelim(\"\\t\", \"\\\"\", \n");
        }
        else if (sFileType.equals(SpecFileTypeEnum.CSV_ENUM.db))
        {
            sbScript.append("        out.writeln(buildCSV(\n");
        }
        else if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
        {
            // buildFixedWidth takes each value followed by its width, which the loop below appends
            // as a value and length pair.
            sbScript.append("        out.writeln(buildFixedWidth(\n");
        }
        else if (excel)
        {
            // Excel creates one row per item and advances rowIndex immediately, so the row number
            // used is the value before the increment.
            sbScript.append("        // create an excel row for this item.\n");
            sbScript.append("        row = sheet.createRow(rowIndex);\n");
            sbScript.append("        rowIndex++;\n");
            sbScript.append("        // then populate the cells with the attributes.\n");
        }
        else throw new AustinException(m_ctx.getMessage(ResourceList.INTERPRETER_ERROR_UNABLE_TO_GENERATE_SCRIPT_FOR_FILE_TYPE, new Object[] {sFileType}));

        // 4. add values
        if (bDiffStatusAsFirstField)
        {
            // The diff status comes first: as a string cell at cellIndex 0 for Excel, or as the
            // first argument of the output call otherwise.
            if (excel)
            {
                // set the diff stat into a cell
                sbScript.append("        cell = row.createExcelCell(cellIndex);\n");
                sbScript.append("        cell.setCellType(\"").append("STRING\"").append(");\n");
                sbScript.append("        cell.setStringCellValue(item.getCtgItemDiffStatus());\n");
                sbScript.append("        cellIndex++; \n");
            }
            else
            {
                sbScript.append ( ("            item.getCtgItemDiffStatus()"));
                if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
                {
                    sbScript.append(", 1");
                }
            }
        }

        ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();
        for (int i = 0; i < alAttrPaths.size(); i++)
        {
            // A separator goes before every value except the very first, and when the diff status
            // is present even the first attribute needs one. For example, CSV with attributes a
            // and b and no diff status yields buildCSV( checkString(itemValidatedAttrs["a"], ""),
            // checkString(itemValidatedAttrs["b"], "")). Excel gets a bare newline because its
            // cells are separate statements.
            if (i>0 || bDiffStatusAsFirstField)
            {
                if (excel)
                {
                    sbScript.append("\n");
                }
                else
                {
                    sbScript.append(",\n");
                }
            }

            String sPath = (String) alAttrPaths.get(i);


            if (excel)
            {
                // step 1 declare the cell, use the cellIndex as the current position in the row.
                sbScript.append("        cell = row.createExcelCell(cellIndex);\n");
                // step 2 set values to the cell. To do this we need to know the type of the attribute.
                INode tmp_node = m_spec.getINode(sPath);
                // Reads the node's own basic type rather than calling getNodeType, so a lookup
                // attribute takes the string branch here whatever its key type.
                BasicTypeEnum tmp_attribType = tmp_node.getBasicType();
                if (tmp_attribType != null && tmp_attribType.num == BasicTypeEnum.DATE)
                {
                    // dates go into a numeric cell with a date format
                    sbScript.append((new StringBuffer().append("        attrDate = itemValidatedAttrs[\"").append(sPath).append("\"];\n").toString()));
                    // Each branch opens an if block that the shared closing brace after the
                    // branches closes, so a null value leaves the cell created but unset.
                    sbScript.append("        if (null != attrDate) {\n");
                    sbScript.append("          cell.setCellType(\"").append("NUMERIC\"").append(");\n");
                    sbScript.append("          cell.setDateCellValue(attrDate);\n");
                    sbScript.append("          style = book.createExcelCellStyle();\n");
                    // The Excel date facet falls back to m/d/yy h:mm, and ExcelDataFormats maps
                    // that pattern to the closest date format it offers.
                    String sAttribPattern = StringUtils.checkString(tmp_node.getAttributeValue(SchemaFacetEnum.EXCEL_DATE_FORMAT_ENUM.db),"m/d/yy h:mm");
                    String excelFormat = ExcelDataFormats.getClosestDateFormat(sAttribPattern);
                    sbScript.append((new StringBuffer().append("          style.setDataFormat(\"").append(excelFormat).append("\");\n").toString()));
                    sbScript.append("          cell.setExcelStyle(style);\n");
                }
                else if (tmp_attribType != null && (tmp_attribType.num == BasicTypeEnum.NUMBER || tmp_attribType.num == BasicTypeEnum.CURRENCY))
                {
                    sbScript.append((new StringBuffer().append("        attrNum = itemValidatedAttrs[\"").append(sPath).append("\"];\n").toString()));
                    sbScript.append("        if (null != attrNum) {\n");
                    sbScript.append("          cell.setCellType(\"").append("NUMERIC\"").append(");\n");
                    sbScript.append("          cell.setNumericCellValue(attrNum);\n");
                    sbScript.append("          style = book.createExcelCellStyle();\n");
                    // Unlike dates there is no fallback pattern; the number-format facet, possibly
                    // null, goes straight to getClosestNumberFormat.
                    String sNumberFormat = tmp_node.getAttributeValue(SchemaFacetEnum.NUMBER_FORMAT_ENUM.db);
                    String excelFormat = ExcelDataFormats.getClosestNumberFormat(sNumberFormat);
                    sbScript.append((new StringBuffer().append("          style.setDataFormat(\"").append(excelFormat).append("\");\n").toString()));
                    sbScript.append("          cell.setExcelStyle(style);\n");
                }
                else
                {
                    // otherwise simple string value.
                    sbScript.append((new StringBuffer().append("        attrString = checkString(itemValidatedAttrs[\"").append(sPath).append("\"], \"\");\n").toString()));
                    // String cells cover every type not handled above, including time zone values
                    // already replaced by their offset in the first pass.
                    sbScript.append("        if (null != attrString) {\n");
                    sbScript.append("          cell.setCellType(\"").append("STRING\"").append(");\n");
                    sbScript.append("          cell.setStringCellValue(attrString);\n");
                }
                sbScript.append("        }\n");
                // cellIndex advances even when the value was null, so each attribute keeps a fixed
                // column across rows.
                sbScript.append("        cellIndex++; \n");
            }
            else
            {
                // Text formats read each value with an empty-string default, so a missing
                // attribute still produces an empty field and later columns stay in place.
                sbScript.append((new StringBuffer().append("        checkString(itemValidatedAttrs[\"" ).append(sPath )
                          .append("\"], \"\")").toString()));
            }

            if (sFileType.equals(SpecFileTypeEnum.FIXEDWIDTH_ENUM.db))
            {

                // In fixed-width output each attribute uses its node length; the diff status
                // column above has width 1.
                sbScript.append (            (new StringBuffer ().append(", ").append(
                                  m_spec.getINode(sPath).getLength()).toString()));
            }
        }

        // 5. if the output type is not excel then
        // 5a. finalize the call to out.writeln
        if (!excel)
        {
            // Closes both the builder call and out.writeln; Excel has no open call to close.
            sbScript.append("));\n");
        }

        // 6. close bracket
        sbScript.append("    }\n");

        // 7. close bracket
        sbScript.append("}\n");

        // 8. if excel, then save the output to the docStore.
        if (excel)
        {
            // The workbook is saved once, after the loop over all items has finished.
            sbScript.append("// Save to the docstore\n");
            sbScript.append("book.saveToDocStore();\n");
        }

        // ----- script generation done, now create the doc & set attribs -----
        Script.getScriptWithContent(m_ctx, sbScript.toString(), false, null, sNewScriptPath);

        // The script text is built before this doc is created, so an exception from that step
        // means no doc is created or changed here.
        IDoc docScript = m_ctx.getDocStoreMgr().create(sNewScriptPath, false);

        // The spec id is stored as a decimal string, produced by concatenating it with an empty
        // string.
        docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, m_spec.getId()+"");
        docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
        docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
        docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
        docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes");
        docScript.setContent(sbScript.toString());
    }

    /**
     * Returns type of the node
     * If the node type is lookup return the basic type of the
     * primary key node of the table
     *
     * @param node
     *
     * @return BasicTypeEnum
     */
    private BasicTypeEnum getNodeType(INode node)
    {
        if (node.getBasicType().num == BasicTypeEnum.LOOKUP_TABLE)
        {
            // A missing or non-numeric table facet yields -1 through the checkInt fallback. When
            // getById returns null, the method returns the node's own LOOKUP_TABLE type, which
            // matches none of the formatting branches.
            int lkp_table_id =  StringUtils.checkInt(node.getAttributeValue(SchemaFacetEnum.LOOKUP_TABLE_ENUM.db), -1);

            ILookupTable lkp = m_ctx.getLkpMgr().getById(lkp_table_id, Const.MAX_VERSION);

            if (lkp != null)
            {
                return lkp.getSpec().getPrimaryKeyNode().getBasicType();
            }
        }

        return   node.getBasicType();
    }

    /**
     * Creates a script that adds the image files referenced by the items
     * to a zip archive on the server
     *
     * @return The path of the script generated
     * @throws AustinException
     */
    public String generateImagesScript(boolean bOnlyModifiedImages)
    throws AustinException
    {
        // Build the actual script
        StringBuffer sbScript = new StringBuffer();

        // The differences variant writes to a separately named zip archive and adds only files
        // reported as changed.
        if (bOnlyModifiedImages)
        {
            // Create a zip archive on the server
            sbScript.append("var zip_archive = new ZipArchive(\"updated_images.zip\"); \n");
        }
        else
        {
            // Create a zip archive on the server
            sbScript.append("var zip_archive = new ZipArchive(\"images.zip\"); \n");
        }

        // Create a hashmap for looking up whether the image has already been added to zip archive
        sbScript.append("var hm_image_file_name_list = []; \n");

        // Create a hashmap for the list of images not found
        sbScript.append("var hm_no_image_found_list = []; \n");

        sbScript.append("\n");
        sbScript.append("var item;\n");
        sbScript.append("forEachCtgItem(item) \n");
        sbScript.append("{ \n");
        sbScript.append("    var itemAttrs = item.getCtgItemMappedAttribs(); \n");
        sbScript.append("    var itemValidatedAttrs = validateMappedAttribs(itemAttrs); \n");
        sbScript.append("    if (null != itemValidatedAttrs) \n");
        sbScript.append("    { \n");

        // Emits one guarded block per image, thumbnail or binary attribute, all inside the same
        // item loop; a spec without such attributes yields a script that only opens and closes an
        // empty archive.
        ArrayList alAttrPaths = m_spec.getOrderedAttributePathList();
        for (int i = 0; i < alAttrPaths.size(); i++)
        {
            String sPath = (String) alAttrPaths.get(i);
            BasicTypeEnum enAttrType = m_spec.getINode(sPath).getBasicType();

            if( enAttrType.num == BasicTypeEnum.IMAGE ||
                enAttrType.num == BasicTypeEnum.THUMBNAIL_IMAGE ||
                enAttrType.num == BasicTypeEnum.BINARY)
            {
                sbScript.append("        var image_file_name = checkString(itemValidatedAttrs[\"" + sPath + "\"], \"\"); \n");
                // Each file name is tried only once per run. Names already zipped sit in the first
                // map and names that failed sit in the second, so an image shared by many items or
                // attributes is added or logged only once.
                sbScript.append("        if ((image_file_name != \"\") && (hm_image_file_name_list[image_file_name] == null) \n");
                sbScript.append("                                    && (hm_no_image_found_list[image_file_name] == null)");
                // In differences mode the closing parenthesis comes after the getCtgFileDiffStatus
                // test; in full mode it comes right after the two map checks. Editing either
                // string must keep the generated condition balanced.
                if (bOnlyModifiedImages)
                    sbScript.append("\n                                    && getCtgFileDiffStatus(image_file_name))");
                else
                    sbScript.append(") \n");
                sbScript.append("        { \n");
                sbScript.append("            if (getCtgFileExists(image_file_name)) \n");
                sbScript.append("            { \n");
                // A successful add is printed to out and recorded. A failed add is logged and
                // marked as not found, so the same name is not retried.
                sbScript.append("                if (zip_archive.addCtgFile(image_file_name)) \n");
                sbScript.append("                { \n");
                sbScript.append("                    out.println(image_file_name); \n");
                sbScript.append("                    hm_image_file_name_list[image_file_name] = true; \n");
                sbScript.append("                } \n");
                sbScript.append("                else \n");
                sbScript.append("                { \n");
                sbScript.append("                    logError(image_file_name, \"Unable to add file to zip archive\"); \n");
                sbScript.append("                    hm_no_image_found_list[image_file_name] = true; \n");
                sbScript.append("                } \n");
                sbScript.append("            } \n");
                sbScript.append("            else \n");
                sbScript.append("            { \n");
                sbScript.append("                logError(image_file_name, \"Physical file with this name does not exist\"); \n");
                sbScript.append("                hm_no_image_found_list[image_file_name] = true; \n");
                sbScript.append("            } \n");
                sbScript.append("        } \n");
                sbScript.append("\n");
            }
        }

        sbScript.append("    } \n");
        sbScript.append("} \n");
        sbScript.append("\n");
        // The archive is closed once, after all items have been processed.
        sbScript.append("zip_archive.closeZipArchive(); \n");

        // Name and directory rules mirror those of the content scripts but use the image export
        // directories; deleteImagesScript must derive the same path.
        String sScriptName = (bOnlyModifiedImages) ?
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_IMAGES, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_IMAGES, new Object[] {m_spec.getName()});
        String sScriptPath = (bOnlyModifiedImages) ?
            (new StringBuffer()).append(DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();

        // Builds through ScriptCache rather than Script.getScriptWithContent, passing true as its
        // last argument, and does so before the doc is created.
        ScriptCache.getInstance().buildScript(m_ctx, sbScript.toString(), false, null, sScriptPath, true);

        IDoc docScript = m_ctx.getDocStoreMgr().create(sScriptPath, false);

        // Mark the script with its spec...and a few other attributes
        docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, m_spec.getId()+"");
        docScript.setAttribute(DocAttrsEnum.ATTR_SPEC_NAME_ENUM.db, m_spec.getName());
        docScript.setAttribute(DocAttrsEnum.ATTR_JSPLIKE_ENUM.db, "false");
        docScript.setAttribute(DocAttrsEnum.CHARSET_ENUM.db, Const.CHARSET_VALUE);
        docScript.setAttribute(DocAttrsEnum.GENERATED_ENUM.db, "yes");

        docScript.setContent(sbScript.toString());

        return sScriptPath;
    }

    /**
     * Rebuilds the image script path from the spec's current name and deletes that doc.
     */
    public void deleteImagesScript(boolean bOnlyModifiedImages)
    {
        String sScriptName = (bOnlyModifiedImages) ?
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_DIFFERENCES_EXPORT_SCRIPT_IMAGES, new Object[] {m_spec.getName()}) :
            m_ctx.getMessage(ResourceList.INTERPRETER_INFO_GENERATED_EXPORT_SCRIPT_IMAGES, new Object[] {m_spec.getName()});
        String sScriptPath = (bOnlyModifiedImages) ?
            (new StringBuffer()).append(DirectoriesEnum.IMG_DIFF_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString() :
            (new StringBuffer()).append(DirectoriesEnum.IMG_EXPORT_SCRIPTS_DIR_ENUM.str).append(sScriptName).toString();
        m_ctx.getDocStoreMgr().delete(sScriptPath);
    }

    /**
     * Command-line entry point. With no arguments, or just --help, it prints the usage and exits
     * with 0 before any database work.
     */
    public static void main(String argv[])
    {
        AustinContext ctx = new AustinContext();
        if ((0 == argv.length) ||
            (1 == argv.length) && ("--help".equals(argv[0])))
        {
            printUsage(0);
        }
        // Proceeds only when the database schema version matches; otherwise it prints a message
        // and still exits with 0.
        if (new DBSchemaVersion(ctx).isSynchronized())
        {
            ctx.getDBContext().useTransaction();
            try
            {
                // Parameters come as -name=value pairs, as the usage text shows. A missing company
                // code, spec name or script path gets a default, while file_type and delimiter
                // stay null when absent.
                HashMap hmParameters = TestUtils.parseInputParameters(argv);
                String  sCompanyCode = StringUtils.checkString((String) hmParameters.get("company_code"), "trigo");
                String  sSpecName = StringUtils.checkString((String) hmParameters.get("spec_name"), "");
                String  sNewScriptPath = StringUtils.checkString((String) hmParameters.get("new_script_path"), "/tmp/script");
                String  sFileType = (String) hmParameters.get("file_type");
                String  sDelimiter = (String) hmParameters.get("delimiter");
                boolean bAll = "true".equals(StringUtils.checkString((String) hmParameters.get("all"), "false"));
                // Company id 1 is set before the effective company is switched by code.
                ctx.getSecurityContext().setCompanyId(1);
                boolean bSucc = ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode);
                if (! bSucc) { System.err.println("--- Unknown company code <"+sCompanyCode+">"); }
                else
                {
                    ISpec spec = ctx.getCatalogMgr().getSpecByName(sSpecName, ctx.getCompanyId());
                    if (null != spec)
                    {
                        // Uses the two-argument constructor, so only methods that ignore the
                        // syndication type are called below.
                        GenerateExportScript gen = new GenerateExportScript(ctx, spec);
                        if (bAll)
                        {
                            gen.generateAll();
                            System.out.println("+++ Generated all scripts for <"+sSpecName+">");
                        }
                        else
                        {
                            // Writes one non-differences content script to the given path. A
                            // missing file_type leaves sFileType null, and the resulting exception
                            // falls to the catch below.
                            gen.generateContentScript(sNewScriptPath, sFileType, sDelimiter, false);
                            System.out.println("+++ Generated script <"+sNewScriptPath+">");
                        }
                    }
                    else { System.err.println("--- Unknown spec <"+sSpecName+">"); }
                }
                // Commit runs whenever no exception was thrown, including the unknown-company and
                // unknown-spec cases, which only print an error. Any exception rolls back, and
                // cleanUp always runs.
                ctx.getDBContext().commit();
            } catch (Exception e) { ctx.getDBContext().rollback(); e.printStackTrace(); } finally { ctx.getDBContext().cleanUp(); }
        }
        else
        {
            System.out.println("GenerateExportScript: Database Schema not in step with WPC version");
        }
        // The exit status is 0 whether generation succeeded or failed.
        System.exit(0);
    }

    /**
     * Prints the usage text and terminates the JVM with the given code.
     */
    public static void printUsage(int nReturnCode)
    {
        String sUsage = 
            "Usage:\n" +
            "-spec_name=xxx [-new_script_path=yyy] (-file_type=f -delimiter=d | -all=true)\n" +
            "--help";
        System.out.println(sUsage);
        System.exit(nReturnCode);
    }
}
