// Stand-in for SVGAPlayer: a parsed animation. Nothing is decoded here: it only keeps the source's size.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;
    private final long byteCount;

    public SVGAVideoEntity(String source, long byteCount) {
        this.source = source;
        this.byteCount = byteCount;
    }

    public String getSource() {
        return source;
    }

    public long getByteCount() {
        return byteCount;
    }
}
