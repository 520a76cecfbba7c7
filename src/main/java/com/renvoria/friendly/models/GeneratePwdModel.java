/*
 * Extends BaseModel with a single int, passwd, which defaults to 0.
 */
package com.renvoria.friendly.models;

public class GeneratePwdModel extends BaseModel {

    private int passwd;

    public int getPasswd() {
        return passwd;
    }

    public void setPasswd(int passwd) {
        this.passwd = passwd;
    }
}
