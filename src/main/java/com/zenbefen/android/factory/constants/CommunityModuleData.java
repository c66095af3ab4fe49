package com.zenbefen.android.factory.constants;

/** The community module's settings: those of every module (ModuleData), such as the lists' background. */
public class CommunityModuleData extends ModuleData {
}
