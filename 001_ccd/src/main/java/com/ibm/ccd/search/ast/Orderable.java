/*
 * An ordering term in an order by clause: an attribute path plus a direction flag, which defaults
 * to ascending.
 */
package com.ibm.ccd.search.ast;

public class Orderable extends SearchAttribute
{
    static public final String copyright =
    "Licensed Material - Property of ExampleCo , 5724-I68. "
    + "Copyright ExampleCo 2000, 2007 - All Rights Reserved. "
    + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
    + "by GSA ADP Schedule Contract with ExampleCo";

    /**
     * Values for the direction flag; the single-argument constructor passes ASCENDING.
     */
    public static boolean ASCENDING = true;
    public static boolean DESCENDING = false;

    private boolean m_ascending;
    
    public Orderable(AtomicAttribute[] simpleAttributes, boolean ascending) {
        super(simpleAttributes);

        m_ascending = ascending;
    }

    public Orderable(AtomicAttribute[] simpleAttributes) {
        this(simpleAttributes, ASCENDING);
    }

    public boolean isAscending()
    {
        return m_ascending;
    }

    public void accept(ISearchNodeVisitor searchNodeVisitor)
    {
        // Visits each path step first, then calls visit(Orderable). The overload is chosen by this
        // class, so visit(SearchAttribute) is not called for an Orderable.
        for (int i=0; i < m_atomicAttributes.length; i++) {
            AtomicAttribute atomicAttribute = m_atomicAttributes[i];
            atomicAttribute.accept(searchNodeVisitor);
        }
        searchNodeVisitor.visit(this);
    }
}
