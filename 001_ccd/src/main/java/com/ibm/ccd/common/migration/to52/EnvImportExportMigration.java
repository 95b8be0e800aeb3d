package com.ibm.ccd.common.migration.to52;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.AustinReader;
import com.ibm.ccd.common.util.AustinWriter;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.FileUtils;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TestUtils;
import com.ibm.ccd.common.util.XMLUtils;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This file converts the zip file of environment import/export from version
 * 4.2 format.
 * 
 */
public class EnvImportExportMigration
{
	final public static String	copyright	= "Licensed Material - Property of Acme , 5724-I68. Copyright Acme Ltd. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

	/**
	 * The logger is registered under EnvImportExportHelper's name, so messages from here appear
	 * under that category.
	 */
	private static Logger		logger		= Logger.getLogger(EnvImportExportHelper.class.getName());

	/**
	 * Execute migration from source zip file to destination zip file
	 * 
	 * @param srcZipFile
	 *            source zip file
	 * @param destZipFile
	 *            destination zip file
	 * @param errorLog
	 *            errors occurred during the migration
	 * @return true if converted, false otherwise
	 */

	public static boolean execute(AustinContext m_ctx, String srcZipFile, String destZipFile, StringBuffer errorLog)
	{
		ZipOutputStream zipOut = null;
		try
		{
			StringBuffer suppDir = new StringBuffer(Configuration.getValue("supplier_base_dir"));
			// A trailing "/" is ensured before joining paths. An empty configured value makes
			// charAt(-1) throw.
			if (suppDir.charAt(suppDir.length() - 1) != '/')
			{
				suppDir.append("/");
			}
			String root = StringUtils.concatPath(Const.TOP, suppDir.toString());

			// The millisecond timestamp keeps the temp folders of separate runs apart, for example
			// "1700000000000srctemp" and "1700000000000desttemp". It also names the warnings
			// document.
			String currDate = String.valueOf((new Date()).getTime());
			String migrationRoot = new StringBuffer().append(root).append("envexpimpmigration").toString();
			String m_dir = StringUtils.concatPath(migrationRoot, new StringBuffer().append(currDate).append("srctemp").toString());
			String m_dest = StringUtils.concatPath(migrationRoot, new StringBuffer().append(currDate).append("desttemp").toString());
			if (!StringUtils.isEmpty(m_dir))
			{
				new File(m_dir).mkdirs();
				new File(m_dest).mkdirs();
			}
			// unzip file to a temp folder
			try
			{
				FileUtils.unzip(srcZipFile, m_dir);
			}
			catch (IOException e)
			{
				String err = new StringBuffer().append("When unzipping the file '").append(srcZipFile).append("' to dir '").append(m_dir).append("', an error has occured.\n").toString();
				errorLog.append(err);
				errorLog.append(new StringBuffer().append(Logger.getStackTrace(e)).append("\n").toString());
				throw new AustinException(err, e);
			}
			StringBuffer scriptWarnings = new StringBuffer();
			boolean isVersion4_2 = processFiles(scriptWarnings, m_dir, m_dest, errorLog);

			if (isVersion4_2)
			{
				// There is no context when run from main, so the script warnings are not stored
				// anywhere.
				if (m_ctx != null)
				{
					String sStorePath = new StringBuffer().append("/archives/envexpimpmigration/scriptWarning_").append(currDate).append(".txt").toString();
					IDoc iDoc = m_ctx.getDocStoreMgr().create(sStorePath, true);
					iDoc.setContent(scriptWarnings.toString());
				}
				if (!destZipFile.endsWith(".zip"))
				{
					destZipFile = new StringBuffer().append(destZipFile).append(".zip").toString();
				}
				try
				{
					zipOut = new ZipOutputStream(new FileOutputStream(destZipFile));
					// m_dest is passed as both the current path and the base, so entry names are
					// relative to the destination folder, and the temp root is not part of the
					// zip.
					compressFiles(m_dest, m_dest, new File(m_dest), zipOut);
				}
				catch (IOException e)
				{
					String error = new StringBuffer().append("When zip the file to '").append(destZipFile).append("', an error has occured.\n").toString();
					errorLog.append(error);
					errorLog.append(new StringBuffer().append(Logger.getStackTrace(e)).append("\n").toString());
					throw new AustinException(error, e);
				}
			}
			// All temp folders for both source and destination are removed once the zip is written
			// or the version did not match.
			FileUtils.deleteFiles(new File(migrationRoot));
			return isVersion4_2;
		}
		finally
		{
			try
			{
				if (zipOut != null)
				{
					// Closing the stream writes the zip's central directory. Without this the
					// destination zip would be unreadable.
					zipOut.close();
				}
			}
			catch (IOException e)
			{
				// it doesn't matter
			}
		}
	}

	/**
	 * process all the files in the source folder if the version of the control
	 * file starts with 4.2: the xml files listed in the control file and the
	 * map index files are parsed, their default values replaced and written to
	 * the destination folder; the maps file itself is copied without parsing;
	 * afterwards all the files that don't end with ".xml" are processed
	 * 
	 * @param m_dir
	 *            source folder
	 * @param m_dest
	 *            destination folder
	 * @param errorLog
	 *            errors occured during processing the files
	 * @return true if the version of control file starts with 4.2; false
	 *         otherwise
	 */

	private static boolean processFiles(StringBuffer scriptWarnings, String m_dir, String m_dest, StringBuffer errorLog)
	{
		// only a control file of version 4.2 is migrated, otherwise nothing
		// is done

		String sControlFile = "ImportEnvControl.xml";
		String version = getVersionOfControlFile(StringUtils.concatPath(m_dir, sControlFile));
		// A missing version attribute or any version not starting with "4.2" leaves the
		// destination zip unwritten, and execute returns false.
		if (version != null && version.startsWith("4.2"))
		{
			// get all the file names from ImportEnvControl.xml except map files
			List files = new ArrayList();
			// The control file is rewritten like every listed file, so its defaults are replaced
			// in the output too.
			files.add(sControlFile);
			Document doc = getDocument(StringUtils.concatPath(m_dir, sControlFile));
			NodeList elements = doc.getElementsByTagName("File");
			for (int i = 0; i < elements.getLength(); i++)
			{
				Node node = elements.item(i);
				String textContent = EnvImportExportHelper.getTextContent(node);
				// Every name from the control file is read under m_dir and written under m_dest,
				// so it must resolve inside both before either happens.
				checkInsideDir(m_dir, textContent);
				checkInsideDir(m_dest, textContent);
				String type = EnvImportExportHelper.getAttributeValue(node.getParentNode(), "type");
				if ("MAPS".equals(type))
				{
					// get all the map index files
					final File mapsFile = new File(StringUtils.concatPath(m_dir, textContent));
					File mapDir = mapsFile.getParentFile();
					File[] mapFiles = mapDir.listFiles(new FilenameFilter()
					{
						/**
						 * Implement the accept file for checking the xml
						 * files only
						 */
						public boolean accept(File dir, String name)
						{
							// The maps file itself is excluded because it is copied as is below,
							// not parsed. Any other ".xml" file in the same folder is treated as a
							// map index file.
							return !name.equals(mapsFile.getName()) && name.endsWith(".xml");
						}
					});
					// Keeps the part of the listed path before the maps file name, so the map
					// index files get the same relative folder. For example, "MAPS/maps.xml" gives
					// "MAPS/", and "MAPS/a.xml" is then queued. indexOf finds the first
					// occurrence, so a folder name containing the file name would cut the path
					// earlier.
					String baseDir = textContent.substring(0, textContent.indexOf(mapsFile.getName()));
					for (int j = 0; j < mapFiles.length; j++)
					{
						File file = mapFiles[j];
						files.add(new StringBuffer().append(baseDir).append(file.getName()).toString());
					}

					// copy the maps file to destination folder, because we
					// don't need to parse the file
					String dstFullFileName = StringUtils.concatPath(m_dest, textContent);
					new File(dstFullFileName).getParentFile().mkdirs();
					FileUtils.copyFile(StringUtils.concatPath(m_dir, textContent), dstFullFileName);
				}
				else
				{
					files.add(textContent);
				}
			}

			// Each file is parsed, its defaults replaced, and it is written to the same relative
			// path under m_dest. A parse failure throws AustinException and ends the whole
			// migration, while a write failure only goes to errorLog.
			for (int i = 0; i < files.size(); i++)
			{
				String fileName = (String) files.get(i);
				Document document = getDocument(StringUtils.concatPath(m_dir, fileName));
				EnvImportExportHelper.replaceAll(document.getDocumentElement(), fileName);
				writeXmlToFile(StringUtils.concatPath(m_dest, fileName), document, errorLog);
			}

			// process the files that are not xml files
			processFilesExceptXML(scriptWarnings, m_dir, m_dir, m_dest, new File(m_dir), errorLog);
			return true;
		}
		return false;
	}

	/**
	 * make sure that a file name listed in the control file stays inside the
	 * given directory
	 * 
	 * @param baseDir
	 *            the directory the file name is relative to
	 * @param fileName
	 *            the file name from the control file
	 */

	private static void checkInsideDir(String baseDir, String fileName)
	{
		try
		{
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(StringUtils.concatPath(baseDir, fileName)).getCanonicalPath();
			// Canonical paths resolve "..", "." and links before comparing, so an entry like
			// "../x" fails the check. Adding the separator to the prefix makes a sibling such as
			// "srctempX" fail too, since it only shares leading characters with the base. The base
			// directory itself is accepted.
			if (!target.equals(base) && !target.startsWith(base + File.separator))
			{
				throw new IOException(new StringBuffer().append("The file '").append(fileName).append("' is outside of the directory '").append(baseDir).append("'").toString());
			}
		}
		catch (IOException e)
		{
			throw new AustinException(new StringBuffer().append("Error when processing file '").append(fileName).append("'").toString(), e);
		}
	}

	/**
	 * get the version of the control file
	 * 
	 * @param sControlFile
	 *            control file
	 * @return the version attribute under the root node
	 */

	private static String getVersionOfControlFile(String sControlFile)
	{
		try
		{
			// Only a missing file is turned into AustinException here.
			Document doc = XMLUtils.read(new FileReader(sControlFile), true);
			AustinNode rootNode = new AustinNode(doc);
			// Returns null when the root has no version attribute, and the caller treats that as
			// not 4.2.
			return rootNode.getValue("@version");
		}
		catch (FileNotFoundException e)
		{
			throw new AustinException(new StringBuffer().append("Can't find the control file '").append(sControlFile).append("'").toString(), e);
		}

	}

	/**
	 * Compress all the files under the target folder to a target zip file
	 * 
	 * @param sSrcPath
	 *            real path of the files need to zipped
	 * @param baseDir
	 *            original directory of the files need to be zipped
	 * @param root
	 *            file object which need to be zipped. It could be directory or
	 *            file
	 * @param zipOut
	 *            zip output stream which is zipping the files
	 * @throws IOException
	 */

	private static void compressFiles(String sSrcPath, String baseDir, File root, ZipOutputStream zipOut) throws IOException
	{
		InputStream in = null;
		try
		{
			File[] files = root.listFiles();
			for (int i = 0; (files != null) && (i < files.length); i++)
			{
				// These are two separate checks, not an else, and a directory is recursed into
				// before its sibling files are handled.
				if (files[i].isDirectory())
				{
					compressFiles(new StringBuffer().append(sSrcPath).append("/").append(files[i].getName()).toString(), baseDir, files[i], zipOut);
				}
				if (files[i].isFile())
				{
					// Removing baseDir leaves the folder path relative to the zip root. For
					// top-level files this is empty, so the entry is just the file name.
					String strTemp = StringUtils.replaceString(sSrcPath, baseDir, "");
					if (StringUtils.checkString(strTemp, null, true) != null)
					{
						strTemp += "/";
					}
					ZipEntry entry = new ZipEntry(new StringBuffer().append(strTemp).append(files[i].getName()).toString());
					zipOut.putNextEntry(entry);
					in = new BufferedInputStream(new FileInputStream(files[i]));
					// Contents are copied in 1024-byte chunks, with only the bytes actually read
					// written each time.
					byte[] buffer = new byte[1024];
					int readLength = -1;
					while ((readLength = in.read(buffer)) != -1)
					{
						zipOut.write(buffer, 0, readLength);
					}
					in.close();
					in = null;
					buffer = null;
					zipOut.closeEntry();
				}
			}
		}
		finally
		{
			// close all the streams
			if (in != null)
			{
				in.close();
			}

		}
	}

	/**
	 * process all the files except files that ends with ".xml" under a given
	 * directory.
	 * 
	 * @param sSrcPath
	 *            the real path of the file
	 * @param baseDir
	 *            original base directory of the file under the sSrcPath
	 * @param destDir
	 *            destination directory of the file under the sSrcPath
	 * @param root
	 *            directory object itself
	 * @param errorLog
	 *            error stirng buffer for error message
	 */

	private static void processFilesExceptXML(StringBuffer scriptWarnings, String sSrcPath, String baseDir, String destDir, File root, StringBuffer errorLog)
	{
		File[] files = root.listFiles();
		for (int i = 0; (files != null) && (i < files.length); i++)
		{
			if (files[i].isDirectory())
			{
				// The matching destination folder is created before recursing, so files copied
				// below have a parent folder.
				String strTemp = StringUtils.replaceString(sSrcPath, baseDir, "");
				new File(new StringBuffer().append(destDir).append(File.separator).append(strTemp).append(File.separator).append((files[i].getName())).toString()).mkdirs();
				processFilesExceptXML(scriptWarnings, new StringBuffer().append(sSrcPath).append(File.separator).append((files[i].getName())).toString(), baseDir, destDir, files[i], errorLog);
			}
			if (files[i].isFile() && !files[i].getName().endsWith(".xml"))
			{
				try
				{
					String strTemp = StringUtils.replaceString(sSrcPath, baseDir, "");
					// Category CSV files under HIERARCHY_CONTENT or CATALOG_CONTENT are rewritten
					// with replaced defaults instead of copied. Both names are matched anywhere in
					// the path.
					if ((sSrcPath.indexOf("HIERARCHY_CONTENT") != -1 || sSrcPath.indexOf("CATALOG_CONTENT") != -1) && files[i].getName().endsWith(".csv"))
					{
						processCSVFile(sSrcPath, files[i], destDir, strTemp);
					}
					else
					{
						// Docstore files are only scanned for warnings and are still copied
						// unchanged below.
						if (sSrcPath.indexOf("DOCSTORE") != -1 && sSrcPath.indexOf("FILES") != -1)
						{
							parseScriptFile(scriptWarnings, sSrcPath, files[i], strTemp);
						}
						FileUtils.copyFile(new StringBuffer().append(sSrcPath).append(File.separator).append(files[i].getName()).toString(), new StringBuffer().append(destDir).append(File.separator).append(strTemp).append(
								File.separator).append(files[i].getName()).toString());
					}
				}
				catch (IOException e)
				{
					// A failure on one file is logged and the loop continues with the remaining
					// files.
					errorLog.append(new StringBuffer().append("Error when processing file '").append(files[i].getAbsolutePath()).append("'\n").toString());
					errorLog.append(new StringBuffer().append(Logger.getStackTrace(e)).append("\n").toString());
				}
			}
		}
	}

	/**
	 * process every category csv file and replace the default values in its
	 * content
	 * 
	 * @param sSrcPath
	 *            the real path of the file
	 * @param file
	 *            the file needs to process
	 * @param destDir
	 *            the real destination path
	 * @param strTemp
	 *            the destination folder path under the destDir
	 * @throws IOException
	 */

	private static void processCSVFile(String sSrcPath, File file, String destDir, String strTemp) throws IOException
	{
		AustinReader reader = null;
		AustinWriter austinWriter = null;
		try
		{
			reader = new AustinReader(new StringBuffer().append(sSrcPath).append(File.separator).append(file.getName()).toString());
			StringBuffer sbFile = new StringBuffer();
			String sLine = "";
			// Lines are joined with "\n", so the output always uses that line ending and ends with
			// one, whatever the source used.
			while (null != (sLine = reader.readLine()))
			{
				sbFile.append(sLine);
				sbFile.append("\n");
			}
			austinWriter = new AustinWriter(new StringBuffer().append(destDir).append(File.separator).append(strTemp).append(File.separator).append((file.getName())).toString());
			// write the content to the file
			austinWriter.write(EnvImportExportHelper.replaceCSVDefaultValue(sbFile.toString(), false));
		}
		finally
		{
			// close all the streams
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					// it doesn't matter
				}
			}
			if (austinWriter != null)
			{
				try
				{
					austinWriter.flush();
					austinWriter.close();
				}
				catch (Exception e)
				{
					// it doesn't matter
				}
			}
		}
	}

	/**
	 * Scan and parse each script file and collect the warnings found in it
	 * into scriptWarnings
	 * 
	 * @param scriptWarnings
	 *            the string buffer for script warnings
	 * @param sSrcPath
	 *            the real path of the file
	 * @param file
	 *            the file needs to be parse
	 * @param baseDir
	 *            original directory of the file under the sSrcPath
	 */
	private static void parseScriptFile(StringBuffer scriptWarnings, String sSrcPath, File file, String baseDir)
	{
		// all the binary files need not to be parsed
		if (isBinaryFile(file.getName()))
		{
			// Binary files are still copied by the caller, and only the scan is skipped.
			return;
		}
		AustinReader reader = null;
		AustinWriter austinWriter = null;
		try
		{
			String sFullPath = new StringBuffer().append(sSrcPath).append(File.separator).append(file.getName()).toString();
			reader = new AustinReader(sFullPath);
			StringBuffer sbFile = new StringBuffer();
			String sLine = "";
			while (null != (sLine = reader.readLine()))
			{
				sbFile.append(sLine);
				sbFile.append("\n");
			}
			// scan the script content
			EnvImportExportHelper.parseScript(scriptWarnings, sbFile.toString(), new StringBuffer().append(baseDir).append("/").append(file.getName()).toString());
		}
		catch (IOException e)
		{
			// A read failure only loses the warnings for this file and does not stop the
			// migration.
			logger.warn(new StringBuffer().append("Error during parsing file '").append(file.getAbsolutePath()).append("'").toString(), e);
		}
		finally
		{
			// close all the streams
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException e)
				{
					// it doesn't matter
				}
			}
			if (austinWriter != null)
			{
				try
				{
					austinWriter.flush();
					austinWriter.close();
				}
				catch (Exception e)
				{
					// it doesn't matter
				}
			}
		}
	}

	/**
	 * determine whether a file is a binary file or not
	 * 
	 * @param fileName
	 *            the finle name
	 * @return true if the file is a binary file, false otherwise
	 */

	private static boolean isBinaryFile(String fileName)
	{
		// Only these exact lower- and upper-case extensions match, so a mixed case name like
		// ".Jpg" is scanned as text.
		if (fileName.endsWith(".ZIP") || fileName.endsWith(".zip") || fileName.endsWith(".bmp") || fileName.endsWith(".BMP") || fileName.endsWith(".JPG") || fileName.endsWith(".jpg"))
		{
			return true;
		}
		return false;
	}

	/**
	 * extract a dom document object from a file
	 * 
	 * @param fileName
	 *            the file name
	 * @return dom document object
	 */

	private static Document getDocument(String fileName)
	{
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities of the imported files
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setXIncludeAware(false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(fileName);
		}
		catch (Exception e)
		{
			throw new AustinException(new StringBuffer().append("Error when processing file '").append(fileName).append("'").toString(), e);
		}
	}

	/**
	 * Test method for this class.
	 * @param args
	 *            the array of command-line arguments
	 */
	public static void main(String[] args)
	{
		try
		{
			// Check args
			if (args.length < 2 || "--help".equals(args[0]))
			{
				printUsage(0);
			}

			// Parse args
			StringBuffer errorLog = new StringBuffer();
			Map hmParameters = TestUtils.parseInputParameters(args);
			String src = StringUtils.checkString((String) hmParameters.get("srczipfilepath"));
			String dest = StringUtils.checkString((String) hmParameters.get("destzipfilepath"));
			// A null context skips storing the warnings document. Only errorLog is printed, not
			// whether conversion happened.
			execute(null, src, dest, errorLog);
			System.out.println(errorLog);
		}
		catch (Exception e)
		{
			throw new AustinException(e);
		}
	}

	/**
	 * Print method arguments list.
	 * @param nReturnCode
	 *            an integer to return Java command line
	 */
	public static void printUsage(int nReturnCode)
	{
		System.out.println("Usage:\n-srczipfilepath=aaa\n-destzipfilepath=bbb");
		System.exit(nReturnCode);
	}

	/**
	 * Write the XML document to file.
	 * @param fileName
	 *            the target file name
	 * @param document
	 *            the XML document
	 * @param errorLog
	 *            the string buffer for error log
	 */
	private static void writeXmlToFile(String fileName, Document document, StringBuffer errorLog)
	{
		Source source;
		Result result;
		Transformer xformer;
		Writer xmlFile = null;
		try
		{
			// Parent folders are created because listed files may sit in subfolders not yet
			// present under m_dest.
			new File(fileName).getParentFile().mkdirs();
			source = new DOMSource(document);
			// Output uses Const.CHARSET_VALUE regardless of the source file's encoding.
			xmlFile = new OutputStreamWriter(new FileOutputStream(fileName), Const.CHARSET_VALUE);
			result = new StreamResult(xmlFile);
			xformer = TransformerFactory.newInstance().newTransformer();
			xformer.transform(source, result);
		}
		catch (UnsupportedEncodingException e)
		{
			errorLog.append(new StringBuffer().append("<--- Error encoding !!! Please check the encoding of the file '").append(fileName).append("' --->\n").toString());
			errorLog.append(new StringBuffer().append(Logger.getStackTrace(e)).append("\n").toString());
		}
		catch (FileNotFoundException e)
		{
			errorLog.append(new StringBuffer().append("<--- Error fileName !!! Can't find the file using '").append(fileName).append("' --->\n").toString());
			errorLog.append(new StringBuffer().append(Logger.getStackTrace(e)).append("\n").toString());
		}
		catch (TransformerException e)
		{
			errorLog.append(new StringBuffer().append("<---- Error during processing file '").append(fileName).append("'-->\n").toString());
			errorLog.append(new StringBuffer().append(Logger.getStackTrace(e)).append("\n").toString());
		}
		finally
		{
			try
			{
				if (xmlFile != null)
				{
					// Flushing before close makes sure the transformed XML reaches the file.
					// Failures while closing are ignored.
					xmlFile.flush();
					xmlFile.close();
				}
			}
			catch (IOException e)
			{
				// it doesn't matter
			}
		}
	}
}
