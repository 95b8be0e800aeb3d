package com.ibm.ccd.content.interfaces;

import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.jspTools.TableBean;
import com.ibm.ccd.common.util.TwoWayMap;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.ccd.element.interfaces.IUnique;
import com.ibm.ccd.element.interfaces.IVersioned;

import java.util.ArrayList;

/**
 * This version of ISpecMap is to be used only as a liason to the Austin
 * environment, whereas the other version is used for all other purposes.
 * 
 */
public interface ISpecMap extends IUnique, IVersioned {
   /**
    * Inlined constant.
    */
   public static final String copyright = "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Has leading and trailing slashes, so a script name can be appended directly.
    */
   public static final String SPEC_MAP_DIRECTORY = "/scripts/spec_map_entry_scripts/";

   /**
    * Spec maps are scoped by company id.
    */
   public int getCompanyId();

   /**
    * Throws AustinException, unlike most getters here, so reading the version can fail.
    */
   public int getCurrentVersion() throws AustinException;

   /**
    * The type of map is given by the SpecMapType enum.
    */
   public SpecMapType getMapType();

   /**
    * Add node_name mapping between the instantiable class elements of the Spec
    * Map's source object, and the instantiable class elements of the Spec Map's
    * destination object.
    */
   public void addMapping(String src_object_id, String src_path,
         String dst_object_id, String dst_path);

   /**
    * Add a mapping from the src object's node to the dst object's
    * node.
    * 
    * @param src_object_id
    *           The src object id.
    * @param src_node_id
    *           The src node id.
    * @param dst_object_id
    *           The dst object id.
    * @param dst_node_id
    *           The dst node id.
    */
   public void addMapping(int src_object_id, int src_node_id,
         int dst_object_id, int dst_node_id);

   /**
    * Add a mapping from the src object's node to the dst object's
    * node, using a particular script.
    *
    * @param src_object_id
    *           The src object id.
    * @param src_node_id
    *           The src node id.
    * @param dst_object_id
    *           The dst object id.
    * @param dst_node_id
    *           The dst node id.
    * @param script
    *           the script for this mapping
    */
   public void addMapping(int src_object_id, int src_node_id,
         int dst_object_id, int dst_node_id, String script);

   /**
    * Set the map of this Spec Map.
    * <p>
    * The map is an ArrayList of ArrayLists. Each sub-ArrayList represents one
    * mapping relationship between src_node_id, src_attribute_id, dst_node_id,
    * and dst_attribute_id.
    * <p>
    * If either of the nodes are -1, then the assumption is made that one of the
    * attributes will be an attribute on this Spec Map, instead of on another
    * Entry.
    * <p>
    * If BOTH nodes are -1, then the assumption is that scripts will be managed
    * for the spec map, instead of just a mapping relationship. If the map
    * contains more than 2 elements in any sub-list, then the third element of
    * that list is assumed to be the primary key of the script to insert.
    * 
    * @param map
    *           the map
    */
   public void setMap(ArrayList map) throws AustinException;

   /**
    * Accessor method for the map.
    * 
    * @return An ArrayList of ArrayLists, representing the completed entry map
    *         for this entry.
    */
   public ArrayList getMap() throws AustinException;

   /**
    * Create a new Version of the map with the name provided.
    * <p>
    * Will be null checked and greater-than-zero-length checked.
    * 
    * @param map_name
    *           The name of the new Version
    * @return The numerical index value of the newly created Version
    */
   public int addNewMap(String map_name) throws AustinException;

   /**
    * Display this mapping's map as a JS object.
    */
   public String displayJS();

   /**
    * Supports the creation of HTML form fields for the display of mappings for
    * all of the objects mapped between an object source and an arbitrary
    * destination, where the destination may be an object as well.
    * 
    * @param tb
    *           JSP TableBean
    * @param drop_down_script
    *           The script to include in all drop downs
    */
   public void displayAddModTable(TableBean tb, String drop_down_script,
         boolean display_JS_references) throws AustinException;

   /**
    * Used to display the AddModEntryMapping as a table in an html file.
    * 
    * @param tb
    *           JSP TableBean
    * @param drop_down_script
    *           The script to include in all drop downs
    */
   public void displayAddModTable(TableBean tb, String drop_down_script,
         boolean display_JS_references, ArrayList build_in_hidden,
         boolean render_elements_list) throws AustinException;

   /**
    * Supports the retrieval of a spec map source object, given the details of
    * the map itself. This method will only work with spec maps that have not
    * been given instance state in their source ivar. It is used during the
    * creation of the input form for displaying a map in WEB.
    * 
    * @return Returns the source object for a spec map
    */
   public ISpecDriven getSrcObject();

   /**
    * Supports the retrieval of a spec map object, given the details of
    * the map itself. This method will only work with spec maps that have not
    * been given instance state in their dst ivar. It is used during the
    * creation of the input form for displaying a map in WEB.
    * 
    * @return Returns the dst object for a spec map
    */
   public ISpecDriven getDstObject();

   /**
    * Support the interrogation of the spec map source object. This method
    * should only be called if was sure to instantiate the SpecMap using the
    * variant of the 'new' method that contains the source object information.
    */
   public String getSrcObjectName();

   /**
    * Support the interrogation of the spec map destination object. This method
    * should only be called if was sure to instantiate the SpecMap using the
    * variant of the 'new' method that contains the destination object
    * information.
    */
   public String getDstObjectName();

   /**
    * Method to return the stored script based on the attribute of the
    * destination object.
    * 
    * @param dstNodeId
    *           The node id of the destination object on which to base the spec
    *           map.
    * @return A string representing the script.
    */
   public String getScriptByDstNode(int dstNodeId);

   /**
    * Support the retrieval of the spec map summary information in JS object
    * format.
    * 
    * @return a JS representation of the map
    */
   public StringBuffer getSummaryScript() throws AustinException;

   /**
    * Returns a raw ArrayList of source elements with no documented element type.
    */
   public ArrayList getSrcElements();

   /**
    * This is the destination counterpart of getSrcElements.
    */
   public ArrayList getDstElements();

   /**
    * A two-way map allows lookup from source to destination and from destination to source.
    * setAttributeMap replaces the whole map.
    */
   public TwoWayMap getAttributeMap();

   /**
    * Get ordered list of nodes, based on spec object from the mapping's source
    * object.
    * 
    * @param disallow_stubbed_flag
    *           if true, do not include any stubbed nodes
    * @return list of InstanceNode names for the node in the instance node
    *         source.
    */
   public ArrayList getOrderedSrcObjectNodes(boolean disallow_stubbed_flag)  throws AustinException;

   /**
    * Get the ordered nodes for the source object.
    */
   public ArrayList getOrderedSrcObjectNodes() throws AustinException;

   /**
    * Get ordered list of nodes, based on spec object from the mapping's
    * destination object.
    * 
    * @param disallow_stubbed_flag
    *           if true, do not include any stubbed nodes
    * @return list of InstanceNode names for the node in the instance node
    *         destination.
    */
   public ArrayList getOrderedDstObjectNodes(boolean disallow_stubbed_flag)
         throws AustinException;

   /**
    * Get the ordered nodes for the destination object.
    */
   public ArrayList getOrderedDstObjectNodes() throws AustinException;

   /**
    * Support retrieval of an ordered list of mapped destination object
    * attribute paths
    * 
    * @return list node paths for the attributes in the destination object
    */
   public ArrayList getOrderedMappedSpecAttributePathList() throws AustinException;

   /**
    * Determine if a map exists for the current mapping.
    */
   public boolean doesMapExist();

   /**
    * Set the Spec Map's ID
    * 
    * @param id
    *           The spta_id of this spec map
    */
   public void setId(int id);

   /**
    * Set the Spec Map's name
    * 
    * @param name
    *           The name of this spec map
    */
   public void setName(String name);

   /**
    * Set the spec map's attribute map
    */
   public void setAttributeMap(TwoWayMap map);

   /**
    * Save state back to DB. This version of the method exists to support the
    * Austin environment.
    * 
    * @return the cattr_id that was generated. Will be 0 if it has been saved to
    *         the db before, and state has not been altered.
    * 
    */
   public int toDB(int record_action) throws AustinException;

}
