/*
 * Base class for modules that move one kind of entity between the database and an XML document,
 * with subclasses supplying the entity-specific parts through `_export` and `_import`. `exportEnv`
 * builds the output path, writes the document's root element, lets `_export` write the body
 * through shared helper writers, then closes the root and returns the file path. `importEnv`
 * parses each given file and passes its root node to `_import`, or calls `importPendingObjects`
 * when no files are given. Each `write...` helper that encodes a default value has a matching
 * `read...` helper that turns the `isDefault` marker back into that value. The instance fields
 * carry the current type, file name and abort flag between these calls, so one instance handles
 * one operation at a time.
 */
package com.ibm.ccd.envexpimp.common;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.envexpimp.interfaces.IEnvExporter;
import com.ibm.ccd.envexpimp.interfaces.IEnvImporter;
import com.ibm.ccd.envexpimp.utils.ExpImpConstants;
import com.ibm.ccd.envexpimp.utils.ExportImportLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractExporterImporter implements IEnvExporter, IEnvImporter {

   public static final String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

   static Class abstractExporterImporterClass;

   /**
    * The logger is named after this class; `loadClass` resolves the class on first use and the
    * result is cached in the static field above.
    */
   private static Logger logger = Logger.getLogger((abstractExporterImporterClass == null ? (abstractExporterImporterClass = loadClass("com.ibm.ccd.envexpimp.common.AbstractExporterImporter")) : abstractExporterImporterClass).getName());

   protected static final String ALL = "*";
   protected static final String XML_ATTR_NAME = "@name"; //$NON-NLS-1$

   /**
    * Once true, `exportEnv` skips the footer, returns null, leaves the writer unflushed and
    * deletes the output file in its finally block.
    */
   protected boolean abortXML = false;

   /**
    * Set from the container at the start of each `importEnv` or `exportEnv` call, and used in the
    * pending-import log messages.
    */
   protected String m_sCurrentExportType = null;
   /**
    * Path of the file currently being read or written; during an import it changes before each
    * `_import` call.
    */
   protected String m_sFileName = null;
   /**
    * Container passed to the latest `importEnv` call, kept so that methods called during the
    * import can reach it.
    */
   protected EnvObjectContainer m_envPendingObjects = null;

   /**
    * Executes an import
    * @param ctx context
    * @param sFileName names of the files to import
    * @param pendingObjects container of objects pending to import
    * @param expimpLogger logger for import statistics
    * @throws AustinException
    */
   public void importEnv(AustinContext ctx, ArrayList sFileName, EnvObjectContainer pendingObjects, ExportImportLogger expimpLogger) throws AustinException {
      // pendingObjects must not be null, since getCurrentType is called on it here before any
      // other check.
      m_envPendingObjects = pendingObjects;
      m_sCurrentExportType = pendingObjects.getCurrentType();

      // Built before the try block so the same text can be logged both at the start and in the
      // failure handler.
      String sActionType = ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF, new Object[] { getExportImportType() });

      try {
         // Without file names, the pending objects are imported instead
         if ((sFileName == null) || (sFileName.size() == 0)) {
            expimpLogger.logStartAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING, new Object[] { m_sCurrentExportType }));

            importPendingObjects(ctx, pendingObjects, expimpLogger);

            expimpLogger.logSuccessEndAction(ctx, ctx.getMessage(ResourceList.ENVEXPIMP_INFO_IMPORT_OF_PENDING, new Object[] { m_sCurrentExportType }));
         } else {
            expimpLogger.logStartAction(ctx, sActionType);

            for (int i = 0; i < sFileName.size(); i++) {
               // Files are processed in list order, one `_import` call per file; an exception
               // stops the loop, so later files are not read.
               m_sFileName = (String)sFileName.get(i);

               //Read XML document
               AustinReader reader = new AustinReader((String)sFileName.get(i));
               // The whole file is parsed into a DOM document and only its document element is
               // wrapped and passed on.
               AustinNode anRoot = new AustinNode(XMLUtils.read(reader, false).getDocumentElement());

               // import entities into DB (specific implementation)
               _import(ctx, anRoot, expimpLogger);
            }

            expimpLogger.logSuccessEndAction(ctx, sActionType);
         }

         pendingObjects = m_envPendingObjects;
      } catch (Exception e) {
         // Any failure is logged as a failed action; an AustinException is rethrown unchanged and
         // any other exception is wrapped in a RuntimeException, so callers see every import
         // error.
         logger.error("Error during import", e);
         e.printStackTrace();
         expimpLogger.logFailedEndAction(ctx, sActionType);
         if (e instanceof AustinException) {
            throw (AustinException)e;
         }
         throw new RuntimeException(e);
      }
   }

   /**
    * Called by `importEnv` only when the file list is null or empty, with the same container that
    * was given to `importEnv`.
    */
   public void importPendingObjects(AustinContext ctx, EnvObjectContainer pendingObjects, ExportImportLogger expimpLogger) throws AustinException {
   	//Does nothing by default; subclasses with pending objects override it.
   }


   /**
    * Executes an export
    * @param ctx context context
    * @param entityList list contains the entities to export
    * @param sDocFilePath directory path under which the export file is created
    * @param expimpLogger logger for export statistics
    * @return list with the path of the written file, or null if the export failed
    * @throws AustinException
    */
   public List exportEnv(AustinContext ctx, EnvObjectContainer entityList, String sDocFilePath, ExportImportLogger expimpLogger) throws AustinException {
      Writer tempFileWriter = null;
      // The container must not be null: its type is read before anything else and before the try
      // block.
      m_sCurrentExportType = entityList.getCurrentType();
      String sLocalDocPath = null;

      String sActionType = ctx.getMessage(ResourceList.ENVEXPIMP_INFO_EXPORT_OF, new Object[] { getExportImportType() });
      // The start is logged before the try, so every later path ends with either a success or a
      // failed end action.
      expimpLogger.logStartAction(ctx, sActionType);

      try {
         String sExportType = getEntityType();
         // The entity type is used both as a subdirectory and as the file name, so the caller must
         // end sDocFilePath with a separator: "/exp/" with type HIERARCHY gives the file
         // "/exp/HIERARCHY/HIERARCHY.xml".
         sDocFilePath = sDocFilePath + sExportType + "/";

         if (!StringUtils.isEmpty(sDocFilePath)) {
            File directory = new File(sDocFilePath);
            directory.mkdirs();
         }

         sLocalDocPath = sDocFilePath + sExportType + ".xml";
         m_sFileName = sLocalDocPath;
         // The writer is opened before the header is written, so an exception from here on reaches
         // the catch block that logs a failed export.
         tempFileWriter = new BufferedWriter(new AustinWriter(sLocalDocPath));

         // The header opens the root element; `_export` writes inside it and `writeFooter` closes
         // it, so the file is well-formed only when all three run.
         writeHeader(tempFileWriter);

         // export entities to XML (using specific implementation)
         _export(ctx, tempFileWriter, entityList.getObjList(sExportType), expimpLogger);

         if (abortXML) {
            // On error the footer is not written and the file is deleted later.
            expimpLogger.logFailedEndAction(ctx, sActionType);
            return null;
         }

         writeFooter(tempFileWriter);
         ArrayList alFiles = new ArrayList();
         alFiles.add(sLocalDocPath);

         expimpLogger.logSuccessEndAction(ctx, sActionType);

         return alFiles;

      } catch (Exception e) {
         logger.error("Error during export", e);
         e.printStackTrace();

         expimpLogger.logFailedEndAction(ctx, sActionType);
         return null;
      } finally {
         // Cleanup runs on every path; the writer is flushed and closed only for an export that
         // was not aborted.
         try {
            if (null != tempFileWriter && !abortXML) {
               tempFileWriter.flush();
               tempFileWriter.close();
            }
            // An aborted export removes its partial file, so no document without a closing root
            // element is left behind.
            if (abortXML) {
               File file = new File(sLocalDocPath);
               if (file.exists()) {
                  file.delete();
               }
            }

         } catch (Exception e) {
            e.printStackTrace();
            logger.error("Temp file could not be deleted", e);
         }
      }
   }

   /**
    * Used as the root element name of the export document and inside the import and export log
    * messages.
    */
   protected abstract String getExportImportType();

   /**
    * Used as the export subdirectory, the file name, the container key for the objects, and the
    * element name written by the entity header helpers.
    */
   protected abstract String getEntityType();

   /**
    * Internal export method - this will be implemented by the appropriate exporter
    * @param ctx context context
    * @param tempFileWriter writer of the export document
    * @param objList objects to export
    * @param expimpLogger exporter/importer logging object
    * @throws AustinException
    */
   protected abstract void _export(AustinContext ctx, Writer tempFileWriter, Collection objList, ExportImportLogger expimpLogger) throws AustinException;


   /**
    * Internal import method - this will be implemented by the appropriate importer
    * @param ctx context context
    * @param anRoot root of the XML structure for the object
    * @param expimpLogger exporter/importer logging object
    * @throws AustinException
    */
   protected abstract void _import(AustinContext ctx, AustinNode anRoot, ExportImportLogger expimpLogger) throws AustinException;


   /**
    * Writes begining of an XML export document (everything before the call to _export)
    * @throws IOException
    */
   protected void writeHeader(Writer writer) throws IOException {
      writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
      // The root element takes its name from `getExportImportType` and carries a version attribute
      // taken from a trimmed literal.
      writer.write("<" + getExportImportType() + " version=\"" + "5.3.2 ".trim() + "\">\n");
   }


   /**
    * Writes ending of an XML export document (everything after the call to _export)
    * @throws IOException
    */
   protected void writeFooter(Writer writer) throws IOException {
      // Closes the root element opened by `writeHeader`, so both must use the same
      // `getExportImportType` value.
      writer.write("</" + getExportImportType() + ">\n");
   }


   protected void writeEntityHeader(Writer writer) throws IOException {
      writer.write("<" + getEntityType() + ">\n");
   }


   protected void writeEntityFooter(Writer writer) throws IOException {
      writer.write("</" + getEntityType() + ">\n");
   }


   protected void writeGroupHeader(Writer writer, String sGroup) throws IOException {
      writer.write("<" + sGroup + ">\n");
   }


   protected void writeGroupHeader(Writer writer, String sGroup, String sName) throws IOException {
      // Only the name value is escaped; sGroup is written as given and must already be a valid
      // element name.
      writer.write("<" + sGroup + " name=\"" + StringUtils.escapeForXML(sName) + "\">\n");
   }


   protected void writeGroupFooter(Writer writer, String sGroup) throws IOException {
      writer.write("</" + sGroup + ">\n");
   }


   protected void writeEntityHeaderAttribute(Writer writer, String sName, String sValue) throws IOException {
      // Writes an opening entity element with one escaped attribute, to be closed later by
      // `writeEntityFooter`.
      writer.write("<" + getEntityType() + " " + sName + "=" + "\"" + StringUtils.escapeForXML(sValue) + "\"" + ">" + "\n");
   }


   protected void writeEntityAttribute(Writer writer, String sName, String sValue) throws IOException {
      // Writes a complete element whose text content is the escaped value.
      writer.write("<" + sName + ">" + StringUtils.escapeForXML(sValue) + "</" + sName + ">\n");
   }


   protected void writeEntityAttributeWithCDATA(Writer writer, String sName, String sValue) throws IOException {
      // The value is written unescaped inside a CDATA section, so characters such as `<` and `&`
      // reach the file as they are.
      writer.write("<" + sName + "><![CDATA[" + sValue + "]]></" + sName + ">\n");
   }


   protected void writeEntityAttribute(Writer writer, String sName, String sAttr, String sAttrValue, String sEntityValue) throws IOException {
      // Only sEntityValue is escaped; sAttrValue is written as given, so callers must pass a value
      // that is already safe inside double quotes.
      writer.write("<" + sName + " " + sAttr + "=" + "\"" + sAttrValue + "\"" + ">" + StringUtils.escapeForXML(sEntityValue) + "</" + sName + ">\n");
   }


   /**
    * Writes one empty element whose attributes come from the map, in the map's iteration order.
    * Keys and values must be Strings because of the casts; {a=1} gives `<tag a="1" />`, and an
    * empty map gives `<tag />`.
    */
   protected void writeEntityAttributes(Writer writer, String sName, HashMap hmAttr) throws IOException {
      String sAttribList = "";
      for (Iterator i = hmAttr.keySet().iterator(); i.hasNext();) {
         Object key = i.next();
         sAttribList += (String)key + "=" + "\"" + StringUtils.escapeForXML((String)hmAttr.get(key)) + "\" ";
      }
      writer.write("<" + sName + " " + sAttribList + "/>" + "\n");
   }


   public static boolean checkDefaultACG(String sACG) {
      // sACG must not be null, since equals is called on it.
      return sACG.equals(ExpImpConstants.defaultACG);
   }


   protected void writeDefaultACG(Writer writer, String sName) throws IOException {
      writer.write("<" + sName + " isDefault=\"true\"/>\n");
   }


   /**
    * Writes a default ACG as an `isDefault` marker with no value, and any other ACG as escaped
    * element text; `readAcgAttribute` reverses this.
    */
   protected void writeAcgAttribute(Writer writer, String sName, String sAcg) throws IOException {
      if (checkDefaultACG(sAcg)) {
         writeDefaultACG(writer, sName);
      } else {
         writeEntityAttribute(writer, sName, sAcg);
      }
   }


   protected String readAcgAttribute(AustinNode an) {
      // A node flagged as default is turned back into the default ACG constant; any other node
      // returns its text.
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         return ExpImpConstants.defaultACG;
      } else {
         return an.getValue();
      }
   }


   /**
    * Group form of the ACG encoding: the default ACG gets an `isDefault` marker, and any other ACG
    * becomes an escaped name attribute read back by `readAcgGroupHeader`.
    */
   protected static void writeAcgGroupHeader(Writer writer, String sGroup, String sAcg) throws IOException {
      if (sAcg.equals(ExpImpConstants.defaultACG)) {
         writer.write("<" + sGroup + " isDefault=\"true\">\n");
      } else {
         writer.write("<" + sGroup + " name=\"" + StringUtils.escapeForXML(sAcg) + "\">\n");
      }
   }


   public static String readAcgGroupHeader(AustinNode an) {
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         return ExpImpConstants.defaultACG;
      } else {
         return an.getValue(ExpImpConstants.XML_NAME, false, true);
      }
   }


   public static boolean checkDefaultSpec(String sSpec) {
      return sSpec.equals(ExpImpConstants.defaultSpec);
   }


   protected void writeDefaultSpec(Writer writer, String sName) throws IOException {
      writer.write("<" + sName + " isDefault=\"true\"/>\n");
   }


   /**
    * Same scheme as for ACGs: the default spec is written as a marker element and any other spec
    * as escaped text; `readSpecAttribute` reverses it.
    */
   protected void writeSpecAttribute(Writer writer, String sName, String sSpec) throws IOException {
      if (checkDefaultSpec(sSpec)) {
         writeDefaultSpec(writer, sName);
      } else {
         writeEntityAttribute(writer, sName, sSpec);
      }
   }


   public static String readSpecAttribute(AustinNode an) {
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         return ExpImpConstants.defaultSpec;
      } else {
         return an.getValue();
      }
   }


   protected void writePathDispAttribute(Writer writer, String sName, String sAttr) throws IOException {
      // Values starting with the default spec name followed by '/' are encoded by their suffix:
      // defaultName gives NAME, defaultDispName gives DISPNAME, and any other suffix gives PATH. A
      // value that starts with the spec name but lacks the '/' writes nothing.
      if (sAttr.indexOf(ExpImpConstants.defaultSpec) == 0) {
         if (sAttr.charAt(ExpImpConstants.defaultSpec.length()) == '/') {
            String attrName = sAttr.substring(ExpImpConstants.defaultSpec.length() + 1);
            if (attrName.equals(ExpImpConstants.defaultName)) {
               writer.write("<" + sName + " isDefault=\"true\" defaultField=\"NAME\" />\n");
            } else if (attrName.equals(ExpImpConstants.defaultDispName)) {
               writer.write("<" + sName + " isDefault=\"true\" defaultField=\"DISPNAME\" />\n");
            } else {
               writer.write("<" + sName + " isDefault=\"true\" defaultField=\"PATH\" />\n");
            }
         }
      } else {
         // Values not starting with the default spec name are written as plain escaped element
         // text.
         writeEntityAttribute(writer, sName, sAttr);
      }
   }


   public static String readPathDispAttribute(AustinNode an) {
      // Reverses `writePathDispAttribute` by rebuilding "defaultSpec/field" from the defaultField
      // marker, so a PATH marker always becomes the defaultPath suffix. An unknown marker falls
      // through to the node's text.
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         String sField = an.getValue(ExpImpConstants.XML_DEFAULT_FIELD);
         if (sField.equals(ExpImpConstants.XML_DEFAULT_NAME_ATTR)) {
            return (ExpImpConstants.defaultSpec + "/" + ExpImpConstants.defaultName);
         } else if (sField.equals(ExpImpConstants.XML_DEFAULT_DISPNAME_ATTR)) {
            return (ExpImpConstants.defaultSpec + "/" + ExpImpConstants.defaultDispName);
         } else if (sField.equals(ExpImpConstants.XML_DEFAULT_PATH_ATTR)) {
            return (ExpImpConstants.defaultSpec + "/" + ExpImpConstants.defaultPath);
         }
      }

      return an.getValue();
   }


   /**
    * Same encoding as `writeAcgGroupHeader`, applied to specs, and reversed by
    * `readSpecGroupHeader`.
    */
   protected void writeSpecGroupHeader(Writer writer, String sGroup, String sSpec) throws IOException {
      if (sSpec.equals(ExpImpConstants.defaultSpec)) {
         writer.write("<" + sGroup + " isDefault=\"true\">\n");
      } else {
         writer.write("<" + sGroup + " name=\"" + StringUtils.escapeForXML(sSpec) + "\">\n");
      }
   }


   protected String readSpecGroupHeader(AustinNode an) {
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         return ExpImpConstants.defaultSpec;
      } else {
         return an.getValue(ExpImpConstants.XML_NAME, false, true);
      }
   }


   /**
    * Outside the default spec the attribute name goes into a name attribute. Inside it, the
    * attribute becomes a defaultField marker of NAME, DISPNAME or PATH, with PATH covering every
    * other name.
    */
   protected void writeAttrGroupHeader(Writer writer, String sGroup, String sAttr, boolean bIsDefaultSpec) throws IOException {
      if (!bIsDefaultSpec) {
         writer.write("<" + sGroup + " name=\"" + StringUtils.escapeForXML(sAttr) + "\">\n");
      } else if (sAttr.equals(ExpImpConstants.defaultName)) {
         writer.write("<" + sGroup + " isDefault=\"true\" defaultField=\"NAME\" " + ">\n");
      } else if (sAttr.equals(ExpImpConstants.defaultDispName)) {
         writer.write("<" + sGroup + " isDefault=\"true\" defaultField=\"DISPNAME\" " + ">\n");
      } else {
         writer.write("<" + sGroup + " isDefault=\"true\" defaultField=\"PATH\" " + ">\n");
      }
   }


   protected String readAttrGroupHeader(AustinNode an) {
      // Unlike `readPathDispAttribute`, this returns the bare default attribute name without the
      // spec prefix, and otherwise falls back to the group's name attribute.
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         String sField = an.getValue(ExpImpConstants.XML_DEFAULT_FIELD);
         if (sField.equals(ExpImpConstants.XML_DEFAULT_NAME_ATTR)) {
            return ExpImpConstants.defaultName;
         } else if (sField.equals(ExpImpConstants.XML_DEFAULT_DISPNAME_ATTR)) {
            return ExpImpConstants.defaultDispName;
         } else if (sField.equals(ExpImpConstants.XML_DEFAULT_PATH_ATTR)) {
            return ExpImpConstants.defaultPath;
         }
      }

      return an.getValue(ExpImpConstants.XML_NAME, false, true);
   }


   public static boolean checkDefaultLktHierarchy(String sHierarchy) {
      return sHierarchy.equals(ExpImpConstants.defaultLktHierarchy);
   }


   public static boolean checkDefaultOrgHierarchy(String sHierarchy) {
      return sHierarchy.equals(ExpImpConstants.defaultOrgHierarchy);
   }


   protected static void writeDefaultLktHierarchy(Writer writer, String sName) throws IOException {
      writer.write("<" + sName + " isDefault=\"true\" defaultHierarchy=\"DEFAULT_LKT\" />\n");
   }


   protected static void writeDefaultOrgHierarchy(Writer writer, String sName) throws IOException {
      writer.write("<" + sName + " isDefault=\"true\" defaultHierarchy=\"DEFAULT_ORG\" />\n");
   }


   /**
    * The Lkt default is checked before the Org default; each writes its own defaultHierarchy
    * marker, and any other hierarchy is written as escaped element text.
    */
   public static void writeHierarchyAttribute(Writer writer, String sName, String sHierarchy) throws IOException {
      if (checkDefaultLktHierarchy(sHierarchy)) {
         writeDefaultLktHierarchy(writer, sName);
      } else if (checkDefaultOrgHierarchy(sHierarchy)) {
         writeDefaultOrgHierarchy(writer, sName);
      } else {
         writer.write("<" + sName + ">" + StringUtils.escapeForXML(sHierarchy) + "</" + sName + ">\n");
      }
   }


   public static String readHierarchyAttribute(AustinNode an) {
      // Any defaultHierarchy value other than the Lkt marker is read as the Org default, so only
      // two defaults round-trip.
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         String sHierarchyType = an.getValue(ExpImpConstants.XML_DEFAULT_HIERARCHY);
         if (sHierarchyType.equals(ExpImpConstants.XML_DEFAULT_LKT)) {
            return ExpImpConstants.defaultLktHierarchy;
         } else {
            return ExpImpConstants.defaultOrgHierarchy;
         }
      } else {
         return an.getValue();
      }
   }


   public static boolean checkGeneratedAC(String sAC) {
      // A collection counts as generated only when its name starts with the literal "[*]" prefix.
      return sAC.indexOf("[*]") == 0;
   }


   // Extracts the spec name from a system generated attribute collection name
   public static String getSpecFromGeneratedAC(String sysAC) {
      // The default-locale message pattern is used both to parse names here and to rebuild them in
      // `readAttrColAttribute`, so both sides must resolve the same pattern.
      String pattern = LocaleContext.getMessage("SPEC_INFO_GENERATED_GROUP_NAME", LocaleContext.getDefaultLocale());
      MessageFormat mf = new MessageFormat(pattern);
      try {
         Object[] args = mf.parse(sysAC);
         // The spec name is taken from the first placeholder of the pattern; when parsing fails,
         // the error is logged and an empty string is returned instead.
         String spec = (String)args[0];
         return spec;
      } catch (Exception e) {
         logger.error("not a right system generated atrribute collection: " + sysAC, e);
         return "";
      }
   }


   protected void writeGeneratedAC(Writer writer, String sName, String sSpec) throws IOException {
      // The default spec is written as the `XML_DEFAULT_SPEC` marker and any other spec name is
      // escaped into the specName attribute.
      writer.write("<" + sName + " isDefault=\"true\" specName=\"" + (sSpec.equals(ExpImpConstants.defaultSpec) ? ExpImpConstants.XML_DEFAULT_SPEC : StringUtils.escapeForXML(sSpec)) + "\" />\n");
   }


   /**
    * Generated collections are written as their spec name only, and other collections as escaped
    * element text.
    */
   protected void writeAttrColAttribute(Writer writer, String sName, String sAc) throws IOException {
      if (checkGeneratedAC(sAc)) {
         writeGeneratedAC(writer, sName, getSpecFromGeneratedAC(sAc));
      } else {
         writeEntityAttribute(writer, sName, sAc);
      }
   }


   protected String readAttrColAttribute(AustinNode an) {
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         String sSpec = an.getValue(ExpImpConstants.XML_SPEC_NAME);
         // Rebuilds the generated collection name by formatting the same message pattern with the
         // spec name, mapping the default spec marker back to the default spec first.
         return LocaleContext.getMessage("SPEC_INFO_GENERATED_GROUP_NAME", new Object[] { sSpec.equals(ExpImpConstants.XML_DEFAULT_SPEC) ? ExpImpConstants.defaultSpec : sSpec }, LocaleContext.getDefaultLocale());
      } else {
         return an.getValue();
      }
   }


   /**
    * Group form of the collection encoding: a generated collection gets the isDefault and specName
    * attributes, and any other collection gets an escaped name attribute.
    */
   protected static void writeAttrColGroupHeader(Writer writer, String sGroup, String sAc) throws IOException {
      if (checkGeneratedAC(sAc)) {
         String sSpec = getSpecFromGeneratedAC(sAc);
         writer.write("<" + sGroup + " isDefault=\"true\" specName=\"" + (sSpec.equals(ExpImpConstants.defaultSpec) ? ExpImpConstants.XML_DEFAULT_SPEC : StringUtils.escapeForXML(sSpec)) + "\" >\n");
      } else {
         writer.write("<" + sGroup + " name=\"" + StringUtils.escapeForXML(sAc) + "\">\n");
      }
   }


   public static String readAttrColGroupHeader(AustinNode an) {
      if ("true".equals(an.getValue(ExpImpConstants.XML_DEFAULT_FLAG, false))) {
         String sSpec = an.getValue(ExpImpConstants.XML_SPEC_NAME);
         return LocaleContext.getMessage("SPEC_INFO_GENERATED_GROUP_NAME", new Object[] { sSpec.equals(ExpImpConstants.XML_DEFAULT_SPEC) ? ExpImpConstants.defaultSpec : sSpec }, LocaleContext.getDefaultLocale());
      } else {
         return an.getValue(ExpImpConstants.XML_NAME, false, true);
      }
   }


   private static final String ARG_COMPANYCODE = "company_code";
   private static final String ARG_USERNAME = "username";

   private static final String ARG_ACTION = "action";
   private static final String ARG_IMPORT = "import";
   private static final String ARG_EXPORT = "export";
   private static final String ARG_TYPE = "type";
   private static final String ARG_EXPORT_DOCFILEPATH = "exportDocFilePath";
   private static final String ARG_IMPORT_FILEPATH = "importFilePath";

   /**
    * Runs an export or import from the command line
    * @param argv
    */
   public static void main(String[] argv) {

      // With `--help` as the only argument, the usage text is printed and the process exits with
      // code 0.
      if (argv.length == 1 && "--help".equals(argv[0])) {
         printUsage(0);
      }

      HashMap hmParameters = new HashMap();

      // Built-in defaults for every parameter; the parsed command-line values below replace any of
      // them that are given.
      hmParameters.put(ARG_COMPANYCODE, "trigo");
      hmParameters.put(ARG_USERNAME, "trigo_root");
      hmParameters.put(ARG_ACTION, "export");
      hmParameters.put(ARG_TYPE, "HierarchiesExporterImporter");
      hmParameters.put(ARG_EXPORT_DOCFILEPATH, "/tmp/export.xml");
      hmParameters.put(ARG_IMPORT_FILEPATH, "/tmp/export.xml");

      hmParameters.putAll(TestUtils.parseInputParameters(argv));

      String sCompanyCode = (String)hmParameters.get(ARG_COMPANYCODE);
      String sUserName = (String)hmParameters.get(ARG_USERNAME);
      String sAction = (String)hmParameters.get(ARG_ACTION);
      String sType = (String)hmParameters.get(ARG_TYPE);
      String sExportDocFilePath = (String)hmParameters.get(ARG_EXPORT_DOCFILEPATH);
      String sImportFilePath = (String)hmParameters.get(ARG_IMPORT_FILEPATH);

      ExportImportLogger expimpLogger = new ExportImportLogger();
      AustinContext ctx = null;
      AbstractExporterImporter expImp = null;

      // Type (class)
      try {
         // The type must be the simple name of a class in this package that has a no-argument
         // constructor, since the package prefix is added here.
         expImp = (AbstractExporterImporter)Class.forName("com.ibm.ccd.envexpimp.common." + sType).newInstance();
      } catch (Exception e) {
         printErrorAndExit("Unknown type <" + sType + ">");
      }

      try {

         // Init context
         ctx = AustinContext.getInitializedContext("trigo", sUserName);

         // Change Company
         if (!"trigo".equals(sCompanyCode)) {
            if (!ctx.getSecurityContext().setEffCmpUsingCode(sCompanyCode)) {
               printErrorAndExit("Unknown company code <" + sCompanyCode + ">");
            }
         }

         // Export and import run in one database transaction that is committed or rolled back
         // below.
         ctx.getDBContext().useTransaction();

         if (sAction.equals(ARG_EXPORT)) {
            EnvObjectContainer envContainer = new EnvObjectContainer();
            // The container is keyed by the exporter's own entity type, which is the key
            // `exportEnv` and `importEnv` read it under.
            envContainer.setType(expImp.getEntityType());
            envContainer.addAll(null);
            expImp.exportEnv(ctx, envContainer, sExportDocFilePath, expimpLogger);
         } else if (sAction.equals(ARG_IMPORT)) {
            ArrayList arrList = new ArrayList();
            // Only one import file can be given from the command line.
            arrList.add(sImportFilePath);
            EnvObjectContainer envPending = new EnvObjectContainer();
            envPending.setType(expImp.getEntityType());
            expImp.importEnv(ctx, arrList, envPending, expimpLogger);
         } else {
            printErrorAndExit("Invalid value for <" + sAction + ">");
         }

         // exportEnv swallows its own errors, so a failed export is still committed here.
         ctx.getDBContext().commit();

      } catch (Exception e) {
         // Any exception from the import or from setting up the context rolls back the transaction
         // before the stack trace is printed.
         ctx.getDBContext().rollback();
         e.printStackTrace();
      } finally {

         if (null != ctx) {
            ctx.getDBContext().cleanUp();
         }
         // The process always exits with code 0 here, whether the action succeeded or failed.
         System.exit(0);
      }
   }

   public static void printUsage(int nReturnCode) {
      // Prints one line per supported parameter, then exits with the given code.
      System.out.println("Usage:\n\t-" + ARG_COMPANYCODE + "=xxx\n\t-" + ARG_USERNAME + "=yyy\n\t-" + ARG_ACTION + "=(" + ARG_EXPORT + "|" + ARG_IMPORT + ")\n\t-" + ARG_TYPE + "\n\t-" + ARG_EXPORT_DOCFILEPATH + "=eee\n\t-" + ARG_IMPORT_FILEPATH + "=iii\n\t--help\n\nDefault values: trigo Admin export HierarchiesExporterImporter and /tmp/export.xml\n");
      System.exit(nReturnCode);
   }

   public static void printErrorAndExit(String sError) {
      System.err.println("Error:" + sError);
      // Exits with code 0 even though an error was reported.
      System.exit(0);

   }


   public static void dumpParams(HashMap hmParameters) {
      System.out.println("+++ PARAMS +++");
      for (Iterator i = hmParameters.keySet().iterator(); i.hasNext();) {
         Object key = i.next();
         // Keys are padded to 24 characters so the values line up in one column.
         System.out.println("" + StringUtils.padRight("" + key, 24, ' ') + " -> " + hmParameters.get(key));
      }
      System.out.println("==============\n");
   }


   public String getCurrentExportType() {
      return m_sCurrentExportType;
   }


   public void setCurrentExportType(String currentExportType) {
      m_sCurrentExportType = currentExportType;
   }


   /**
    * Maps an action mode to the resource id of its import message; any other mode gives -1, and a
    * null mode throws a NullPointerException.
    */
   public static int getMessageIndexForImportInActionMode(String sActionMode) {
      if (sActionMode.equals("CREATE_OR_UPDATE")) {
         return ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_CREATE_OR_UPDATE_MODE;
      } else if (sActionMode.equals("CREATE")) {
         return ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_CREATE_MODE;
      } else if (sActionMode.equals("UPDATE")) {
         return ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_UPDATE_MODE;
      } else if (sActionMode.equals("DELETE")) {
         return ResourceList.ENVEXPIMP_INFO_IMPORTED_IN_DELETE_MODE;
      } else {
         return -1;
      }
   }


   /**
    * Export counterpart of the mapping above, with the same four modes and the same -1 fallback.
    */
   public static int getMessageIndexForExportInActionMode(String sActionMode) {
      if (sActionMode.equals("CREATE_OR_UPDATE")) {
         return ResourceList.ENVEXPIMP_INFO_EXPORTED_IN_CREATE_OR_UPDATE_MODE;
      } else if (sActionMode.equals("CREATE")) {
         return ResourceList.ENVEXPIMP_INFO_EXPORTED_IN_CREATE_MODE;
      } else if (sActionMode.equals("UPDATE")) {
         return ResourceList.ENVEXPIMP_INFO_EXPORTED_IN_UPDATE_MODE;
      } else if (sActionMode.equals("DELETE")) {
         return ResourceList.ENVEXPIMP_INFO_EXPORTED_IN_DELETE_MODE;
      } else {
         return -1;
      }
   }

   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // A missing class is rethrown as an Error; since this runs while the static logger is set
         // up, the class would then fail to initialize.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
