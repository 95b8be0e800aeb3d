/*
 * Creates a zip archive object for a script at a file name resolved inside the company's temporary
 * directory. _init keeps the single argument operation, and _invoke evaluates it against the
 * context map and hands the string to the static execute. getJava emits a source call to that same
 * execute, so interpreted and generated code share one path. execute rejects names that resolve
 * outside the directory, removes any file already at that path, and then builds the archive.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.AustinZipArchive;
import com.ibm.ccd.common.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenNewZipArchiveOperation
	extends COperation
{
	private static Logger logger = Logger.getLogger(GenNewZipArchiveOperation.class.getName());
    /**
     * Operation that yields the file name, taken from the first argument in _init; when it is
     * null, _invoke passes a null name.
     */
    protected IOperation m_iopSFileName = null;
    protected void _init(ArrayList args)
    	throws AustinException
    {
		m_iopSFileName = (IOperation) args.get(0);
    }
    protected Object _invoke(HashMap hmContext)
    	throws AustinException
    {
        String sFileName = (m_iopSFileName != null)?((String) m_iopSFileName.invoke(hmContext)):(null);
    	return execute(hmContext,
    		sFileName);
    }
    public static Object execute(HashMap hmContext,
                                 String sFileName)
        throws AustinException
    {        
        
        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);            

        String sPrefix = FileUtils.getDirOffSupplierBase(ctx, ctx.getCompanyId(), DirectoriesEnum.TMP_DIR_ENUM.str );

        // The name is joined straight onto the prefix, with no separator added here.
        File fTmp = new File(sPrefix + sFileName);

        try
        {
            // Example: with a base that canonicalizes to /t/tmp, the name ../x.zip resolves to
            // /t/x.zip, fails the prefix test and is rejected before anything is deleted.
            if ( !isInsideDirectory(new File(sPrefix), fTmp) )
            {
                throw new AustinException("Invalid file name: " + sFileName);
            }
        }
        catch(IOException e)
        {
            // A failure while canonicalizing is reported with the same message and keeps the
            // cause.
            throw new AustinException("Invalid file name: " + sFileName, e);
        }
        
        // Removes any earlier file so the archive is built at an empty path; the boolean result is
        // ignored, so a missing file is not an error.
        fTmp.delete();
        
        AustinZipArchive archive = new AustinZipArchive(ctx, sPrefix + sFileName);

        return archive;        
    }
    private static boolean isInsideDirectory(File fBase, File fTarget)
        throws IOException
    {
        String sBase = fBase.getCanonicalPath();
        // The trailing separator stops a sibling such as /t/tmp2/a from matching a base of /t/tmp,
        // and it also rejects the base directory itself.
        if ( !sBase.endsWith(File.separator) )
        {
            sBase = sBase + File.separator;
        }
        return fTarget.getCanonicalPath().startsWith(sBase);
    }
    public String getReturnType()
    {
    	return null;
    }
    public String getJava()
    {
    	String sFileName = (m_iopSFileName == null)?("null"):(m_iopSFileName.getJava());
    	StringBuffer sb = new StringBuffer();
    	// Each argument is written as its own generated Java cast to String, and an absent
    	// argument becomes the literal null.
    	sb.append("GenNewZipArchiveOperation.execute(hmContext" + " , (String) " + sFileName + ")");
    	return sb.toString();
    }
    public HashSet getImports()
    {
    	// Adds the packages the emitted call relies on to the base class's import set.
    	HashSet hs = super.getImports();
        
        hs.add("com.ibm.ccd.common.enums.gen.*");
        hs.add("com.ibm.ccd.common.util.*");
        hs.add("java.io.*");
        hs.add("java.util.*");
        
    	return hs;
    }
}
