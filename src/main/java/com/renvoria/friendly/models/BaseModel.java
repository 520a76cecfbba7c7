package com.renvoria.friendly.models;

/**
 * Base of every server reply. Each reply carries a response block whose error is 0 on success;
 * otherwise message holds the text to show.
 */
public class BaseModel {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    public static class ResponseBean {
        private int error;
        private String message;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
