/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.renvoria.friendly.models.events;

public class NetChangeEvent {
}
