/*
 * Holds one hospital record as eleven strings, from name and address to discount and enlistment,
 * with a getter and setter for each and no checks on any value. Every field starts as null until
 * the constructor or a setter sets it; the fields are package-private, so code in com.alrovik can
 * also read them directly. The field set lines up one to one with the "select_h_" extras that
 * Network_Hospitality_details reads.
 */
package com.alrovik;

public class Network_hospitality_search {
    String hospital_name=null;
    String h_address = null;
    String h_telephone = null;
    String h_mobile=null;
    String h_email=null;
    String h_contact_person=null;
    String h_bed=null;
    String h_status=null;
    String h_discount=null;
    String h_establish=null;
    String h_enlisted=null;
    
    /**
     * Arguments are stored in the order given, so callers must pass them in exactly this order;
     * swapping two strings still compiles but puts the values in the wrong fields.
     */
    public Network_hospitality_search(String hospital_name, String h_address, String h_telephone, String h_mobile, String h_email, String h_contact_person, String h_bed, String h_status, String h_discount, String h_establish, String h_enlisted) {
        this.hospital_name = hospital_name;
        this.h_address = h_address;
        this.h_telephone = h_telephone;
        this.h_mobile = h_mobile;
        this.h_email = h_email;
        this.h_contact_person = h_contact_person;
        this.h_bed = h_bed;
        this.h_status = h_status;
        this.h_discount = h_discount;
        this.h_establish = h_establish;
        this.h_enlisted = h_enlisted;
    }

    public String gethospital_name() {
        return hospital_name;
    }

    public void sethospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public String geth_address() {
        return h_address;
    }

    public void seth_address(String h_address) {
        this.h_address = h_address;
    }

    public String geth_telephone() {
        return h_telephone;
    }

    public void seth_telephone(String h_telephone) {
        this.h_telephone = h_telephone;
    }

    public String geth_mobile() {
        return h_mobile;
    }

    public void seth_mobile(String h_mobile) {
        this.h_mobile = h_mobile;
    }

    public String geth_email() {
        return h_email;
    }

    public void seth_email(String h_email) {
        this.h_email = h_email;
    }

    public String geth_contact_person() {
        return h_contact_person;
    }

    public void seth_contact_person(String h_contact_person) {
        this.h_contact_person = h_contact_person;
    }

    public String geth_bed() {
        return h_bed;
    }

    public void seth_bed(String h_bed) {
        this.h_bed = h_bed;
    }

    public String geth_status() {
        return h_status;
    }

    public void seth_status(String h_status) {
        this.h_status = h_status;
    }

    public String geth_discount() {
        return h_discount;
    }

    public void seth_discount(String h_discount) {
        this.h_discount = h_discount;
    }

    public String geth_establish() {
        return h_establish;
    }

    public void seth_establish(String h_establish) {
        this.h_establish = h_establish;
    }

    public String geth_enlisted() {
        return h_enlisted;
    }

    public void seth_enlisted(String h_enlisted) {
        this.h_enlisted = h_enlisted;
    }

    @Override
    public String toString() {
        // Joins only the name, address and status with single spaces, and a null field prints as
        // "null"; e.g. ("City Care", "Road 1", "Open") gives "City Care Road 1 Open".
        return hospital_name + " " + h_address + " " + h_status;
    }
}
