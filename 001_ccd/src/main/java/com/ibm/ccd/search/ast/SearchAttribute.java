package com.ibm.ccd.search.ast;

import com.ibm.ccd.search.ast.visitors.QueryAttributePath;

/**
 * A dotted attribute path made of atomic attributes, e.g. item.location.hierarchy.name.
 */
public class SearchAttribute implements ISearchNode
{
    public static final String copyright =
        "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";
    
    public static final String FUNCTION_UPPER = "upper";

    /**
     * The array is shared, not copied; the getter exposes it as well.
     */
    protected AtomicAttribute[] m_atomicAttributes;
    private boolean m_isEmptyOp = false;

    /**
     * These shared constants hold mutable state through setUseInnerQuery and setEmptyOp, so
     * changing them affects every user.
     */
    public static final SearchAttribute ITEM = new SearchAttribute(new NamedAttribute[]{new NamedAttribute(NamedAttributeType.ITEM)});
    public static final SearchAttribute ITEM_LOCATION = new SearchAttribute(new NamedAttribute[]{
        new NamedAttribute(NamedAttributeType.ITEM),
        new NamedAttribute(NamedAttributeType.LOCATION)});
    public static final SearchAttribute ITEM_LOCATION_CATEGORY_TREE_NAME = new SearchAttribute(new NamedAttribute[]{
        new NamedAttribute(NamedAttributeType.ITEM),
        new NamedAttribute(NamedAttributeType.LOCATION),
        new NamedAttribute(NamedAttributeType.HIERARCHY),
        new NamedAttribute(NamedAttributeType.NAME)});
        
    public SearchAttribute(AtomicAttribute[] simpleAttributes)
    {
        m_atomicAttributes = simpleAttributes;
    }

    
    public AtomicAttribute[] getAtomicAttributes() {
        return m_atomicAttributes;
    }

    public void accept(ISearchNodeVisitor searchNodeVisitor)
    {
        for (int i=0; i < m_atomicAttributes.length; i++) {
            AtomicAttribute atomicAttribute = m_atomicAttributes[i];
            atomicAttribute.accept(searchNodeVisitor);
        }
        searchNodeVisitor.visit(this);        
    }
    
    /**
     * Equal when both paths have the same length and equal elements in order; hashCode is not
     * overridden.
     */
    public boolean equals(Object o) {
        if (!(o instanceof SearchAttribute))
            return false;
        SearchAttribute qa = (SearchAttribute)o;
        if (qa.m_atomicAttributes.length != m_atomicAttributes.length)
            return false;
        for (int i=0; i<m_atomicAttributes.length; i++) {
             AtomicAttribute myAtomicAttribute = m_atomicAttributes[i];
             AtomicAttribute theirAtomicAttribute = qa.m_atomicAttributes[i];
             if (!myAtomicAttribute.equals(theirAtomicAttribute))
                 return false;
        }
        return true;
    }
    //returns true if this starts with the elements of the passed attribute
    public boolean startsWith(SearchAttribute searchAttribute) {
        // A prefix longer than this path can never match; an empty prefix matches every path.
        if (searchAttribute == null || searchAttribute.m_atomicAttributes.length > m_atomicAttributes.length) {
            return false; // the passed in is longer, so impossible, or it's null.
        }
        for (int i=0; i<searchAttribute.m_atomicAttributes.length; i++) {
             AtomicAttribute myAtomicAttribute = m_atomicAttributes[i];
             AtomicAttribute theirAtomicAttribute = searchAttribute.m_atomicAttributes[i];
             if (!myAtomicAttribute.equals(theirAtomicAttribute))
                 return false;
        }
        return true;
    }
    
    /**
     * Builds the path from every element, then marks it special when the last element is special.
     */
    public String getPath() {
        QueryAttributePath path = new QueryAttributePath("");
        for (int i=0; i<m_atomicAttributes.length; i++) {
            AtomicAttribute attr = m_atomicAttributes[i];
            path.append(attr);
        }
        if (useInnerQuery()) {
            path.makeSpecial();
        }
        return path.toString();
    }
    
    /**
     * An empty path counts as SQL based.
     */
    public boolean isSqlBased() {
        for (int i = 0; i < m_atomicAttributes.length; i++) {
            AtomicAttribute atomicAttribute = m_atomicAttributes[i];
            if (!atomicAttribute.isSqlBased()) {
                return false;
            }
        }
        
        return true;
    }
    
    public String toString() {
       StringBuffer sb = new StringBuffer();
       for (int i=0; i<m_atomicAttributes.length; i++) {
           AtomicAttribute atomicAttribute = m_atomicAttributes[i];
           // Spec driven elements are appended without a dot separator before them.
           if (i>0 && !(atomicAttribute instanceof SpecDrivenAttribute)) sb.append(".");
       	   sb.append(atomicAttribute + ""); 
       }
       return sb.toString();
    }
    
  /**
   * Throws ArrayIndexOutOfBoundsException on an empty path; only the last element decides the
   * result.
   */
  public boolean useInnerQuery() {
       return m_atomicAttributes[m_atomicAttributes.length - 1].isSpecial();
   }

   //Marks the last atomic attribute as special, so the path is resolved
   //through an inner query.
   public void setUseInnerQuery(boolean useIsNull) {
      m_atomicAttributes[m_atomicAttributes.length - 1].setSpecial(useIsNull);
   }
   
    //True if the last of several atomic attributes is a spec driven location attribute.
    public boolean isSpecLocationAttribute() {
        AtomicAttribute[] atomicAttributes = getAtomicAttributes();
        if (atomicAttributes.length > 1){
            AtomicAttribute finalAtomicAttribute = atomicAttributes[atomicAttributes.length - 1];
            if (finalAtomicAttribute instanceof SpecDrivenAttribute){
                if (((SpecDrivenAttribute)finalAtomicAttribute).isLocationAttr()) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    //True if any atomic attribute is a spec driven location attribute.
    public boolean hasSpecLocationAttribute() {
        AtomicAttribute[] atomicAttributes = getAtomicAttributes();
        for (int i=0; i<atomicAttributes.length; i++){
            if (atomicAttributes[i] instanceof SpecDrivenAttribute){
                if (((SpecDrivenAttribute)atomicAttributes[i]).isLocationAttr()) {
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Indicate if this attribute is being used with an empty operator
     * - 'is null' or 'is not null'.
     * @param isEmptyOp  true if used in an empty op, else false
     */
    public void setEmptyOp(boolean isEmptyOp) {
        m_isEmptyOp = isEmptyOp;
    }
    
    /**
     * Return true if this attribute is being used
     * with an empty op  - 'is null' or 'is not null'.
     * @return true if used in an empty op, else false
     */
    public boolean isEmptyOp() {
        return m_isEmptyOp;
    }
}
