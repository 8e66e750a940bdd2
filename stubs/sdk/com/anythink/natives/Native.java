package com.anythink.natives;

/**
 * Stand-in for the TopOn native ad SDK: no network is reached; it is ready once tagged and counts
 * the ads it is asked to show.
 */
public class Native {

    private static final Native INSTANCE = new Native();

    public String tag;
    public int shown;

    public static Native getInstance() {
        return INSTANCE;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isReday() {
        return tag != null;
    }

    public void execute() {
        shown++;
    }
}
