/*
 * Holds a programme's name, cover, live URL, countdown text and start time, plus a nested
 * ProgramVodData that wraps one ProgramVodNewsVo.
 */
package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.rtf.ProgramVodNewsVo;

/** A television or radio programme of a news list. */
public class TelevisionRadioProgramBean {
    private String programName;
    private String cover_s;
    private String channelLiveUrl;
    private String liveCountDown;
    /**
     * startTime is a long whose unit is not fixed by this class; it is 0 when unset.
     */
    private long startTime;
    private ProgramVodData programVodData;

    public String getProgramName() {
        return programName;
    }

    public String getCover_s() {
        return cover_s;
    }

    public String getChannelLiveUrl() {
        return channelLiveUrl;
    }

    public String getLiveCountDown() {
        return liveCountDown;
    }

    public long getStartTime() {
        return startTime;
    }

    public ProgramVodData getProgramVodData() {
        return programVodData;
    }


    /**
     * The extra wrapper means reaching the VO takes getProgramVodData().getProgramVodNewsVo(),
     * with a null check at each step.
     */
    public static class ProgramVodData {
        private ProgramVodNewsVo programVodNewsVo;

        public ProgramVodNewsVo getProgramVodNewsVo() {
            return programVodNewsVo;
        }

    }
}
