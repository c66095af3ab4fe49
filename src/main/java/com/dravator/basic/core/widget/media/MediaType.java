package com.dravator.basic.core.widget.media;

/** What the list audio player plays: a text read aloud (voice), an audio item, or a radio or TV programme. */
public enum MediaType {
    voice, audio, rftMedia
}
