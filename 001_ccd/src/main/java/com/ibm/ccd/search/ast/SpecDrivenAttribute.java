package com.ibm.ccd.search.ast;

import com.ibm.ccd.element.interfaces.INode;

/**
 * Spec driven attribute.
 * I encapsulate spec-driven attributes and behavior that goes along with them.
 */
@SuppressWarnings({ "deprecation"})
public class SpecDrivenAttribute extends AtomicAttribute
{
  /** The copyright notice. */
  public static final String copyright = ""; //$NON-NLS-1$

  /** The attribute path. */
  private String m_attributePath;
  
  /** The node referred to by attribute path */
  private INode m_node;
  
  /** Indicates that this is a location-based attribute */
  private boolean m_isLocationBased = false;
  
  /** Indicates that this should override global attribute */
  private boolean m_isOverride;
  
  /** The id of the linked container, if applicable. */
  private int m_linkedCtgId;
  
  /** The multi-occurrence variable name, if any. */
  private String m_occurrenceVariableName = null;

  /** Indicates that this attribute is case sensitive. */
  private boolean m_isCaseSensitive = true;
  
  /** Character that separates protocol from attribute path */
  private static char PROTOCOL_SEPARATOR = ':';
  
  /** Character that starts multi-occurrence name */
  private static char MULTI_OCCURRENCE_SEPARATOR = '#';
  
  /** Supported protocols */
  private static String OVERRIDE = "override";
  private static String LOCATION = "location";
  private static String GLOBAL = "global";
  
  /**
   * Construct.
   * @param pathStr the attr path, optionally with protocol prefix and
   *  multi-occurrence variable name.
   */
  public SpecDrivenAttribute(String pathStr)
  {
    String attrPath = pathStr;
    // The protocol prefix runs up to the first ':'. For "location.override:S/a#v" the protocol is
    // "location.override" and the rest is "S/a#v".
    int protocolDelimIdx = attrPath.indexOf(PROTOCOL_SEPARATOR);
    if (protocolDelimIdx >= 0)
    {
      String protocolStr = attrPath.substring(0, protocolDelimIdx);
      parseProtocol(protocolStr);
      attrPath = attrPath.substring(protocolDelimIdx+1);
    }
    
    // Done after the protocol is removed, so '#' can only split the remaining path; "S/a#v" leaves
    // path "S/a" and variable "v".
    int multiOccurrenceDelimIdx = attrPath.indexOf(MULTI_OCCURRENCE_SEPARATOR);
    if (multiOccurrenceDelimIdx >= 0)
    {
      m_occurrenceVariableName = 
        attrPath.substring(multiOccurrenceDelimIdx+1); 
      attrPath = attrPath.substring(0, multiOccurrenceDelimIdx);
    }
    
    // The stored path has neither protocol nor variable name, so getSpecName and equals see only
    // "spec/attr".
    validateSpecPath(attrPath);
    m_attributePath = attrPath;
  }

  /** validate the path: it must not start with '/' and must contain a '/' between spec name and attr name */
  private void validateSpecPath(String attrPath) {
    if(attrPath.startsWith("/"))
      throw new RuntimeException("invalid spec path [" + attrPath + "]");
    if(attrPath.indexOf('/') == -1)
      throw new RuntimeException("invalid spec path [" + attrPath + "]");
  }

  /** parse protocol */
  private void parseProtocol(String protocolStr) {
    // Only "location", "location.override" and "global" are accepted; any other prefix, including
    // an empty one, raises.
    if (protocolStr.equals(LOCATION)) {
      m_isLocationBased = true;
      m_isOverride = false;
      return;
    }
    
    if (protocolStr.equals(LOCATION + "." + OVERRIDE)) {
      m_isLocationBased = true;
      m_isOverride = true;
      return;
    }

    if (protocolStr.equals(GLOBAL)) {
      m_isLocationBased = false;
      return;
    }
    throw new RuntimeException("invalid protocol [" + protocolStr + "]");
  }

  /** Get spec name */
  public String getSpecName() {
    return m_attributePath.substring(0, 
        m_attributePath.indexOf('/'));
  }

  /**
   * get the path without the protocol specifier and multi-occurrence name
   */
  public String getAttributePath() {
    return m_attributePath;
  }
  
  /**
   * @return the node
   */
  public INode getNode()
  {
    return m_node;
  }

  /**
   * @param node the node to set
   */
  public void setNode(INode node)
  {
    m_node = node;
  }

  /** {@inheritDoc} */
  @Override
  public void accept(ISearchNodeVisitor visitor)
  {
    visitor.visit(this);
  }

  /** {@inheritDoc} */
  public boolean equals(Object o)
  {
      // Equality looks at the path alone, so attributes that differ only in protocol, occurrence
      // variable or case sensitivity compare equal.
      if (!(o instanceof SpecDrivenAttribute))
          return false;
      else
          return (((SpecDrivenAttribute)o)).getAttributePath().equals(getAttributePath());
  }

  /** {@inheritDoc} */
  public String toString()
  {
    return "[" + m_attributePath + "]";
  }

  /** Get protocol */
  public String getProtocol() {
    // A global attribute gets an empty prefix, so the protocol is dropped when a path is rebuilt
    // from it.
    StringBuffer protocol = new StringBuffer("");
    if (isLocationAttr()) {
      protocol.append("location");
      if (isOverride())
        protocol.append(".override");
      protocol.append(":");
    }
    return protocol.toString();
  }

  /** Get attribute path */
  public String getPath() {
    return m_attributePath;
  }

  /** Check if attribute is SQL based */
  public boolean isSqlBased()
  {
    // Location attributes are never SQL based; otherwise this needs the node set first, or it
    // fails with a null reference.
    return !m_isLocationBased && m_node.isIndexed();
  }

  /** Check if attribute is location based */
  public boolean isLocationAttr() {
    return m_isLocationBased;
  }

  /** Check if attribute should override global attribute */
  public boolean isOverride() {
    return m_isOverride;
  }

  /** Set the linked container id (if applicable). */
  public void setLinkedContainerId(int linkedCtgId) {
    m_linkedCtgId = linkedCtgId;
  }

  /** Get the linked container id (if applicable). */
  public int getLinkedContainerId() {
    return m_linkedCtgId;
  }

  /**
   * Get the multi-occurrence variable name for the spec-driven attribute,
   * i.e. the text following '#' in the path given at construction.
   * @return The multi-occurrence rule variable name (may be null).
   */
  public String getOccurrenceVariableName() {
    return m_occurrenceVariableName;
  }

  /**
   * @return the m_isCaseSensitive
   */
  public boolean isCaseSensitive()
  {
    return m_isCaseSensitive;
  }

  /**
   * @param isCaseSensitive the isCaseSensitive to set
   */
  public void setCaseSensitive(boolean isCaseSensitive)
  {
    m_isCaseSensitive = isCaseSensitive;
  }

}
