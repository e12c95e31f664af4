package com.nordezo.tools.entity.other;

/**
 * A video test source; all members come from Info.
 */
public class VideoInfo extends Info {
}
