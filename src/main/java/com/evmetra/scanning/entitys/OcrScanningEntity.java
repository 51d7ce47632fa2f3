/*
 * One recognition record as OcrScanningDao stores it. It is Serializable so a whole record can
 * travel as an Intent extra, as the details tests pass it under "details".
 */
package com.evmetra.scanning.entitys;

import java.io.Serializable;

public class OcrScanningEntity implements Serializable {

    private int id;
    private String path;
    private String type;
    private String showAdapter;
    /**
     * JSON text of the recognised fields; the tests keep both lists of words objects and objects
     * keyed by field name here.
     */
    private String words_result;
    private String result;
    private long createTime;
    /**
     * Not a column: OcrScanningDao never reads or writes it, so it is false on every loaded
     * record.
     */
    private boolean se;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowAdapter() {
        return showAdapter;
    }

    public void setShowAdapter(String showAdapter) {
        this.showAdapter = showAdapter;
    }

    public String getWords_result() {
        return words_result;
    }

    public void setWords_result(String words_result) {
        this.words_result = words_result;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isSe() {
        return se;
    }

    public void setSe(boolean se) {
        this.se = se;
    }
}
