/*
 * Document bean for a lookup table, built on DocBean. The name and version live in plain fields.
 * The type, spec id, input type and lookup id are kept as DocBean attributes through getAttribute
 * and setAttribute, so integer ids go in as decimal text and come back as String. The constructor
 * sets the document directory to the uploaded-lookups directory and keeps the context, which
 * getLkpInputType needs for its default message.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DirectoriesEnum;
import com.ibm.ccd.common.enums.gen.DocAttrsEnum;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Const;

////////////////////////////////////////////////////////////////////////
//
// Description: Document bean for Lookup Tables
//
////////////////////////////////////////////////////////////////////////
public class LookupTableBean extends DocBean
{
	////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/LookupTableBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name:  $";
    
    ////////////////////////////////////////////////////////////////////////

	AustinContext ctx = null;
    
    /**
     * Held only in this field, not as a document attribute, unlike the type, spec and id.
     */
    private String _name;
    /**
     * Starts at MAX_VERSION until setLkpVersion is called, so a new bean reports that version rather
     * than 0.
     */
    private int   _lkpVersion = Const.MAX_VERSION;
    
    
    ////////////////////////////////////////////////////////////////////////

    public LookupTableBean ( AustinContext context )
    {
        ctx = context;
        // Runs for every new bean, so each one starts pointed at the uploaded-lookups directory.
        this.setDir(DirectoriesEnum.LKP_UPLOADED_DIR_ENUM.str);
    }

    ////////////////////////////////////////////////////////////////////////

    public String getLkpName () {
        return _name;
    }

    public void setLkpName ( String name ) {
        _name = name;
    }

    public int getLkpVersion () {
        return _lkpVersion;
    }

    public void setLkpVersion ( int version ) {
        _lkpVersion = version;
    }

	/**
	* Returns the bean object type as a String.
	*/
    public String getType() { return AvailableBeanTypes.TYPE_LOOKUP_TABLE; }

    ////////////////////////////////////////////////////////////////////////

    public String getLkpType ( )
    {
        // Passes "-1" as the default argument to getAttribute, the same marker that getLkpSpec and
        // getId use.
        return getAttribute(DocAttrsEnum.ATTR_TYPE_ENUM.db, "-1");
    }
    public void setLkpType ( String sType )
    {
        setAttribute(DocAttrsEnum.ATTR_TYPE_ENUM.db, sType);
    }

    public String getLkpSpec ( ) { 
        return getAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, "-1");
    }
    public void setLkpSpec ( int specId ) { 
        // Stores the int as decimal text, so setLkpSpec(42) makes getLkpSpec return "42".
        setAttribute(DocAttrsEnum.ATTR_SPEC_ID_ENUM.db, specId+"");
    }    
    
    ////////////////////////////////////////////////////////////////////////

    public String getLkpInputType ( )
    {
        // Java evaluates the default argument first, so the localized message is fetched on every
        // call, even when the attribute is set. A null context from the constructor therefore
        // throws NullPointerException here.
        return getAttribute(DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db,
            ctx.getMessage(ResourceList.LOOKUP_INFO_NONE).toString()
        );
    }
    public void setLkpInputType ( String sInput )
    {
        setAttribute(DocAttrsEnum.ATTR_INPUT_TYPE_ENUM.db, sInput);
    }    


    ////////////////////////////////////////////////////////////////////////

    public String getId(){
        // Returns a String although setId takes an int, and passes "-1" as the default argument.
        return getAttribute(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db, "-1");
    }
    public void setId ( int lkpId ) { 
        setAttribute(DocAttrsEnum.ATTR_LOOKUP_ID_ENUM.db, lkpId+"");
    }

    ////////////////////////////////////////////////////////////////////////
}
