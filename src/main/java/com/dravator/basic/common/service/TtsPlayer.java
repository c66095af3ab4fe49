package com.dravator.basic.common.service;

/**
 * The player that a {@code TtsService} reads aloud with, handed out by its {@code getPlayer()}; no
 * caller uses a member of it yet.
 */
public class TtsPlayer {
}
