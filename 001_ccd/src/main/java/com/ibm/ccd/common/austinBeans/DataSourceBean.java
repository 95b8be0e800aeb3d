/*
 * Models a data source as a map of named string values, loads it from and saves it to the data
 * source and detail tables, and renders the HTML and JavaScript used to list and edit it. A
 * context and company id must be bound through the two-argument constructor or init before any
 * database or rendering call. After getById fills the map and sourceId, update rewrites the stored
 * rows; insert instead creates a row with a fresh id. Links from getDisplayString call the script
 * from getDataSourceJS, which submits the form from getDataSourceForm.
 */
package com.ibm.ccd.common.austinBeans;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.DataSourceTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgDsdDataSourceDetails;
import com.ibm.ccd.common.gendb.GenCtgDsdDataSourceDetailsTable;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSource;
import com.ibm.ccd.common.gendb.GenCtgDsoDataSourceTable;
import com.ibm.ccd.common.jspTools.UtilBean;
import com.ibm.ccd.common.locale.AvailableBeanTypes;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.Logger;
import com.ibm.ccd.common.menu.Tools;
import com.ibm.ccd.common.selectBeans.BackLink;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.element.interfaces.INamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class represents a data source.
 */

public class DataSourceBean implements INamed {
   public static final String copyright =
   "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   private static Logger logger = Logger.getLogger( DataSourceBean.class.getName() );

   /**
    * This company id is written to every stored row and scopes the duplicate-name check in insert.
    * invalidate resets it to -1.
    */
   int eff_comp_id;
   AustinContext ctx;
   /**
    * Holds every value of the source, keyed by name. The id, name and type share this map with the
    * detail entries, and insert and update write each entry as a detail row.
    */
   private HashMap hm_namesAndValues = new HashMap();

   private String type = AvailableBeanTypes.TYPE_DATA_SOURCE;
   public void setType( String type )
   {
       this.type = type;
   }
   public String getType()
   {
       return type;
   }
   public String getName()
   {
       // Returns empty when no type is set; otherwise the stored db code is turned back into its
       // enum and shown as that enum's text for ctx.
       if(get(DataSourceEnum.SOURCE_TYPE_ENUM.db) != null)
       {
         return DataSourceTypeEnum.getEnumFromDbName(get(DataSourceEnum.SOURCE_TYPE_ENUM.db)).toString(ctx);
       }
       else
       {
           return "";
       }
   }
   
   /**
    * Leaves ctx null and the company id at -1, so init must run before any method that uses the
    * context.
    */
   public DataSourceBean(){
         invalidate();
   }

   public DataSourceBean( AustinContext ctx, int eff_comp_id ){
      init( ctx, eff_comp_id );
   }

   public void init(AustinContext ctx, int eff_comp_id ){
      invalidate();
      this.ctx = ctx;
      this.eff_comp_id = eff_comp_id;
   }

   public void invalidate(){
      eff_comp_id = -1;
      ctx = null;
      hm_namesAndValues.clear();
      edit = "false";
      sourceId = Checks.checkDataSourceId(null);
        
   }

   public boolean isValid(){
      // True once any value has been set. getById always stores the id, so a loaded bean counts as
      // valid even when no matching row was found.
      return hm_namesAndValues.size() != 0;
   }

   public String dataSourceTypeDD(){
      String
         values[] = DataSourceTypeEnum.dbNames,
         names[] = DataSourceTypeEnum.getStrValues(ctx);
      // The options use the db codes as values and the localized names as labels, with the current
      // type preselected.
      return UtilBean.dropDown( ctx, "i_sourceType", values, names, get(DataSourceEnum.SOURCE_TYPE_ENUM.db), "" );
   }
    
   public String typeOfServerDD(){
      // Values and labels are the same localized strings, so the server type that gets kept is the
      // localized text.
      String
         values[] = {
            ctx.getMessage(ResourceList.DATASOURCE_INFO_ORACLE,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_INFORMIX,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_SYBASE,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_IBM,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_MICROSOFT,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_POSTGRES,null) },
         names[] = {
            ctx.getMessage(ResourceList.DATASOURCE_INFO_ORACLE,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_INFORMIX,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_SYBASE,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_IBM,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_MICROSOFT,null),
            ctx.getMessage(ResourceList.DATASOURCE_INFO_POSTGRES,null) };

      return UtilBean.dropDown( ctx, "i_server_type", values, names, get(DataSourceEnum.DB_SERVER_TYPE_ENUM.db), "" );
   }

   public String defaultPortBTN(){
    // The onclick handler calls set_default_port() and returns false, so pressing the button does
    // not submit the form.
    return UtilBean.getSubmitButtonJS( ctx, ctx.getMap(ResourceList.AUSTINBEANS_MAP_USE_DEFAULT_PORT), "onclick='set_default_port(); return false'", true );
   }


   // THESE HAVE TO DO WITH THE SOURCE TYPE
   public String getGoAction(){
      return "";
   }

   public String getGoJS(){
      String js = "<script language=\"JavaScript\">\n";
      String sourceType = get(DataSourceEnum.SOURCE_TYPE_ENUM.db);
      // The type must already be set, because equals is called on it directly. Only the pull FTP,
      // pull DB, push WWW and doc store types get a goAction function; any other type gets an
      // empty script block.
      if( sourceType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db) ||
            sourceType.equals(DataSourceTypeEnum.PULL_DB_ENUM.db) ||
            sourceType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db) ||
            sourceType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db)){
         // goAction copies the type into the instruction field of go_action_form and submits only
         // when that form's onsubmit returns true.
         js +=
            "function goAction() {\n" +
            "   var f = document.go_action_form;\n" +
            "   f.instruction.value = \"" + sourceType + "\";\n"+
            "   if (f.onsubmit())\n"+
            "      f.submit();\n" +
            "}\n";
      }
      return js + "</script>\n";
   }

   public static String getTypeIconHTML(
         AustinContext ctx,
         String sourceType ){
      String icon = "";
      // sourceType must not be null. An unrecognised type yields an empty string, and the doc
      // store type reuses the push FTP image.
      if( sourceType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db) )
         icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_FTP).toString(-1,-1,"absmiddle");
      else if( sourceType.equals(DataSourceTypeEnum.PULL_DB_ENUM.db) )
         icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_DB).toString(-1,-1,"absmiddle");
      else if( sourceType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db) )
         icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PUSH_WWW).toString(-1,-1,"absmiddle");
      else if( sourceType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db) )
         icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PUSH_FTP).toString(-1,-1,"absmiddle");
      else if( sourceType.equals(DataSourceTypeEnum.STAGING_AREA_ENUM.db) )
        icon = ctx.getImage(ResourceList.CATALOG_IMAGE_PULL_STAGING_AREA).toString(-1,-1,"absmiddle");
      return icon;
   }

   public String getDisplayString(){
      String
         sSrcType = StringUtils.checkString(get(DataSourceEnum.SOURCE_TYPE_ENUM.db), "");

      if(DataSourceTypeEnum.STAGING_AREA_ENUM.db.equals(sSrcType))
      {
        // staging areas are shown without an edit link
        return
            "<table border=0><tr><td>" +
            getTypeIconHTML( ctx, sSrcType ) + "</td>" +
            "<td nowrap>" +
            StringUtils.escapeForHTML(get(DataSourceEnum.SOURCE_NAME_ENUM.db)) +
            "</td></tr></table>";
      }
      else
      {
        // The link passes this bean's sourceId to chk_data_source_form, so the output of
        // getDataSourceJS and getDataSourceForm must be on the same page. Only the name needs HTML
        // escaping, since the id is an int.
        String link = "&nbsp;<a href='' onClick='chk_data_source_form(\"" + sourceId + "\"); return false;'>";
        return
            "<table border=0><tr><td>" +
            link +
            getTypeIconHTML( ctx, sSrcType ) + "</a></td>" +
            "<td nowrap>" +
            link +
            StringUtils.escapeForHTML(get(DataSourceEnum.SOURCE_NAME_ENUM.db)) +
            "</a></td></tr></table>";
      }
   }


   /**
    * Builds the form that chk_data_source_form fills in. The doit, source_id and sequence fields
    * start empty, and the back link's own fields are added before the form closes.
    */
   public static String getDataSourceForm( AustinContext ctx, BackLink back_link ){
      StringBuffer sb = new StringBuffer("");

      sb.append( "<form method=\"post\" name=data_source_form action=\"" +
         Tools.getURL(ctx, ResourceList.PAGE_OBJ_DATA_SOURCE_CREATE) +
         "\">\n" );
      sb.append( "<input type=hidden name=doit value=''>\n" );
      sb.append( "<input type=hidden name=source_id value=''>\n" );
      sb.append( "<input type=hidden name=sequence value=''>\n" );
      sb.append( back_link.getIntoForm() );
      sb.append( "</form>\n" );
      return sb.toString();
   }

   /**
    * For example, chk_data_source_form(12) sets source_id to 12, doit to "edit_source" and
    * sequence to "4", then posts data_source_form.
    */
   public static String getDataSourceJS(){
      String js = "<script language=\"JavaScript\">\n";
      js +=
         "function chk_data_source_form(source_id) {\n" +
         "   var f = document.data_source_form;\n" +
         "   f.source_id.value = source_id;\n"+
         "   f.doit.value = \"edit_source\";\n" +
         "   f.sequence.value = \"4\";\n" +
         "   f.submit();\n" +
         "   return true;\n" +
         "}\n";
      return js + "</script>\n";
   }

   /**
    * The value passes through StringUtils.checkString with an empty default before it is stored,
    * and a repeated name replaces the earlier value.
    */
   public void set( String name, String value ){ hm_namesAndValues.put( name, StringUtils.checkString(value, "") ); }
   /**
    * Copies the entries exactly as given, without that check, replacing any values under the same
    * names.
    */
   public void setAll( HashMap hm ){ hm_namesAndValues.putAll(hm); }
   public String get( String name ){ return (String)hm_namesAndValues.get( name ); }

   // DB RELATED STUFF

   public String edit;
   public int sourceId;

   public void getById( int id )
      throws AustinException
   {
      // Marks the bean as editing and stores the id before any lookup, so both hold even when no
      // main row exists.
      edit = "true";
      set( DataSourceEnum.SOURCE_ID_ENUM.db, Integer.toString(id) );

        GenCtgDsoDataSource gcdds = null;

         gcdds = GenCtgDsoDataSourceTable.getById(ctx, id);

      // When no main row matches, the name and type stay unset, but detail rows are still loaded.
      if( gcdds != null ){
         set( DataSourceEnum.SOURCE_NAME_ENUM.db, gcdds.getName());
         set( DataSourceEnum.SOURCE_TYPE_ENUM.db, gcdds.getProtocolId());
      }

      GenCtgDsdDataSourceDetails gcddsd[] = GenCtgDsdDataSourceDetailsTable.getByDatasource(ctx, id);

      // Detail rows are copied in last, so a detail that has the same name as the id, name or type
      // entry overwrites it.
      for (int i = 0; i < gcddsd.length; i++){
         set( gcddsd[i].getName(), gcddsd[i].getValue());
      }
      sourceId = id;
   }

   public void update()
      throws AustinException
   {
      GenCtgDsoDataSource
         dso = GenCtgDsoDataSourceTable.getById(ctx, sourceId);

      // With no row for sourceId, the values are inserted instead. insert draws a fresh id from
      // the sequence rather than reusing sourceId, and its result is not kept here.
      if( dso == null ){
         logger.warn("Since (" + sourceId + ") didn't exist, we added it rather than updating it.");
         insert();
      } else {
         try{
            ctx.getDBContext().useTransaction();

            dso.setName( get(DataSourceEnum.SOURCE_NAME_ENUM.db) );
            dso.setProtocolId(get(DataSourceEnum.SOURCE_TYPE_ENUM.db));
            dso.setCompanyId(eff_comp_id);
            GenCtgDsoDataSourceTable.update(ctx, dso);


            Iterator it = hm_namesAndValues.keySet().iterator();
            String s = "";
            String k = "";

            // Every detail row for the source is deleted and the whole map is written back, so
            // entries removed from the map also disappear from the table.
            GenCtgDsdDataSourceDetailsTable.delByDatasource(ctx, sourceId);
            while (it.hasNext()) {
               s = (String) it.next();
               k = get( s );
               GenCtgDsdDataSourceDetails gcddsd =
               new GenCtgDsdDataSourceDetails(sourceId,eff_comp_id,s,k);

               GenCtgDsdDataSourceDetailsTable.insert(ctx,gcddsd);

            }

            ctx.getDBContext().commit();
         }catch( Exception e ){
             // Any failure rolls back the main-row and detail changes together. It is then
             // rethrown with a fixed message that does not carry the cause.
             ctx.getDBContext().rollback();
            logger.warn("Error updating data source (" + sourceId + ").");
            throw new AustinException( "Error updating data source (" + sourceId + ").");
         }
      }
   }
   public static boolean deleteById( AustinContext ctx, int id )
      throws AustinException
   {

       
      ctx.getDBContext().useTransaction();
      int numRows = 0;
      try
      {
         // numRows ends up holding the count from the detail delete, so the method returns true
         // only when at least one detail row was removed.
         numRows = GenCtgDsoDataSourceTable.delById(ctx,id);
         numRows = GenCtgDsdDataSourceDetailsTable.delByDatasource(ctx, id);

         ctx.getDBContext().commit();
      }catch(Exception e){
        ctx.getDBContext().rollback();
        throw new AustinException(ctx.getMessage(ResourceList.DATASOURCE_ERROR_DELETE_FAILURE, new Object[]{id + ""}));
      }

      if( numRows > 0 ){
         return true;
      }
      return false;
   }

   public int insert() throws AustinException {
      // START DB TRANSACTION
      boolean bTransactionOwnedHere = ! ctx.getDBContext().inTransaction();

      String txToken = null;
      if( bTransactionOwnedHere ) {
         txToken = ctx.getDBContext().useTransaction("DataSourceBean.insert");
      }

      String msg = "";
      try {
         int res = 0;

         String sourceName = get(DataSourceEnum.SOURCE_NAME_ENUM.db);
         // Names must be unique within the company, and a match raises the duplicate-name message.
         GenCtgDsoDataSource dss[] = GenCtgDsoDataSourceTable.getByName(ctx, eff_comp_id, sourceName);
         // if any of these were non null throw db error because name not unique
         if ((dss != null) && (dss.length != 0)) {
            msg = ctx.getMessage(ResourceList.DATASOURCE_ERROR_DUPLICATE_NAME, null);
            throw new AustinException(msg);
         }

         // The new source id comes from the table's sequence and is also the value returned.
         int sequence = GenCtgDsoDataSourceTable.getSequence(ctx);
         if( res != 0 ) {
            msg = ctx.getMessage(ResourceList.DATASOURCE_ERROR_DUPLICATE_NAME, null);
            throw new AustinException(msg);
         }

         GenCtgDsoDataSource gcdds = new GenCtgDsoDataSource(
            sequence,
            sourceName,
            eff_comp_id,
            get(DataSourceEnum.SOURCE_TYPE_ENUM.db));

         GenCtgDsoDataSourceTable.insertAll(ctx,gcdds);

         String s = "";
         String k = "";
         Iterator it = hm_namesAndValues.keySet().iterator();

         // Every map entry, including any name and type entries already stored on the main row, is
         // saved as a detail row under the new id.
         while (it.hasNext()) {
            s = (String) it.next();
            k = get( s );

            GenCtgDsdDataSourceDetails gcddsd =
               new GenCtgDsdDataSourceDetails(sequence,eff_comp_id,s,k);

            GenCtgDsdDataSourceDetailsTable.insert(ctx,gcddsd);

         }

         if( bTransactionOwnedHere )
            ctx.getDBContext().commit( txToken );
         return sequence;
      } catch( Exception e ) {
         logger.warn( "Error inserting into 'dso'." );
         if( bTransactionOwnedHere )
            ctx.getDBContext().rollback( txToken );
         // A duplicate-name message set above is kept. Any other failure gets the generic
         // add-failure message, with the original exception attached.
         if( msg.equals("") ) {
            msg = ctx.getMessage(ResourceList.DATASOURCE_ERROR_ADD_FAILURE, null);
         }
         logger.error( msg, e );
         throw new AustinException( msg, e );
      } finally {
         // END DB TRANSACTION
         if( bTransactionOwnedHere )
            ctx.getDBContext().cleanUp();
      }
   }

    
}
