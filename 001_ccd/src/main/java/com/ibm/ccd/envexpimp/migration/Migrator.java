package com.ibm.ccd.envexpimp.migration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExportTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Debug;
import com.ibm.ccd.common.util.ExceptionThrowingErrorHandler;
import com.ibm.ccd.common.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;

/**
 * This class runs import xml files through a set of xsl transforms that
 * bring them up to the current version.
 * <p>
 * The tool is used as follows.
 * <p>
 * <code>java -cp <classpath> <flags> <source_zips> --out=<target_dir> --xsl=<xsl_base_dir>
 * <p>
 * Example:
 * <p>
 * java Migrator -d -v --from=5.0.4 --out=out --xsl=xsl in/xml.zip 
 * -d            Turn on Debugging
 * -v            Turn on Verbose Mode
 * --from=       Version to convert from (example: "5.0.4")
 * --out=        The result, or target, directory of the converted Zip file 
 * --xsl=        Base directory of xsl files used for transformation 
 * --param=      Parameter file for the automatic transformers
 * --locale=     Accepted but ignored by this class
 * in/xml.zip    The input zip file to process
 * <p>
 * This class loads all the xsl files found under the from version directory.  
 * For instance, to migrate from 5.0.4 to current, all xsl files are loaded from
 * <code>xsl_base_dir</code>/5.0.4/ and its subdirectories.
 * <br>
 * It then reads all the .xml files in the source zip, forces their version
 * attribute to the current version and runs them through the transforms found
 * in the directory named like the directory of the zip entry, in the order the
 * directory lists them.  An automatic transformer registered for the export type
 * is applied afterwards.
 * <br>
 * The results are written to the output zip file.
 * <br>
 * Any file that is not an xml file, or that cannot be parsed, is simply passed
 * onto the output zip without any modification.
 *
 */
public class Migrator 
{
	public static final String copyright = "Licensed Material - Property of Example Corp , 0000-X00. "
			+ "Copyright Example Corp. 2000, 2007 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
			+ "Contract with Example Corp.";

	private static final String VERSION_ATTR_NAME = "version";

	private static Properties m_opt = new Properties();
	private static ArrayList m_inZips = new ArrayList();
	private static TransformerFactory m_transformerFactory = TransformerFactory.newInstance();
	private static DocumentBuilderFactory m_docBuilderfactory = DocumentBuilderFactory.newInstance();
	private static TransformerMap m_transformerMap;
	private static AutomaticTransformerFactory m_autoTransformerFactory;

	/**
	 * One buffer is shared by every copy loop in this class, so entries must be processed one at a
	 * time on a single thread.
	 */
	private static byte[] m_buf = new byte[16384];
    private static final AustinContext m_ctx = new AustinContext();

	// Do not resolve external entities in the parsed import files
	static
	{
		try
		{
			// External general and parameter entities are switched off so that parsing an import
			// file never pulls in content from outside the zip.
			m_docBuilderfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			m_docBuilderfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch (ParserConfigurationException e)
		{
			// The parser does not support these features; keep its defaults
		}
	}
    
	/**
	 * Start the utility...
	 * @param args
	 */
	public static void main(String[] args)
	{		
		if (m_opt.getProperty("debug") != null)
			System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_STARTED).toString());
		
		try
		{
			// Parse the args from the user...
			processArgs(args);
			
			if (m_opt.getProperty("verbose") != null)
				System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_CONVERTING_FROM, new Object[] {m_opt.getProperty("fromVersion")}).toString());

			// Load the xslt files...
			loadXslt();

			// Setup the automatic transformers
			m_autoTransformerFactory = new AutomaticTransformerFactory(m_opt.getProperty("verbose") != null, m_opt.getProperty("paramFile"));
			
			for (Iterator iter = m_inZips.iterator(); iter.hasNext();)
			{
				EnvExpImpZip zip = (EnvExpImpZip) iter.next();
				transformZip(zip);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(2);
		}
		
		if (m_opt.getProperty("debug") != null)
			System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_FINISHED).toString());
	}
	
	/**
	 * Write the entry to the output zip file unchanged.
	 * 
	 * @param is
	 * @param zipEntry
	 * @param outZipFile
	 * @throws Exception
	 */
	private static void copyEntry(InputStream is, String zipEntry, ZipOutputStream outZipFile)
		throws Exception
	{
		// Copy the unparsed file into the output zip
		ZipEntry outEntry = new ZipEntry(zipEntry);
		outZipFile.putNextEntry(outEntry);
		int len = 0;
		// The loop stops when read returns -1 at the end of the stream, or the current zip entry.
		// The entry is left open for the caller or for the next putNextEntry.
		while ((len = is.read(m_buf)) > 0)
			outZipFile.write(m_buf, 0, len);
	}
	
	/**
	 * Reads in the passed in arguments.  If the args are not expected, then
	 * issue Usage statement.
	 * 
	 * @param args
	 * @throws IOException 
	 */
	private static void processArgs(String[] args)
		throws IOException
	{
		//
		// Process the command line args passed by the user.  Properties
		// are used to remember important parts of the command line.
		//
		for (int i= 0; i < args.length; i++)
		{
			if (args[i].equals("-d") || args[i].startsWith("--debug="))
			{
				// For the bare "-d" there is no '=', so lastIndexOf returns -1 and substring(0)
				// stores "-d" itself. The property is still non-null, which is all the debug
				// checks test.
				String debug = args[i].substring(args[i].lastIndexOf("=")+1);
				m_opt.setProperty("debug", debug);
			}
			else if (args[i].equals("-v") || args[i].startsWith("--verbose="))
			{
				// "-v" is handled the same way as "-d": the whole flag becomes the value, so the
				// verbose property is set.
				String verbose = args[i].substring(args[i].lastIndexOf("=")+1);
				m_opt.setProperty("verbose", verbose);
			}
			else if (args[i].startsWith("--from="))
			{
				String outDir = args[i].substring(args[i].lastIndexOf("=")+1);
				m_opt.setProperty("fromVersion", outDir);
			}
			else if (args[i].startsWith("--out="))
			{
				String outDir = args[i].substring(args[i].lastIndexOf("=")+1);
				// Backslashes become forward slashes so the paths join consistently with the "/"
				// separators added later.
				outDir = outDir.replace('\\', '/');
				m_opt.setProperty("outDir", outDir);
			}
			else if (args[i].startsWith("--xsl="))
			{
				String xslBaseDir = args[i].substring(args[i].lastIndexOf("=")+1);
				xslBaseDir = xslBaseDir.replace('\\', '/');
				m_opt.setProperty("xslBaseDir", xslBaseDir);
			}
			else if (args[i].startsWith("--param="))
			{
				String paramFile = args[i].substring(args[i].lastIndexOf("=")+1);
				paramFile = paramFile.replace('\\', '/');
				m_opt.setProperty("paramFile", paramFile);
			}
			else if (args[i].startsWith("--locale="))
			{
				// Locale is accepted but ignored here
			}
			else {
				// If not an arg with dash, then this is a file name
				String zipPath = args[i];
				// Each remaining argument is taken as an input zip. Any unknown "--" option
				// therefore also ends up here.
				zipPath = zipPath.replace('\\', '/');
				m_inZips.add(new EnvExpImpZip(zipPath));
			}
		}
		
		// Make sure specified from, in, and out parameters exist
		if (m_inZips.isEmpty() || null == m_opt.getProperty("fromVersion") ||
			null == m_opt.getProperty("outDir") || null == m_opt.getProperty("xslBaseDir"))
		{
			// usage() exits the process with code 1, so the code below runs only when every
			// required option is present.
			usage();
		}

		// Make sure the out directory isn't also a source directory
		File outDir = new File(m_opt.getProperty("outDir"));
		for (Iterator iter = m_inZips.iterator(); iter.hasNext();)
		{
			EnvExpImpZip zip = (EnvExpImpZip)iter.next();
			// The output zip keeps the input's file name, so an input in the output directory
			// would be overwritten while it is being read. For example, in/xml.zip with --out=in
			// would write to in/xml.zip. Canonical paths make "in" and "./in" compare equal.
			if (new File(StringUtils.getParentPath(zip.m_path)).getCanonicalPath().equals(outDir.getCanonicalPath()))
			{
				System.err.println(m_ctx.getMessage(ResourceList.MIGRATION_ERROR_INPUT_ZIP_IN_OUTPUT_DIR, new Object[] {zip.m_path}).toString());
				System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_ERROR_INPUT_ZIP_IN_OUTPUT_DIR, new Object[] {zip.m_path}).toString());
				// Exit code 3 means an input zip sits in the output directory. Code 2 means a
				// failure during migration, and code 1 means bad usage.
				System.exit(3);
			}
		}
	}
	
	/**
	 * Directly updates the version attribute of the root element in the
	 * DOM by forcing it to be the latest version.
	 * 
	 * @param node
	 */
	private static void setToCurrentVersion(Node node)
	{
		// node is the document. Its document element is the actual root element we want.
		Node rootElement = ((Document) node).getDocumentElement();

		// If the root element is missing or has no version attribute, the document is left
		// unchanged.
		if (rootElement != null) {
			NamedNodeMap attrs = rootElement.getAttributes();
			Node versionAttr = attrs.getNamedItem(VERSION_ATTR_NAME);
			if (versionAttr != null) {
				versionAttr.setNodeValue("5.3.2 ");
			}
		}
		
	}
	
	/**
	 * This will load the xsl files that we need to transform the zip from the
	 * input version to the current version.  Every directory below the from
	 * version directory is listed and each .xsl file in it is loaded.
	 * 
	 * @throws Exception
	 */
	private static void loadXslt() 
		throws Exception
	{
		if (!new File(m_opt.getProperty("xslBaseDir")).exists())
			throw new Exception(
				m_ctx.getMessage(ResourceList.MIGRATION_ERROR_XSL_DIRECTORY_NOT_FOUND, 
                    new Object[] {m_opt.getProperty("xslBaseDir")}).toString());
		
		String xslFromVersionDirName = new StringBuffer().append(m_opt.getProperty("xslBaseDir")).append("/").append(m_opt.getProperty("fromVersion")).append("/").toString();
		System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_USING_XLS_DIRECTORY, new Object[] {xslFromVersionDirName}).toString());
		if (!new File(xslFromVersionDirName).exists())
			throw new Exception(
				m_ctx.getMessage(ResourceList.MIGRATION_ERROR_MISSING_TRANSFORM_INFO, 
                    new Object[] {m_opt.getProperty("fromVersion")}).toString());
		// The transformer map is built once and reused for every entry of every input zip.
		m_transformerMap = new TransformerMap(xslFromVersionDirName);
	}
	
	/**
	 * This transforms the xml input file by applying the transformations 
	 * registered for the directory of the entry.  They are run in the order
	 * they appear in that directory.
	 * <p>
	 * There may, in addition to xsl-based transformers, be 'Automatic Transformers'
	 * (configured with --param=<filename> on the command line).  If one is
	 * registered for this export type, it is processed after the xsl transforms.
	 * <p>
	 * Entries that cannot be parsed are copied unchanged.
	 * 
	 * @param xmlIs
	 * @param entryName
	 * @param outZipFile
	 * @throws Exception
	 */
	private static void transform(InputStream xmlIs, String entryName, ZipOutputStream outZipFile)
		throws Exception
	{
		if (null != m_opt.getProperty("debug"))
			System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_ANALYZING, 
                new Object[] {entryName}).toString());

		DocumentBuilder documentBuilder = m_docBuilderfactory.newDocumentBuilder();
		Node node = null;
		
		// Parse the input stream...
		ErrorHandler handler =null;
		File tempFile = null;
		InputStream tempFileIs = null;
		try
		{
			// Write input stream to a temporary file (read from the zip and write to disk)
			tempFile = new File("migrationtmpfile_" + System.currentTimeMillis() + ".tmp");
			BufferedOutputStream tempStream = new BufferedOutputStream(new FileOutputStream(tempFile));
			int len = 0;
		    while ((len = xmlIs.read(m_buf)) > 0)
		    	tempStream.write(m_buf, 0, len);
		    tempStream.close();

		    // Parse the temp file (read from disk)
		    tempFileIs = new BufferedInputStream(new FileInputStream(tempFile));
			
			handler = new ExceptionThrowingErrorHandler();
			documentBuilder.setErrorHandler(handler);
			// ExceptionThrowingErrorHandler turns parser errors into exceptions, so malformed XML
			// reaches the catch block and is passed through rather than half-parsed.
			node = documentBuilder.parse(tempFileIs);
		}
		catch (Exception e)
		{
			System.err.println(m_ctx.getMessage(ResourceList.MIGRATION_ERROR_SKIPPING_NONPARSABLE, 
                new Object[] {entryName}).toString());
			if (null != m_opt.getProperty("debug"))
				e.printStackTrace();

			// Copy over the unchanged xml file from the temp file
			tempFileIs = new BufferedInputStream(new FileInputStream(tempFile));
			copyEntry(tempFileIs, entryName, outZipFile);
			return;
		}
		finally
		{
			// Delete the temporary file
			if (tempFile != null && tempFile.exists())
			{
				// The finally block closes the stream and deletes the temp file on both the
				// success path and the pass-through path.
				tempFileIs.close();
				tempFile.delete();
			}
		}

		// Force the version number to latest
		setToCurrentVersion(node);
		
		// Determine based on path which directory contains relevant xsl files
		String entryDir = StringUtils.getNameFromPath(StringUtils.getParentPath(entryName));

		if (null != m_opt.getProperty("debug"))
			System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_LOOKING_FOR_KEY, 
                new Object[] {entryDir}).toString());
		
		// Obtain the xsl transformers registered for the directory of this entry
		ArrayList transformers = m_transformerMap.getTransformers("/" + entryDir);
		// A null list means no transforms are registered for this directory. The document still
		// gets the version change and any automatic transform.
		if (null != transformers)
		{
			if (m_opt.getProperty("debug") != null) {
				System.out.println(
					m_ctx.getMessage(ResourceList.MIGRATION_INFO_NUMBER_OF_TRANSFORMERS, 
                        new Object[] {"" + transformers.size()}).toString());
			}
			
			// Transform the DOM by running through all the transformers...
			for (Iterator iter = transformers.iterator(); iter.hasNext();)
			{
				if (null != m_opt.getProperty("verbose"))
					System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_TRANSFORMING, 
                        new Object[] {entryName}).toString());
				DOMSource xmlDOMSource = new DOMSource(node);
				DOMResult domResult = new DOMResult();
				
				// Each stylesheet's output becomes the next one's input, so their order matters.
				// That order is whatever File.listFiles returned, and Java does not sort it.
				Transformer transformer = (Transformer) iter.next();
				transformer.transform(xmlDOMSource, domResult);
				
				// The DOMResult node is a new Document that replaces the previous one. Later steps
				// therefore work on the last transform's output.
				node = domResult.getNode();
			}
		}
		else
		{
			if (null != m_opt.getProperty("debug"))
				System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_PASSING_UNPROCESSED, 
                    new Object[] {entryName}).toString());
		}

		// Process any automatic transforms and obtain an Automatic Transformer for this export type
		IAutomaticTransformer autoTranformer = m_autoTransformerFactory.getTransformer(ExportTypeEnum.getEnumFromStrValue(entryDir));
		if (autoTranformer != null)
		{
			if (null != m_opt.getProperty("debug"))
				System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_PROCESSING_AUTO_TRANSFORM, 
                    new Object[] {entryName}).toString());
			
			// Apply the transform to the root node of the document
			autoTranformer.tranform(m_autoTransformerFactory.getTransformerContext(), ((Document) node).getDocumentElement());
		}
		else
		{
			if (null != m_opt.getProperty("debug"))
				System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_PROCESSING_AUTO_UNPROCESSED, 
                    new Object[] {entryName}).toString());
		}

		// If the result document has no root element, nothing at all is written for this entry.
		Element ele = ((Document) node).getDocumentElement();
		if (ele != null)
		{
			// Write the transformed entry to the zip file...
			ZipEntry outEntry = new ZipEntry(entryName);
			outZipFile.putNextEntry(outEntry);
	
			OutputFormat format = new OutputFormat();
			format.setIndenting(true);
			// A line width of 0 turns off line wrapping, so text content is not re-broken.
			format.setLineWidth(0);
			format.setOmitXMLDeclaration(false);
			format.setEncoding("UTF-8");
	
			// TrigoXML has special requirements for outputting
			// Tags that have "Value" must be made cdata
			// so we use the root element to determine the root tag.
			// If it is "TrigoXML" then mark "Value" as having cdata
			if (ele.getNodeName().equals("TrigoXML"))
				format.setCDataElements(new String[] {"Value"});
			
			// The serializer writes straight into the open zip entry. That entry is closed by the
			// next putNextEntry or by closing the zip.
			XMLSerializer serializer = new XMLSerializer(outZipFile, format);
			try
			{
				serializer.serialize(ele);
			}
			catch (IOException e)
			{
				// Write failures are wrapped and abort the whole run. Parse failures, by contrast,
				// only cause the entry to be copied unchanged.
				throw new AustinException(
					m_ctx.getMessage(ResourceList.MIGRATION_ERROR_ERROR_WRITING_TO_ZIP).toString(), 
                    e);
			}
		}
	}
	
	/**
	 * Process the zip files.  This will run every xml file through the
	 * xsl transformations and store the final file into the output zip 
	 * file.  Other entries are copied unchanged.
	 * <p>
	 * The input zip is iterated with ZipInputStream rather than ZipFile.
	 * @param zip
	 * @throws Exception
	 */
	private static void transformZip(EnvExpImpZip zip)
		throws Exception
	{
		String inZipPath = zip.m_path;
		System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_PROCESSING, 
			new Object [] {inZipPath}).toString());
		
		// Create the output zip stream...
		String outZipFilename = new StringBuffer().append("/").append(zip.m_filename).toString();
		String outZipPath = new StringBuffer().append(m_opt.getProperty("outDir")).append(outZipFilename).toString();
		// The output zip is created, and any existing file at that path truncated, before the
		// input is opened.
		ZipOutputStream outZipFile = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outZipPath)));
		if (m_opt.getProperty("debug") != null)
			System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_OUTPUT_ZIP_FILE, 
				new Object[] {outZipPath}).toString());
		
		ZipInputStream zipInputStream = 
			new ZipInputStream(new BufferedInputStream(new FileInputStream(inZipPath)));
		
		ZipEntry zipEntry = null;
		while((zipEntry = zipInputStream.getNextEntry()) != null)
		{
			// Process only .xml files
			String entryName = zipEntry.getName();
			// The check is case-sensitive, so an entry such as "X.XML" is copied unchanged rather
			// than transformed.
			if (entryName.endsWith(".xml") == false)
			{
				if (m_opt.getProperty("debug") != null)
					System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_SKIPPING, 
						new Object [] {entryName}).toString());
				
				// ZipInputStream reports end of stream at the end of the current entry, so
				// copyEntry copies exactly this one entry.
				copyEntry(zipInputStream, entryName, outZipFile);
				continue;
			}
		
			transform(zipInputStream, entryName, outZipFile);
		}
		
		// Close the output stream...
		outZipFile.close();
			
		// Close the zipfile...
		zipInputStream.close();
	}
	
	/**
	 * Issues a quick Usage Statement...then bail with non-zero return code.
	 */
	private static void usage()
	{
		System.err.println(
			new StringBuffer()
				.append(m_ctx.getMessage(ResourceList.MIGRATION_INFO_USAGE_LINE_1).toString())
				.append(" ")
				.append(m_ctx.getMessage(ResourceList.MIGRATION_INFO_USAGE_LINE_2).toString())
				.append(" ")
				.append(m_ctx.getMessage(ResourceList.MIGRATION_INFO_USAGE_LINE_3).toString())
				.append(" ")
				.append(m_ctx.getMessage(ResourceList.MIGRATION_INFO_USAGE_LINE_4).toString())
				.append("+")
				.toString());
		
		System.exit(1);
	}
	
	/**
	 * Defines the structure of an EnvExpImpZip.  This contains the path
	 * and filename of the zip file.
	 * 
	 */
	private static class EnvExpImpZip
	{
		public String m_path;
		public String m_filename;
		
		public EnvExpImpZip(String path)
			throws IOException
		{
			m_path = path;
			m_filename = StringUtils.getNameFromPath(path);
			Debug.print(m_ctx.getMessage(ResourceList.MIGRATION_INFO_PATH, new Object[] {path}).toString());
		}
	}
	
	/**
	 * This is a utility class useful in situations where you do not
	 * want to read a zip with ZipFile but want to iterate over it.  
	 * It lists the entry names and can open a stream positioned at
	 * a named entry.
	 * 
	 */
	private static class MyZipFile
	{
		public String m_zipFilePath;
		private List fileList;
		
		public MyZipFile(String zipFilePath)
			throws IOException
		{
			m_zipFilePath = zipFilePath;
			// A full pass over the stream is made only to collect the entry names, in zip order.
			ZipInputStream inputStream = 
				new ZipInputStream(new BufferedInputStream(new FileInputStream(m_zipFilePath)));
			
			fileList = new ArrayList();
			ZipEntry zipEntry = null;
			while ((zipEntry = inputStream.getNextEntry()) != null)
			{
				fileList.add(zipEntry.getName());
			}
			inputStream.close();
		}

		public List entries()
		{
			return (fileList);
		}
		
		public InputStream getInputStreamForEntry(String zipEntryName)
			throws IOException
		{
			InputStream zipEntryStream = null;
			
			// The zip is rescanned from the start on every call. The returned stream is positioned
			// at the named entry and must be closed by the caller. The result is null if no entry
			// has that name.
			ZipInputStream inputStream = 
				new ZipInputStream(new BufferedInputStream(new FileInputStream(m_zipFilePath)));
			ZipEntry zipEntry = null;
			while ((zipEntry = inputStream.getNextEntry()) != null)
			{
				if (zipEntry.getName().equals(zipEntryName))
				{
					zipEntryStream = inputStream;
					break;
				}
			}
			return (zipEntryStream);
		}
	}
	
	/**
	 * At construction time, this will read the directories in the 
	 * transform directory and load, for each directory,
	 * all the xsl files and place the transformers in a list
	 * that is referenced off the corresponding hashtable.
	 * <p>
	 * Essentially, this is a map where the key is a directory
	 * name and the value is a list of transformers.
	 * 
	 */
	private static class TransformerMap
	{
		private static TransformerFactory m_transformerFactory = TransformerFactory.newInstance();
		/**
		 * This map is static, so it is shared by every TransformerMap instance and keeps entries
		 * from earlier constructions.
		 */
		private static HashMap m_hmTransformers = new HashMap();
		private static FilenameFilter m_xslFilter = new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				if (name.endsWith(".xsl"))
					return (true);
				return (false);
			}
		};
		
		public TransformerMap(String xslFromToDirName)
			throws Exception
		{
			ArrayList fileList = new ArrayList();
			buildDirMap(xslFromToDirName, "", fileList);
			
			for (Iterator iter = fileList.iterator(); iter.hasNext();)
			{
				String xslDirName = (String) iter.next();
				
				// The base directory name ends in "/" and each key starts with "/", which gives
				// paths like "base/5.0.4//specs". File accepts the doubled separator.
				File xslDir = new File(new StringBuffer().append(xslFromToDirName).append(xslDirName).toString());
				// Only files directly in each directory are loaded. Subdirectories get their own
				// key and their own list.
				File[] xslFiles = xslDir.listFiles(m_xslFilter);

				ArrayList transformers = new ArrayList();
				for (int j = 0; j < xslFiles.length; j++)
				{
					String pathName = xslFiles[j].getPath();
					if (Migrator.m_opt.getProperty("debug") != null)
						System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_LOADING_STYLESHEET, 
							new Object [] {pathName}).toString());
					InputStream is = new FileInputStream(pathName);
					InputSource iSource = new InputSource(is);
					SAXSource sSource = new SAXSource(iSource);
					// Each stylesheet is compiled once here, so a broken XSL file stops the run
					// before any zip is processed.
					transformers.add(m_transformerFactory.newTransformer(sSource));
					is.close();
				}
				
				// Store the key and the transformers...
				m_hmTransformers.put(xslDirName, transformers);
			}
		}
		
		// Recursive method to build paths that underly a tree of dirs...
		private void buildDirMap(String baseName, String dirName, ArrayList list)
			throws Exception
		{
			// The top-level call passes "", which is stored as "/". Deeper names are built as
			// "/a", "/a/b", and so on.
			if ("".equals(dirName))
				list.add("/");
			else
				list.add(dirName);
				
			if (Migrator.m_opt.getProperty("debug") != null)
			{
				System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_BASE_NAME, 
					new Object[] {baseName}));
				System.out.println(m_ctx.getMessage(ResourceList.MIGRATION_INFO_DIR_NAME, 
					new Object[] {dirName}));
			}
			
			File xslDir = new File(baseName, dirName);
			File[] xslEntries = xslDir.listFiles();
			// listFiles returns null when the path is missing or is not a directory, so that case
			// is turned into an error naming the absolute path.
			if (null == xslEntries)
				throw new Exception(m_ctx.getMessage(ResourceList.MIGRATION_ERROR_BASE_DIR_DOES_NOT_EXIST, 
					new Object[] {xslDir.getAbsolutePath()}).toString());
			
			for (int i = 0; i < xslEntries.length; i++)
			{
				// Recurse into every subdirectory...
				if (xslEntries[i].isDirectory())
					buildDirMap(baseName, dirName + "/" + xslEntries[i].getName(), list);
			}
		}
		
		public ArrayList getTransformers(String dir)
		{
			return ((ArrayList) m_hmTransformers.get(dir));
		}
	}

}
