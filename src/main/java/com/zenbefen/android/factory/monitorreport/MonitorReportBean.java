/*
 * One kept request report as a plain mutable record: MonitorReportService reads every kept row
 * with FinalDb.findAll, turns the list into JSON for the upload, and after an accepted upload
 * deletes each row by its id. Every field but id and ugps_type is text, and nothing here checks or
 * converts a value, so what a setter gets is what is kept and sent.
 */
package com.zenbefen.android.factory.monitorreport;

/** One request of the app as the monitor report uploads it (kept in the database until then). */
public class MonitorReportBean {
    /**
     * The row's key in the database: the service deletes uploaded reports with "id = ?" on this
     * value, so two kept reports sharing an id would be deleted together.
     */
    private int id;
    private String device_token;
    private String customer_id;
    private String app_id;
    private String system;
    private String types;
    private String program_type;
    private String program_version;
    private String program_name;
    /**
     * The one number besides id; it is stored and uploaded as set, 0 when never set.
     */
    private int ugps_type;
    private String lng;
    private String lat;
    private String ip;
    private String network;
    private String dns;
    private String classname;
    private String member_id;
    private String url;
    /**
     * Request time, resolved address and elapsed time are all text, so any format they carry is
     * the setter's; the service neither reads nor parses them.
     */
    private String request_time;
    private String resolveip;
    private String response_status;
    private String elapsed_time;

    /**
     * Accessors with no logic: a getter returns what its setter last stored, null for a text field
     * never set, and the service itself reads only getId.
     */
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getDevice_token() { return device_token; }
    public void setDevice_token(String device_token) { this.device_token = device_token; }
    public String getCustomer_id() { return customer_id; }
    public void setCustomer_id(String customer_id) { this.customer_id = customer_id; }
    public String getApp_id() { return app_id; }
    public void setApp_id(String app_id) { this.app_id = app_id; }
    public String getSystem() { return system; }
    public void setSystem(String system) { this.system = system; }
    public String getTypes() { return types; }
    public void setTypes(String types) { this.types = types; }
    public String getProgram_type() { return program_type; }
    public void setProgram_type(String program_type) { this.program_type = program_type; }
    public String getProgram_version() { return program_version; }
    public void setProgram_version(String program_version) { this.program_version = program_version; }
    public String getProgram_name() { return program_name; }
    public void setProgram_name(String program_name) { this.program_name = program_name; }
    public int getUgps_type() { return ugps_type; }
    public void setUgps_type(int ugps_type) { this.ugps_type = ugps_type; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getNetwork() { return network; }
    public void setNetwork(String network) { this.network = network; }
    public String getDns() { return dns; }
    public void setDns(String dns) { this.dns = dns; }
    public String getClassname() { return classname; }
    public void setClassname(String classname) { this.classname = classname; }
    public String getMember_id() { return member_id; }
    public void setMember_id(String member_id) { this.member_id = member_id; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getRequest_time() { return request_time; }
    public void setRequest_time(String request_time) { this.request_time = request_time; }
    public String getResolveip() { return resolveip; }
    public void setResolveip(String resolveip) { this.resolveip = resolveip; }
    public String getResponse_status() { return response_status; }
    public void setResponse_status(String response_status) { this.response_status = response_status; }
    public String getElapsed_time() { return elapsed_time; }
    public void setElapsed_time(String elapsed_time) { this.elapsed_time = elapsed_time; }
}
