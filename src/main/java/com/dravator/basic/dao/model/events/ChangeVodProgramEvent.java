/*
 * Immutable event whose programId is taken from the bean once, when the event is built; the
 * one-argument constructor sets both flags to false.
 */
package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.rtf.VodProgramBean;

/** Another VOD item of a programme was picked (moreListClickSameProgram: picked again in the full list; updateData: only its texts changed). */
public class ChangeVodProgramEvent {
    private final String programId;
    private final VodProgramBean vodProgramBean;
    private final boolean updateData;
    private final boolean moreListClickSameProgram;

    public String getProgramId() {
        return programId;
    }

    public VodProgramBean getVodProgramBean() {
        return vodProgramBean;
    }

    public boolean isUpdateData() {
        return updateData;
    }

    public boolean isMoreListClickSameProgram() {
        return moreListClickSameProgram;
    }

    public ChangeVodProgramEvent(VodProgramBean vodProgramBean) {
        // A plain pick: new ChangeVodProgramEvent(bean) is the same as (bean, false, false).
        this(vodProgramBean, false, false);
    }

    public ChangeVodProgramEvent(VodProgramBean vodProgramBean, boolean updateData, boolean moreListClickSameProgram) {
        // A null bean gives a null programId instead of a NullPointerException, so receivers have
        // to check both values.
        this.programId = vodProgramBean != null ? vodProgramBean.getProgramId() : null;
        this.vodProgramBean = vodProgramBean;
        this.updateData = updateData;
        this.moreListClickSameProgram = moreListClickSameProgram;
    }
}
