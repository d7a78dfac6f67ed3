/*
 * Holds one record of fifteen string values, set all at once by the constructor and then read or
 * replaced one at a time through matching getters and setters. No value is checked, so any field
 * may hold null or an empty string. toString joins seven of the fields into one space-separated
 * line.
 */
package com.alrovik;

/**
 * Plain value holder with no behaviour beyond field access and toString.
 */
public class Subject_search {

    /**
     * Each field starts as null here, but the only constructor assigns all fifteen from its
     * arguments, so these initial values are overwritten as soon as an object exists. The fields
     * have package access, so other classes in com.alrovik can read or change them without using
     * the setters.
     */
    String PRJ = null;
    String OFF_TYPE = null;
    String OFF_CODE = null;
    String OFF_NAME = null;
    String AGENCY_CODE = null;
    String ZONE_CODE = null;
    String SC_CODE = null;
    String DIV_CODE = null;
    String MOTHER_OFFICE = null;
    String VIRTUAL = null;
    String ADDRESS = null;
    String MOB = null;
    String MODEL = null;
    String INCH_IMG_PATH = null;
    String IN_NAME = null;

    /**
     * Arguments are taken in the same order as the fields are declared. Because every parameter is
     * a String, passing two values in swapped positions still compiles and silently stores them in
     * the wrong fields.
     */
    public Subject_search(String PRJ, String OFF_TYPE, String OFF_CODE,
                           String OFF_NAME, String AGENCY_CODE, String ZONE_CODE,
                           String SC_CODE, String DIV_CODE, String MOTHER_OFFICE,
                           String VIRTUAL, String ADDRESS, String MOB, String MODEL,
                           String INCH_IMG_PATH, String IN_NAME) {

        super();
        this.PRJ = PRJ;
        this.OFF_TYPE = OFF_TYPE;
        this.OFF_CODE = OFF_CODE;
        this.OFF_NAME = OFF_NAME;
        this.AGENCY_CODE = AGENCY_CODE;
        this.ZONE_CODE = ZONE_CODE;
        this.SC_CODE = SC_CODE;
        this.DIV_CODE = DIV_CODE;
        this.MOTHER_OFFICE = MOTHER_OFFICE;
        this.VIRTUAL = VIRTUAL;
        this.ADDRESS = ADDRESS;
        this.MOB = MOB;
        this.MODEL = MODEL;
        this.INCH_IMG_PATH = INCH_IMG_PATH;
        this.IN_NAME = IN_NAME;
    }

    /**
     * Each getter and setter below reads or writes exactly one field with no validation, so a
     * setter given null stores null.
     */
    public String getPRJ() {
        return PRJ;
    }

    public void setPRJ(String PRJ) {
        this.PRJ = PRJ;
    }

    public String getOFF_TYPE() {
        return OFF_TYPE;
    }

    public void setOFF_TYPE(String OFF_TYPE) {
        this.OFF_TYPE = OFF_TYPE;
    }

    public String getOFF_CODE() {
        return OFF_CODE;
    }

    public void setOFF_CODE(String OFF_CODE) {
        this.OFF_CODE = OFF_CODE;
    }

    public String getOFF_NAME() {
        return OFF_NAME;
    }

    public void setOFF_NAME(String OFF_NAME) {
        this.OFF_NAME = OFF_NAME;
    }

    public String getAGENCY_CODE() {
        return AGENCY_CODE;
    }

    public void setAGENCY_CODE(String AGENCY_CODE) {
        this.AGENCY_CODE = AGENCY_CODE;
    }

    public String getZONE_CODE() {
        return ZONE_CODE;
    }

    public void setZONE_CODE(String ZONE_CODE) {
        this.ZONE_CODE = ZONE_CODE;
    }

    public String getSC_CODE() {
        return SC_CODE;
    }

    public void setSC_CODE(String SC_CODE) {
        this.SC_CODE = SC_CODE;
    }

    public String getDIV_CODE() {
        return DIV_CODE;
    }

    public void setDIV_CODE(String DIV_CODE) {
        this.DIV_CODE = DIV_CODE;
    }

    public String getMOTHER_OFFICE() {
        return MOTHER_OFFICE;
    }

    public void setMOTHER_OFFICE(String MOTHER_OFFICE) {
        this.MOTHER_OFFICE = MOTHER_OFFICE;
    }

    public String getVIRTUAL() {
        return VIRTUAL;
    }

    public void setVIRTUAL(String VIRTUAL) {
        this.VIRTUAL = VIRTUAL;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String ADDRESS) {
        this.ADDRESS = ADDRESS;
    }

    public String getMOB() {
        return MOB;
    }

    public void setMOB(String MOB) {
        this.MOB = MOB;
    }

    public String getMODEL() {
        return MODEL;
    }

    public void setMODEL(String MODEL) {
        this.MODEL = MODEL;
    }

    public String getINCH_IMG_PATH() {
        return INCH_IMG_PATH;
    }

    public void setINCH_IMG_PATH(String INCH_IMG_PATH) {
        this.INCH_IMG_PATH = INCH_IMG_PATH;
    }

    public String getIN_NAME() {
        return IN_NAME;
    }

    public void setIN_NAME(String IN_NAME) {
        this.IN_NAME = IN_NAME;
    }

    @Override
    public String toString() {
        // Joins OFF_NAME, ADDRESS, MOB, PRJ, MOTHER_OFFICE, MODEL and IN_NAME in that order, each
        // followed by a single space except the last. It leaves out OFF_TYPE, the five code
        // fields, VIRTUAL and INCH_IMG_PATH. A null field prints as the text null, so a null
        // OFF_NAME with ADDRESS "X" starts the result with "null X".
        return OFF_NAME + " " + ADDRESS + " " + MOB + " " + PRJ + " " + MOTHER_OFFICE + " " + MODEL + " " +IN_NAME;
    }
}
