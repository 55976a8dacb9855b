/*
 * Declares a public class that has no fields, constructors or methods.
 */
package com.opencsv.bean;

public class CsvToBeanSupport {

}
