package com.zenbefen.android.factory;

/** A statistics message kept (FinalDb) while the statistics socket is down, with the time it was kept. */
public class StatisticsDBBean {
    private int id;
    private String savetime;
    private String message;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getSavetime() { return savetime; }
    public void setSavetime(String savetime) { this.savetime = savetime; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
