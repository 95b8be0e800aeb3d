/*
 * The source container of a search: a type index into CONTAINER_TYPE_NAMES and a container name.
 * newFromClause builds one from a parsed function call. The container object itself is attached
 * later through setContainer, and isItemClause needs it to be set first.
 */
package com.ibm.ccd.search.ast;

import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.element.interfaces.IContainer;

public class FromClause implements ISearchNode
{
   public final static String copyright = "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * The array positions must match the CATALOG, HIERARCHY and COLLABORATION_AREA constants,
    * because toString and newFromClause both index this array with the type.
    */
   public final static String [] CONTAINER_TYPE_NAMES = new String []{"catalog",  
                                                                      "hierarchy", 
                                                                      "collaboration_area"};

   public static final int CATALOG = 0;
   public static final int HIERARCHY = 1;
   public static final int COLLABORATION_AREA=2;
   
   private int m_type;
   private String m_containerName;
   private IContainer m_container;
	
   public FromClause(int type, String containerName)
	{
      m_container = null;
		m_type = type;
      m_containerName = containerName;
	}
   
   /**
    * The function's first argument is taken as the container name and its function name gives the
    * type; for example, a function named "hierarchy" gives type 1. An unknown name throws a
    * RuntimeException.
    */
   public static FromClause newFromClause(SearchFunction fct)
   {
      String containerName = (String) fct.getArgs()[0];
      int idx = getIdx(fct.getQuerySchemaFunction().getName());
      if (idx >= 0)
      {
         return new FromClause(idx, containerName);
      }
      else
      {
         throw new RuntimeException("invalid function call:" + fct.getQuerySchemaFunction().getName());
      }
   }
   
   /**
    * Exact, case-sensitive match against the names; returns -1 when none matches.
    */
   private static int getIdx(String name)
   {
      for (int i = 0; i < CONTAINER_TYPE_NAMES.length; i++)
      {
         String containerTypeName = CONTAINER_TYPE_NAMES[i];
         if (containerTypeName.equals(name))
         {
            return i;
         }
      }     

      return -1;
   }
   
   public String toString()
   {
      // For example, type 0 with name c1 prints catalog('c1').
      return CONTAINER_TYPE_NAMES[m_type] + "('" + m_containerName + "')";
   }

   public String getContainerName()
   {
      return m_containerName;
   }

   public boolean isItemClause()
   {
         // The container starts null, so calling this before setContainer throws a
         // NullPointerException.
         return m_container.getContainerType() == ContainerTypeEnum.CATALOG_ENUM;
   }

   public int getContainerType()
   {
      return m_type;
   }
   
   public void setContainer(IContainer container)
   {
      m_container = container;
   }   
   
   public IContainer getContainer()
   {
      return m_container;
   }
   
   public void accept(ISearchNodeVisitor visitor)
   {
      visitor.visit(this);
   }
}
