/*
 * Builds a tree of XSDNode objects from an XML Schema, using the Xerces schema model.
 * initializeTree reads the schema's target namespace, writes a one-element instance document that
 * points at the schema file, and parses it with validation so that its root element carries the
 * compiled XSModel; the global element declarations are kept from that model. createTree then
 * picks one top-level declaration and walks it recursively. Attribute uses become XSDAttribute
 * objects, simple content becomes child text or an attribute, and model-group particles become
 * child nodes whose occurrence bounds are combined along the path. m_nodeMap links each created
 * node to its declaration so the walk can continue below it; initializeTree must run first, and
 * createTree also needs setM_rootNode.
 */
package com.ibm.ccd.content.impexp.xml_schema;

import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.content.impexp.xml_schema.impl.ccd.TrigoXSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDAttribute;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDChildText;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDNode;
import com.ibm.ccd.content.impexp.xml_schema.interfaces.XSDText;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.xs.ElementPSVI;
import org.apache.xerces.xs.StringList;
import org.apache.xerces.xs.XSAttributeDeclaration;
import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSNamedMap;
import org.apache.xerces.xs.XSObject;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSSimpleTypeDefinition;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSTypeDefinition;
import org.xml.sax.InputSource;

public class ParseXMLSchema {
	public static final String copyright = "Licensed Material - Property of Acme Software , 5724-I68. Copyright Acme Software Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software Corp.";

	/**
	 * Prolog of the generated instance document; the features and property below are the SAX and
	 * Xerces switches that turn on schema validation and PSVI-aware DOM building.
	 */
	static final String	_XML_DECLARATION = "<?xml version = \"1.0\"?>\n";
	static final String	_DUMMY_ELEMENT = "trigoDummyElement";
	static final String	_DUMMY_NAMESPACE_ABBREV = "trigoDummyNamespace";
	static final String	_TARGET_NAMESPACE_ATTRIBUTE = "targetNamespace";
	static final String	_XML_SCHEMA_INSTANCE_URI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String	_SAX_VALIDATION =	"http://xml.org/sax/features/validation";
	static final String	_XERCES_VALIDATION = "http://apache.org/xml/features/validation/schema";
	static final String _XERCES_DOC_CLASS_NAME = "http://apache.org/xml/properties/dom/document-class-name";

	/**
	 * Bit flags checked against getDefinedFacets in _setFacets; the order must match
	 * XSDNode.SIMPLE_FACETS index by index, because both arrays are read with the same index.
	 */
	public static final short[] SIMPLE_FACETS_CONSTS = {
		XSSimpleTypeDefinition.FACET_LENGTH,
		XSSimpleTypeDefinition.FACET_MINLENGTH,
		XSSimpleTypeDefinition.FACET_MAXLENGTH,
		XSSimpleTypeDefinition.FACET_WHITESPACE,
		XSSimpleTypeDefinition.FACET_MAXINCLUSIVE,
		XSSimpleTypeDefinition.FACET_MAXEXCLUSIVE,
		XSSimpleTypeDefinition.FACET_MININCLUSIVE,
		XSSimpleTypeDefinition.FACET_MINEXCLUSIVE,
		XSSimpleTypeDefinition.FACET_TOTALDIGITS,
		XSSimpleTypeDefinition.FACET_FRACTIONDIGITS
	};
	/**
	 * Facets that can occur many times and are therefore copied as string arrays rather than
	 * single values.
	 */
	public static final short[] ARRAY_FACETS_CONSTS = {
		XSSimpleTypeDefinition.FACET_PATTERN,
		XSSimpleTypeDefinition.FACET_ENUMERATION
	};
	public static final boolean TRY_CHILD_TEXT_AS_ATTRIBUTE = true;
	private static Logger logger = Logger.getLogger(ParseXMLSchema.class.getName());

	private XSDNode m_rootNode;
	/**
	 * Filled as each node is created (the root in createTree, children in
	 * _addParticleChildElements) and read by _createNodeTree to find the declaration to descend
	 * into.
	 */
	private Map /* <XSDNode, XSElementDeclaration> */	m_nodeMap = new HashMap();
	/**
	 * Upper repetition bound applied to the root node in createTree.
	 */
	private int m_maxRepetitions;
	private String m_topLevelNamespace;
	private String m_topLevelName;
	private String m_rootNodeName;	
	/**
	 * Global element declarations of the schema; null until initializeTree has run.
	 */
	private XSNamedMap elementDeclarations;


	/**
	 * A null or empty namespace or name means that filter is not applied when createTree picks the
	 * top-level element.
	 */
	public ParseXMLSchema( int maxRepetitions, String topLevelNamespace, String topLevelName ) {
		m_maxRepetitions	= maxRepetitions;
		m_topLevelNamespace = topLevelNamespace;
		m_topLevelName		= topLevelName;
	}
	
	public XSDNode getM_rootNode() {
		return m_rootNode;
	}	
	
	public void setM_rootNode(XSDNode node) {
		m_rootNode = node;
	}

	/**
	 * The reader is consumed while the target namespace is read; the schema itself is then loaded
	 * again by Xerces from schemaFilename through the generated document.
	 */
	public void initializeTree(
			String schemaFilename,
			Reader reader)
			throws Exception {

		String	dummyXMLDocument	= _getDummyXMLDocument(schemaFilename, reader);
		ElementPSVI	rootPSVI = _getPSVI(dummyXMLDocument);
		// The validated root element's PSVI exposes the whole schema as an XSModel, from which
		// only the element declarations are kept.
		XSModel schema = rootPSVI.getSchemaInformation();
		elementDeclarations = schema.getComponents(XSConstants.
			ELEMENT_DECLARATION);	
	}

	/**
	 * Needs initializeTree to have filled elementDeclarations and setM_rootNode to have supplied
	 * the root. Each declaration passing both filters is attached to the root; if no filter is
	 * set, a schema with two global elements reaches the throw on the second one.
	 */
	public XSDNode createTree() {
		m_rootNode.setMaxRepetitions(m_maxRepetitions);
		boolean topLevelElementFound = false;
		for (int i = 0; i < elementDeclarations.getLength(); i++) {
			XSElementDeclaration xse = (XSElementDeclaration)elementDeclarations.item(i);

			// If filters exist, they must pass
			if(	(m_topLevelNamespace == null || m_topLevelNamespace.equals("") || 
				m_topLevelNamespace.equals(xse.getNamespace())) &&
				(m_topLevelName == null || m_topLevelName.equals("") ||
				xse.getName().equals(m_topLevelName))) {
				// Reaching a second match means the filters did not narrow the choice to one
				// element, so the tree would be ambiguous.
				if(topLevelElementFound) {
					// BAD: multiple top-level elements.
					throw new RuntimeException("This schema has multiple " +
						"top-level elements. \nPlease select one of them.");
				}
				// The mapping must exist before _createNodeTree, which looks up declarations of
				// child nodes the same way.
				_addNodeMapping(m_rootNode, xse);
				_createNodeTree(xse, m_rootNode);
				
				topLevelElementFound = true;
			}
		}
		return m_rootNode;
	}



	/**
	 * Returns the default value of the wpcdisplayname attribute of the
	 * top-level element with the given name, or null if there is none.
	 * @throws Exception
	 */
	public String locateDisplayName(String spec_name) throws Exception {
		// Only a default value is returned; a fixed or absent value leaves the search going and
		// yields null if nothing else matches.
		XSElementDeclaration xse = null;
		String retValue = null;

		for (int i = 0; i < elementDeclarations.getLength(); i++) {
			xse = (XSElementDeclaration) elementDeclarations.item(i);
			logger.debug("[locateDisplayName] The xse name is " + xse.getName());

			if (xse.getName().equals(spec_name)) {
				XSComplexTypeDefinition type;
				type = (XSComplexTypeDefinition) xse.getTypeDefinition();
				XSObjectList attributeList = type.getAttributeUses();
				for (int j = 0; j < attributeList.getLength(); j++) {
					XSAttributeUse attUse = (XSAttributeUse) attributeList
							.item(j);
					XSAttributeDeclaration attDec = attUse
							.getAttrDeclaration();
					if (attDec.getName().equals(
							"wpcdisplayname")) {
						if (attUse.getActualVCType() == XSConstants.VC_DEFAULT) {
							retValue = attUse.getConstraintValue();
							return retValue;
						}
					}
				}
			}

		}
		return retValue;
	}

	/**
	 * Records which declaration a tree node came from, so its type can be expanded later.
	 */
	private void _addNodeMapping(XSDNode node, XSElementDeclaration xse) {
		m_nodeMap.put(node, xse);		
	}
	
	private XSElementDeclaration _getNodeMapping(XSDNode node) {		                     
		return (XSElementDeclaration) m_nodeMap.get(node);
	}

	/**
	 * Parses the schema as plain XML, without validation, just to read the root element's
	 * targetNamespace attribute; DOM getAttribute gives an empty string when the attribute is
	 * missing.
	 */
	private String _getTargetNamespace(Reader reader)
		throws Exception {
		
		DOMParser	parser = new DOMParser();
		String	targetNamespace = "";
		
		// Do not resolve external entities while reading the schema
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.parse(new InputSource(reader));
		targetNamespace = parser.getDocument().getDocumentElement()
			.getAttribute(_TARGET_NAMESPACE_ATTRIBUTE);
		return targetNamespace;
	}
	
	/**
	 * Builds an empty element that only points at the schema. For example, target namespace urn:x
	 * and file a.xsd give a prefixed element with schemaLocation "urn:x a.xsd"; with no target
	 * namespace, noNamespaceSchemaLocation names the file alone.
	 */
	private String _getDummyXMLDocument(
			String schemaFileName,
			Reader reader)
			throws Exception {

		StringBuffer	dummyXMLDocument = new StringBuffer();
		String	targetNamespace = _getTargetNamespace(reader);
		
		dummyXMLDocument.append(_XML_DECLARATION);
		if( "".equals(targetNamespace) ) {
			dummyXMLDocument.append("<");
			dummyXMLDocument.append(_DUMMY_ELEMENT);
			dummyXMLDocument.append(" \n xmlns:xsi = \"");
			dummyXMLDocument.append(_XML_SCHEMA_INSTANCE_URI);
			dummyXMLDocument.append("\" \n xsi:noNamespaceSchemaLocation = \"");
			dummyXMLDocument.append(schemaFileName);
			dummyXMLDocument.append("\"/>\n");
		} else {
			dummyXMLDocument.append("<");
			dummyXMLDocument.append(_DUMMY_NAMESPACE_ABBREV);
			dummyXMLDocument.append(":");
			dummyXMLDocument.append(_DUMMY_ELEMENT);
			dummyXMLDocument.append(" \n xmlns:");
			dummyXMLDocument.append(_DUMMY_NAMESPACE_ABBREV);
			dummyXMLDocument.append(" = \"");
			dummyXMLDocument.append(targetNamespace);
			dummyXMLDocument.append("\" \n xmlns:xsi = \"");
			dummyXMLDocument.append(_XML_SCHEMA_INSTANCE_URI);
			dummyXMLDocument.append("\" \n xsi:schemaLocation = \"");
			dummyXMLDocument.append(targetNamespace);
			dummyXMLDocument.append(" ");
			dummyXMLDocument.append(schemaFileName);
			dummyXMLDocument.append("\"/>\n");
		}
		
		return dummyXMLDocument.toString();	
	}
	
	/**
	 * Parses the generated document with schema validation so Xerces loads the schema and builds a
	 * PSVIDocumentImpl, whose root element can be cast to ElementPSVI.
	 */
	private ElementPSVI _getPSVI(String xmlDocument) throws Exception{

		DOMParser	parser = new DOMParser();
 		parser.setFeature(_SAX_VALIDATION, true);
 		parser.setFeature(_XERCES_VALIDATION, true);
 		// Do not resolve external entities while loading the schema
 		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
 		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
 		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
 		parser.setProperty(_XERCES_DOC_CLASS_NAME, "org.apache.xerces.dom.PSVIDocumentImpl");		
		// Parser messages go to System.err, so it is redirected into a buffer; this lets the text
		// be searched for unreadable schema files before it is echoed to System.out.
		PrintStream	oldStdErr = System.err;
		ByteArrayOutputStream	baos = new ByteArrayOutputStream();
		System.setErr(new PrintStream(new BufferedOutputStream(baos)));
		String	errorString;
		try {
 			parser.parse(new InputSource(new StringReader(xmlDocument)));
 			errorString = baos.toString();
 		
 			_findMissingFiles(errorString);
		} finally {
 			// Restored in finally so that a parse failure or XSDNotFoundException does not leave
 			// System.err redirected.
 			System.setErr(oldStdErr);
		}
 		System.out.print(errorString);
		return (ElementPSVI)parser.getDocument().getDocumentElement();
	}
	
	/**
	 * Collects every file name quoted in an imported or included schema failure message and raises
	 * them together as one XSDNotFoundException.
	 */
	private void _findMissingFiles(String errors) throws XSDNotFoundException {
		List missingFiles = new ArrayList();
		// Both message prefixes have the same length, since "imported" and "included" are both
		// eight letters, so one length serves for either.
		int errorStringLength = "Failed to read imported schema document '".length();
		int index = 0;
		int index1;
		int index2;
		
		while (true) {
			index1 = errors.indexOf("Failed to read imported schema document '", index);
			index2 = errors.indexOf("Failed to read included schema document '", index);

			if ((index1 < 0) && (index2 < 0)) {
				break;
			}
			
			if ((index1 >= 0) && (index2 >= 0)) {
				// With both messages present, the earlier one is taken so the scan moves forward
				// through the text in order.
				index = Math.min(index1, index2);			
			}
			else {
				// Exactly one index is -1 here, so the product is minus the found index and
				// negation gives it back; for example index1 = 40 and index2 = -1 give -(40 * -1)
				// = 40.
				index = -(index1 * index2);
			}

			int endOfFilename = errors.indexOf("'", index + errorStringLength);
			missingFiles.add(errors.substring(index + errorStringLength, endOfFilename));
			// The next search starts at the closing quote, so the same message is not matched
			// again.
			index = endOfFilename;
		}
	
		if (missingFiles.size() > 0) {
			throw new XSDNotFoundException((String[]) missingFiles.toArray(new String[missingFiles.size()]));
		}
	}
	
	/**
	 * Removes the message about the generated element: the cut runs from the last "[Error]" before
	 * its name up to the first period after it. Other text is returned unchanged.
	 */
	private String _handleErrorMessages(String errorMessages) {
		int dummyErrorIndex = errorMessages.indexOf(_DUMMY_ELEMENT);
		if( dummyErrorIndex < 0 ) {
			return errorMessages;
		}
		int startIndex = errorMessages.substring(0, dummyErrorIndex).lastIndexOf("[Error]");
		if( startIndex < 0 ) {
			return errorMessages;
		}
		int endIndex = errorMessages.substring(dummyErrorIndex).indexOf(".") + dummyErrorIndex;
		if( endIndex < 0 ) {
			return errorMessages;
		}
		return(errorMessages.substring(0, startIndex) + errorMessages.substring(endIndex+1));
	}
	
	private void _addChildren(XSElementDeclaration element, XSDNode parentNode) {
		_addChildren(element.getTypeDefinition(), parentNode);
	}	
	
	private boolean _addAttributes(XSElementDeclaration element, XSDNode parentNode) {
		return _addAttributes(element.getTypeDefinition(), parentNode);
	}
	
	/**
	 * Simple types have no element children, so only complex types are expanded.
	 */
	private void _addChildren(XSTypeDefinition type, XSDNode parentNode) {

		switch (type.getTypeCategory()) {
			case XSTypeDefinition.COMPLEX_TYPE :
				_addComplexTypeChildElements( (XSComplexTypeDefinition) type, parentNode);
				break;
			case XSTypeDefinition.SIMPLE_TYPE :
				return;			
			default:
				throw new RuntimeException("Found unexpected type definition. " +
					type.getTypeCategory() );
		}		
	}
	
	private void _addComplexTypeChildElements(XSComplexTypeDefinition type, XSDNode parentNode) {
		logger.debug("[_addComplexTypeChildElements] - switching to type.getContentType()");
		switch ( type.getContentType() ) {
			// Empty and simple content add no child elements; simple content is handled as text by
			// _addChildText.
			case ( XSComplexTypeDefinition.CONTENTTYPE_EMPTY ) :
			case ( XSComplexTypeDefinition.CONTENTTYPE_SIMPLE ) : 
				break;
			case ( XSComplexTypeDefinition.CONTENTTYPE_ELEMENT ) :
			case ( XSComplexTypeDefinition.CONTENTTYPE_MIXED ) :
				XSTypeDefinition baseType = type.getBaseType();
				// Base-type children are added only when this type has no particle, because the
				// particle already holds the inherited content. A type whose base is itself is
				// skipped to stop endless recursion.
				if ( (baseType != null) && (baseType != type) && (type.getParticle() == null) ) {
					logger.debug("[_addComplexTypeChildElements]Inside because baseType is neither null nor equal to type");
					_addChildren(baseType, parentNode);
				}			
				XSParticle particle = type.getParticle();
				if (particle != null) {
					logger.debug("[_addComplexTypeChildElements] Inside particle childElements");
					// Occurrence starts at 1..1 for the type's own particle. Each particle's own
					// bounds are applied as that particle is reached.
					_addParticleChildElements(particle, parentNode, 1, 1);
				}
				break;
			default :	
				throw new RuntimeException("Found unexpected content type. " +
					type.getContentType() );
		}
	}
	
	/**
	 * minOccurs and maxOccurs are the bounds accumulated from enclosing groups, with -1 meaning
	 * unbounded. Each element particle becomes one child node whose bounds multiply them by its
	 * own.
	 */
	private void _addParticleChildElements(
		XSParticle particle,
		XSDNode parentNode,
		int minOccurs,
		int maxOccurs) {
		
		XSTerm particleTerm = particle.getTerm();
		if(particleTerm == null) {
			return;
		}

		switch (particleTerm.getType()) {
			case (XSConstants.ELEMENT_DECLARATION):
				logger.debug("[_addParticleChildElements] - the particleTerm"
						+ " is " + particleTerm.getType()
						+ " should be = " + XSConstants.ELEMENT_DECLARATION
						+ "particleTerm.getName()"
						+ particleTerm.getName());
				// Example: an element with bounds 1..3 inside a group with bounds 0..unbounded,
				// reached from 1..1, gets min 0*1 = 0 and max _maxMultiply(-1, 3) = -1.
				int particleMax = particle.getMaxOccursUnbounded() ? -1 : particle.getMaxOccurs();
				XSDNode childNode = parentNode.addChildNode(
						new XSDQualifiedName(
							particleTerm.getNamespace(),
							particleTerm.getName()),
						((XSElementDeclaration) particleTerm)
								.getTypeDefinition(),
						minOccurs * particle.getMinOccurs(),
						_maxMultiply(maxOccurs, particleMax));
				// Registered so _createNodeTree can later expand this child through its
				// declaration.
				_addNodeMapping(childNode, (XSElementDeclaration) particleTerm);
				break;
			case (XSConstants.MODEL_GROUP):
				logger.debug("[_addParticleChildElements] - the particleTerm"
						+ " is " + particleTerm.getType()
						+ "Adding MODEL Group = " + XSConstants.MODEL_GROUP);
				// The group particle's own minOccurs and maxOccurs are combined with the values
				// passed in before they reach the members.
				int groupMax = particle.getMaxOccursUnbounded() ? -1 : particle.getMaxOccurs();
				_addGroupChildElements((XSModelGroup)particleTerm, parentNode,
						minOccurs * particle.getMinOccurs(), _maxMultiply(maxOccurs, groupMax));
				break;
			// Wildcards name no element, so they add no node.
			case (XSConstants.WILDCARD) :
				break;
			default: throw new RuntimeException("Unexpected particle type found " +
					particleTerm.getType() ); 							
		}
	}
	
	private void _addGroupChildElements(
		XSModelGroup group,
		XSDNode parentNode,
		int minOccurs,
		int maxOccurs) {
			
		// Sequence and all members all appear, so they inherit the bounds unchanged.
		switch (group.getCompositor()) {
			case ( XSModelGroup.COMPOSITOR_SEQUENCE ) : 
				// all fall down
			case ( XSModelGroup.COMPOSITOR_ALL ) :
				_addMultipleChildElements(group, parentNode, minOccurs, maxOccurs);
				break;
			case ( XSModelGroup.COMPOSITOR_CHOICE ) :
				// With several alternatives any single one may be absent, so each gets min 0; a
				// choice of one alternative behaves like a sequence and keeps the minimum.
				if (group.getParticles().getLength() > 1) {
					_addMultipleChildElements(group, parentNode, 0, maxOccurs);
				}
				else {
					_addMultipleChildElements(group, parentNode, minOccurs, maxOccurs);
				}
				break;
			default :
				throw new RuntimeException("Unexpected compositor type. " +
					group.getCompositor() );
		}
	}
	
	private void _addMultipleChildElements(XSModelGroup group, XSDNode parentNode, int minOccurs, int maxOccurs) {
		XSObjectList particles = group.getParticles();
		for (int i = 0; i < particles.getLength(); i++) {
			_addParticleChildElements((XSParticle) particles.item(i), parentNode, minOccurs, maxOccurs);
		}
	}
	
	/**
	 * Returns true only when at least one attribute other than the display-name attribute was
	 * added; _createNodeTree uses this to decide how child text is stored.
	 */
	private boolean _addAttributes(XSTypeDefinition type, XSDNode parentNode) {
		boolean addedAttributes = false;

		switch (type.getTypeCategory()) {

			case XSTypeDefinition.COMPLEX_TYPE:
				addedAttributes = _addComplexTypeAttributes( (XSComplexTypeDefinition) type, parentNode );
				break;
			case XSTypeDefinition.SIMPLE_TYPE:
				break;
			default:
				throw new RuntimeException("Found unexpected type definition. " +
					type.getTypeCategory());
		}
		return addedAttributes;
	}

	/**
	 * Returns true for the wpcdisplayname attribute on any node, which keeps it out of the
	 * attribute list. Below the root, a default value also becomes the node's name.
	 */
	private boolean _isDisplayNameXSDAttribute(XSAttributeUse attUse, XSDNode aNode) {
		
		XSAttributeDeclaration  attDec = attUse.getAttrDeclaration();
		String displayName = attDec.getName();
		if( displayName.equals("wpcdisplayname") ) {
			if (aNode != null && aNode != m_rootNode) {
				logger.debug("[_isDisplayNameXSDAttribute] - The constraint type"
						+ " attUse is " + attUse.getActualVCType());
				if (attUse.getActualVCType() == XSConstants.VC_DEFAULT) {
					aNode.setName(attUse.getConstraintValue());
				}
			}
			logger.debug(" [_isDisplayNameXSDAttribute] - the modified node"
							+ " name  is " + aNode.getName());
			return true;
		}
		return false;
	}
	
	private boolean _addComplexTypeAttributes(XSComplexTypeDefinition type, XSDNode parentNode) {
		XSObjectList attributeList = type.getAttributeUses();
		int actualAttributesCount = 0;
		logger.debug("[_addComplexTypeAttributes] - attributeList "
						+ attributeList.getLength());
		for( int i = 0; i < attributeList.getLength(); i++ ) {
			XSAttributeUse attUse = (XSAttributeUse) attributeList.item(i);
			XSAttributeDeclaration attDec = attUse.getAttrDeclaration();
			// The display name attribute renames the node instead of becoming an attribute
			if (_isDisplayNameXSDAttribute(attUse, parentNode)) {
				continue;
			}
			// The root node acts as the factory for attributes of every node in the tree.
			XSDAttribute newAttribute = m_rootNode.createNewAttribute();
			logger.debug("[_addComplexTypeAttributes] - attribute naem" + attDec.getName());  
			newAttribute.setName(attDec.getName());
			newAttribute.setRequired(attUse.getRequired());
			// The declaration's constraint is set first and the use's constraint second, so a
			// value given on the use is the last one set.
			_setConstraint(attDec, newAttribute);
			_setConstraint(attUse, newAttribute);
			_setTextElement(attDec.getTypeDefinition(), newAttribute);			
			logger.debug("[_addComplexTypeAttributes] - root m_rootNodeName is "+
							m_rootNodeName +"the name from m_rootNode is " +
					(m_rootNode.getName() ) );
			parentNode.addAttribute(newAttribute);
			actualAttributesCount++;
		}
		return ( actualAttributesCount > 0 );
	}
	
	/**
	 * Creates the text part of an element: an attribute object when makeAttribute is set,
	 * otherwise a child text. Empty content and element-only complex types yield null.
	 */
	private void _addChildText(
		XSElementDeclaration xse,
		XSDNode parentNode,
		boolean makeAttribute) {
			
		XSTypeDefinition type = xse.getTypeDefinition();
		XSDText text;

		switch (type.getTypeCategory()) {
			case XSTypeDefinition.COMPLEX_TYPE:
				logger.debug("The parent node is " + parentNode.getName() + " the element declaration" + " is "
						+ xse.getName());
				text = _getComplexTypeChildText(
					(XSComplexTypeDefinition) type,
					makeAttribute);
				break;
			case XSTypeDefinition.SIMPLE_TYPE:
				text = (makeAttribute)
					? m_rootNode.createNewAttribute()
					: m_rootNode.createNewChildText();
				_setTextElement((XSSimpleTypeDefinition) type, text);
				break;
			default:
				throw new RuntimeException("Found unexpected type "
					+ "category: " + type.getTypeCategory() );
			}
			_setConstraint(xse, text);
			// As an attribute, the text passes its type and facets to the parent node instead of
			// being attached as child text.
			if(makeAttribute){					
				if (null!=text){
					text._setTypeAndFacets(text,((TrigoXSDNode)parentNode));
				}}				
				else{
					parentNode.setChildText((XSDChildText) text);
				}				
	}

	/**
	 * Only simple content yields text; its simple type supplies the primitive type and facets.
	 */
	private XSDText _getComplexTypeChildText(
		XSComplexTypeDefinition type,
		boolean makeAttribute) {

		logger.debug("[_getComplexTypeChildText] - the type is "
				+ type.getContentType());
		XSDText text;
		switch (type.getContentType()) {
			case (XSComplexTypeDefinition.CONTENTTYPE_EMPTY):
				return null;
			case (XSComplexTypeDefinition.CONTENTTYPE_SIMPLE):
				text = (makeAttribute)
					? m_rootNode.createNewAttribute()
					: m_rootNode.createNewChildText();
				_setTextElement(type.getSimpleType(), text);
				return text;

			case (XSComplexTypeDefinition.CONTENTTYPE_ELEMENT):
				// Element-only content carries no text
				return null;

			// Mixed content would need text interleaved with child elements, which this tree form
			// does not model.
			case (XSComplexTypeDefinition.CONTENTTYPE_MIXED):
				throw new RuntimeException("Cannot handle mixed content type");
			default:
				throw new RuntimeException("Found unexpected content type "
					+ type.getContentType());
		}
	}
	
	/**
	 * Sets the primitive type and facets on the text. A type with no variety is treated as
	 * xs:string, and list and union types are rejected.
	 */
	private void _setTextElement(XSSimpleTypeDefinition type, XSDText textElement) {
		switch (type.getVariety()) {
			case (XSSimpleTypeDefinition.VARIETY_ABSENT):
				textElement.setPrimitiveType(
					new XSDQualifiedName("http://www.w3.org/2001/XMLSchema", "string"));
				_setFacets(type, textElement);
				break;
			case (XSSimpleTypeDefinition.VARIETY_ATOMIC): {
				String namespace = type.getNamespace();
				// A built-in type keeps its own name, such as xs:int; a user-defined type is
				// reduced to its primitive type.
				if ("http://www.w3.org/2001/XMLSchema".equals(namespace)
					|| "http://www.w3.org/2001/XMLSchema-datatypes"
						.equals(namespace)) {
					XSDQualifiedName qualName =
						new XSDQualifiedName(namespace, type.getName());
					textElement.setPrimitiveType(qualName);
				} else {
					XSObject primitiveType = type.getPrimitiveType();
					String primitiveName = primitiveType.getName();
					// Example: a user type restricting xs:integer would otherwise be recorded as
					// decimal.
					if (type.getBuiltInKind() == XSConstants.INTEGER_DT) {
						// Xerces reports decimal as the primitive of types
						// derived from integer; use integer for those instead.
						primitiveName = "integer";
					}
					textElement.setPrimitiveType(new XSDQualifiedName(primitiveType.getNamespace(), primitiveName));
				}
				_setFacets(type, textElement);
				break;
				}
			case (XSSimpleTypeDefinition.VARIETY_LIST):
				throw new RuntimeException("Cannot handle list.");
			case (XSSimpleTypeDefinition.VARIETY_UNION):
				throw new RuntimeException("Cannot handle union.");
			default:
				throw new RuntimeException("Found unexpected type variety: "
					+ type.getVariety());
		}
	}
	
	private void _setFacets(
		XSSimpleTypeDefinition type,
		XSDText textElement) {

		// getDefinedFacets is a bit mask; each flag that is set is copied as its lexical value
		// under the matching XSDNode.SIMPLE_FACETS name.
		short facets = type.getDefinedFacets();
		for (int i = 0; i < XSDNode.SIMPLE_FACETS.length; i++) {
			if ((facets & SIMPLE_FACETS_CONSTS[i]) != 0) {
				textElement.setSimpleFacet(
					XSDNode.SIMPLE_FACETS[i],
					type.getLexicalFacetValue(SIMPLE_FACETS_CONSTS[i]));
			}
		}
		if ((facets & XSSimpleTypeDefinition.FACET_PATTERN) != 0) {
			StringList list = type.getLexicalPattern();
			String[] patternArray = new String[list.getLength()];
			for (int j = 0; j < list.getLength(); j++) {
				patternArray[j] = list.item(j);
			}
			textElement.setFacetArray("pattern", patternArray);
		}
		if ((facets & XSSimpleTypeDefinition.FACET_ENUMERATION) != 0) {
			StringList list = type.getLexicalEnumeration();
			String[] enumerationArray = new String[list.getLength()];
			for (int j = 0; j < list.getLength(); j++) {
				enumerationArray[j] = list.item(j);
			}
			textElement.setFacetArray("enumeration", enumerationArray);
		}
	}
	
	private void _setConstraint(XSElementDeclaration xse, XSDText text) {
		_setConstraint(xse.getConstraintType(),
			xse.getConstraintValue(),
			text);
	}

	private void _setConstraint(XSAttributeDeclaration ad, XSDAttribute attr) {
		_setConstraint(ad.getConstraintType(),
			ad.getConstraintValue(),
			attr);
	}
	
	private void _setConstraint(XSAttributeUse au, XSDAttribute attr) {
		_setConstraint(au.getConstraintType(),
			au.getConstraintValue(),
			attr);
	}
	
	/**
	 * VC_NONE leaves the text unchanged; a default or fixed value is copied over as given.
	 */
	private void _setConstraint(
		short constraint,
		String constraintValue,
		XSDText textElement) {

		switch (constraint) {
			case ( XSConstants.VC_NONE ) : 
				return;
			case ( XSConstants.VC_DEFAULT ) : 
				textElement.setDefaultValue(constraintValue);
				return;
			case ( XSConstants.VC_FIXED ) :
				textElement.setFixedValue(constraintValue);
				return;
			default :
				// unreachable
				return;
		}
	}
	
	/**
	 * Multiplies maximum occurrences where -1 means unbounded. Unbounded times zero stays 0;
	 * unbounded times anything else, or anything times unbounded, is -1; otherwise 2 and 3 give 6.
	 */
	private int _maxMultiply(int a, int b) {
		if(a == -1) {
			return (b == 0 ? 0 : -1);
		}
		if(b == -1) {
			return -1;
		}
		return a*b;
	}
	
	/**
	 * Quotes the name, with the namespace prefixed by "::" when present; for example namespace
	 * urn:a and name b give "urn:a::b" in quotes.
	 */
	private String _name(XSObject object) {
		String namespace = object.getNamespace();
		if(namespace == null) {
			return "\"" + object.getName() + "\"";
		}
		return "\"" + namespace + "::" + object.getName() + "\"";	
	}
	
	/**
	 * Expands one node depth-first: attributes come first because their presence decides whether
	 * text becomes an attribute, then text, then direct children, then recursion into each child
	 * through its mapped declaration.
	 */
	private void _createNodeTree(
			XSElementDeclaration xse,
			XSDNode node) {

		logger.debug("[_createNodeTree] node being parsed is "
				+ node.getName());
		boolean addedAttributes = _addAttributes(xse, node);
		_addChildText(xse, node, !addedAttributes);
		_addChildren(xse, node);
		
		// Create tree for all the element children
		XSDNode[] childNodes = node.getChildNodeArray();
		for (int i = 0; i < childNodes.length; i++) {
			_createNodeTree(
				_getNodeMapping(childNodes[i]),
				childNodes[i]);
		}
	}
	
	/**
	 * Only checks for an argument: with none it logs the usage line and exits with status 1; with
	 * arguments it returns without parsing anything.
	 */
	public static void main(String[] args) throws Exception {
		
		if(args.length == 0) {
			logger.debug("Usage: java ParseXMLSchema foo.xsd" );
			System.exit(1);
		}
	}
}
