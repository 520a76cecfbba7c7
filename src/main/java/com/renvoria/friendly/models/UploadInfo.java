package com.renvoria.friendly.models;

/**
 * Reply to a feedback upload.
 */
public class UploadInfo extends BaseModel {
}
