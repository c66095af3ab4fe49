package com.dravator.basic.dao.model.response.rtf;

/** The programmes of a live channel. */
public class ProgramListResult {
}
