/*
 * Holds only the access_token value of a token response, read through its getter.
 */
package com.evmetra.scanning.entitys;

public class BaiDuTokenResponeEntity {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
