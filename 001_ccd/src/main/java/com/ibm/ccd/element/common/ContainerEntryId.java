/*
 * Pairs a container id with an entry id as one value; equals and hashCode both use the two ids, so
 * instances can serve as keys in hash-based collections.
 */
package com.ibm.ccd.element.common;

import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.element.interfaces.IEntry;

/**
 * Data pairing of container/entry id.
 */
public class ContainerEntryId {
  final static public String copyright = "Licensed Material - Property of Example Vendor , 5724-I68. Copyright Example Vendor 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  
  int m_containerId = -1;
  int m_entryId = -1;
  
  public ContainerEntryId(int containerId, int entryId) {
    m_containerId = containerId;
    m_entryId = entryId;
  }
  
  public ContainerEntryId(IEntry entry){
    // A null entry gives the Checks default ids instead of calling methods on the entry.
    this( (null!=entry)?entry.getContainer().getId():Checks.CONTAINER_ID_DEFAULT_VALUE
        , (null!=entry)?entry.getId():Checks.ENTRY_ID_DEFAULT_VALUE);
  }
  
  public int getContainerId() {
    return m_containerId;
  }
  
  public int getEntryId() {
    return m_entryId;
  }
  
  public int hashCode(){
    // Different pairs can share a hash, for example (2,5) and (1,36) both give 67, so equals must
    // still compare both ids.
    return 31 * m_containerId + m_entryId;
  }
  
  public boolean equals(Object obj){
    
    if(obj==null){
      return false;
    }
    
    if(!(obj instanceof ContainerEntryId)){
      return false;
    }
    
    ContainerEntryId containerEntryId = (ContainerEntryId)obj;
    
    if((containerEntryId.getContainerId()==this.getContainerId()) && 
        (containerEntryId.getEntryId()==this.getEntryId())){
      return true;
    }
    
    return false;
    
  }
  
}
