package com.dravator.basic.dao.model.events;

/** The service editor was opened (true) or closed. */
public class JxxwServiceEditorEvent {
    public final boolean editor;

    public JxxwServiceEditorEvent(boolean editor) {
        this.editor = editor;
    }
}
