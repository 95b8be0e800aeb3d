/*
 * Generates a file of random test rows for the attributes of a spec and stores it at a DocStore
 * path. _init takes three or four child operations: spec, path, row count and an optional first
 * SKU. _invoke evaluates them and calls the static execute, and getJava emits source that calls
 * the same execute, passing 0 when there is no first-SKU child. execute writes the rows to a
 * temporary file, uploads it, and begins, commits or rolls back a database transaction only when
 * none was already active. The generate helpers supply the random field values according to
 * attribute type.
 */
package com.ibm.ccd.common.interpreter.operation;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.common.util.TmpFileWriter;
import com.ibm.ccd.element.interfaces.ISpec;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

public class BuildTestCatalogDataOperation extends COperation {

    public static final String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/interpreter/operation/BuildTestCatalogDataOperation.java#1 $"; // $NON-NLS-1$

    private static final String cvsTagName = "$Name$"; // $NON-NLS-1$


    private static Logger logger = Logger.getLogger( BuildTestCatalogDataOperation.class.getName() );

    /**
     * Child operations captured by _init; m_iopFirstSKU stays null unless a fourth child is given.
     */
    protected IOperation m_iopFileSpecObj = null;
    protected IOperation m_iopDocStorePath = null;
    protected IOperation m_iopNbRows = null;
    protected IOperation m_iopFirstSKU = null;

    /**
     * The pattern follows the layout of Date.toString; this one instance is static and shared by
     * every call to generateRandomDate.
     */
    private static SimpleDateFormat JavaToString = new SimpleDateFormat( "EEE MMM dd HH:mm:ss zzz yyyy" );

    /**
     * Initialize this operation.
     */
    protected void _init(ArrayList al) throws AustinException {

        m_iopFileSpecObj = (IOperation)al.get(0);
        m_iopDocStorePath = (IOperation)al.get(1);
        m_iopNbRows = (IOperation)al.get(2);
        // Only a list of exactly four children sets the first-SKU child; a list of any other size,
        // five or more included, leaves it null.
        if(al.size() == 4)
        {
	    m_iopFirstSKU = (IOperation)al.get(3);
        }

    }

    /**
     * Invoke this operation.
     */
    protected Object _invoke(HashMap hmContext) throws AustinException {

        ISpec fileSpec = (ISpec) m_iopFileSpecObj.invoke(hmContext);
        String sDocStorePath = (String)m_iopDocStorePath.invoke(hmContext);
        // The row count and the first SKU must evaluate to Integer, or the casts throw
        // ClassCastException.
        int nNbRows = ((Integer)m_iopNbRows.invoke(hmContext)).intValue();
        int iFirstSKU = 0;
		if(m_iopFirstSKU != null)
		{
	        iFirstSKU = ((Integer)m_iopFirstSKU.invoke(hmContext)).intValue();
		}
        return execute(hmContext, fileSpec, sDocStorePath, nNbRows, iFirstSKU);
    }

    /******************************************
     * Add the ISpec package to be imported in the generated Java flow.
     */
    public HashSet getImports() {

        HashSet hs = super.getImports();
        // Generated code casts to ISpec, so the generated class has to import the package that
        // holds that interface.
        hs.add("com.ibm.ccd.element.interfaces.*");

        return hs;
    }

    public String getJava() {

        StringBuffer sb = new StringBuffer();

        sb.append("BuildTestCatalogDataOperation.execute(hmContext");

        sb.append( ( new StringBuffer() ).append(", (ISpec) ").append( m_iopFileSpecObj.getJava() ).toString() );

        sb.append( ( new StringBuffer() ).append(", (String)").append( m_iopDocStorePath.getJava() ).toString() );

        sb.append( ( new StringBuffer() ).append(", ((Integer) ").append( m_iopNbRows.getJava() ).append( ").intValue()" ).toString() );
        
        if(null != m_iopFirstSKU)
        {
        	sb.append( ( new StringBuffer() ).append(", ((Integer) ").append( m_iopFirstSKU.getJava() ).append( ").intValue()" ).toString() );
	}
	else
	{
		// Emitting 0 keeps the generated call in step with _invoke, whose default first SKU is
		// also 0.
		sb.append(", 0");
	}

        sb.append(")");
        return sb.toString();
    }


    /***********************************************
     * Writes nNbRows rows of random test data for the attributes of fileSpec
     * to a temporary file and uploads it to the given DocStore path.
     */
    public static Object execute(HashMap hmContext,
				 ISpec fileSpec,
				 String sDocStorePath,
				 int nNbRows,
				 int iFirstSKU)
    {

      // The AustinContext is read from the context map under the db key, and it must be present
      // because its DB context is used right away.
      AustinContext ctx = (AustinContext) getVariable( hmContext, ScriptContextEnum.CTX_ENUM.db );
       
      // A transaction is started only when the caller has none; commit, rollback and cleanUp below
      // are all guarded by this flag, so an enclosing transaction is left for its owner to finish.
      boolean bTransactionOwnedHere = ! ctx.getDBContext().inTransaction();
      String txToken = null;

      if ( bTransactionOwnedHere )
      {
        txToken = ctx.getDBContext().useTransaction( "BuildTestCatalogDataOperation.execute" );
      }

      
      ctx.getPerfLog().begin( "Script::run::buildTestCatalogData" );
      TmpFileWriter out = null;
      try
      { 
          out =  new TmpFileWriter(Const.CHARSET_VALUE);

          ArrayList alPaths = fileSpec.getOrderedAttributePathList();
          // SKUs run from iFirstSKU to iFirstSKU + nNbRows - 1; e.g. a first SKU of 100 and three
          // rows give 100, 101 and 102. A zero or negative row count writes no rows.
          for (int i = iFirstSKU; i < nNbRows + iFirstSKU; i++) {
              for (int j = 0; j < alPaths.size(); j++){
                  String sPath = (String)alPaths.get(j);
                  // The first attribute path always receives the SKU, whatever its basic type.
                  // Other paths get a value chosen by basic type, and types not handled here get
                  // an empty field.
                  if( j == 0) // SKU
                      {
                          out.write(i+"");
                      }
                  else if (BasicTypeEnum.CATEGORY_ENUM == fileSpec.getINode(sPath).getBasicType()) {
                      out.write(generateCategoryName());
                  }
                  else if (BasicTypeEnum.NUMBER_ENUM == fileSpec.getINode(sPath).getBasicType()) {
                      out.write(generateRandomNumber());
                  }
                  else if (BasicTypeEnum.STRING_ENUM == fileSpec.getINode(sPath).getBasicType()) {
                      out.write(generateRandomString(fileSpec.getINode(sPath).getMaxLength()));
                  }
                  else if (BasicTypeEnum.DATE_ENUM == fileSpec.getINode(sPath).getBasicType()) {
                      out.write(generateRandomDate());
                  }
                  else {
                      out.write("");
                  }

                  // Every field, including the last, is followed by a comma, and values are
                  // written without quoting.
                  out.write(",");
              }
              out.write("\n");
          }

          // Flushing before the upload ensures the buffered rows are in the file at out.getPath()
          // when upload reads it.
          out.flush();

          ctx.getDocStoreMgr().create( sDocStorePath, false );
          ctx.getDocStoreMgr().upload( out.getPath(), sDocStorePath );

          if (bTransactionOwnedHere) {
                ctx.getDBContext().commit(txToken);
          }

      }
	catch ( Exception e )
	{
	 // Any failure rolls back a transaction owned here, logs the exception and rethrows it wrapped
	 // in AustinException.
	 if ( bTransactionOwnedHere )
	      {
	        ctx.getDBContext().rollback( txToken );
	      }
	      
		e.printStackTrace();
        logger.error( e.getMessage(), e );
		throw new AustinException( e );
	}finally
	  {
	    // The temporary file is closed and deleted whether or not the run succeeded; errors from
	    // either step are swallowed, so they cannot replace an exception already being thrown.
	    if ( bTransactionOwnedHere )
	      {
	         ctx.getDBContext().cleanUp();
	      }
	      
	     if ( null != out )
	     {
		 try
		 {
		    out.close();
		 }catch ( Exception e ){}
		 
		 try
		 {
		    out.delete();
		 }catch (Exception e ){}	
	     }    
	  }
	// The perf log entry is ended only on success, because the catch block rethrows before this
	// line is reached; a completed run returns null.
	ctx.getPerfLog().end( "Script::run::buildTestCatalogData" );
	return null;
	         
    }


    /** Generate a random category name
     * @return String
     */
    static String generateCategoryName() {

        final int LENGTH = 15;
        final int DEPTH = 4;
        final int BRANCHING_FACTOR = 10;
        StringBuffer sbRet = new StringBuffer();

        for (int i = 0; i < DEPTH; i++) {
            // first is 0 to 9, so each segment uses letters from a to m; e.g. first 2 gives c, d,
            // e, f and the segment cdefcfed. Four such segments are joined with slashes.
            int first = (int)(Math.random() * BRANCHING_FACTOR);
            char c = (char)('a' + first);
            char c1 = (char)('a' + first + 1);
            char c2 = (char)('a' + first + 2);
            char c3 = (char)('a' + first + 3);

            sbRet.append((i > 0 ? "/" : ""));
            sbRet.append(c + "" + c1 + "" + c2 + c3 + "" + c + "" + c3 + "" + c2 + "" + c1);
        }
        return sbRet.toString();
    }

    /** Generate a random string
     * @return String
     */
    static String generateRandomString(int length) {

        // The length drawn runs from 0 to length - 1, so the result can be empty and never reaches
        // length; a zero or negative length gives an empty string.
        int cl = (int)(Math.random() * length);
        StringBuffer sbRet = new StringBuffer();

        for (int i = 0; i < cl; i++) {
            // Each character is one of the 26 lowercase letters a to z.
            char c = (char)('a' + Math.random() * 26);
            sbRet.append(c);
        }
        return sbRet.toString();
    }

    /** Generates a random number
     * @return String
     */
    static String generateRandomNumber() {

        // Values range from 0 to 9999.
        int c = (int)(Math.random() * 10000);
        return c + "";
    }

    /** Generates a random date.
     * @return String
     */
    static String generateRandomDate() {

        Date d = new Date();

        // The timestamp falls between 0 and 999,999 milliseconds after the epoch, so every date
        // lies within about 17 minutes of it; the text is formatted in the default time zone and
        // uppercased.
        long c = (long)(Math.random() * 1000000);
        d.setTime(c);
        return ("" + JavaToString.format(d).toUpperCase());
    }
}
