/*
 * Turns a parsed search path (a spec name, then attribute names with occurrence numbers,
 * optionally tagged with a category tree name) into an absolute PosPath for search. Callers first
 * build the path with add() and setCtrName(). getPosPath() then resolves the spec and the leaf
 * node, picks the predicate type and records what the path reaches. getProcessingAttrType() reads
 * the leaf node that getPosPath() stored, so it must run after it. getCategoryId() is a static
 * helper that looks up a category by its full path under a container.
 */
package com.ibm.ccd.serialized.parser;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.Const;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.serialized.common.ModelBasedSerializedTree;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.ccd.serialized.interfaces.IPosPathPredicate;

import java.util.ArrayList;

public class TextPath
{
    public static final String copyright =
        "Licensed Material - Property of Example Corp , 5724-I68. Copyright Example Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * PathElement entries in order; entry 0 must be the spec name and the rest are attribute names
     * from the spec root down to the leaf.
     */
    ArrayList m_alPath = new ArrayList();
    int m_iPredicateType = IPosPathPredicate.TYPE_UNKNOWN;
    /**
     * Token code from sym for the leaf's basic type, set by getPosPath(); -1 until then.
     */
    int m_iAttrType = -1;
    boolean m_bPrimaryKey = false;
    String m_sCtrName = null;
    /**
     * Id of the category tree, set only when getPosPath() resolves a location path; -1 otherwise.
     */
    int m_iCtrId = -1;
    /**
     * Leaf node found by getPosPath(); it stays null until that call, which
     * getProcessingAttrType() checks.
     */
    com.ibm.ccd.element.interfaces.INode m_node;
    boolean m_bIsMulti = false;
    /**
     * True when an explicit occurrence was given on a multi-valued node; for location paths only
     * the first such node sets it.
     */
    boolean m_bIsMultiWithOcc = false;

    /**
     * add an element in the list
     */
    public TextPath add(PathElement pe)
    {
        m_alPath.add(pe);
        return this;
    }
    
    /**
     * set the tree for a category path
     */
    public void setCtrName(String sCtrName)
    {
        m_sCtrName = sCtrName;
    }
    
    /**
     * A path counts as a location path exactly when setCtrName() was given a non-null tree name.
     */
    boolean isLocationPath()
    {
        return m_sCtrName != null;
    }
    
    /**
     * Joins the elements' own string forms with "/" and appends "@" plus the tree name if one is
     * set, so a path of Spec, a and b on tree T prints as "Spec/a/b@T".
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer(200);
        for (int i=0; i<m_alPath.size(); i++)
        {
            PathElement pe = (PathElement) m_alPath.get(i);
            if (0 != i)
                sb.append("/");
            sb.append(pe.toString());
        }
        if (null != m_sCtrName)
            sb.append("@" + m_sCtrName);
        return sb.toString();
    }

    /**
     * Resolves the spec from element 0 and walks the remaining names and occurrences through the
     * spec's model to get a spec-relative path. It then prefixes that path with the section ids
     * for either the location or the global attributes, and sets the predicate type, the attribute
     * type, the leaf node and the multi-value flags as side effects. An empty element list makes
     * get(0) throw IndexOutOfBoundsException, which is not wrapped.
     */
    public PosPath getPosPath(AustinContext ctx)
        throws AustinException
    {
        String sError = "Error parsing path '" + this + "'";
        // Set just before each error this method raises itself, so the wrapped message carries
        // that reason; errors from called code get only the generic message.
        boolean bSearchError = false;
        try
        {
            PosPath posPath = null; // relative to spec, ie.: spec.relpospath
            PathElement peSpec = (PathElement) m_alPath.get(0);
            // Only 0 or -1 may be given as the spec's occurrence.
            if (0 != peSpec.getIndex() && -1 != peSpec.getIndex())
            {
                // first element is spec name, there should not be minOcc
                bSearchError = true;
                throw new AustinException("occurence number should not be specified for spec");
            }
            ISpec spc = ctx.getCatalogMgr().getSpecByName(peSpec.getName(), ctx.getCompanyId());
            if (null == spc)
            {
                bSearchError = true;
                throw new AustinException("spec not found");
            }
            // A path of "Spec/a/b" gives iSize 2, with aNames {a, b} and the occurrences of those
            // two elements.
            int iSize = m_alPath.size() - 1; // the element 0 is spec name
            if (iSize <= 0)
            {
                bSearchError = true;
                throw new AustinException("need at least one attrib after spec name");
            }
            com.ibm.ccd.serialized.interfaces.IModelNode model = spc.getRootNode();
            String[] aNames = new String[iSize];
            int[] aOccs = new int[iSize];
            for (int i=0; i<iSize; i++)
            {
                PathElement pe = (PathElement) m_alPath.get(i + 1);
                aNames[i] = pe.getName();
                aOccs[i] = pe.getIndex();
            }
    
            // invokes the pathfinder, as it returns all nodes, we'll look for what we want
            posPath = ((com.ibm.ccd.serialized.common.ModelNode) model).getPosPath(aNames, aOccs, true);
            
            PosPath absolutePosPath = null;
            int iRootNodeId = spc.getRootNode().getId();
            // The last id in the relative path is the leaf attribute node.
            int iLeafNodeId = posPath.idAt(posPath.length()-1);
            m_node = spc.getINode(iLeafNodeId);
            m_iAttrType = SerializedSearchUtils.convertBasicTypeToSymType(m_node.getBasicType());

            if (isLocationPath()) // -@category
            {
                m_iPredicateType = IPosPathPredicate.TYPE_LOCATION; // location
                com.ibm.ccd.element.common.DbContainer dbCtr = 
                    com.ibm.ccd.common.gendb.GenCtgCtrCategoryTreeTable.getByName(ctx, ctx.getCompanyId(), m_sCtrName);
                if (null == dbCtr)
                {
                    bSearchError = true;
                    throw new AustinException("category tree not found");
                }
                // check that we have at most one 1..N used with an occurence number
                int j = 0;
                // The relative path has one more position for each multi-valued node, so j is
                // advanced a second time for such nodes to land on the occurrence entry.
                // Integer.MAX_VALUE there means no explicit occurrence.
                for (int i=0; i<iSize; i++, j++)
                {
                    int iNodeId = posPath.idAt(j);
                    INode node = spc.getINode(iNodeId);
                    if (node.getMaxOccurrence() > 1) j++;
                    int iOcc = posPath.posAt(j);
                    if (node.getMaxOccurrence() > 1)
                    {
                        m_bIsMulti = true;
                        if (iOcc != Integer.MAX_VALUE)
                        {
                            m_bIsMultiWithOcc = true; // only one per path
                            break;
                        }
                    }
                }
                m_iCtrId = dbCtr.getId();
                // The location prefix is four id/position pairs: LOCATION_ATTRIBUTES_SECTION_ID,
                // the container id, Integer.MAX_VALUE, then the spec root node id.
                absolutePosPath = posPath.prepend(new int[]{ModelBasedSerializedTree.LOCATION_ATTRIBUTES_SECTION_POS, 0, 0, 0},
                                                  new int[]{ModelBasedSerializedTree.LOCATION_ATTRIBUTES_SECTION_ID, m_iCtrId, Integer.MAX_VALUE, iRootNodeId});
            }
            else // no @category
            {
                m_bPrimaryKey = m_node.isPrimaryKey();
                boolean bLeafRuntimeSearchable = m_node.isIndexed();
                
                // Indexed leaves use predicate type TYPE_GLOBAL_INDEXED and the others type
                // TYPE_GLOBAL_NON_INDEXED. Only type TYPE_GLOBAL_INDEXED forbids explicit
                // occurrences on multi-valued ancestors.
                m_iPredicateType = bLeafRuntimeSearchable ? IPosPathPredicate.TYPE_GLOBAL_INDEXED : IPosPathPredicate.TYPE_GLOBAL_NON_INDEXED;
                // check that none of the 1..N get use with an occurence number
                // if the leaf is indexed
                int j = 0;
                // Walks the path with the same index scheme as the location branch. An explicit
                // occurrence on any multi-valued node fails for an indexed leaf and only sets the
                // flag for a non-indexed leaf.
                for (int i=0; i<iSize; i++, j++)
                {
                    int iNodeId = posPath.idAt(j);
                    INode node = spc.getINode(iNodeId);
                    if (node.getMaxOccurrence() > 1) j++;
                    int iOcc = posPath.posAt(j);
                    if (node.getMaxOccurrence() > 1 && iOcc != Integer.MAX_VALUE)
                    {
                        if (bLeafRuntimeSearchable)
                        {
                            bSearchError = true;
                            throw new AustinException("use '*' with indexed attribute");
                        }
                        else
                            m_bIsMultiWithOcc = true;
                    }
                }

                // The plain path prefix is two pairs: GLOBAL_ATTRIBUTES_SECTION_ID, then the spec
                // root node id.
                absolutePosPath = posPath.prepend(new int[]{0, 0},
                                                  new int[]{ModelBasedSerializedTree.GLOBAL_ATTRIBUTES_SECTION_ID, iRootNodeId});
            }
            
            // return the path
            return absolutePosPath;
        }
        catch (AustinException e)
        {
            // The original exception is kept as the cause in both cases.
            throw new AustinException(sError + (bSearchError ? " : " + e.getMessage() : ""), e);
        }
    }
    
    /**
     * convert m_iAttrType to what's needed by search processing;
     * some basic types are processed as another type
     */
    public int getProcessingAttrType()
    {
        if (null != m_node)
        {
            switch (m_node.getBasicType().num)
            {
                case BasicTypeEnum.LOOKUP_TABLE:
                case BasicTypeEnum.RELATIONSHIP:
                    return sym.LITERAL_NUMBER;
                default:
                    return m_iAttrType;
            }
        }
        else
            throw new AustinException("This method can not be called before making a call to getPosPath()");
    }

    /**
     * Builds the full category path as the container name followed by each element name, with the
     * separator character before each name, and looks it up at Const.MAX_VERSION. A null list
     * looks up the container name alone, and a missing category throws with the path it built.
     */
    public static int getCategoryId(AustinContext ctx, String sCtrName, ArrayList alPath)
        throws AustinException
    {
        // CTR is in el0, the others are names
        StringBuffer sbCtrPath = new StringBuffer(100);
        sbCtrPath.append(sCtrName);
        if (null != alPath)
        {
            int iSizeCat = alPath.size();
            for (int i=0; i<iSizeCat; i++)
            {
                sbCtrPath.append('\uF8FF');
                PathElement pe = (PathElement) alPath.get(i);
                sbCtrPath.append(pe.getName());
            }
        }
        com.ibm.ccd.common.gendb.GenCtgCfpCatFullPaths cfp = 
            com.ibm.ccd.common.gendb.GenCtgCfpCatFullPathsTable.getByFullPath(ctx, 
                ctx.getCompanyId(), 
                com.ibm.ccd.common.enums.gen.CategoryAttributeEnum.PATH_FULL_PATH_ENUM.db, 
                sbCtrPath.toString(),
                Const.MAX_VERSION, Const.MAX_VERSION);
        if (null == cfp)
            throw new AustinException("Category '" + sbCtrPath + "' not found");
        return cfp.getCategoryId();
    }
}
