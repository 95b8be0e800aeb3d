package com.ibm.ccd.report.charts;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

/**
  * This is a quick demo class that can be used to create line chart
  */
   
public class LineDemo
{
  public static final String copyright =
    "Licensed Material - Property of IBM , 5724-I68. Copyright IBM Corp. 2000, 2007 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  private static final String cvsHeader = "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/LineDemo.java#1 $";
  private static final String cvsTagName = "$Name$";

  // following line alter as appropriate to the actual location of image files

  private static final String IMAGE_OUTPUT_PATH = "";

  public static void main(String[] args) {

    // 1. Build maps from underlying data source

    HashMap unspc  = new HashMap();
    // Values are stored as strings and parsed with Double later, so each must be a valid number.
    unspc.put("v1", "150");
    unspc.put("v2", "160");
    unspc.put("v3", "140");

    HashMap ctree  = new HashMap();
    ctree.put("v1", "110");
    ctree.put("v2", "140");
    ctree.put("v3", "170");

    HashMap stan  = new HashMap();
    stan.put("v1", "200");
    stan.put("v2", "175");
    stan.put("v3", "225");

    // 1b load sub maps into a main map
    HashMap hm = new HashMap();
    // These keys become data set names. They must match the keys in the colour map, or the set's
    // colour is null.
    hm.put("UNSPC",unspc);
    hm.put("CTREE",ctree);
    hm.put("STAN",stan);

    // 2. load the the data colours in another hashmap
    HashMap colours = new HashMap();
    colours.put("UNSPC", new Color(102,102,102));
    colours.put("CTREE", new Color(120,120,128));
    colours.put("STAN", Color.red);

    // 3. call test chart with this data
    testSmallGroupChart(hm, "Version", "No.Of Items In Catalog", colours, 400,300);

  }  //end main

  // test chart for use in testing code above and also when trying out changes
  //        to the groupchart etc
  // a generated test image will appear in the current directory
  private static void testSmallGroupChart(HashMap hm, String sXlabel, String sYlabel,
                                          HashMap hmColors, int width, int height) {
    int     x          = 42;
    int     start      = 58;
    double   range      = 400000.0;

    GroupChartDataSet dataSet = null;
    ChartDataSeries dataSeries = null;

    ChartDataItem c     = null;
    boolean firstFlag = true;
    // DEMO main code
    Iterator it = hm.keySet().iterator();
    Color cl = null;
    while (it.hasNext()) {
      Object key = it.next();
      cl = (Color) hmColors.get(key);
      dataSet = new GroupChartDataSet((String.valueOf(key)), "line", cl);
      HashMap datapoints = (HashMap) hm.get(key);
      Iterator it1 = datapoints.keySet().iterator();
      while (it1.hasNext()) {
        Object key1 = it1.next();
        String value1 = (String) datapoints.get(key1);
        double val = (new Double(value1)).doubleValue();
        c = new ChartDataItem((String.valueOf(key1)), val);
        dataSet.addChartDataItem(c);
      }
      // The first data set creates the series and later ones are appended to it.
      if (firstFlag) {
        firstFlag = false;
        dataSeries = new ChartDataSeries(dataSet);
      } else {
        dataSeries.addChartDataSet(dataSet);
      }
    }

    GroupChart p = new GroupChart(dataSeries, width);
    p.useGridLines(true);
    p.setYaxisHeight(height);
    p.useAntiAliasing(true);
    p.setAxisBackgroundColor(Color.white);
    p.setAxisLabelSize(14);
    p.setScaleLabelSize(10);
    p.setLabelXaxis(sXlabel);
    p.setLabelYaxis(sYlabel);
    p.setAxisLabelSize(14);
    p.setScaleLabelSize(10);


    try {
      // With an empty path prefix, the file is written to the current directory.
      FileOutputStream fout = new FileOutputStream(IMAGE_OUTPUT_PATH+ "smallGroupChart.jpg");
      p.generateJPEG(fout);
      fout.flush();
      fout.close();
    } catch(IOException ioe) {
    }
  } // end test part

}// end class LineDemo
