/*
 * Pairs a section name with a counter raised by increment. Equality needs the same class and equal
 * untrimmed names, while toString returns the trimmed name.
 */
package com.ibm.ccd.common.interpreter.test;

  class Section {
  
  	String sectionName = null;
  	int count = 0;
  
  	Section(String sectionName) {
          this.sectionName = sectionName;
  	}
  
  	public String toString() {
          return sectionName.trim();
  	}
  	public void increment() {
          count++;
  	}
  	public int getCount() {
          return count;
  	}
  	public String getName() {
          return sectionName;
  	}
  	public boolean equals(Object o) {
  	        
          // First check the name
          if ( o != null && getClass() == o.getClass()
          		&& this.getName().equals( ((Section)o).getName() ) )
          	return true;
  	        
          if (o == null || getClass() != o.getClass())
          	return false;
  	        
          return false;
  	}
  }
