package com.ibm.ccd.connectivity.common;

/**
 * Re-deploys all deployed web services.
 */
public class DeployWebServices {

  /**
   * @param args
   */
  public static void main(String[] args) 
  {
      
      // Deploys again every web service already marked as deployed.
      WebService.deployDeployed();
      System.out.println("Successfully re-deployed all deployed Web Services");
      
  }

}
