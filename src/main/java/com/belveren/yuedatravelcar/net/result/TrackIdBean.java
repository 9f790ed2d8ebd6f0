/*
 * Carries a single track id string, read by its getter and printed by toString.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * Id of the recorded track (NEW_RECORD_USER_TRACK).
 */
public class TrackIdBean {
    private String trackId;

    public String getTrackId() {
        return trackId;
    }

    @Override
    public String toString() {
        // A null id prints as the text null, since string concatenation converts it.
        return "TrackIdBean{trackId=" + trackId + "}";
    }
}
