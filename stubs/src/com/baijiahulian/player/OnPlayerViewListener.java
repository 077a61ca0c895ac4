// Stand-in for the Baijiayun video player SDK's OnPlayerViewListener: events of a BJPlayerView
// (playback stalls; a new video token when the old one is no longer valid).
package com.baijiahulian.player;

public interface OnPlayerViewListener {

    void onCaton(BJPlayerView playerView);

    String getVideoTokenWhenInvalid();
}
