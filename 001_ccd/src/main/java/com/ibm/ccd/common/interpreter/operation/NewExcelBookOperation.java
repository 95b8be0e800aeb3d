package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.excel.factory.ExcelBookFactory;
import com.ibm.ccd.common.excel.interfaces.IExcelBook;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.docstore.interfaces.IDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Creates an Excel workbook from nothing, a file path or a document.
 */
public class NewExcelBookOperation
        extends COperation
{

    public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    IOperation m_iopDoc = null;

    /**
     * The document argument is optional; without it execute receives null.
     */
    protected void _init(ArrayList al)
            throws AustinException
    {
        if (al.size() > 0)
        {
            m_iopDoc = (IOperation) al.get(0);
        }
    }


    protected Object _invoke(HashMap hmContext)
            throws AustinException
    {
        // ctx is fetched here but only the one looked up inside execute is used.
        AustinContext ctx = (AustinContext) getVariable(hmContext, ScriptContextEnum.CTX_ENUM.db);
        Object oFileName = m_iopDoc != null ?
                m_iopDoc.invoke(hmContext) : null;

        return execute(hmContext, oFileName);
    }


    /**
     * Null selects the current document from the context, or a new empty book if there is none; a
     * String is a file path; anything else must be an IDoc.
     */
    public static Object execute(HashMap hmContext, Object objFileName)
    {
        IExcelBook workBook = null;
        ExcelBookFactory factory = ExcelBookFactory.getInstance();
        System.out.println("Factory is " + factory);                    // //////////////  DEBUG

        AustinContext ctx = (AustinContext) hmContext.get(ScriptContextEnum.CTX_ENUM.db);
        try
        {
            if (null == objFileName)
            {
                IDoc doc = (IDoc) hmContext.get(ScriptContextEnum.DOC_ENUM.db);
                if (null == doc)
                {
                    workBook = factory.createIExcelBook();
                }
                else
                {
                    workBook = factory.createIExcelBook(doc, ctx);
                }
            }
            else if (objFileName instanceof String)
            {
                String sFileName = (String) objFileName;
                workBook = factory.createIExcelBook(new File(sFileName), ctx);
            }
            else
            {
                // A value that is neither String nor IDoc fails this cast and is reported as the
                // Excel file error.
                IDoc doc = (IDoc) objFileName;
                workBook = factory.createIExcelBook(doc, ctx);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Every creation failure is rethrown as one localized error; the cause is only
            // printed, not chained.
            throw new AustinException(ctx.getMessage(ResourceList.FILE_ERROR_EXCEL_ERROR, null));
        }

        return workBook;
    }

    /**
     * @return a String representation of the Java type signature of what this operation will return
     * when evaluated (example: "java.lang.String" or "int[]")
     */
    public String getReturnType()
    {
        // Null return type means callers cannot rely on a declared type for this operation.
        return null;
    }

    /**
     * <p>generates a Java lang String representing the method invocation
     * of this IOperation object in CCD Java source form -- the output
     * from this method should be Java source code that can be compiled
     * in the derived Source file and then executed as part of the CCD system.
     * </p>
     *
     * @return the String representing the CCD Java source for this operation
     */
    public String getJava()
    {
        String doc = (m_iopDoc == null ? "null" : m_iopDoc.getJava());

        StringBuffer sb = new StringBuffer();

        sb.append("NewExcelBookOperation.execute(hmContext , " + doc + ")");

        return sb.toString();
    }

    /**
     * Generated code names these classes, so their imports are added to the inherited set.
     */
    public HashSet getImports()
    {
        HashSet hs = super.getImports();
        hs.add("com.ibm.ccd.common.excel.factory.ExcelBookFactory");
        hs.add("com.ibm.ccd.common.excel.interfaces.IExcelBook");
        return hs;
    }

}
