package com.ibm.ccd.common.parsing.excel.factory;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.parsing.excel.interfaces.IExcelParser;
import com.ibm.ccd.common.util.Configuration;

public class ExcelParserFactory {
    
    public final static String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
    
    /**
     * Excel parser instance loaded from the class named by excel_parser_class
     */
    private static IExcelParser excelParser = null;
    
    static {
        // Any failure here, including a missing entry, a class that cannot be found or
        // instantiated, or one that does not implement IExcelParser, is rethrown from the static
        // initializer, so the first use of this class fails and it stays unusable afterwards.
        try {
            String className = null;
            className = Configuration.getValue ( "excel_parser_class" );
            // A blank or whitespace-only value is treated the same as a missing entry.
            if ( className == null || className.trim().length() == 0 ) {
                throw ( new AustinException ( "No value found in common.properties for entry excel_parser_class" ) );
            }
            Class excelParserClass = Class.forName ( className );
            // The configured class needs a public no-argument constructor, because newInstance
            // calls it.
            Object obj = excelParserClass.newInstance();
            excelParser = ( IExcelParser ) obj;
        }
        catch ( Exception ex ) {
            throw ( new AustinException ( "Failed To load excel implementation class ",ex ) );
        }
        
    }
    /*
     * private constructor to prevent users from creating instances of this class
     */
    private ExcelParserFactory() {
        
    }
    /**
     * static method which returns a class that implements the IExcel Parser interface
     */
    public static IExcelParser getParserImplInstance() {
        // Every caller gets the same shared instance, so implementations must not keep per-call
        // state.
        return excelParser;
    }
    
}
