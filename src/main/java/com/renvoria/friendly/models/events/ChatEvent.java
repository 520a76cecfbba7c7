/*
 * Carries the sender jid, the sender cid and the receiver cid. There are no setters, so all three
 * are fixed at construction.
 */
package com.renvoria.friendly.models.events;

public class ChatEvent {
    private String fromCid;
    private String toCid;
    private String fromJid;


    /**
     * The argument order is fromJid, fromCid, toCid, which differs from the field order, so
     * swapped arguments still compile.
     */
    public ChatEvent(String fromJid,String fromCid,String toCid){
        this.fromJid = fromJid;
        this.fromCid = fromCid;
        this.toCid = toCid;
    }
    public String getFromJid(){
        return fromJid;
    }
    public String getFromCid(){
        return fromCid;
    }
    public String getToCid(){
        return toCid;
    }
}
