package com.ibm.ccd.common.generate;

import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.AustinNode;
import com.ibm.ccd.common.util.XMLUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class GenProcSchema
{
  // attributes
  public static final String copyright =
  "Licensed Material - Property of Example Corp , 5724-I68. " +
  "Copyright Example Corp. 2000, 2007 - All Rights Reserved. " +
  "US Government Users Restricted Rights - Use, duplication or disclosure " +
  "restricted by GSA ADP Schedule Contract with Example Corp.";

  private final static String newline = System.getProperty("line.separator");

  private final Map queryMap = new HashMap();
  private final StringBuffer content = new StringBuffer(1024*32);

  // operations

  private final void gen(Node root)
    throws AustinException
  {
    // for all the "procedure"s
    List procs = XMLUtils.findNodes(root, "procedure");
    int nbProcs = procs.size();
    for (int i = 0; i < nbProcs; i++)
    {
      Node procNode = (Node)procs.get(i);
      String procName = XMLUtils.getAttribute(procNode, "name");
      makeProcDef(procNode, procName);
    }
  }


  private final void makeProcDef(Node procNode, String procName)
    throws AustinException
  {
    // start content
    content.append("create or replace procedure ").append(procName)
      .append('(');

    // give prolog
    AustinNode[] params = new AustinNode(procNode).getNodes("params/param");
    for(int i = 0; i < params.length; i++)
    {
      AustinNode param = params[i];
      if (i != 0) content.append(", ");
      content.append(param.getValue(""))
        .append(" ")
        .append(param.getValue("@semantics"))
        .append(" ")
        .append(param.getValue("@type"));
    }
    content.append(')').append(" as ").append(newline);

    // for all children of the procedure def
    NodeList bodyItems = procNode.getChildNodes();
    for(int i = 0; i < bodyItems.getLength(); i++)
    {
      Node item = bodyItems.item(i);

      if (item.getNodeName().equals("query"))
      {
        // inline the referenced query definition
        content.append(resolveQuery(item));
      }
      else
      {
        // no query involved. just use the body as-is
        if (item instanceof Text)
        {
          content.append(((CharacterData)item).getData());
        }
      }
    }
    content.append(";").append(newline)
      .append("/").append(newline);
  }


  /**
   * Generates content for the query referenced by a "query" element.
   * If there are parameters (<queryparam> elements) specified, they
   * are substituted into the query string (?) in their specified order.
   *
   * e.g. suppose we have this query definition (values wrapped):
   * "select (x,y) from z where a = ? and b = ?", and we invoke
   * <query ref="queryname">
   *   <queryparam>a_val</queryparam>
   *   <queryparam>b_val</queryparam>
   * </query>
   * to yield "select (x,y) from z where a = a_val and b = b_val"
   *
   * @param item the "query" node specifying the query to be inlined
   * @exception AustinException if the "query" element can't be read
   */
  private final String resolveQuery(Node item)
    throws AustinException
  {
    AustinNode queryRef = new AustinNode(item);

    // substitute parameters into query
    AustinNode[] params = queryRef.getNodes("queryparam", false);
    params = params == null ? new AustinNode[0] : params;
    String queryName = queryRef.getValue("@ref");
    String queryString = (String)queryMap.get(queryName);
    if (queryString == null)
    {
      System.err.println(
        "Couldn't resolve query referenced in input file: " + queryName);
      System.exit(1);
    }
    char[] query = null;
    query = queryString.toCharArray();

    StringBuffer parametrizedQuery = new StringBuffer(64);
    int placeholderCnt = 0;
    for(int i = 0; i < query.length; i++)
    {
      if (query[i] != '?')
      {
        parametrizedQuery.append(query[i]);
      }
      else
      {
        parametrizedQuery.append(params[placeholderCnt++].getValue());
      }
    }

    // there must be the same number of question marks in the query as
    // there are parameters for it
    if (placeholderCnt != params.length) throw new RuntimeException();

    return parametrizedQuery.toString() + ";" + newline;
  }



  /**
   * Make hash map entries from query names to queries. this map will be
   * used for substituting queries into "query" elements
   */
  private final void hashQueries()
    throws AustinException, FileNotFoundException
  {
    AustinNode queryDocRoot = new AustinNode(GenQuery.buildQueryTree());

    AustinNode[] queries = queryDocRoot.getNodes("query");
    for (int i = 0; i < queries.length; i++)
    {
      AustinNode query = queries[i];
      String dbName = query.getValue("@dbname", false);
      if (dbName == null || dbName.equalsIgnoreCase("oracle"))
      {
        queryMap.put(query.getValue("@name"), query.getValue());
      }
    }
  }


  private final void start(String inFile, String outFile)
    throws Exception
  {
    Document doc = XMLUtils.read(new FileReader(inFile), false);
    doc.getDocumentElement().normalize();
    Node root = doc.getDocumentElement();

    // make prologue
    content.append("-- This file is generated by GenProcSchema!! DO NOT EDIT!!!")
      .append(newline)
      .append("-- This file is generated by GenProcSchema!! DO NOT EDIT!!!")
      .append(newline)
      .append("-- (generated ")
      .append(new Date())
      .append(" from ")
      .append(inFile)
      .append(")")
      .append(newline)
      .append(newline);

    gen(root);
    PrintWriter out = new PrintWriter(
      new FileOutputStream(outFile), true);
    out.println(content);
  }


  private final static void usage()
  {
    System.err.println(
      "Usage: GenProcSchema INPUTFILE OUTPUTFILE" + newline +
      "   INPUTFILE:  the name of an xml file conforming to storedProcs.dtd"
      + newline +
      "   OUTFILE:    the name of the .sql file to be generated" + newline
    );
    System.exit(1);
  }

  public static void main(String[] argv)
  {
    if (argv.length != 2)
    {
      usage();
    }
    GenProcSchema generator = new GenProcSchema();
    try
    {
      // make hash map of query defs
      generator.hashQueries();

      generator.start(argv[0], argv[1]);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      System.exit(1);
    }
    System.exit(0);
  }
}
