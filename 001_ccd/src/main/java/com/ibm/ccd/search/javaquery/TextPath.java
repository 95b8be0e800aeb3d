package com.ibm.ccd.search.javaquery;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.parser.sym;
import com.ibm.ccd.serialized.common.ModelNode;
import com.ibm.ccd.serialized.common.PosPath;
import com.ibm.ccd.serialized.interfaces.IModelNode;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * A slash-separated attribute path. Node, types and multi flags stay unset until getPosPath is
 * called.
 */
public class TextPath {
public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
                                               + "Copyright Examplesoft 2000, 2007 - All Rights Reserved. "
                                               + "US Government Users Restricted Rights - "
                                               + "Use, duplication or disclosure restricted by GSA ADP "
                                               + "Schedule Contract with Examplesoft.";

private ArrayList m_pathElements = new ArrayList();
private int m_iPredicateType = -1;
private int m_iAttrType = -1;
/**
 * -1 means this is not a location attribute path.
 */
private int m_locationCategoryTreeId = -1;
private INode m_node;
private boolean m_isMulti = false;
private boolean m_isMultiWithOcc = false;

private static final String POUND_SYMBOL                  = "#";
private static final String STAR_SYMBOL                   = "*";

public TextPath(String attributePath, int locationCategoryTreeId)
{
    //Need to parse the path discovering for embeded pound symbols attached to the slashes
    //and store that information in the path elements
    parseAttributePathIntPathElements(attributePath);    
    m_locationCategoryTreeId = locationCategoryTreeId;

}

/**
 * "/spec/attr#2/sub#*" gives spec(-1), attr(2), sub(Integer.MAX_VALUE). StringTokenizer skips
 * empty tokens, so leading, trailing or doubled slashes add no element.
 */
private void parseAttributePathIntPathElements(String attributePathWithLeadingSlash)
{
    String attributePath = attributePathWithLeadingSlash;

    //create a new array which would be about the size of the final ArrayList
    final int countDelimiters = StringUtils.countOccurences(attributePath, "/");
    // The capacity is only a size hint.
    ArrayList result = new ArrayList(countDelimiters + 1);

    //iterate through the pieces of the array
    StringTokenizer stringTokenizer = new StringTokenizer(attributePath, "/");
    while(stringTokenizer.hasMoreTokens()){
        String s = stringTokenizer.nextToken();
        // -1 means no index was given; Integer.MAX_VALUE stands for '*', all occurrences.
        int multiIndex = -1;
        int indexPound = s.indexOf(POUND_SYMBOL);

        String pathName;
        //Extract the index if there is one
        if(indexPound == s.length()-1){
            throw new AustinException(
                    "Illegal use of " + POUND_SYMBOL + " in search attribute path: " + attributePath);
        }
        if(indexPound >= 0){
            pathName = s.substring(0, indexPound);
            String sMultiIndex = s.substring(indexPound +1);
            if(sMultiIndex.equals(STAR_SYMBOL)){
                multiIndex = Integer.MAX_VALUE;
            }else{
                try{
                    multiIndex = Integer.parseInt(sMultiIndex);
                }catch(NumberFormatException e){
                    throw new AustinException(
                    "Error parsing index: " + sMultiIndex + " in path " + pathName);
                }
            }
        }else{
            pathName = s;
        }

        //construct a new PathElement
        PathElement pe = new PathElement(pathName, multiIndex);
        result.add(pe);
    }

    m_pathElements = result;
}



/**
     Returns true if this TextPath is a location attribute path.
     
*/
boolean isLocationAttribute() {
    return (-1 != m_locationCategoryTreeId);
}

/**
    Returns a string representation of this text path (starting
    with the 'location:' prefix if this is a location attribute path).
*/
public String toString() {
    StringBuffer sb = new StringBuffer(200);
    if(m_locationCategoryTreeId != -1){
        sb.append("location:");
    }
    for (int i=0; i<getPathElements().size(); i++) {
        PathElement pe = (PathElement)getPathElements().get(i);
        if (0 != i) {
            sb.append('/');
        }
        sb.append(pe.toString());
        
    }
    return sb.toString();
}

/**
    Returns the position path based on this text path.
    
    @param searchDataSource the search data source to use
    @exception AustinException thrown if there was a parsing problem with the text path
*/
public PosPath getPosPath(ISearchDataSource searchDataSource) throws AustinException {
    // Every AustinException below is rewrapped with the path text. The inner message is appended
    // only for checks made in this method, which set bSearchError.
    String sError = "Error parsing path '" + this + "'";
    boolean bSearchError = false;
    try {
        PathElement peSpec = (PathElement)getPathElements().get(0);
        // The spec element may carry no index or only #0.
        if ((0 != peSpec.getIndex()) && (-1 != peSpec.getIndex())) {
            bSearchError = true;
            throw new AustinException("occurence number should not be specified for spec");
        }
        ISpec spc = searchDataSource.getSpec(peSpec.getName());
        if (null == spc) {
            bSearchError = true;
            throw new AustinException("spec [" + peSpec.getName() + "] not found");
        }
        // iSize counts the attribute elements after the spec name.
        int iSize = getPathElements().size() - 1;
        if (iSize <= 0) {
            bSearchError = true;
            throw new AustinException("need at least one attrib after spec name");
        }
        IModelNode model = spc.getRootNode();

        String[] aNames = new String[iSize];
        int[] aOccs = new int[iSize];
        for (int i=0; i<iSize; i++) {
            PathElement pe = (PathElement)getPathElements().get(i+1);
            aNames[i] = pe.getName();
            aOccs[i] = pe.getIndex();
        }
        // this will not return occurrences for attrs having max occ=1
        PosPath posPath = ((ModelNode)model).getPosPath(aNames, aOccs, true);

        int iRootNodeId = spc.getRootNode().getId();

        //leaf node test
        int iLeafNodeId = posPath.idAt(posPath.length() - 1);
        m_node = spc.getINode(iLeafNodeId);
        // convert basic type of last node
        m_iAttrType = JavaSearchUtils.convertBasicTypeToSymType(m_node.getBasicType());
        PosPath absolutePosPath;
        if (isLocationAttribute()) {
            m_iPredicateType = 2;
            if (-1 == m_locationCategoryTreeId) {
                bSearchError = true;
                throw new AustinException("category tree not found: " + m_locationCategoryTreeId);
            }
            // i walks the path attributes and j walks posPath. An extra posPath entry is read
            // after each node whose max occurrence is above 1, and its posAt is taken as the
            // occurrence; Integer.MAX_VALUE there means '*'.
            int j=0;
            int iNodeId;
            for (int i=0; i<iSize; i++, j++) {
                iNodeId = posPath.idAt(j);
                INode node = spc.getINode(iNodeId);
                if (node.getMaxOccurrence() > 1) {
                    ++j;
                }
                int iOcc = posPath.posAt(j);
                if (node.getMaxOccurrence() > 1) { // do processing for multi list values
                    m_isMulti = true;
                    if (Integer.MAX_VALUE != iOcc) {
                        // this means user is specifying an occurrence for a location list
                        m_isMultiWithOcc = true;
                        // The loop stops at the first list with an explicit occurrence, so
                        // m_isMulti reflects only nodes up to that point.
                        break; // no need to check more
                    }
                }
            }
            // Location paths get four leading entries, including the category tree id and the spec
            // root id.
            absolutePosPath = posPath.prepend(new int[]{2, 0, 0, 0},
                                              new int[]{-1002, m_locationCategoryTreeId, Integer.MAX_VALUE, iRootNodeId});
            return absolutePosPath;
        }
        else {
            boolean bLeafRuntimeSearchable = m_node.isIndexed();
            m_iPredicateType = 1;
            int j=0;
            int iNodeId;
            for (int i=0; i<iSize; i++, j++) {
                iNodeId = posPath.idAt(j);
                INode node = spc.getINode(iNodeId);
                if (node.getMaxOccurrence() > 1) {
                    ++j;
                }
                int iOcc = posPath.posAt(j);
                if (node.getMaxOccurrence() > 1) { // do processing for multi list values
                    if (Integer.MAX_VALUE != iOcc) {
                        // this means user is specifying an occurrence for a multi list
                        if (bLeafRuntimeSearchable) { // leaf is indexed
                            bSearchError = true;
                            throw new AustinException("use '*' with indexed attribute");
                        }
                        
                        m_isMultiWithOcc = true;
                    }
                }
            }
            // Spec paths get two leading entries, including the spec root id.
            absolutePosPath = posPath.prepend(new int[]{0, 0},
                                              new int[]{-1000, iRootNodeId});
            return absolutePosPath;
        }
    }
    catch (AustinException e) {
        throw new AustinException(
            sError + (bSearchError ? " : " + e.getMessage() : ""), e);
    }
}

/**
    Returns an attribute type used when checking in processing to see
    if the value matches the search expression.
    Note: ints and dates both map to the same processing type (32).
      
*/
public int getProcessingAttrType() {
    // Lookup table and relationship values are compared by numeric id, so LITERAL_NUMBER is
    // returned whatever m_iAttrType holds.
    if(null != m_node){
        switch(m_node.getBasicType().num){
            case BasicTypeEnum.LOOKUP_TABLE:
                return sym.LITERAL_NUMBER;

            case BasicTypeEnum.RELATIONSHIP: 
                return sym.LITERAL_NUMBER; 
                
            default:
                return m_iAttrType;
        }
    }else{
        throw new AustinException("This method can not be called before making a call to getPosPath()");
    }
}

/**
    Returns the list of parsed elements (PathElement instances)
    of this text path.
*/
public ArrayList getPathElements() {
    return m_pathElements;
}

/**
    Returns the predicate type of this text path (1 for a spec attribute path,
    2 for a location attribute path, -1 before getPosPath() is called).
*/
public int getPredicateType() {
    return m_iPredicateType;
}

/**
     Returns the attribute type (converted from the node's basic type) of this text path.
*/
public int getiAttrType() {
    return m_iAttrType;
}

/**
     Returns the locationCategoryTreeId or -1 if not used (this is not a location attribute).
*/
public int getLocationCategoryTreeId() {
    return m_locationCategoryTreeId;
}

/**
 Returns the node (valid only after a call to getPosPath()).
*/
public INode getNode() {
    return m_node;
}

/**
    Returns whether text path specifies a multi list, valid only after getPosPath() is called.
*/
public boolean isMulti() {
    return m_isMulti;
}

/**
    Returns whether text path specifies an occurrence for a multi list.
*/
public boolean isMultiWithOcc() {
    return m_isMultiWithOcc;
}

}
