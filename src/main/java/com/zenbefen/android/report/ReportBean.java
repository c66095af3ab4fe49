/*
 * Holds the measurements of one finished request, all as strings. HGLNet.report fills them: the
 * start in seconds since 1970, the status code or "0" when no response came, the elapsed
 * milliseconds, and the host's resolved address, left empty when the lookup fails.
 */
package com.zenbefen.android.report;

/** What the monitor report keeps of one finished request. */
public class ReportBean {
    private String url;
    private String requestTime;
    private String resolveIp;
    private String responseStatus;
    private String elapsedTime;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getRequestTime() { return requestTime; }
    public void setRequestTime(String requestTime) { this.requestTime = requestTime; }
    public String getResolveIp() { return resolveIp; }
    public void setResolveIp(String resolveIp) { this.resolveIp = resolveIp; }
    public String getResponseStatus() { return responseStatus; }
    public void setResponseStatus(String responseStatus) { this.responseStatus = responseStatus; }
    public String getElapsedTime() { return elapsedTime; }
    public void setElapsedTime(String elapsedTime) { this.elapsedTime = elapsedTime; }
}
