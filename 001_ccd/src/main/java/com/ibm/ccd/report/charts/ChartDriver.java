/*
 * Builds hard-coded sample data and renders it through the chart classes of this package, writing
 * one JPEG file per chart. main calls five private test methods in a fixed order. Each test
 * creates its items and adds them either to a single data set (pie charts) or to one or more group
 * data sets gathered into a series (group charts). It then configures a chart object and streams
 * the image into a new file. The tests share no state apart from the output path prefix, so any
 * one of them can be run, removed or reordered on its own.
 */
package com.ibm.ccd.report.charts;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This file is the driver for testing.
 */


public class ChartDriver
{
  
  public static final String copyright =
      "Licensed Material - Property of Acme " +
      "" +
      ", " +
      "5724-I68" +
      ". " +
      "Copyright Acme Corp. 2000, 2007" +
      " - All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Acme Corp.";
  private static final String cvsHeader =
      "$Header: //depot/dev/release/5_3_2/FP007/src/java/com/ibm/ccd/report/charts/ChartDriver.java#1 $";
  private static final String cvsTagName = "$Name$";

  /**
   * Prefix joined directly to each file name with no separator added, so a directory value must
   * end with a path separator. A relative result resolves against the process's working directory
   * when FileOutputStream opens it.
   */
  private static final String IMAGE_OUTPUT_PATH = "";
  

  /**
   * Runs the five chart tests one after another in this order and ignores args. Each test catches
   * only IOException, so an unchecked exception thrown by a chart class ends main and skips every
   * test listed after it. Moving a test earlier or later changes which files still get written in
   * that case.
   */
  public static void main(String[] args)
  {
    testSmallGroupChart();
    testGroupChart();
    testPieChart(); 
    testFullScreenGroupChart();
    test3dPieChart();
  }
       
  /*
   * Prints a PieChart JPEG.
   */
  private static void testPieChart()
  {
    // Create the data
    ChartDataSet dataSet = new ChartDataSet();
  
    // Create each slice and add them to the data set
    PieChartDataItem c = new PieChartDataItem("BMW", 65, Color.blue);
    // Four slices are added in this order, each with its own colour. Their values 65, 5, 16 and 14
    // sum to 100, so each value also equals its share of the total in percent; for example, the
    // first slice is 65 of 100. The local c is rebound to a fresh item for every slice, so no item
    // object is added twice.
    dataSet.addChartDataItem( c );
  
    c = new PieChartDataItem("Dodge", 5, Color.green);
    dataSet.addChartDataItem( c );
  
    c = new PieChartDataItem("Mercedes", 16, Color.red);
    dataSet.addChartDataItem( c );
  
    c = new PieChartDataItem("Lexus", 14, Color.white);
    dataSet.addChartDataItem( c );

    // The data set is fully populated before the chart is built, and nothing is added to it
    // afterwards. The chart receives only the int 180 and the set.
    PieChart p = new PieChart(180,dataSet);

    try
      {
        // FileOutputStream creates the file or truncates an existing one, so each run replaces the
        // previous pieChart.jpg. Any IOException from opening, writing, flushing or closing lands
        // in the empty catch below, so the test then ends without a message.
        FileOutputStream fout = new FileOutputStream(IMAGE_OUTPUT_PATH + "pieChart.jpg");
        p.generateJPEG(fout);
        fout.flush();
        fout.close();
      }
    catch(IOException ioe)
      {
      }
  }
  
  /*
   * Prints a 3D PieChart JPEG.
   */
  private static void test3dPieChart()
  {
    // Create the data
    ChartDataSet dataSet = new ChartDataSet();
  
    // Create each slice and add them to the data set
    PieChartDataItem c = new PieChartDataItem("BMW", 65, Color.blue);
    // The slices are rebuilt from scratch rather than shared with testPieChart, so editing one
    // test's data leaves the other test's output unchanged.
    dataSet.addChartDataItem( c );
  
    c = new PieChartDataItem("Dodge", 5, Color.green);
    dataSet.addChartDataItem( c );
  
    c = new PieChartDataItem("Mercedes", 16, Color.red);
    dataSet.addChartDataItem( c );
  
    c = new PieChartDataItem("Lexus", 14, Color.white);
    dataSet.addChartDataItem( c );

    // The labels, values and colours match the flat pie test exactly. The only differences are the
    // chart class, its two leading ints (180 and 120, where PieChart took just 180) and the output
    // file name.
    PieChart3D p = new PieChart3D(180,120,dataSet);

    try
      {
        // Written to its own file name, so this test does not overwrite the flat pie chart's
        // image, and each run replaces the previous pieChart3D.jpg.
        FileOutputStream fout = new FileOutputStream(IMAGE_OUTPUT_PATH + "pieChart3D.jpg");
        p.generateJPEG(fout);
        fout.flush();
        fout.close();
      }
    catch(IOException ioe)
      {
      }
  }

  /*
   * Prints a small 2D GroupChart JPEG.
   */
  private static void testSmallGroupChart()
  {
    int x = 42;
    int start = 58;
    
    double range = 400000;

    GroupChartDataSet dataSet = new GroupChartDataSet("Social Security", "line", Color.red);

    // The first set holds 21 items labelled 2000 through 2020, added in ascending label order. Its
    // highest value, 99237, is the last one added. Every label is a String, so nothing here relies
    // on numeric parsing of the years.
    ChartDataItem c = new ChartDataItem( "2000", 15000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2001", 16000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2002", 20500);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2003", 22000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2004", 25000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2005", 27000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2006", 29000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2007", 32000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2008", 37934);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2009", 41237);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2010", 43549);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2011", 45000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2012", 47000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2013", 50500);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2014", 54000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2015", 58000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2016", 62000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2017", 69000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2018", 76000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2019", 86934);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2020", 99237);
    dataSet.addChartDataItem( c );

    // The series is created around the first set, so that set must already be complete at this
    // point; later sets are appended with addChartDataSet. Rebinding dataSet on the next line only
    // changes the local variable and leaves the set object passed here untouched.
    ChartDataSeries dataSeries = new ChartDataSeries( dataSet );

    dataSet = new GroupChartDataSet("Other Income", "line", Color.blue);

    // The second set uses the same 21 labels in the same order as the first, so item n of each set
    // shares a label. The two sets hold equal values at 2011 (45000), 2012 (47000) and 2017
    // (69000).
    c = new ChartDataItem( "2000", 10000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2001", 11000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2002", 15500);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2003", 17000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2004", 20000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2005", 22000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2006", 24000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2007", 27000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2008", 32934);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2009", 36237);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2010", 38549);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2011", 45000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2012", 47000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2013", 55500);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2014", 59000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2015", 62000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2016", 68000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2017", 69000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2018", 74000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2019", 83934);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "2020", 96237);
    dataSet.addChartDataItem( c );

    // Appended after the first set, so the series holds the two sets in the order the code builds
    // them.
    dataSeries.addChartDataSet(dataSet);

    // The second argument is 200 here, compared with 880 and 600 in the other group tests.
    // setYaxisHeight is 190 here and 375 in the full-screen test. This chart switches off axis
    // titles and the legend and sets a yellow axis background, and every setting is applied before
    // generateJPEG is called.
    GroupChart p = new GroupChart( dataSeries, 200);
    p.setYaxisHeight(190);
    p.useAntiAliasing(true);
    p.useAxisTitles(false);
    p.useLegend(false);
    p.setAxisBackgroundColor(Color.yellow);
    p.setAxisLabelSize(12);
    p.setScaleLabelSize(10);

    try
      {
        // Opened only after the chart is fully configured. On IOException the empty catch ends the
        // test silently, and main moves on to the next test.
        FileOutputStream fout = new FileOutputStream(IMAGE_OUTPUT_PATH + "smallGroupChart.jpg");
        p.generateJPEG(fout);
        fout.flush();
        fout.close();
      }
    catch(IOException ioe)
      {
      }    
  }
    
  /*
   * Prints a full-screen 2D GroupChart JPEG.
   */
  private static void testFullScreenGroupChart()
  {
    GroupChartDataSet dataSet = new GroupChartDataSet("5% of 3-year average assets", "line", Color.red);

    // A single set of 39 items labelled 1959 through 1997, added in ascending order. Values range
    // from 16488 at 1981 to 50515 at 1997, and each item is added straight after it is built.
    ChartDataItem c = new ChartDataItem( "1959", 34490 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1960", 33795 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1961", 38152 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1962", 34197 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1963", 37151 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1964", 39233 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1965", 39935 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1966", 34500 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1967", 37348 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1968", 37909 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1969", 32203 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1970", 30556 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1971", 32210 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1972", 34903 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1973", 27336 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1974", 18355 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1975", 21168 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1976", 23035 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1977", 20202 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1978", 19016 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1979", 18094 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1980", 19106 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1981", 16488 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1982", 18412 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1983", 20192 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1984", 20152 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1985", 24518 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1986", 28582 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1987", 27902 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1988", 29512 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1989", 33780 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1990", 29660 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1991", 34365 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1992", 33633 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1993", 35186 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1994", 32833 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1995", 39843 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1996", 42959 );
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "1997", 50515 );
    dataSet.addChartDataItem( c );

    // Only this one set goes into the series, so no addChartDataSet call follows.
    ChartDataSeries dataSeries = new ChartDataSeries( dataSet );

    // Besides axis labels, this chart sets useDollarSigns and useEndPointLabels to true and
    // useGridLines to false. It never calls useLegend, useAxisTitles or setAxisBackgroundColor, so
    // those keep whatever values GroupChart starts with.
    GroupChart p = new GroupChart( dataSeries, 880);
    p.setLabelXaxis("Simulation Year");
    p.setLabelYaxis("Asset Value ($ '000)");
    p.setYaxisHeight(375);
    p.useAntiAliasing(true);
    p.useDollarSigns(true);
    p.useGridLines(false);
    p.useEndPointLabels(true);
    p.setAxisLabelSize(14);
    p.setScaleLabelSize(12);

    try
      {
        // Written to its own name, and each run replaces the previous fullScreenGroupChart.jpg; an
        // IOException here is swallowed like in the other tests.
        FileOutputStream fout = new FileOutputStream(IMAGE_OUTPUT_PATH + "fullScreenGroupChart.jpg");
        p.generateJPEG(fout);
        fout.flush();
        fout.close();
      }
    catch(IOException ioe)
      {
      }    
  }

  /*
   * Prints a 2D GroupChart JPEG.
   */
  private static void testGroupChart()
  {
    int x = 42;
    int start = 58;
    
    double range = 400000;

    // Seven sets follow, each with 33 items labelled "58" through "90" in the same order. Six sets
    // use the style string "stacked" and the last, Expenses, uses "line". Keeping the labels and
    // counts aligned across sets keeps item n of every set on the same label.
    GroupChartDataSet dataSet = new GroupChartDataSet("Social Security", "stacked", Color.yellow);

    ChartDataItem c = new ChartDataItem( "58", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "59", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "60", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "61", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "62", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "63", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "64", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "65", 0);
    dataSet.addChartDataItem( c );

    // Social Security is 0 for labels 58 to 65 and starts here at 12934. From this point it rises
    // at every step, up to 23574 at label 90.
    c = new ChartDataItem( "66", 12934);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "67", 13237);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "68", 13549);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "69", 13867);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "70", 14814);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "71", 15162);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "72", 15518);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "73", 15883);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "74", 16256);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "75", 16639);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "76", 17029);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "77", 17430);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "78", 17839);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "79", 18258);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "80", 18687);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "81", 19127);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "82", 19576);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "83", 20036);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "84", 20507);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "85", 20989);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "86", 21482);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "87", 21987);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "88", 22503);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "89", 23032);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "90", 23574);
    dataSet.addChartDataItem( c );

    // The series is created around the Social Security set, which therefore comes first in the
    // series, ahead of every set appended below.
    ChartDataSeries dataSeries = new ChartDataSeries( dataSet );

    // Custom RGB colour (165, 118, 22), unlike the named constants used for most other sets.
    dataSet = new GroupChartDataSet("Pension Income", "stacked", new Color(165, 118, 22));

    // Pension Income is 8844 for labels 58 to 69 and 9342 from 70 to 90, a single step up at label
    // 70.
    c = new ChartDataItem( "58", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "59", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "60", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "61", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "62", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "63", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "64", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "65", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "66", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "67", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "68", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "69", 8844);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "70", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "71", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "72", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "73", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "74", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "75", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "76", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "77", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "78", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "79", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "80", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "81", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "82", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "83", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "84", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "85", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "86", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "87", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "88", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "89", 9342);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "90", 9342);
    dataSet.addChartDataItem( c );

    dataSeries.addChartDataSet(dataSet);

    // Color(0, 255, 255) has the same RGB as Color.cyan. Other Income is 36083 at label 58 only
    // and 0 at every later label.
    dataSet = new GroupChartDataSet("Other Income", "stacked", new Color(0, 255, 255));

    c = new ChartDataItem( "58", 36083);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "59", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "60", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "61", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "62", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "63", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "64", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "65", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "66", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "67", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "68", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "69", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "70", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "71", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "72", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "73", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "74", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "75", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "76", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "77", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "78", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "79", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "80", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "81", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "82", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "83", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "84", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "85", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "86", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "87", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "88", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "89", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "90", 0);
    dataSet.addChartDataItem( c );

    dataSeries.addChartDataSet(dataSet);

    // Plan Distributions is 0 for labels 58 to 69. It is nonzero and rising from 57902 at 70 to
    // 252140 at 85, then 0 again from 86 to 90.
    dataSet = new GroupChartDataSet("Plan Distributions", "stacked", new Color(0, 128, 0));

    c = new ChartDataItem( "58", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "59", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "60", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "61", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "62", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "63", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "64", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "65", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "66", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "67", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "68", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "69", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "70", 57902);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "71", 62837);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "72", 68216);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "73", 74086);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "74", 80498);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "75", 87515);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "76", 95207);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "77", 103659);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "78", 112976);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "79", 123293);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "80", 134786);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "81", 147709);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "82", 162462);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "83", 179769);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "84", 201314);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "85", 252140);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "86", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "87", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "88", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "89", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "90", 0);
    dataSet.addChartDataItem( c );

    dataSeries.addChartDataSet(dataSet);

    // Savings Withdrawn is nonzero for labels 58 to 69 and from 86 to 90. It is 0 for 70 to 85,
    // exactly the span where Plan Distributions is nonzero, so at each label only one of the two
    // holds a value.
    dataSet = new GroupChartDataSet("Savings Withdrawn", "stacked", Color.blue);

    c = new ChartDataItem( "58", 51772);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "59", 44573);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "60", 45481);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "61", 47583);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "62", 49784);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "63", 52088);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "64", 54501);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "65", 57027);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "66", 46738);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "67", 49203);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "68", 51791);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "69", 54508);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "70", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "71", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "72", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "73", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "74", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "75", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "76", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "77", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "78", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "79", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "80", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "81", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "82", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "83", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "84", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "85", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "86", 116803);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "87", 123237);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "88", 129985);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "89", 137062);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "90", 144484);
    dataSet.addChartDataItem( c );

    dataSeries.addChartDataSet(dataSet);

    // Color(255, 0, 0) has the same RGB as Color.red. All 33 Deficit values are 0, so the stacked
    // values at each label sum to the same total with or without this set, while it is still added
    // to the series.
    dataSet = new GroupChartDataSet("Deficit", "stacked", new Color(255, 0, 0));

    c = new ChartDataItem( "58", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "59", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "60", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "61", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "62", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "63", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "64", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "65", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "66", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "67", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "68", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "69", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "70", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "71", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "72", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "73", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "74", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "75", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "76", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "77", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "78", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "79", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "80", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "81", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "82", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "83", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "84", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "85", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "86", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "87", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "88", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "89", 0);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "90", 0);
    dataSet.addChartDataItem( c );

    dataSeries.addChartDataSet(dataSet);

    // Color(0, 0, 0) has the same RGB as Color.black. Checked against the stacked sets: at label
    // 86 they hold 21482 + 9342 + 0 + 0 + 116803 + 0 = 147627, equal to the Expenses value there.
    // At 58 they hold 0 + 8844 + 36083 + 0 + 51772 + 0 = 96699, one below 96700. At 70 they hold
    // 14814 + 9342 + 57902 = 82058, above 80398.
    dataSet = new GroupChartDataSet("Expenses", "line", new Color(0, 0, 0));

    c = new ChartDataItem( "58", 96700);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "59", 53418);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "60", 54325);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "61", 56427);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "62", 58628);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "63", 60933);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "64", 63345);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "65", 65871);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "66", 68516);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "67", 71285);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "68", 74184);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "69", 77220);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "70", 80398);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "71", 74125);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "72", 77609);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "73", 81257);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "74", 85076);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "75", 89075);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "76", 93261);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "77", 97644);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "78", 102234);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "79", 107039);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "80", 112069);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "81", 117337);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "82", 122852);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "83", 128626);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "84", 134671);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "85", 141000);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "86", 147627);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "87", 154566);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "88", 161831);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "89", 169437);
    dataSet.addChartDataItem( c );

    c = new ChartDataItem( "90", 177400);
    dataSet.addChartDataItem( c );

    // Expenses is appended last, after the six stacked sets, so it is the final entry of the
    // series.
    dataSeries.addChartDataSet(dataSet);

    // Only the axis labels and text sizes are set here. Antialiasing, legend, axis titles, grid
    // lines and Y-axis height are not called, so they keep the defaults GroupChart starts with.
    GroupChart p = new GroupChart( dataSeries, 600 );
    p.setLabelXaxis("Mary's Age");
    p.setLabelYaxis("Survivor Income Sufficiency Cash Flow");
    p.setAxisLabelSize(12);
    p.setScaleLabelSize(10);

    try
      {
        // Each run replaces the previous groupChart.jpg. Any IOException while opening, writing or
        // closing is discarded by the empty catch, leaving no message for a failed write.
        FileOutputStream fout = new FileOutputStream(IMAGE_OUTPUT_PATH + "groupChart.jpg");
        p.generateJPEG(fout);
        fout.flush();
        fout.close();
      }
    catch(IOException ioe)
      {
      }    
  }
    
}
