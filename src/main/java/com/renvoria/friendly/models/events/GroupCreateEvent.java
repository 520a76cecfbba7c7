/*
 * Has no fields, so an instance signals only by its type.
 */
package com.renvoria.friendly.models.events;

public class GroupCreateEvent {
}
