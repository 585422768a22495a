/*
 * Plain mutable holder for one hero row: callers fill it through the setters and read it back
 * through the getters. Nothing is checked, so a field that is never set stays 0 or null.
 */
package com.proj.dinocom.kuispahlawannasional;

/**
 * One row of pahlawan_data: a hero's id, name, picture name and three info texts.
 */
public class Datasoal {
    private long id;
    private String nama;
    /**
     * Holds the picture name as text; the tests expect row 181 to hold "p181".
     */
    private String pic;
    private String info1;
    private String info2;
    private String info3;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getInfo2() {
        return info2;
    }

    public void setInfo2(String info2) {
        this.info2 = info2;
    }

    public String getInfo3() {
        return info3;
    }

    public void setInfo3(String info3) {
        this.info3 = info3;
    }
}
