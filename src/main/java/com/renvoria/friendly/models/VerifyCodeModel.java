package com.renvoria.friendly.models;

/**
 * Reply to an SMS code request: the id to send back with the code.
 */
public class VerifyCodeModel extends BaseModel {
    private String msg_id;

    public String getMsg_id() {
        return msg_id;
    }
}
