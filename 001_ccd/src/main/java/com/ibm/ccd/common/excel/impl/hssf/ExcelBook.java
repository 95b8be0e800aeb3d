/*
 * Wraps one Apache POI HSSF workbook (the binary .xls format), and sheets, cell styles and fonts
 * are all created through it so they belong to that workbook. A book starts empty, or is parsed
 * from a file or from a stored document's temporary file, and any parse failure becomes one
 * exception with a localized message. Sheet lookups and creations return a new Excelsheet wrapper
 * on each call, each sharing the live POI sheet. saveToDocStore writes the workbook to a temp file
 * and uploads it to the document store. During an export it also appends the uploaded document to
 * a list in the caller's context map.
 */
package com.ibm.ccd.common.excel.impl.hssf;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.excel.interfaces.IExcelCellFont;
import com.ibm.ccd.common.excel.interfaces.IExcelCellStyle;
import com.ibm.ccd.common.excel.interfaces.IExcelsheet;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Configuration;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.ccd.docstore.interfaces.IDocStoreMgr;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
* Class representing the uploaded/downloaded 
* Excel document
*/
public class ExcelBook implements IExcelBook {

    /**
     * The POI workbook that every wrapper returned by this class points into. A successful parse
     * replaces it.
     */
    private HSSFWorkbook workBook = null;

    public static final String copyright="Licensed Material - Property of IBM "
                                                     + ", 5724-I68. "
                                                     + "Copyright IBM Corp. "
                                                     + "2000, 2007 - All Rights Reserved. "
                                                     + "US Government Users Restricted Rights - "
                                                     + "Use, duplication or disclosure restricted by "
                                                     + "GSA ADP Schedule Contract with IBM Corp.";


    private static Logger logger = Logger.getLogger(ExcelBook.class.getName());

    /**
    * The constructor for ExcelBook class.
    * Creates an empty workBook.
    */
    public ExcelBook() {

        workBook = new HSSFWorkbook();
    }

    /**
    * Constructor that reads the contents of the file and 
    * populates the workBook
    */

    public ExcelBook(File excelFile, AustinContext ctx) throws AustinException {

        // Replaced by the parsed workbook on success. If parsing throws, the constructor rethrows,
        // so this placeholder never reaches a caller.
        workBook = new HSSFWorkbook();

        InputStream excelDocumentStream =  null;

        try {

            excelDocumentStream =  new FileInputStream(excelFile);

            // POIFSFileSystem reads the OLE2 container that .xls files use, and HSSFWorkbook then
            // builds the workbook from it.
            POIFSFileSystem fsPOI = new POIFSFileSystem( new BufferedInputStream( excelDocumentStream ) );
            workBook = new HSSFWorkbook( fsPOI );

        } 
        catch (Exception exp) {
            // Every failure here, such as a missing file or content that is not .xls, becomes the
            // same localized message. The original exception's detail is not carried into the
            // thrown one.
            String msg = ctx.getMessage( ResourceList.FILE_ERROR_EXCEL_ERROR, null);
            AustinException ae = new AustinException(msg);
            logger.error( msg, ae );
            throw ae;
        }

    }

    /**
    * Constructor that reads the contents of the document's file and 
    * populates the workBook
    */

    public ExcelBook(IDoc doc, AustinContext ctx) throws AustinException {

        // Delegates to the file constructor with the document's temporary file, so the same
        // parsing and error handling apply.
        this( doc.getTmpFile(), ctx );
    }


    /**
    * Writes this workbook to the document store.
    * @param hmContext is the HashMap containing generics context.
    */

    public void saveToDocStore(AustinContext ctx,
                                HashMap hmContext,
                                String sRequestedDocStorePath,
                                boolean bOverwriteFlag)
    {
        // Get the charset

        String charSet = (String) hmContext.get(ScriptContextEnum.CHARSET_ENUM.db);

        // export document store location
        String exportdocStorePath = (String)hmContext.get(ScriptContextEnum.ORIGINAL_DOC_FOLDER_ENUM.db);    

        // A non-null original document folder in the context marks the call as running inside an
        // export script. This flag decides whether a missing path is allowed and whether the saved
        // document is recorded.
        boolean isExport = false;

        if (null != exportdocStorePath)
            isExport = true;

        String path = null;
        String localFileName = null;
        String sStorePath = null;

        // Without an explicit path, only export scripts may save. The target becomes the export
        // folder plus the fixed name, so folder "out/" gives "out/catalog.xls". No separator is
        // inserted, so the folder value must end with one.
        if (null == sRequestedDocStorePath) {
            if (!isExport) {
                String msg = "ExcelBook::saveToDocStore script operation was called " +
                              "outside an export script and did not specify a docStore path";
                AustinException ae = new AustinException(msg);
                logger.error( msg, ae ); 
                throw ae;
            }
        
            localFileName = "catalog.xls";
            sStorePath = exportdocStorePath + localFileName;
        } 
        else {
            // With an explicit path, the fixed name serves only as the temp-file prefix, and the
            // store path is used exactly as given.
            localFileName = "catalog.xls";
            sStorePath = sRequestedDocStorePath;
        }

        File tmpFile = null;

        try {

            // The temp file goes in the configured tmp_dir. With a null suffix, createTempFile
            // adds a random part and ".tmp" to the prefix.
            tmpFile = File.createTempFile(localFileName, null, new File(Configuration.getValue("tmp_dir")));
            // Deletion is scheduled for JVM exit; after a successful upload the local copy
            // otherwise stays on disk.
            tmpFile.deleteOnExit();

            FileOutputStream fileOut = new FileOutputStream(tmpFile);
    
            // The workbook is fully serialized and the stream closed before the upload, so the
            // store receives the complete file.
            workBook.write(fileOut);
            fileOut.close();

            IDoc document = null;
            IDocStoreMgr docMan = ctx.getDocStoreMgr();
            // Without the overwrite flag, an existing document at the target path aborts the save.
            // That exception is caught by the handler below and rethrown with the wrapped "failed
            // with exception" message.
            if (!bOverwriteFlag) {
                document = docMan.get( sStorePath, false );
                if (null != document) {
                    String msg = "ExcelBook::saveToDocStore script operation called to create "+
                                "a DocStore document that already exists. If you wish to " +
                                "overwrite the document specify the overwrite flag as true.";
                    AustinException ae = new AustinException(msg);
                    logger.error(msg, ae); 
                    throw ae;
                }
            }
            // The context's charset is used for the upload when one is set; otherwise the
            // two-argument upload is called.
            if (null == charSet)
                document = docMan.upload(tmpFile.getAbsolutePath(), sStorePath);
            else
                document = docMan.upload(tmpFile.getAbsolutePath(), sStorePath, charSet);

            // Export scripts gather every saved workbook in one list in the context map. The list
            // is created on the first save and stored back, so later steps can find all uploaded
            // documents.
            if (isExport) 
            {
                ArrayList alExcelDocs = (ArrayList) hmContext.get(ScriptContextEnum.EXCEL_DOCS_ENUM.db);
        
                if (alExcelDocs == null) {
                    alExcelDocs = new ArrayList();
                }
                
                alExcelDocs.add(document);
                hmContext.put(ScriptContextEnum.EXCEL_DOCS_ENUM.db, alExcelDocs);
            }      
        } 
        catch (Exception exp) {
            // The temp file is deleted on any failure, including the already-exists case. Errors
            // from deleting are swallowed so that the original failure is the one reported.
            try {
                if ((tmpFile != null) && (tmpFile.exists())) {
                    tmpFile.delete();
                    tmpFile = null;
                }
            } 
            catch (Exception e2) { 

            }
            // Only the cause's message text is kept, and that same exception is both logged and
            // thrown.
            String msg = "ExcelBook::saveToDocStore script operation failed with exception " + exp.getMessage();
            AustinException ae = new AustinException(msg);
            logger.error( msg, ae);  
            throw ae;
        }
    }

    public IExcelsheet createExcelsheet() {

        HSSFSheet sheet = workBook.createSheet();
        IExcelsheet excelSheet = new Excelsheet(sheet);

        return excelSheet;
    }

    /**
     * Creates the named sheet, then sets the name again at the last index, which is the new sheet,
     * this time with UTF-16 encoding for the stored name.
     */
    public IExcelsheet createExcelsheet(String sheetName) {

        HSSFSheet sheet = workBook.createSheet(sheetName);
        int sheetIndex = workBook.getNumberOfSheets() -1 ;
        workBook.setSheetName( sheetIndex, sheetName, (short) HSSFWorkbook.ENCODING_UTF_16);

        IExcelsheet excelSheet = new Excelsheet(sheet);
        return excelSheet;
    }

    /**
     * Styles and fonts are created by the workbook that will use them. The wrappers hold the POI
     * objects so cells and styles can apply them later.
     */
    public IExcelCellStyle createExcelCellStyle() {

        HSSFCellStyle hssfCellStyle = workBook.createCellStyle();
        IExcelCellStyle cellStyle = new ExcelCellStyle(hssfCellStyle);

        return cellStyle;
    }

    public IExcelCellFont createFont() {

        HSSFFont hssfFont = workBook.createFont();
        IExcelCellFont cellFont = new ExcelCellFont(hssfFont);

        return cellFont;
    }

    /**
     * Builds a new name-to-wrapper map on each call. A workbook with no sheets yields an empty
     * map.
     */
    public HashMap getExcelSheets() {

        HashMap sheetNamesToSheets = new HashMap();
        int noOfSheets = workBook.getNumberOfSheets();
        if (noOfSheets != 0) {
            for ( int i = 0; i < noOfSheets; i++ ) {
                HSSFSheet hssfSheet = workBook.getSheetAt(i);
                String sSheetName = workBook.getSheetName(i);
                IExcelsheet sheet = new Excelsheet(hssfSheet);
                sheetNamesToSheets.put(sSheetName, sheet);
            }
        }
        return sheetNamesToSheets;
    }

    /**
     * Accepts an Integer index or a String name. Any other type, a null, or a name that matches no
     * sheet returns null. An index is passed straight to POI without a range check.
     */
    public IExcelsheet getExcelSheet(Object sheetId) {

        HSSFSheet hssfSheet = null;
        IExcelsheet sheet = null;

        if (sheetId instanceof Integer) {
            Integer sheetNumber = (Integer) sheetId;
            hssfSheet = workBook.getSheetAt(sheetNumber.intValue());
        }
        else if (sheetId instanceof String) {
            String sheetName = (String)sheetId;
            hssfSheet = workBook.getSheet(sheetName);
        }

        if (hssfSheet != null)
            sheet = new Excelsheet(hssfSheet);

        return sheet;
    }
}
