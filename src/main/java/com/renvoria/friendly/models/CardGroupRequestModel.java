package com.renvoria.friendly.models;

/**
 * A page of exchange requests (pushNotification/get).
 */
public class CardGroupRequestModel extends BaseModel {
}
