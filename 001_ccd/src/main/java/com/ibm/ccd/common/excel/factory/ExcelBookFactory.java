package com.ibm.ccd.common.excel.factory;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;

/**
 * Abstract factory whose single instance is chosen once, at class load, from a configured class
 * name.
 */
public abstract class ExcelBookFactory
{   

    public static final String copyright="Licensed Material - Property of IBM "
                                                     + ", 5724-I68. "
                                                     + "Copyright IBM Corp. "
                                                     + "2000, 2007 - All Rights Reserved. "
                                                     + "US Government Users Restricted Rights - "
                                                     + "Use, duplication or disclosure restricted by "
                                                     + "GSA ADP Schedule Contract with IBM Corp.";


    private static Logger logger = Logger.getLogger(ExcelBookFactory.class.getName());


    private static ExcelBookFactory instance = null;

    /**
    * Construct the ExcelBook Factory instance
    */

    static
    {
    	// Any failure to load or instantiate the class is only logged, leaving instance null for
    	// the life of the class loader.
    	try
    	{
            Class cls = null;
            String className = null;
            className = ExcelFactoryConstants.DEFAULT_FACTORY_CLASS_NAME;

            // The named class must be a public concrete subclass with a no-argument constructor,
            // or newInstance fails.
            cls = Class.forName(className); 
            instance = ( ExcelBookFactory ) cls.newInstance();
            
    	}
    	catch ( Exception e ) {
  	        String msg = "com.ibm.ccd.common.excel.factory.ExcelBookFactory.<clinit> got Exception.";
  	        logger.error( msg, e ); 
    	}
    }

    /**
    * Get the instance object - an ExcelBookFactory
    */

    public static ExcelBookFactory getInstance() {

        // Can return null if the static initializer failed; callers must check.
        return instance;
    }

    /**
    * Creates an empty IExcelBook.
    */  
    
    public abstract IExcelBook createIExcelBook();

   /**
    * Creates a IExcelBook and reads contents from the given file.
    * @param excelFile, the file from which contents need to be read.
    * @param ctx, the generics context object.
    */  

    public abstract IExcelBook createIExcelBook( File excelFile, AustinContext ctx ) throws AustinException;

    /**
    * Creates a IExcelBook and reads contents from the given IDoc.
    * @param doc, the document from which contents need to be read.
    * @param ctx, the generics context object.
    */  

    public abstract IExcelBook createIExcelBook( IDoc doc, AustinContext ctx ) throws AustinException;
}
