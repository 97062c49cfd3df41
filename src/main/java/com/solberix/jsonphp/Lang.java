/*
 * Groups the four language tables of the settings; each getter returns null when its table is
 * absent from the document.
 */
package com.solberix.jsonphp;

/**
 * The language tables of the server settings.
 */
public class Lang {
    private Avchat avchat;
    private Audiochat audiochat;
    private Core core;
    private Mobile mobile;

    public Avchat getAvchat() {
        return avchat;
    }

    public Audiochat getAudiochat() {
        return audiochat;
    }

    public Core getCore() {
        return core;
    }

    public Mobile getMobile() {
        return mobile;
    }
}
