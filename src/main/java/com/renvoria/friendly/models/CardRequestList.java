package com.renvoria.friendly.models;

/**
 * A page of exchange requests (contact/getPassiveChangeList).
 */
public class CardRequestList extends BaseModel {
}
