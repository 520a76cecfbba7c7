/*
 * An empty class with no fields, so an instance carries no data beyond its type.
 */
package com.renvoria.friendly.models.events;

public class CardRequestBean {
}
