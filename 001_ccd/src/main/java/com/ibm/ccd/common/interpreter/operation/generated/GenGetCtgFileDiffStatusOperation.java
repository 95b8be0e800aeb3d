/*
 * Reports, as a Boolean, whether a file in the company's catalog directory was last modified
 * between the start-version and end-version dates held in the script context. execute builds the
 * path by appending the given name to the directory prefix and returns false for any path that
 * resolves outside that directory. Otherwise it compares the file's modification time with both
 * dates. _invoke supplies the evaluated file-name child, and getJava emits the same static call.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.DateContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgVerVersion;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 
 * operation that determines whether a file has been modified between the start
 * and end versions of the file's catalog
 *
 */

public class GenGetCtgFileDiffStatusOperation extends COperation {

    private static Logger logger = Logger.getLogger(GenGetCtgFileDiffStatusOperation.class.getName());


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

		// ctx is dereferenced by getCompanyId below, so a context map without this entry ends in a
		// NullPointerException.
		AustinContext ctx = (AustinContext)(hmContext.get(ScriptContextEnum.CTX_ENUM.db));
		// Both bounds come from the START_VER and END_VER variables, each cast to
		// GenCtgVerVersion, and are passed through DateContext.checkDate before they are compared.
		Date dStartVer = DateContext.checkDate(((GenCtgVerVersion)getVariable
			(hmContext,ScriptContextEnum.START_VER_ENUM.db)).getDate());
		Date dEndVer = DateContext.checkDate(((GenCtgVerVersion)getVariable
			(hmContext,ScriptContextEnum.END_VER_ENUM.db)).getDate());
		String sPrefix = FileUtils.getDirOffSupplierBase
			(ctx,ctx.getCompanyId(),DirectoriesEnum.CATALOG_DIR_ENUM.str);
		// No separator is inserted, so the name is appended exactly as given, and a null name
		// becomes the text "null".
		String sCtgFilePath = sPrefix + sCtgFileName;
		File fCtgFile = new File(sCtgFilePath);
		// A name such as ../x that resolves outside the catalog directory yields FALSE without the
		// time check.
		if (!isInsideDir(sPrefix, fCtgFile)) {
			return Boolean.FALSE;
		}
		// Both bounds are inclusive. For example, with start 1000 and end 5000, a lastModified of
		// 5000 gives TRUE and 5001 gives FALSE. A missing file reports lastModified 0.
		if ((fCtgFile.lastModified() <= dEndVer.getTime()) &&
			(fCtgFile.lastModified() >= dStartVer.getTime())) {
				return Boolean.TRUE;
		}
		return Boolean.FALSE;
    }

    /**
     * Both paths are made canonical, which resolves .. and symbolic links. The separator is
     * appended to the base so that a sibling such as /data/ctg2 is not taken as inside /data/ctg.
     * The base itself counts as inside, and any IOException counts as outside.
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
        sb.append(("GenGetCtgFileDiffStatusOperation.execute(hmContext , (" + "String"+") " + sCtgFileName+")"));
        return sb.toString();
    }

    public HashSet getImports() {

		HashSet hs = super.getImports();
        // Packages are taken from the classes themselves, so these imports follow the classes if
        // they move.
        hs.add(ScriptContextEnum.class.getPackage().getName() + ".*");
        hs.add(GenCtgVerVersion.class.getPackage().getName() + ".*");
        hs.add(FileUtils.class.getPackage().getName() + ".*");
        hs.add("java.io.*");
        hs.add("java.util.*");


		return hs;
    }

}
