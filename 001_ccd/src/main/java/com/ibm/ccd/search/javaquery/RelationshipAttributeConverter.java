package com.ibm.ccd.search.javaquery;

import com.ibm.ccd.common.enums.gen.BasicTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.search.ast.AtomicAttribute;
import com.ibm.ccd.search.ast.AtomicPredicate;
import com.ibm.ccd.search.ast.CompoundPredicate;
import com.ibm.ccd.search.ast.ConstAttribute;
import com.ibm.ccd.search.ast.FromClause;
import com.ibm.ccd.search.ast.ISearchDataSource;
import com.ibm.ccd.search.ast.ISearchPredicate;
import com.ibm.ccd.search.ast.NamedAttribute;
import com.ibm.ccd.search.ast.NamedAttributeType;
import com.ibm.ccd.search.ast.SearchAST;
import com.ibm.ccd.search.ast.SearchAttribute;
import com.ibm.ccd.search.ast.SelectClause;
import com.ibm.ccd.search.ast.SpecDrivenAttribute;
import com.ibm.ccd.search.ast.WhereClause;
import com.ibm.ccd.search.ast.visitors.AbstractSearchNodeVisitor;
import com.ibm.ccd.search.parser.sym;
import com.ibm.ccd.search.query.SearchQuery;
import com.ibm.ccd.search.query.SearchResultSet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Turns the predicates whose path goes through a relationship attribute into a search over the
 * related catalog. The item ids that search finds become one IN predicate on the relationship
 * attribute.
 */
public class RelationshipAttributeConverter {
public static final String copyright = "Licensed Material - Property of Examplesoft , 5724-I68. "
                                               + "Copyright Examplesoft 2000, 2007 - All Rights Reserved. "
                                               + "US Government Users Restricted Rights - "
                                               + "Use, duplication or disclosure restricted by GSA ADP "
                                               + "Schedule Contract with Examplesoft.";
/**
 * Only the item is selected, so each result row holds its item id in column
 * RESULT_SET_ITEM_COLUMN.
 */
static final SearchAttribute[] SELECTABLES = new SearchAttribute[] { new SearchAttribute(
            new AtomicAttribute[] { new NamedAttribute(
                        NamedAttributeType.ITEM) }) };

static final SelectClause SELECT_CLAUSE = new SelectClause(SELECTABLES);

public static final int RESULT_SET_ITEM_COLUMN = 1;

private INode m_relationshipNode;

/**
 * Builds the related-catalog search for one relationship node. The predicate list passed in is
 * changed: the catalog name predicate is removed from it.
 */
public SearchAST convert(
	INode relationshipNode, 
	List relationshipSearchPredicates, 
	ISearchDataSource searchDataSource) {
    m_relationshipNode = relationshipNode;
    // This must run before computeWhereClause. It removes the catalog name predicate from the
    // list; otherwise that predicate would be rewritten into a filter on the related catalog.
    String catalogName = getCatalogName(relationshipSearchPredicates);
    FromClause fromClause = new FromClause(
                0,
                catalogName);
    WhereClause whereClause = computeWhereClause(relationshipSearchPredicates);
    ICatalog ctg = searchDataSource.getCatalog(fromClause.getContainerName());
    fromClause.setContainer(ctg);
    return new SearchAST(SELECT_CLAUSE, fromClause, whereClause);
}



/**
 * The relationship attribute search predicates must have the following structure:
 *   $item.relAttr.$catalog=='car catalog' and ($item.relAttr.$id=123 or $item.relAttr.$id=456,)
 *
 *  OR
 *
 *   $item.relAttr.$catalog=='car catalog' and $item.relAttr.brand=='Saturn' and $item.relAttr.model='SL'
 * @param relationshipSearchPredicates
 */
String getCatalogName(List relationshipSearchPredicates) {
    // Every list element must be an AtomicPredicate. Throws if no predicate names the catalog or
    // more than one does. The match is removed from the caller's list, which is the same list held
    // in the node-to-predicates map.
    String catalogName = null;
    
    //get the catalog name
    for(Iterator iterator = relationshipSearchPredicates.iterator(); iterator.hasNext();){
        AtomicPredicate atomicPredicate = (AtomicPredicate)iterator.next();
        SearchAttribute sa = atomicPredicate.getLhs();
        AtomicAttribute[] aas = sa.getAtomicAttributes();
        
        //NamedAttributeType.ITEM, attrInternalId, catalogName;
        if(aas.length == 4){
            if(aas[0] instanceof NamedAttribute &&
                    ((NamedAttribute)aas[0]).getType() == NamedAttributeType.ITEM &&
                    aas[2] instanceof NamedAttribute &&
                    ((NamedAttribute)aas[2]).getType() == NamedAttributeType.CATALOG &&
                    aas[3] instanceof NamedAttribute &&
                    ((NamedAttribute)aas[3]).getType() == NamedAttributeType.NAME){
                if(catalogName == null){
                    catalogName = (String)atomicPredicate.getRhs().getValue();
                    iterator.remove(); //remove the catalog from the list of predicates
                }else{
                    throw new AustinException(
                            "Relationship catalog name specified more than once for attribute " +
                            m_relationshipNode.getPath() + ", first value = " + catalogName +
                            ", second value = " + atomicPredicate.getRhs().getValue());
                }
                
            }
        }
    }
            
    //check that it has the catalog name
    if(catalogName != null){
        return catalogName;
    }else{
        throw new AustinException(
                "No catalog name specified for relationship attribute " +
                m_relationshipNode.getPath());
    }
}

/**
 * Each path drops its relationship part and is rooted at the related catalog's item. Op, value and
 * NOT are kept unchanged.
 */
private WhereClause computeWhereClause(List relationshipPredicates){
    
    List atomicPredicatesNew = new LinkedList();
    
    for(Iterator iterator = relationshipPredicates.iterator(); iterator.hasNext();){
        AtomicPredicate atomicPredicateOld = (AtomicPredicate)iterator.next();
        SearchAttribute saOld = atomicPredicateOld.getLhs();
        AtomicAttribute[] atomicAttributesOld = saOld.getAtomicAttributes();
        
        //NamedAttributeType.ITEM is at 0
        //attrInternalId is at 1
        //catalogName is at 2
        //name is at 3
        
        //replace the item and the relationship attribute at 0 and 1 with a single ITEM NamedAttribute
        AtomicAttribute[] atomicAttributeNew =
            new AtomicAttribute[atomicAttributesOld.length - 1];
        // Example: [ITEM, relAttr, brand] becomes [ITEM, brand]. Length n becomes n-1, so a path
        // needs at least two parts; paths grouped by getRelationshipNodeToPredicates have at least
        // three.
        atomicAttributeNew[0] = new NamedAttribute(NamedAttributeType.ITEM);
        for(int i=2; i<atomicAttributesOld.length;i++){
            atomicAttributeNew[i-1] = atomicAttributesOld[i];
        }
        
        //create new predicates which can be used in the query
        SearchAttribute lhsNew = 
            new SearchAttribute(atomicAttributeNew);
        AtomicPredicate apNew = 
            new AtomicPredicate(
                    lhsNew, 
                    atomicPredicateOld.getOp(),
                    atomicPredicateOld.getRhs(),
                    atomicPredicateOld.isNot());
        
        atomicPredicatesNew.add(apNew);
    }
    
    //need to compute a compound predicate from the relationship predicates...
    //NO PREDICATES LEFT...all specified predicates applied to the catalog filters
    //OR
    //1 PREDICATES LEFT...that predicate is the only filter
    //OR
    //2 OR MORE LEFT...requires compound search
     if(atomicPredicatesNew.size() == 0){
        // No where clause, so every item of the related catalog is selected.
        return null;
    }else if(atomicPredicatesNew.size() == 1){
        AtomicPredicate first = (AtomicPredicate)atomicPredicatesNew.get(0);
        return new WhereClause(first);
    }else{
        CompoundPredicate cp = convertListToCompoundPredicate(atomicPredicatesNew, 0);
        return new WhereClause(cp);
    }
}

/**
 * Builds a right-nested AND chain. With [a, b, c, d] the result is a AND (b AND (c AND d)). Needs
 * at least two predicates; with exactly two it returns p0 AND p1.
 */
private CompoundPredicate convertListToCompoundPredicate(
        List atomicPredicatesNew, 
        int index){
    int size = atomicPredicatesNew.size();
    if(index < size-2){
            return new CompoundPredicate(
                    (AtomicPredicate)atomicPredicatesNew.get(index),
                    sym.OP_AND,
                    convertListToCompoundPredicate(atomicPredicatesNew, ++index));
    }else{
        return new CompoundPredicate(
                (AtomicPredicate)atomicPredicatesNew.get(size-2),
                sym.OP_AND,
                (AtomicPredicate)atomicPredicatesNew.get(size-1));
    }
    
}


/**
 * Process the atomic predicates to retrieve a list of simple (SQL queryable)
 * predicates which will return a subset of items with appropriate itemIds for
 * those path components which contain Java (in-memory) searchable attributes.
 * @param searchPredicate
 * @param dataSource
 * @return
 */
static List getSimplePredicateListForRelationshipAttrs(
        ISearchDataSource dataSource,
        ISearchPredicate searchPredicate,
        int locationCategoryTreeId,
        HashMap simpleBinOpToAtomicMap){
    // One catalog search runs per relationship node that has Java-searchable predicates. The
    // result order follows HashMap iteration, which is unspecified.
    List atomicPredicates = new LinkedList();
    
    HashMap relationshipNodeToPredicates = getRelationshipNodeToPredicates(searchPredicate);
    //execute a search for each relationship, using the predicates for it
    for(Iterator relationshipNodeIterator  = relationshipNodeToPredicates.entrySet().iterator();
                relationshipNodeIterator.hasNext();){
        Map.Entry entry = (Map.Entry)relationshipNodeIterator.next();
        List atomicPredicatesForNode = (List)entry.getValue();
        
        //if all of the atomic predicates have no java attributes, skip the java search
        //and remove the relationship node from the list
        boolean allSql = true;
        AtomicPredicate atomicPredicate = null;
        for(Iterator atomicPredicatesIterator = atomicPredicatesForNode.iterator();
                    atomicPredicatesIterator.hasNext();){
            atomicPredicate = (AtomicPredicate)atomicPredicatesIterator.next();
            if(atomicPredicate.hasJavaAttributes()){
                allSql = false;
                break;
            }
        }

        // A node whose predicates are all SQL searchable yields nothing here; its predicates stay
        // in the SQL search.
        if(allSql){
            relationshipNodeIterator.remove();
        }else{
            INode relationshipNode = (INode)entry.getKey();

            //search for each relationship using its atomic predicates, get a set of item ids
            //create an atomic predicate with a lhs of $attr ($id), op==inset, rhs of item id list

            AtomicPredicate apNew = getConvertedAtomicPredicateForRelationshipNode(
                    dataSource, relationshipNode, atomicPredicatesForNode);

            //convert from the AtomicPredicate to SimpleBinOpPredicate
            SimpleBinOpPredicate sbop = 
                RelationshipAttributeConverter.convertAtomicPredicateToSimpleBinOp(
                        apNew, locationCategoryTreeId);
            atomicPredicates.add(sbop);
            // The key is the first predicate of this node with Java attributes, because the loop
            // above stops at it.
            simpleBinOpToAtomicMap.put(atomicPredicate, sbop);
        }
    }
    
    return atomicPredicates;
}

/**
 * The last lhs part must be a SpecDrivenAttribute. For predicates from
 * getConvertedAtomicPredicateForRelationshipNode it is the relationship attribute, so the TextPath
 * names that attribute.
 */
private static SimpleBinOpPredicate convertAtomicPredicateToSimpleBinOp(
        AtomicPredicate atomicPredicate,
        int locationCategoryTreeId){

    //build the java search path, 
    SearchAttribute qa = atomicPredicate.getLhs();
    AtomicAttribute[] atomicAttributes = qa.getAtomicAttributes();
    
    AtomicAttribute finalAttribute = atomicAttributes[atomicAttributes.length-1];
    SpecDrivenAttribute sda = (SpecDrivenAttribute)finalAttribute;
    String specPath = sda.getAttributePath();
    TextPath tp = new TextPath(specPath, locationCategoryTreeId);
    
    ConstAttribute constAttribute = atomicPredicate.getRhs();
    int simpleOp = atomicPredicate.getOp();
    SimpleBinOpPredicate simplePredicate = 
        new SimpleBinOpPredicate(
                tp, 
                atomicPredicate.isNot(), 
                simpleOp, 
                constAttribute, 
                sda.isOverride());
    return simplePredicate;
}

/**
 * Groups atomic predicates by the relationship node their path passes through. Each list keeps
 * visit order.
 */
static HashMap getRelationshipNodeToPredicates(ISearchPredicate searchPredicate){
    
    final HashMap relationshipNodeToPredicates = new HashMap();
    
    searchPredicate.accept(new AbstractSearchNodeVisitor(){
        public void visit(AtomicPredicate atomicPredicate){
            SearchAttribute qa = atomicPredicate.getLhs();
            AtomicAttribute[] atomicAttributes = qa.getAtomicAttributes();
            
            //if first element of the path is a relationship, extract this predicate
            //0 is the item, 1 is the relationship attribute, 2-whatever elements next
            if(atomicAttributes.length > 2 &&
               atomicAttributes[1] instanceof SpecDrivenAttribute){
                SpecDrivenAttribute sda = (SpecDrivenAttribute)atomicAttributes[1];
                if(sda.getNode().getBasicType() == BasicTypeEnum.RELATIONSHIP_ENUM){
                    INode relationshipNode = sda.getNode();
                    List predicatesForNode = (List)relationshipNodeToPredicates.get(relationshipNode);
                    if(predicatesForNode == null){
                        predicatesForNode = new LinkedList();
                        relationshipNodeToPredicates.put(relationshipNode, predicatesForNode);
                    }
                    predicatesForNode.add(atomicPredicate);
                }
            }
        }
    });
 
    return relationshipNodeToPredicates;
}

/**
 * The related-catalog search is executed here, once per call.
 */
static AtomicPredicate getConvertedAtomicPredicateForRelationshipNode(
        ISearchDataSource dataSource, 
        INode relationshipNode, 
        List atomicPredicatesForNode){
    //convert the relationship attributes into a search ast
    //execute the ast and get the item ids for the attributes
    RelationshipAttributeConverter relationshipAttributeConverter = 
        new RelationshipAttributeConverter();
    SearchAST relationshipAttributeAST = relationshipAttributeConverter.convert(
            relationshipNode, 
            atomicPredicatesForNode, 
            dataSource);
    SearchQuery relationshipAttributeQuery = 
        new SearchQuery(dataSource, relationshipAttributeAST);

    SearchResultSet srs = relationshipAttributeQuery.execute();
    // The array length is fixed by srs.size() before the rows are read.
    int itemIds[] = new int[srs.size()];
    int i = 0;
    while(srs.next()){
        itemIds[i] = srs.getInt(RESULT_SET_ITEM_COLUMN);
        i++;
    }
    
    //need to convert to the following structure
    //AtomicPredicate
    //lhs:           $attr ($id) for example
    //rhs: ConstAttribute holding the array of item ids
    //op: in set (13)
    
    //need to get the path as far as $attr (node position) from its lhs
    AtomicPredicate atomicPredicateFirst = (AtomicPredicate)atomicPredicatesForNode.get(0);
    SearchAttribute searchAttributeFirst = atomicPredicateFirst.getLhs();
    AtomicAttribute searchAttributeFirstAA[] = searchAttributeFirst.getAtomicAttributes();
    AtomicAttribute aaNew[] = new AtomicAttribute[]{
            searchAttributeFirstAA[0],
            searchAttributeFirstAA[1]
    };
    SearchAttribute searchAttribute = new SearchAttribute(aaNew);
    
    // Empty when the related search finds nothing, giving IN over an empty set.
    ConstAttribute constAttribute =  new ConstAttribute(itemIds);

    AtomicPredicate apNew = 
        new AtomicPredicate(
                searchAttribute,
                sym.OP_IN,
                constAttribute,
                false);
    return apNew;
}

}
