/*
 * Carries one room notice: its kind, its text, and thirteen other string fields that only some
 * notices fill. None of them is checked or required. The constructor marks the content as NOTIFY
 * and notifyType starts as NONE, so a reader can switch on both before anything is set.
 */
package com.zenbefen.android.library.im.bean;

/** A room's notice (entering, leaving, likes, effects, the host's pause, a gift sent ...) and its text. */
public class HGWsNotifyMessage extends HGWsMessageContent {
    /**
     * Defaults to NONE, so getNotifyType returns a constant even if the type is never set; passing
     * null to the setter brings a null back.
     */
    private HGWsMessageNotifyType notifyType = HGWsMessageNotifyType.NONE;
    private String message;
    private String goodIcon;
    private String goodId;
    private String host;
    private String dir;
    private String filepath;
    private String filename;
    /**
     * Sizes are kept as text, not numbers, so a reader must parse a value such as "120" before any
     * arithmetic.
     */
    private String imgwidth;
    private String imgheight;
    private String goods_value;
    private String goods_name;
    /**
     * The combo flag and count are plain strings too; a yes/no or a number has to be parsed by
     * whoever reads them.
     */
    private String is_comb;
    private String comb_num;
    private String goods_image;

    /**
     * Sets the inherited type so that code holding only the base content can tell a notice from
     * text or a gift.
     */
    public HGWsNotifyMessage() {
        type = HGWsMessageType.NOTIFY;
    }

    public HGWsMessageNotifyType getNotifyType() { return notifyType; }
    public void setNotifyType(HGWsMessageNotifyType notifyType) { this.notifyType = notifyType; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getGoodIcon() { return goodIcon; }
    public void setGoodIcon(String goodIcon) { this.goodIcon = goodIcon; }
    public String getGoodId() { return goodId; }
    public void setGoodId(String goodId) { this.goodId = goodId; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getDir() { return dir; }
    public void setDir(String dir) { this.dir = dir; }
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public String getFilename() { return filename; }
    public void setFilename(String filename) { this.filename = filename; }
    public String getImgwidth() { return imgwidth; }
    public void setImgwidth(String imgwidth) { this.imgwidth = imgwidth; }
    public String getImgheight() { return imgheight; }
    public void setImgheight(String imgheight) { this.imgheight = imgheight; }
    public String getGoods_value() { return goods_value; }
    public void setGoods_value(String goods_value) { this.goods_value = goods_value; }
    public String getGoods_name() { return goods_name; }
    public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
    public String getIs_comb() { return is_comb; }
    public void setIs_comb(String is_comb) { this.is_comb = is_comb; }
    public String getComb_num() { return comb_num; }
    public void setComb_num(String comb_num) { this.comb_num = comb_num; }
    public String getGoods_image() { return goods_image; }
    public void setGoods_image(String goods_image) { this.goods_image = goods_image; }
}
