/*
 * Holds one record as an int id plus five strings, with getters and setters that store and return
 * values without any checks, so nulls and any text pass through unchanged.
 */
package com.alrovik;

public class Product_adapter {

    private int id;
    private String sms_id,indate,headers,footers,bodys;

    /**
     * Leaves id at Java's default of 0, so a caller that needs a real id must use the other
     * constructor or call setId afterwards.
     */
    public Product_adapter(String sms_id,String indate,String headers,String footers,String
            bodys){
        super();
        this.sms_id=sms_id;
        this.indate=indate;
        this.headers=headers;
        this.footers=footers;

        this.bodys=bodys;
    }


    /**
     * Sets every field, including id, and stores the caller's references as given.
     */
    public Product_adapter(int id,String sms_id,String indate,String headers,String footers,String
            bodys){
        super();
        this.id=id;
        this.sms_id=sms_id;
        this.indate=indate;
        this.headers=headers;
        this.footers=footers;
        this.bodys=bodys;
    }


    public int getId() {
        return id;
    }


    public void setId(int id) {
        this.id = id;
    }

    public String getsms_id() {
        return sms_id;
    }


    public void setsms_id(String sms_id) {
        this.sms_id = sms_id;
    }


    public String getindate() {
        return indate;
    }


    public void setindate(String indate) {
        this.indate = indate;
    }


    public String getheaders() {
        return headers;
    }


    public void setheaders(String headers) {
        this.headers = headers;
    }


    public String getfooters() {
        return footers;
    }


    public void setfooters(String footers) {
        this.footers = footers;
    }


    public String getbodys() {
        return bodys;
    }


    public void setbodys(String bodys) {
        this.bodys = bodys;
    }

}
