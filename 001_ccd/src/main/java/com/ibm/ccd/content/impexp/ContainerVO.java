/*
 * Holds the type, name, encoding and storage path of one container in package-visible fields,
 * which the constructor assigns.
 */
package com.ibm.ccd.content.impexp;

  class ContainerVO {

    String encoding;
    String containerName;
    String containerType;
    String filePath;
    public ContainerVO(String containerType, String containerName, String encoding,String docStorePath){
      this.containerType = containerType;
      this.containerName = containerName;
      this.encoding = encoding;
      this.filePath = docStorePath;
    }

  }
