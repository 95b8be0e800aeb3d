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
	 * Equality and hash both use catId only, so two instances that differ only in ctrId are equal
	 * and collide.
	 */
	public int hashCode()
	{
		return catId;
	}
	
	public boolean equals(Object obj)
	{
		if(obj instanceof CatIdCtrId)
		{
			CatIdCtrId that = (CatIdCtrId) obj;
			return(that.catId == this.catId);
		}
		return(false);
	}
}
