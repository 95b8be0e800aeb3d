/*
 * Script operation that clones an item. Its single operand is evaluated to an IItem and handed to
 * ScriptOperationsItem.cloneItem, and getJava renders an equivalent call to the static execute.
 */
package com.ibm.ccd.common.interpreter.operation.generated;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.interfaces.IOperation;
import com.ibm.ccd.common.interpreter.operation.COperation;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.script.ScriptOperationsItem;
import com.ibm.ccd.content.interfaces.IItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class GenCloneItemOperation extends COperation
{

  private static Logger logger = Logger.getLogger( GenCloneItemOperation.class.getName() );

  protected IOperation m_iopItem = null;


  protected void _init( ArrayList al ) throws AustinException
  {
    // The item operand is required; an empty list makes get(0) throw IndexOutOfBoundsException.
    m_iopItem = (IOperation)al.get( 0 );
  }
 

  protected Object _invoke( HashMap hmContext ) throws AustinException
  {
    // A non-IItem result from the operand fails this cast with ClassCastException.
    IItem item = (IItem)((m_iopItem != null)? m_iopItem.invoke( hmContext ) : null);


    return execute( hmContext , item );
  }




	
	static public Object execute( 
  HashMap hmContext , IItem item ) throws AustinException
	{
		// Only the context map and the item are forwarded; no database context is extracted here.
		return ScriptOperationsItem.cloneItem( hmContext, item);
  }




  public String getReturnType() { return null; }

  public String getJava()
  {

    String item = (m_iopItem == null)?"null":m_iopItem.getJava();

    StringBuffer sb = new StringBuffer();

    sb.append( "GenCloneItemOperation" + 
            ".execute(hmContext , " + 
            "(IItem) " + item + 
            ")" );

    return sb.toString();
  }

  public HashSet getImports()
  {
    HashSet hs = super.getImports();

    // A wildcard import covers the content interface types used by the emitted call.
    hs.add( "com.ibm.ccd.content.interfaces.*" );

    return hs;
  }

}
