package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.INamed;

/**
 * Links a spec map to the two beans it relates. The classes of the pair decide the map type once,
 * at construction.
 */
public class MapBean
  implements INamed
{
    //Bean to maintain 'relationship' between other beans
    ////////////////////////////////////////////////////////////////////////

	public static final String copyright =
		"Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000," +
		" 2007 - All Rights Reserved. US Government Users Restricted Rights - U" +
		"se, duplication or disclosure restricted by GSA ADP Schedule Contract " +
		"with IBM Corp.";
		
	private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/common/austinBeans/MapBean.java#1 $";
	// This is to place a CVS tag on the file when it is built.
	private static final String cvsTagName = "$Name$";
    
    ////////////////////////////////////////////////////////////////////////
    INamed bean1,bean2;

    /**
     * The map itself, whose name becomes this bean's name. It can be replaced by setBean without
     * recomputing map_type.
     */
    ISpecMap bean;
    String map_type;
    
    ////////////////////////////////////////////////////////////////////////

    public MapBean ( ISpecMap bean, INamed bean1, INamed bean2 )
        throws AustinException
    {
        // No argument is checked here. A null bean1 or bean2 fails every instanceof test below, so
        // map_type stays null.
        this.bean       = bean;
        this.bean1      = bean1;
        this.bean2      = bean2;

        // We set the type
        if ( bean1 instanceof SpecBean
          && bean2 instanceof CatalogBean )
        {
            // This map is a file/spec/catalog map
            map_type =
                SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;
        }
        else if ( bean1 instanceof CatalogBean
               && bean2 instanceof SpecBean )
        {
            // This map is a catalog/marketspec map
            map_type =
                SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;
        }
        else if ( bean1 instanceof CatalogBean
               && bean2 instanceof CatalogBean )
        {
            // This map is a catalog/catalog map
            map_type =
                SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;
        }
    }

    //@return map_type.
    public String getMapType () { return map_type; }
    
	/**
	 * Returns the bean object type as a String.
	 */
    public String getType()
    {
        // The type is based on what it maps
        if ( map_type == null )
            return (AvailableBeanTypes.TYPE_MAPPING);
        // map_type is null for any pair not matched in the constructor, so the generic mapping
        // type is returned before this equals call.
        if ( map_type.equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db) )
        {
            // This map is a file/spec/catalog map
            return (AvailableBeanTypes.TYPE_FILE_TO_CATALOG_MAPPING);
        }
        else if ( map_type.equals(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db) )
        {
            // This map is a catalog/marketspec map
            return (AvailableBeanTypes.TYPE_CATALOG_TO_DESTINATION_MAPPING);
        }
        else if ( map_type.equals(SpecMapType.CATALOG_CATALOG_MAP_ENUM.db) )
        {
            // This map is a catalog/catalog map
            return (AvailableBeanTypes.TYPE_CATALOG_TO_CATALOG_MAPPING);
        }
        
        // Reached only for a map_type value set by none of the three branches above.
        return (AvailableBeanTypes.TYPE_MAPPING);
    }

	/**
	 * Returns the bean name as a String.
	 */
    public String getName()
    {
        // With no spec map attached, the name is empty rather than null.
        if ( bean == null )
            return "";
        
        return bean.getName();
    }
    
	public void setBean(ISpecMap object) {
		bean = object;
	}

    //@return bean.
    public ISpecMap getBean () { return bean; }
    
    // Index 1 returns the second bean, anything else the first.
	public INamed getBean(int index) 
	{
        // Only 0 and 1 are meaningful. Negative or larger indexes fall back to bean1 rather than
        // throwing.
        switch (index)
        {
            case 0:
            {
                return bean1;
            }
            case 1:
            {
                return bean2;
            }
            default:
            { 
                return bean1;
            }                
        }
	}
}
