/*
 * Holds the answer to a request for temporary review credentials; isSuccess checks only code, and
 * Credentials gives the key id, key secret and security token.
 */
package com.dravator.basic.dao.model.response.alireview;

/** Temporary credentials for the content review service: {"code":200,"msg":"","credentials":{...}}. */
public class AliTokenResponse {
    public int code;
    public String msg;
    private Credentials credentials;

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Only exactly 200 counts; a missing code reads 0 and fails. A successful answer can still
     * lack credentials, leaving getCredentials null.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public static class Credentials {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

    }
}
