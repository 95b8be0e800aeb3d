package com.ibm.pim.interfaces.specnode;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * A node of a spec: an attribute definition, or a grouping of such nodes.
 */
public interface SpecNode
{
    /**
     * @return the number of the node's type
     */
    public int getType();

    /**
     * @return the nodes right below this one, as SpecNode objects
     */
    public Collection getChildren();

    public SpecNode getParent();

    public String getName();

    public String getDisplayName();

    /**
     * @return the display names by locale
     */
    public Map getAllDisplayNames();

    public String getDisplayNameForLocale(Locale locale);

    public String getPath();

    /**
     * Above one, the attribute has several occurrences, so getAttribute returns a list and the
     * occurrence methods apply.
     */
    public int getMaxOccurrence();

    public int getMinOccurrence();

    /**
     * Grouping nodes gather other nodes; their children come from getChildren().
     */
    public boolean isGrouping();

    public boolean isLeaf();

    public boolean isPrimaryKey();

    /**
     * @return true if the node comes from a sub spec
     */
    public boolean isSubSpecNode();

    /**
     * @return the node's attributes, as SpecNodeAttribute objects
     */
    public Collection getSpecNodeAttributes();

    public Collection getSpecNodeRequiredAttributes();

    public Collection getSpecNodeOptionalAttributes();
}
