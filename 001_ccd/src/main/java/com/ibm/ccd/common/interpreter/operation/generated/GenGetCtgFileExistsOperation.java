/*
 * Reports, as a Boolean, whether a named file exists in the company's catalog directory. _invoke
 * evaluates the single file-name child. execute appends that name to the directory prefix from
 * FileUtils.getDirOffSupplierBase, returns false for any path whose canonical form lies outside
 * that directory, and otherwise returns the result of File.exists. getJava emits the same static
 * execute call for generated source.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * operation that determines whether a file exists in the company's catalog directory
 *
 */

public class GenGetCtgFileExistsOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetCtgFileExistsOperation.class.getName());


    protected IOperation m_iopSCtgFileName	= null;


    protected void _init(ArrayList al) throws AustinException {

        // The list must not be empty, since get(0) throws otherwise.
        m_iopSCtgFileName		= (IOperation)al.get(0);
    }

    protected Object _invoke(HashMap hmContext) throws AustinException {

    	String sCtgFileName = null;
        if ( m_iopSCtgFileName != null ) {
            sCtgFileName= (String)(m_iopSCtgFileName.invoke(hmContext));
        }

    	return execute( hmContext , sCtgFileName );

    }

    public static Object execute(HashMap hmContext , String sCtgFileName) 
    	throws AustinException {

		// ctx is dereferenced by getCompanyId, so a context map without this entry ends in a
		// NullPointerException.
		AustinContext ctx = (AustinContext)(hmContext.get(ScriptContextEnum.CTX_ENUM.db));
		String sPrefix = FileUtils.getDirOffSupplierBase
			(ctx,ctx.getCompanyId(),DirectoriesEnum.CATALOG_DIR_ENUM.str);
		// The name is appended with no separator added, and a null name becomes the text "null".
		String sCtgFilePath = sPrefix + sCtgFileName;
		File fCtgFile = new File(sCtgFilePath);
		// A path that resolves outside the directory returns FALSE, just like a missing file, so
		// callers cannot tell the two cases apart.
		if (!isInsideDir(sPrefix, fCtgFile)) {
			return Boolean.FALSE;
		}
		// The existence check runs only after the containment check has passed.
		return new Boolean(fCtgFile.exists());
    }

    /**
     * This helper repeats the one in GenGetCtgFileDiffStatusOperation, so a change to either
     * should be made in both. It compares canonical paths, treats the base itself as inside, and
     * treats an IOException as outside.
     */
    private static boolean isInsideDir(String sDir, File f) {
    	try {
    		String sBase = new File(sDir).getCanonicalPath();
    		String sPath = f.getCanonicalPath();
    		String sBasePrefix = sBase.endsWith(File.separator) ? sBase : sBase + File.separator;
    		return sPath.equals(sBase) || sPath.startsWith(sBasePrefix);
    	} catch (IOException e) {
    		return false;
    	}
    }

    public String getReturnType() {
		// This yields "java.lang.Boolean".
		return (new java.lang.Boolean(false)).getClass().getName();
    }


    public String getJava() {

        String sCtgFileName = (m_iopSCtgFileName == null) ? "null" : m_iopSCtgFileName.getJava();


        StringBuffer sb = new StringBuffer();
        sb.append(("GenGetCtgFileExistsOperation.execute(hmContext , (" + "String"+") " + sCtgFileName+")"));
        return sb.toString();
    }

    public HashSet getImports() {

		HashSet hs = super.getImports();
        // The imports cover the enum and FileUtils packages plus java.io and java.util for the
        // emitted source.
        hs.add(ScriptContextEnum.class.getPackage().getName() + ".*");
        hs.add(FileUtils.class.getPackage().getName() + ".*");
        hs.add("java.io.*");
        hs.add("java.util.*");


		return hs;
    }

}
