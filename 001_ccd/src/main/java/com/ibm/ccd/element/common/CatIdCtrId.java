package com.ibm.ccd.element.common;

/**
 * Pairs a catalog id with a ctr id for use as a map or set key.
 */
public class CatIdCtrId
{
	final static public String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	
	public final int catId;
	public final int ctrId;
	
	public CatIdCtrId(int catId, int ctrId)
	{
		this.catId = catId;
		this.ctrId = ctrId;
	}
	
	/**
	 * Equality and hash both use catId and ctrId, so two instances are equal only when both match.
	 */
	public int hashCode()
	{
		return 31 * catId + ctrId;
	}
	
	public boolean equals(Object obj)
	{
		if(obj instanceof CatIdCtrId)
		{
			CatIdCtrId that = (CatIdCtrId) obj;
			return(that.catId == this.catId && that.ctrId == this.ctrId);
		}
		return(false);
	}
}
