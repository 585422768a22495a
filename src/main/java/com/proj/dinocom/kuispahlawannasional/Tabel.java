/*
 * Plain mutable holder for one score-table row. Name, school and points have getters, while id and
 * tgl can only be set, so nothing in this class reads those two back.
 */
package com.proj.dinocom.kuispahlawannasional;

/**
 * One row of a score table as the server lists it.
 */
public class Tabel {
    /**
     * The id is kept as text rather than as a number.
     */
    private String id;
    private String nama;
    private String sekolah;
    private int poin;
    private String tgl;

    public void setId(String id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getSekolah() {
        return sekolah;
    }

    public void setSekolah(String sekolah) {
        this.sekolah = sekolah;
    }

    public int getPoin() {
        return poin;
    }

    public void setPoin(int poin) {
        this.poin = poin;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }
}
