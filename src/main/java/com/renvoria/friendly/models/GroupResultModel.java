package com.renvoria.friendly.models;

/**
 * Reply to creating or editing a chat group.
 */
public class GroupResultModel extends BaseModel {
}
