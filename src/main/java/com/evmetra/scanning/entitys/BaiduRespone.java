/*
 * Each field is typed Object, so a reader must check whether it holds a list or an object before
 * use.
 */
package com.evmetra.scanning.entitys;

/**
 * 识别结果：通用文字为 words_result 列表，证照为 words_result 字段表，办公文档为 results，银行卡为 result
 */
public class BaiduRespone {

    private Object words_result;
    private Object results;
    private Object result;

    public Object getWords_result() {
        return words_result;
    }

    public Object getResults() {
        return results;
    }

    public Object getResult() {
        return result;
    }
}
